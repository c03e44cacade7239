/*
 * Shows one match's details in a three-tab pager after fetching its squads and players, and puts
 * up a banner ad from whichever network the flags allow. onCreate reads the match passed in the
 * launching intent, sets the title and starts an HTTP fetch keyed by the match id. On success the
 * JSON is parsed into static squad, bench and player lists, and only then are the pager and tabs
 * built. Banner loading runs alongside the fetch and falls back from AdMob to Facebook to StartApp
 * according to the Const flags.
 */
package com.zaldaza.cristrmus.current_match;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zaldaza.cristrmus.Const;
import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.current_match.model.CurrentMatches;
import com.zaldaza.cristrmus.current_match.squad.PlayerModel;
import com.zaldaza.cristrmus.current_match.summery_fragment.InfoFragment;
import com.zaldaza.cristrmus.current_match.summery_fragment.LiveFragment;
import com.zaldaza.cristrmus.current_match.summery_fragment.ScoreCardFragment;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchSummeryActivity extends AppCompatActivity {
    private Context mContext;

    /**
     * Set from the intent extra in initData before any request goes out; being static, it still
     * holds the last opened match after this screen is gone.
     */
    public static CurrentMatches match;
    /**
     * Integer ids read from team1.squad; each parse assigns a fresh list rather than clearing this
     * one, so any holder of an earlier reference keeps the old contents.
     */
    public static ArrayList<Integer> squad1 = new ArrayList<>();
    public static ArrayList<Integer> squad2 = new ArrayList<>();
    /**
     * Bench ids for team1 and team2, filled from each team's squad_bench array in the same way as
     * the squads.
     */
    public static ArrayList<Integer> squad_bench1 = new ArrayList<>();
    public static ArrayList<Integer> squad_bench2 = new ArrayList<>();
    /**
     * One PlayerModel per entry of the response's players array, kept in response order.
     */
    public static ArrayList<PlayerModel> players = new ArrayList<>();
    /**
     * Assigned in onCreate just before showBanner; the AdMob and Facebook load callbacks add their
     * view here, while StartApp banners go into main_layout instead.
     */
    LinearLayout bannerContainer;

    private ProgressBar progressBar;
    private TabLayout tabs;
    private ImageView ivBack;
    private TextView tvTitle;
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_summery);
        mContext = this;

        // initView must run first, because initData writes to tvTitle and progressBar and would
        // dereference null views otherwise.
        initView();
        initData();
        initAction();

         // Looked up before showBanner, since the ad callbacks that add views into it may run
         // after onCreate returns.
         bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        showBanner(this);

    }


    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        tabs = (TabLayout) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry a Parcelable under the key "match"; it is dereferenced
        // on the next line.
        match = extras.getParcelable("match");

        tvTitle.setText(match.getMchDesc());

        // The request starts here and its results arrive later through the listener, so the pager
        // stays empty until parseResponse succeeds. For example, match id 1234 becomes the string
        // "1234" appended to Constant.match.
        loadData(String.valueOf(match.getMatchId()));
        // Shown right after the request starts; onStart shows it again, and onSuccess or onFailed
        // hide it.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void initAction() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the same back handling as the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * Builds a fresh adapter on every call, with the fragments in the fixed order INFO at 0, LIVE
     * at 1 and SCORE CARD at 2.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new InfoFragment(), "INFO");
        adapter.addFragment(new LiveFragment(), "LIVE");
        adapter.addFragment(new ScoreCardFragment(), "SCORE CARD");
        viewPager.setAdapter(adapter);
        // Index 1 opens the screen on the LIVE page rather than the first tab.
        viewPager.setCurrentItem(1);
    }

    /**
     * Keeps fragments and their tab titles in two parallel lists; addFragment appends to both at
     * once, so index i in one always matches index i in the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance that was passed to addFragment; a position past the end of
            // the list throws IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count is however many fragments addFragment has added, which is three as
            // setupViewPager uses it.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout.setupWithViewPager reads this to label each tab.
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Connectivity is checked first; when offline, only a toast is shown and no request or
     * callback happens.
     */
    private void loadData(String unique_id) {
        if (AppHelper.isOnline(mContext)) {
            new HttpAsyncTask(mContext, new HttpAsyncTask.HttpTaskListener() {
                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String result) {
                    // Hidden before parsing, so the bar is gone whether or not the body parses.
                    progressBar.setVisibility(View.GONE);

                    Log.i("onSuccess", "onSuccess: " + result);

                    // A null result means no body came back; an empty or non-JSON body still goes
                    // to parseResponse, where the JSONObject constructor throws and the Server
                    // error toast appears.
                    if (result != null) {
                        parseResponse(result);
                    } else {
                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute(Constant.match + unique_id);
        } else {
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void parseResponse(String result) {

        // Fresh lists replace the statics before any parsing, so nothing from an earlier response
        // survives; if a JSONException stops parsing midway, the lists hold whatever was read up
        // to that point.
        squad1 = new ArrayList<>();
        squad2 = new ArrayList<>();
        squad_bench1 = new ArrayList<>();
        squad_bench2 = new ArrayList<>();
        players = new ArrayList<>();

        try {
            JSONObject object = new JSONObject(result);
            // isNull is true both when the key is missing and when its value is JSON null, so
            // either team block may be absent without error.
            if (!object.isNull("team1")) {

                JSONObject jObjTeamA = object.getJSONObject("team1");

                if (!jObjTeamA.isNull("squad")) {
                    JSONArray jSquadA = jObjTeamA.getJSONArray("squad");
                    // Each element must be an integer or a numeric string, or getInt throws
                    // JSONException. For example, "squad":[11,27,40] gives squad1 = [11, 27, 40].
                    for (int i = 0; i < jSquadA.length(); i++) {
                        squad1.add(jSquadA.getInt(i));
                    }
                }

                if (!jObjTeamA.isNull("squad_bench")) {
                    JSONArray jSquadBenchA = jObjTeamA.getJSONArray("squad_bench");
                    for (int i = 0; i < jSquadBenchA.length(); i++) {
                        squad_bench1.add(jSquadBenchA.getInt(i));
                    }
                }
            }

            // Same layout as team1, filling squad2 and squad_bench2 instead.
            if (!object.isNull("team2")) {
                JSONObject jObjTeamB = object.getJSONObject("team2");

                if (!jObjTeamB.isNull("squad")) {
                    JSONArray jSquadB = jObjTeamB.getJSONArray("squad");
                    for (int i = 0; i < jSquadB.length(); i++) {
                        squad2.add(jSquadB.getInt(i));
                    }
                }

                if (!jObjTeamB.isNull("squad_bench")) {
                    JSONArray jSquadBenchB = jObjTeamB.getJSONArray("squad_bench");
                    for (int i = 0; i < jSquadBenchB.length(); i++) {
                        squad_bench2.add(jSquadBenchB.getInt(i));
                    }
                }
            }

            if (!object.isNull("players")) {
                JSONArray jPlayers = object.getJSONArray("players");
                // Each entry must be a JSON object, or getJSONObject throws and the rest of the
                // parse is skipped.
                for (int i = 0; i < jPlayers.length(); i++) {

                    PlayerModel player = new PlayerModel();

                    JSONObject jPlayer = jPlayers.getJSONObject(i);

                    // Every field is optional: a missing or null key leaves that PlayerModel
                    // property at its default, so a player with only id and name is still added.
                    if (!jPlayer.isNull("id"))
                        player.setId(jPlayer.getInt("id"));

                    if (!jPlayer.isNull("name"))
                        player.setName(jPlayer.getString("name"));

                    if (!jPlayer.isNull("f_name"))
                        player.setF_name(jPlayer.getString("f_name"));

                    if (!jPlayer.isNull("bat_style"))
                        player.setBat_style(jPlayer.getString("bat_style"));

                    if (!jPlayer.isNull("bowl_style"))
                        player.setBowl_style(jPlayer.getString("bowl_style"));

                    if (!jPlayer.isNull("speciality"))
                        player.setSpeciality(jPlayer.getString("speciality"));

                    if (!jPlayer.isNull("role"))
                        player.setRole(jPlayer.getString("role"));

                    players.add(player);
                }
            }

            // The pager and tabs are built and the tabs made visible only after a full parse; on a
            // JSONException none of this runs and the toast shows instead.
            progressBar.setVisibility(View.GONE);
            setupViewPager(viewpager);
            tabs.setupWithViewPager(viewpager);
            tabs.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Tries one banner network at a time and falls back on failure. With Const.admob on, AdMob
     * loads first; if it fails, Facebook is tried when enabled, and StartApp otherwise. With AdMob
     * off, Facebook goes first and StartApp is the fallback. A network is used only when its Const
     * flag is true, so with all three false nothing is shown.
     */
    public void showBanner ( final Activity main){

        // Load admob First
        if (Const.admob) {
            Log.i("testinf_ads", "admob");
            final AdView adView = new AdView(main);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Const.admob_banner);

            // The banner joins bannerContainer only in onAdLoaded, so a failed request leaves the
            // container empty and hands over to the fallback below.
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    bannerContainer.addView(adView);
                    Log.i("testinf_ads","admob_loaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Load facebook banner if enabled
                    if (Const.facebook) {
                        Log.i("testinf_ads", "facebook");
                        // This local shadows the outer AdMob adView, so the listener below adds
                        // the Facebook view, not the AdMob one.
                        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(main, Const.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        adView.loadAd();
                        adView.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                //load start app on error
                                if (Const.startapp) {
                                    Log.i("testinf_ads", "facebook_error");
                                    // The StartApp banner goes into the root RelativeLayout,
                                    // centred horizontally and pinned to the bottom, rather than
                                    // into bannerContainer.
                                    RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.main_layout);
                                    Banner startAppBanner = new Banner(main);
                                    RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    main_layout.addView(startAppBanner, bannerParameters);
                                    Log.i("testinf_ads", "startapp");
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                bannerContainer.addView(adView);
                                Log.i("testinf_ads","facebook_loaded");
                            }

                            @Override
                            public void onAdClicked(Ad ad) { }

                            @Override
                            public void onLoggingImpression(Ad ad) { }
                        });
                    }

                    // if facebook disabled than load start app
                    else {
                        // With Facebook off, an AdMob failure goes straight to StartApp.
                        if (Const.startapp) {

                            RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.main_layout);
                            Banner startAppBanner = new Banner(main);
                            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            main_layout.addView(startAppBanner, bannerParameters);
                            Log.i("testinf_ads", "startapp");
                        }
                    }
                }
            });
        }
        // admob disabled
        else {
            // if admob is disabled load fb banner first
            if (Const.facebook) {
                if (Const.facebook) {
                    // The same Facebook banner as in the AdMob fallback, tried first here because
                    // AdMob is off.
                    final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(main, Const.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adView.loadAd();
                    adView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            //load startapp on facebook error
                            if (Const.startapp) {

                                // Same bottom-centred placement in main_layout as in the AdMob
                                // failure path.
                                RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.main_layout);
                                Banner startAppBanner = new Banner(main);
                                RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                main_layout.addView(startAppBanner, bannerParameters);
                                Log.i("testinf_ads", "startapp");
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The view is added only once the ad has loaded, so a Facebook error
                            // leaves bannerContainer untouched.
                            bannerContainer.addView(adView);
                        }

                        @Override
                        public void onAdClicked(Ad ad) { }

                        @Override
                        public void onLoggingImpression(Ad ad) { }
                    });
                }
            }
            // if facebook disabled than load startapp
            else {
                // With both AdMob and Facebook off, StartApp is the only network, and its banner
                // is added at once without waiting for a load callback.
                if (Const.startapp) {

                    RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.main_layout);
                    Banner startAppBanner = new Banner(main);
                    RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    main_layout.addView(startAppBanner, bannerParameters);
                    Log.i("testinf_ads", "startapp");
                }
            }

        }
    }

}
