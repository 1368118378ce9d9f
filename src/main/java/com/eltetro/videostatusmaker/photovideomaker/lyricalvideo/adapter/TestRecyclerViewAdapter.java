/*
 * Lists music entries in a RecyclerView and lets the user stream a preview of a song, download it
 * into a DownloadMusic folder behind a progress dialog, or pick an already downloaded song. A
 * download or use click goes to goToHomeScreen. If the file is on disk, the song is marked in the
 * database and the activity finishes. Otherwise setDownloadDialog builds the dialog and
 * broadcastIntent registers the connectivity receiver, whose onReceive starts
 * DownloadMusicFileTask; downloadSong streams the bytes and onPostExecute checks the size and
 * closes the dialog. Much of the state is static and shared: the player, the play flag, the dialog
 * and its views, and the Utils path fields. setVideoStatus_List must run before the list is bound
 * or filtered, and setDownloadDialog before the receiver fires.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.NetworkUtil;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppAdOrganizer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<TestRecyclerViewAdapter.ViewHolder> implements Filterable {

    /**
     * Static so that the static receiver and download task can reach the activity; the constructor
     * and setVideoStatus_List each overwrite it, so the last adapter created or fed wins.
     */
    public static Activity context;
    /**
     * One player shared by row previews, the dialog's play button and its cancel button.
     * stopPlaying sets it to null, and startPlaying, the download click and cancel each put a new
     * instance here.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Built by setDownloadDialog, shown by the receiver once a connection is reported, and closed
     * by DownloadMusicFileTask.onPostExecute or by the cancel button.
     */
    public static Dialog downloadDialog_Music;
    /**
     * downloadSong sets this false before its read loop and true after each written chunk. So true
     * means at least one chunk arrived in the last run, not that every byte did.
     */
    public static boolean downloadComplete__music;
    public static String filename_music;
    /**
     * Full length of the remote file, read on a separate thread by goToHomeScreen and compared
     * with the local file in onPostExecute. It stays 0 if that read has not finished, and is -1
     * when the server sends no length.
     */
    public static int musicAssert_size;
    /**
     * Set by setDownloadDialog and moved from the download worker through runOnUiThread.
     */
    public static RoundedHorizontalProgressBar downloadProgress_music;
    ImageView img_loaing;
    public static TextView txt_download;
    ProgressBar progress_bar;
    ImageButton btn_play_stop;
    boolean music_stream = false;
    /**
     * Overwritten by every bind and by every download click, so it holds whichever of the two
     * happened last.
     */
    public static int pos_download = 0;
    /**
     * Read by the row play click to decide whether a preview must be stopped first. startPlaying
     * sets it and stopPlaying clears it.
     */
    public static boolean isPlaying = false;
    RelativeLayout layout_download;
    LinearLayout layout_music;
    DBHandler db;
    Intent intent;
    int pos_play = -1;
    /**
     * Reacts to connectivity changes while registered by broadcastIntent. It reads
     * downloadDialog_Music and txt_download, so setDownloadDialog must already have run.
     */
    public static BroadcastReceiver mBroadcastReceivers = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            // True means a connection is available. Utils.isConnected_down then tells
            // downloadSong to resume from the local file length.
            boolean status = NetworkUtil.isConnected(context);
            if (status) {
                Utils.isConnected_down = true;
                // Each broadcast that reports a connection starts a new task and stores it, so
                // that the cancel button can reach the current one.
                downloadMusicFileTask = new DownloadMusicFileTask().execute();
                downloadDialog_Music.show();
                txt_download.setText("Music Downloading....");

            } else {
                // Without a connection no task starts. The flag then makes a later downloadSong
                // request from byte 0.
                if (!status) {
                    Utils.isConnected_down = false;
                    Toast.makeText(FacebookSdk.getApplicationContext(), "No Internet Connection Avaliable!!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Last download task started by the receiver; the dialog's cancel button cancels it.
     */
    public static AsyncTask downloadMusicFileTask;
    private NativeAdLayout nativeAdLayout;
    String songUrl;
    String audio_path;
    private NativeAd fbnativeAd;
    FrameLayout googleadViewNative;
    private UnifiedNativeAd nativeAd;
    /**
     * Adapter position of the row whose preview was last started; -1 until the first play click,
     * which lets the play and download clicks skip resetting an old row.
     */
    private int last_index = -1;

    /**
     * Holds the activity and opens the database helper used by goToHomeScreen. The lists stay null
     * until setVideoStatus_List.
     */
    public TestRecyclerViewAdapter(Activity context) {
        this.context = context;
        db = new DBHandler(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.language_wize_row, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"LongLogTag", "NewApi"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Binding reads the filtered list, so positions here are positions in the current search
        // result, not in the full list.
        final jsonData song = this.contentsListFiltered.get(position);
        holder.progress_bar_play.setVisibility(View.GONE);

        if (contentsListFiltered.get(position).isPlayPause())
            holder.musicicon.setImageResource(R.drawable.ic_pause_music_round);
        else
            holder.musicicon.setImageResource(R.drawable.ic_play_music_round);


        holder.vs_title.setText(contentsListFiltered.get(position).getMusicList_Name());
        pos_download = position;
        // The file name is the text after the last '/' of the URL, so ".../songs/abc.mp3" gives
        // "abc.mp3". Whether that name exists in DownloadMusic decides between the download icon
        // and the use button.
        final String videoFile_name = contentsListFiltered.get(position).getMusicList_Url().substring(contentsListFiltered.get(position).getMusicList_Url().lastIndexOf('/') + 1);
        File mFolderMusic_down = new File(Utils.getDownloadDirectoryPath(Utils.activity) + "/DownloadMusic");
        String mFolderMusicPath_down = mFolderMusic_down.getAbsolutePath() + "/" + videoFile_name;
        File audioFilePath_down = new File(mFolderMusicPath_down);

        if (audioFilePath_down.exists()) {
            holder.download_btn.setVisibility(View.GONE);
            holder.vs_use.setVisibility(View.VISIBLE);
        } else if (!audioFilePath_down.exists()) {
            holder.download_btn.setVisibility(View.VISIBLE);
            holder.vs_use.setVisibility(View.GONE);
        }


        holder.txt_chk_btn.setVisibility(View.GONE);
        // A music_chk of "true" marks the song chosen earlier (goToHomeScreen writes it). Such a
        // row shows only the check mark, whatever the file state.
        if (contentsListFiltered.get(position).isMusic_chk().equalsIgnoreCase("true")) {
            holder.vs_use.setVisibility(View.GONE);
            holder.download_btn.setVisibility(View.GONE);
            holder.txt_chk_btn.setVisibility(View.VISIBLE);
        }



        // There are three cases. With nothing playing, the preview starts after 10 ms. When the
        // playing row is tapped again, playback stops and the row is rebound to show the play
        // icon. When another row is tapped, playback stops, the old row is reset and this song
        // starts.
        holder.musicicon_layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.progress_bar_play.setVisibility(View.VISIBLE);
                    }
                });

                // A field rather than a parameter: startPlaying reads it on the worker thread, so
                // it must be set before playtask is queued.
                songUrl = contentsListFiltered.get(position).getMusicList_Url();
                // last_index of -1 means no preview was started from this adapter, so even a
                // playing player is not stopped here.
                if (isPlaying && last_index != -1) {
                    stopPlaying(holder);
                    isPlaying = false;
                    song.setPlayPause(false);
                    // Same row as the running preview: the rebind shows the play icon again
                    // because song.setPlayPause(false) ran above.
                    if (holder.getAdapterPosition() == last_index) {
                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        holder.musicicon.setImageResource(R.drawable.ic_pause_music_round);
                        holder.musicicon.invalidate();
                        // Clears the old row's flag and rebinds it, so its icon goes back to play
                        // while this row starts.
                        contentsListFiltered.get(last_index).setPlayPause(false);
                        contentsListFiltered.set(last_index, contentsListFiltered.get(last_index));
                        notifyItemChanged(last_index);

                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.progress_bar_play.setVisibility(View.VISIBLE);
                            }
                        });

                        // A delay of 0 still posts the start to the message queue, so it runs
                        // after this click handler and the old row's rebind.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playtask(holder, song);
                                isPlaying = true;
                                song.setPlayPause(true);
                            }
                        }, 0);
                        // Recorded at click time; the delayed start runs later, but the next click
                        // compares against this position.
                        last_index = holder.getAdapterPosition();

                    }
                } else {
                    // Same start path as above with a short delay; last_index and the icon are set
                    // at once, before playback begins.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playtask(holder, song);
                            isPlaying = true;
                            song.setPlayPause(true);
                        }
                    }, 10);

                    last_index = holder.getAdapterPosition();
                    holder.musicicon.setImageResource(R.drawable.ic_pause_music_round);
                }
            }
        });

        // Starts a download for this row. music_stream set false makes setDownloadDialog use the
        // plain download layout.
        holder.download_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {
                // A playing preview stops and is released; the download dialog then gets a new
                // player (stopPlaying may have left none).
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    holder.musicicon.setImageResource(R.drawable.ic_play_music_round);
                    holder.musicicon.invalidate();
                    // A preview that an earlier song screen started has no row here.
                    if (last_index != -1) {
                        contentsListFiltered.get(last_index).setPlayPause(false);
                        contentsListFiltered.set(last_index, contentsListFiltered.get(last_index));
                        notifyItemChanged(last_index);
                    }
                }
                mediaPlayer = new MediaPlayer();

                pos_download = position;
                music_stream = false;

                // goToHomeScreen runs only with storage permission granted; without it this click
                // does nothing further.
                if (Utils.checkPermissionForReadExtertalStorage(context)) {
                    if (Utils.checkPermissionForReadExtertalStorage(context)) {
                        goToHomeScreen(position);
                    }
                }
            }
        });


        // Rebuilds the list from fresh copies with playPause false, so no row shows a pause icon
        // when the screen is left.
        holder.vs_use.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {
                ArrayList<jsonData> songs = new ArrayList<>();

                for (int i = 0; i < contentsListFiltered.size(); i++) {
                    jsonData copy = new jsonData();

                    copy.setMusicList_id(contentsListFiltered.get(i).getMusicList_id());
                    copy.setMusicList_Name(contentsListFiltered.get(i).getMusicList_Name());
                    copy.setMusicList_Url(contentsListFiltered.get(i).getMusicList_Url());
                    copy.setMusic_cat_id(contentsListFiltered.get(i).getMusic_cat_id());
                    copy.setMusic_cat_name(contentsListFiltered.get(i).getMusic_cat_name());
                    copy.setMusic_chk(contentsListFiltered.get(i).isMusic_chk());
                    copy.setPlayPause(false);
                    songs.add(copy);

                }
                for (int i = 0; i < songs.size(); i++) {
                    jsonData copy = new jsonData();

                    copy.setMusicList_id(contentsListFiltered.get(i).getMusicList_id());
                    copy.setMusicList_Name(contentsListFiltered.get(i).getMusicList_Name());
                    copy.setMusicList_Url(contentsListFiltered.get(i).getMusicList_Url());
                    copy.setMusic_cat_id(contentsListFiltered.get(i).getMusic_cat_id());
                    copy.setMusic_cat_name(contentsListFiltered.get(i).getMusic_cat_name());
                    copy.setMusic_chk(contentsListFiltered.get(i).isMusic_chk());
                    copy.setPlayPause(false);
                }


                // The list is replaced, not emptied (the full list may be the same object), before
                // goToHomeScreen, which reads the entry at the same position.
                contentsListFiltered = new ArrayList<jsonData>();
                contentsListFiltered.addAll(songs);

                if (Utils.checkPermissionForReadExtertalStorage(context)) {
                    if (Utils.checkPermissionForReadExtertalStorage(context)) {
                        goToHomeScreen(position);
                    }
                }
            }
        });
    }

    /**
     * Registers the static receiver with the current activity. CONNECTIVITY_ACTION is a sticky
     * broadcast, so registering usually delivers the current state at once, which can start the
     * download straight away.
     */
    public void broadcastIntent() {
        context.registerReceiver(mBroadcastReceivers, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @SuppressLint("LongLogTag")
    @Override
    public int getItemCount() {
        // contentsListFiltered is null until setVideoStatus_List has run, so that call must come
        // before the list is laid out.
        return this.contentsListFiltered.size();
    }

    /**
     * Caches the row views found in language_wize_row, so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView vs_title;
        TextView vs_use;
        ImageView musicicon, download_btn;
        ProgressBar progress_bar_play;
        RelativeLayout rel_1, musicicon_layout;
        ImageView txt_chk_btn;

        @SuppressLint("LongLogTag")
        public ViewHolder(final View itemView) {
            super(itemView);
            this.vs_title = itemView.findViewById(R.id.txt_music_name);
            this.vs_use = itemView.findViewById(R.id.txt_use_btn);
            this.rel_1 = itemView.findViewById(R.id.rel_1);
            this.musicicon_layout = itemView.findViewById(R.id.musicicon_layout);
            this.musicicon = itemView.findViewById(R.id.musicicon);
            this.download_btn = itemView.findViewById(R.id.txt_download_btn);

            this.txt_chk_btn = itemView.findViewById(R.id.txt_chk_btn);


            this.progress_bar_play = itemView.findViewById(R.id.progress_bar_play);
        }
    }

    /**
     * contents is the full list that the filter searches; contentsListFiltered is what is bound
     * and what click positions index.
     */
    List<jsonData> contents;
    List<jsonData> contentsListFiltered;

    @SuppressLint("LongLogTag")
    public void setVideoStatus_List(List<jsonData> contents, Activity activity) {
        context = activity;

        // The first call takes the list object itself for both fields, so filtering and the use
        // click may replace contentsListFiltered but never change contents through it.
        if (this.contents == null) {
            this.contents = contents;
            this.contentsListFiltered = contents;
            this.notifyItemChanged(0, contents.size());

        } else {
            // Later calls diff old and new lists by song name. For example, old [A, B] and new [A,
            // C, B] give one insert at position 1. Both checks compare only names, so a changed
            // URL under the same name is not rebound.
            final List<jsonData> newPlaces = contents;
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return TestRecyclerViewAdapter.this.contents.size();
                }

                @Override
                public int getNewListSize() {
                    return newPlaces.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return Objects.equals(TestRecyclerViewAdapter.this.contents.get(oldItemPosition).getMusicList_Name(), newPlaces.get(newItemPosition).getMusicList_Name());
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    jsonData old = TestRecyclerViewAdapter.this.contents.get(oldItemPosition);
                    jsonData newItem = newPlaces.get(newItemPosition);
                    return Objects.equals(old.getMusicList_Name(), newItem.getMusicList_Name());
                }

            });

            // Both fields take the new list before dispatch, so the rows that get rebound read the
            // new entries.
            this.contents = newPlaces;
            this.contentsListFiltered = newPlaces;
            result.dispatchUpdatesTo(this);
        }

    }

    @Override
    public Filter getFilter() {
        // Builds a new Filter on each call. Filtering always searches contents, so successive
        // queries do not narrow one another.
        return new Filter() {
            @SuppressLint({"NewApi", "LongLogTag"})
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // An empty query restores the full list. Otherwise a row matches when the query
                // appears in its name or category name, ignoring case. This runs on a worker
                // thread, so the bound list changes only in publishResults.
                List<jsonData> filtered;
                if (charString.isEmpty()) {
                    filtered = contents;
                } else {
                    List<jsonData> filteredList = new ArrayList<>();
                    for (jsonData row : contents) {

                        // For example, the query "love" matches a song named "Love Song" or any
                        // song in a category named "LOVE".
                        if (row.getMusicList_Name().toLowerCase().contains(charString.toLowerCase()) || row.getMusic_cat_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    filtered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @SuppressLint("LongLogTag")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                try {
                    // A cast failure is caught, which leaves the filtered list as it was.
                    contentsListFiltered = (ArrayList<jsonData>) filterResults.values;
                    notifyDataSetChanged();
                } catch (Exception ex) {


                }


            }
        };
    }

    /**
     * Touches a view, so it must run on the main thread. The player is released and nulled, so the
     * next startPlaying creates a new one; stop errors, such as on a player that never started,
     * are printed and ignored.
     */
    public void stopPlaying(ViewHolder holder) {

        holder.progress_bar_play.setVisibility(View.GONE);
        isPlaying = false;

        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer = null;
    }

    /**
     * Runs on the playtask worker. prepare() blocks while the stream at songUrl is opened. If it
     * fails the exception is dropped, yet isPlaying and the song flag are still set true.
     */
    private void startPlaying(final ViewHolder holder, final jsonData audio, final int position) {
        // Held here as well: a stop on the main thread may clear the field while this prepares.
        final MediaPlayer mediaPlayer = TestRecyclerViewAdapter.mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(songUrl);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {

        }
        isPlaying = true;
        audio.setPlayPause(true);

        // The spinner is a view, so it is hidden on the main thread once prepare and start return
        // or fail.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.progress_bar_play.setVisibility(View.GONE);
            }
        });

        // Returning false means MediaPlayer also calls the completion listener after an error, so
        // the row is reset twice.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                holder.progress_bar_play.setVisibility(View.GONE);
                audio.setPlayPause(false);
                notifyItemChanged(position);
                return false;
            }
        });
        // When a preview ends, the song flag is cleared and the row rebinds to the play icon;
        // isPlaying itself stays true.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                audio.setPlayPause(false);
                notifyItemChanged(position);
            }

        });
    }

    /**
     * Cancels the previous preview task, if any, and runs startPlaying off the main thread,
     * because prepare() blocks on the network.
     */
    public void playtask(final ViewHolder holder, final jsonData song) {

        if (musicPlayTask != null) {
            musicPlayTask.cancel(true);
        }

        class musicPlayingTask extends AsyncTask<Void, Integer, ArrayList<String>> {
            @SuppressLint("LongLogTag")
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @SuppressLint("LongLogTag")
            @Override
            protected ArrayList<String> doInBackground(Void... params) {
                // The adapter position is read when the worker starts; the completion and error
                // listeners rebind that position.
                startPlaying(holder, song, holder.getAdapterPosition());
                return null;
            }

            @SuppressLint("LongLogTag")
            @Override
            protected void onPostExecute(ArrayList<String> result) {
                super.onPostExecute(result);

            }

            @Override
            protected void onCancelled() {

            }
        }

        musicPlayTask = new musicPlayingTask().execute();
    }

    /**
     * Last preview task started by playtask, kept so the next call can cancel it.
     */
    AsyncTask musicPlayTask;

    @SuppressLint("NewApi")
    public static class DownloadMusicFileTask extends AsyncTask<Void, Integer, ArrayList<String>> {

        @SuppressLint("LongLogTag")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            try {
                // Any I/O failure is printed and swallowed; onPostExecute still runs and decides
                // from the bytes on disk.
                downloadSong();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);

            // Rebuilds the local path from the URL and stores it in Utils.video_audio_path, which
            // other screens read as the chosen audio file.
            filename_music = Utils.video_audio_url_path.substring(Utils.video_audio_url_path.lastIndexOf('/') + 1);
            File mFolderMusic = new File(Utils.getDownloadDirectoryPath(Utils.activity) + "/DownloadMusic");
            Utils.video_audio_path = mFolderMusic.getAbsolutePath() + "/" + filename_music;
            File audioFile = new File(Utils.video_audio_path);


            if (mFolderMusic.exists()) {
                // Both byte counts go through Utils.getStringSizeLengthFile and are rounded. The
                // download counts as whole when they are equal or the local one is one less; for
                // example, 5.4 and 4.6 both round to 5 and pass.
                double fileSize = Utils.getStringSizeLengthFile(audioFile.length());
                double assetSize = Utils.getStringSizeLengthFile(musicAssert_size);

                double assetFinalSize = Math.round(assetSize);
                double fileFinalSize = Math.round(fileSize);
                if (assetFinalSize == fileFinalSize || assetFinalSize - 1 == fileFinalSize) {
                    // Success also needs at least one chunk written in this run (see
                    // downloadComplete__music).
                    if (downloadComplete__music) {
                        downloadDialog_Music.dismiss();
                        downloadDialog_Music.cancel();
                        Utils.isCustVideoExport = true;
                        Utils.isCustVideoExport_done = false;

                        try {
                            if (mBroadcastReceivers != null) {
                                // Unregistering stops later connectivity changes from starting the
                                // download again. Unregistering a receiver that is not registered
                                // throws IllegalArgumentException, which is caught.
                                context.unregisterReceiver(mBroadcastReceivers);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    @SuppressLint("LongLogTag")
    public static void downloadSong() throws IOException {
        HttpURLConnection connection = null;
        int totalsize;
        int downloadedBytes = 0;
        URL url_loc = new URL(Utils.video_audio_url_path);
        String path = url_loc.getPath();
        // getPath drops any query string, so the name is the last path segment only.
        filename_music = path.substring(path.lastIndexOf('/') + 1);
        File mFolderMusic = new File(Utils.getDownloadDirectoryPath(Utils.activity) + "/DownloadMusic");
        if (!mFolderMusic.exists()) {
            mFolderMusic.mkdirs();
        }
        String mFolderMusicPath = mFolderMusic + "/" + filename_music;
        try {
            connection = (HttpURLConnection) url_loc.openConnection();

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Resume a partial download from where the local file ends
        if (Utils.isConnected_down) {
            File file = new File(mFolderMusicPath);
            if (file.exists()) {
                downloadedBytes = (int) file.length();
                // A Range of "bytes=N-" asks for everything from byte N. With 300000 bytes on disk
                // it sends "bytes=300000-" and appends the reply to the file.
                String range = "bytes=" +
                        file.length() +
                        "-";
                connection.setRequestProperty("Range", range);
            }
        } else {
            // Without the connected flag downloadedBytes is still 0, so this asks for the whole
            // file ("bytes=0-").
            String range = "bytes=" +
                    downloadedBytes +
                    "-";
            connection.setRequestProperty("Range", range);
        }
        connection.setDoInput(true);
        // No request body: output on would make this GET a POST.
        connection.setDoOutput(false);
        // getContentLength returns -1 when the server sends no length; that value then feeds the
        // percentage below. For a ranged request it is the length of the remaining part, so the
        // part already on disk is added.
        totalsize = downloadedBytes + connection.getContentLength();
        BufferedInputStream finput = new BufferedInputStream(connection.getInputStream());
        FileOutputStream fos = null;
        // A fresh download truncates any existing file; a resumed one opens it in append mode so
        // the new bytes follow the old ones.
        if (downloadedBytes == 0) {
            fos = new FileOutputStream(mFolderMusicPath);
        } else {
            fos = new FileOutputStream(mFolderMusicPath, true);
        }

        BufferedOutputStream fout = new BufferedOutputStream(fos, 1024);
        byte[] data = new byte[1024];
        int len1 = 0;
        // Reset before the loop; the loop sets it true after the first chunk, so an empty or
        // failed read leaves it false.
        downloadComplete__music = false;

        // Cancel interrupts this worker thread, which ends the transfer.
        while ((len1 = finput.read(data)) != -1 && !Thread.currentThread().isInterrupted()) {
            fout.write(data, 0, len1);
            downloadedBytes += len1;
            // The percentage is bytes times 100 over the total, in double so that large files do
            // not overflow. For example, 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
            double percent = (downloadedBytes * 100.0);
            double downl = totalsize;
            double divide = percent / downl;


            // Truncates toward zero, so 49.9% shows as 49. A missing content length makes the
            // total too small, and the value can then exceed 100.
            int PROGRESS_CURRENT = (int) divide;
            // The bar is a view, so it is moved on the main thread.
            final int done = downloadedBytes;
            Utils.activity.runOnUiThread(() -> downloadProgress_music.animateProgress(0, done, PROGRESS_CURRENT));
            // Set on every chunk, not only at the end of the stream.
            downloadComplete__music = true;

        }

        // Flushes the buffered output; reached only when the read loop ends without an exception.
        fout.close();
        finput.close();
    }

    @SuppressLint("LongLogTag")
    public void goToHomeScreen(final int position) {
        // Sets the shared URL that downloadSong, onPostExecute and the cancel button all derive
        // the file name from.
        Utils.video_audio_url_path = contentsListFiltered.get(position).getMusicList_Url();

        File mFolderMusic = new File(contentsListFiltered.get(position).getMusicList_Url());
        // File.getName on the URL string yields its last segment, the same name downloadSong
        // writes.
        File fout_path = new File(Utils.getDownloadDirectoryPath(context) + ("DownloadMusic/" + (mFolderMusic.getName())));
        if (fout_path.exists()) {


            // Clears every earlier selection: each stored song is copied with music_chk "false",
            // the table is emptied and refilled, and then only this song is set to "true".
            ArrayList<jsonData> storedSongs = db.Get_Data_MusicListAll();

            ArrayList<jsonData> songs = new ArrayList<>();

            for (int i = 0; i < storedSongs.size(); i++) {
                jsonData song = new jsonData();

                song.setMusicList_id(storedSongs.get(i).getMusicList_id());
                song.setMusicList_Name(storedSongs.get(i).getMusicList_Name());
                song.setMusicList_Url(storedSongs.get(i).getMusicList_Url());
                song.setMusic_cat_id(storedSongs.get(i).getMusic_cat_id());
                song.setMusic_cat_name(storedSongs.get(i).getMusic_cat_name());


                song.setPlayPause(false);
                song.setMusic_chk("false");
                songs.add(song);

            }

            db.deleteAll(FacebookSdk.getApplicationContext());
            for (int i = 0; i < songs.size(); i++) {

                db.Add_Music(songs.get(i).getMusicList_id(), songs.get(i).getMusicList_Name(), songs.get(i).getMusicList_Url(), songs.get(i).getMusic_cat_id(), songs.get(i).getMusic_cat_name(), songs.get(i).isMusic_chk());

            }


            // The in-memory entry is updated too, so a rebind shows the check mark without
            // reloading from the database.
            contentsListFiltered.get(position).setMusic_chk("true");
            int video_id = contentsListFiltered.get(position).getMusicList_id();
            db.updateMusicUse("true", video_id);

            // These Utils fields tell the screen that opened this one which audio file to use; the
            // activity then closes.
            Utils.video_audio_path = fout_path.getAbsolutePath();
            Utils.isCustVideoExport = true;
            Utils.isCustVideoExport_done = false;
            context.finish();
        } else if (!fout_path.exists()) {

            // Reads the full size on a separate thread, because network access on the main thread
            // throws. The value is only read in onPostExecute, after the download.
            new Thread(new Runnable() {
                @SuppressLint("LongLogTag")
                @Override
                public void run() {
                    try {
                        URL url = new URL(Utils.video_audio_url_path);
                        URLConnection conexion = url.openConnection();
                        conexion.connect();
                        musicAssert_size = conexion.getContentLength();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            // The dialog is built before the receiver is registered, because onReceive shows it
            // and writes txt_download.
            setDownloadDialog(pos_play);
            broadcastIntent();
        }
    }

    public void setDownloadDialog(int position) {


        // A new dialog and new view fields on each call, replacing the static ones that the
        // receiver and download task use.
        downloadDialog_Music = new Dialog(context);
        downloadDialog_Music.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // music_stream chooses between two layouts; the download click sets it false, so that path
        // uses download_dialog.
        if (music_stream) {
            downloadDialog_Music.setContentView(R.layout.download_dialog_music);
        } else {
            downloadDialog_Music.setContentView(R.layout.download_dialog);
        }
        downloadDialog_Music.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog_Music.setCanceledOnTouchOutside(false);
        downloadDialog_Music.setCancelable(false);

        nativeAdLayout = downloadDialog_Music.findViewById(R.id.fbnative_ad_container);
        googleadViewNative = downloadDialog_Music.findViewById(R.id.gooogleadViewNative);

        // The Facebook native ad is loaded when its remote flag is 1; otherwise the Google one
        // when its flag is 1; otherwise both containers are hidden. A null appStructureBase skips
        // both ads.
        if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getFb_native_on_downloadmusic_dialouge() == 1) {
            fbnativeAd = new NativeAd(context, AppTimeHandler.appStructureBase.getFb_native_id());
            fbnativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // Ignores callbacks for any ad other than the current one, such as after
                        // setDownloadDialog has created a new ad.
                        if (fbnativeAd == null || fbnativeAd != ad) {
                            return;
                        }

                        // Inflate Native Ad into Container
                        AppAdOrganizer.getInstance().inflateNativeAd(context, fbnativeAd, nativeAdLayout);

                        nativeAdLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            fbnativeAd.loadAd();


        } else {

            if (AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getGoogle_native_on_downloadmusic_dialouge() == 1) {
                AdLoader.Builder builder = new AdLoader.Builder(Objects.requireNonNull(context), AppTimeHandler.appStructureBase.getNative_id())
                        .forUnifiedNativeAd(nativeAd -> {
                            googleadViewNative.setVisibility(View.VISIBLE);

                            try {

                                // The previous Google ad is destroyed before the new one replaces
                                // it.
                                if (this.nativeAd != null) {
                                    this.nativeAd.destroy();
                                }
                                this.nativeAd = nativeAd;

                                UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified, null);

                                AppAdOrganizer.getInstance().loadAdMobNativeAd(nativeAd, adView);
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
        }
        downloadDialog_Music.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {

            }
        });

        // These lookups rely on both layouts having these ids; btn_play_stop is used right away,
        // so it must exist.
        downloadProgress_music = downloadDialog_Music.findViewById(R.id.rh_progress_bar);
        img_loaing = downloadDialog_Music.findViewById(R.id.img_loaing);
        progress_bar = downloadDialog_Music.findViewById(R.id.progress_bar);
        btn_play_stop = downloadDialog_Music.findViewById(R.id.btn_play_stop);
        txt_download = downloadDialog_Music.findViewById(R.id.txt_download);
        layout_download = downloadDialog_Music.findViewById(R.id.layout_download);
        layout_music = downloadDialog_Music.findViewById(R.id.layout_music);

        // Pauses or resumes the shared static player, whatever it holds at the moment of the
        // click, and swaps the icon to match.
        btn_play_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();

                    btn_play_stop.setImageResource(R.drawable.ic_play_music);
                } else {
                    if (mediaPlayer.isPlaying()) {
                        return;
                    }
                    mediaPlayer.start();
                    btn_play_stop.setImageResource(R.drawable.ic_pause_music);
                }
            }
        });

        // Shows an animated loading GIF while the download runs.
        Glide.with(FacebookSdk.getApplicationContext())
                .asGif()
                .load(R.drawable.loading_new)
                .into(img_loaing);

        // Cancelling deletes the partial file of the song being downloaded, so the next attempt
        // starts from byte 0. It also unregisters the receiver and cancels the download task
        // before closing the dialog.
        TextView btn_cancel = downloadDialog_Music.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                File audioFilePath_down = new File(Utils.getDownloadDirectoryPath(Utils.activity) + "/DownloadMusic", Utils.video_audio_url_path.substring(Utils.video_audio_url_path.lastIndexOf('/') + 1));
                if (audioFilePath_down.exists()) {
                    audioFilePath_down.delete();
                }

                // A new, unprepared player replaces the paused one, so a later isPlaying check
                // sees false.
                mediaPlayer = new MediaPlayer();
                try {
                    if (mBroadcastReceivers != null) {
                        context.unregisterReceiver(mBroadcastReceivers);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                try {
                    // When no task has started yet the field is null and the call throws; that is
                    // caught, and the dialog still closes.
                    downloadMusicFileTask.cancel(true);
                } catch (Exception e) {

                }
                downloadDialog_Music.cancel();

            }
        });
    }

}
