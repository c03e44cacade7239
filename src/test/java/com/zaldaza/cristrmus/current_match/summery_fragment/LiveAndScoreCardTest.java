/*
 * Robolectric UI tests that run the app from MainActivity, tap a match in one of the Home tabs and
 * check what MatchSummeryActivity shows for it. open replays the Intent that MainActivity fires
 * into a new summary activity and checks that the static MatchSummeryActivity.match holds the
 * expected id. tab then switches the summary pager: page 1 is the live view with the mini score
 * and the paged commentary, and page 2 is the scorecard. row, badge and panel read single list
 * rows. setUp calls AppRunner.startServer before each test, and the match ids 1001 to 1005 fix
 * which data each test sees.
 */
package com.zaldaza.cristrmus.current_match.summery_fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cristrmus.AppRunner;
import com.zaldaza.cristrmus.MainActivity;
import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.current_match.MatchSummeryActivity;
import com.zaldaza.cristrmus.current_match.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h1000dp qualifier gives a screen 1000dp tall. NATIVE graphics mode makes Canvas drawing
 * write real pixels, which badge depends on when it reads a colour from a Bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveAndScoreCardTest {

    @Before
    public void setUp() {
        AppRunner.startServer();
    }

    /** Starts the app, taps the match at index in the Home tab, and opens the summary with the Intent the app sends. */
    private static MatchSummeryActivity open(int homeTab, int index, int matchId) throws Exception {
        // setup() takes the activity through create, start and resume, so its fragments get
        // attached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Wait until HomeFragment holds its four child page fragments before reaching into them.
        // The assertion fails the test if waitFor returns false.
        assertTrue(AppRunner.waitFor(() -> home.getChildFragmentManager().getFragments().size() == 4));
        ViewPager homePager = home.getView().findViewById(R.id.viewpager);
        homePager.setCurrentItem(homeTab);
        AppRunner.settle();
        // getItem(homeTab) is expected to hand back the page fragment already shown, because its
        // laid-out view is read straight away.
        RecyclerView list = ((FragmentPagerAdapter) homePager.getAdapter()).getItem(homeTab).getView().findViewById(R.id.recycler_view);
        // The click makes the app call startActivity. Robolectric records that call without
        // launching anything, so the next line can fetch the Intent and this method builds the
        // activity from it.
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final MatchSummeryActivity summary = Robolectric.buildActivity(MatchSummeryActivity.class, intent).setup().get();
        // The summary pager gets its adapter only after the match data arrives, so nothing can be
        // read from the pages until then.
        assertTrue(AppRunner.waitFor(() -> ((ViewPager) summary.findViewById(R.id.viewpager)).getAdapter() != null));
        AppRunner.settle();
        // Fails early if the tapped row opened a different match than the test expects.
        assertEquals(matchId, MatchSummeryActivity.match.getMatchId());
        return summary;
    }

    /**
     * Moves the summary pager to position, lets it settle, and returns the root view of the
     * fragment shown there.
     */
    private static View tab(MatchSummeryActivity summary, int position) throws Exception {
        ViewPager pager = summary.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        AppRunner.settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The item view the list shows at position (bound by the list's adapter when it is off screen). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position scrolled off screen has no laid-out holder. In that case a new holder is
        // created and bound through the adapter itself. That view is never attached to the list
        // and has no size yet, which badge deals with.
        if (holder == null) {
            RecyclerView.Adapter adapter = list.getAdapter();
            holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The colour drawn inside the event badge of the row at position, above its letter. */
    private static int badge(RecyclerView list, int position) {
        View row = row(list, position);
        ImageView event = row.findViewById(R.id.tv_event);
        assertEquals(View.VISIBLE, event.getVisibility());
        // A detached row from row() has width 0, and Bitmap.createBitmap rejects a zero size. So
        // the row is measured at the list's exact width, with unbounded height, and laid out
        // first.
        if (event.getWidth() == 0) {
            row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(event.getWidth(), event.getHeight(), Bitmap.Config.ARGB_8888);
        event.draw(new Canvas(bitmap));
        // Samples the pixel at the horizontal centre, one sixth of the way down. For a 60×60 badge
        // that is pixel (30, 10), which sits above the letter.
        return bitmap.getPixel(event.getWidth() / 2, event.getHeight() / 6);
    }

    private static View panel(RecyclerView list, int position) {
        // Unlike row, this only reads holders that are laid out. A position with no holder throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void liveShowsTheMiniScoreAndTheFirstCommentaryPage() throws Exception {
        // Opens match 1001 (Home tab 0, row 0) and shows its live page.
        View live = tab(open(0, 0, 1001), 1);
        // Only the first seven texts of the score block are checked; any views after them are
        // ignored.
        assertEquals(Arrays.asList("IND", "224/4", "(38.4)", "CRR", "(5.79)", "P'SHIP 24(11)", "India need 64 runs in 68 balls"),
                AppRunner.texts(live.findViewById(R.id.linear_score)).subList(0, 7));
        assertEquals(Arrays.asList("Harshal Pandey", "11", "5", "1", "1"), AppRunner.texts(live.findViewById(R.id.linear_st_batsman)));
        assertEquals(Arrays.asList("Vikram Sethi", "104", "101", "10", "3"), AppRunner.texts(live.findViewById(R.id.linear_nst_batsman)));
        assertEquals(Arrays.asList("Ben Thorburn", "8.4", "0", "46", "1"), AppRunner.texts(live.findViewById(R.id.linear_bowler)));

        RecyclerView comm = live.findViewById(R.id.commentary);
        // 13 items: the twelve balls of the first commentary page plus a trailing loading row. The
        // next line checks that row for its progress bar.
        assertEquals(13, comm.getAdapter().getItemCount());
        assertNotNull(row(comm, 12).findViewById(R.id.progressBar));
        assertEquals("38.4", text(row(comm, 0), R.id.tv_ballno));
        // The first ball has no event, so its badge is hidden. badge itself asserts visibility, so
        // it can only be used on rows that have an event.
        assertEquals(View.GONE, row(comm, 0).findViewById(R.id.tv_event).getVisibility());
        assertEquals(Color.GREEN, badge(comm, 2));
        assertEquals(Color.DKGRAY, badge(comm, 6));
        assertEquals(Color.MAGENTA, badge(comm, 9));
        // Row 4 is an end-of-over summary: the ball layout is hidden and the extra text is shown
        // instead.
        View extra = row(comm, 4);
        assertEquals(View.GONE, extra.findViewById(R.id.linear_comm).getVisibility());
        assertEquals(View.VISIBLE, extra.findViewById(R.id.tv_extra).getVisibility());
        assertTrue(text(extra, R.id.tv_extra).startsWith("End of over 38 | 13 runs"));
    }

    @Test
    public void commentaryPagesToTheLastPageAndRefreshStartsAgainFromPageOne() throws Exception {
        View live = tab(open(0, 0, 1001), 1);
        final RecyclerView comm = live.findViewById(R.id.commentary);
        // Scrolling far past the end reaches the loading row, which asks for the next commentary
        // page.
        comm.scrollBy(0, 100000);
        ConnectivityManager network = (ConnectivityManager) live.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Removes the active network, while keeping the old NetworkInfo so it can be restored on
        // the next steps. The requested page still arrives and the app shows "No Internet". The
        // list ends at 20 rows: 12 first-page balls plus 8 more, with no loading row after the
        // last page.
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(AppRunner.waitFor(() -> comm.getAdapter().getItemCount() == 20));
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(online);
        assertNull(row(comm, 19).findViewById(R.id.progressBar));
        assertEquals("35.6", text(row(comm, 19), R.id.tv_ballno));
        // Row 12 is the first ball of the second page. Ball numbers count down from 38.4 on page
        // one to 35.6 at row 19.
        assertEquals("36.6", text(row(comm, 12), R.id.tv_ballno));
        assertEquals(Color.RED, badge(comm, 13));
        assertEquals(Color.BLUE, badge(comm, 16));
        assertEquals("224/4", text(live, R.id.tv_score));
        // A second scroll to the bottom after the last page must not add rows.
        comm.scrollBy(0, 100000);
        AppRunner.settle();
        assertEquals(20, comm.getAdapter().getItemCount());

        SwipeRefreshLayout swipe = live.findViewById(R.id.swipeRefresh);
        // Pulling to refresh throws away the extra pages and reloads page one only. That leaves 13
        // rows again, with the loading row back at the end.
        AppRunner.pull(swipe);
        assertTrue(AppRunner.waitFor(() -> comm.getAdapter().getItemCount() == 13));
        assertEquals("38.4", text(row(comm, 0), R.id.tv_ballno));
        assertNotNull(row(comm, 12).findViewById(R.id.progressBar));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void liveCopesWithNoMiniScoreAMissingNonStrikerAndAMissingPage() throws Exception {
        // Match 1003 (Home tab 1) has not started. The live page shows the message, hides the
        // score block and never sets a commentary adapter.
        View notStarted = tab(open(1, 0, 1003), 1);
        assertEquals(View.VISIBLE, notStarted.findViewById(R.id.tv_not_started).getVisibility());
        assertEquals("Match not started yet", text(notStarted, R.id.tv_not_started));
        assertEquals(View.GONE, notStarted.findViewById(R.id.linear_score).getVisibility());
        assertNull(((RecyclerView) notStarted.findViewById(R.id.commentary)).getAdapter());

        // Match 1005 (Home tab 3, row 1) has a commentary page the server cannot give. The app
        // shows "Server not responding.." and keeps the 6 rows it has. With no non-striker in the
        // data, that panel is hidden.
        View live = tab(open(3, 1, 1005), 1);
        assertTrue(AppRunner.waitFor(() -> "Server not responding..".equals(ShadowToast.getTextOfLatestToast())));
        AppRunner.settle();
        assertEquals(6, ((RecyclerView) live.findViewById(R.id.commentary)).getAdapter().getItemCount());
        assertEquals(View.GONE, live.findViewById(R.id.tv_not_started).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.linear_nst_batsman).getVisibility());
        assertEquals(Arrays.asList("Lahiru Senanayake", "62", "119", "7", "1"), AppRunner.texts(live.findViewById(R.id.linear_st_batsman)));
    }

    @Test
    public void unreadableCommentaryRefreshReloadsTheMiniScore() throws Exception {
        MatchSummeryActivity summary = open(3, 0, 1004);
        View live = tab(summary, 1);
        // Match 1004's commentary cannot be read. The list gets an adapter with no items, but the
        // mini score still loads.
        assertEquals(0, ((RecyclerView) live.findViewById(R.id.commentary)).getAdapter().getItemCount());
        final TextView score = live.findViewById(R.id.tv_score);
        assertEquals("341/6", score.getText().toString());
        // Clearing the score means the wait below passes only once the refresh has fetched the
        // mini score again, not because the old text was still there.
        score.setText("");
        SwipeRefreshLayout swipe = live.findViewById(R.id.swipeRefresh);
        AppRunner.pull(swipe);
        assertTrue(AppRunner.waitFor(() -> "341/6".equals(score.getText().toString())));
        assertEquals("Alex Brennan", text(live, R.id.tv_st_batsman));
        assertFalse(swipe.isRefreshing());

        // A match at stumps shows its status in brown_500 on the scorecard.
        TextView status = tab(summary, 2).findViewById(R.id.tv_status);
        assertEquals("Day 2: Stumps", status.getText().toString());
        assertEquals(summary.getResources().getColor(R.color.brown_500), status.getCurrentTextColor());
    }

    @Test
    public void scoreCardShowsOnePanelAnInningsTheLastOpen() throws Exception {
        MatchSummeryActivity summary = open(0, 0, 1001);
        View card = tab(summary, 2);
        TextView status = card.findViewById(R.id.tv_status);
        assertEquals("India need 64 runs in 68 balls", status.getText().toString());
        // An unfinished chase shows its status in red_700.
        assertEquals(summary.getResources().getColor(R.color.red_700), status.getCurrentTextColor());

        RecyclerView list = card.findViewById(R.id.recycler_score);
        // One panel per innings. Only the last, current innings starts expanded.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = panel(list, 0);
        View last = panel(list, 1);
        assertEquals("AUS", text(first, R.id.tv_team));
        assertEquals("287-10(49.4)", text(first, R.id.tv_score));
        assertEquals(View.GONE, first.findViewById(R.id.expansionLayout).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.expansionLayout).getVisibility());

        // Six batsman rows for a 224/4 innings. The first row carries the dismissal text as a
        // sixth field.
        ViewGroup batsmen = last.findViewById(R.id.linear_batsman);
        assertEquals(6, batsmen.getChildCount());
        assertEquals(Arrays.asList("Arjun Mehra", "12", "18", "2", "0", "c Brennan b Thorburn"), AppRunner.texts(batsmen.getChildAt(0)));
        assertEquals("14", text(last, R.id.tv_extra_run));
        assertEquals("b 0, lb 4, w 9, nb 1, p 0", text(last, R.id.tv_extras));
        assertEquals("224-4(38.4)", text(last, R.id.tv_total));
        assertEquals("Yet to bat", text(last, R.id.tv_nb_lable));
        assertEquals("Ravi Shekhawat, Deepak Sandhu, Mohit Saini, Ankit Tiwari, Akash Malik", text(last, R.id.tv_nb));
        ViewGroup bowlers = last.findViewById(R.id.linear_bowler);
        assertEquals(6, bowlers.getChildCount());
        assertEquals(Arrays.asList("Sean Mackay", "8", "0", "41", "0"), AppRunner.texts(bowlers.getChildAt(0)));
        ViewGroup fow = last.findViewById(R.id.linear_fow_container);
        // Four fall-of-wicket rows, one for each of the four wickets down.
        assertEquals(4, fow.getChildCount());
        assertEquals(Arrays.asList("Arjun Mehra", "25 - 1", "5.2"), AppRunner.texts(fow.getChildAt(0)));

        ((View) first.findViewById(R.id.tv_team).getParent()).performClick();
        AppRunner.settle();
        assertEquals(View.VISIBLE, first.findViewById(R.id.expansionLayout).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.expansionLayout).getVisibility());
        // The all-out first innings (287-10) lists all 11 batsmen.
        assertEquals(11, ((ViewGroup) first.findViewById(R.id.linear_batsman)).getChildCount());
    }

    @Test
    public void completeScoreCardHidesWhatAnInningsLacksKeepsRowsOnRebindAndRefreshes() throws Exception {
        // Match 1002 (Home tab 0, row 1) is complete, and its status shows in blue_700.
        MatchSummeryActivity summary = open(0, 1, 1002);
        View card = tab(summary, 2);
        assertEquals(summary.getResources().getColor(R.color.blue_700), ((TextView) card.findViewById(R.id.tv_status)).getCurrentTextColor());
        final RecyclerView list = card.findViewById(R.id.recycler_score);
        View second = panel(list, 1);
        // This second innings has no yet-to-bat list and no fall of wickets, so both the labels
        // and the containers are hidden.
        assertEquals(View.GONE, second.findViewById(R.id.tv_nb_lable).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_nb).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.linear_fow).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.linear_fow_container).getVisibility());
        assertEquals("Did not bat", text(panel(list, 0), R.id.tv_nb_lable));

        // Forcing a rebind must not add the batsman, bowler or wicket rows a second time. The
        // counts after it (10 and 7 batsmen, 6 bowlers, 8 wickets) are those of a single bind.
        list.getAdapter().notifyDataSetChanged();
        AppRunner.settle();
        for (int i = 0; i < 2; i++) {
            View p = panel(list, i);
            assertEquals(i == 0 ? 10 : 7, ((ViewGroup) p.findViewById(R.id.linear_batsman)).getChildCount());
            assertEquals(6, ((ViewGroup) p.findViewById(R.id.linear_bowler)).getChildCount());
        }
        assertEquals(8, ((ViewGroup) panel(list, 0).findViewById(R.id.linear_fow_container)).getChildCount());

        // The refresh is expected to set a new adapter. The wait therefore compares identity and
        // also waits for both panels to be laid out again.
        final RecyclerView.Adapter before = list.getAdapter();
        SwipeRefreshLayout swipe = card.findViewById(R.id.swipeRefresh);
        AppRunner.pull(swipe);
        assertTrue(AppRunner.waitFor(() -> list.getAdapter() != before && list.getChildCount() == 2));
        assertFalse(swipe.isRefreshing());
        // After the refresh the last innings is expanded again with its rows rebuilt once.
        assertEquals(View.VISIBLE, panel(list, 1).findViewById(R.id.expansionLayout).getVisibility());
        assertEquals(7, ((ViewGroup) panel(list, 1).findViewById(R.id.linear_batsman)).getChildCount());
    }
}
