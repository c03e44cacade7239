/*
 * Lists the current matches whose type is ODI, taken from HomeFragment's shared match list, and
 * opens MatchSummeryActivity for a tapped match. The filtered list lives in a static field, so
 * every instance of this class shares it. It is rebuilt when the view is created and again on each
 * swipe-to-refresh, which only refilters the data HomeFragment already holds. When nothing
 * matches, no rows are shown and a message naming the type appears instead.
 */
package com.zaldaza.cristrmus.current_match.subfragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.current_match.MatchSummeryActivity;
import com.zaldaza.cristrmus.current_match.adapter.CurrentMatcheAdpter;
import com.zaldaza.cristrmus.current_match.fragment.HomeFragment;
import com.zaldaza.cristrmus.current_match.model.CurrentMatches;
import com.zaldaza.cristrmus.my_utils.RVClickListener;
import com.zaldaza.cristrmus.my_utils.RVGridSpacing;

import java.util.ArrayList;

public class ODIFragment extends Fragment implements RVClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;
    private TextView tv_type;
    private String type = "TEST";
    /**
     * Static, so all instances share it, and it holds the last filtered result. onItemClick
     * indexes it with adapter positions, so it must stay in the order handed to the adapter.
     */
    public static ArrayList<CurrentMatches> currentMatches = new ArrayList<>();
    private RecyclerView recyclerView;
    private CurrentMatcheAdpter adapter;
    SwipeRefreshLayout swipeRefresh;

    public ODIFragment() {

    }

    /**
     * Puts param1 into the arguments bundle under the key "type".
     */
    public static ODIFragment newInstance(String param1, ArrayList<CurrentMatches> cMatches) {
        ODIFragment fragment = new ODIFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        type = "ODI";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_current_match, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context is captured before initView because the layout manager and the adapter are
        // built with it.
        mContext = getActivity();
        initView(view);
        // initData needs swipeRefresh, recyclerView and tv_type, which initView assigns just
        // before.
        initData();
        initAction();
    }

    private void initView(View view) {
        tv_type = view.findViewById(R.id.tv_type);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerView =  view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(layoutManager);
        int spanCount = 1;
        // Passed to RVGridSpacing with a span of one and edges included, matching the
        // single-column layout manager above.
        int spacing = 20;
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new RVGridSpacing(spanCount, spacing, includeEdge));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void initData() {
        Log.i("TYPEE", "initData: "+type);
        // The fragment handles pulls itself through onRefresh.
        swipeRefresh.setOnRefreshListener(this);
        currentMatches.clear();
        currentMatches  = new ArrayList<>();
        // The comparison ignores case, so a match whose type is "odi" or "Odi" is kept for type
        // ODI; order follows HomeFragment.currentMatches.
        for (int i = 0; i<HomeFragment.currentMatches.size(); i++) {
            if (HomeFragment.currentMatches.get(i).getType().equalsIgnoreCase(type)){
                currentMatches.add(HomeFragment.currentMatches.get(i));
            }
        }
        // With no matches no adapter is set, and the message reads, for example, "There is no ODI
        // featured matches."
        if (currentMatches.size() > 0) {
            adapter = new CurrentMatcheAdpter(mContext, currentMatches, this);
            recyclerView.setAdapter(adapter);

        } else {
            tv_type.setText("There is no " + type + " featured matches.");
            tv_type.setVisibility(View.VISIBLE);
        }
    }

    private void initAction() {


    }

    @Override
    public void onItemClick(int position) {
        // The tapped match is passed under the key "match"; putExtra with an object needs
        // CurrentMatches to be Serializable or Parcelable.
        Intent intent = new Intent(mContext, MatchSummeryActivity.class);
        intent.putExtra("match", currentMatches.get(position));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Refresh rebuilds the list from HomeFragment's current data without fetching anything
        // itself. A new adapter is set so the rows match the new list.
        currentMatches.clear();
        currentMatches  = new ArrayList<>();
        for (int i = 0; i<HomeFragment.currentMatches.size(); i++) {
            if (HomeFragment.currentMatches.get(i).getType().equalsIgnoreCase(type)){
                currentMatches.add(HomeFragment.currentMatches.get(i));
            }
        }
        if (currentMatches.size() > 0) {
            adapter = new CurrentMatcheAdpter(mContext, currentMatches, this);
            recyclerView.setAdapter(adapter);
            // Hides the empty-state message that an earlier empty result may have shown.
            tv_type.setVisibility(View.GONE);
            // The spinner is stopped in both branches; otherwise the refresh indicator would keep
            // spinning.
            swipeRefresh.setRefreshing(false);
        } else {
            // Removing the adapter clears rows left from a previous non-empty result.
            recyclerView.setAdapter(null);
            tv_type.setText("There is no " + type + " featured matches.");
            tv_type.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }
}
