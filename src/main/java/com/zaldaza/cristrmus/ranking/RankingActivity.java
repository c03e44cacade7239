/*
 * Shows team and player rankings in four tabs, with a banner ad below them. On creation it looks
 * up its views and then fetches two JSON texts in turn: team rankings first, and player rankings
 * only after the team response arrives non-null. Once both texts are stored in team_ranking and
 * player_ranking, parseResponse rebuilds twelve static lists: team, batsman, bowler and
 * all-rounder ranks for each of the TEST, ODI and T20 keys. Only after that does it build the
 * ViewPager with its four fragments and show the tabs. Separately, showBanner tries up to three ad
 * libraries in a fixed fallback order, chosen by boolean flags in Const.
 */
package com.zaldaza.cristrmus.ranking;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zaldaza.cristrmus.Const;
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
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps view references and the two raw response strings per instance. The ranking lists are
 * static, so they outlive any one activity and every instance shares them.
 */
public class RankingActivity extends AppCompatActivity {

    private Context mContext;
    private ProgressBar progressBar;
    private TabLayout tabs;
    private ViewPager viewpager;
    /**
     * Raw JSON texts from the team and player requests. Each is assigned only from a non-null
     * onSuccess result, and parseResponse reads both, so it may run only after both have been set.
     */
    String team_ranking, player_ranking;

    // Data
    public static ArrayList<ModelTeamRank> testTeamRank = new ArrayList<>(), odiTeamRank = new ArrayList<>(), t20TeamRank = new ArrayList<>();
    /**
     * One model type serves batsmen, bowlers and all-rounders alike. The list an entry sits in is
     * its only mark of role and format, because parseResponse never sets a type on player entries.
     */
    public static ArrayList<ModelPlayerRank> testBatsmanRank = new ArrayList<>(), odiBatsmanRank = new ArrayList<>(), t20BatsmanRank = new ArrayList<>();
    public static ArrayList<ModelPlayerRank> testBowlerRank = new ArrayList<>(), odiBowlerRank = new ArrayList<>(), t20BowlerRank = new ArrayList<>();
    public static ArrayList<ModelPlayerRank> testAllRounderRank = new ArrayList<>(), odiAllRounderRank = new ArrayList<>(), t20AllRounderRank = new ArrayList<>();


    /**
     * Back handling is left to the default; back(View) also routes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);

        mContext = this;

        // initViews must run before initData, because the request callbacks touch progressBar and
        // parseResponse touches viewpager and tabs; with the order swapped those fields would
        // still be null.
        initViews();
        initActions();
        initData();

        // bannerContainer is assigned before showBanner, because every load callback in showBanner
        // adds its view to it.
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        showBanner(this);
    }


    /**
     * Receives the Google or Facebook banner once it reports loaded. The StartApp fallback goes
     * into main_layout instead. The field is null until onCreate assigns it.
     */
    LinearLayout bannerContainer;

