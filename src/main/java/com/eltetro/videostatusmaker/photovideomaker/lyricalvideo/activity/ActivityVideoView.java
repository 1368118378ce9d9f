package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.NetworkUtil;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.ConnectivityReceiver;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CustomProgressDialog;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.SignInActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppAdOrganizer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.APIService;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.ApiClient;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.datamodel.AppStructureBase;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.ModelImages;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.widget.JsonFileManager;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.widget.ZipFileManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ConnectivityReceiver's listener so onNetworkConnectionChanged can swap the main
 * layout for the no-internet layout. Implements View.OnClickListener so the single onClick below
 * serves the create, back, full-player and try-again buttons, which onCreate registers with this
 * as their listener.
 */
public class ActivityVideoView extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener {
    /**
     * Assigned in onCreate. The static GetDataZipAsync and downloadArchive reach the activity only
     * through this field, for the data directory path, runOnUiThread, toasts and starting the
     * preview. It holds the most recently created instance.
     */
    public static ActivityVideoView activityVideoView;
    /**
     * Request code passed by getPermission and matched in onRequestPermissionsResult; both read
     * this one field, so the two stay in step if it is changed.
     */
    public int REQUEST_STORAGE = 0;
    /**
     * Outer container for whichever banner ad onCreate picks; hidden when neither ad flag is 1.
     */
    FrameLayout adrelative;
    CardView cv_try_again;
    /**
     * New like count computed in the like handler, one above or below the count stored in the list
     * entry.
     */
    int addlike;
    ImageView play_like;
    ImageView play_fav;
    /**
     * Holds "true" or "false", the text form in which the favourite state is kept in Utils and
     * sent to the server.
     */
    String isFav;
    /**
     * Holds "true" or "false", the text form in which the like state is kept in Utils and sent to
     * the server.
     */
    String islike;
    private NativeAdLayout nativeAdLayout;
    private NativeAdLayout fbnativeAdLayout;
    private NativeBannerAd fbnativeBannerAd;
    private UnifiedNativeAd nativeAd;
    ProgressBar progressBar;
    View includedLayout;
    FrameLayout googleadViewNative;
    private NativeAd fbnativeAd;
    Handler adHandler = new Handler();
    /**
     * Window index used when rewinding at STATE_ENDED; nothing in this class changes it, so the
     * rewind targets the first window.
     */
    int currentWindow = 0;
    Handler downloadHandler = new Handler();
    /**
     * Last path segment of Utils.videoAssert, set in onCreate from the full URL string.
     */
    String fileName = "";
    /**
     * Toggle state for the full-player button. It starts true because setExoPlayer begins playback
     * with playWhenReady true, so the first tap pauses.
     */
    boolean isPlayerIsPlaying = true;
    /**
     * Becomes true at the first STATE_READY and is not reset afterwards.
     */
    boolean isVideoStarted = false;
    /**
     * Position the player rewinds to at STATE_ENDED; set to 0 just before the seek.
     */
    long playbackPosition = 0;
    /**
     * Kept so onDestroy and the dialog's cancel button can cancel the download. Each connectivity
     * delivery replaces it with a new task.
     */
    AsyncTask downloadFileTask;
    /**
     * Kept so the dialog's cancel button can cancel an unzip in progress.
     */
    AsyncTask<Void, Void, Void> unzipTask;
    /**
     * Static so GetDataZipAsync and DownloadFileTask can show and dismiss it. setDownloadDialog
     * builds it once in onCreate, and the download and unzip phases both use it.
     */
    public static Dialog downloadDialog;
    /**
     * Written by downloadFile, downloadArchive and DownloadFileTask.onPostExecute, each time from
     * the archive URL just before use, so its value depends on which of them ran last.
     */
    public static String filename;
    /**
     * Length in bytes of the archive already on disk, read in downloadFile.
     */
    long videoAssertfolder_size;
    ImageView ib_icon_back;
    ImageView iv_play;
    ImageView iv_pause;
    PlayerView playerView;
    Button bt_full_player;
    ProgressBar loaderView;
    SimpleExoPlayer simpleExoPlayer;
    RelativeLayout createVideoBtn;
    ImageView img_loaing;
    /**
     * Static so downloadArchive, itself a static method, can animate it. Assigned from the dialog
     * layout in setDownloadDialog.
     */
    public static RoundedHorizontalProgressBar downloadProgress;
    ViewGroup root;
    /**
     * Percentage of the archive written so far. downloadArchive updates it after each chunk, and
     * DownloadFileTask.onPostExecute checks it before unzipping.
     */
    public static int progress = 0;
    /**
     * Cleared when a transfer starts and set as soon as one chunk is written; onPostExecute
     * requires it alongside progress.
     */
    public static boolean downloadComplete = false;
    /**
     * Dialog title, switched between the download title and the unzip title by the receiver and
     * GetDataZipAsync.
     */
    public static TextView txt_download_view;
    RelativeLayout main_layout;


