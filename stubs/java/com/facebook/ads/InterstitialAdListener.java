// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener: ad callbacks plus display/dismiss.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
