/*
 * Shows the images of one gallery picked from the gallery list. onCreate wires the views, reads
 * the ModelGallery passed under the "gallery" extra and fetches that gallery's image list over
 * HTTP. The HttpAsyncTask listener hands the response to parseResponse, which turns the JSON into
 * ModelGalleryDetail items in modelGalleryDetails and gives them to a GalleryDetailAdapter laid
 * out as a one-column grid. Separately, showBanner puts a banner ad on screen, trying AdMob, then
 * Facebook, then StartApp as the Const flags allow, and moves to the next enabled network only
 * when the one before it fails to load.
 */
package com.zaldaza.cristrmus.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.ads.AdView;
import com.zaldaza.cristrmus.Const;
import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.gallery.adapter.GalleryDetailAdapter;
import com.zaldaza.cristrmus.gallery.model.ModelGallery;
import com.zaldaza.cristrmus.gallery.model.ModelGalleryDetail;
import com.zaldaza.cristrmus.my_utils.AppHelper;
import com.zaldaza.cristrmus.my_utils.HttpAsyncTask;
import com.zaldaza.cristrmus.my_utils.RVClickListener;
import com.zaldaza.cristrmus.my_utils.RVGridSpacing;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryDetailActivity extends Activity {

    private RecyclerView recyclerView;
    private ProgressBar progressbar;
    private GalleryDetailAdapter adapter;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Filled only by parseResponse, which appends to it; the adapter receives this same list
     * object.
     */
    private ArrayList<ModelGalleryDetail> modelGalleryDetails = new ArrayList<>();
    private Context mContext;

    /**
     * Set in onCreate. AdMob and Facebook banners are added here once they load, while StartApp
     * banners go into main_layout instead.
     */
    LinearLayout bannerContainer;

    /**
     * Only delegates to the default behaviour; the back arrow wired in initAction routes through
     * here as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        // Assigned before the init calls because they, the HTTP callbacks and the toasts all use
        // this context.
        mContext = this;
        // initViews must run before initData: initData writes to tvTitle, and the load callbacks
        // use progressbar and recyclerView.
        initViews();
        initData();
        initAction();
        // Assigned before showBanner so the banner load listeners find the container set when they
        // fire.
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        showBanner(GalleryDetailActivity.this);
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        progressbar = findViewById(R.id.progressbar);
        // A span count of 1 makes the grid behave as a single vertical column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new RVGridSpacing(1, 20, true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
        // Requires the starting intent to carry a ModelGallery parcel under "gallery", which
        // GalleryFragment.onItemClick supplies.
        ModelGallery modelGallery = getIntent().getExtras().getParcelable("gallery");
        tvTitle.setText(modelGallery.getName());
        // The request URL is the gallery's match value followed directly by its url, with no
        // separator added between them.
        loadData((String) TextUtils.concat(modelGallery.getMatch(), modelGallery.getUrl()));
    }

    private void loadData(String url) {
        // When offline, only a toast is shown: no request is made and no adapter is ever set, so
        // the list stays blank.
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
                    // A null result is reported as no response. The onFailed path only hides the
                    // spinner and shows no message.
                    if (result != null) {
                        parseResponse(result);
                    } else {
                        Toast.makeText(mContext, "Server not responding..", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            task.execute(url);
        } else {
            Toast.makeText(mContext, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects an object holding an "Event Details" object and an "Image Details" array. Each array
     * entry becomes one ModelGalleryDetail, and every item gets the same event-level base; for
     * example, three entries produce three items that all carry that base. Fields that are null or
     * absent stay unset. A JSONException stops the loop, but the items added before it are kept.
     */
    private void parseResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonEvent = jsonObject.getJSONObject("Event Details");
            // Stays null when "base" is absent or JSON null, because isNull is true in both cases.
            String base = null;
            if (!jsonEvent.isNull("base"))
                base = jsonEvent.getString("base");
            JSONArray jsonArray = jsonObject.getJSONArray("Image Details");
            for (int i = 0; i < jsonArray.length(); i++) {
                ModelGalleryDetail modelGalleryDetail = new ModelGalleryDetail();
                modelGalleryDetail.setBase(base);
                JSONObject object = jsonArray.getJSONObject(i);
                if (!object.isNull("urlXLarge"))
                    modelGalleryDetail.setUrlXLarge(object.getString("urlXLarge"));
                if (!object.isNull("cap"))
                    modelGalleryDetail.setCap(object.getString("cap"));
                modelGalleryDetails.add(modelGalleryDetail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
        }
        // Runs even after a parse error, so a partial or empty list is still shown. Clicks on
        // items do nothing here.
        adapter = new GalleryDetailAdapter(mContext, modelGalleryDetails, new RVClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initAction() {
        // The back arrow behaves like the system back button.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /* Loads a banner for this activity, falling back from AdMob to Facebook to StartApp.
     * */
    public void showBanner(final Activity main) {
        // AdMob comes first when enabled. Its listener decides whether the banner is shown or the
        // fallback chain starts.
        if (Const.admob) {
            Log.i("testinf_ads", "admob");
            final AdView adView = new AdView(main);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(Const.admob_banner);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The view joins the container only after a successful load, so a failed
                    // banner never takes up space.
                    bannerContainer.addView(adView);
                    Log.i("testinf_ads", "admob_loaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // After an AdMob failure, Facebook is tried next if enabled. Its own onError
                    // falls back to StartApp.
                    if (Const.facebook) {
                        Log.i("testinf_ads", "facebook");
                        final com.facebook.ads.AdView adView2 = new com.facebook.ads.AdView(main, Const.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        adView2.loadAd();
                        adView2.setAdListener(new com.facebook.ads.AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {

                                // StartApp is the last resort. Its banner is placed at the bottom
                                // centre of main_layout, which must be a RelativeLayout for this
                                // cast to hold.
                                if (Const.startapp) {
                                    Log.i("testinf_ads", "facebook_error");
                                    RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.main_layout);
                                    Banner bannerAd = new Banner(main);
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    main_layout.addView(bannerAd, params);
                                    Log.i("testinf_ads", "startapp");
                                }

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                bannerContainer.addView(adView2);
                                Log.i("testinf_ads", "facebook_loaded");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                    } else if (Const.startapp) {
                        // Facebook is disabled, so an AdMob failure goes straight to StartApp.
                        RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.main_layout);
                        Banner bannerAd = new Banner(main);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        main_layout.addView(bannerAd, params);
                        Log.i("testinf_ads", "startapp");
                    }
                }
            });
        } else {
            // Without AdMob, Facebook is the first network tried, with StartApp as its fallback.
            if (Const.facebook) {
                final com.facebook.ads.AdView adView2 = new com.facebook.ads.AdView(main, Const.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adView2.loadAd();
                adView2.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        if (Const.startapp) {
                            RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.main_layout);
                            Banner bannerAd = new Banner(main);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            main_layout.addView(bannerAd, params);
                            Log.i("testinf_ads", "startapp");
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        bannerContainer.addView(adView2);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

            } else if (Const.startapp) {
                // Only StartApp is enabled, so its banner is added at once without waiting for any
                // failure. When all three flags are false, no banner is shown.
                RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.main_layout);
                Banner bannerAd = new Banner(main);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                main_layout.addView(bannerAd, params);
                Log.i("testinf_ads", "startapp");
            }
        }
    }
}
