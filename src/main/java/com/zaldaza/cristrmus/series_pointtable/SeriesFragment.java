/*
 * Shows a one-column list of series fetched from a remote endpoint and opens a point-table screen
 * for the tapped one. onCreateView inflates the layout, sets up the RecyclerView, then starts the
 * load. The network callbacks toggle the progress bar and pass the response text to parseResponse,
 * which builds the model list and installs a new SeriesAdapter. The fragment is also the adapter's
 * click listener, so onItemClick indexes into the same seriesArrayList that parseResponse gave the
 * adapter.
 */
package com.zaldaza.cristrmus.series_pointtable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.my_utils.Helper;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;
import com.zaldaza.cristrmus.my_utils.RVClickListener;
import com.zaldaza.cristrmus.series_pointtable.adapter.SeriesAdapter;
import com.zaldaza.cristrmus.series_pointtable.model.ModelSeries;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class SeriesFragment extends Fragment implements RVClickListener {

    View v;
    /**
     * Replaced, not cleared, on each parse. The adapter and onItemClick still see the same
     * instance because the adapter is rebuilt right after the list is.
     */
    private ArrayList<ModelSeries> seriesArrayList = new ArrayList<>();
    Context mContext;
    Helper helper;
    private SeriesAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressbar;

    public SeriesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // v must exist before initViews looks up its children, and mContext must be set before
        // initViews and initData, since both read it.
        v = inflater.inflate(R.layout.fragment_series, null);
        mContext = getActivity();
        helper = new Helper(mContext);
        initViews();
        initData();
        return v;
    }

    private void initViews() {
        recyclerView = v.findViewById(R.id.recycler_view);
        progressbar = v.findViewById(R.id.progressbar);
        // A grid with a span count of 1 lays rows out like a vertical list, and the divider
        // decoration draws a line between rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
        loadData();
    }

    private void loadData() {
        // When offline, no request is made and only a toast appears, so the list stays empty and
        // the progress bar is never shown.
        if (AppHelper.isOnline(mContext)) {
            HttpAsyncTask asyncTask = new HttpAsyncTask(mContext, new HttpAsyncTask.HttpTaskListener() {
                @Override
                public void onStart() {
                    // The bar is hidden again in both onFailed and onSuccess, so it does not stay
                    // visible after either outcome.
                    progressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String responce) {
                    progressbar.setVisibility(View.GONE);
                    Log.i("onSuccess", "onSuccess: " + responce);
                    // A null body is reported to the user instead of being handed to
                    // parseResponse.
                    if (responce != null) {
                        parseResponse(responce);
                    } else {
                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The series point-table address from Constant is the task's only argument.
            asyncTask.execute(Constant.series_point_table);
        } else {
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects a top-level object whose pointsTable array holds one object per series. For example,
     * {"pointsTable":[{"seriesId":"7","seriesName":"A","url":"u"}]} yields one ModelSeries with
     * all three fields set.
     */
    private void parseResponse(String response) {
        seriesArrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("pointsTable");
            for (int i = 0; i < jsonArray.length(); i++) {
                ModelSeries series = new ModelSeries();
                JSONObject innerObj = jsonArray.getJSONObject(i);
                // A key that is absent or JSON null skips its setter, so the model keeps its
                // starting value instead of the text "null" that getString would return.
                if (!innerObj.isNull("seriesId")) {
                    series.setSeriesId(innerObj.getString("seriesId"));
                }
                if (!innerObj.isNull("seriesName")) {
                    series.setSeriesName(innerObj.getString("seriesName"));
                }
                if (!innerObj.isNull("url")) {
                    series.setUrl(innerObj.getString("url"));
                }

                seriesArrayList.add(series);
            }
        } catch (JSONException e) {
            // A malformed body stops the loop at the failing element. Items already added are kept
            // and are still shown below, after the error toast.
            e.printStackTrace();
            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
        }
        // The adapter is rebuilt on every load instead of being notified of changes to an existing
        // one.
        adapter = new SeriesAdapter(mContext, seriesArrayList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from a holder of the adapter built on this same list. The chosen
        // ModelSeries is passed to PointTableActivity under the "series" key.
        Intent intent = new Intent(mContext, PointTableActivity.class);
        intent.putExtra("series", seriesArrayList.get(position));
        startActivity(intent);
    }
}
