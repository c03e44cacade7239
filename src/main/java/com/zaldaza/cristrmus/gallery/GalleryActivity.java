package com.zaldaza.cristrmus.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zaldaza.cristrmus.Const;
import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.gallery.adapter.GalleryAdapter;
import com.zaldaza.cristrmus.gallery.model.ModelGallery;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;
import com.zaldaza.cristrmus.my_utils.RVClickListener;
import com.zaldaza.cristrmus.my_utils.RVGridSpacing;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists gallery entries from Constant.gallery in one column and opens GalleryDetailActivity on
 * tap. A banner is shown by trying the enabled ad networks in a fixed order.
 */
public class GalleryActivity extends AppCompatActivity implements RVClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private Context mContext;
    private GalleryAdapter adapter;
    private ProgressBar progressbar;
    private ArrayList<ModelGallery> galleryArrayList = new ArrayList<>();
    LinearLayout bannerContainer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        mContext = this;
        initView();
        initData();
        initActions();
        // bannerContainer must be assigned before showBanner, because the load callbacks add views
        // to it. The gallery request is asynchronous, so running it earlier does not touch this
        // field.
        bannerContainer = (LinearLayout)findViewById(R.id.banner_container);
        showBanner(GalleryActivity.this);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        // A span count of 1 gives a single column.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RVGridSpacing(1, 20, true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void initData() {
        loadData();
    }

    /**
     * Offline only shows a toast. There is no retry, and the progress bar is never shown.
     */
    private void loadData() {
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
                public void onSuccess(String s) {
                    progressbar.setVisibility(View.GONE);
                    Log.i("onSuccess", "onSuccess: " + s);
                    if (s != null) {
                        parseResponse(s);
                    } else {
                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute(Constant.gallery);
        } else {
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void parseResponse(String s) {
        try {
            JSONObject object = new JSONObject(s);
            // "Index" is required. Its match and img values are copied into every item.
            JSONObject INDEX = object.getJSONObject("Index");
            String match = null, img = null;

            if (!INDEX.isNull("match")) {
                match = INDEX.getString("match");
            }
            if (!INDEX.isNull("img")) {
                img = INDEX.getString("img");
            }

            // The key contains a space, "Match Details", and is required.
            JSONArray detailsArray = object.getJSONArray("Match Details");
            for (int i = 0; i < detailsArray.length(); i++) {
                ModelGallery gallery = new ModelGallery();
                gallery.setMatch(match);
                gallery.setImg(img);

                JSONObject jsonObject = detailsArray.getJSONObject(i);
                if (!jsonObject.isNull("name")) {
                    gallery.setName(jsonObject.getString("name"));
                }
                if (!jsonObject.isNull("url")) {
                    gallery.setUrl(jsonObject.getString("url"));
                }
                if (!jsonObject.isNull("dt")) {
                    gallery.setDt(jsonObject.getString("dt"));
                }

                // Every entry must have a non-empty thumbnailImages array; only the first image's
                // url is used. An empty or missing array throws, which ends the loop and keeps
                // only the items added so far.
                JSONArray thumbnailImages = jsonObject.getJSONArray("thumbnailImages");
                JSONObject thubmObj = thumbnailImages.getJSONObject(0);

                if (!thubmObj.isNull("url")) {
                    gallery.setThumbnail(thubmObj.getString("url"));
                }

                // The list is appended to and never cleared. It is only loaded once, from
                // onCreate.
                galleryArrayList.add(gallery);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
        }

        // The adapter is set even after a parse error. It then shows whatever was parsed, possibly
        // nothing.
        adapter = new GalleryAdapter(mContext, galleryArrayList, GalleryActivity.this);
        recyclerView.setAdapter(adapter);
    }

    private void initActions() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        Intent i = new Intent(mContext, GalleryDetailActivity.class);
        // position indexes the same list the adapter was given, so both must stay in step. The
        // item must be Parcelable or Serializable to go into the extra.
        i.putExtra("gallery", galleryArrayList.get(position));
        startActivity(i);
    }

    /**
     * Admob is tried first. Facebook is tried when admob fails, and StartApp when facebook fails,
     * each step only if its Const flag is set. With no flag set, no banner is shown.
     */
    public void showBanner(final Activity main){

        if(Const.admob){
            Log.i("testinf_ads","admob");
            final AdView adView = new AdView(main);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Const.admob_banner);
            adView.loadAd(new AdRequest.Builder().build());

            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    // A banner is only added to the layout once it has loaded, so a failed ad
                    // leaves the container empty.
                    bannerContainer.addView(adView); //admob

                    Log.i("testinf_ads","admob_loaded");
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if(Const.facebook){
                        Log.i("testinf_ads","facebook");
                        // The Facebook fallback is created inside the admob failure callback. It
                        // therefore starts only after admob has reported an error.
                        final com.facebook.ads.AdView nAdView = new com.facebook.ads.AdView(main, Const.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        nAdView.loadAd();
                        nAdView.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                if(Const.startapp){
                                    Log.i("testinf_ads","facebook_error");
                                    // The StartApp banner goes into main_layout, pinned bottom
                                    // centre, rather than into bannerContainer. main_layout has to
                                    // be a RelativeLayout, or this cast throws.
                                    RelativeLayout main_Layout = (RelativeLayout) findViewById(R.id.main_layout);
                                    Banner startAppBanner = new Banner(main);
                                    RelativeLayout.LayoutParams bannerParameters =
                                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    main_Layout.addView(startAppBanner, bannerParameters);
                                    Log.i("testinf_ads","startapp");
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                bannerContainer.addView(nAdView); //facebook
                                Log.i("testinf_ads","facebook_loaded");
                            }

                            @Override
                            public void onAdClicked(Ad ad) { }

                            @Override
                            public void onLoggingImpression(Ad ad) { }
                        });
                    }else if(Const.startapp){ //startapp

                        RelativeLayout main_Layout = (RelativeLayout) findViewById(R.id.main_layout);
                        Banner startAppBanner = new Banner(main);
                        RelativeLayout.LayoutParams bannerParameters =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        main_Layout.addView(startAppBanner, bannerParameters);
                        Log.i("testinf_ads","startapp");
                    }
                }
            });
        }else if(Const.facebook){
            if(Const.facebook){
               // Facebook is the first choice here, used only when admob is disabled. StartApp is
               // the fallback on error.
               final com.facebook.ads.AdView nAdView = new com.facebook.ads.AdView(main, Const.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                nAdView.loadAd();
                nAdView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if(Const.startapp){
                            RelativeLayout main_Layout = (RelativeLayout) findViewById(R.id.main_layout);
                            Banner startAppBanner = new Banner(main);
                            RelativeLayout.LayoutParams bannerParameters =
                                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            main_Layout.addView(startAppBanner, bannerParameters);
                            Log.i("testinf_ads","startapp");
                        }
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        bannerContainer.addView(nAdView); //facebook
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        }else if(Const.startapp){
            // StartApp is the only network used when both admob and facebook are disabled.
            RelativeLayout main_Layout = (RelativeLayout) findViewById(R.id.main_layout);
            Banner startAppBanner = new Banner(main);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            main_Layout.addView(startAppBanner, bannerParameters);
            Log.i("testinf_ads","startapp");
        }

    }
}
