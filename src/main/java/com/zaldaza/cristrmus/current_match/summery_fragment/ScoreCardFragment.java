/*
 * Shows the scorecard of the match held in MatchSummeryActivity.match: it fetches the scorecard
 * JSON for that match id with HttpAsyncTask, parses it into a list of Innings (each with batsmen,
 * bowlers, extras and fall-of-wicket entries), and binds that list to a RecyclerView through
 * ScoreAdapter. It also shows the response's status text, coloured by its state. onViewCreated
 * wires the views, then loads or reuses data, then installs the pull-to-refresh listener. A
 * refresh reruns the same fetch, and each parsed response replaces inningList and rebinds the
 * adapter.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.current_match.MatchSummeryActivity;
import com.zaldaza.cristrmus.current_match.adapter.ScoreAdapter;
import com.zaldaza.cristrmus.current_match.model.CurrentMatches;
import com.zaldaza.cristrmus.current_match.model.Innings;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreCardFragment extends Fragment {

    private Context mContext;
    private RecyclerView recycler_score;
    /**
     * Read from the activity's static field in initData, so that field must be set before this
     * fragment's view is created; its match id builds the request URL.
     */
    CurrentMatches info;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Copied from the top-level "status" and "state" keys. A key that is missing or null in a
     * later response leaves the previous value in place, because these fields are never reset.
     */
    String status = null;
    String state = null;
    private TextView tvNotStarted;

    /**
     * Kept on the fragment instance, so it outlives a rebuilt view; initData uses its emptiness to
     * decide whether a network call is needed.
     */
    private ArrayList<Innings> inningList = new ArrayList<>();
    private TextView tv_status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_card, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Captured before initView, because the layout manager and every later Toast and colour
        // lookup use this context.
        mContext = getActivity();

        // initView must run first: initData and initAction both use the views it looks up.
        initView(view);
        initData();
        initAction();

    }

    private void initView(View view) {
        tvNotStarted = (TextView) view.findViewById(R.id.tv_not_started);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        recycler_score = (RecyclerView) view.findViewById(R.id.recycler_score);
        recycler_score.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initData() {
        info = MatchSummeryActivity.match;

        // The "not started" label is hidden only when the match reports a mini score; the list is
        // still loaded either way.
        if (info.isHasMiniScore()) {
            tvNotStarted.setVisibility(View.GONE);
        } else {
            tvNotStarted.setVisibility(View.VISIBLE);
        }

        // On a first view the list is empty and a fetch starts. When the view is rebuilt on the
        // same fragment instance, the earlier innings are shown again without a network call.
        if (inningList.isEmpty()) {
            loadData();
        } else {
            setDataa();
        }
    }

    private void loadData() {
        if (AppHelper.isOnline(mContext)) {
            // The URL is Constant.match, then the match id, then Constant.scorecard, joined with
            // no separators, so the constants must carry any slashes.
            String url = Constant.match + info.getMatchId() + Constant.scorecard;
            new HttpAsyncTask(getActivity(), new HttpAsyncTask.HttpTaskListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailed() {
                    // Only the refresh spinner is stopped on failure; the list keeps whatever it
                    // showed before.
                    swipeRefresh.setRefreshing(false);
                }

                @Override
                public void onSuccess(String s) {
                    swipeRefresh.setRefreshing(false);
                    Log.i("onSuccess", "onSuccess: " + s);
                    // A null body means no usable reply, so parsing is skipped and the user is
                    // told the server did not respond.
                    if (s != null) {
                        parseResponse(s);
                    } else {
                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute(url);
        } else {
            // Offline, no request is made; the spinner is stopped so a pull-to-refresh does not
            // spin forever.
            swipeRefresh.setRefreshing(false);
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void parseResponse(String s) {
        Log.i("8992", "parseResponse: " + s);
        // A fresh list is built on every parse, so refreshes never append duplicates. If parsing
        // throws midway, the partly filled list stays in the field but is not bound.
        inningList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(s);

            if (!object.isNull("status")) {
                status = object.getString("status");
            }
            if (!object.isNull("state")) {
                state = object.getString("state");
            }

            // "Innings" is required: getJSONArray throws JSONException when it is absent or not an
            // array, which ends in the "Server error" toast with nothing rebound.
            JSONArray inningsArray = object.getJSONArray("Innings");

            for (int i = 0; i < inningsArray.length(); i++) {
                JSONObject obj = inningsArray.getJSONObject(i);
                Innings inning = new Innings();
                // Each optional key is copied only when present and non-null; otherwise the setter
                // is skipped and the Innings keeps its default. getString also turns numeric JSON
                // values into text.
                if (!obj.isNull("innings_id")) {
                    inning.setInnings_id(obj.getString("innings_id"));
                }
                if (!obj.isNull("bat_team_id")) {
                    inning.setBat_team_id(obj.getString("bat_team_id"));
                }
                if (!obj.isNull("bat_team_name")) {
                    inning.setBat_team_name(obj.getString("bat_team_name"));
                }
                if (!obj.isNull("bowl_team_id")) {
                    inning.setBowl_team_id(obj.getString("bowl_team_id"));
                }
                if (!obj.isNull("score")) {
                    inning.setScore(obj.getString("score"));
                }
                if (!obj.isNull("wkts")) {
                    inning.setWkts(obj.getString("wkts"));
                }
                if (!obj.isNull("ovr")) {
                    inning.setOvr(obj.getString("ovr"));
                }
                if (!obj.isNull("next_batsman")) {
                    inning.setNext_batsman(obj.getString("next_batsman"));
                }
                if (!obj.isNull("next_batsman_label")) {
                    inning.setNext_batsman_label(obj.getString("next_batsman_label"));
                }
                // Batsmen are kept in response order, one Innings.Batsmen per array entry; an
                // absent "batsmen" key leaves the innings without a list.
                if (!obj.isNull("batsmen")) {
                    ArrayList<Innings.Batsmen> batsmen = new ArrayList<>();
                    JSONArray batsArray = obj.getJSONArray("batsmen");
                    for (int j = 0; j < batsArray.length(); j++) {

                        JSONObject bats = batsArray.getJSONObject(j);
                        Innings.Batsmen batsman = new Innings.Batsmen();

                        if (!bats.isNull("id")) {
                            batsman.setId(bats.getString("id"));
                        }
                        if (!bats.isNull("out_desc")) {
                            batsman.setOut_desc(bats.getString("out_desc"));
                        }
                        if (!bats.isNull("r")) {
                            batsman.setR(bats.getString("r"));
                        }
                        if (!bats.isNull("b")) {
                            batsman.setB(bats.getString("b"));
                        }
                        if (!bats.isNull("4s")) {
                            batsman.setFours(bats.getString("4s"));
                        }
                        if (!bats.isNull("6s")) {
                            batsman.setSixes(bats.getString("6s"));
                        }

                        batsmen.add(batsman);
                    }
                    inning.setBatsmen(batsmen);
                }
                // Bowler entries are built the same way; a bowler missing some keys is still
                // added, with those fields left unset.
                if (!obj.isNull("bowlers")) {
                    ArrayList<Innings.Bowlers> bowlerss = new ArrayList<>();
                    JSONArray boArray = obj.getJSONArray("bowlers");
                    for (int k = 0; k < boArray.length(); k++) {
                        JSONObject bowl = boArray.getJSONObject(k);
                        Innings.Bowlers bowl_array = new Innings.Bowlers();

                        if (!bowl.isNull("id")) {
                            bowl_array.setId(bowl.getString("id"));
                        }
                        if (!bowl.isNull("o")) {
                            bowl_array.setO(bowl.getString("o"));
                        }
                        if (!bowl.isNull("m")) {
                            bowl_array.setM(bowl.getString("m"));
                        }
                        if (!bowl.isNull("r")) {
                            bowl_array.setR(bowl.getString("r"));
                        }
                        if (!bowl.isNull("w")) {
                            bowl_array.setW(bowl.getString("w"));
                        }
                        if (!bowl.isNull("n")) {
                            bowl_array.setN(bowl.getString("n"));
                        }
                        if (!bowl.isNull("wd")) {
                            bowl_array.setWd(bowl.getString("wd"));
                        }

                        bowlerss.add(bowl_array);
                    }
                    inning.setBowlers(bowlerss);
                }
                // "extras" is a single object, not an array, so it maps to one Innings.Extras per
                // innings.
                if (!obj.isNull("extras")) {
                    JSONObject ext = obj.getJSONObject("extras");
                    Innings.Extras extras = new Innings.Extras();

                    if (!ext.isNull("t")) {
                        extras.setT(ext.getString("t"));
                    }
                    if (!ext.isNull("b")) {
                        extras.setB(ext.getString("b"));
                    }
                    if (!ext.isNull("lb")) {
                        extras.setLb(ext.getString("lb"));
                    }
                    if (!ext.isNull("wd")) {
                        extras.setWd(ext.getString("wd"));
                    }
                    if (!ext.isNull("nb")) {
                        extras.setNb(ext.getString("nb"));
                    }
                    if (!ext.isNull("p")) {
                        extras.setP(ext.getString("p"));
                    }

                    inning.setExtras(extras);
                }
                // Fall-of-wicket entries keep the array's order, which ScoreAdapter receives
                // unchanged.
                if (!obj.isNull("fow")) {
                    JSONArray iniArray = obj.getJSONArray("fow");
                    ArrayList<Innings.Fow> fowArray = new ArrayList<>();
                    for (int j1 = 0; j1 < iniArray.length(); j1++) {
                        JSONObject fow_array = iniArray.getJSONObject(j1);
                        Innings.Fow fow = new Innings.Fow();

                        if (!fow_array.isNull("id")) {
                            fow.setId(fow_array.getString("id"));
                        }
                        if (!fow_array.isNull("score")) {
                            fow.setScore(fow_array.getString("score"));
                        }
                        if (!fow_array.isNull("wkt_nbr")) {
                            fow.setWkt_nbr(fow_array.getString("wkt_nbr"));
                        }
                        if (!fow_array.isNull("over")) {
                            fow.setOver(fow_array.getString("over"));
                        }

                        fowArray.add(fow);
                    }
                    inning.setFow(fowArray);
                }

                inningList.add(inning);
            }
            // Binding happens only after every innings parses; any JSONException skips it, so the
            // screen keeps its old adapter.
            setDataa();

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
        }
    }

    private void setDataa() {
        // A new adapter is made on each call instead of updating the old one, so the RecyclerView
        // always reflects the current inningList reference.
        ScoreAdapter scoreAdapter = new ScoreAdapter(mContext, inningList);
        recycler_score.setAdapter(scoreAdapter);

        int color;
        int redColor = mContext.getResources().getColor(R.color.red_700);

        // state may be missing from the response
        if (state != null && state.equalsIgnoreCase(Constant.COMPLETE)) {
            // The state match ignores case. A state equal to Constant.COMPLETE gives blue, one
            // equal to Constant.INPROGRESS gives red, and any other value, including null, falls
            // through to brown.
            color = mContext.getResources().getColor(R.color.blue_700);
        } else if (state != null && state.equalsIgnoreCase(Constant.INPROGRESS)) {
            color = mContext.getResources().getColor(R.color.red_700);
        } else {
            color = mContext.getResources().getColor(R.color.brown_500);
        }

        // status can still be null when no response carried it, in which case the TextView shows
        // empty text.
        tv_status.setText(status);
        tv_status.setTextColor(color);

        // Covers the path from initData, where no network callback has stopped the spinner; after
        // onSuccess it is usually already off.
        if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
    }

    private void initAction() {
        // Each pull triggers a full reload and reparse; nothing stops a second request from
        // starting while one is still running.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }
}
