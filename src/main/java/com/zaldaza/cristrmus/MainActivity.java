/*
 * Runs the app's bottom-bar navigation, swapping one fragment at a time into a single container.
 * At start it also fetches ad settings from Const.ads_url into static Const fields. Those fields
 * drive a static interstitial chain that any caller can start with a Context; it falls from AdMob
 * to Facebook to StartApp. Until the fetch finishes, the chain uses whatever values Const already
 * held.
 */
package com.zaldaza.cristrmus;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.zaldaza.cristrmus.current_match.fragment.HomeFragment;
import com.zaldaza.cristrmus.current_match.fragment.SettingsFragment;
import com.zaldaza.cristrmus.gallery.GalleryFragment;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;
import com.zaldaza.cristrmus.ranking.RankingFragment;
import com.zaldaza.cristrmus.series_pointtable.SeriesFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private Context mContext;
    private BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // setContentView must come first so findViewById can find the bar. initView must also run
        // before initAction, because initAction attaches its listener to the navigation view that
        // initView looks up.
        initView();
        initData();
        initAction();
    }

    private void initView() {
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
    }

    private void initData() {
        loadFragment(new HomeFragment());
        loadAds();
    }

    private void initAction() {
        // Each tap builds a fresh fragment instance, so a screen's state is not kept when the user
        // switches away and back. Returning true lets the bar mark the tapped item as selected; an
        // id not in this list returns false and leaves the selection as it was.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.navigation_home) {
                    loadFragment(new HomeFragment());
                    return true;
                } else if (id == R.id.navigation_series) {
                    loadFragment(new SeriesFragment());
                    return true;
                } else if (id == R.id.navigation_ranking) {
                    loadFragment(new RankingFragment());
                    return true;
                } else if (id == R.id.navigation_gallery) {
                    loadFragment(new GalleryFragment());
                    return true;
                } else if (id == R.id.navigation_settings) {
                    loadFragment(new SettingsFragment());
                    return true;
                }
                return false;
            }
        });
    }

    private void loadFragment(Fragment fragment) {
        // replace removes whatever fragment is in frame_container and adds this one. commit
        // schedules the transaction rather than running it at once. Nothing is added to the back
        // stack, so the back key does not step through earlier tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void loadAds() {
        // The settings request is sent only when AppHelper.isOnline reports a connection;
        // otherwise the Const ad values stay as they are.
        if (AppHelper.isOnline(mContext)) {
            new HttpAsyncTask(mContext, new HttpAsyncTask.HttpTaskListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onSuccess(String result) {
                    Log.i("onSuccess", "onSuccess: " + result);
                    // Only a non-null body is parsed; onStart and onFailed do nothing, so a failed
                    // request leaves every Const value unchanged.
                    if (result != null) {
                        parseAds(result);
                    }
                }
            }).execute(Const.ads_url);
        }
    }

    /**
     * Each key overwrites its Const field only when it is present and not JSON null, so a missing
     * key keeps the earlier value. A parse or type error jumps to the catch and skips every later
     * key, while fields set before it stay changed. For example, with
     * {"admob":false,"facebook":"x"}, admob becomes false, getBoolean throws on "x", and facebook
     * and all keys after it keep their old values.
     */
    private void parseAds(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (!object.isNull("startapp_appid"))
                Const.startapp_appid = object.getString("startapp_appid");
            if (!object.isNull("admob_appid"))
                Const.admob_appid = object.getString("admob_appid");
            if (!object.isNull("startapp"))
                Const.startapp = object.getBoolean("startapp");
            if (!object.isNull("admob"))
                Const.admob = object.getBoolean("admob");
            if (!object.isNull("facebook"))
                Const.facebook = object.getBoolean("facebook");
            if (!object.isNull("admob_banner"))
                Const.admob_banner = object.getString("admob_banner");
            if (!object.isNull("admob_inter"))
                Const.admob_inter = object.getString("admob_inter");
            if (!object.isNull("fb_banner"))
                Const.fb_banner = object.getString("fb_banner");
            if (!object.isNull("fb_inter"))
                Const.fb_inter = object.getString("fb_inter");
            if (!object.isNull("clickCounterLive"))
                Const.clickCounterLive = object.getInt("clickCounterLive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the networks in a fixed order (AdMob, then Facebook, then StartApp), moving on when a
     * flag is off or a load fails. With admob false, facebook true and startapp true, the Facebook
     * ad is requested, and StartApp is shown only if that request reports an error. With all three
     * flags false, nothing is shown.
     */
    public static void ShowIntertestial(final Context context) {
        if (Const.admob) {
            Log.i("testinf_ads", "admob_inter");
            // A new ad object is made on each call and shown from onAdLoaded, so display happens
            // later, when loading finishes, not before this method returns.
            final InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(Const.admob_inter);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    showFacebookInter(context);
                }
            });
        } else {
            showFacebookInter(context);
        }
    }

    private static void showFacebookInter(final Context context) {
        if (Const.facebook) {
            Log.i("testinf_ads", "facebook_inter");
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, Const.fb_inter);
            interstitialAd.loadAd();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) { }

                @Override
                public void onInterstitialDismissed(Ad ad) { }

                @Override
                public void onError(Ad ad, AdError adError) {
                    showStartAppInter(context);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) { }

                @Override
                public void onLoggingImpression(Ad ad) { }
            });
        } else {
            showStartAppInter(context);
        }
    }

    private static void showStartAppInter(Context context) {
        if (Const.startapp) {
            Log.i("testinf_ads", "startapp_inter");
            StartAppAd.showAd(context);
        }
    }
}
