/*
 * Shows live channels in a single-column list. Once the view exists, it checks connectivity,
 * fetches the JSON array at Constant.channels through HttpAsyncTask, turns each element into a
 * CHaneelItem and gives the list to a new ChannelListAdapter. The progress bar is shown when the
 * task starts and hidden on failure or success. No connection, a null result or a parse error
 * produce a short toast instead. initView must run before initData, because the task callbacks use
 * progressbar and recyclerView.
 */
package com.zaldaza.cristrmus;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zaldaza.cristrmus.current_match.model.CurrentMatches;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchLiveFragment extends Fragment {

    private Context mContext;
    private RecyclerView recyclerView;
    private ProgressBar progressbar;
    private ChannelListAdapter adapter;
    /**
     * Starts empty and is replaced by a new list on every parse, so it only ever holds the latest
     * response.
     */
    private ArrayList<CHaneelItem> channelList = new ArrayList<>();

    public WatchLiveFragment() {

    }

    public static WatchLiveFragment newInstance(String param1, ArrayList<CurrentMatches> cMatches) {
        return new WatchLiveFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_watch_live, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initView and the request, because both the layout manager and the toasts need
        // a context.
        mContext = getActivity();
        initView(view);
        initData();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        progressbar = view.findViewById(R.id.progressbar);
        // A grid with a span count of 1 puts one channel on each row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
        loadData();
    }

    private void loadData() {
        // With no connection no request is made, so the progress bar stays hidden and the list
        // gets no adapter.
        if (AppHelper.isOnline(mContext)) {
            new HttpAsyncTask(mContext, new HttpAsyncTask.HttpTaskListener() {
                @Override
                public void onStart() {
                    progressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String result) {
                    progressbar.setVisibility(View.GONE);
                    Log.i("onSuccess", "onSuccess: " + result);
                    // A null result only toasts and leaves whatever adapter the list already had.
                    if (result != null) {
                        parseResponse(result);
                    } else {
                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute(Constant.channels);
        } else {
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void parseResponse(String result) {
        // A fresh list on each parse keeps a repeated load from appending to the rows of the
        // previous one.
        channelList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                CHaneelItem item = new CHaneelItem();
                JSONObject object = jsonArray.getJSONObject(i);
                // isNull is true for a missing key as well as a JSON null, so such fields are
                // never set. For example {"channel_title":"A","channel_url":null} yields an item
                // with only a title.
                if (!object.isNull("channel_title"))
                    item.setChannel_title(object.getString("channel_title"));
                if (!object.isNull("channel_thumbnail"))
                    item.setChannel_thumbnail(object.getString("channel_thumbnail"));
                if (!object.isNull("channel_url"))
                    item.setChannel_url(object.getString("channel_url"));
                channelList.add(item);
            }
        } catch (JSONException e) {
            // Items parsed before the failing element stay in channelList, and the adapter is
            // still set below. A partly bad array therefore shows its good leading rows, and a
            // body that is not an array shows an empty list.
            e.printStackTrace();
            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
        }
        // A new adapter is built on every parse instead of updating the old one.
        adapter = new ChannelListAdapter(mContext, channelList);
        recyclerView.setAdapter(adapter);
    }
}
