/*
 * Drives the series, ranking, gallery and settings screens against the local data server, both
 * from MainActivity's bottom navigation and as standalone activities. Each test follows the same
 * path: build an activity, wait for its recycler_view to lay out rows, read texts with
 * AppRunner.texts, click a row, and take the next started Intent from Robolectric's shadow to
 * build the follow-up activity. The ranking checks use assertFormat and switchTo over the four
 * pager tabs. The last two tests cover failed loads, unreadable responses and no network, using
 * ShadowToast to read the message each screen shows.
 */
package com.zaldaza.cristrmus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cristrmus.gallery.GalleryActivity;
import com.zaldaza.cristrmus.gallery.GalleryDetailActivity;
import com.zaldaza.cristrmus.gallery.model.ModelGallery;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.ranking.RankingActivity;
import com.zaldaza.cristrmus.ranking.RankingFragment;
import com.zaldaza.cristrmus.series_pointtable.PointTableActivity;
import com.zaldaza.cristrmus.series_pointtable.model.ModelSeries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeriesRankingGalleryTest {

    /**
     * The index in SWITCHES is the format number used across the class: 0 TEST, 1 ODI, 2 T20. It
     * also picks the column of FIRST_ROWS, so FIRST_ROWS[3][2] is the T20 TEAM first row.
     */
    private static final int[] SWITCHES = {R.id.tv_test, R.id.tv_odi, R.id.tv_t20};
    /** First row of each ranking tab (BATSMAN, BOWLER, ALL ROUNDER, TEAM) for TEST, ODI and T20. */
    private static final String[][] FIRST_ROWS = {
            {"[1, Nathan Whitfield, Australia, 912]", "[1, Arjun Mehra, India, 824]", "[1, Saad Mirza, Pakistan, 865]"},
            {"[1, Matt Redfern, England, 898]", "[1, Mohit Saini, India, 735]", "[1, Ankit Tiwari, India, 754]"},
            {"[1, Ravi Shekhawat, India, 421]", "[1, Harshal Pandey, India, 346]", "[1, Ryan Fairbairn, Australia, 281]"},
            {"[1, Australia, Matches : 29, 124, 3605]", "[1, India, Matches : 40, 122, 4893]", "[1, India, Matches : 53, 268, 14221]"}};

    @Before
    public void setUp() {
        AppRunner.startServer();
    }

    /**
     * Selects a bottom navigation item and settles, but does not check that anything loaded;
     * callers wait through list() or rankingTabs().
     */
    private static MainActivity main(int item) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        AppRunner.settle();
        return activity;
    }

    /**
     * Waits until some recycler_view under root has at least one laid-out child, then looks it up
     * again. The lambda's value serves only as the signal, and the assertion fails if nothing
     * shows within the time limit.
     */
    private static RecyclerView list(View root) throws Exception {
        assertTrue(AppRunner.waitFor(() -> {
            RecyclerView list = root.findViewById(R.id.recycler_view);
            return list != null && list.getChildCount() > 0;
        }));
        return root.findViewById(R.id.recycler_view);
    }

    /**
     * Works only for rows that are currently laid out; for any other position the holder lookup
     * gives null and reading itemView throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The shadow records the Intent without starting anything, so each test builds the target
     * activity itself from the returned Intent.
     */
    private static Intent click(Activity activity, RecyclerView list, int position) {
        row(list, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits for the pager's adapter, then settles so that the tab fragments and their lists can
     * load. assertFormat and switchTo read getView() from whatever getItem returns, so each call
     * must hand back a fragment whose view exists.
     */
    private static FragmentPagerAdapter rankingTabs(Activity activity) throws Exception {
        final View screen = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter() != null));
        AppRunner.settle();
        return (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter();
    }

    /** Checks every tab's list (5 rows, its first row) and switches for the given format (0 TEST, 1 ODI, 2 T20). */
    private static void assertFormat(FragmentPagerAdapter tabs, int format) throws Exception {
        // Every one of the four tabs carries its own three switches, so both the list and the
        // switches are checked per tab.
        for (int tab = 0; tab < 4; tab++) {
            View page = tabs.getItem(tab).getView();
            RecyclerView list = page.findViewById(R.id.recycler_view);
            assertEquals(5, list.getAdapter().getItemCount());
            // Row texts are joined by List.toString. For example, tab 1 (BOWLER) in format 0
            // (TEST) must read "[1, Matt Redfern, England, 898]"; only the first row is compared,
            // while the count of 5 comes from the adapter.
            assertEquals(FIRST_ROWS[tab][format], AppRunner.texts(row(list, 0)).toString());
            for (int s = 0; s < 3; s++) {
                TextView other = page.findViewById(SWITCHES[s]);
                // Only the chosen switch is selected with white text. For format 1, tv_odi is
                // selected and white, while tv_test and tv_t20 are neither.
                assertEquals(s == format, other.isSelected());
                assertEquals(s == format, other.getCurrentTextColor() == Color.WHITE);
            }
        }
    }

    /**
     * Each tab has its own switch, so the same format is clicked on all four tabs. The settle
     * afterwards lets each tab reload its list.
     */
    private static void switchTo(FragmentPagerAdapter tabs, int format) throws Exception {
        for (int tab = 0; tab < 4; tab++) tabs.getItem(tab).getView().findViewById(SWITCHES[format]).performClick();
        AppRunner.settle();
    }

    @Test
    public void seriesOpensThePointsTableOfTheTappedSeries() throws Exception {
        MainActivity activity = main(R.id.navigation_series);
        RecyclerView series = list(activity.getWindow().getDecorView());
        // Both the series names and their order must match, since row 0 is tapped next.
        assertEquals(Arrays.asList("Asia Cup 2026", "ICC World Test Championship 2025-27"), AppRunner.texts(series));
        // Tapping row 0 yields the Intent carrying that series, and the points table is built from
        // it.
        PointTableActivity table = Robolectric.buildActivity(PointTableActivity.class, click(activity, series, 0)).setup().get();
        RecyclerView rows = list(table.getWindow().getDecorView());
        assertEquals("Asia Cup 2026", ((TextView) table.findViewById(R.id.tv_title)).getText().toString());
        // The adapter holds six teams, but only the first two rows are compared because they are
        // certain to be laid out.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals("[India, 5, 4, 1, 0, 8, +1.214]", AppRunner.texts(row(rows, 0)).toString());
        assertEquals("[Pakistan, 5, 3, 1, 1, 7, +0.652]", AppRunner.texts(row(rows, 1)).toString());
    }

    @Test
    public void seriesAndGalleryShowEachItemOnceWhenTheirViewComesBack() throws Exception {
        // Detach followed by attach destroys and then rebuilds the fragment's view while keeping
        // the same fragment instance. commitNow applies each step at once.
        for (int item : new int[]{R.id.navigation_series, R.id.navigation_gallery}) {
            MainActivity activity = main(item);
            int count = list(activity.getWindow().getDecorView()).getAdapter().getItemCount();
            Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            // The rebuilt list must hold the same count as before, so items are not added a second
            // time when the view comes back.
            assertEquals(count, list(page.getView()).getAdapter().getItemCount());
        }
    }

    @Test
    public void rankingTabsShowTheTestListsFirst() throws Exception {
        FragmentPagerAdapter tabs = rankingTabs(main(R.id.navigation_ranking));
        assertEquals(Arrays.asList("BATSMAN", "BOWLER", "ALL ROUNDER", "TEAM"),
                Arrays.asList(tabs.getPageTitle(0), tabs.getPageTitle(1), tabs.getPageTitle(2), tabs.getPageTitle(3)));
        // A fresh ranking screen starts on format 0, TEST, on every tab.
        assertFormat(tabs, 0);
    }

    @Test
    public void rankingSwitchesShowTheirFormatsListOnEveryLoad() throws Exception {
        MainActivity activity = main(R.id.navigation_ranking);
        rankingTabs(activity);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Leaving ranking and coming back makes the ranking fragment load a second time. The
        // adapter is then fetched again, because the pager may be new.
        navigation.setSelectedItemId(R.id.navigation_series);
        navigation.setSelectedItemId(R.id.navigation_ranking);
        AppRunner.settle();
        FragmentPagerAdapter tabs = rankingTabs(activity);
        // The order ODI, T20, then TEST also covers switching back to the format the screen opened
        // on.
        for (int format : new int[]{1, 2, 0}) {
            switchTo(tabs, format);
            assertFormat(tabs, format);
        }
    }

    @Test
    public void rankingActivityShowsTheRankings() throws Exception {
        // These static rank lists are emptied so that what RankingActivity shows has to come from
        // its own load rather than from lists left filled.
        RankingFragment.testBatsmanRank = new ArrayList<>();
        RankingFragment.testBowlerRank = new ArrayList<>();
        RankingFragment.testAllRounderRank = new ArrayList<>();
        RankingFragment.testTeamRank = new ArrayList<>();
        RankingFragment.t20TeamRank = new ArrayList<>();
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        FragmentPagerAdapter tabs = rankingTabs(activity);
        assertEquals("TEAM", tabs.getPageTitle(3));
        assertFormat(tabs, 0);
        // Jumping straight from TEST to T20 checks a switch that is not next to the current one.
        switchTo(tabs, 2);
        assertFormat(tabs, 2);
    }

    @Test
    public void galleryOpensTheTappedGalleryWithItsImages() throws Exception {
        MainActivity activity = main(R.id.navigation_gallery);
        final RecyclerView galleries = list(activity.getWindow().getDecorView());
        assertEquals(2, galleries.getAdapter().getItemCount());
        assertEquals("[IPL 2026 Final: Mumbai vs Chennai, May 31, 2026]", AppRunner.texts(row(galleries, 0)).toString());
        // The thumbnail loads asynchronously, so the test polls until the ImageView has a
        // drawable.
        assertTrue(AppRunner.waitFor(() -> ((ImageView) row(galleries, 0).findViewById(R.id.iv_thumb)).getDrawable() != null));
        // Row 1 is The Ashes gallery, so the detail title and images below belong to it and not to
        // row 0.
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, click(activity, galleries, 1)).setup().get();
        final RecyclerView images = list(detail.getWindow().getDecorView());
        assertEquals("The Ashes 2026-27, 1st Test, Day 1", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, images.getAdapter().getItemCount());
        assertEquals("[Nathan Whitfield and George Whitcombe at the toss]", AppRunner.texts(row(images, 0)).toString());
        assertTrue(AppRunner.waitFor(() -> ((ImageView) row(images, 0).findViewById(R.id.iv_thumb)).getDrawable() != null));
    }

    @Test
    public void galleryActivityListsTheGalleriesAndOpensTheDetail() throws Exception {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView galleries = list(activity.getWindow().getDecorView());
        // The standalone GalleryActivity shows the same galleries in the same order as the gallery
        // tab in MainActivity.
        assertEquals("[The Ashes 2026-27, 1st Test, Day 1, Nov 4, 2026]", AppRunner.texts(row(galleries, 1)).toString());
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class, click(activity, galleries, 0)).setup().get();
        RecyclerView images = list(detail.getWindow().getDecorView());
        assertEquals("IPL 2026 Final: Mumbai vs Chennai", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, images.getAdapter().getItemCount());
    }

    @Test
    public void settingsOpens() throws Exception {
        MainActivity activity = main(R.id.navigation_settings);
        // containsAll is used because the settings page may show more texts than these three.
        assertTrue(AppRunner.texts(activity.findViewById(R.id.frame_container)).containsAll(Arrays.asList("Settings", "Cristrmus", "Version 1.0")));
    }

    @Test
    public void failedOrUnreadableTableShowsNoRowsAndSaysSo() throws Exception {
        MainActivity activity = main(R.id.navigation_series);
        // Tapping the second series opens a points table whose load fails.
        PointTableActivity missing = Robolectric.buildActivity(PointTableActivity.class,
                click(activity, list(activity.getWindow().getDecorView()), 1)).setup().get();
        // Waiting on the toast text marks the point where the failed load has been handled.
        assertTrue(AppRunner.waitFor(() -> "Server not responding..".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("ICC World Test Championship 2025-27", ((TextView) missing.findViewById(R.id.tv_title)).getText().toString());
        // On failure no adapter is set and the progress bar is hidden, so the screen shows neither
        // rows nor a spinner.
        assertNull(((RecyclerView) missing.findViewById(R.id.recycler_view)).getAdapter());
        assertEquals(View.GONE, missing.findViewById(R.id.progressbar).getVisibility());

        // The reset keeps the earlier toast from satisfying the check that follows.
        ShadowToast.reset();
        ModelSeries unreadable = new ModelSeries();
        unreadable.setSeriesName("Unreadable");
        // This URL is answered but not read as a points table; the table then gets an empty
        // adapter and a "Server error" toast.
        unreadable.setUrl(Constant.series_point_table);
        final PointTableActivity table = Robolectric.buildActivity(PointTableActivity.class,
                new Intent(activity, PointTableActivity.class).putExtra("series", unreadable)).setup().get();
        assertTrue(AppRunner.waitFor(() -> ((RecyclerView) table.findViewById(R.id.recycler_view)).getAdapter() != null));
        assertEquals(0, ((RecyclerView) table.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Server error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyScreenSaysNoInternetWithoutConnection() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes ConnectivityManager report no connection for everything that
        // follows.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ModelSeries series = new ModelSeries();
        series.setSeriesName("Asia Cup 2026");
        series.setUrl(Constant.server + "series/3201.json");
        ModelGallery gallery = new ModelGallery();
        gallery.setName("IPL 2026 Final: Mumbai vs Chennai");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        for (int item : new int[]{R.id.navigation_series, R.id.navigation_ranking, R.id.navigation_gallery}) {
            // Each screen's toast is cleared first, so every item must raise "No Internet" on its
            // own.
            ShadowToast.reset();
            navigation.setSelectedItemId(item);
            AppRunner.settle();
            assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        }
        // The standalone screens get the extras they read: a series with a URL, and a gallery with
        // only a name.
        Intent[] screens = {new Intent(context, PointTableActivity.class).putExtra("series", series),
                new Intent(context, RankingActivity.class), new Intent(context, GalleryActivity.class),
                new Intent(context, GalleryDetailActivity.class).putExtra("gallery", gallery)};
        for (Intent intent : screens) {
            ShadowToast.reset();
            // The activity class is taken from each Intent's component, so one loop builds all
            // four screens. The assertion message names the class that failed.
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            AppRunner.settle();
            assertEquals(intent.getComponent().getClassName(), "No Internet", ShadowToast.getTextOfLatestToast());
        }
        // The lookup finds the recycler_view of the last selected tab, gallery; with no connection
        // it never gets an adapter.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter());
    }
}
