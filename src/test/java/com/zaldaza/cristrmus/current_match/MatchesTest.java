/*
 * Exercises the home screen's current matches and the screens reached from them: format tabs, pull
 * to refresh, match summary, info and squads. startHome builds MainActivity and keeps it and its
 * HomeFragment in fields; showTab, tab, item and openMatch all read those fields, so every test
 * calls startHome first. Navigation follows rows: a click gives the next started Intent from
 * Robolectric's shadow, and that Intent builds MatchSummeryActivity, whose info tab in turn opens
 * SquadActivity. Some tests read or replace static lists on HomeFragment and MatchSummeryActivity
 * directly.
 */
package com.zaldaza.cristrmus.current_match;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cristrmus.AppRunner;
import com.zaldaza.cristrmus.MainActivity;
import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.current_match.adapter.CurrentMatcheAdpter;
import com.zaldaza.cristrmus.current_match.fragment.HomeFragment;
import com.zaldaza.cristrmus.current_match.model.CurrentMatches;
import com.zaldaza.cristrmus.current_match.squad.PlayerModel;
import com.zaldaza.cristrmus.current_match.squad.SquadActivity;
import com.zaldaza.cristrmus.current_match.squad.Team1Fragment;
import com.zaldaza.cristrmus.current_match.squad.Team2Fragment;
import com.zaldaza.cristrmus.current_match.subfragments.ODIFragment;
import com.zaldaza.cristrmus.current_match.subfragments.T20Fragment;
import com.zaldaza.cristrmus.current_match.subfragments.TESTFragment;
import com.zaldaza.cristrmus.current_match.summery_fragment.InfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchesTest {

    /**
     * Both fields are set by startHome; the helpers that read them throw if it has not run.
     */
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() {
        AppRunner.startServer();
    }

    @Test
    public void homeListsEachFormatAndRefreshListsThemAgain() throws Exception {
        startHome();
        // Tab positions are 0 ODI, 1 T20 and 3 TEST; showTab also checks each title against its
        // fragment class.
        List<String> odi = showTab(0, ODIFragment.class);
        assertTrue(odi.containsAll(Arrays.asList("1st ODI \u2022 Australia tour of India, 2026", "IND", "224/4", "AUS", "287",
                "India need 64 runs in 68 balls", "3rd ODI \u2022 India tour of New Zealand, 2026", "NZ", "268/8", "269/5")));
        assertEquals(Arrays.asList("1st T20I \u2022 Pakistan tour of England, 2026", "ENG", "PAK", "Match starts at 14:00 GMT"),
                showTab(1, T20Fragment.class));
        assertTrue(showTab(3, TESTFragment.class).containsAll(Arrays.asList("2nd Test \u2022 The Ashes, 2026-27", "341/6",
                "Day 2: Stumps", "1st Test \u2022 South Africa tour of Sri Lanka, 2026", "SL", "187/5", "RSA")));
        // The status colour differs by match state, for example red_700 on the first Test match,
        // with brown_500 and blue_700 on the two ODI rows.
        assertEquals(color(R.color.red_700), status(tab(TESTFragment.class), 0).getCurrentTextColor());
        assertEquals(color(R.color.brown_500), status(tab(ODIFragment.class), 0).getCurrentTextColor());
        assertEquals(color(R.color.blue_700), status(tab(ODIFragment.class), 1).getCurrentTextColor());
        ImageView flag = item(tab(ODIFragment.class), 0).findViewById(R.id.iv_team1);
        // A BitmapDrawable shows the flag image actually loaded.
        assertTrue(flag.getDrawable() instanceof BitmapDrawable);

        View page = tab(ODIFragment.class).getView();
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The old adapter is kept to prove that the refresh installs a new one rather than leaving
        // the old list in place.
        RecyclerView.Adapter before = list.getAdapter();
        AppRunner.pull(swipe);
        AppRunner.settle();
        // The spinner turned on by pull must be off again once the reload has finished.
        assertFalse(swipe.isRefreshing());
        assertTrue(list.getAdapter() != before);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(list).contains("India won by 5 wkts"));
    }

    @Test
    public void formatWithoutMatchesSaysSoOnRefresh() throws Exception {
        startHome();
        // The static match list is swapped for one without T20 matches, so the refresh finds
        // nothing for this tab; the original is put back at the end for the tests that follow.
        ArrayList<CurrentMatches> all = HomeFragment.currentMatches;
        ArrayList<CurrentMatches> withoutT20 = new ArrayList<>();
        for (CurrentMatches m : all) {
            if (!m.getType().equals("T20")) withoutT20.add(m);
        }
        HomeFragment.currentMatches = withoutT20;
        View page = tab(T20Fragment.class).getView();
        TextView message = page.findViewById(R.id.tv_type);
        assertEquals(View.GONE, message.getVisibility());
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Before the refresh, the T20 tab still shows the single match it loaded.
        assertEquals(1, list.getChildCount());
        AppRunner.pull(swipe);
        // Checked before settling: the pull itself empties the list at once.
        assertEquals(0, list.getChildCount());
        AppRunner.settle();
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("There is no T20 featured matches.", message.getText().toString());
        assertFalse(swipe.isRefreshing());
        HomeFragment.currentMatches = all;
    }

    @Test
    public void withoutConnectionHomeAndSummarySayNoInternet() throws Exception {
        startHome();
        showTab(0, ODIFragment.class);
        // The match is clicked while still online, so the Intent carries a real match; only after
        // that is the network cut, before the summary starts.
        item(tab(ODIFragment.class), 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MatchSummeryActivity summary = Robolectric.buildActivity(MatchSummeryActivity.class, intent).setup().get();
        AppRunner.settle();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        // Offline, the summary hides its tabs instead of showing empty pages.
        assertEquals(View.GONE, summary.findViewById(R.id.tabs).getVisibility());

        ShadowToast.reset();
        // A fresh MainActivity started offline must hide both its spinner and its format tabs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.settle();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void tappingAMatchOpensItsSummaryOnLive() throws Exception {
        startHome();
        // Row 0 of the TEST tab is the AUS vs ENG match.
        MatchSummeryActivity summary = openMatch(3, TESTFragment.class, 0);
        assertEquals("AUS vs ENG", ((TextView) summary.findViewById(R.id.tv_title)).getText().toString());
        ViewPager pager = summary.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("INFO", pager.getAdapter().getPageTitle(0));
        assertEquals("LIVE", pager.getAdapter().getPageTitle(1));
        assertEquals("SCORE CARD", pager.getAdapter().getPageTitle(2));
        // The summary opens on its second page, LIVE, not on INFO.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.tabs).getVisibility());
        summary.findViewById(R.id.iv_back).performClick();
        // The back arrow finishes the activity rather than starting another one.
        assertTrue(summary.isFinishing());
    }

    @Test
    public void infoShowsTheMatchAndTappingATeamOpensItsSquad() throws Exception {
        startHome();
        MatchSummeryActivity summary = openMatch(0, ODIFragment.class, 0);
        InfoFragment info = info(summary);
        // The texts come back in layout order, so both the labels and their values are checked in
        // position.
        assertEquals(Arrays.asList("India", "Squad", "Australia", "Squad", "Match", "1st ODI", "Series",
                "Australia tour of India, 2026", "Date", "Nov 12, 2026", "Time", "13:30", "Toss", "Australia opt Batting",
                "Venue", "Wankhede Stadium, Mumbai"), AppRunner.texts(info.getView()));
        info.getView().findViewById(R.id.linear_team1).performClick();
        Intent intent = shadowOf(summary).getNextStartedActivity();
        // Team 1's row sends the match id and team index 0.
        assertEquals("1001", intent.getStringExtra("matchid"));
        assertEquals(0, intent.getIntExtra("match", -1));
    }

    @Test
    public void squadOpensOnTheTappedTeamAndListsItsPlayers() throws Exception {
        startHome();
        SquadActivity squad = openSquad(openMatch(0, ODIFragment.class, 0), R.id.linear_team2);
        // The players list is filled while the squad loads; the third player's styles are read
        // from private fields by reflection.
        PlayerModel sethi = MatchSummeryActivity.players.get(2);
        for (String[] style : new String[][]{{"bat_style", "Right-handed bat"}, {"bowl_style", "Right-arm medium"}}) {
            Field field = PlayerModel.class.getDeclaredField(style[0]);
            field.setAccessible(true);
            assertEquals(style[1], field.get(sethi));
        }
        ViewPager pager = squad.findViewById(R.id.viewpager);
        assertEquals("IND", pager.getAdapter().getPageTitle(0));
        assertEquals("AUS", pager.getAdapter().getPageTitle(1));
        // Page 1 is current because the second team was tapped.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView team2 = find(squad, Team2Fragment.class).getView().findViewById(R.id.recycler_view);
        // All eleven players are counted, but only the first three rows are compared as name and
        // role pairs.
        assertEquals(11, team2.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Hargreaves", "Batsman", "Doyle", "Batsman", "Whitfield (c)", "Batsman"),
                AppRunner.texts(team2).subList(0, 6));
        // The first player's thumbnail must have loaded.
        assertNotNull(((ImageView) team2.getChildAt(0).findViewById(R.id.iv_thumb)).getDrawable());
        RecyclerView team1 = find(squad, Team1Fragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Mehra", "Batsman"), AppRunner.texts(team1.getChildAt(0)));
    }

    @Test
    public void notStartedMatchHasNoScoresNoTossAndShowsTheBench() throws Exception {
        startHome();
        showTab(1, T20Fragment.class);
        View item = item(tab(T20Fragment.class), 0);
        assertEquals("", ((TextView) item.findViewById(R.id.tv_team1_score)).getText().toString());
        assertEquals("", ((TextView) item.findViewById(R.id.tv_team2_scrore)).getText().toString());
        RecyclerView t20 = tab(T20Fragment.class).getView().findViewById(R.id.recycler_view);
        RecyclerView odi = tab(ODIFragment.class).getView().findViewById(R.id.recycler_view);
        // A holder already showing ODI scores is rebound to the unstarted T20 match, which checks
        // that binding clears the score texts rather than leaving old ones.
        CurrentMatcheAdpter.MyViewHolder scored = (CurrentMatcheAdpter.MyViewHolder) odi.findViewHolderForAdapterPosition(0);
        ((CurrentMatcheAdpter) t20.getAdapter()).bindViewHolder(scored, 0);
        assertEquals("", ((TextView) scored.itemView.findViewById(R.id.tv_team1_score)).getText().toString());
        assertEquals("", ((TextView) scored.itemView.findViewById(R.id.tv_team2_scrore)).getText().toString());
        MatchSummeryActivity summary = openMatch(1, T20Fragment.class, 0);
        assertEquals("ENG vs PAK", ((TextView) summary.findViewById(R.id.tv_title)).getText().toString());
        InfoFragment info = info(summary);
        // A match that has not started hides its whole toss row.
        assertEquals(View.GONE, info.getView().findViewById(R.id.linear_toss).getVisibility());
        assertFalse(AppRunner.texts(info.getView()).contains("Toss"));
        assertTrue(AppRunner.texts(info.getView()).contains("Old Trafford, Manchester"));

        SquadActivity squad = openSquad(summary, R.id.linear_team2);
        // The squad opens on the tapped second team, this time for a match that has not started.
        assertEquals(1, ((ViewPager) squad.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView bench = find(squad, Team2Fragment.class).getView().findViewById(R.id.recycler_view);
        assertEquals(11, bench.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Mirza", "Batsman", "Qureshi", "Batsman", "Javed (c)", "Batsman"),
                AppRunner.texts(bench).subList(0, 6));
    }

    /**
     * Waits until the TEST tab's fragment has a view, then settles so the other tabs can finish
     * loading.
     */
    private void startHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(AppRunner.waitFor(() -> tab(TESTFragment.class) != null && tab(TESTFragment.class).getView() != null));
        AppRunner.settle();
    }

    /**
     * The expected title is the class name without "Fragment", for example ODIFragment becomes
     * "ODI".
     */
    private List<String> showTab(int position, Class<? extends Fragment> type) throws Exception {
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        AppRunner.settle();
        assertEquals(type.getSimpleName().replace("Fragment", ""), pager.getAdapter().getPageTitle(position));
        return AppRunner.texts(tab(type).getView().findViewById(R.id.recycler_view));
    }

    /**
     * Searches HomeFragment's child fragments and gives null while the tab has not been created
     * yet.
     */
    private Fragment tab(Class<? extends Fragment> type) {
        return find(home.getChildFragmentManager().getFragments(), type);
    }

    private static Fragment find(FragmentActivity activity, Class<? extends Fragment> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Returns the first fragment of the given type, or null if there is none.
     */
    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private static View item(Fragment tab, int position) {
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // Works only for rows that are laid out; any other position gives null and throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView status(Fragment tab, int position) {
        return item(tab, position).findViewById(R.id.tv_status);
    }

    private static int color(int id) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }

    /**
     * Takes the Intent from the clicked row, builds the summary from it, then waits for its pager
     * adapter and settles.
     */
    private MatchSummeryActivity openMatch(int tabPosition, Class<? extends Fragment> type, int position) throws Exception {
        showTab(tabPosition, type);
        item(tab(type), position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final MatchSummeryActivity summary = Robolectric.buildActivity(MatchSummeryActivity.class, intent).setup().get();
        assertTrue(AppRunner.waitFor(() -> ((ViewPager) summary.findViewById(R.id.viewpager)).getAdapter() != null));
        AppRunner.settle();
        return summary;
    }

    /**
     * Moves to page 0 and settles so the InfoFragment has a view before it is returned.
     */
    private static InfoFragment info(MatchSummeryActivity summary) throws Exception {
        ((ViewPager) summary.findViewById(R.id.viewpager)).setCurrentItem(0);
        AppRunner.settle();
        return (InfoFragment) find(summary, InfoFragment.class);
    }

    private static SquadActivity openSquad(MatchSummeryActivity summary, int team) throws Exception {
        // team is the id of a team row in the info tab, either linear_team1 or linear_team2.
        info(summary).getView().findViewById(team).performClick();
        Intent intent = shadowOf(summary).getNextStartedActivity();
        SquadActivity squad = Robolectric.buildActivity(SquadActivity.class, intent).setup().get();
        AppRunner.settle();
        return squad;
    }
}
