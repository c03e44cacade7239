/*
 * Shows one live cricket match as a score summary over a paged list of commentary, with
 * pull-to-refresh. onViewCreated binds the views and reads the selected match from
 * MatchSummeryActivity.match; if that match has a mini score, initData draws it and wires a
 * RecyclerView whose scroll listener raises currentPage and calls preparedListItem.
 * preparedListItem downloads one commentary page and parseResponse appends it to the adapter.
 * Every success after the first also re-downloads the current-matches list, and parseMiniScore
 * redraws the score from the entry with this match's id. The paging flags, currentPage, totalPage,
 * isFirstTime and noCommentry are shared by these callbacks, so their order of updates matters.
 */
package com.zaldaza.cristrmus.current_match.summery_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.current_match.MatchSummeryActivity;
import com.zaldaza.cristrmus.current_match.model.CurrentMatches;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;
import com.zaldaza.cristrmus.pagination.CommentaryModel;
import com.zaldaza.cristrmus.pagination.PaginationScrollListener;
import com.zaldaza.cristrmus.pagination.PostRecyclerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own SwipeRefreshLayout listener, so onRefresh is the entry point for pull-to-refresh
 * once initData has registered it.
 */
public class LiveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from getActivity() in onViewCreated and used for toasts, connectivity checks and the
     * layout manager.
     */
    private Context mContext;
    private LinearLayout linearScore, linearStBatsman, linearNstBatsman, linearBowler;
    private TextView tvNotStarted, tvBattingTeam, tvScore, tvOvers, tvStatus, tvCRR, tvPship;
    private TextView tvStBatsman, tvNstBatsman, tvBowler, tvNstBatsmanRun, tvNstBatsmanBalls, tvNstBatsman4;
    private TextView tvNstBatsman6, tvBOver, tvBM, tvBR, tvBW;
    private TextView tvStBatsmanRun, tvStBatsmanBalls, tvStBatsman4, tvStBatsman6;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView commentary;
    private PostRecyclerAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * First commentary page number; onRefresh resets to it, and parseResponse treats it as the
     * page that has no loading footer to remove.
     */
    public static final int PAGE_START = 1;
    /**
     * Set before a further page is requested and cleared when parseResponse finishes or fails; it
     * is reported to the pagination listener through isLoading().
     */
    private boolean isLoading = false;
    /**
     * Becomes true in parseResponse once currentPage reaches totalPage and is reported through
     * isLastPage(); onRefresh clears it.
     */
    private boolean isLastPage = false;
    /**
     * Starting upper bound on pages until a response supplies NoOfFiles, which then replaces it.
     */
    private int totalPage = 500;
    /**
     * Page number that is put into the commentary URL. It is raised by loadMoreItems and reset by
     * onRefresh.
     */
    private int currentPage = PAGE_START;
    int itemCount = 0;
    /**
     * Lets the first commentary response be parsed without the extra mini-score download that
     * later responses trigger.
     */
    boolean isFirstTime = true;
    ArrayList<CommentaryModel> items = new ArrayList<>();
    /**
     * Match chosen in MatchSummeryActivity; its id selects the commentary feed and picks this
     * match's entry out of the current-matches list.
     */
    CurrentMatches info;
    private ArrayList<CurrentMatches> miniscore = new ArrayList<>();
    /**
     * Set when a commentary response fails to parse; from then on onRefresh only reloads the mini
     * score, and nothing in this class sets it back to false.
     */
    private boolean noCommentry = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_live, container, false);
        return v;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept as a field because the network callbacks later need a Context for toasts and
        // connectivity checks.
        mContext = getActivity();
        // Views must be bound before initData, because initData sets their visibility and text
        // straight away.
        initView(view);
        initData();
        initAction();
    }

    private void initView(View v) {

        linearScore = v.findViewById(R.id.linear_score);
        tvBattingTeam = v.findViewById(R.id.tv_batting_team);
        tvScore = v.findViewById(R.id.tv_score);
        tvOvers = v.findViewById(R.id.tv_overs);
        tvStatus = v.findViewById(R.id.tv_status);
        tvCRR = v.findViewById(R.id.tv_CRR);
        tvPship = v.findViewById(R.id.tv_pship);

        linearStBatsman = v.findViewById(R.id.linear_st_batsman);
        tvStBatsman = v.findViewById(R.id.tv_st_batsman);
        tvStBatsmanRun = v.findViewById(R.id.tv_st_batsman_run);
        tvStBatsmanBalls = v.findViewById(R.id.tv_st_batsman_balls);
        tvStBatsman4 = v.findViewById(R.id.tv_st_batsman_4);
        tvStBatsman6 = v.findViewById(R.id.tv_st_batsman_6);

        linearNstBatsman = v.findViewById(R.id.linear_nst_batsman);
        tvNstBatsman = v.findViewById(R.id.tv_nst_batsman);
        tvNstBatsmanRun = v.findViewById(R.id.tv_nst_batsman_run);
        tvNstBatsmanBalls = v.findViewById(R.id.tv_nst_batsman_balls);
        tvNstBatsman4 = v.findViewById(R.id.tv_nst_batsman_4);
        tvNstBatsman6 = v.findViewById(R.id.tv_nst_batsman_6);

        linearBowler = v.findViewById(R.id.linear_bowler);
        tvBowler = v.findViewById(R.id.tv_bowler);
        tvBOver = v.findViewById(R.id.tv_b_over);
        tvBM = v.findViewById(R.id.tv_b_m);
        tvBR = v.findViewById(R.id.tv_b_r);
        tvBW = v.findViewById(R.id.tv_b_w);

        commentary = v.findViewById(R.id.commentary);
        tvNotStarted = v.findViewById(R.id.tv_not_started);
        swipeRefresh = v.findViewById(R.id.swipeRefresh);

    }

    private void initData() {

        // Reads a static field, so the activity must have set it before this fragment's view is
        // created, or the next line fails on null.
        info = MatchSummeryActivity.match;

        // Only a match with a mini score gets the score panel, refresh listener and commentary
        // list; otherwise only the not-started message is shown.
        if (info.isHasMiniScore()) {
            tvNotStarted.setVisibility(View.GONE);
            linearScore.setVisibility(View.VISIBLE);
            setMiniScore(info);
            // The refresh listener is registered only in this branch, so a match without a mini
            // score never reaches onRefresh.
            swipeRefresh.setOnRefreshListener(this);
            commentary.setHasFixedSize(true);

            //setup mLayoutManager for RecyclerView
            mLayoutManager = new LinearLayoutManager(mContext);
            commentary.setLayoutManager(mLayoutManager);

            // The adapter starts empty; parseResponse fills it page by page with addAll.
            mAdapter = new PostRecyclerAdapter(new ArrayList<CommentaryModel>());
            commentary.setAdapter(mAdapter);

            // Loads page PAGE_START immediately, before any scrolling can request more.
            preparedListItem();

            // The anonymous listener reads and writes this fragment's paging fields, so scrolling
            // and parseResponse share the same currentPage, isLoading and isLastPage.
            commentary.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    // Marks loading before the page is raised, so the listener sees isLoading() as
                    // true while the request is pending.
                    if (currentPage <= totalPage) {
                        isLoading = true;
                        currentPage += 1;
                        preparedListItem();
                    }

                }

                // Both overrides only expose the fragment's flags; parseResponse and onRefresh are
                // what change them.
                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }
            });
        } else {
            // The score panel is hidden and the commentary list is never set up for a match that
            // has no mini score.
            tvNotStarted.setVisibility(View.VISIBLE);
            linearScore.setVisibility(View.GONE);
        }

    }

    /**
     * Requests the commentary page named by currentPage and hands the reply to parseResponse. On
     * every success except the first, it then also fetches the current-matches list so the score
     * refreshes with each page or pull-to-refresh.
     */
    private void preparedListItem() {
        if (AppHelper.isOnline(mContext)) {

            // Joins the two URL parts around the page number and the match id, e.g. page 2 of
            // match 123 gives comm_1 + "2" + comm_2 + "123".
            String url = Constant.comm_1 + currentPage + Constant.comm_2 + info.getMatchId();
            new HttpAsyncTask(getActivity(), new HttpAsyncTask.HttpTaskListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String result) {
                    // The flag is cleared on the first success, so only the first commentary
                    // response skips the mini-score download in the else branch.
                    if (isFirstTime) {
                        isFirstTime = false;
                        Log.i("onSuccess", "onSuccess: " + result);
                        if (result != null) {
                            parseResponse(result);
                        } else {
                            Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // The commentary is parsed before the mini-score request starts, so the
                        // list update never waits on the second download.
                        if (result != null) {
                            parseResponse(result);
                        } else {
                            Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                        }
                        // Connectivity is checked again because the first request may have
                        // finished after the device went offline.
                        if (AppHelper.isOnline(mContext)) {

                            new HttpAsyncTask(getActivity(), new HttpAsyncTask.HttpTaskListener() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(String response) {
                                    Log.i("onSuccess", "onSuccess: " + response);
                                    if (response != null) {
                                        // Redraws the score panel from the current-matches feed,
                                        // which parseMiniScore filters down to this match's id.
                                        parseMiniScore(response);
                                    } else {
                                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailed() {
                                }

                            }).execute(Constant.currentmatches);
                        } else {
                            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
                        }

                    }

                }

                @Override
                public void onFailed() {
                }

            }).execute(url);

        } else {
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns one commentary page into CommentaryModel rows and appends them to the adapter. It then
     * updates the loading footer and the paging flags, and also stops the refresh spinner.
     */
    private void parseResponse(String response) {
        // A new list each call means items holds only the page just parsed, not the whole history.
        items = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // When present, NoOfFiles replaces the page count, e.g. a value of 3 means pages 1 to
            // 3 exist.
            if (!jsonObject.isNull("NoOfFiles")) {
                totalPage = jsonObject.getInt("NoOfFiles");
            }

            // A reply without a commlines array throws here, which leads to the catch block and
            // sets noCommentry.
            JSONArray array = jsonObject.getJSONArray("commlines");
            for (int i = 0; i < array.length(); i++) {
                CommentaryModel model = new CommentaryModel();
                JSONObject object = array.getJSONObject(i);
                if (!object.isNull("event")) {
                    String event = object.getString("event");
                    model.setEvent(event);
                }

                if (!object.isNull("ballno")) {
                    String ballNo = object.getString("ballno");
                    model.setBallno(ballNo);
                }
                if (!object.isNull("commtxt")) {
                    String commText = object.getString("commtxt");
                    model.setCommtxt(commText);
                    Log.i("CHECKKKK", "parseResponse: " + commText);
                }

                // A row is added even if event, ballno and commtxt are all null, leaving those
                // fields unset on the model.
                items.add(model);
            }

            // A footer added after the previous page is removed before the new rows are appended;
            // page PAGE_START follows either a fresh adapter or one cleared by onRefresh, so there
            // is nothing to remove.
            if (currentPage != PAGE_START) mAdapter.removeLoading();
            mAdapter.addAll(items);
            swipeRefresh.setRefreshing(false);

            // With totalPage 3, pages 1 and 2 end with a loading footer and page 3 sets isLastPage
            // instead.
            if (currentPage < totalPage) {
                mAdapter.addLoading();
            } else {
                isLastPage = true;
            }
            isLoading = false;

        } catch (JSONException e) {
            // Leaves isLastPage and the adapter as they were, but from now on onRefresh only
            // reloads the mini score.
            noCommentry = true;
            Log.i("COMMEEEEE", "parseResponse: " + e.toString());
            e.printStackTrace();
            isLoading = false;
            swipeRefresh.setRefreshing(false);
        }

    }

    /**
     * Runs on pull-to-refresh. Either it restarts the commentary from the first page, or, once
     * commentary parsing has failed, it reloads just the current-matches data.
     */
    @Override
    public void onRefresh() {
        // The reset order matters: currentPage and isLastPage must be back at the start before
        // preparedListItem builds the URL and parseResponse checks the page.
        if (!noCommentry) {
            // Clearing the adapter first means the rows of page PAGE_START are not appended after
            // stale rows; that page also skips removeLoading in parseResponse.
            itemCount = 0;
            currentPage = PAGE_START;
            isLastPage = false;
            mAdapter.clear();
            preparedListItem();
        } else {

            //get miniscore
            if (AppHelper.isOnline(mContext)) {

                new HttpAsyncTask(getActivity(), new HttpAsyncTask.HttpTaskListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("onSuccess", "onSuccess: " + result);
                        if (result != null) {
                            parseMiniScore(result);
                        } else {
                            Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailed() {
                    }

                }).execute(Constant.currentmatches);
            } else {
                Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Parses the current-matches JSON array, copies the entry whose matchId equals this fragment's
     * match into a new CurrentMatches, and draws it with setMiniScore. The fragment's info field
     * is left as it was.
     */
    private void parseMiniScore(String response) {
        try {
            JSONArray jsonarray = new JSONArray(response);
            // Starts at -1 so that, before any id has been read, the comparison below does not
            // match a real id.
            int matchId = -1;
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // This local shadows the field, so the selected match is reached as
                // LiveFragment.this.info below.
                CurrentMatches info = new CurrentMatches();
                if (!jsonobject.isNull("matchId")) {
                    matchId = jsonobject.getInt("matchId");
                    info.setMatchId(matchId);
                }

                // Only the matching entry is copied field by field; every other entry is just
                // logged and skipped.
                if (matchId == LiveFragment.this.info.getMatchId()) {
                    if (!jsonobject.isNull("srsid")) {
                        info.setSrsid(jsonobject.getInt("srsid"));
                    }
                    if (!jsonobject.isNull("srs")) {
                        info.setSrs(jsonobject.getString("srs"));
                    }
                    if (!jsonobject.isNull("datapath")) {
                        info.setDatapath(jsonobject.getString("datapath"));
                    }


                    if (!jsonobject.isNull("header")) {
                        JSONObject headerobject = jsonobject.getJSONObject("header");

                        if (!headerobject.isNull("start_time")) {
                            info.setStart_time(headerobject.getLong("start_time"));
                        }
                        if (!headerobject.isNull("end_time")) {
                            info.setEnd_time(headerobject.getLong("end_time"));
                        }
                        if (!headerobject.isNull("startdt")) {
                            info.setStartdt(headerobject.getString("startdt"));
                        }
                        if (!headerobject.isNull("stTme")) {
                            info.setStTme(headerobject.getString("stTme"));
                        }
                        if (!headerobject.isNull("stTmeGMT")) {
                            info.setStTmeGMT(headerobject.getString("stTmeGMT"));
                        }
                        if (!headerobject.isNull("enddt")) {
                            info.setEnddt(headerobject.getString("enddt"));
                        }
                        if (!headerobject.isNull("type")) {
                            info.setType(headerobject.getString("type"));
                        }
                        if (!headerobject.isNull("mnum")) {
                            info.setMnum(headerobject.getString("mnum"));
                        }
                        if (!headerobject.isNull("mchDesc")) {
                            info.setMchDesc(headerobject.getString("mchDesc"));
                        }
                        if (!headerobject.isNull("mchState")) {
                            info.setMchState(headerobject.getString("mchState"));
                        }
                        if (!headerobject.isNull("TW")) {
                            info.setTW(headerobject.getString("TW"));
                        }
                        if (!headerobject.isNull("decisn")) {
                            info.setDecisn(headerobject.getString("decisn"));
                        }
                        if (!headerobject.isNull("grnd")) {
                            info.setGrnd(headerobject.getString("grnd"));
                        }
                        if (!headerobject.isNull("vzone")) {
                            info.setVzone(headerobject.getString("vzone"));
                        }
                        if (!headerobject.isNull("vcity")) {
                            info.setVcity(headerobject.getString("vcity"));
                        }
                        if (!headerobject.isNull("vcountry")) {
                            info.setVcountry(headerobject.getString("vcountry"));
                        }
                        if (!headerobject.isNull("status")) {
                            info.setStatus(headerobject.getString("status"));
                        }
                        if (!headerobject.isNull("addnStatus")) {
                            info.setAddnStatus(headerobject.getString("addnStatus"));
                        }
                        if (!headerobject.isNull("MOM")) {
                            info.setMOM(headerobject.getString("MOM"));
                        }
                        if (!headerobject.isNull("NoOfIngs")) {
                            info.setNoOfIngs(headerobject.getString("NoOfIngs"));
                        }
                    }
                    // An entry without a miniscore object is flagged false, but the panel is still
                    // redrawn from its other fields below.
                    if (!jsonobject.isNull("miniscore")) {
                        info.setHasMiniScore(true);
                        JSONObject miniscore = jsonobject.getJSONObject("miniscore");
                        if (!miniscore.isNull("batteamid")) {
                            info.setBatteamid(miniscore.getString("batteamid"));
                        }
                        if (!miniscore.isNull("batteamscore")) {
                            info.setBatteamscore(miniscore.getString("batteamscore"));
                        }
                        if (!miniscore.isNull("bowlteamid")) {
                            info.setBowlteamid(miniscore.getString("bowlteamid"));
                        }
                        if (!miniscore.isNull("bowlteamscore")) {
                            info.setBowlteamscore(miniscore.getString("bowlteamscore"));
                        }

                        if (!miniscore.isNull("overs")) {
                            info.setOvers(miniscore.getString("overs"));
                        }
                        if (!miniscore.isNull("bowlteamovers")) {
                            info.setBowlteamovers(miniscore.getString("bowlteamovers"));
                        }
                        if (!miniscore.isNull("rrr")) {
                            info.setRrr(miniscore.getString("rrr"));
                        }
                        if (!miniscore.isNull("crr")) {
                            info.setCrr(miniscore.getString("crr"));
                        }
                        if (!miniscore.isNull("cprtshp")) {
                            info.setCprtshp(miniscore.getString("cprtshp"));
                        }
                        if (!miniscore.isNull("prevOvers")) {
                            info.setPrevOvers(miniscore.getString("prevOvers"));
                        }
                        if (!miniscore.isNull("lWkt")) {
                            info.setlWkt(miniscore.getString("lWkt"));
                        }
                        if (!miniscore.isNull("oversleft")) {
                            info.setOversleft(miniscore.getString("oversleft"));
                        }

                        if (!miniscore.isNull("striker")) {
                            JSONObject striker = miniscore.getJSONObject("striker");
                            if (!striker.isNull("fullName")) {
                                info.setStriker_fullName(striker.getString("fullName"));
                            }
                            if (!striker.isNull("runs")) {
                                info.setStriker_runs(striker.getString("runs"));
                            }
                            if (!striker.isNull("balls")) {
                                info.setStriker_balls(striker.getString("balls"));
                            }
                            if (!striker.isNull("fours")) {
                                info.setStriker_fours(striker.getString("fours"));
                            }
                            if (!striker.isNull("sixes")) {
                                info.setStriker_sixes(striker.getString("sixes"));
                            }
                        }
                        if (!miniscore.isNull("nonStriker")) {
                            JSONObject nonStriker = miniscore.getJSONObject("nonStriker");
                            if (!nonStriker.isNull("fullName")) {
                                info.setNonStriker_fullName(nonStriker.getString("fullName"));
                            }
                            if (!nonStriker.isNull("runs")) {
                                info.setNonStriker_runs(nonStriker.getString("runs"));
                            }
                            if (!nonStriker.isNull("balls")) {
                                info.setNonStriker_balls(nonStriker.getString("balls"));
                            }
                            if (!nonStriker.isNull("fours")) {
                                info.setNonStriker_fours(nonStriker.getString("fours"));
                            }
                            if (!nonStriker.isNull("sixes")) {
                                info.setNonStriker_sixes(nonStriker.getString("sixes"));
                            }
                        }
                        if (!miniscore.isNull("bowler")) {
                            JSONObject bowler = miniscore.getJSONObject("bowler");
                            if (!bowler.isNull("fullName")) {
                                info.setBowler_fullName(bowler.getString("fullName"));
                            }
                            if (!bowler.isNull("overs")) {
                                info.setBowler_overs(bowler.getString("overs"));
                            }
                            if (!bowler.isNull("maidens")) {
                                info.setBowler_maidens(bowler.getString("maidens"));
                            }
                            if (!bowler.isNull("runs")) {
                                info.setBowler_runs(bowler.getString("runs"));
                            }
                            if (!bowler.isNull("wicket")) {
                                info.setBowler_wicket(bowler.getString("wicket"));
                            }
                        }
                        if (!miniscore.isNull("nsbowler")) {
                            JSONObject nsbowler = miniscore.getJSONObject("nsbowler");
                            if (!nsbowler.isNull("fullName")) {
                                info.setNsbowler_fullName(nsbowler.getString("fullName"));
                            }
                            if (!nsbowler.isNull("overs")) {
                                info.setNsbowler_overs(nsbowler.getString("overs"));
                            }
                            if (!nsbowler.isNull("maidens")) {
                                info.setNsbowler_maidens(nsbowler.getString("maidens"));
                            }
                            if (!nsbowler.isNull("runs")) {
                                info.setNsbowler_runs(nsbowler.getString("runs"));
                            }
                            if (!nsbowler.isNull("wicket")) {
                                info.setNsbowler_wicket(nsbowler.getString("wicket"));
                            }
                        }

                    } else {
                        info.setHasMiniScore(false);
                    }

                    if (!jsonobject.isNull("team1")) {
                        JSONObject team1 = jsonobject.getJSONObject("team1");
                        if (!team1.isNull("id")) {
                            info.setTeam1_id(team1.getString("id"));
                        }
                        // When both are present, "fName" is read after "name" and overwrites it,
                        // since both go to the same setter.
                        if (!team1.isNull("name")) {
                            info.setTeam1_fName(team1.getString("name"));
                        }
                        if (!team1.isNull("fName")) {
                            info.setTeam1_fName(team1.getString("fName"));
                        }
                        if (!team1.isNull("sName")) {
                            info.setTeam1_sName(team1.getString("sName"));
                        }
                        if (!team1.isNull("flag")) {
                            info.setTeam1_flag(team1.getString("flag"));
                        }
                    }


                    if (!jsonobject.isNull("team2")) {
                        JSONObject team2 = jsonobject.getJSONObject("team2");
                        if (!team2.isNull("id")) {
                            info.setTeam2_id(team2.getString("id"));
                        }
                        if (!team2.isNull("name")) {
                            info.setTeam2_fName(team2.getString("name"));
                        }
                        if (!team2.isNull("fName")) {
                            info.setTeam2_fName(team2.getString("fName"));
                        }
                        if (!team2.isNull("sName")) {
                            info.setTeam2_sName(team2.getString("sName"));
                        }
                        if (!team2.isNull("flag")) {
                            info.setTeam2_flag(team2.getString("flag"));
                        }
                    }

                    // Stops the spinner only when a pull-to-refresh started it; mini-score loads
                    // triggered by paging leave it untouched.
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }

                    // Called after all fields are copied, because setMiniScore reads the batting
                    // team id and both team ids together.
                    setMiniScore(info);
                    Log.i("MINIIII", "has MINI =" + matchId);
                    // Stops at the first match so later entries cannot overwrite the drawn score.
                    break;
                } else {
                    Log.i("MINIIII", "has NOT MINI =" + matchId);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Writes the given match's values into the score, batsman and bowler views. It expects
     * getBatteamid() to be non-null, since the first comparison calls a method on it.
     */
    private void setMiniScore(CurrentMatches info) {
        // The ids are compared ignoring case; e.g. batting team "7" with team1 id "7" shows
        // team1's short name, and any other value falls back to team2.
        if (info.getBatteamid().equalsIgnoreCase(info.getTeam1_id())) {
            tvBattingTeam.setText(info.getTeam1_sName());
        } else {
            tvBattingTeam.setText(info.getTeam2_sName());
        }
        tvStatus.setText(info.getStatus());
        tvScore.setText(info.getBatteamscore());
        // Overs and run rate are shown in brackets, e.g. overs "12.3" becomes "(12.3)".
        tvOvers.setText("(" + info.getOvers() + ")");
        tvCRR.setText("(" + info.getCrr() + ")");
        tvPship.setText("P'SHIP " + info.getCprtshp());
        tvStBatsman.setText(info.getStriker_fullName());
        tvStBatsmanRun.setText(info.getStriker_runs());
        tvStBatsmanBalls.setText(info.getStriker_balls());
        tvStBatsman4.setText(info.getStriker_fours());
        tvStBatsman6.setText(info.getStriker_sixes());

        // The non-striker row is hidden when the name is null or empty, yet its text views are
        // still filled below.
        String non_striker = info.getNonStriker_fullName();
        if(TextUtils.isEmpty(non_striker) || non_striker.equals("")){
            linearNstBatsman.setVisibility(View.GONE);
        } else {
            linearNstBatsman.setVisibility(View.VISIBLE);
        }
        tvNstBatsman.setText(info.getNonStriker_fullName());
        tvNstBatsmanRun.setText(info.getNonStriker_runs());
        tvNstBatsmanBalls.setText(info.getNonStriker_balls());
        tvNstBatsman4.setText(info.getNonStriker_fours());
        tvNstBatsman6.setText(info.getNonStriker_sixes());

        // The bowler row has no visibility check and is filled whatever values the match holds.
        tvBowler.setText(info.getBowler_fullName());
        tvBOver.setText(info.getBowler_overs());
        tvBM.setText(info.getBowler_maidens());
        tvBR.setText(info.getBowler_runs());
        tvBW.setText(info.getBowler_wicket());

    }

    private void initAction() {

    }
}
