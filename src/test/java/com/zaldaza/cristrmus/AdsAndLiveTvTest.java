/*
 * Robolectric tests that drive MainActivity and other screens against the server started in setUp.
 * They check that the ad settings are read, which ad steps banners and interstitials log under the
 * "testinf_ads" tag and in what order, and how each channel in the LIVE tab opens. Helpers find a
 * RecyclerView by adapter class, tap a row and capture the next started activity, and count Banner
 * views in a screen's main layout. Each adLog call drains the log, so the placement of adLog and
 * AppRunner.settle calls decides which steps each assertion sees.
 */
package com.zaldaza.cristrmus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.startapp.android.publish.ads.banner.Banner;
import com.zaldaza.cristrmus.activity.ExoplayerActivity;
import com.zaldaza.cristrmus.activity.WebviewActivity;
import com.zaldaza.cristrmus.current_match.MatchSummeryActivity;
import com.zaldaza.cristrmus.current_match.adapter.CurrentMatcheAdpter;
import com.zaldaza.cristrmus.gallery.GalleryActivity;
import com.zaldaza.cristrmus.gallery.GalleryDetailActivity;
import com.zaldaza.cristrmus.gallery.adapter.GalleryAdapter;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.ranking.RankingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsAndLiveTvTest {

    /**
     * Clears the ad unit ids, the live click counter and the log before each test, so no earlier
     * test's values or log entries leak into the next. The Const.admob, facebook and startapp
     * flags are not reset here; tests set them through ads or wait for them.
     */
    @Before
    public void setUp() {
        AppRunner.startServer();
        Const.admob_banner = Const.admob_inter = Const.fb_banner = Const.fb_inter = "";
        Const.clickCounterLive = 0;
        ShadowLog.clear();
    }

    /**
     * Fails unless AppRunner.waitFor reports that all three ad flags turned true and that the
     * current-match list showed at least one row.
     */
    private static MainActivity startWithAds() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRunner.waitFor(() -> Const.admob && Const.facebook && Const.startapp));
        waitForList(activity, CurrentMatcheAdpter.class);
        return activity;
    }

    /**
     * Sets the three network flags directly, so banner and interstitial tests can choose which
     * networks are enabled without loading settings.
     */
    private static void ads(boolean admob, boolean facebook, boolean startapp) {
        Const.admob = admob;
        Const.facebook = facebook;
        Const.startapp = startapp;
    }

    /**
     * Returns the messages under the tag in logged order, then clears the log, so a second call
     * with no new ad steps returns an empty list. Tests also call it just to throw away earlier
     * entries.
     */
    private static List<String> adLog() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("testinf_ads")) out.add(item.msg);
        ShadowLog.clear();
        return out;
    }

    /**
     * Depth-first search that returns the first RecyclerView whose adapter is an instance of
     * adapterClass, or null. A list with no adapter never matches, because isInstance(null) is
     * false.
     */
    private static RecyclerView list(View root, Class<?> adapterClass) {
        if (root instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) root).getAdapter())) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapterClass);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The condition needs a matching list with at least one child. After settle the tree is
     * searched again, since the lambda's result is not kept.
     */
    private static RecyclerView waitForList(final Activity activity, final Class<?> adapterClass) throws Exception {
        final View screen = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> {
            RecyclerView found = list(screen, adapterClass);
            return found != null && found.getChildCount() > 0;
        }));
        AppRunner.settle();
        return list(screen, adapterClass);
    }

    /**
     * Clicks the row's item view, which throws NullPointerException if that position has no
     * laid-out holder. Returns the next activity intent the tapping activity started, or null if
     * it started none.
     */
    private static Intent tap(Activity activity, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Shows the banner of the activity and returns the ad steps it logged; checks where the banner went. */
    private static List<String> banner(Class<? extends Activity> type, Intent intent, boolean startAppBanner) throws Exception {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.settle();
        ViewGroup main = activity.findViewById(R.id.main_layout);
        int banners = 0;
        // Only direct children of main_layout are counted, and each Banner found must be aligned
        // to the parent's bottom.
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof Banner) {
                banners++;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) main.getChildAt(i).getLayoutParams();
                assertTrue(params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) != 0);
            }
        }
        // Exactly one StartApp banner is expected when startAppBanner is true, otherwise none. The
        // class name labels any mismatch.
        assertEquals(type.getSimpleName(), startAppBanner ? 1 : 0, banners);
        // banner_container must stay empty in every case these tests check, whichever networks
        // were enabled.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
        return adLog();
    }

    /**
     * For screens that need no intent extras.
     */
    private static List<String> banner(Class<? extends Activity> type, boolean startAppBanner) throws Exception {
        return banner(type, new Intent(), startAppBanner);
    }

    /**
     * The expected ids and counter must match the settings the server in setUp returns; setUp
     * cleared them, so these values can only come from startup.
     */
    @Test
    public void startReadsTheAdSettings() throws Exception {
        startWithAds();
        assertEquals("ca-app-pub-0000000000000000/0000000001", Const.admob_banner);
        assertEquals("ca-app-pub-0000000000000000/0000000002", Const.admob_inter);
        assertEquals("000000000000000_000000000000001", Const.fb_banner);
        assertEquals("000000000000000_000000000000002", Const.fb_inter);
        assertEquals("200123456", Const.startapp_appid);
        assertEquals("ca-app-pub-0000000000000000~0000000000", Const.admob_appid);
        assertEquals(1, Const.clickCounterLive);
    }

    /**
     * Pointing ads_url at a file that is not served must still let the app list two current
     * matches. All three flags end false, the banner id stays empty, and neither the summary
     * screen nor an interstitial logs any ad step.
     */
    @Test
    public void withoutAdSettingsTheAppRunsWithoutAds() throws Exception {
        Const.ads_url = Constant.server + "ads/missing.json";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView odi = waitForList(activity, CurrentMatcheAdpter.class);
        assertEquals(2, odi.getChildCount());
        assertTrue(!Const.admob && !Const.facebook && !Const.startapp);
        assertEquals("", Const.admob_banner);
        Intent summary = tap(activity, odi, 0);
        assertEquals(Arrays.asList(), banner(MatchSummeryActivity.class, summary, false));
        MainActivity.ShowIntertestial(activity);
        AppRunner.settle();
        assertEquals(Arrays.asList(), adLog());
    }

    /**
     * The LIVE tab is page index 2 and lists three channels. Row 0 opens WebviewActivity, logging
     * admob_inter at once and the other two interstitial steps only after settle. Row 1 starts a
     * Play Store VIEW intent with no ad steps. Row 2 opens ExoplayerActivity playing the stream
     * and showing the channel title, with all three interstitial steps.
     */
    @Test
    public void liveTabListsChannelsAndOpensThem() throws Exception {
        MainActivity activity = startWithAds();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertTrue(AppRunner.waitFor(() -> pager.getAdapter() != null));
        assertEquals("LIVE", pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(2);
        AppRunner.settle();
        RecyclerView live = waitForList(activity, ChannelListAdapter.class);
        assertEquals(Arrays.asList("Sports One HD", "Cricket Live TV", "Stadium Stream"), AppRunner.texts(live));
        for (int i = 0; i < 3; i++) {
            ImageView logo = live.getChildAt(i).findViewById(R.id.channelLogo);
            assertNotNull(logo.getDrawable());
        }
        // Drains entries from startup and from switching tabs, so the next check sees only what
        // the tap logs.
        adLog();

        Intent web = tap(activity, live, 0);
        // Only admob_inter is logged during the tap itself; asserting after settle would merge it
        // with the next two steps.
        assertEquals(Arrays.asList("admob_inter"), adLog());
        AppRunner.settle();
        assertEquals(Arrays.asList("facebook_inter", "startapp_inter"), adLog());
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        assertEquals(Constant.server + "live/sports1.php", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent store = tap(activity, live, 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.cricketlive"), store.getData());
        AppRunner.settle();
        // Opening the store link logs no ad step, even after settle.
        assertEquals(Arrays.asList(), adLog());

        Intent stream = tap(activity, live, 2);
        ExoplayerActivity player = Robolectric.buildActivity(ExoplayerActivity.class, stream).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(Constant.server + "live/stream.m3u8", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertTrue(AppRunner.texts(player.getWindow().getDecorView()).contains("Stadium Stream"));
        AppRunner.settle();
        assertEquals(Arrays.asList("admob_inter", "facebook_inter", "startapp_inter"), adLog());
    }

    /**
     * With every network enabled, each listed screen logs admob, facebook, facebook_error and
     * startapp, in that order, and ends with one StartApp banner.
     */
    @Test
    public void bannersFallBackToStartAppOnEveryScreen() throws Exception {
        MainActivity activity = startWithAds();
        List<String> chain = Arrays.asList("admob", "facebook", "facebook_error", "startapp");
        Intent summary = tap(activity, waitForList(activity, CurrentMatcheAdpter.class), 0);
        // Discards what the tap logged, so the banner call returns only the summary screen's own
        // steps.
        adLog();
        assertEquals(chain, banner(MatchSummeryActivity.class, summary, true));

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_gallery);
        Intent detail = tap(activity, waitForList(activity, GalleryAdapter.class), 0);
        adLog();
        assertEquals(chain, banner(GalleryDetailActivity.class, detail, true));
        assertEquals(chain, banner(GalleryActivity.class, true));
        assertEquals(chain, banner(RankingActivity.class, true));
    }

    /**
     * A step is logged only for the enabled networks. The StartApp banner count follows the
     * startapp flag: (true,true,false) logs admob and facebook with no banner, and all flags off
     * logs nothing.
     */
    @Test
    public void bannerFallsBackAsConstSays() throws Exception {
        ads(false, true, true);
        assertEquals(Arrays.asList("startapp"), banner(RankingActivity.class, true));
        ads(true, false, true);
        assertEquals(Arrays.asList("admob", "startapp"), banner(GalleryActivity.class, true));
        ads(false, false, true);
        assertEquals(Arrays.asList("startapp"), banner(RankingActivity.class, true));
        ads(true, true, false);
        assertEquals(Arrays.asList("admob", "facebook"), banner(GalleryActivity.class, false));
        ads(false, false, false);
        assertEquals(Arrays.asList(), banner(RankingActivity.class, false));
    }

    /**
     * A plain Activity is enough to show an interstitial. Some steps appear at once and others
     * only after settle: with only facebook and startapp enabled, facebook_inter logs immediately
     * and startapp_inter after settle, while startapp alone logs without settle.
     */
    @Test
    public void interstitialFallsBackAsConstSays() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads(false, true, true);
        MainActivity.ShowIntertestial(activity);
        assertEquals(Arrays.asList("facebook_inter"), adLog());
        AppRunner.settle();
        assertEquals(Arrays.asList("startapp_inter"), adLog());
        ads(true, false, true);
        MainActivity.ShowIntertestial(activity);
        AppRunner.settle();
        assertEquals(Arrays.asList("admob_inter", "startapp_inter"), adLog());
        ads(false, false, true);
        MainActivity.ShowIntertestial(activity);
        assertEquals(Arrays.asList("startapp_inter"), adLog());
        ads(true, true, false);
        MainActivity.ShowIntertestial(activity);
        AppRunner.settle();
        assertEquals(Arrays.asList("admob_inter", "facebook_inter"), adLog());
    }
}
