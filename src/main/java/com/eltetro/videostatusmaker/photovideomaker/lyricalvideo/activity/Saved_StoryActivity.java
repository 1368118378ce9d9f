/*
 * Builds one ModelImages per .mp4 file in the app's video folder, holding its path, name and, when
 * readable, its pixel width and height, then shows them in a two-column staggered grid with the
 * no-data text visible only when none were found.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppAdOrganizer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.SavedAdapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.ModelImages;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * My creation: the mp4 files in the app's video folder, newest first, in SavedAdapter, which opens,
 * shares and deletes them.
 */
public class Saved_StoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_story);
        // Each flag is false while the app structure is null, so with no structure loaded the ad
        // area is hidden.
        AppAdOrganizer.getInstance().loadScreenBanner(this,
                AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getFb_native_banner_on_savedvideo_list_activity() == 1,
                AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getGoogle_native_banner_on_savedvideo_list_activity() == 1);
        findViewById(R.id.btnback).setOnClickListener(v -> finish());

        ArrayList<ModelImages> videos = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be listed, hence the check
        // below; endsWith is case-sensitive, so a name ending in .MP4 is left out.
        File[] files = new File(Utils.getVideoDownloadDirectoryPath(this)).listFiles((dir, name) -> name.endsWith(".mp4"));
        if (files != null) {
            // Comparing b to a reverses the order: a file modified at 2000 ms sorts before one
            // modified at 1000 ms.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                ModelImages video = new ModelImages();
                video.setStr_folder(file.getAbsolutePath());
                video.setStr_videoname(file.getName());
                // The row height follows the video's own size.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    // parseInt throws on a missing (null) key, which drops into the empty catch;
                    // the file is still listed, keeping any size set before the failure.
                    video.setWidth(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                    video.setHeight(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                    retriever.release();
                } catch (Exception e) {
                }
                videos.add(video);
            }
        }
        // Checked after the loop, so the text shows both when the folder is missing and when it
        // has no mp4 files.
        findViewById(R.id.txtno_data).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView rv_saved = findViewById(R.id.rv_saved);
        rv_saved.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_saved.setAdapter(new SavedAdapter(videos, this));
    }
}
