// Stand-in for the StartApp SDK's StartAppAd: there is no ad network here, so showing an ad shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    /**
     * Does nothing, unlike the SDK, which displays an ad.
     */
    public static void showAd(Context context) {
    }
}
