/*
 * Shows the favourite videos for the user id in Utils.shrd_userid in a two-column staggered grid,
 * loaded page by page from the server through Retrofit. onCreate picks a banner ad, binds the
 * views and calls checkConnection, which either starts SplashTask or shows the no-internet layout;
 * the retry card and connectivity changes take the same path. SplashTask and the bottom-of-scroll
 * listener both go through getData, whose loading flag allows only one request at a time. The
 * FetchFavVideoList callback appends each page to a list shared with Utils and advances
 * requestCount. Views must be bound before checkConnection runs, since ConnectedOrNot touches
 * rel_fav_data and includedLayout.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.ConnectivityReceiver;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppAdOrganizer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapterFavList;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.APIService;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.ApiClient;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.datamodel.AppStructureBase;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Statuses;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    RelativeLayout rel_fav_data;
    public static int  start;
    public TestRecyclerViewAdapterFavList home_frgfav_adapter;

    /**
     * Backing list for the adapter, assigned in onCreate to the same object as
     * Utils.home_frgfav_finalarr; this class only appends pages to it.
     */
    public ArrayList<jsonData> home_frgfav_finalarr;

    RecyclerView recyclerViewStories;
    ImageView btnback;
    private NativeAdLayout fbnativeAdLayout;
    private NativeBannerAd fbnativeBannerAd;

    /**
     * Page number sent as the offset, starting at 1; it grows by one only after a non-empty page
     * arrives, so an empty, failed or error reply makes the next request ask for the same page
     * again.
     */
    int requestCount=1;
    /** True while a page request is out, so that another bottom hit or retry does not ask for it again. */
    boolean loading;

    View includedLayout;
    CardView cv_try_again;
    NestedScrollView scroller;
    ProgressBar progress_bar,main_progress;

    TextView txtno_data;
    FrameLayout adrelative;

    FloatingActionButton btntop;

    /**
     * Sent to the server as a string flag that selects favourites, not as a boolean.
     */
    String isFavourite= "true";

    /**
     * When connected it starts SplashTask, which shows the data layout and requests a page; when
     * not, it hides the data layout and shows the no-internet layout with its retry card.
     */
    private void ConnectedOrNot(boolean isConnected) {
        if (isConnected) {

            new SplashTask().execute();
        } else {
            if (!isConnected) {

                rel_fav_data.setVisibility(RelativeLayout.GONE);
                includedLayout.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Starts a page request off the main thread: onPreExecute shows the data layout on the main
     * thread, and doInBackground calls getData and then sleeps 500 ms; the result is always null
     * and onPostExecute does nothing with it.
     */
    @SuppressLint("LongLogTag")
    class SplashTask extends AsyncTask<Void, Integer, ArrayList<String>> {
        @SuppressLint("LongLogTag")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rel_fav_data.setVisibility(View.VISIBLE);

        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);


        }
        @SuppressLint("LongLogTag")
        @Override
        protected ArrayList<String> doInBackground(Void... voids) {

            // getData only enqueues the Retrofit call and returns, so the sleep does not wait for
            // the reply, which arrives later through the callback.
            getData();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Ad setup comes first and reads AppTimeHandler.appStructureBase; when that structure is null
     * or both flags are off, every ad container is hidden.
     */
    @SuppressLint({"LongLogTag", "WrongConstant"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        Utils.Activity_Name = "FavoriteActivity";
        adrelative = findViewById(R.id.adrelative);
        fbnativeAdLayout = findViewById(R.id.fbnative_banner_ad_container);
        FrameLayout adViewAdaptiveBanner = findViewById(R.id.adViewAdaptiveBanner);

        // The Facebook native banner wins when its flag is 1, and the AdMob adaptive banner is
        // considered only otherwise, so at most one of the two is loaded.
        if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getFb_native_banner_on_favvideo_activity() == 1){
            fbnativeAdLayout.setVisibility(View.VISIBLE);
            adrelative.setVisibility(View.VISIBLE);
            fbnativeBannerAd = new NativeBannerAd(this, AppTimeHandler.appStructureBase.getFb_banner_id());
            NativeAdBase.NativeLoadAdConfig loadAdConfig = fbnativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // Ignores a load callback for any ad object other than the current one; an
                        // exception while inflating is caught and dropped, so the screen goes on
                        // without the ad.
                        if (fbnativeBannerAd == null || fbnativeBannerAd != ad) {
                            return;
                        }
                        AppAdOrganizer.getInstance().fbinflateAd(FavoriteActivity.this, fbnativeBannerAd, fbnativeAdLayout);
                    }catch (Exception e){
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            }).build();
            fbnativeBannerAd.loadAd(loadAdConfig);

        }
        else {
            if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getGoogle_native_banner_on_favvideo_activity() == 1){
                AppAdOrganizer.getInstance().loadAdMobBannerAd(this, adViewAdaptiveBanner, AppAdOrganizer.getInstance().getAdSize(this, adViewAdaptiveBanner));
                adViewAdaptiveBanner.setVisibility(View.VISIBLE);
                adrelative.setVisibility(View.VISIBLE);
            }
            else {
                adViewAdaptiveBanner.setVisibility(View.GONE);
                fbnativeAdLayout.setVisibility(View.GONE);
                adrelative.setVisibility(View.GONE);
            }
        }

        // These lookups must happen before checkConnection below, because ConnectedOrNot and
        // SplashTask use rel_fav_data and includedLayout.
        rel_fav_data = findViewById(R.id.rel_fav_data);
        btnback = findViewById(R.id.btnback);
        includedLayout = findViewById(R.id.layout_no_internet);
        cv_try_again = includedLayout.findViewById(R.id.cv_try_again);

        scroller = findViewById(R.id.nestedscroll);
        progress_bar = findViewById(R.id.progress_bar);
        // Stays visible until a reply arrives; the failure callback and every branch of onResponse
        // hide it.
        progress_bar.setVisibility(View.VISIBLE);
        main_progress=findViewById(R.id.main_progress);
        txtno_data = findViewById(R.id.txtno_data);

        btntop = findViewById(R.id.btntop);

        new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        // The same list as Utils.home_frgfav_finalarr, which the template screen updates
        home_frgfav_finalarr = Utils.home_frgfav_finalarr = new ArrayList<>();

        recyclerViewStories = findViewById(R.id.rv_allstories);
        recyclerViewStories.setHasFixedSize(true);
        // Two vertical columns of varying heights; scrolling is done by the outer
        // NestedScrollView, whose bottom is watched by the listener below.
        RecyclerView.LayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerViewStories.setLayoutManager(manager);
        recyclerViewStories.scrollToPosition(0);

        ((StaggeredGridLayoutManager) manager).scrollToPositionWithOffset(0,0);

        btntop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroller.fullScroll(NestedScrollView.FOCUS_UP);
            }
        });

        // The adapter gets the same list object that replies append to, so notifyDataSetChanged
        // after an append is enough to show new rows.
        home_frgfav_adapter = new TestRecyclerViewAdapterFavList(FavoriteActivity.this);
        home_frgfav_adapter.setVideoStatus_List(home_frgfav_finalarr, FavoriteActivity.this);
        recyclerViewStories.setAdapter(home_frgfav_adapter);

        // Starts the first page load, or shows the no-internet layout when offline.
        checkConnection();

        cv_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A call made while a request is still pending asks for nothing more.
                checkConnection();
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // load the next page once the scroll view reaches the bottom
        scroller.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires only when the scroll position exactly equals content height minus viewport
            // height, i.e. at the very bottom. If it fires again before the previous request
            // returns, getData asks for nothing more.
            if(scrollY==v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                main_progress.setVisibility(View.VISIBLE);
                getData();
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onResume() {
        super.onResume();
        // Back from a template opened here: this screen's rows update the home list again
        Utils.ActivityNo = 0;
        // The back-to-top button appears once the list holds 11 or more items; the check runs only
        // on resume, and the button is never hidden here.
        if (home_frgfav_finalarr.size() > 10) {
            btntop.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reads the current state from ConnectivityReceiver and acts on it at once; callers in this
     * class ignore the returned value.
     */
    private boolean checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        ConnectedOrNot(isConnected);
        return isConnected;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * When ConnectivityReceiver reports a change, reconnecting starts another SplashTask, whose
     * getData returns early if a request is still out.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        ConnectedOrNot(isConnected);
    }

    @SuppressLint("LongLogTag")
    private void getData() {
        if (loading) {
            return;
        }
        loading = true;
        FetchFavVideoList(Utils.shrd_userid, isFavourite, requestCount);

    }
    @SuppressLint("LongLogTag")
    private void FetchFavVideoList(int user_id, String isfavourite, int offset){
        APIService apiService = ApiClient.getClient().create(APIService.class);
        Call<Statuses> call = apiService.getVideo_favVideo_By_User(Utils.shrd_userid, isfavourite, offset);

        call.enqueue(new Callback<Statuses>() {
            @Override
            public void onFailure( Call<Statuses> call, Throwable t) {
                // Shows the raw exception message, and the progress indicators stop.
                loading = false;
                progress_bar.setVisibility(View.GONE);
                main_progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @SuppressLint({"LongLogTag", "RestrictedApi"})
            @Override
            public void onResponse( Call<Statuses> call, Response<Statuses> response) {
                // A reply with no body (for example an HTTP error) is taken as an error reply.
                loading = false;
                // There are three outcomes: no body or the error flag shows a short toast; an
                // empty list stops paging and shows the no-data text only if nothing was loaded
                // before; a non-empty list is appended and advances requestCount. For example, if
                // pages 1 and 2 return rows and page 3 returns none, requestCount stays at 3 and
                // the text stays hidden.
                if (response.body() != null && response.body().getError() == false) {
                     if (response.body().getVideoList().size() == 0) {
                        if(home_frgfav_finalarr.size()!=0){
                            txtno_data.setVisibility(View.GONE);
                        }else{
                            txtno_data.setVisibility(View.VISIBLE);
                        }
                        progress_bar.setVisibility(View.GONE);
                        main_progress.setVisibility(View.GONE);
                    } else {
                        main_progress.setVisibility(View.GONE);
                        recyclerViewStories.setVisibility(View.VISIBLE);
                        // New rows follow the earlier pages in the order the server returned them.
                        home_frgfav_finalarr.addAll(response.body().getVideoList());
                         requestCount = requestCount + 1;
                        // Passing the same list again keeps the adapter bound to it before the
                        // full refresh.
                        home_frgfav_adapter.setVideoStatus_List(home_frgfav_finalarr, FavoriteActivity.this);
                        home_frgfav_adapter.notifyDataSetChanged();
                        progress_bar.setVisibility(View.GONE);
                    }
                } else {
                    // The server flagged an error, and the progress indicators stop.
                    progress_bar.setVisibility(View.GONE);
                    main_progress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "No More Stories Available", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

}
