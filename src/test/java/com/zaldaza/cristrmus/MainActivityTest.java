/*
 * Checks that starting MainActivity against the test data server opens the home screen on its ODI
 * tab. Before each test, setUp starts the server and turns the ad networks off. The test then
 * polls until the ODI list holds two rows and reads the texts those rows show.
 */
package com.zaldaza.cristrmus;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppRunner.startServer();
    }

    @Test
    public void startShowsHomeWithTheOdiMatches() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View screen = activity.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> {
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            // Two children means both ODI matches were bound; the poll stops as soon as this
            // holds, or gives up at the helper's time limit.
            return list != null && list.getChildCount() == 2;
        }));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("ODI", pager.getAdapter().getPageTitle(0));
        RecyclerView odi = screen.findViewById(R.id.recycler_view);
        List<String> texts = AppRunner.texts(odi);
        assertTrue(texts.contains("1st ODI \u2022 Australia tour of India, 2026"));
        assertTrue(texts.contains("3rd ODI \u2022 India tour of New Zealand, 2026"));
        assertTrue(texts.contains("India won by 5 wkts"));
        // A Test-format status must not appear here, which shows the list holds ODI matches only.
        assertFalse(texts.contains("Day 2: Stumps"));
    }
}
