/*
 * Shows the finished video once export is done. onCreate picks at most one ad placement from the
 * flags in AppTimeHandler.appStructureBase. It also wires share buttons that pass
 * Utils.videoUrl_output to other apps through a FileProvider content URI, and starts a short
 * background task that hides the progress overlay and loads a thumbnail. Playback starts only on
 * request: the ExoPlayer instance is built in setExoPlayer when the play overlay is tapped.
 * onPause and onResume stop and release the player and bring the thumbnail back, so playing again
 * needs another tap. Export state lives in static fields on Utils and VideoPreviewActivity, which
 * this activity clears when leaving and copies into and out of the saved-instance Bundle.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppAdOrganizer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;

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

import java.io.File;
import java.util.ArrayList;

public class ActivityVideoPreView extends AppCompatActivity implements View.OnClickListener {

    ImageView iv_play, iv_pause;
    ProgressBar loaderView;
    /**
     * Starts true because setExoPlayer begins playback right away with setPlayWhenReady(true).
     * onClickVideoPlayer flips it, and the state-4 branch of the player listener sets it back to
     * false.
     */
    boolean isPlayerIsPlaying = true;
    /**
     * Set to true the first time the player reports state 3, and never reset afterwards.
     */
    boolean isVideoStarted = false;
    /**
     * Stays null until the play overlay is first tapped. Methods that touch it either check for
     * null or catch NullPointerException to cover that case.
     */
    SimpleExoPlayer simpleExoPlayer;
    /**
     * Both this and currentWindow stay 0, so the state-4 branch always seeks back to the start of
     * the first window.
     */
    long playbackPosition = 0;
    int currentWindow = 0;
    PlayerView playerView;
    TextView txt_backup;
    RelativeLayout rel_play, rel_custome_progress_bar;
    ImageView play_thumbnail, video_play;
    Button bt_full_player;
    ImageView ib_icon_back, share_facebook, share_whatsapp, share_instagram, share_more;

    /**
     * Outer ad container, shown when either ad type is enabled and hidden when neither is.
     */
    FrameLayout adrelative;
    private NativeAdLayout fbnativeAdLayout;
    private NativeBannerAd fbnativeBannerAd;

    /**
     * Resets the static export flags, progress and audio path shared with other screens, so a
     * later export does not see stale values. It then pauses, stops and releases the player before
     * finishing. The NullPointerException catch covers leaving before the player was ever built.
     */
    public void goBackToActivity() {
        VideoPreviewActivity.createVid_progress = 0;
        Utils.isExport = false;
        Utils.isCustVideoExport = false;
        Utils.isCustVideoExport_done = false;
        Utils.video_audio_path = "";
        pauseVideoPlaying();
        try {
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        finish();
    }

    public void onBackButtonPressed() {
        goBackToActivity();
    }

    /**
     * Does not call super, so the finish() inside goBackToActivity is what closes the screen,
     * after the shared state has been reset.
     */
    public void onBackPressed() {
        goBackToActivity();
    }

    @Override
    public void onClick(View v) {

        // Only bt_full_player and ib_icon_back register this class as their listener. Any other id
        // falls into the first branch and is ignored unless it is the back icon.
        int id = v.getId();
        if (id != R.id.bt_full_player) {
            if (id == R.id.ib_icon_back) {
                onBackButtonPressed();
            }
        } else {
            Log.w("===", "click");
            onClickVideoPlayer();
        }
    }

    @SuppressLint("LongLogTag")
    public void onClickVideoPlayer() {
        Log.w("==onClickVideoPlayer=", "onClickVideoPlayer" + isPlayerIsPlaying);
        // Toggles on the flag rather than on the player's real state, so the flag must be kept in
        // step by every path that pauses or plays.
        if (isPlayerIsPlaying) {
            isPlayerIsPlaying = false;
            pauseVideoPlaying();
        } else {
            isPlayerIsPlaying = true;
            playVideoPlaying();
        }
    }

    @SuppressLint("LongLogTag")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_preview);

        adrelative = findViewById(R.id.adrelative);
        fbnativeAdLayout = findViewById(R.id.fbnative_banner_ad_container);
        FrameLayout bannerView = findViewById(R.id.adViewAdaptiveBanner);
        // The native banner flag is checked first. When it equals 1, the AdMob banner is never
        // loaded even if its own flag is also 1. When appStructureBase is null, every ad view is
        // hidden.
        if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getFb_native_banner_on_finalvideopreview_activity() == 1) {
            fbnativeAdLayout.setVisibility(View.VISIBLE);
            adrelative.setVisibility(View.VISIBLE);
            fbnativeBannerAd = new NativeBannerAd(ActivityVideoPreView.this, AppTimeHandler.appStructureBase.getFb_banner_id());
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
                        // The ad is inflated only if the loaded ad is the one held in the field.
                        // Any exception during inflation is swallowed, so a layout failure leaves
                        // the container empty instead of crashing.
                        if (fbnativeBannerAd != null && fbnativeBannerAd == ad) {
                            AppAdOrganizer.getInstance().fbinflateAd(ActivityVideoPreView.this, fbnativeBannerAd, fbnativeAdLayout);
                        }
                    }catch (Exception e){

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
            // Fallback placement: an adaptive AdMob banner whose size is computed from bannerView,
            // shown together with the outer container.
            if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getGoogle_native_banner_on_finalvideopreview_activity() == 1) {
                //for banner
                AppAdOrganizer.getInstance().loadAdMobBannerAd(ActivityVideoPreView.this, bannerView, AppAdOrganizer.getInstance().getAdSize(ActivityVideoPreView.this, bannerView));
                bannerView.setVisibility(View.VISIBLE);
                adrelative.setVisibility(View.VISIBLE);
            } else {
                bannerView.setVisibility(View.GONE);
                fbnativeAdLayout.setVisibility(View.GONE);
                adrelative.setVisibility(View.GONE);
            }
        }

        Log.w("=setExoPlayer=videoUrl=00", "" + Utils.videoUrl);
        Log.w("=setExoPlayer=videoUrl=11", "" + Utils.videoUrl);
        rel_custome_progress_bar = findViewById(R.id.rel_custome_progress_bar);
        play_thumbnail = findViewById(R.id.play_thumbnail);
        rel_play = findViewById(R.id.rel_play);
        video_play = findViewById(R.id.video_play);
        loaderView = findViewById(R.id.pb_loader);
        iv_pause = findViewById(R.id.iv_pause);
        iv_play = findViewById(R.id.iv_play);
        playerView = findViewById(R.id.pv_video_player);

        bt_full_player = findViewById(R.id.bt_full_player);
        ib_icon_back = findViewById(R.id.ib_icon_back);
        share_facebook = findViewById(R.id.share_facebook);
        share_whatsapp = findViewById(R.id.share_whatsapp);
        share_instagram = findViewById(R.id.share_instagram);
        share_more = findViewById(R.id.share_more);

        // Each direct-share button follows the same steps. It checks storage read permission,
        // wraps the output file in a content URI using the app's FileProvider authority, grants
        // the receiver read access, and limits the intent to one app package. If that package is
        // not installed, startActivity throws ActivityNotFoundException and a toast is shown
        // instead. When the permission check fails, the click does nothing here.
        share_facebook.setOnClickListener(view -> {
            if (Utils.checkPermissionForReadExtertalStorage(ActivityVideoPreView.this)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                File videoPath = new File(Utils.videoUrl_output);
                Uri photoURI = androidx.core.content.FileProvider.getUriForFile(getApplicationContext(), "com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.fileprovider", videoPath);
                intent.setPackage("com.facebook.katana");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow as the other direct share, sent to a different app package with its own
        // not-installed message.
        share_whatsapp.setOnClickListener(view -> {
            if (Utils.checkPermissionForReadExtertalStorage(this)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                File videoPath = new File(Utils.videoUrl_output);
                Uri photoURI = androidx.core.content.FileProvider.getUriForFile(getApplicationContext(), "com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.fileprovider", videoPath);
                intent.setPackage("com.whatsapp");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow again for a third target package.
        share_instagram.setOnClickListener(view -> {
            if (Utils.checkPermissionForReadExtertalStorage(this)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                File videoPath = new File(Utils.videoUrl_output);
                Uri photoURI = androidx.core.content.FileProvider.getUriForFile(getApplicationContext(), "com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.fileprovider", videoPath);

                intent.setPackage("com.instagram.android");

                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Leaves the package unset and wraps the intent in a chooser, so the user picks the
        // target. There is no catch here because a chooser does not need any particular app to be
        // installed.
        share_more.setOnClickListener(view -> {
            if (Utils.checkPermissionForReadExtertalStorage(this)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                File videoPath = new File(Utils.videoUrl_output);
                Uri photoURI = androidx.core.content.FileProvider.getUriForFile(getApplicationContext(), "com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.fileprovider", videoPath);

                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Share Video"));
            }
        });
        // Hides the thumbnail and play overlay and builds a fresh player. Each tap after onPause
        // or onResume creates a new player instance.
        video_play.setOnClickListener(view -> {
            if (Utils.checkPermissionForReadExtertalStorage(this)) {
                play_thumbnail.setVisibility(View.GONE);
                video_play.setVisibility(View.GONE);
                setExoPlayer();
            }
        });
        bt_full_player.setOnClickListener(this);
        ib_icon_back.setOnClickListener(this);

        txt_backup = findViewById(R.id.txt_backup);
        // Opens VideoMainActivity and finishes this screen, without the shared-state reset done by
        // goBackToActivity.
        txt_backup.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), VideoMainActivity.class));
            finish();
        });
        // Runs after every view lookup, because onPostExecute uses rel_custome_progress_bar and
        // play_thumbnail.
        new ActivityVideoPreviewTask().execute();
    }


    /**
     * Sleeps 200 ms on a background thread and returns null. onPostExecute then runs on the UI
     * thread, hides the progress overlay and loads the preview thumbnail. The returned list is
     * never filled.
     */
    @SuppressLint("StaticFieldLeak")
    public class ActivityVideoPreviewTask extends AsyncTask<Void, Integer, ArrayList<String>> {

        @SuppressLint("LongLogTag")
        @Override
        protected ArrayList<String> doInBackground(final Void... params) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @SuppressLint({"LongLogTag", "CheckResult"})
        @Override
        protected void onPostExecute(final ArrayList<String> imageList) {
            super.onPostExecute(imageList);
            rel_custome_progress_bar.setVisibility(View.GONE);
            // Glide loads a frame from the output video file path into the thumbnail. This always
            // uses videoUrl_output, even when playback would use Utils.videoUrl.
            com.bumptech.glide.Glide.with(getApplicationContext()).load(Utils.videoUrl_output).into(play_thumbnail);
        }

        @Override
        @SuppressLint("LongLogTag")
        protected void onPreExecute() {

            super.onPreExecute();
        }

    }

    /**
     * Restores the static export state from the Bundle keys written in onSaveInstanceState, so
     * both methods must use the same key names. Key "b" carries
     * VideoPreviewActivity.createVid_progress.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Toast.makeText(getApplicationContext(), "onRestoreInstanceState", Toast.LENGTH_SHORT).show();
        Utils.video_audio_path = savedInstanceState.getString("video_audio_path");
        Utils.videoUrl = savedInstanceState.getString("videoUrl");
        Utils.isExport = savedInstanceState.getBoolean("isExport");
        Utils.isCustVideoExport = savedInstanceState.getBoolean("isCustVideoExport");
        Utils.isCustVideoExport_done = savedInstanceState.getBoolean("isCustVideoExport_done");
        VideoPreviewActivity.createVid_progress = savedInstanceState.getInt("b");
    }

    /**
     * Puts the screen back into thumbnail mode and releases any existing player. The catch covers
     * the case where no player has been built yet.
     */
    protected void onResume() {
        super.onResume();
        try {
            play_thumbnail.setVisibility(View.VISIBLE);
            video_play.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.stop();
            simpleExoPlayer.release();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses first so the play/pause icons update, then restores the thumbnail overlay and
     * releases the player. This catch takes any Exception, not only NullPointerException.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseVideoPlaying();
        try {
            play_thumbnail.setVisibility(View.VISIBLE);
            video_play.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.stop();
            simpleExoPlayer.release();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the static export fields so they survive process recreation. onRestoreInstanceState
     * reads them back with the same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("video_audio_path", Utils.video_audio_path);
        outState.putString("videoUrl", Utils.videoUrl);
        outState.putBoolean("isExport", Utils.isExport);
        outState.putBoolean("isCustVideoExport", Utils.isCustVideoExport);
        outState.putBoolean("isCustVideoExport_done", Utils.isCustVideoExport_done);
        outState.putBoolean("isExport", Utils.isExport);
        outState.putInt("b", VideoPreviewActivity.createVid_progress);
    }

    @SuppressLint({"WrongConstant", "LongLogTag"})
    public void pauseVideoPlaying() {
        Log.w("==onClickVideoPlayer=", "pauseVideoPlaying" + isPlayerIsPlaying);
        if (simpleExoPlayer != null) {
            iv_pause.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @SuppressLint({"WrongConstant", "LongLogTag"})
    public void playVideoPlaying() {
        Log.w("==onClickVideoPlayer=", "playVideoPlaying" + isPlayerIsPlaying);
        iv_play.setVisibility(View.GONE);
        iv_pause.setVisibility(View.VISIBLE);
        try {
            simpleExoPlayer.setPlayWhenReady(true);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void resetVideoPlaying() {
        if (simpleExoPlayer != null) {
            iv_pause.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public void setExoPlayer() {

        playerView.setVisibility(View.VISIBLE);
        // Outline clipping needs API 21 or higher. On those devices the video view is clipped to a
        // rectangle with 15-pixel rounded corners; older devices show square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playerView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 15.0F);
                }
            });
            playerView.setClipToOutline(true);
        }
        try {
            // If a custom video export happened, the output file is played; otherwise
            // Utils.videoUrl is played.
            Uri videoUri = Uri.parse(Utils.isCustVideoExport ? Utils.videoUrl_output : Utils.videoUrl);
            simpleExoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector()).build();
            // The data source factory handles local file paths as well as network URIs, and the
            // given string is passed as the user agent.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ElteTro"));
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
            simpleExoPlayer.prepare(mediaSource);
            // Loops the whole playlist, which here is a single progressive media source.
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            playerView.setPlayer(simpleExoPlayer);
            simpleExoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    Player.EventListener.super.onIsPlayingChanged(isPlaying);
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                    Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                // Drives the loader and pause icon from player states. The try only catches Error,
                // so an exception thrown here would still propagate.
                @SuppressLint({"WrongConstant", "SwitchIntDef"})
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    try {
                        if (simpleExoPlayer != null) {
                            switch (playbackState) {
                                // State 4 rewinds to position 0 of window 0, stops auto-play,
                                // shows the play icon and clears isPlayerIsPlaying, so the next
                                // toggle plays again.
                                case 4:
                                    playbackPosition = 0;
                                    simpleExoPlayer.seekTo(currentWindow, playbackPosition);
                                    simpleExoPlayer.setPlayWhenReady(false);
                                    resetVideoPlaying();
                                    isPlayerIsPlaying = false;
                                    break;
                                // State 2 shows the loader and hides the pause icon while data is
                                // loading.
                                case 2:
                                    loaderView.setVisibility(View.VISIBLE);
                                    iv_pause.setVisibility(View.GONE);
                                    break;
                                // State 3 hides the loader. The pause icon is not shown again
                                // here, so it stays hidden until a toggle calls playVideoPlaying.
                                case 3:
                                    if (!isVideoStarted) {
                                        isVideoStarted = true;
                                    }

                                    loaderView.setVisibility(View.GONE);
                                    break;

                            }
                        }

                    } catch (Error error) {
                    }
                }


                public void onTimelineChanged(Timeline timeline, int reason) {
                    Player.EventListener.super.onTimelineChanged(timeline, reason);
                }

                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                }
            });
            // Starts playback as soon as the player is ready, which matches isPlayerIsPlaying
            // starting as true.
            simpleExoPlayer.setPlayWhenReady(true);
            playerView.setResizeMode(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
