/*
 * Loads the list of current matches each time the fragment resumes and shows it in a tabbed pager.
 * loadMatches checks connectivity, then requests Constant.currentmatches through HttpAsyncTask.
 * parseResponse turns the JSON array into CurrentMatches objects in the static currentMatches list
 * and hands that same list to four child pages (ODI, T20, LIVE, TEST). The progress bar is shown
 * by the task's onStart and hidden again when offline, on failure, on a null response and after
 * parsing. The views looked up in onViewCreated must exist before onResume calls loadMatches,
 * because the callbacks use progressbar, viewPager and tabLayout.
 */
package com.zaldaza.cristrmus.current_match.fragment;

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
import com.zaldaza.cristrmus.WatchLiveFragment;
import com.zaldaza.cristrmus.current_match.model.CurrentMatches;
import com.zaldaza.cristrmus.current_match.subfragments.ODIFragment;
import com.zaldaza.cristrmus.current_match.subfragments.T20Fragment;
import com.zaldaza.cristrmus.current_match.subfragments.TESTFragment;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private Context mContext;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Static and public, so one list is shared by every instance of this class and by any code
     * that reads it. parseResponse assigns a fresh list rather than clearing this one, so a list
     * object handed out earlier is not emptied by a later load.
     */
    public static ArrayList<CurrentMatches> currentMatches = new ArrayList<>();
    private ProgressBar progressbar;
    /**
     * Index of the page last selected in the pager, in adapter order (0 ODI, 1 T20, 2 LIVE, 3
     * TEST). It survives a reload, so setupViewPager reopens the same tab after the adapter is
     * rebuilt.
     */
    public int selected = 0;

    public HomeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public boolean isFirstTime=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getActivity();

        viewPager = view.findViewById(R.id.viewpager);
        // With four pages, a limit of 3 keeps every other page alive from any position. For
        // example, from page 0 it keeps pages 1 to 3 in memory instead of destroying and
        // recreating them on swipes.
        viewPager.setOffscreenPageLimit(3);

        tabLayout = view.findViewById(R.id.tabs);

        progressbar = view.findViewById(R.id.progressbar);
        // Only onPageSelected does work; the other two callbacks are required by the interface and
        // left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Example: swiping to the LIVE tab sets selected to 2, and the next successful
                // load reopens index 2.
                selected = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Runs from onResume, so every return to this fragment re-fetches the matches and rebuilds the
     * pager on success.
     */
    private void loadMatches() {
        // When offline, no request is made and the progress bar is hidden immediately, so it never
        // stays visible.
        if (AppHelper.isOnline(mContext)) {
            new HttpAsyncTask(getActivity(), new HttpAsyncTask.HttpTaskListener() {

                @Override
                public void onStart() {
                    progressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String response) {
                    Log.i("onSuccess", "onSuccess: " + response);
                    // A null body is treated as the server not answering; a non-null body goes to
                    // parseResponse, which hides the progress bar itself.
                    if (response != null) {
                        parseResponse(response);
                    } else {
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                    }
                }


            }).execute(Constant.currentmatches);
        } else {
            progressbar.setVisibility(View.GONE);
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds one CurrentMatches per array element, reading the top-level ids, then the nested
     * header, miniscore and team objects. Every read is guarded by isNull, so a key that is absent
     * or holds JSON null simply leaves that setter uncalled. Any JSONException stops the loop, but
     * the matches already added stay in the list and are still shown. Example: if the third of
     * three elements holds a non-object "header", two matches are displayed.
     */
    private void parseResponse(String response) {
        try {
            // A new list for each parse, so matches from the previous load never mix with this
            // response.
            currentMatches = new ArrayList<>();
            // A body that is not a JSON array throws here, leaving currentMatches empty and
            // leading to the "Server error" toast below.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject j = jsonArray.getJSONObject(i);
                CurrentMatches matches = new CurrentMatches();
                // isNull is true both for a missing key and for an explicit null value, so each
                // check also guards against absent fields.
                if (!j.isNull("matchId")) {
                    matches.setMatchId(j.getInt("matchId"));
                }
                if (!j.isNull("srsid")) {
                    matches.setSrsid(j.getInt("srsid"));
                }
                if (!j.isNull("srs")) {
                    matches.setSrs(j.getString("srs"));
                }
                if (!j.isNull("datapath")) {
                    matches.setDatapath(j.getString("datapath"));
                }
                // The header object carries the timing, venue, type and status fields. If the key
                // is present but not an object, getJSONObject throws and parsing ends.
                if (!j.isNull("header")) {
                    JSONObject header = j.getJSONObject("header");
                    if (!header.isNull("start_time")) {
                        // org.json's getLong also accepts a numeric string and converts it, and
                        // throws only when the value cannot be read as a number.
                        matches.setStart_time(header.getLong("start_time"));
                    }
                    if (!header.isNull("end_time")) {
                        matches.setEnd_time(header.getLong("end_time"));
                    }
                    if (!header.isNull("startdt")) {
                        matches.setStartdt(header.getString("startdt"));
                    }
                    if (!header.isNull("stTme")) {
                        matches.setStTme(header.getString("stTme"));
                    }
                    if (!header.isNull("stTmeGMT")) {
                        matches.setStTmeGMT(header.getString("stTmeGMT"));
                    }
                    if (!header.isNull("enddt")) {
                        matches.setEnddt(header.getString("enddt"));
                    }
                    if (!header.isNull("type")) {
                        matches.setType(header.getString("type"));
                    }
                    if (!header.isNull("mnum")) {
                        matches.setMnum(header.getString("mnum"));
                    }
                    if (!header.isNull("mchDesc")) {
                        matches.setMchDesc(header.getString("mchDesc"));
                    }
                    if (!header.isNull("mchState")) {
                        matches.setMchState(header.getString("mchState"));
                    }
                    if (!header.isNull("TW")) {
                        matches.setTW(header.getString("TW"));
                    }
                    if (!header.isNull("decisn")) {
                        matches.setDecisn(header.getString("decisn"));
                    }
                    if (!header.isNull("grnd")) {
                        matches.setGrnd(header.getString("grnd"));
                    }
                    if (!header.isNull("vzone")) {
                        matches.setVzone(header.getString("vzone"));
                    }
                    if (!header.isNull("vcity")) {
                        matches.setVcity(header.getString("vcity"));
                    }
                    if (!header.isNull("vcountry")) {
                        matches.setVcountry(header.getString("vcountry"));
                    }
                    if (!header.isNull("status")) {
                        matches.setStatus(header.getString("status"));
                    }
                    if (!header.isNull("addnStatus")) {
                        matches.setAddnStatus(header.getString("addnStatus"));
                    }
                    if (!header.isNull("MOM")) {
                        matches.setMOM(header.getString("MOM"));
                    }
                    if (!header.isNull("NoOfIngs")) {
                        matches.setNoOfIngs(header.getString("NoOfIngs"));
                    }
                }
                // The hasMiniScore flag tells consumers whether the score fields below were filled
                // in or left unset for this match.
                if (!j.isNull("miniscore")) {
                    matches.setHasMiniScore(true);
                    JSONObject miniscore = j.getJSONObject("miniscore");
                    if (!miniscore.isNull("batteamid")) {
                        matches.setBatteamid(miniscore.getString("batteamid"));
                    }
                    if (!miniscore.isNull("batteamscore")) {
                        matches.setBatteamscore(miniscore.getString("batteamscore"));
                    }
                    if (!miniscore.isNull("bowlteamid")) {
                        matches.setBowlteamid(miniscore.getString("bowlteamid"));
                    }
                    if (!miniscore.isNull("bowlteamscore")) {
                        matches.setBowlteamscore(miniscore.getString("bowlteamscore"));
                    }
                    if (!miniscore.isNull("overs")) {
                        matches.setOvers(miniscore.getString("overs"));
                    }
                    if (!miniscore.isNull("bowlteamovers")) {
                        matches.setBowlteamovers(miniscore.getString("bowlteamovers"));
                    }
                    if (!miniscore.isNull("rrr")) {
                        matches.setRrr(miniscore.getString("rrr"));
                    }
                    if (!miniscore.isNull("crr")) {
                        matches.setCrr(miniscore.getString("crr"));
                    }
                    if (!miniscore.isNull("cprtshp")) {
                        matches.setCprtshp(miniscore.getString("cprtshp"));
                    }
                    if (!miniscore.isNull("prevOvers")) {
                        matches.setPrevOvers(miniscore.getString("prevOvers"));
                    }
                    if (!miniscore.isNull("lWkt")) {
                        matches.setlWkt(miniscore.getString("lWkt"));
                    }
                    if (!miniscore.isNull("oversleft")) {
                        matches.setOversleft(miniscore.getString("oversleft"));
                    }
                    // The striker, non-striker, bowler and nsbowler blocks each flatten one nested
                    // object into prefixed setters on the same CurrentMatches.
                    if (!miniscore.isNull("striker")) {
                        JSONObject striker = miniscore.getJSONObject("striker");
                        if (!striker.isNull("fullName")) {
                            matches.setStriker_fullName(striker.getString("fullName"));
                        }
                        if (!striker.isNull("runs")) {
                            matches.setStriker_runs(striker.getString("runs"));
                        }
                        if (!striker.isNull("balls")) {
                            matches.setStriker_balls(striker.getString("balls"));
                        }
                        if (!striker.isNull("fours")) {
                            matches.setStriker_fours(striker.getString("fours"));
                        }
                        if (!striker.isNull("sixes")) {
                            matches.setStriker_sixes(striker.getString("sixes"));
                        }
                    }
                    if (!miniscore.isNull("nonStriker")) {
                        JSONObject nonStriker = miniscore.getJSONObject("nonStriker");
                        if (!nonStriker.isNull("fullName")) {
                            matches.setNonStriker_fullName(nonStriker.getString("fullName"));
                        }
                        if (!nonStriker.isNull("runs")) {
                            matches.setNonStriker_runs(nonStriker.getString("runs"));
                        }
                        if (!nonStriker.isNull("balls")) {
                            matches.setNonStriker_balls(nonStriker.getString("balls"));
                        }
                        if (!nonStriker.isNull("fours")) {
                            matches.setNonStriker_fours(nonStriker.getString("fours"));
                        }
                        if (!nonStriker.isNull("sixes")) {
                            matches.setNonStriker_sixes(nonStriker.getString("sixes"));
                        }
                    }
                    if (!miniscore.isNull("bowler")) {
                        JSONObject bowler = miniscore.getJSONObject("bowler");
                        if (!bowler.isNull("fullName")) {
                            matches.setBowler_fullName(bowler.getString("fullName"));
                        }
                        if (!bowler.isNull("overs")) {
                            matches.setBowler_overs(bowler.getString("overs"));
                        }
                        if (!bowler.isNull("maidens")) {
                            matches.setBowler_maidens(bowler.getString("maidens"));
                        }
                        if (!bowler.isNull("runs")) {
                            matches.setBowler_runs(bowler.getString("runs"));
                        }
                        if (!bowler.isNull("wicket")) {
                            matches.setBowler_wicket(bowler.getString("wicket"));
                        }
                    }
                    if (!miniscore.isNull("nsbowler")) {
                        JSONObject nsbowler = miniscore.getJSONObject("nsbowler");
                        if (!nsbowler.isNull("fullName")) {
                            matches.setNsbowler_fullName(nsbowler.getString("fullName"));
                        }
                        if (!nsbowler.isNull("overs")) {
                            matches.setNsbowler_overs(nsbowler.getString("overs"));
                        }
                        if (!nsbowler.isNull("maidens")) {
                            matches.setNsbowler_maidens(nsbowler.getString("maidens"));
                        }
                        if (!nsbowler.isNull("runs")) {
                            matches.setNsbowler_runs(nsbowler.getString("runs"));
                        }
                        if (!nsbowler.isNull("wicket")) {
                            matches.setNsbowler_wicket(nsbowler.getString("wicket"));
                        }
                    }
                } else {
                    matches.setHasMiniScore(false);
                }

                // Both "name" and "fName" write to setTeam1_fName, and "fName" is read second, so
                // it wins when both are present. Example: name "A" and fName "B" leave "B" stored.
                if (!j.isNull("team1")) {
                    JSONObject team1 = j.getJSONObject("team1");
                    if (!team1.isNull("id")) {
                        matches.setTeam1_id(team1.getString("id"));
                    }
                    if (!team1.isNull("name")) {
                        matches.setTeam1_fName(team1.getString("name"));
                    }
                    if (!team1.isNull("fName")) {
                        matches.setTeam1_fName(team1.getString("fName"));
                    }
                    if (!team1.isNull("sName")) {
                        matches.setTeam1_sName(team1.getString("sName"));
                    }
                    if (!team1.isNull("flag")) {
                        matches.setTeam1_flag(team1.getString("flag"));
                    }
                }
                // Same rules as team1, including "fName" overriding "name".
                if (!j.isNull("team2")) {
                    JSONObject team2 = j.getJSONObject("team2");
                    if (!team2.isNull("id")) {
                        matches.setTeam2_id(team2.getString("id"));
                    }
                    if (!team2.isNull("name")) {
                        matches.setTeam2_fName(team2.getString("name"));
                    }
                    if (!team2.isNull("fName")) {
                        matches.setTeam2_fName(team2.getString("fName"));
                    }
                    if (!team2.isNull("sName")) {
                        matches.setTeam2_sName(team2.getString("sName"));
                    }
                    if (!team2.isNull("flag")) {
                        matches.setTeam2_flag(team2.getString("flag"));
                    }
                }
                // Added even when none of the expected keys were present, so an element with no
                // known fields still becomes an entry with only defaults.
                currentMatches.add(matches);
            }

        } catch (JSONException e) {
            // The parse error is only logged; the steps below still run with whatever was parsed.
            e.printStackTrace();
        }

        // Hidden here for both the parsed and the failed case, since this is the end of the
        // success path.
        progressbar.setVisibility(View.GONE);

        // An empty result leaves the pager and tabs as they were and only shows a toast.
        if (currentMatches.size() > 0) {
            setupViewPager(viewPager);
            // The tab titles come from ViewPagerAdapter.getPageTitle, so they follow the order of
            // the addFragment calls.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a new adapter on every successful load, so each page is created with the freshly
     * parsed list. The order of addFragment calls fixes the tab positions that selected refers to.
     * Any exception in this block is caught and not reported further.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
        // The child fragment manager is used because the pages are nested inside this fragment,
        // not inside the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(ODIFragment.newInstance("ODI", currentMatches), "ODI");
        adapter.addFragment(T20Fragment.newInstance("T20", currentMatches), "T20");
        adapter.addFragment(WatchLiveFragment.newInstance("LIVE", currentMatches), "LIVE");
        adapter.addFragment(TESTFragment.newInstance("TEST", currentMatches), "TEST");
        viewPager.setAdapter(adapter);
          // Restores the tab the user had open before the reload. On the first load this is 0, the
          // ODI page.
          viewPager.setCurrentItem(selected);
        } catch (Exception e) {
        }
    }


    /**
     * Each resume triggers a network load, so the data is refreshed whenever the fragment comes
     * back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMatches();
        Log.i("onResume", "onResume: ");
        }


    /**
     * Keeps two parallel lists that addFragment updates together, so position i in one matches
     * title i in the other. getCount is the number of pages added, four in setupViewPager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager rather than creating one, so each
            // position always maps to the page added there.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
