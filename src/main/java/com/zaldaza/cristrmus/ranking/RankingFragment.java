/*
 * Downloads team rankings and then player rankings as JSON, parses both into twelve public static
 * lists split by format (Test, ODI, T20) and by category (team, batsman, bowler, all-rounder), and
 * then builds a four-tab pager. onCreateView binds the views and starts the load. The player
 * request is sent only after the team request returns a non-null body. parseResponse runs only
 * after both bodies arrive. The static lists are replaced with new instances on every parse, and
 * the tab fragments are created only after that parse finishes without a JSON error.
 */
package com.zaldaza.cristrmus.ranking;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;
import com.zaldaza.cristrmus.ranking.fragment.AllrounderFragment;
import com.zaldaza.cristrmus.ranking.fragment.BowlerFragment;
import com.zaldaza.cristrmus.ranking.fragment.PlayerFragment;
import com.zaldaza.cristrmus.ranking.fragment.TeamFragment;
import com.zaldaza.cristrmus.ranking.model.ModelPlayerRank;
import com.zaldaza.cristrmus.ranking.model.ModelTeamRank;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; initViews looks up the progress bar, tabs and pager
     * inside it, so it must be set first.
     */
    View v;
    /**
     * Hosting activity, used for the connectivity check, both HTTP tasks and every toast.
     */
    Context mContext;
    /**
     * Raw response bodies of the team and player requests. The first is stored before the second
     * request starts so that parseResponse can read both together.
     */
    String team_ranking, player_ranking;

    /**
     * Team rankings per format. These are static, so they are shared by every instance of this
     * fragment and readable from other classes; parseResponse reassigns each one, so a reference
     * kept from before a reload still points at the old list.
     */
    public static ArrayList<ModelTeamRank> testTeamRank = new ArrayList<>();
    public static ArrayList<ModelTeamRank> odiTeamRank = new ArrayList<>();
    public static ArrayList<ModelTeamRank> t20TeamRank = new ArrayList<>();

    /**
     * Batsman rankings per format, filled from each format's "batting" section of the player
     * response.
     */
    public static ArrayList<ModelPlayerRank> testBatsmanRank = new ArrayList<>();
    public static ArrayList<ModelPlayerRank> odiBatsmanRank = new ArrayList<>();
    public static ArrayList<ModelPlayerRank> t20BatsmanRank = new ArrayList<>();

    /**
     * Bowler rankings per format, filled from each format's "bowling" section.
     */
    public static ArrayList<ModelPlayerRank> testBowlerRank = new ArrayList<>();
    public static ArrayList<ModelPlayerRank> odiBowlerRank = new ArrayList<>();
    public static ArrayList<ModelPlayerRank> t20BowlerRank = new ArrayList<>();

    /**
     * All-rounder rankings per format, filled from each format's "allrounder" section.
     */
    public static ArrayList<ModelPlayerRank> testAllRounderRank = new ArrayList<>();
    public static ArrayList<ModelPlayerRank> odiAllRounderRank = new ArrayList<>();
    public static ArrayList<ModelPlayerRank> t20AllRounderRank = new ArrayList<>();

    private ProgressBar progressBar;
    private TabLayout tabs;
    private ViewPager viewpager;
    /**
     * Child manager of this fragment. It is handed to the pager adapter so that the tab fragments
     * are nested inside this fragment rather than in the activity.
     */
    FragmentManager childFragmentManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null parent means the view is not attached here and the root's layout_* attributes
        // are not resolved against the container.
        v = inflater.inflate(R.layout.fragment_ranking, null);
        mContext = getActivity();
        childFragmentManager = getChildFragmentManager();
        // Views are bound before the load starts because the network callbacks touch the progress
        // bar, tabs and pager.
        initViews();
        initData();
        return v;
    }

    private void initViews() {
        progressBar = v.findViewById(R.id.progressbar);
        tabs = v.findViewById(R.id.tabs);
        viewpager = v.findViewById(R.id.viewpager);

        // With four pages, a limit of 3 keeps every page within range of any current position, so
        // all four tab fragments stay alive once they are created.
        viewpager.setOffscreenPageLimit(3);
    }

    private void initData() {
        loadData();
    }

    /**
     * Chains two requests: team ranks, then player ranks. Any failure or null body ends the chain,
     * and the pager is never set up on that path.
     */
    private void loadData() {
        // When offline, no request is made; only the "No Internet" toast appears, and the tabs
        // stay as the layout defines them.
        if (AppHelper.isOnline(mContext)) {
            new HttpAsyncTask(mContext, new HttpAsyncTask.HttpTaskListener() {
                @Override
                public void onStart() {
                    // The bar is shown once, when the first request starts; the inner onStart
                    // leaves it alone because it is already visible.
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    // A failed team request hides the bar without a toast and skips the player
                    // request.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String result) {
                    Log.i("onSuccess", "onSuccess: " + result);
                    // A null team body stops the chain here, so player_ranking is never fetched.
                    if (result != null) {
                        team_ranking = result;
                        // Nesting the second task inside the first one's success callback makes
                        // the two requests strictly sequential.
                        new HttpAsyncTask(mContext, new HttpAsyncTask.HttpTaskListener() {
                            @Override
                            public void onStart() { }

                            @Override
                            public void onFailed() {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(String result) {
                                // The bar is hidden before the null check, so it disappears on
                                // both outcomes of the player request.
                                progressBar.setVisibility(View.GONE);
                                Log.i("onSuccess", "onSuccess: " + result);
                                if (result != null) {
                                    player_ranking = result;
                                    // Both team_ranking and player_ranking are non-null at this
                                    // point, which parseResponse needs.
                                    parseResponse();
                                } else
                                    Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                            }
                        }).execute(Constant.player_ranks);
                    } else
                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                }
            }).execute(Constant.team_ranks);
        } else
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds all twelve static lists from the two stored bodies and then installs the pager. The
     * JSON must be an object keyed by "TEST", "ODI" and "T20".
     */
    private void parseResponse() {
        // New lists instead of clear(): this drops earlier data and leaves any old references
        // unchanged. If parsing later throws, the lists hold only the entries added before the
        // error.
        testTeamRank = new ArrayList<>();
        odiTeamRank = new ArrayList<>();
        t20TeamRank = new ArrayList<>();

        testBatsmanRank = new ArrayList<>();
        odiBatsmanRank = new ArrayList<>();
        t20BatsmanRank = new ArrayList<>();

        testBowlerRank = new ArrayList<>();
        odiBowlerRank = new ArrayList<>();
        t20BowlerRank = new ArrayList<>();

        testAllRounderRank = new ArrayList<>();
        odiAllRounderRank = new ArrayList<>();
        t20AllRounderRank = new ArrayList<>();

        // One try covers both documents. A JSONException anywhere stops all later parsing, skips
        // the pager setup and shows "Server error".
        try {
            JSONObject jsonObject = new JSONObject(team_ranking);

            // isNull is true for a missing key or a JSON null, so an absent format just leaves its
            // list empty. Once the format is present, a missing "teamCurrentRanks" array throws.
            if (!jsonObject.isNull("TEST")) {
                JSONObject test = jsonObject.getJSONObject("TEST");
                JSONArray team_rank = test.getJSONArray("teamCurrentRanks");

                // One model per array element, in array order, each tagged with its format type so
                // the three team lists stay distinguishable.
                for (int i = 0; i < team_rank.length(); i++) {
                    ModelTeamRank teamRank = new ModelTeamRank();
                    teamRank.setType(Constant.TYPE_TEST);
                    JSONObject object = team_rank.getJSONObject(i);

                    // getString also accepts numbers, so a currentRank of 1 is stored as "1".
                    // Absent or null fields are skipped, leaving the model's own default.
                    if (!object.isNull("id")) teamRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) teamRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) teamRank.setName(object.getString("name"));
                    if (!object.isNull("currentPoints")) teamRank.setCurrentPoints(object.getString("currentPoints"));
                    if (!object.isNull("currentRating")) teamRank.setCurrentRating(object.getString("currentRating"));
                    if (!object.isNull("matches")) teamRank.setMatches(object.getString("matches"));

                    testTeamRank.add(teamRank);
                }
            }

            // Same shape as the TEST block; fills the ODI team list.
            if (!jsonObject.isNull("ODI")) {
                JSONObject odi = jsonObject.getJSONObject("ODI");
                JSONArray team_rank = odi.getJSONArray("teamCurrentRanks");

                for (int i = 0; i < team_rank.length(); i++) {
                    ModelTeamRank teamRank = new ModelTeamRank();
                    teamRank.setType(Constant.TYPE_ODI);
                    JSONObject object = team_rank.getJSONObject(i);

                    if (!object.isNull("id")) teamRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) teamRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) teamRank.setName(object.getString("name"));
                    if (!object.isNull("currentPoints")) teamRank.setCurrentPoints(object.getString("currentPoints"));
                    if (!object.isNull("currentRating")) teamRank.setCurrentRating(object.getString("currentRating"));
                    if (!object.isNull("matches")) teamRank.setMatches(object.getString("matches"));

                    odiTeamRank.add(teamRank);
                }
            }

            // Same shape again; fills the T20 team list.
            if (!jsonObject.isNull("T20")) {
                JSONObject t20 = jsonObject.getJSONObject("T20");
                JSONArray team_rank = t20.getJSONArray("teamCurrentRanks");

                for (int i = 0; i < team_rank.length(); i++) {
                    ModelTeamRank teamRank = new ModelTeamRank();
                    teamRank.setType(Constant.TYPE_T20);
                    JSONObject object = team_rank.getJSONObject(i);

                    if (!object.isNull("id")) teamRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) teamRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) teamRank.setName(object.getString("name"));
                    if (!object.isNull("currentPoints")) teamRank.setCurrentPoints(object.getString("currentPoints"));
                    if (!object.isNull("currentRating")) teamRank.setCurrentRating(object.getString("currentRating"));
                    if (!object.isNull("matches")) teamRank.setMatches(object.getString("matches"));

                    t20TeamRank.add(teamRank);
                }
            }

            // The variable is reused for the player document. All three team lists are complete by
            // now, so a player parse error keeps them filled.
            jsonObject = new JSONObject(player_ranking);

            // Within a present format, "batting", "bowling" and "allrounder" are all required.
            // getJSONObject throws on a missing one and aborts everything after it.
            if (!jsonObject.isNull("TEST")) {
                JSONObject test = jsonObject.getJSONObject("TEST");

                JSONObject batting = test.getJSONObject("batting");
                JSONArray batting_rank = batting.getJSONArray("playerCurrentRanks");

                for (int i = 0; i < batting_rank.length(); i++) {
                    // Player models get no type tag; the list they land in is the only record of
                    // their format and category.
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject object = batting_rank.getJSONObject(i);

                    // Same null-skipping rule as the team entries, with "country" in place of
                    // points and matches.
                    if (!object.isNull("id")) playerRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) playerRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) playerRank.setName(object.getString("name"));
                    if (!object.isNull("country")) playerRank.setCountry(object.getString("country"));
                    if (!object.isNull("currentRating")) playerRank.setCurrentRating(object.getString("currentRating"));

                    testBatsmanRank.add(playerRank);
                }

                // The bowling section is parsed just like batting and feeds the Test bowler list.
                JSONObject bowling = test.getJSONObject("bowling");
                JSONArray bowling_rank = bowling.getJSONArray("playerCurrentRanks");

                for (int i = 0; i < bowling_rank.length(); i++) {
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject object = bowling_rank.getJSONObject(i);

                    if (!object.isNull("id")) playerRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) playerRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) playerRank.setName(object.getString("name"));
                    if (!object.isNull("country")) playerRank.setCountry(object.getString("country"));
                    if (!object.isNull("currentRating")) playerRank.setCurrentRating(object.getString("currentRating"));

                    testBowlerRank.add(playerRank);
                }

                // The all-rounder section, parsed the same way, feeds the Test all-rounder list.
                JSONObject allround = test.getJSONObject("allrounder");
                JSONArray allround_rank = allround.getJSONArray("playerCurrentRanks");

                for (int i = 0; i < allround_rank.length(); i++) {
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject object = allround_rank.getJSONObject(i);

                    if (!object.isNull("id")) playerRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) playerRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) playerRank.setName(object.getString("name"));
                    if (!object.isNull("country")) playerRank.setCountry(object.getString("country"));
                    if (!object.isNull("currentRating")) playerRank.setCurrentRating(object.getString("currentRating"));

                    testAllRounderRank.add(playerRank);
                }
            }

            // The ODI object is held in a local named test. Same three sections, feeding the ODI
            // lists.
            if (!jsonObject.isNull("ODI")) {
                JSONObject test = jsonObject.getJSONObject("ODI");

                JSONObject batting = test.getJSONObject("batting");
                JSONArray batting_rank = batting.getJSONArray("playerCurrentRanks");

                for (int i = 0; i < batting_rank.length(); i++) {
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject object = batting_rank.getJSONObject(i);

                    if (!object.isNull("id")) playerRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) playerRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) playerRank.setName(object.getString("name"));
                    if (!object.isNull("country")) playerRank.setCountry(object.getString("country"));
                    if (!object.isNull("currentRating")) playerRank.setCurrentRating(object.getString("currentRating"));

                    odiBatsmanRank.add(playerRank);
                }

                JSONObject bowling = test.getJSONObject("bowling");
                JSONArray bowling_rank = bowling.getJSONArray("playerCurrentRanks");

                for (int i = 0; i < bowling_rank.length(); i++) {
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject object = bowling_rank.getJSONObject(i);

                    if (!object.isNull("id")) playerRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) playerRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) playerRank.setName(object.getString("name"));
                    if (!object.isNull("country")) playerRank.setCountry(object.getString("country"));
                    if (!object.isNull("currentRating")) playerRank.setCurrentRating(object.getString("currentRating"));

                    odiBowlerRank.add(playerRank);
                }

                JSONObject allround = test.getJSONObject("allrounder");
                JSONArray allround_rank = allround.getJSONArray("playerCurrentRanks");

                for (int i = 0; i < allround_rank.length(); i++) {
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject object = allround_rank.getJSONObject(i);

                    if (!object.isNull("id")) playerRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) playerRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) playerRank.setName(object.getString("name"));
                    if (!object.isNull("country")) playerRank.setCountry(object.getString("country"));
                    if (!object.isNull("currentRating")) playerRank.setCurrentRating(object.getString("currentRating"));

                    odiAllRounderRank.add(playerRank);
                }
            }

            // The T20 object is likewise held in test. Same three sections, feeding the T20 lists.
            if (!jsonObject.isNull("T20")) {
                JSONObject test = jsonObject.getJSONObject("T20");

                JSONObject batting = test.getJSONObject("batting");
                JSONArray batting_rank = batting.getJSONArray("playerCurrentRanks");

                for (int i = 0; i < batting_rank.length(); i++) {
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject object = batting_rank.getJSONObject(i);

                    if (!object.isNull("id")) playerRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) playerRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) playerRank.setName(object.getString("name"));
                    if (!object.isNull("country")) playerRank.setCountry(object.getString("country"));
                    if (!object.isNull("currentRating")) playerRank.setCurrentRating(object.getString("currentRating"));

                    t20BatsmanRank.add(playerRank);
                }

                JSONObject bowling = test.getJSONObject("bowling");
                JSONArray bowling_rank = bowling.getJSONArray("playerCurrentRanks");

                for (int i = 0; i < bowling_rank.length(); i++) {
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject object = bowling_rank.getJSONObject(i);

                    if (!object.isNull("id")) playerRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) playerRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) playerRank.setName(object.getString("name"));
                    if (!object.isNull("country")) playerRank.setCountry(object.getString("country"));
                    if (!object.isNull("currentRating")) playerRank.setCurrentRating(object.getString("currentRating"));

                    t20BowlerRank.add(playerRank);
                }

                JSONObject allround = test.getJSONObject("allrounder");
                JSONArray allround_rank = allround.getJSONArray("playerCurrentRanks");

                for (int i = 0; i < allround_rank.length(); i++) {
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject object = allround_rank.getJSONObject(i);

                    if (!object.isNull("id")) playerRank.setId(object.getString("id"));
                    if (!object.isNull("currentRank")) playerRank.setCurr_rank(object.getString("currentRank"));
                    if (!object.isNull("name")) playerRank.setName(object.getString("name"));
                    if (!object.isNull("country")) playerRank.setCountry(object.getString("country"));
                    if (!object.isNull("currentRating")) playerRank.setCurrentRating(object.getString("currentRating"));

                    t20AllRounderRank.add(playerRank);
                }
            }

            // Reached only when both documents parse without error, so the tab fragments are
            // created after all twelve lists are final. Each successful parse builds a new
            // adapter.
            setupViewPager(viewpager);
            // The tab labels come from the adapter's getPageTitle. The tabs are made visible only
            // once they are linked to the pager.
            tabs.setupWithViewPager(viewpager);
            tabs.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
        }

        // These logs run after success and after a JSON error alike, and report the team list
        // sizes as they stand.
        Log.i("TEAM_RANKING", "parseResponse: " + team_ranking);
        Log.i("PLAYER_RANKING", "parseResponse: " + player_ranking);
        Log.i("SIZEEEEE", testTeamRank.size() + " " + odiTeamRank.size() + " " + t20TeamRank.size());
    }

    /**
     * Tab order follows the order of the addFragment calls: position 0 is BATSMAN, 1 BOWLER, 2 ALL
     * ROUNDER and 3 TEAM.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(childFragmentManager);
        adapter.addFragment(new PlayerFragment(), "BATSMAN");
        adapter.addFragment(new BowlerFragment(), "BOWLER");
        adapter.addFragment(new AllrounderFragment(), "ALL ROUNDER");
        adapter.addFragment(new TeamFragment(), "TEAM");
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds pages and titles in two parallel lists, where index i of each describes the same page.
     * addFragment keeps them the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the instance built in setupViewPager. FragmentPagerAdapter calls this only for a
         * position whose fragment the manager does not already hold.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * The count equals the number of addFragment calls, which is four as set up here.
         */
        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Here every call happens before setAdapter, so the pager sees the full list when it first
         * asks for the count.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * The title is looked up by the same index as the page in getItem, so position 2 yields
         * "ALL ROUNDER".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