    /**
     * Fires on connectivity changes and on registration. When the network is up it sets
     * isConnected_down so downloadArchive resumes from the partial file. Each delivery starts a new
     * DownloadFileTask and shows the dialog.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered with CONNECTIVITY_ACTION, so NetworkUtil judges the
            // network from the context passed in with the broadcast.
            boolean networkAvailable = NetworkUtil.isConnected(context);
            if (networkAvailable) {
                // This must be set before the task starts, because downloadArchive reads it to decide
                // between resuming and restarting.
                Utils.isConnected_down = true;
                downloadFileTask = new DownloadFileTask().execute();
                // onReceive runs on the main thread, so the dialog can be shown directly. The
                // title is reset because an earlier unzip may have left the unzip title in place.
                downloadDialog.show();
                txt_download_view.setText(R.string.download_title);
            } else {
                // While this is false, a later downloadArchive sends a Range from byte 0 and
                // overwrites the file instead of appending to it.
                Utils.isConnected_down = false;
                Toast.makeText(getApplicationContext(), "No Internet Connection Avaliable!!!", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Binds views, chooses the banner ad, draws the like and favourite icons from Utils, wires the
     * click listeners, builds the download dialog, probes the archive size on a background thread
     * and starts the player. setDownloadDialog must run before any download or unzip, because
     * those tasks read the static dialog views it assigns. fileName must be set before
     * downloadFile reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_new);
        // Published before anything else, so the static tasks started from this screen can reach
        // it.
        activityVideoView = this;
        // 0 marks this screen as in the foreground. onPause sets 1, and GetDataZipAsync opens the
        // preview only while the value is 0.
        Utils.ActRunning = 0;
        Utils.Activity_Name = "ActivityVideoView";
        adrelative = findViewById(R.id.adrelative);
        fbnativeAdLayout = findViewById(R.id.fbnative_banner_ad_container);
        FrameLayout adViewAdaptiveBanner = findViewById(R.id.adViewAdaptiveBanner);


        // The Audience Network native banner takes priority. The AdMob adaptive banner is used
        // only when that flag is not 1 and its own flag is 1. With neither flag set, or no config
        // loaded, all three ad containers are hidden.
        if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getFb_native_banner_on_create_btn_activity() == 1) {
            fbnativeAdLayout.setVisibility(View.VISIBLE);
            adrelative.setVisibility(View.VISIBLE);
            // The banner is created with the placement id taken from the loaded config.
            fbnativeBannerAd = new NativeBannerAd(ActivityVideoView.this, AppTimeHandler.appStructureBase.getFb_banner_id());
            NativeAdBase.NativeLoadAdConfig nativeLoadAdConfig = fbnativeBannerAd.buildLoadAdConfig()
                    .withAdListener(new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {
                            // Native ad finished downloading all assets
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Native ad failed to load
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Native ad is loaded and ready to be displayed
                            try {
                                // Only inflate the ad this listener was registered for
                                if (fbnativeBannerAd != null && fbnativeBannerAd == ad) {
                                    AppAdOrganizer.getInstance().fbinflateAd(ActivityVideoView.this, fbnativeBannerAd, fbnativeAdLayout);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // NativeBannerAd Click
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // NativeBannerAd Impression
                        }
                    })
                    .build();
            // Loading is asynchronous; the listener's onAdLoaded inflates the banner into
            // fbnativeAdLayout once it arrives.
            fbnativeBannerAd.loadAd(nativeLoadAdConfig);
        } else if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getGoogle_native_banner_on_create_btn_activity() == 1) {
            // The banner size is computed from the container itself, so the same view serves as
            // both size source and host.
            AppAdOrganizer.getInstance().loadAdMobBannerAd(ActivityVideoView.this, adViewAdaptiveBanner, AppAdOrganizer.getInstance().getAdSize(ActivityVideoView.this, adViewAdaptiveBanner));
            adViewAdaptiveBanner.setVisibility(View.VISIBLE);
            adrelative.setVisibility(View.VISIBLE);
        } else {
            adViewAdaptiveBanner.setVisibility(View.GONE);
            fbnativeAdLayout.setVisibility(View.GONE);
            adrelative.setVisibility(View.GONE);
        }


        // The no-internet layout is an include, so its try-again card is looked up inside it
        // rather than on the activity.
        includedLayout = findViewById(R.id.layout_no_internet);
        cv_try_again = includedLayout.findViewById(R.id.cv_try_again);
        main_layout = findViewById(R.id.main_layout);
        progressBar = findViewById(R.id.progressBar);
        loaderView = findViewById(R.id.pb_loader);
        iv_pause = findViewById(R.id.iv_pause);
        iv_play = findViewById(R.id.iv_play);
        playerView = findViewById(R.id.player_view);
        createVideoBtn = findViewById(R.id.create_button);
        ib_icon_back = findViewById(R.id.ib_icon_back);
        bt_full_player = findViewById(R.id.bt_full_player);
        play_like = findViewById(R.id.play_like);
        play_fav = findViewById(R.id.play_fav);
        // checkConnection stores the current state in Utils.isConnected, which ConnectedOrNot then
        // reads.
        checkConnection();
        ConnectedOrNot(Utils.isConnected);
        setupBlurView();

        // Utils.videoIsLike holds the text "true" or "false"; any other value matches neither
        // branch and leaves the layout's own icon. Swapping the drawable needs API 21, and the
        // white tint needs API 23.
        if (Utils.videoIsLike.equalsIgnoreCase("true")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                play_like.setBackground(getDrawable(R.drawable.ic_like));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    play_like.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                }
            }

            play_like.invalidate();

        } else if (Utils.videoIsLike.equalsIgnoreCase("false")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                play_like.setBackground(getDrawable(R.drawable.ic_unlike));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    play_like.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                }
            }
            play_like.invalidate();
        }

        // Same rule for the favourite icon, driven by Utils.videoIsFav.
        if (Utils.videoIsFav.equalsIgnoreCase("true")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                play_fav.setBackground(getDrawable(R.drawable.ic_fav));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    play_fav.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                }
            }
            play_like.invalidate();
        } else if (Utils.videoIsFav.equalsIgnoreCase("false")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                play_fav.setBackground(getDrawable(R.drawable.ic_unfav));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    play_fav.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                }
            }
            play_like.invalidate();
        }
        // Toggles the like for the list entry at Utils.videoId_pos. Offline, it only shows a
        // toast. With both name and email empty, it opens SignInActivity with ActivityLoginFrom
        // set to 2. With both filled, it flips the entry's flag and count, sends the change and
        // stores the new state in Utils.videoIsLike. userView is called on every online tap,
        // signed in or not.
        play_like.setOnClickListener(v -> {
            // Recorded in Utils before any branch, so it holds "Like" even when the tap ends on
            // the sign-in screen.
            Utils.Activity_play_like_fav = "Like";
            Boolean ischeck = checkConnection();
            if (ischeck) {
                // A user counts as signed out only when name and email are both empty. With one
                // empty and one filled, neither branch matches and nothing is toggled.
                if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")) {
                    Utils.ActivityLoginFrom = 2;
                    Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {
                    if (Utils.videoIsLike.equalsIgnoreCase("true")) {
                        // ActivityNo 0 selects home_frg_finalarr and 1 selects
                        // home_frgfav_finalarr. videoId_pos must be a valid index in the chosen
                        // list.
                        if (Utils.ActivityNo == 0) {
                            Utils.home_frg_finalarr.get(Utils.videoId_pos).setLiked("false");
                        } else if (Utils.ActivityNo == 1) {
                            Utils.home_frgfav_finalarr.get(Utils.videoId_pos).setLiked("false");
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            play_like.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            play_like.setBackground(getDrawable(R.drawable.ic_unlike));
                        }
                        play_like.invalidate();
                        // This is the value sent to the server. The unlike call receives
                        // Utils.videoId as a parameter, while userLike reads it from Utils itself.
                        islike = "false";
                        // The like count is adjusted in the same list as the flag.
                        addlike = (Utils.ActivityNo == 1 ? Utils.home_frgfav_finalarr : Utils.home_frg_finalarr).get(Utils.videoId_pos).getLikes() - 1;
                        (Utils.ActivityNo == 1 ? Utils.home_frgfav_finalarr : Utils.home_frg_finalarr).get(Utils.videoId_pos).setLikes(addlike);
                        // The local flag and count are changed before the request, so they stay
                        // changed whatever the server replies.
                        userunLike(Utils.videoId, islike);
                        Utils.videoIsLike = islike;
                    } else if (Utils.videoIsLike.equalsIgnoreCase("false")) {
                        if (Utils.ActivityNo == 0) {
                            Utils.home_frg_finalarr.get(Utils.videoId_pos).setLiked("true");
                        } else if (Utils.ActivityNo == 1) {
                            Utils.home_frgfav_finalarr.get(Utils.videoId_pos).setLiked("true");
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            play_like.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            play_like.setBackground(getDrawable(R.drawable.ic_like));
                        }
                        play_like.invalidate();
                        islike = "true";
                        // Liking adds one to the count of the same entry, so a count of 12 becomes
                        // 13; the unlike branch above turns 12 into 11.
                        addlike = (Utils.ActivityNo == 1 ? Utils.home_frgfav_finalarr : Utils.home_frg_finalarr).get(Utils.videoId_pos).getLikes() + 1;
                        (Utils.ActivityNo == 1 ? Utils.home_frgfav_finalarr : Utils.home_frg_finalarr).get(Utils.videoId_pos).setLikes(addlike);
                        userLike(islike);
                        // Stored last so onResume redraws the icon from the new state when the
                        // user returns.
                        Utils.videoIsLike = islike;
                    }
                }
                userView();
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection Avaliable!!!!", Toast.LENGTH_SHORT).show();
            }
        });

        // Handles favourites like the like handler, but without a count change or a view call.
        // Here the signed-out case is an explicit else, so the signed-in branch runs only when
        // name or email is present.
        play_fav.setOnClickListener(v -> {
            Utils.Activity_play_like_fav = "Fav";
            Boolean ischeck = checkConnection();
            if (ischeck) {
                if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")) {
                    Utils.ActivityLoginFrom = 2;
                    Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {
                        // A value other than "true" or "false" returns before Utils.videoIsFav is
                        // touched.
                        if (Utils.videoIsFav.equalsIgnoreCase("true")) {
                            if (Utils.ActivityNo == 0) {
                                Utils.home_frg_finalarr.get(Utils.videoId_pos).setFavourites("false");
                            } else if (Utils.ActivityNo == 1) {
                                Utils.home_frgfav_finalarr.get(Utils.videoId_pos).setFavourites("false");
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                play_fav.setBackground(getDrawable(R.drawable.ic_unfav));
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    play_fav.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                                }
                            }
                            play_fav.invalidate();
                            isFav = "false";
                            userunFav(isFav);
                        } else if (Utils.videoIsFav.equalsIgnoreCase("false")) {
                            if (Utils.ActivityNo == 0) {
                                Utils.home_frg_finalarr.get(Utils.videoId_pos).setFavourites("true");
                            } else if (Utils.ActivityNo == 1) {
                                Utils.home_frgfav_finalarr.get(Utils.videoId_pos).setFavourites("true");
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                play_fav.setBackground(getDrawable(R.drawable.ic_fav));
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    play_fav.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                                }
                            }
                            play_fav.invalidate();
                            isFav = "true";
                            userFav(isFav);
                        } else {
                            return;
                        }
                        // Written after either branch, so Utils holds the value just sent.
                        Utils.videoIsFav = isFav;
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection Avaliable!!!!", Toast.LENGTH_SHORT).show();
            }
        });
        root = findViewById(R.id.root);
        // For a URL ending in /rose.zip this gives rose.zip. The tasks derive the archive name in
        // the same way.
        fileName = Utils.videoAssert.substring(Utils.videoAssert.lastIndexOf('/') + 1);

        // Must run before any download or unzip, because it assigns the static dialog, progress
        // bar and title view that those tasks use.
        setDownloadDialog();
        bt_full_player.setOnClickListener(this);
        ib_icon_back.setOnClickListener(this);
        createVideoBtn.setOnClickListener(this);
        cv_try_again.setOnClickListener(this);

        // Network access is not allowed on the main thread, so the archive's remote length is
        // probed on a plain thread. getContentLength gives -1 when the server sends no length.
        // Until this thread finishes, downloadFile compares against whatever
        // Utils.videoAssert_size held before.
        new Thread(() -> {
            try {
                URL url = new URL(Utils.videoAssert);
                URLConnection conn = url.openConnection();
                conn.connect();
                Utils.videoAssert_size = conn.getContentLength();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
        // The player reads Utils.videoUrl as it stands when onCreate runs.
        setExoPlayer();


    }

    /**
     * Shows main_layout when connected. Otherwise it hides main_layout and shows the no-internet
     * layout, whose try-again card calls this again.
     */
    private void ConnectedOrNot(boolean isConnected) {
        if (isConnected) {
            main_layout.setVisibility(View.VISIBLE);
        } else {
            main_layout.setVisibility(View.GONE);
            includedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks ConnectivityReceiver for the current state and caches it in Utils.isConnected.
     * goToHomeScreen and the try-again path read that cache right after calling this.
     */
    private boolean checkConnection() {
        Boolean p = ConnectivityReceiver.isConnected();
        Utils.isConnected = p;
        return p;
    }

    /**
     * Returns true only when both external storage read and write are granted; onClick uses it to
     * skip the permission request.
     */
    @SuppressLint("Range")
    private boolean checkStoragePermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Requests both storage permissions if either is missing, otherwise goes straight on to
     * goToHomeScreen. Below API 23 there is no runtime request, so nothing happens in the missing
     * case.
     */
    private void getPermission() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            }
        } else {
            goToHomeScreen();
        }
    }


    /**
     * A field rather than a local, so it keeps its last value between loop turns. Below API 23 it
     * is never assigned and stays false.
     */
    boolean showRationale;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // The result indexes match the request order: 0 is WRITE and 1 is READ. Both must be
            // granted.
            // An interrupted request gives no results, which grants nothing.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                try {
                    goToHomeScreen();
                } catch (Exception e) {

                }
            } else {

                // Each permission from the request is checked in turn. When
                // shouldShowRequestPermissionRationale is false, which after a denial means the
                // user blocked further prompts, a dialog offers the app's settings page. Otherwise
                // the request is repeated.
                for (String permission : permissions) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale = shouldShowRequestPermissionRationale(permission);
                    }
                    if (!showRationale) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Permission Denied");
                        builder.setMessage("Without permission you can't access this App. By click ok you redirect to get permission\"");
                        builder.setCancelable(false);
                        builder.setPositiveButton("Ok", (dialog, which) -> {
                            // Opens this app's details page in system settings so the user can
                            // grant storage there. The package URI is built from the app's own
                            // package name.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package",
                                    getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 0);
                        });

                        builder.setNegativeButton("Cancel", (dialog, which) -> {

                        });
                        builder.show();
                        // Returns after the first settings dialog, so the remaining permissions in
                        // the array are not checked.
                        return;
                    } else {
                        try {
                            // Asking again re-enters this callback with the new result.
                            getPermission();
                        } catch (Exception ex) {

                        }
                    }

                }

            }
        }
    }

    private void setupBlurView() {
        View decorView = getWindow().getDecorView();
        decorView.findViewById(android.R.id.content);
        decorView.getBackground();

    }

    /**
     * Registers mBroadcastReceiver for connectivity changes. Its first delivery is what starts
     * DownloadFileTask, so this is the download entry point whenever no complete archive is on
     * disk.
     */
    public void broadcastIntent() {
        registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Refreshes the connection state and, when online, starts the archive flow through
     * onStartButtonTap. Offline, it only shows a toast.
     */
    private void goToHomeScreen() {
        checkConnection();
        if (Utils.isConnected) {
            onStartButtonTap();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_button:
                // Cleared on every create tap, before the permission check and whether or not
                // permission is granted.
                Utils.video_audio_path = "";
                if (checkStoragePermission()) {
                    goToHomeScreen();
                } else {
                    getPermission();
                }

                break;
            case R.id.ib_icon_back:
                onBackButtonPressed();
                break;
            case R.id.bt_full_player:
                onClickVideoPlayer();
                break;
            case R.id.cv_try_again:
                // Try again re-reads connectivity and swaps the layouts if the network came back.
                checkConnection();
                ConnectedOrNot(Utils.isConnected);
                break;
        }
    }


    @SuppressLint("LongLogTag")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("ActivityLoginFrom", Utils.ActivityLoginFrom);
        outState.putInt("newHeight", Utils.newHeight);
        outState.putInt("newWidth", Utils.newWidth);
        outState.putString("pythonFilePath", Utils.pythonFilePath);
        outState.putString("shrd_email", Utils.shrd_email);
        outState.putString("shrd_name", Utils.shrd_name);
        outState.putInt("shrd_userid", Utils.shrd_userid);
        outState.putString("videoAssert", Utils.videoAssert);

    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

        // Each key matches one written in onSaveInstanceState. This runs after onCreate and
        // onStart, so it affects later reads, such as downloadFile's use of Utils.videoAssert.
        Utils.ActivityLoginFrom = savedInstanceState.getInt("ActivityLoginFrom");
        Utils.newHeight = savedInstanceState.getInt("newHeight");
        Utils.newWidth = savedInstanceState.getInt("newWidth");
        Utils.pythonFilePath = savedInstanceState.getString("pythonFilePath");
        Utils.shrd_email = savedInstanceState.getString("shrd_email");
        Utils.shrd_name = savedInstanceState.getString("shrd_name");
        Utils.shrd_userid = savedInstanceState.getInt("shrd_userid");
        Utils.videoAssert = savedInstanceState.getString("videoAssert");

    }


    /**
     * The toolbar back icon takes the same teardown path as system back.
     */
    public void onBackButtonPressed() {
        goBackToActivity();
    }

    /**
     * System back also goes through goBackToActivity, so the dialog is dismissed and the player
     * released before finish.
     */
    @Override
    public void onBackPressed() {
        goBackToActivity();
    }

    /**
     * Cancels the download task, stops listening for network changes, releases the player and
     * removes pending handler work so nothing touches views after destroy. A running cancel(true)
     * interrupts the thread, which ends downloadArchive's read loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadFileTask != null) {
            downloadFileTask.cancel(true);
        }
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example when no download was started or cancel or a finished
            // download already removed it.
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
        adHandler.removeCallbacksAndMessages(null);
        downloadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Unpacks the downloaded archive in the background and indexes its contents into Utils:
     * output.mp4 becomes videoUrl, each entry whose name contains img becomes a ModelImages in
     * both image lists, and an entry containing python sets videoAssert_python. onPostExecute
     * opens VideoPreviewActivity when more than four entries exist; otherwise it deletes the
     * archive. The class is static, so it reaches the activity only through activityVideoView.
     */
    public static class GetDataZipAsync extends AsyncTask<Void, Void, Void> {
        @SuppressLint("LongLogTag")
        @Override
        public Void doInBackground(Void... params) {
            // Both image lists are replaced with fresh lists on each run, so entries from an
            // earlier template do not carry over.
            Utils.imageArray = new ArrayList<>();
            Utils.imageArray_Temp = new ArrayList<>();
            Utils.imageArray.clear();
            Utils.imageArray_Temp.clear();
            // Same archive name as downloadFile derives, so this opens the file that was just
            // downloaded or found on disk.
            String filename = Utils.videoAssert.substring(Utils.videoAssert.lastIndexOf('/') + 1);
            File file = null;
            file = new File(Utils.getDataDirectoryPath(activityVideoView));
            if (!file.exists()) {
                file.mkdirs();
                file = new File(file + "/" + filename);
            } else {
                file = new File(file + "/" + filename);
            }
            String rootPath = "" + file;
            File zippedFile = new File(rootPath);
            String targetPath = Utils.getDataDirectoryPath(activityVideoView);
            try {
                // ZipFileManager receives only the archive path. The code below expects the
                // contents in a folder named after the archive's base name inside the data
                // directory.
                ZipFileManager.unZipDirectorys(rootPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Set whatever the listing finds, so pythonFilePath points at python.json even when
            // that file is absent.
            Utils.pythonFilePath = Utils.getDataDirectoryPath(activityVideoView) + Utils.getBaseName(filename) + File.separator + "python.json";

            try {
                mainFile = new File(Utils.getDataDirectoryPath(activityVideoView) + Utils.getBaseName(filename) + File.separator);
                if (mainFile.exists()) {
                    File[] listFiles = mainFile.listFiles();
                    // output.mp4 must match exactly, while the other names match by substring and
                    // in this order, so a name containing both img and python counts as an image.
                    for (File f1 : listFiles) {
                        if (f1.getName().equals("output.mp4")) {
                            Utils.videoUrl = f1.getAbsolutePath();
                        } else if (f1.getName().contains("img")) {
                            ModelImages modelImages = new ModelImages();
                            modelImages.setStr_folder(f1.getAbsolutePath());
                            modelImages.setAl_image_checked(false);
                            Utils.imageArray.add(modelImages);
                            Utils.imageArray_Temp.add(modelImages);
                        } else if (f1.getName().contains("python")) {
                            try {
                                Utils.videoAssert_python = f1.getAbsolutePath();
                                // The path is stored before reading, so a python entry that fails
                                // to read or parse still leaves its path in Utils.
                                String jsonStr = JsonFileManager.readJsonFile(f1.getAbsolutePath());
                                JSONObject jsonObject = new JSONObject(jsonStr);
                            } catch (Throwable t) {

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Folder holding the unpacked files. doInBackground sets it and onPostExecute reads it,
         * treating null as missing resources.
         */
        File mainFile = null;

        @SuppressLint("LongLogTag")
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            try {
                if (downloadDialog != null) {
                    downloadDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
            } catch (Exception e) {
            }

            downloadProgress.setVisibility(View.GONE);
            txt_download_view.setText(R.string.unzip_title);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onPostExecute(Void unused) {
            // The dialog is dismissed before the outcome is checked, so it closes both on success
            // and on missing resources.
            downloadDialog.dismiss();

            File[] resourceFiles = mainFile != null ? mainFile.listFiles() : null;
            // Fewer than five entries, or a folder that cannot be listed, counts as an incomplete
            // archive: four entries lands here, five goes on to the preview.
            if (resourceFiles == null || resourceFiles.length <= 4) {
                Toast.makeText(activityVideoView, "Some Resources are Missing,Please Redownload", Toast.LENGTH_SHORT).show();
                String filename = Utils.videoAssert.substring(Utils.videoAssert.lastIndexOf('/') + 1);
                File file = null;
                file = new File(Utils.getDataDirectoryPath(activityVideoView));
                if (!file.exists()) {
                    file.mkdirs();
                    file = new File(file + "/" + filename);
                } else {
                    file = new File(file + "/" + filename);
                }
                String rootPath = "" + file;
                File zippedFile = new File(rootPath);
                if (zippedFile.exists()) {
                    // With the archive deleted, downloadFile finds no local file next time, so the
                    // archive is downloaded again.
                    zippedFile.delete();
                }
            } else {
                if (resourceFiles.length > 4) {
                    // ActRunning is 0 only while this screen is resumed, so the preview is not
                    // opened while another screen is in front.
                    if (Utils.ActRunning == 0) {
                        Intent intent = new Intent(activityVideoView, VideoPreviewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            // The preview is started by the ad flow, either after an interstitial
                            // closes or straight away when no ad is shown.
                            activityVideoView.loadAmbAd(activityVideoView, intent);
                        } catch (Exception e) {

                        }
                    }
                }

            }
        }
    }


    @SuppressLint("WrongConstant")
    public void onStartButtonTap() {
        downloadFile();
    }

    @SuppressLint("LongLogTag")
    public void downloadFile() {
        String rootPath = "" + Utils.getDataDirectoryPath(this) + fileName;
        filename = Utils.videoAssert.substring(Utils.videoAssert.lastIndexOf('/') + 1);
        File file = null;
        file = new File(Utils.getDataDirectoryPath(this));
        if (!file.exists()) {
            file.mkdirs();
            file = new File(file + "/" + filename);
        } else {
            file = new File(file + "/" + filename);
        }
        String rootPath1 = "" + file;
        File zippedFile = new File(rootPath1);
        if (zippedFile.exists()) {
            videoAssertfolder_size = zippedFile.length();
            float localSize = Utils.getStringSizeLengthFile(videoAssertfolder_size);
            // For example, converted values of 4.4 and 4.2 both round to 4 and the archive is
            // reused, while 5.6 and 4.4 round to 6 and 4 and a download starts.
            float remoteSize = Utils.getStringSizeLengthFile(Utils.videoAssert_size);

            // Archive already downloaded (sizes match within rounding): unzip it directly
            if (Math.round(localSize) == Math.round(remoteSize) || (Math.round(localSize) - 1 == Math.round(remoteSize))) {
                unzipTask = new GetDataZipAsync().execute();
            } else {
                // A partial or mismatched archive is not removed here; the connectivity delivery
                // decides whether downloadArchive appends to it or overwrites it.
                broadcastIntent();
            }
        } else {
            broadcastIntent();
        }
    }

    /**
     * Shows an AdMob interstitial before starting intent, at most once per getAmb_diff_sec
     * interval, measured from the time stored under sptimediff. When the interval has not passed,
     * or no config is loaded, it falls back to loadFBAd. For example, with a stored time 30,000 ms
     * ago and a config value of 20,000, the AdMob path runs.
     */
    private void loadAmbAd(Activity activity, Intent intent) {
        long lastShownTime = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).getLong("sptimediff", 0L);
        long elapsedTime = System.currentTimeMillis() - lastShownTime;
        AppStructureBase appStructureBase = AppTimeHandler.appStructureBase;
        if (appStructureBase != null && elapsedTime > appStructureBase.getAmb_diff_sec()) {
            // The ad is shown only if it is already loaded. The intent is then started in
            // onAdClosed, after the user closes the ad.
            if (AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoaded()) {
                AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        try {
                            // A blank listener replaces this one and the next ad is requested, so
                            // this close handler does not fire again for a later show.
                            AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener());
                            AppAdOrganizer.getInstance().loadAdMobAd();
                            long closedTime = System.currentTimeMillis();
                            activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit()
                                    .putLong("sptimediff", closedTime).apply();
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                });
                AppAdOrganizer.getInstance().getAdMobInstance(activity).show();
            } else {
                // No ad is ready, but the timestamp is still updated, so the next attempt waits a
                // full interval. A new load is requested unless one is already in progress.
                long currentTime = System.currentTimeMillis();
                activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit().putLong("sptimediff", currentTime).apply();
                if (!AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoading()) {
                    AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener());
                    AppAdOrganizer.getInstance().loadAdMobAd();
                }
                activity.startActivity(intent);
            }
        } else {
            loadFBAd(activity, intent);
        }
    }

    /**
     * Applies the same throttling with the fbsptimediff key and getFb_diff_sec, but loads the
     * Audience Network interstitial on demand behind a non-cancelable progress dialog. The intent
     * starts after the ad is dismissed or when loading fails. If the interval has not passed, it
     * starts at once.
     */
    private void loadFBAd(Activity activity, Intent intent) {
        try {
            long lastShownTime = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).getLong("fbsptimediff", 0L);
            long elapsedTime = System.currentTimeMillis() - lastShownTime;
            if (AppTimeHandler.appStructureBase != null && elapsedTime > AppTimeHandler.appStructureBase.getFb_diff_sec()) {
                CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity);
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                AppAdOrganizer.getInstance().getFbInstance(activity).buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                long currentTime = System.currentTimeMillis();
                                activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit().putLong("fbsptimediff", currentTime).apply();
                                activity.startActivity(intent);
                                customProgressDialog.dismiss();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                try {
                                    // The progress dialog is dismissed before the ad is shown, so
                                    // it does not sit over the ad.
                                    customProgressDialog.dismiss();
                                    AppAdOrganizer.getInstance().getFbInstance(activity).show();
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                long currentTime = System.currentTimeMillis();
                                activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit().putLong("fbsptimediff", currentTime).apply();
                                try {
                                    activity.startActivity(intent);
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        })
                        .build();
                // The listener is attached through the load config built above, so it is in place
                // before the load request goes out.
                AppAdOrganizer.getInstance().getFbInstance(activity).loadAd();
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    public void playVideoPlaying() {
        iv_play.setVisibility(View.GONE);
        iv_pause.setVisibility(View.VISIBLE);
        try {
            if (null != simpleExoPlayer) {
                simpleExoPlayer.setPlayWhenReady(true);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"WrongConstant", "LongLogTag"})
    public void pauseVideoPlaying() {
        if (null != simpleExoPlayer) {
            iv_pause.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @SuppressLint("WrongConstant")
    public void resetVideoPlaying() {
        if (null != simpleExoPlayer) {
            iv_pause.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @SuppressLint("LongLogTag")
    public void onClickVideoPlayer() {
        if (isPlayerIsPlaying) {
            isPlayerIsPlaying = false;
            pauseVideoPlaying();
        } else {
            isPlayerIsPlaying = true;
            playVideoPlaying();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // ActRunning 1 tells GetDataZipAsync not to open the preview while this screen is hidden;
        // playback is paused as well.
        Utils.ActRunning = 1;
        try {
            pauseVideoPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("WrongConstant")
    public void setExoPlayer() {
        try {
            Uri videoURI = Uri.parse(Utils.videoUrl);
            simpleExoPlayer = new SimpleExoPlayer.Builder(ActivityVideoView.this).setTrackSelector(new DefaultTrackSelector()).build();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(ActivityVideoView.this, Util.getUserAgent(ActivityVideoView.this, "ElteTro"));
            // This is the MediaSource representing the media to be played.
            ProgressiveMediaSource vidSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoURI);
            // Preparing before attaching the view and listener means the first state changes may
            // arrive before the listener is added.
            simpleExoPlayer.prepare(vidSource);
            // repeat all
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            playerView.setPlayer(simpleExoPlayer);
            simpleExoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                @SuppressLint("LongLogTag")
                @Override
                public void onPlayerStateChanged(final boolean playWhenReady, int playbackState) {

                    try {
                        if (simpleExoPlayer != null) {
                            switch (playbackState) {
                                case Player.STATE_BUFFERING:
                                    // buffering
                                    loaderView.setVisibility(View.VISIBLE);
                                    iv_pause.setVisibility(View.GONE);
                                    break;
                                case Player.STATE_ENDED:
                                    // ended: rewind and stop
                                    playbackPosition = 0;
                                    simpleExoPlayer.seekTo(currentWindow, playbackPosition);
                                    simpleExoPlayer.setPlayWhenReady(false);
                                    resetVideoPlaying();
                                    break;
                                case Player.STATE_IDLE:
                                    // idle
                                    break;
                                case Player.STATE_READY:
                                    // ready
                                    if (!isVideoStarted) {
                                        isVideoStarted = true;
                                    }
                                    // Ready always hides the loader, whether this is the first
                                    // start or a recovery from buffering.
                                    loaderView.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }
                        }

                    } catch (Error e) {

                    }


                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {

                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest,
                                              int reason) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

            });


            simpleExoPlayer.setPlayWhenReady(true);
            if (Utils.newWidth == 540) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            } else if (Utils.newWidth == 720) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs downloadArchive on the background thread and, once it returns, unzips only if the
     * transfer passed 99 percent. It is an inner class, so onPostExecute can unregister the
     * activity's receiver. Each connectivity delivery creates a new instance.
     */
    public class DownloadFileTask extends AsyncTask<Void, Integer, ArrayList<String>> {

        @SuppressLint("LongLogTag")
        @Override
        protected ArrayList<String> doInBackground(Void... voids) {
            // The size probe runs on its own thread, concurrently with the download below.
            // Utils.videoAssert_size may therefore still hold the earlier value while downloadArchive
            // runs.
            new Thread(new Runnable() {
                @SuppressLint("LongLogTag")
                public void run() {
                    try {
                        URL url = new URL(Utils.videoAssert);
                        URLConnection conn = url.openConnection();
                        conn.connect();
                        Utils.videoAssert_size = conn.getContentLength();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            try {

                // An exception such as a failed connection is printed and ends the work;
                // onPostExecute still runs and applies its checks.
                downloadArchive();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onCancelled() {
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(ArrayList<String> list) {
            super.onPostExecute(list);
            filename = Utils.videoAssert.substring(Utils.videoAssert.lastIndexOf('/') + 1);
            File file = new File(Utils.getDataDirectoryPath(activityVideoView));
            if (!file.exists()) {
                file.mkdirs();
            }
            String rootPath = "" + file + "/" + filename;
            File zippedFile = new File(rootPath);
            // With no archive file, or with the checks below unmet, the dialog stays up so the
            // user can cancel or wait for the next connectivity delivery.
            if (zippedFile.exists()) {

                Utils.getStringSizeLengthFile(zippedFile.length());
                Utils.getStringSizeLengthFile(Utils.videoAssert_size);
                // Unzipping starts only when progress passed 99 and at least one chunk arrived. A
                // download that ended early leaves the partial file on disk for a later resume. A
                // complete one needs no more network changes.
                if (progress > 99 && downloadComplete) {
                    downloadDialog.dismiss();
                    try {
                        unregisterReceiver(mBroadcastReceiver);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    unzipTask = new GetDataZipAsync().execute();
                }
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @SuppressLint("LongLogTag")
    public static void downloadArchive() throws Exception {
        URL url = new URL(Utils.videoAssert);
        String filePath;
        // Taken from the URL path, so a query string is not part of the file name.
        filename = url.getPath();
        filename = filename.substring(filename.lastIndexOf('/') + 1);

        File file = new File(Utils.getDataDirectoryPath(activityVideoView));
        if (!file.exists()) {
            file.mkdirs();
        }
        filePath = file + "/" + filename;


        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        int thisSize = 0;
        // Resume a partial download when the retry came from a connectivity change
        if (Utils.isConnected_down) {
            File videofile = new File(filePath);
            if (videofile.exists()) {
                // Asks the server to continue from the first missing byte: for a partial file of
                // 3,000,000 bytes the header is bytes=3000000-.
                connection.setRequestProperty("Range", "bytes=" + videofile.length() + "-");
                // The cast to int holds resume offsets only below 2 GB.
                thisSize = (int) (videofile.length());
            }
        } else {
            // Outside a connectivity retry the whole file is requested, and thisSize stays 0.
            connection.setRequestProperty("Range", "bytes=" + 0 + "-");
        }
        connection.setDoInput(true);
        // No request body: output on would make this GET a POST.
        connection.setDoOutput(false);
        // For a ranged request the server gives the length of the remaining part, so the part
        // already on disk is added. If the length is unknown (-1), the percentage below is
        // meaningless.
        int contentLength = thisSize + connection.getContentLength();
        BufferedInputStream input = new BufferedInputStream(connection.getInputStream());
        FileOutputStream out = null;
        // thisSize 0 means no resume, so the file is truncated; otherwise the new bytes are
        // appended after the part already on disk.
        if (thisSize == 0) {
            out = new FileOutputStream(filePath);
        } else {
            out = new FileOutputStream(filePath, true);
        }

        // The stream buffer and the read buffer are both 1,024 bytes, so each read is written
        // through in one piece.
        BufferedOutputStream bufferedOut = new BufferedOutputStream(out, 1 * 1024);

        byte[] buffer = new byte[1 * 1024];
        downloadComplete = false;
        int len = 0;
        // Cancel interrupts this worker thread: the transfer stops, and the part written stays
        // for a later resume.
        while ((len = input.read(buffer)) != -1 && !Thread.currentThread().isInterrupted()) {
            bufferedOut.write(buffer, 0, len);
            thisSize += len;
            // The percentage is computed in double and then truncated. For example, 512 KB
            // received of 2,048 KB gives 25. On a resumed download, both thisSize and
            // contentLength include the bytes already on disk.
            progress = (int) (thisSize * 100.0 / contentLength);
            // The bar is a view, so it is moved on the main thread.
            final int done = thisSize, percent = progress;
            activityVideoView.runOnUiThread(() -> downloadProgress.animateProgress(0, done, percent));
            // Set inside the loop, so it is true once at least one chunk is written, and stays
            // false if the first read already hit end of stream or the thread was already
            // interrupted.
            downloadComplete = true;
        }
        // Closing the buffered stream flushes its last partial chunk to the file before the method
        // returns.
        bufferedOut.close();
        input.close();
    }


    /**
     * Builds the shared download dialog once. It loads an Audience Network or AdMob native ad into
     * the dialog according to the config flags, and binds its progress bar, GIF loader, title and
     * cancel button to the fields the tasks use.
     */
    public void setDownloadDialog() {
        downloadDialog = new Dialog(ActivityVideoView.this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.download_dialog);
        // A transparent window background means only the layout's own shape shows.
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside or pressing back does not close the dialog; only the cancel button or
        // code does.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);

        nativeAdLayout = downloadDialog.findViewById(R.id.fbnative_ad_container);
        googleadViewNative = downloadDialog.findViewById(R.id.gooogleadViewNative);

        // The Audience Network native ad is tried first; the AdMob native ad is used only when
        // that flag is not 1 and its own flag is 1.
        if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getFb_native_on_unzipresource_dialouge() == 1) {
            fbnativeAd = new NativeAd(ActivityVideoView.this, AppTimeHandler.appStructureBase.getFb_native_id());

            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    try {
                        // Only inflate the ad this listener was registered for
                        if (fbnativeAd != null && fbnativeAd == ad) {
                            // Inflate Native Ad into Container

                            AppAdOrganizer.getInstance().inflateNativeAd(ActivityVideoView.this, fbnativeAd, nativeAdLayout);
                            nativeAdLayout.setVisibility(View.VISIBLE);


                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };
            fbnativeAd.setAdListener(nativeAdListener);
            // Request an ad
            fbnativeAd.loadAd();
        } else if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getGoogle_native_on_unzipresource_dialouge() == 1) {
            // The AdMob loader is built with the native placement id from the config; each
            // delivered ad goes to the callback below.
            AdLoader.Builder builder = new AdLoader.Builder(ActivityVideoView.this, AppTimeHandler.appStructureBase.getNative_id());
            builder.forUnifiedNativeAd(unifiedNativeAd -> {
                googleadViewNative.setVisibility(View.VISIBLE);
                try {
                    // The previous native ad is destroyed before being replaced, so the field
                    // holds the latest one.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = unifiedNativeAd;
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(ActivityVideoView.this).inflate(R.layout.ad_unified, null);
                    AppAdOrganizer.getInstance().loadAdMobNativeAd(unifiedNativeAd, adView);
                    googleadViewNative.removeAllViews();
                    googleadViewNative.addView(adView);


                } catch (Exception e) {
                }

            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            googleadViewNative.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
        }

        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });


        downloadProgress = downloadDialog.findViewById(R.id.rh_progress_bar);
        img_loaing = downloadDialog.findViewById(R.id.img_loaing);
        txt_download_view = downloadDialog.findViewById(R.id.txt_download);
        // Glide decodes and animates the GIF into the loader image, bound to the application
        // context rather than the dialog.
        com.bumptech.glide.Glide.with(getApplicationContext())
                .asGif()
                .load(R.drawable.loading_new)
                .into(img_loaing);
        TextView btn_cancel = downloadDialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // downloadFileTask is null until the first connectivity delivery, so a tap
                    // before that throws a NullPointerException, which the catch absorbs.
                    downloadFileTask.cancel(true);
                } catch (Exception e) {

                }
                // An unzip that the tap started, or that a finished download started, opens
                // nothing once cancelled.
                if (unzipTask != null) {
                    unzipTask.cancel(true);
                }

                try {
                    if (mBroadcastReceiver != null) {
                        // Removing the receiver stops later network changes from starting a new
                        // download after cancel.
                        unregisterReceiver(mBroadcastReceiver);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // cancel dismisses the dialog and leaves any partial archive on disk for
                // downloadFile's next size check.
                downloadDialog.cancel();
            }
        });

    }

    /**
     * Dismisses the dialog, pauses, stops and releases the player, then finishes the activity. It
     * is shared by the toolbar back icon and system back.
     */
    public void goBackToActivity() {
        try {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        pauseVideoPlaying();

        try {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.setPlayWhenReady(false);
                simpleExoPlayer.stop();
                simpleExoPlayer.release();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        finish();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        ConnectedOrNot(isConnected);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the foreground, so a later unzip result may open the preview again.
        Utils.ActRunning = 0;
        // The like and favourite icons are refreshed on return, because the sign-in screen can
        // change Utils.videoIsLike and Utils.videoIsFav while this activity is paused.
        play_like.setBackground(getDrawable(Utils.videoIsLike.equalsIgnoreCase("true") ? R.drawable.ic_like : R.drawable.ic_unlike));
        if (Utils.videoIsFav.equalsIgnoreCase("true")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                play_fav.setBackground(getDrawable(R.drawable.ic_fav));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    play_fav.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                }
            }
            play_like.invalidate();
        } else if (Utils.videoIsFav.equalsIgnoreCase("false")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                play_fav.setBackground(getDrawable(R.drawable.ic_unfav));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    play_fav.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                }
            }
            play_like.invalidate();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (Utils.videoIsFav.equalsIgnoreCase("true")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                play_fav.setBackground(getDrawable(R.drawable.ic_fav));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    play_fav.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                }
            }
        } else if (Utils.videoIsFav.equalsIgnoreCase("false")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                play_fav.setBackground(getDrawable(R.drawable.ic_unfav));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    play_fav.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.white)));
                }
            }
        } else {
            return;
        }
        play_like.invalidate();
    }

    /**
     * Sends a view record for Utils.videoId and the signed-in user id. On any HTTP response it
     * adds one to the views count of the entry at videoId_pos in the list chosen by ActivityNo. A
     * transport failure shows its message as a toast.
     */
    public void userView() {
        APIService service = ApiClient.getClient().create(APIService.class);
        jsonData view = new jsonData();
        view.setUserId(Utils.shrd_userid);
        view.setVideoList_id(Utils.videoId);
        Call<jsonData> call = service.viewStories(view.getUserId(), view.getVideoList_id());
        call.enqueue(new Callback<jsonData>() {
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {
                try {
                    if (Utils.ActivityNo == 0) {
                        // Retrofit calls onResponse for any HTTP reply, error statuses included,
                        // so 40 views becomes 41 whatever status came back.
                        Utils.home_frg_finalarr.get(Utils.videoId_pos).setViews(Utils.home_frg_finalarr.get(Utils.videoId_pos).getViews() + 1);
                    } else if (Utils.ActivityNo == 1) {
                        Utils.home_frgfav_finalarr.get(Utils.videoId_pos).setViews(Utils.home_frgfav_finalarr.get(Utils.videoId_pos).getViews() + 1);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the like state for Utils.videoId with the given flag. The response is not read, so the
     * local flag and count set before the call stay as they are.
     */
    public void userLike(String like) {
        APIService service = ApiClient.getClient().create(APIService.class);
        jsonData likee = new jsonData(Utils.shrd_userid, Utils.videoId, like);
        Call<jsonData> call = service.likeStories(likee.getUserId(), likee.getVideoList_id(), likee.isLiked());
        call.enqueue(new Callback<jsonData>() {
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {
            }

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends the same request as userLike, but with the video id passed in; the like handler calls
     * it with "false".
     */
    public void userunLike(int videoid, String like) {
        APIService service = ApiClient.getClient().create(APIService.class);
        jsonData likee = new jsonData(Utils.shrd_userid, videoid, like);
        Call<jsonData> call = service.likeStories(likee.getUserId(), likee.getVideoList_id(), likee.isLiked());
        call.enqueue(new Callback<jsonData>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {
            }

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends the favourite state for Utils.videoId. The response is not read; only a transport
     * failure shows a toast.
     */
    public void userFav(String fav) {
        APIService service = ApiClient.getClient().create(APIService.class);
        jsonData fev = new jsonData();
        fev.setUserId(Utils.shrd_userid);
        fev.setVideoList_id(Utils.videoId);
        fev.setFavourites(fav);
        Call<jsonData> call = service.favStories(fev.getUserId(), fev.getVideoList_id(), fev.isFavourites());
        call.enqueue(new Callback<jsonData>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {
            }

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends the same request as userFav; the favourite handler calls it with "false".
     */
    public void userunFav(String fav) {
        APIService service = ApiClient.getClient().create(APIService.class);
        jsonData fev = new jsonData();
        fev.setUserId(Utils.shrd_userid);
        fev.setVideoList_id(Utils.videoId);
        fev.setFavourites(fav);
        Call<jsonData> call = service.favStories(fev.getUserId(), fev.getVideoList_id(), fev.isFavourites());
        call.enqueue(new Callback<jsonData>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {
            }

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
