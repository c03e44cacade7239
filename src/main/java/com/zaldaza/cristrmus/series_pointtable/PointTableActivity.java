/*
 * Shows a series points table. It reads a ModelSeries from the "series" intent extra, shows its
 * name as the title, downloads JSON from the series URL with HttpAsyncTask, and fills a
 * single-column, divided list of ModelPoinTable rows through a PointTableAdapter. The progress bar
 * is shown on start and hidden on failure or success. No connection, a null result or a parse
 * error each show a toast. The back image calls onBackPressed. initView must run before initData,
 * because initData writes tvTitle and the callbacks use progressbar and recyclerView.
 */
package com.zaldaza.cristrmus.series_pointtable;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;
import com.zaldaza.cristrmus.my_utils.RVClickListener;
import com.zaldaza.cristrmus.series_pointtable.adapter.PointTableAdapter;
import com.zaldaza.cristrmus.series_pointtable.model.ModelPoinTable;
import com.zaldaza.cristrmus.series_pointtable.model.ModelSeries;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointTableActivity extends AppCompatActivity implements RVClickListener {

    private Context mContext;
    private ImageView ivBack;
    private TextView tvTitle;
    private ProgressBar progressbar;
    private RecyclerView recyclerView;
    private PointTableAdapter adapter;
    /**
     * Created once per activity instance. parseResponse only appends to it and never clears it, so
     * rows build up across parses within one instance.
     */
    private ArrayList<ModelPoinTable> pointTableList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_table);
        // The activity itself serves as the context for the layout manager, the adapter and the
        // toasts.
        mContext = this;
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        progressbar = findViewById(R.id.progressbar);
        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Draws a line between consecutive rows, matching the vertical one-column layout.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
        // The activity must be started with a serializable ModelSeries under the key "series".
        // Without it, series is null and the next line throws NullPointerException.
        ModelSeries series = (ModelSeries) getIntent().getSerializableExtra("series");
        tvTitle.setText(series.getSeriesName());
        loadData(series.getUrl());
    }

    private void initAction() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void loadData(String url) {
        // With no connection no request is made, the progress bar stays hidden and no adapter is
        // set.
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
                    // A null result only toasts and leaves the list without an adapter.
                    if (result != null) {
                        parseResponse(result);
                    } else {
                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute(url);
        } else {
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void parseResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Expects a JSON object whose "teams" key holds an array. A non-object body or a
            // missing key throws JSONException, which the catch below handles.
            JSONArray jsonArray = jsonObject.getJSONArray("teams");
            for (int i = 0; i < jsonArray.length(); i++) {
                ModelPoinTable model = new ModelPoinTable();
                JSONObject object = jsonArray.getJSONObject(i);
                // isNull is true for both an absent key and a JSON null, so such fields are never
                // set on the row.
                if (!object.isNull("teamName"))
                    model.setTeamName(object.getString("teamName"));
                if (!object.isNull("played"))
                    model.setPlayed(object.getString("played"));
                if (!object.isNull("won"))
                    model.setWon(object.getString("won"));
                if (!object.isNull("lost"))
                    model.setLost(object.getString("lost"));
                if (!object.isNull("noresults"))
                    model.setNoresults(object.getString("noresults"));
                if (!object.isNull("pointsscored"))
                    model.setPointsscored(object.getString("pointsscored"));
                if (!object.isNull("runrate"))
                    model.setRunrate(object.getString("runrate"));
                pointTableList.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
        }
        // This activity is passed in as the RVClickListener that receives row taps.
        adapter = new PointTableAdapter(mContext, pointTableList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
    }
}
