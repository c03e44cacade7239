/*
 * Shows the summary of one match, read from the static MatchSummeryActivity.match, and lets the
 * user open the squad of either team. onViewCreated stores the host activity as the context, then
 * calls initView, initData and initAction in that order. initView binds the views, initData fills
 * them from the match, and initAction makes the two team rows start SquadActivity with the match
 * id and the team index.
 */
package com.zaldaza.cristrmus.current_match.summery_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.current_match.MatchSummeryActivity;
import com.zaldaza.cristrmus.current_match.model.CurrentMatches;
import com.zaldaza.cristrmus.current_match.squad.SquadActivity;

public class InfoFragment extends Fragment {


    private TextView tvTeam1, tvTeam2, tvMatch, tvSeries, tvDate, tvTime, tvToss, tvVenue;
    private LinearLayout linearToss;
    private Context mContext;

    public InfoFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity is kept as the context so that openSquad can build its Intent later.
        mContext = getActivity();
        // initView must run first, because initData and initAction use the views it binds.
        initView(view);
        initData();
        initAction();
    }


    private void initView(View view) {
        tvTeam1 = view.findViewById(R.id.tv_team1);
        tvTeam2 = view.findViewById(R.id.tv_team2);
        tvMatch = view.findViewById(R.id.tv_match);
        tvSeries = view.findViewById(R.id.tv_series);
        tvDate = view.findViewById(R.id.tv_date);
        tvTime = view.findViewById(R.id.tv_time);
        linearToss = view.findViewById(R.id.linear_toss);
        tvToss = view.findViewById(R.id.tv_toss);
        tvVenue = view.findViewById(R.id.tv_venue);
        linear_team1 = view.findViewById(R.id.linear_team1);
        linear_team2 = view.findViewById(R.id.linear_team2);
    }


    private void initData() {
        // This reads the match that MatchSummeryActivity holds in a static field, so the fragment
        // shows whatever match is stored there when its view is created.
        CurrentMatches data = MatchSummeryActivity.match;
        tvTeam1.setText(data.getTeam1_fName());
        tvTeam2.setText(data.getTeam2_fName());
        tvMatch.setText(data.getMnum());
        tvSeries.setText(data.getSrs());
        tvTime.setText(data.getStTme() + "");
        tvDate.setText(data.getStartdt());
        // For a ground "Oval" and city "London" this shows "Oval, London".
        tvVenue.setText(data.getGrnd() + ", " + data.getVcity());

        // The toss row is filled only when the match has a mini score; otherwise it is set to
        // GONE, so it takes no space in the layout.
        if (data.isHasMiniScore()) {
            tvToss.setText(data.getTW() + " opt " + data.getDecisn());
        } else {
            linearToss.setVisibility(View.GONE);
        }
    }

/**
 * These are the team rows bound in initView and given click listeners in initAction.
 */
LinearLayout linear_team1, linear_team2;
    private void initAction() {
        linear_team1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 stands for the first team and 1 for the second; it is passed on
                // unchanged.
                openSquad(0);
            }
        });


        linear_team2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSquad(1);
            }
        });
    }


    /**
     * The parameter is the team index, not a match, and it goes into the "match" extra next to the
     * match id, which is sent as a string under "matchid".
     */
    private void openSquad(int match) {



CurrentMatches data = MatchSummeryActivity.match;
        Intent intent = new Intent(mContext, SquadActivity.class);
        intent.putExtra("matchid", data.getMatchId() + "");
        intent.putExtra("match", match);
        startActivity(intent);
    }
}
