/*
 * Shows team rankings under Test, ODI and T20 tabs above one list, using the fragment_team_rank
 * layout. onViewCreated finds the views, binds the Test list and then attaches the tab listeners.
 * A click calls setData, which binds a new TeamRankAdapter over the matching static team list on
 * RankingFragment and restyles the tabs. Those lists must be non-null when shown, because the
 * adapter calls size() on them.
 */
package com.zaldaza.cristrmus.ranking.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.ranking.RankingFragment;
import com.zaldaza.cristrmus.ranking.adapter.TeamRankAdapter;

public class TeamFragment extends Fragment {

    /**
     * Set from getActivity() in onViewCreated and given to the layout manager and every
     * TeamRankAdapter.
     */
    private Context mContext;
    private TextView tvTest, tvOdi, tvT20;
    private RecyclerView recyclerView;
    /**
     * Rebuilt on every tab change rather than updated in place.
     */
    private TeamRankAdapter rankAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_rank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext must be set before initView. initView must run before setData touches the
        // views, and the tabs get listeners only after the Test list is showing.
        mContext = getActivity();

        initView(view);

        initData();

        initAction();
    }

    private void initView(View view) {
        tvTest = view.findViewById(R.id.tv_test);
        tvOdi = view.findViewById(R.id.tv_odi);
        tvT20 = view.findViewById(R.id.tv_t20);
        recyclerView = view.findViewById(R.id.recycler_view);
        // One span makes the grid a single vertical column; the divider adds a line between rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
       setData(Constant.TYPE_TEST);
    }

    /**
     * A type other than the three constants leaves everything unchanged. Otherwise the matching
     * team list is bound, the chosen tab is set selected in white, and the other two are set
     * unselected in colorPrimary.
     */
    private void setData(int type) {
        if (Constant.TYPE_TEST == type){
            rankAdapter = new TeamRankAdapter(mContext, RankingFragment.testTeamRank);
            recyclerView.setAdapter(rankAdapter);
            tvTest.setSelected(true);
            tvOdi.setSelected(false);
            tvT20.setSelected(false);

            tvTest.setTextColor(Color.WHITE);
            tvOdi.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvT20.setTextColor(getResources().getColor(R.color.colorPrimary));

        }else if (Constant.TYPE_ODI == type){
            rankAdapter = new TeamRankAdapter(mContext, RankingFragment.odiTeamRank);
            recyclerView.setAdapter(rankAdapter);
            tvTest.setSelected(false);
            tvOdi.setSelected(true);
            tvT20.setSelected(false);

            tvTest.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvOdi.setTextColor(Color.WHITE);
            tvT20.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else if (Constant.TYPE_T20 == type){
            rankAdapter = new TeamRankAdapter(mContext, RankingFragment.t20TeamRank);
            recyclerView.setAdapter(rankAdapter);
            tvTest.setSelected(false);
            tvOdi.setSelected(false);
            tvT20.setSelected(true);

            tvTest.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvOdi.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvT20.setTextColor(Color.WHITE);
        }
    }

    private void initAction() {
        // A click on the tab already chosen still creates a new adapter over the same list.
        tvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(Constant.TYPE_TEST);
            }
        });
        tvOdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(Constant.TYPE_ODI);
            }
        });
        tvT20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(Constant.TYPE_T20);
            }
        });
    }
}
