/*
 * Shows the second team's squad as a single-column list with dividers. It uses
 * MatchSummeryActivity's static squad2 ids, or squad_bench2 when squad2 is empty. The rows are
 * resolved through SquadAdapter against the shared player list.
 */
package com.zaldaza.cristrmus.current_match.squad;

import android.content.Context;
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

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.current_match.MatchSummeryActivity;

import java.util.ArrayList;

public class Team2Fragment extends Fragment {
    private RecyclerView recyclerView;
    Context mContext;
    SquadAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity context is stored first because initViews passes it to the layout manager.
        mContext = getActivity();
        // Order matters: initData calls setAdapter on recyclerView, which initViews assigns.
        initViews(view);
        initData();
        initAction();
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // One span gives a single column, and DividerItemDecoration draws lines between rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecor);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
        ArrayList<Integer> idList = MatchSummeryActivity.squad2;
        // When squad2 has nothing in it, the bench ids for the second team are listed instead.
        if (MatchSummeryActivity.squad2.isEmpty() || MatchSummeryActivity.squad2.size() < 1) {
            idList = MatchSummeryActivity.squad_bench2;
        }
        // SquadAdapter looks up each id in MatchSummeryActivity.players while binding, not here.
        adapter = new SquadAdapter(mContext, MatchSummeryActivity.players, idList);
        recyclerView.setAdapter(adapter);
    }

    private void initAction() {

    }
}
