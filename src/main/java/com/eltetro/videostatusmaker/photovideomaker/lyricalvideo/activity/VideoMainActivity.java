/*
 * Runs the home screen: a horizontal strip of video categories above a two-column grid of videos
 * that is paged in from the server, plus a navigation drawer, a sort sheet, optional banner ads
 * and in-app update prompts. When the remote config marks the app as not live, onCreate shows only
 * a blocking dialog. Otherwise it wires the views, copies the stored user into Utils fields and
 * calls checkConnection, which runs fetchCategories and then fetchVideoPage for the first page.
 * Later pages come from the scroll listener, which is guarded by requestCount and
 * lastRequestedPage. Every page is appended to the shared Utils.home_frg_finalarr list, which the
 * grid adapter shows and sortDate reorders in place. Many views and values sit in public static
 * fields and Utils statics so that code outside this class can reach them.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.infideap.drawerbehavior.Advance3DDrawerLayout;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.ConnectivityReceiver;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CustomProgressDialog;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.SignInActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppAdOrganizer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapterVideoList;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.UserListHomeAdapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.APIService;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.ApiClient;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.fragments.FragmentDrawer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Statuses;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.widget.CircleImageView;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives four kinds of callback. Drawer selections from FragmentDrawer go to displayView, and
 * menu selections go to onNavigationItemSelected. Network changes go to ConnectedOrNot, and
 * failures of the auto-managed Google API client go to a toast.
 */