    /**
     * Uses the first enabled network in the order Const.admob, Const.facebook, Const.startapp, and
     * moves down that order only when a load fails. For example, with admob and startapp true and
     * facebook false, the Google view loads first; if onAdFailedToLoad fires, the else branch adds
     * a StartApp Banner directly. With all three flags false, nothing is shown. A Google or
     * Facebook view is added only after it reports loaded, so a failed ad never takes space in
     * bannerContainer.
     */
    public void showBanner(final Activity main) {
        if (Const.admob) {
            Log.i("testinf_ads", "admob");

            // Built with the passed-in activity as its context. The listener below captures this
            // same object and adds it to the container on success.
            final AdView adView = new AdView(main);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Const.admob_banner);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Success ends the chain, and no other network is tried.
                    bannerContainer.addView(adView);
                    Log.i("testinf_ads", "admob_loaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {

                    if (Const.facebook) {
                        Log.i("testinf_ads", "facebook");

                        // Fixed 50dp-high Facebook banner, using the placement id held in
                        // Const.fb_banner.
                        final com.facebook.ads.AdView view = new com.facebook.ads.AdView(main, Const.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        view.loadAd();
                        view.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                if (Const.startapp) {
                                    Log.i("testinf_ads", "facebook_error");

                                    // The StartApp Banner goes straight into the root
                                    // RelativeLayout, pinned bottom-centre and sized to its
                                    // content, not into bannerContainer. findViewById here
                                    // searches this activity's view tree, not that of the main
                                    // parameter.
                                    RelativeLayout rl = (RelativeLayout) findViewById(R.id.main_layout);
                                    Banner banner = new Banner(main);
                                    RelativeLayout.LayoutParams params =
                                            new RelativeLayout.LayoutParams(
                                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                                    rl.addView(banner, params);
                                    Log.i("testinf_ads", "startapp");

                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Only a loaded Facebook view enters bannerContainer, so an error
                                // leaves the container empty for the StartApp fallback.
                                bannerContainer.addView(view);
                                Log.i("testinf_ads", "facebook_loaded");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                    } else {
                        // Facebook is disabled, so a Google failure goes straight to StartApp.
                        if (Const.startapp) {

                            RelativeLayout rl = (RelativeLayout) findViewById(R.id.main_layout);
                            Banner banner = new Banner(main);
                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                            rl.addView(banner, params);
                            Log.i("testinf_ads", "startapp");
                        }
                    }


                }
            });
        } else if (Const.facebook) {


            // Google is disabled and Facebook enabled, so Facebook is the first tier and StartApp
            // is its only fallback.
            if (Const.facebook) {

                final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(main, Const.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adView.loadAd();
                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Same StartApp placement as in the Google-failure path, bottom-centre in
                        // main_layout.
                        if (Const.startapp) {


                            RelativeLayout rl = (RelativeLayout) findViewById(R.id.main_layout);
                            Banner banner = new Banner(main);
                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                            rl.addView(banner, params);
                            Log.i("testinf_ads", "startapp");
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        bannerContainer.addView(adView);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

            }

        } else {
            // Neither Google nor Facebook is enabled, so StartApp is placed at once without
            // waiting for any load callback.
            if (Const.startapp) {

                RelativeLayout rl = (RelativeLayout) findViewById(R.id.main_layout);
                Banner banner = new Banner(main);
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                rl.addView(banner, params);
                Log.i("testinf_ads", "startapp");
            }
        }


    }

    /**
     * Looks up the views that the request callbacks and parseResponse use later.
     */
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // With four tabs and a limit of 3, every page stays attached once created. From tab 0, the
        // farthest page (TEAM, at index 3) is exactly 3 away, so switching tabs does not rebuild
        // fragments.
        viewpager.setOffscreenPageLimit(3);
    }

    private void initData() {
        loadData();
    }

    /**
     * Chains two requests. The player request is created and run only inside the team request's
     * successful callback, so parseResponse never sees one text without the other. When offline,
     * it shows a toast, makes no request and leaves the tabs unset. The progress bar appears when
     * the first request starts and is hidden on either request's failure or on the second
     * request's success.
     */
    private void loadData() {
        if (AppHelper.isOnline(mContext)) {
            // Team Ranking Api
            new HttpAsyncTask(mContext, new HttpAsyncTask.HttpTaskListener() {
                @Override
                public void onStart() {
                    // The bar stays visible through both requests until one of the hiding
                    // callbacks below runs.
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    // A failed team request ends the chain, and no player request is made.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String team_ranking) {
                    Log.i("onSuccess", "onSuccess: " + team_ranking);
                    if (team_ranking != null) {
                        // The parameter shadows the field of the same name, so the
                        // RankingActivity.this qualifier is needed to store it for parseResponse.
                        RankingActivity.this.team_ranking = team_ranking;

                        // Player Ranking Api
                        new HttpAsyncTask(mContext, new HttpAsyncTask.HttpTaskListener() {
                            // Left empty so the bar shown by the team request stays up while the
                            // player request runs.
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFailed() {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(String player_ranking) {
                                // The bar is hidden before the null check, so it goes away whether
                                // or not the body is usable.
                                progressBar.setVisibility(View.GONE);
                                Log.i("onSuccess", "onSuccess: " + player_ranking);
                                if (player_ranking != null) {
                                    // parseResponse is reached only on this path, where both
                                    // stored strings are non-null.
                                    RankingActivity.this.player_ranking = player_ranking;

                                    parseResponse();
                                } else {
                                    Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).execute(Constant.player_ranks);
                    } else {
                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute(Constant.team_ranks);
        } else {
            // Online status is checked once, before the first request; the chained second request
            // is not checked again.
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds every ranking list from the two stored texts, then builds the tabs. Each list is
     * replaced with a new one before parsing, not cleared, so a second call never appends to
     * earlier results. Any object still holding an old list keeps the old contents. A
     * JSONException anywhere stops parsing at that point: lists filled so far stay filled, the
     * rest stay empty, and the ViewPager is not set up.
     */
    private void parseResponse() {
        // The chained assignment stores one new list in this class's field and in
        // RankingFragment's field of the same name, so both names refer to the single object
        // filled below.
        testTeamRank = RankingFragment.testTeamRank = new ArrayList<>();
        odiTeamRank = RankingFragment.odiTeamRank = new ArrayList<>();
        t20TeamRank = RankingFragment.t20TeamRank = new ArrayList<>();
        testBatsmanRank = RankingFragment.testBatsmanRank = new ArrayList<>();
        odiBatsmanRank = RankingFragment.odiBatsmanRank = new ArrayList<>();
        t20BatsmanRank = RankingFragment.t20BatsmanRank = new ArrayList<>();
        testBowlerRank = RankingFragment.testBowlerRank = new ArrayList<>();
        odiBowlerRank = RankingFragment.odiBowlerRank = new ArrayList<>();
        t20BowlerRank = RankingFragment.t20BowlerRank = new ArrayList<>();
        testAllRounderRank = RankingFragment.testAllRounderRank = new ArrayList<>();
        odiAllRounderRank = RankingFragment.odiAllRounderRank = new ArrayList<>();
        t20AllRounderRank = RankingFragment.t20AllRounderRank = new ArrayList<>();

        try {
            // Team Rankings
            JSONObject jsonTeamRanks = new JSONObject(team_ranking);

            // TEST
            if (!jsonTeamRanks.isNull("TEST")) {
                // isNull is true both when a key is absent and when its value is JSON null, so a
                // missing format just leaves its list empty. Once the format is present, a missing
                // teamCurrentRanks array throws and ends all parsing.
                JSONArray testJsonArray = jsonTeamRanks.getJSONObject("TEST").getJSONArray("teamCurrentRanks");
                for (int i = 0; i < testJsonArray.length(); i++) {
                    ModelTeamRank modelTeamRank = new ModelTeamRank();
                    // Team entries record their format in the model through setType; player
                    // entries below never do.
                    modelTeamRank.setType(Constant.TYPE_TEST);

                    JSONObject jsonObject = testJsonArray.getJSONObject(i);

                    // Each field is optional: a missing or null key leaves the model field at its
                    // default. Android's getString turns a number into text, so a rank sent as 3
                    // is stored as "3".
                    if (!jsonObject.isNull("id")) {
                        modelTeamRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        modelTeamRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        modelTeamRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("currentPoints")) {
                        modelTeamRank.setCurrentPoints(jsonObject.getString("currentPoints"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        modelTeamRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }
                    if (!jsonObject.isNull("matches")) {
                        modelTeamRank.setMatches(jsonObject.getString("matches"));
                    }

                    // Entries keep the array's order as sent; nothing here sorts them.
                    testTeamRank.add(modelTeamRank);
                }
            }

            // ODI
            if (!jsonTeamRanks.isNull("ODI")) {
                JSONArray odiJsonArray = jsonTeamRanks.getJSONObject("ODI").getJSONArray("teamCurrentRanks");
                for (int i = 0; i < odiJsonArray.length(); i++) {
                    ModelTeamRank modelTeamRank = new ModelTeamRank();
                    // Same shape as the TEST block; only the type constant and the target list
                    // differ.
                    modelTeamRank.setType(Constant.TYPE_ODI);

                    JSONObject jsonObject = odiJsonArray.getJSONObject(i);

                    if (!jsonObject.isNull("id")) {
                        modelTeamRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        modelTeamRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        modelTeamRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("currentPoints")) {
                        modelTeamRank.setCurrentPoints(jsonObject.getString("currentPoints"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        modelTeamRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }
                    if (!jsonObject.isNull("matches")) {
                        modelTeamRank.setMatches(jsonObject.getString("matches"));
                    }

                    odiTeamRank.add(modelTeamRank);
                }
            }

            // T20
            if (!jsonTeamRanks.isNull("T20")) {
                JSONArray t20JsonArray = jsonTeamRanks.getJSONObject("T20").getJSONArray("teamCurrentRanks");
                for (int i = 0; i < t20JsonArray.length(); i++) {
                    ModelTeamRank modelTeamRank = new ModelTeamRank();
                    // T20 follows the same pattern with its own type constant and list.
                    modelTeamRank.setType(Constant.TYPE_T20);

                    JSONObject jsonObject = t20JsonArray.getJSONObject(i);

                    if (!jsonObject.isNull("id")) {
                        modelTeamRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        modelTeamRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        modelTeamRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("currentPoints")) {
                        modelTeamRank.setCurrentPoints(jsonObject.getString("currentPoints"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        modelTeamRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }
                    if (!jsonObject.isNull("matches")) {
                        modelTeamRank.setMatches(jsonObject.getString("matches"));
                    }

                    t20TeamRank.add(modelTeamRank);
                }
            }

            // Player Rankings
            JSONObject jsonPlayerRanks = new JSONObject(player_ranking);

            // TEST
            if (!jsonPlayerRanks.isNull("TEST")) {
                // Once a format key is present, its batting, bowling and allrounder objects are
                // all required. A TEST object without bowling throws, leaving testBowlerRank,
                // testAllRounderRank and every ODI and T20 player list empty.
                JSONObject testJsonObject = jsonPlayerRanks.getJSONObject("TEST");

                // Batting
                JSONArray testBattingJsonArray = testJsonObject.getJSONObject("batting").getJSONArray("playerCurrentRanks");
                for (int i = 0; i < testBattingJsonArray.length(); i++) {
                    ModelPlayerRank batsmanRank = new ModelPlayerRank();
                    JSONObject jsonObject = testBattingJsonArray.getJSONObject(i);

                    // Player entries read country where team entries read points and matches, and
                    // they get no type.
                    if (!jsonObject.isNull("id")) {
                        batsmanRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        batsmanRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        batsmanRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("country")) {
                        batsmanRank.setCountry(jsonObject.getString("country"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        batsmanRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }


                    // The batting array fills the batsman list, which the BATSMAN tab's fragment
                    // is paired with by name.
                    testBatsmanRank.add(batsmanRank);
                }

                // Bowling
                JSONArray testBowlingJsonArray = testJsonObject.getJSONObject("bowling").getJSONArray("playerCurrentRanks");
                for (int i = 0; i < testBowlingJsonArray.length(); i++) {
                    ModelPlayerRank modelPlayerRank = new ModelPlayerRank();
                    JSONObject jsonObject = testBowlingJsonArray.getJSONObject(i);

                    if (!jsonObject.isNull("id")) {
                        modelPlayerRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        modelPlayerRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        modelPlayerRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("country")) {
                        modelPlayerRank.setCountry(jsonObject.getString("country"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        modelPlayerRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }

                    // Bowling entries use the same five fields as batting entries.
                    testBowlerRank.add(modelPlayerRank);
                }

                // Allrounder
                JSONArray testAllrounderJsonArray = testJsonObject.getJSONObject("allrounder").getJSONArray("playerCurrentRanks");
                for (int i = 0; i < testAllrounderJsonArray.length(); i++) {
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject jsonObject = testAllrounderJsonArray.getJSONObject(i);

                    if (!jsonObject.isNull("id")) {
                        playerRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        playerRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        playerRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("country")) {
                        playerRank.setCountry(jsonObject.getString("country"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        playerRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }

                    // Last TEST player list; an exception in any earlier block means this line is
                    // never reached.
                    testAllRounderRank.add(playerRank);
                }
            }

            // ODI
            if (!jsonPlayerRanks.isNull("ODI")) {
                JSONObject odiJsonObject = jsonPlayerRanks.getJSONObject("ODI");

                // Batting
                JSONArray testBattingJsonArray = odiJsonObject.getJSONObject("batting").getJSONArray("playerCurrentRanks");
                for (int i = 0; i < testBattingJsonArray.length(); i++) {
                    ModelPlayerRank modelPlayerRank = new ModelPlayerRank();
                    JSONObject jsonObject = testBattingJsonArray.getJSONObject(i);

                    if (!jsonObject.isNull("id")) {
                        modelPlayerRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        modelPlayerRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        modelPlayerRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("country")) {
                        modelPlayerRank.setCountry(jsonObject.getString("country"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        modelPlayerRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }

                    // ODI batting entries land here, not in the TEST list the local variable's
                    // name suggests.
                    odiBatsmanRank.add(modelPlayerRank);
                }

                // Bowling
                JSONArray testBowlingJsonArray = odiJsonObject.getJSONObject("bowling").getJSONArray("playerCurrentRanks");
                for (int i = 0; i < testBowlingJsonArray.length(); i++) {
                    ModelPlayerRank modelPlayerRank = new ModelPlayerRank();
                    JSONObject jsonObject = testBowlingJsonArray.getJSONObject(i);

                    if (!jsonObject.isNull("id")) {
                        modelPlayerRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        modelPlayerRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        modelPlayerRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("country")) {
                        modelPlayerRank.setCountry(jsonObject.getString("country"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        modelPlayerRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }

                    odiBowlerRank.add(modelPlayerRank);
                }

                // Allrounder
                JSONArray testAllrounderJsonArray = odiJsonObject.getJSONObject("allrounder").getJSONArray("playerCurrentRanks");
                for (int i = 0; i < testAllrounderJsonArray.length(); i++) {
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject jsonObject = testAllrounderJsonArray.getJSONObject(i);

                    if (!jsonObject.isNull("id")) {
                        playerRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        playerRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        playerRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("country")) {
                        playerRank.setCountry(jsonObject.getString("country"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        playerRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }

                    odiAllRounderRank.add(playerRank);
                }
            }

            // T20
            if (!jsonPlayerRanks.isNull("T20")) {
                JSONObject t20JsonObject = jsonPlayerRanks.getJSONObject("T20");

                // Batting
                JSONArray testBattingJsonArray = t20JsonObject.getJSONObject("batting").getJSONArray("playerCurrentRanks");
                for (int i = 0; i < testBattingJsonArray.length(); i++) {
                    ModelPlayerRank modelPlayerRank = new ModelPlayerRank();
                    JSONObject jsonObject = testBattingJsonArray.getJSONObject(i);

                    if (!jsonObject.isNull("id")) {
                        modelPlayerRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        modelPlayerRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        modelPlayerRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("country")) {
                        modelPlayerRank.setCountry(jsonObject.getString("country"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        modelPlayerRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }

                    t20BatsmanRank.add(modelPlayerRank);
                }

                // Bowling
                JSONArray testBowlingJsonArray = t20JsonObject.getJSONObject("bowling").getJSONArray("playerCurrentRanks");
                for (int i = 0; i < testBowlingJsonArray.length(); i++) {
                    ModelPlayerRank modelPlayerRank = new ModelPlayerRank();
                    JSONObject jsonObject = testBowlingJsonArray.getJSONObject(i);

                    if (!jsonObject.isNull("id")) {
                        modelPlayerRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        modelPlayerRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        modelPlayerRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("country")) {
                        modelPlayerRank.setCountry(jsonObject.getString("country"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        modelPlayerRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }

                    // T20 bowling entries fill t20BowlerRank with the same fields as the other
                    // formats.
                    t20BowlerRank.add(modelPlayerRank);
                }

                // Allrounder
                JSONArray testAllrounderJsonArray = t20JsonObject.getJSONObject("allrounder").getJSONArray("playerCurrentRanks");
                for (int i = 0; i < testAllrounderJsonArray.length(); i++) {
                    ModelPlayerRank playerRank = new ModelPlayerRank();
                    JSONObject jsonObject = testAllrounderJsonArray.getJSONObject(i);

                    if (!jsonObject.isNull("id")) {
                        playerRank.setId(jsonObject.getString("id"));
                    }
                    if (!jsonObject.isNull("currentRank")) {
                        playerRank.setCurr_rank(jsonObject.getString("currentRank"));
                    }
                    if (!jsonObject.isNull("name")) {
                        playerRank.setName(jsonObject.getString("name"));
                    }
                    if (!jsonObject.isNull("country")) {
                        playerRank.setCountry(jsonObject.getString("country"));
                    }
                    if (!jsonObject.isNull("currentRating")) {
                        playerRank.setCurrentRating(jsonObject.getString("currentRating"));
                    }

                    // Final list filled; after this, every list holds its parsed entries or is
                    // empty for an absent format.
                    t20AllRounderRank.add(playerRank);
                }
            }
            // Built only after every list is filled, so no fragment exists before the data is
            // ready. If parsing throws, these three steps are skipped and the tabs keep whatever
            // visibility the layout gave them.
            setupViewPager(viewpager);
            // Creates one tab per adapter page, labelled from getPageTitle.
            tabs.setupWithViewPager(viewpager);
            tabs.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
        }

        // These logs run after both success and failure, so the sizes show how many team entries
        // were parsed before any exception.
        Log.i("TEAM_RANKING", "parseResponse: " + team_ranking);
        Log.i("PLAYER_RANKING", "parseResponse: " + player_ranking);

        Log.i("SIZEEEEE", testTeamRank.size() + " " + odiTeamRank.size() + " " + t20TeamRank.size());
    }


    // View pager
    private void setupViewPager(ViewPager viewPager) {
        // Tab positions follow the order of the addFragment calls: BATSMAN at 0, BOWLER at 1, ALL
        // ROUNDER at 2 and TEAM at 3. Each call creates a new adapter and new fragment objects.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PlayerFragment(), "BATSMAN");
        adapter.addFragment(new BowlerFragment(), "BOWLER");
        adapter.addFragment(new AllrounderFragment(), "ALL ROUNDER");
        adapter.addFragment(new TeamFragment(), "TEAM");
        viewPager.setAdapter(adapter);
    }

    /**
     * Serves fragments and titles from two parallel lists. Position n in one always matches
     * position n in the other, because addFragment is the only method that adds to them and it
     * adds to both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to size minus 1 throws IndexOutOfBoundsException; the pager
            // asks only for positions below getCount.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Every call here comes before setAdapter. Adding later would change getCount without the
         * pager being told.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Read by TabLayout when setupWithViewPager builds each tab.
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Public, void and taking a View, which is the signature a layout's onClick attribute needs.
     * It does the same as the system back action.
     */
    public void back(View view) {
        onBackPressed();
    }

    private void initActions() {
    }
}
