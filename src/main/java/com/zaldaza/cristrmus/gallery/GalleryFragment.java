/*
 * Lists the available galleries. onCreateView inflates the layout, sets up a one-column grid and
 * fetches Constant.gallery through HttpAsyncTask. parseResponse builds ModelGallery entries into
 * galleryArrayList and passes that list to a GalleryAdapter, with this fragment as the click
 * listener. A click opens GalleryDetailActivity and passes the clicked ModelGallery under the
 * "gallery" extra, the key that activity reads.
 */
package com.zaldaza.cristrmus.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.gallery.adapter.GalleryAdapter;
import com.zaldaza.cristrmus.gallery.model.ModelGallery;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;
import com.zaldaza.cristrmus.my_utils.RVClickListener;
import com.zaldaza.cristrmus.my_utils.RVGridSpacing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends Fragment implements RVClickListener {

    View v;
    private RecyclerView recyclerView;
    private ProgressBar progressbar;
    private GalleryAdapter adapter;
    private ArrayList<ModelGallery> galleryArrayList = new ArrayList<>();
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container is not used to resolve the root view's
        // layout parameters.
        v = inflater.inflate(R.layout.fragment_gallery, null);
        // The hosting activity serves as the context for the layout manager, the HTTP task and the
        // toasts.
        mContext = getActivity();
        initView();
        initData();
        return v;
    }

    private void initView() {
        recyclerView = v.findViewById(R.id.recycler_view);
        progressbar = v.findViewById(R.id.progressbar);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RVGridSpacing(1, 20, true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
        loadData();
    }

    private void loadData() {
        // When offline, a toast is shown and no request is made, so no adapter is set.
        if (AppHelper.isOnline(mContext)) {
            HttpAsyncTask task = new HttpAsyncTask(mContext, new HttpAsyncTask.HttpTaskListener() {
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
                    Log.i("onSuccess", "onSuccess: "+result);
                    if (result != null) {
                        parseResponse(result);
                    } else {
                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            task.execute(Constant.gallery);
        } else {
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a fresh list on each call, so a later parse replaces the earlier entries instead of
     * adding to them. The "Index" object's match and img are copied into every entry. Each "Match
     * Details" element supplies the name, url, dt and thumbnail. GalleryDetailActivity later joins
     * match and url into its request URL.
     */
    private void parseResponse(String result) {
        galleryArrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonIndex = jsonObject.getJSONObject("Index");
            String match = null;
            if (!jsonIndex.isNull("match"))
                match = jsonIndex.getString("match");
            String img = null;
            if (!jsonIndex.isNull("img"))
                img = jsonIndex.getString("img");
            JSONArray jsonArray = jsonObject.getJSONArray("Match Details");
            for (int i = 0; i < jsonArray.length(); i++) {
                ModelGallery modelGallery = new ModelGallery();
                modelGallery.setMatch(match);
                modelGallery.setImg(img);
                JSONObject object = jsonArray.getJSONObject(i);
                if (!object.isNull("name"))
                    modelGallery.setName(object.getString("name"));
                if (!object.isNull("url"))
                    modelGallery.setUrl(object.getString("url"));
                if (!object.isNull("dt"))
                    modelGallery.setDt(object.getString("dt"));
                // Only the first thumbnail is used. A missing or empty thumbnailImages array
                // throws a JSONException, which ends the loop and keeps the entries parsed before
                // it.
                JSONArray jsonThumbnail = object.getJSONArray("thumbnailImages");
                JSONObject jsonObjectThumbnail = jsonThumbnail.getJSONObject(0);
                if (!jsonObjectThumbnail.isNull("url"))
                    modelGallery.setThumbnail(jsonObjectThumbnail.getString("url"));
                galleryArrayList.add(modelGallery);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
        }
        // The adapter gets the same list that onItemClick indexes, so adapter positions map
        // directly to entries.
        adapter = new GalleryAdapter(mContext, galleryArrayList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(mContext, GalleryDetailActivity.class);
        intent.putExtra("gallery", galleryArrayList.get(position));
        startActivity(intent);
    }
}