public class VideoMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, FragmentDrawer.FragmentDrawerListener,
        GoogleApiClient.OnConnectionFailedListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * These static view fields are assigned in onCreate from this activity's layout and drawer
     * header. They keep pointing at those views until a later onCreate overwrites them. The lint
     * suppression only silences the warning about a static field holding views.
     */
    @SuppressLint("StaticFieldLeak")
    public static ImageView img_login_logout;
    public static CircleImageView img_profile;
    public static int start;
    @SuppressLint("StaticFieldLeak")
    public static ImageView img_profile_edit;
    @SuppressLint("StaticFieldLeak")
    public static TextView login2;
    @SuppressLint("StaticFieldLeak")
    public static ImageView loginimg;
    @SuppressLint("StaticFieldLeak")
    public static TextView txt_login_logout;
    @SuppressLint("StaticFieldLeak")
    public static TextView txtemail;
    @SuppressLint("StaticFieldLeak")
    public static TextView txtname;
    /**
     * Set to the current instance near the start of onCreate, before the live-status check, so it
     * is assigned on both paths.
     */
    @SuppressLint("StaticFieldLeak")
    public static VideoMainActivity localActivity;
    @SuppressLint("StaticFieldLeak")
    public static LinearLayout layout_login_logout;
    /**
     * The first back press with the drawer closed shows the rating dialog and sets this flag; the
     * next one leaves the screen. Nothing in this class clears the flag, so after one dialog every
     * later back press with the drawer closed exits.
     */
    private boolean isFirstBack = false;
    /**
     * Next page number to ask the server for. It starts at 1, goes up after the first page and
     * after each non-empty later page, and is set back to 1 on logout.
     */
    int requestCount = 1;
    RecyclerView rvcat;
    RelativeLayout rel_tab;
    RelativeLayout frameLayout;
    ProgressBar progress_bar;
    ImageView ic_slide_sort;

    FloatingActionButton btntop;
    NestedScrollView scroller;
    BottomSheetBehavior behavior;
    View includedLayout;
    CardView cv_try_again;
    RadioGroup sortRadioGroup;

    ProgressBar main_progress;
    /**
     * Created by the first populated page response and then reused for appends. It is set to null
     * on logout, so the next response builds a new adapter and replaces the list instead of
     * appending to it.
     */
    public TestRecyclerViewAdapterVideoList home_frg_adapter;
    RecyclerView recyclerViewStories;
    TextView txtno_data;
    private Advance3DDrawerLayout drawer;
    public RequestOptions requestOptions;
    private MenuItem search;
    private MenuItem sorting;
    ImageView img_close;
    FrameLayout adrelative;
    private NativeBannerAd fbnativeBannerAd;
    private NativeAdLayout fbnativeAdLayout;
    UserListHomeAdapter userListHomeAdapter;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Total item count reported by the server with each page. While it is still 0, before any page
     * has arrived, the scroll guard's size check fails, so scrolling starts no requests.
     */
    private int totalVideos = 0;
    /**
     * Last page number the scroll listener asked for. It starts at 1 while requestCount is also 1,
     * but page 1 is fetched by fetchCategories; after page 1 arrives requestCount is 2, so the
     * first bottom hit fetches page 2.
     */
    private int lastRequestedPage = 1;

    /**
     * Called at startup, by the Try again button, by connectivity changes and by a failed category
     * call. When connected it refetches the categories, and that call then requests the page in
     * requestCount. So a reconnect after some pages have loaded appends the next page rather than
     * reloading page 1.
     */
    private void ConnectedOrNot(boolean isConnected) {
        if (isConnected) {
            fetchCategories();
        } else {
            frameLayout.setVisibility(View.GONE);
            rel_tab.setVisibility(View.GONE);
            includedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the category list into the horizontal strip. Only a non-null response body shows the
     * content, and that response also starts the first video page request. A null body changes no
     * layout and leaves the progress bar visible.
     */
    @SuppressLint("LongLogTag")
    private void fetchCategories() {
        progress_bar.setVisibility(View.VISIBLE);
        // A new list is put in Utils before each request, so a second call, for example after a
        // reconnect, does not add the categories to the old list twice.
        Utils.strarr_language3 = new ArrayList<>();
        APIService apiService = ApiClient.getClient().create(APIService.class);
        Call<Statuses> call;
        call = apiService.getVideo_CatList("/eltetro/" + "ApiVideoCat.php");
        call.enqueue(new Callback<Statuses>() {
            @Override
            public void onResponse(Call<Statuses> call, Response<Statuses> response) {
                // The stored app version is copied into Utils on every response, including one
                // without a body.
                Utils.shrd_AppVersion = Utils.sharedpreferences.getString("AppVersion", "");
                if (response.body() != null) {
                    Utils.strarr_language3.addAll(response.body().getVideoCatList());
                    userListHomeAdapter = new UserListHomeAdapter(Utils.strarr_language3, VideoMainActivity.this);
                    rvcat.setAdapter(userListHomeAdapter);
                    frameLayout.setVisibility(View.VISIBLE);
                    rel_tab.setVisibility(View.VISIBLE);
                    includedLayout.setVisibility(View.GONE);
                    progress_bar.setVisibility(View.VISIBLE);
                    // Uses the category id that onCreate sets to 0 before the first fetch, and the
                    // current requestCount, which is 1 on first launch.
                    fetchVideoPage(Utils.tab_title_id, requestCount);
                }
            }

            // On failure the no-internet layout shows, as without a connection, and Try again
            // fetches again.
            @Override
            public void onFailure(Call<Statuses> call, Throwable t) {
                ConnectedOrNot(false);
            }
        });
    }

    /**
     * Requests one page for the stored user id, a category id and a page number. Callbacks create
     * the grid adapter on the first populated page and append later pages to
     * Utils.home_frg_finalarr.
     */
    @SuppressLint("LongLogTag")
    private void fetchVideoPage(int catId, int reqno) {
        APIService apiService = ApiClient.getClient().create(APIService.class);
        Call<Statuses> call;
        // Utils.shrd_userid is 0 when no user id is stored, because onCreate reads it with 0 as
        // the default.
        call = apiService.getVideo_Uploaded_By_User(Utils.shrd_userid, catId, reqno);
        call.enqueue(new Callback<Statuses>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<Statuses> call, Response<Statuses> response) {
                if (response.body() != null) {
                    // When the body sets its error flag, only a toast is shown. requestCount does
                    // not change, so a later bottom hit cannot request the same page again while
                    // lastRequestedPage still equals it.
                    if (!response.body().getError()) {
                        // Page 1 (requestCount still 1) is accepted whatever its size, so the grid
                        // is created and the counter moves to 2 even when the first page is empty.
                        // For later pages an empty list leaves requestCount unchanged. For
                        // example, with requestCount 3 and lastRequestedPage 3, the scroll guard
                        // then blocks any further request for page 3.
                        if (requestCount != 1) {
                            if (response.body().getVideoList().size() != 0) {
                                requestCount++;
                                // Each non-empty page replaces the stored total, so the scroll
                                // guard always compares against the most recent server figure.
                                totalVideos = response.body().getTotalVideo();
                                main_progress.setVisibility(View.GONE);
                                // A null adapter means this is the first page since the screen was
                                // created or since logout. The shared list is cleared before
                                // filling, so items from before a logout do not stay in front of
                                // the new results.
                                if (home_frg_adapter == null) {
                                    txtno_data.setVisibility(View.GONE);
                                    progress_bar.setVisibility(View.GONE);
                                    recyclerViewStories.setVisibility(View.VISIBLE);
                                    Utils.home_frg_finalarr.clear();
                                    Utils.home_frg_finalarr.addAll(response.body().getVideoList());
                                    home_frg_adapter = new TestRecyclerViewAdapterVideoList(VideoMainActivity.this);
                                    home_frg_adapter.setVideoStatus_List(Utils.home_frg_finalarr, VideoMainActivity.this);
                                    recyclerViewStories.setAdapter(home_frg_adapter);
                                    // These menu items are found in onCreateOptionsMenu, where
                                    // they start hidden. They become visible only once a page has
                                    // produced the grid, and this line needs the options menu to
                                    // have been created before the response arrives.
                                    search.setVisible(true);
                                    sorting.setVisible(true);
                                } else {
                                    // Later pages are added to the end of the same shared list,
                                    // and the same list object is passed to the adapter again
                                    // before the full refresh.
                                    Utils.home_frg_finalarr.addAll(response.body().getVideoList());
                                    home_frg_adapter.setVideoStatus_List(Utils.home_frg_finalarr, VideoMainActivity.this);
                                    home_frg_adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty later page ends loading. The no-data text appears only
                                // when the whole list is still empty, so earlier results stay on
                                // screen.
                                if (Utils.home_frg_finalarr.size() != 0) {
                                    txtno_data.setVisibility(View.GONE);
                                } else {
                                    txtno_data.setVisibility(View.VISIBLE);
                                }
                                progress_bar.setVisibility(View.GONE);
                                main_progress.setVisibility(View.GONE);
                            }
                        } else {
                            // The first page follows the same path as a non-empty later page, but
                            // without the size check.
                            requestCount++;
                            totalVideos = response.body().getTotalVideo();
                            main_progress.setVisibility(View.GONE);
                            if (home_frg_adapter == null) {
                                txtno_data.setVisibility(View.GONE);
                                progress_bar.setVisibility(View.GONE);
                                recyclerViewStories.setVisibility(View.VISIBLE);
                                Utils.home_frg_finalarr.clear();
                                Utils.home_frg_finalarr.addAll(response.body().getVideoList());
                                home_frg_adapter = new TestRecyclerViewAdapterVideoList(VideoMainActivity.this);
                                home_frg_adapter.setVideoStatus_List(Utils.home_frg_finalarr, VideoMainActivity.this);
                                recyclerViewStories.setAdapter(home_frg_adapter);
                                search.setVisible(true);
                                sorting.setVisible(true);
                            } else {
                                Utils.home_frg_finalarr.addAll(response.body().getVideoList());
                                home_frg_adapter.setVideoStatus_List(Utils.home_frg_finalarr, VideoMainActivity.this);
                                home_frg_adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No More Stories Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Statuses> call, Throwable t) {
                // A failed page leaves requestCount unchanged; lastRequestedPage is reset, so the
                // next scroll to the bottom asks for the same page again.
                lastRequestedPage = 0;
                main_progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the connectivity state once through ConnectivityReceiver's static check and passes the
     * result to ConnectedOrNot.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        ConnectedOrNot(isConnected);
    }

    /**
     * Opens the terms screen on top of this one while the stored app_conditions flag is false or
     * missing. This method only reads the flag, so the screen opens on every creation until
     * something else stores true.
     */
    private void conditionchek() {
        SharedPreferences shr = getSharedPreferences("mplt20", MODE_PRIVATE);
        boolean value = shr.getBoolean("app_conditions", false);

        if (!value) {
            startActivity(new Intent(VideoMainActivity.this, TermsActivity.class));
        }
    }

    /**
     * Maps drawer positions 0 to 6 to the same actions as the matching menu items in
     * onNavigationItemSelected: three inner screens, share, rate, the privacy page and feedback
     * mail. Any other position does nothing.
     */
    @SuppressLint("InflateParams")
    private void displayView(int viewId) {
        Intent mIntent;

        switch (viewId) {
            case 0:
                mIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                break;
            case 1:
                mIntent = new Intent(getApplicationContext(), Saved_StoryActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                break;
            case 2:
                mIntent = new Intent(getApplicationContext(), FavoriteActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                break;
            case 3:
                // If building or starting the share chooser throws, the exception is swallowed and
                // the drawer action ends without any message.
                try {
                    mIntent = new Intent(Intent.ACTION_SEND);
                    mIntent.setType("text/plain");
                    mIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    mIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                    startActivity(Intent.createChooser(mIntent, "choose one"));
                } catch (Exception e) {
                }
                break;
            case 4:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View convertView = this.getLayoutInflater().inflate(R.layout.ratingbar, null);
                RatingBar ratingBar = convertView.findViewById(R.id.dialog_ratingbar);
                builder.setTitle("Status Studio");
                builder.setMessage("Thank you for rating us , it will help us to provide you the best service.");
                // The rating picked in the dialog decides where the user goes. A rating below 4.5
                // opens a feedback mail, and 4.5 or more opens the store listing; for example 4.0
                // gives the mail and 5.0 gives the store.
                builder.setPositiveButton("Rate", (dialog, which) -> {
                    Intent intent;
                    if (ratingBar.getRating() < 4.5) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@studio.example"));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    }
                    startActivity(intent);
                });
                builder.setNegativeButton("No,Thanks", (dialog, which) -> dialog.dismiss());
                builder.setCancelable(true);
                builder.setView(convertView);
                builder.show();
                break;
            case 5:
                // Opens the privacy policy page with a plain view intent. Nothing catches the
                // exception if no app can handle it.
                mIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://studio.example/privacy-policy.html"));
                startActivity(mIntent);
                break;
            case 6:

                // Opens a mail draft for feedback. If no app handles mailto links, the
                // ActivityNotFoundException is ignored and nothing happens.
                try {
                    mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@studio.example"));
                    mIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    startActivity(mIntent);
                } catch (ActivityNotFoundException e) {

                }
                break;
            default:
                break;
        }
    }

    /**
     * Decides whether to show an interstitial before starting the given intent. If remote config
     * exists and more time has passed since the last AdMob attempt than getAmb_diff_sec() allows,
     * an AdMob ad is used; otherwise the choice passes to loadFBAd. Both ad paths and the fallback
     * end by starting the intent, except where an exception is swallowed.
     */
    private void loadAmbAd(final Activity activity, final Intent intent) {
        // The stored time defaults to 0, so before any ad attempt the difference equals the
        // current epoch time and passes the check whenever config is present.
        long sptimediff = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).getLong("sptimediff", 0);
        long diff = System.currentTimeMillis() - sptimediff;
        if (AppTimeHandler.appStructureBase != null && diff > AppTimeHandler.appStructureBase.getAmb_diff_sec()) {
            if (AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoaded()) {
                // The listener is attached before show, so the navigation happens only once the
                // user closes the ad.
                AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        try {
                            // On close the listener is replaced with an empty one, so this intent
                            // is started from this close only. The next ad is then loaded, the
                            // time is stored and the intent is started. An exception in any step
                            // is swallowed, which also skips the navigation.
                            AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener());
                            AppAdOrganizer.getInstance().loadAdMobAd();
                            long currentTimeMillis = System.currentTimeMillis();
                            activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit().putLong("sptimediff", currentTimeMillis).apply();
                            activity.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                });
                AppAdOrganizer.getInstance().getAdMobInstance(activity).show();
            } else {
                // When no ad is ready, the time is still stored, so the waiting period restarts
                // now. A load is started unless one is already running, and the user moves on at
                // once without an ad.
                long currentTimeMillis = System.currentTimeMillis();
                activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit().putLong("sptimediff", currentTimeMillis).apply();
                if (!AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoading()) {
                    AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener());
                    AppAdOrganizer.getInstance().loadAdMobAd();
                }
                activity.startActivity(intent);
            }
        } else
            loadFBAd(activity, intent);
    }

    /**
     * Works like the AdMob gate but keeps its own timestamp key and uses getFb_diff_sec(). While
     * the ad loads, a non-cancelable progress dialog covers the screen. On load the ad is shown,
     * and navigation follows when it is dismissed or fails. With no config, or too little elapsed
     * time, the intent starts directly. An exception thrown during setup is only printed.
     */
    private void loadFBAd(final Activity activity, final Intent intent) {
        try {
            long sptimediff = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).getLong("fbsptimediff", 0);
            long diff = System.currentTimeMillis() - sptimediff;
            if (AppTimeHandler.appStructureBase != null && diff > AppTimeHandler.appStructureBase.getFb_diff_sec()) {
                CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity);
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                AppAdOrganizer.getInstance().getFbInstance(activity).buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Storing the time on dismissal makes the next ad of this kind wait at
                        // least getFb_diff_sec() from now.
                        long currentTimeMillis = System.currentTimeMillis();
                        activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit().putLong("fbsptimediff", currentTimeMillis).apply();
                        try {
                            activity.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        long currentTimeMillis = System.currentTimeMillis();
                        activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit().putLong("fbsptimediff", currentTimeMillis).apply();
                        activity.startActivity(intent);
                        customProgressDialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            // The progress dialog is closed before the interstitial is shown, so
                            // it is not left over the screen once the ad is gone.
                            customProgressDialog.dismiss();
                            AppAdOrganizer.getInstance().getFbInstance(activity).show();
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Interstitial ad clicked callback

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Interstitial ad impression logged callback


                    }
                }).build();


                AppAdOrganizer.getInstance().getFbInstance(activity).loadAd();
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call removes the previous listener, creates a manager and registers a new listener,
     * then queries update info. The manager field holds the latest one.
     */
    public void checkUpdate() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Install status 11 brings up the install snackbar, and status 4 removes this listener
        // from the current manager. Other statuses cause no visible change.
        installStateUpdatedListener = state -> {
            if (state.installStatus() == 11) {
                popupSnackbarForCompleteUpdate();
            } else if (state.installStatus() != 4) {
                new StringBuilder().append("InstallStateUpdatedListener: state: ").append(state.installStatus());
            } else if (appUpdateManager != null) {
                appUpdateManager.unregisterListener(installStateUpdatedListener);
            }
        };

        // Registers a listener to be notified of updates while the update is ongoing.
        appUpdateManager.registerListener(installStateUpdatedListener);

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public final void onSuccess(AppUpdateInfo appUpdateInfo) {
                // When availability is 2 and type 0 is allowed, the update flow starts with
                // request code 999, and its outcome comes back in onActivityResult. Otherwise, if
                // the install status is already 11, the install snackbar is offered at once.
                if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, VideoMainActivity.this, 999);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (appUpdateInfo.installStatus() == 11) {
                    popupSnackbarForCompleteUpdate();
                }
            }
        });
    }

    /**
     * For request code 999 with any result other than RESULT_OK, update info is queried again and
     * the flow restarted under the same conditions as in checkUpdate. So turning down the prompt
     * brings it back while an update is still available. Other request codes only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 999 && resultCode != Activity.RESULT_OK) {

            // If the update is cancelled or fails,
            // you can request to start the update again.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public final void onSuccess(AppUpdateInfo appUpdateInfo) {
                    if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, VideoMainActivity.this, 999);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    } else if (appUpdateInfo.installStatus() == 11) {
                        popupSnackbarForCompleteUpdate();
                    }
                }
            });
        }
    }

    /**
     * Back handling has three steps: an open drawer is closed first, the first press after that
     * shows the rating dialog, and later presses leave the screen.
     */
    @Override
    public void onBackPressed() {

        // Closing the drawer does not touch isFirstBack, so the rating dialog still comes on the
        // next press.
        if (this.drawer.isDrawerOpen(Gravity.START)) {
            this.drawer.closeDrawer(Gravity.START);
        } else if (!isFirstBack) {
            isFirstBack = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View convertView = this.getLayoutInflater().inflate(R.layout.ratingbar, null);
            RatingBar ratingBar = convertView.findViewById(R.id.dialog_ratingbar);
            builder.setTitle("Status Studio");
            builder.setMessage("Thank you for rating us , it will help us to provide you the best service.");
            builder.setPositiveButton("Rate", (dialog, which) -> {
                Intent intent;
                if (ratingBar.getRating() < 4.5) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@studio.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                }
                startActivity(intent);
            });
            builder.setNegativeButton("No,Thanks", (dialog, which) -> dialog.dismiss());
            builder.setCancelable(true);
            builder.setView(convertView);
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Receives connection failures of the Google API client built in onCreate with
     * auto-management, and shows the error message from the result as a toast.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Toast.makeText(getApplicationContext(), connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @SuppressLint({"LongLogTag", "CommitPrefEdits"})
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, which is why it runs
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.maindrawer);
        localActivity = this;

        // When the config marks the app as not live, only a blocking dialog is shown and the rest
        // of the setup is skipped. None of the view fields are looked up, which is why onResume
        // returns early under the same condition.
        if (AppTimeHandler.appStructureBase != null && !AppTimeHandler.appStructureBase.isLive_status()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The positive button gets no listener here. The one set in the show listener replaces
            // the button's click handling, so a click opens the config link and the dialog stays
            // open. Together with setCancelable(false), the user cannot get past this dialog.
            builder.setPositiveButton("ok", null);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage(AppTimeHandler.appStructureBase.getUpdate_dialouge_text());
            AlertDialog alertDialog1 = builder.create();
            alertDialog1.setOnShowListener(dialog -> {
                Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(_v -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppTimeHandler.appStructureBase.getExtra_app_link())));
                });
            });
            alertDialog1.setCancelable(false);
            alertDialog1.show();

        } else {
            // Category 0 is selected before checkConnection, so the first page request always uses
            // it.
            Utils.tab_title_id = 0;

            adrelative = findViewById(R.id.adrelative);
            fbnativeAdLayout = findViewById(R.id.fbnative_banner_ad_container);


            FrameLayout adViewAdaptiveBanner = findViewById(R.id.adViewAdaptiveBanner);


            // The native banner flag is checked first. When it is not 1, the AdMob adaptive banner
            // is used if its own flag is 1, and otherwise every ad container is hidden. With no
            // config at all, both checks fail and the ads stay hidden.
            if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getFb_native_banner_on_mainscreen() == 1) {
                fbnativeAdLayout.setVisibility(View.VISIBLE);
                adrelative.setVisibility(View.VISIBLE);
                fbnativeBannerAd = new NativeBannerAd(this, AppTimeHandler.appStructureBase.getFb_banner_id());
                NativeAdBase.NativeLoadAdConfig loadAdConfig = fbnativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            // Only the banner this activity created is inflated into the layout; a
                            // callback for any other ad object is ignored, and inflation errors
                            // are swallowed.
                            if (fbnativeBannerAd != null && fbnativeBannerAd == ad) {
                                AppAdOrganizer.getInstance().fbinflateAd(VideoMainActivity.this, fbnativeBannerAd, fbnativeAdLayout);
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }).build();
                fbnativeBannerAd.loadAd(loadAdConfig);
            } else {

                if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getGoogle_native_banner_on_mainscreen() == 1) {
                    AppAdOrganizer.getInstance().loadAdMobBannerAd(VideoMainActivity.this, adViewAdaptiveBanner, AppAdOrganizer.getInstance().getAdSize(VideoMainActivity.this, adViewAdaptiveBanner));
                    adViewAdaptiveBanner.setVisibility(View.VISIBLE);
                    adrelative.setVisibility(View.VISIBLE);
                } else {
                    adViewAdaptiveBanner.setVisibility(View.GONE);
                    fbnativeAdLayout.setVisibility(View.GONE);
                    adrelative.setVisibility(View.GONE);
                }
            }


            btntop = findViewById(R.id.btntop);

            // Activity_Name_sort is compared in onOptionsItemSelected when the sort option is
            // chosen.
            Utils.Activity_Name = "VideoMainActivity";
            Utils.Activity_Name_sort = "VideoMainActivity";


            progress_bar = findViewById(R.id.progress_bar);
            main_progress = findViewById(R.id.main_progress);
            includedLayout = findViewById(R.id.layout_no_internet);
            cv_try_again = includedLayout.findViewById(R.id.cv_try_again);
            frameLayout = findViewById(R.id.frameLayout);

            ic_slide_sort = findViewById(R.id.ic_slide_sort);
            rel_tab = findViewById(R.id.rel_tab);
            img_login_logout = findViewById(R.id.img_login_logout);
            txt_login_logout = findViewById(R.id.txt_login_logout);
            layout_login_logout = findViewById(R.id.layout_login_logout);

            rvcat = findViewById(R.id.rv);

            Toolbar toolbar = findViewById(R.id.toolbar);
            View bottomSheet = findViewById(R.id.bottom_sheet);
            scroller = findViewById(R.id.nestedscroll);
            txtno_data = findViewById(R.id.txtno_data);
            recyclerViewStories = findViewById(R.id.rv_allstories);
            drawer = findViewById(R.id.drawer_layout);
            NavigationView navigationView = findViewById(R.id.nav_view);
            Utils.densityDpi = this.getResources().getDisplayMetrics().densityDpi;
            Utils.ActivityNo = 0;
            // The preferences and stored user fields must be in Utils before checkConnection,
            // because fetchCategories reads Utils.sharedpreferences and fetchVideoPage sends
            // Utils.shrd_userid. Missing keys give 0 and empty strings.
            Utils.sharedpreferences = getSharedPreferences("ymate_Pref", Context.MODE_PRIVATE);
            Utils.editor = Utils.sharedpreferences.edit();
            Utils.shrd_userid = Utils.sharedpreferences.getInt("userId", 0);
            Utils.shrd_name = Utils.sharedpreferences.getString("name", "");
            Utils.shrd_email = Utils.sharedpreferences.getString("email", "");
            Utils.shrd_profile_img = Utils.sharedpreferences.getString("profile_img", "");


            // The request starts here, before the category layout manager, the grid and
            // Utils.home_frg_finalarr are set up below. This relies on the response arriving after
            // onCreate has finished that setup.
            checkConnection();
            cv_try_again.setOnClickListener(v -> checkConnection());

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            rvcat.setLayoutManager(mLayoutManager);

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

            // enableAutoManage(this, this) ties the client to this activity's lifecycle and sends
            // connection failures to onConnectionFailed. The client is kept in Utils.
            Utils.mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            Utils.context = VideoMainActivity.this;

            Utils.fa = this;

            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);


            // A new empty list is created on each creation. fetchVideoPage and sortDate both use
            // it, so it must exist before any page response arrives.
            Utils.home_frg_finalarr = new ArrayList<>();

            // Two columns, scrolling vertically, with item heights allowed to differ.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerViewStories.setLayoutManager(gridLayoutManager);

            recyclerViewStories.scrollToPosition(0);
            ((StaggeredGridLayoutManager) recyclerViewStories.getLayoutManager()).scrollToPositionWithOffset(0, 0);

            // Scroll to top
            btntop.setOnClickListener(v -> scroller.fullScroll(View.FOCUS_UP));
            // Load the next page when scrolled to the bottom
            scroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height, which is the largest offset possible. For example, content
                    // 3000 px tall in an 1800 px viewport gives a bottom at scrollY 1200. Only
                    // that exact value triggers paging.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        // Pages load only while fewer items are held than the server total. The
                        // lastRequestedPage guard allows one request per page: with requestCount
                        // 3 and lastRequestedPage 2, lastRequestedPage becomes 3 and page 3 is
                        // fetched. Further bottom hits are ignored until a response raises
                        // requestCount to 4.
                        if (Utils.home_frg_finalarr.size() < totalVideos && lastRequestedPage != requestCount) {
                            lastRequestedPage = requestCount;
                            main_progress.setVisibility(View.VISIBLE);
                            fetchVideoPage(Utils.tab_title_id, requestCount);
                        }
                    }
                }
            });
            androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            navigationView.setNavigationItemSelectedListener(this);
            View hView = navigationView.getHeaderView(0);
            login2 = hView.findViewById(R.id.login);
            loginimg = hView.findViewById(R.id.loginimg);

            img_profile = hView.findViewById(R.id.img_profile);
            img_profile_edit = hView.findViewById(R.id.img_profile_edit);
            txtname = hView.findViewById(R.id.txtname);
            txtemail = hView.findViewById(R.id.txtemail);
            // FragmentDrawer's static fields receive the header's two edit rows, so showUser and
            // logout can switch between them.
            FragmentDrawer.rel_edit_profile_img = hView.findViewById(R.id.rel_edit_profile_img);
            FragmentDrawer.rel_edit_profile = hView.findViewById(R.id.rel_edit_profile);

            // The sort sheet is expanded by the sorting menu item and hidden by the close icon or
            // after any choice.
            behavior = BottomSheetBehavior.from(bottomSheet);
            sortRadioGroup = findViewById(R.id.radioGroup);
            img_close = findViewById(R.id.img_close);
            img_close.setOnClickListener(v -> {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            });

            // The Login label shows when both name and email are empty, and Logout when both are
            // present. If only one is stored, the layout's default label stays.
            if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")) {
                loginimg.setImageResource(R.drawable.login);
                login2.setText(R.string.Login);
            } else if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {
                loginimg.setImageResource(R.drawable.logout);
                login2.setText(R.string.Logout);
            }


            // The chosen button is checked, the other three are cleared, and the button's visible
            // text goes to sortDate, which then hides the sheet. sortDate matches the text against
            // four words without regard to case, so the radio labels must read those words.
            sortRadioGroup.setOnCheckedChangeListener((group1, checkedId) -> {
                // checkedId is the RadioButton selected
                RadioButton radio_Popular1 = group1.findViewById(R.id.radio_Popular);
                RadioButton radio_Random1 = group1.findViewById(R.id.radio_Random);
                RadioButton radio_Latest1 = group1.findViewById(R.id.radio_Latest);
                RadioButton radio_oldest1 = group1.findViewById(R.id.radio_oldest);
                if (checkedId == R.id.radio_Popular) {

                    radio_Popular1.setChecked(true);
                    radio_Random1.setChecked(false);
                    radio_Latest1.setChecked(false);
                    radio_oldest1.setChecked(false);
                    sortDate(radio_Popular1.getText() + "");
                } else if (checkedId == R.id.radio_Random) {
                    radio_Popular1.setChecked(false);
                    radio_Random1.setChecked(true);
                    radio_Latest1.setChecked(false);
                    radio_oldest1.setChecked(false);
                    sortDate(radio_Random1.getText() + "");
                } else if (checkedId == R.id.radio_Latest) {
                    radio_Popular1.setChecked(false);
                    radio_Random1.setChecked(false);
                    radio_Latest1.setChecked(true);
                    radio_oldest1.setChecked(false);
                    sortDate(radio_Latest1.getText() + "");
                } else if (checkedId == R.id.radio_oldest) {
                    radio_Popular1.setChecked(false);
                    radio_Random1.setChecked(false);
                    radio_Latest1.setChecked(false);
                    radio_oldest1.setChecked(true);
                    sortDate(radio_oldest1.getText() + "");
                }
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            });

            img_profile_edit.setOnClickListener(v -> {
                Intent mIntent = new Intent(getApplicationContext(), EditProfileActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            });
            // Must run after the header views above are found, since it writes the picture, name,
            // email and edit rows into them.
            showUser();

            login2.setOnClickListener(v -> {

                // The same empty or present test as the label above decides the action: with no
                // stored user the sign-in screen opens, and with both name and email stored the
                // user is signed out.
                if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")) {
                    Utils.ActivityLoginFrom = 0;
                    Utils.Activity_play_like_fav_main = "";
                    Intent mIntent = new Intent(VideoMainActivity.this, SignInActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);

                } else if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {
                    // After signing out through SignInActivity, the four stored user keys are
                    // removed and read back, so the Utils fields become 0 and empty strings.
                    SignInActivity.signOut();
                    SignInActivity.logout();
                    drawer.closeDrawer(Gravity.START);
                    Utils.sharedpreferences.edit().remove("userId").apply();
                    Utils.sharedpreferences.edit().remove("name").apply();
                    Utils.sharedpreferences.edit().remove("email").apply();
                    Utils.sharedpreferences.edit().remove("profile_img").apply();
                    Utils.shrd_userid = Utils.sharedpreferences.getInt("userId", 0);
                    Utils.shrd_name = Utils.sharedpreferences.getString("name", "");
                    Utils.shrd_email = Utils.sharedpreferences.getString("email", "");
                    Utils.shrd_profile_img = Utils.sharedpreferences.getString("profile_img", "");

                    // The profile picture is reloaded from the now empty Utils value, using the
                    // Glide options that showUser built.
                    com.bumptech.glide.Glide.with(this).load(Utils.shrd_profile_img).apply(requestOptions).into(img_profile);
                    if (!Utils.shrd_email.equalsIgnoreCase("Mail Not Used")) {
                        txtemail.setText(Utils.shrd_email);
                    } else {
                        txtemail.setText("");
                        txtemail.setVisibility(View.GONE);
                    }
                    txtname.setText(Utils.shrd_name);
                    img_profile_edit.setVisibility(View.GONE);
                    FragmentDrawer.rel_edit_profile.setVisibility(View.GONE);
                    FragmentDrawer.rel_edit_profile_img.setVisibility(View.VISIBLE);
                    Utils.Activity_refresh = 1;
                    // Paging restarts from page 1 for the logged-out view, which replaces the list.
                    requestCount = 1;
                    lastRequestedPage = 1;
                    home_frg_adapter = null;
                    fetchVideoPage(Utils.tab_title_id, 1);
                    Toast.makeText(getApplicationContext(), R.string.Logout, Toast.LENGTH_SHORT).show();
                }

            });
            // Start-side look of the 3D drawer: the content view is scaled to 0.96 and given
            // elevation 20, corner radius 8 and rotation 15.
            drawer.setViewScale(Gravity.START, 0.96f);
            drawer.setViewElevation(Gravity.START, 20);
            drawer.setRadius(Gravity.START, 8);
            drawer.setViewRotation(Gravity.START, 15);


            // The terms check runs last, so the terms screen opens over a home screen that is
            // already fully set up.
            conditionchek();

        }
    }

    /**
     * Both items start hidden and are shown by fetchVideoPage once the grid has data. The fields
     * stay null until this method runs.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);

        search = menu.findItem(R.id.search);
        sorting = menu.findItem(R.id.sorting);
        search.setVisible(false);
        sorting.setVisible(false);

        return true;
    }

    /**
     * Only the listener registered with the latest manager is removed, because checkUpdate
     * replaces the manager and listener on every call.
     */
    @Override
    protected void onDestroy() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
        super.onDestroy();

    }

    /**
     * Passes FragmentDrawer's position straight to displayView.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Handles the same actions as displayView, selected by menu id instead of position, plus the
     * update item. The drawer closes after every item, and true marks the selection as handled.
     */
    @SuppressLint("InflateParams")
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        Intent intent;

        if (id == R.id.howtouse) {
            intent = new Intent(getApplicationContext(), WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (id == R.id.mycreation) {
            intent = new Intent(getApplicationContext(), Saved_StoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (id == R.id.favourite) {
            intent = new Intent(getApplicationContext(), FavoriteActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (id == R.id.share) {
            try {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.rateus) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View convertView = this.getLayoutInflater().inflate(R.layout.ratingbar, null);
            RatingBar ratingBar = convertView.findViewById(R.id.dialog_ratingbar);
            builder.setTitle("Status Studio");
            builder.setMessage("Thank you for rating us , it will help us to provide you the best service.");
            builder.setPositiveButton("Rate", (dialog, which) -> {
                Intent intent1;
                if (ratingBar.getRating() < 4.5) {
                    intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@studio.example"));
                    intent1.putExtra(Intent.EXTRA_SUBJECT, "");
                } else {
                    intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                }
                startActivity(intent1);
            });

            builder.setNegativeButton("No,Thanks", (dialog, which) -> dialog.dismiss());
            builder.setCancelable(true);
            builder.setView(convertView);
            builder.show();

        } else if (id == R.id.policy) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://studio.example/privacy-policy.html"));
            startActivity(intent);

        } else if (id == R.id.feedback) {
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@studio.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {

            }
        } else if (id == R.id.update) {
            // Starts a new update check, which replaces the manager and listener in use until now.
            checkUpdate();
        }
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Called through ConnectivityReceiver's listener interface. A regained connection refetches
     * the categories and the page in requestCount.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        ConnectedOrNot(isConnected);
    }

    /**
     * Search sets Utils.ActivitySearch to 0 and opens the search screen through the interstitial
     * gate. Any exception is ignored and true is returned. Sorting opens the bottom sheet and then
     * falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.search) {
            Utils.ActivitySearch = 0;
            Intent intent = new Intent(getApplicationContext(), RecentStoryView_UserWise.class);
            try {
                loadAmbAd(this, intent);
            } catch (Exception ignored) {
            }
            return true;
        } else if (id == R.id.sorting) {
            Utils.context = VideoMainActivity.this;
            // When the stored name equals this value, a new adapter over Utils.home_frg_finalarr
            // is attached to this grid before the sheet opens, so sortDate refreshes the adapter
            // that this grid shows.
            if (Utils.Activity_Name_sort.equalsIgnoreCase("RecentStoryView_UserWise")) {
                home_frg_adapter = new TestRecyclerViewAdapterVideoList(VideoMainActivity.this);
                home_frg_adapter.setVideoStatus_List(Utils.home_frg_finalarr, VideoMainActivity.this);
                recyclerViewStories.setAdapter(home_frg_adapter);
            }
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Points Utils.context back at this activity and assigns this activity to Utils.fa when the
     * screen goes to the background.
     */
    @Override
    @SuppressLint("LongLogTag")
    public void onPause() {
        super.onPause();
        Utils.context = VideoMainActivity.this;
        Utils.fa = this;

    }

    /**
     * Fills the drawer header from the stored user: picture, email, name and the edit row.
     */
    private void showUser() {
        // Stored user details are read again here, as a sign-in on another screen may have
        // changed them.
        Utils.shrd_userid = Utils.sharedpreferences.getInt("userId", 0);
        Utils.shrd_name = Utils.sharedpreferences.getString("name", "");
        Utils.shrd_email = Utils.sharedpreferences.getString("email", "");
        Utils.shrd_profile_img = Utils.sharedpreferences.getString("profile_img", "");

        // Glide caches every version of the image on disk, crops it to fill the view and skips the
        // memory cache, so each load comes from disk or the network instead of a bitmap held in
        // memory.
        requestOptions = new RequestOptions();
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions = requestOptions.centerCrop();
        requestOptions = requestOptions.skipMemoryCache(true);

        try {

            // With no picture URL, a round 112 by 112 avatar shows the upper-cased first letter of
            // the name. Its colour comes from the name, so the same name gives the same colour. An
            // empty name makes charAt(0) throw, the catch swallows it, and the picture is left as
            // it was.
            if (Utils.shrd_profile_img.equalsIgnoreCase("")) {
                ColorGenerator generator = ColorGenerator.MATERIAL;
                int color = generator.getColor(Utils.shrd_name);    // color derived from the name
                TextDrawable textDrawable = TextDrawable.builder()
                        .beginConfig()
                        .useFont(Typeface.DEFAULT_BOLD)
                        .fontSize(60)
                        .height(112)
                        .width(112)
                        .endConfig()
                        .buildRound(Character.toString(Utils.shrd_name.charAt(0)).toUpperCase(), color);
                img_profile.setImageDrawable(textDrawable);
            } else {
                com.bumptech.glide.Glide.with(this).load(Utils.shrd_profile_img).apply(requestOptions).into(img_profile);
            }
        } catch (Exception ignored) {
        }

        // The stored email text Mail Not Used hides the email line instead of showing that text.
        if (!Utils.shrd_email.equalsIgnoreCase("Mail Not Used")) {
            txtemail.setText(Utils.shrd_email);
        } else {
            txtemail.setText("");
            txtemail.setVisibility(View.GONE);
        }
        txtname.setText(Utils.shrd_name);

        // The edit-profile row shows only when both an email and a picture URL are stored;
        // otherwise the picture-edit row shows instead.
        if (!Utils.shrd_email.equalsIgnoreCase("") && !Utils.shrd_profile_img.equalsIgnoreCase("")) {
            FragmentDrawer.rel_edit_profile_img.setVisibility(View.GONE);
            FragmentDrawer.rel_edit_profile.setVisibility(View.VISIBLE);
            txtname.setVisibility(View.VISIBLE);
            txtemail.setVisibility(View.VISIBLE);

        } else {

            FragmentDrawer.rel_edit_profile.setVisibility(View.GONE);
            FragmentDrawer.rel_edit_profile_img.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Runs an update check on every resume and points Utils.context and Utils.activity at this
     * screen. It returns early when the config marks the app as not live, because onCreate then
     * skipped finding the header views used below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkUpdate();
        Utils.context = VideoMainActivity.this;
        Utils.activity = this;
        Utils.Activity_Name = "VideoMainActivity";

        if (AppTimeHandler.appStructureBase != null && !AppTimeHandler.appStructureBase.isLive_status()) {
            return;
        }

        // When the cached name and email are present, the stored values are read again and the
        // header is redrawn, which picks up changes saved by other screens. When both are empty,
        // only the login label is reset.
        if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")) {
            loginimg.setImageResource(R.drawable.login);
            login2.setText(R.string.Login);
        } else if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {
            Utils.shrd_userid = Utils.sharedpreferences.getInt("userId", 0);
            Utils.shrd_name = Utils.sharedpreferences.getString("name", "");
            Utils.shrd_email = Utils.sharedpreferences.getString("email", "");
            Utils.shrd_profile_img = Utils.sharedpreferences.getString("profile_img", "");

            loginimg.setImageResource(R.drawable.logout);
            login2.setText(R.string.Logout);
            showUser();
        }
        super.onResume();

    }

    /**
     * Shows a snackbar that stays until acted on, attached to the container view. Install asks the
     * current manager to finish the update and removes the listener; with no manager the button
     * does nothing.
     */
    public void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.container),
                        "New update is ready!",

                        Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction("Install", new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (appUpdateManager != null) {
                    appUpdateManager.completeUpdate();
                    appUpdateManager.unregisterListener(installStateUpdatedListener);
                }
            }
        });

        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }


    /**
     * Reorders Utils.home_frg_finalarr in place and refreshes the adapter, so it needs
     * home_frg_adapter to exist; the sorting item becomes visible only after the first page
     * creates it. Oldest sorts by date ascending, and Latest sorts the same way and then reverses.
     * Popular sorts by views ascending and reverses, so views 5, 20, 12 become 20, 12, 5. Random
     * shuffles after sorting. Any other text leaves the order unchanged, but the adapter is still
     * refreshed.
     */
    @SuppressLint("LongLogTag")
    public void sortDate(String value) {
        if (value.equalsIgnoreCase("oldest")) {
            Collections.sort(Utils.home_frg_finalarr, (data, data1) -> data.getVideoList_Date().compareTo(data1.getVideoList_Date()));
        } else if (value.equalsIgnoreCase("Popular")) {
            Collections.sort(Utils.home_frg_finalarr, (data, data1) -> data.getViews() - (data1.getViews()));
            Collections.reverse(Utils.home_frg_finalarr);
        } else if (value.equalsIgnoreCase("Random")) {
            Collections.sort(Utils.home_frg_finalarr, (data, data1) -> data.getVideoList_Date().compareTo(data1.getVideoList_Date()));
            Collections.shuffle(Utils.home_frg_finalarr);
        } else if (value.equalsIgnoreCase("Latest")) {
            Collections.sort(Utils.home_frg_finalarr, (data, data1) -> data.getVideoList_Date().compareTo(data1.getVideoList_Date()));
            Collections.reverse(Utils.home_frg_finalarr);
        }
        home_frg_adapter.notifyDataSetChanged();
    }

}
