package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.Sel_imagesAdapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.ModelImages;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.widget.JsonFileManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ffmpegrunner.FFmpegRunner;

/**
 * The editor of a downloaded template: its image slots (Utils.imageArray_Temp), the song, and the
 * export of the slot photos and the song into one mp4 the size of the template.
 */
public class VideoPreviewActivity extends AppCompatActivity {

    /** Size of each image slot, in the order of Utils.imageArray, from the template's python.json. */
    public static ArrayList<ImageSize> slotSizes = new ArrayList<>();
    public static int pos = 0;
    /** Percent of the running export that is done. */
    public static int createVid_progress = 0;
    public static Sel_imagesAdapter slotsAdapter;

    TextView txt_song;
    ProgressBar export_progress;

    /**
     * One entry of python.json, keyed by the slot's image file name:
     * {"img1.jpg": {"w": 720, "h": 1280}, ...}. A slot without an entry takes the template size.
     */
    public static class ImageSize {
        private final int w, h;

        public ImageSize(int w, int h) {
            this.w = w;
            this.h = h;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        // If python.json is missing or unreadable, json stays null and every slot takes the
        // template size.
        JSONObject json = null;
        try {
            json = new JSONObject(JsonFileManager.readJsonFile(Utils.pythonFilePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared first so that reopening the editor does not append a second set. The sizes stay
        // index-aligned with Utils.imageArray.
        slotSizes.clear();
        for (ModelImages image : Utils.imageArray) {
            // Looked up by file name only, so /x/tpl/img1.jpg uses the entry "img1.jpg". optInt
            // gives 0 for a missing w or h.
            JSONObject size = json == null ? null : json.optJSONObject(new File(image.getStr_folder()).getName());
            slotSizes.add(size == null ? new ImageSize(Utils.newWidth, Utils.newHeight) : new ImageSize(size.optInt("w"), size.optInt("h")));
        }

        RecyclerView rv_slots = findViewById(R.id.rv_slots);
        rv_slots.setLayoutManager(new GridLayoutManager(this, 2));
        slotsAdapter = new Sel_imagesAdapter(Utils.imageArray_Temp, this);
        rv_slots.setAdapter(slotsAdapter);

        txt_song = findViewById(R.id.txt_song);
        export_progress = findViewById(R.id.export_progress);
        findViewById(R.id.btn_song).setOnClickListener(v -> startActivity(new Intent(this, selectAudioActivity.class)));
        findViewById(R.id.btn_export).setOnClickListener(v -> export());
    }

    @Override
    protected void onResume() {
        super.onResume();
        txt_song.setText(Utils.video_audio_path.isEmpty() ? getString(R.string.editor_template_sound) : new File(Utils.video_audio_path).getName());
    }

    /** The picker's result (request 101) carries the chosen photo's path for slot Utils.Img_pos. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick only counts when it carries a path. A cancelled pick leaves the slot as it was.
        if (requestCode == 101 && data != null && data.getStringExtra("path") != null) {
            ModelImages image = new ModelImages();
            image.setStr_folder(data.getStringExtra("path"));
            image.setAl_image_checked(true);
            Utils.imageArray_Temp.set(Utils.Img_pos, image);
            slotsAdapter.notifyItemChanged(Utils.Img_pos);
            // The slot changed, so any earlier export no longer matches it.
            Utils.isCustVideoExport = true;
            Utils.isCustVideoExport_done = false;
        }
    }

    /**
     * Each slot photo is shown for an equal share of the template video's length, scaled and
     * padded to the template size, over the chosen song or else the template's own sound; the
     * output is cut to the template's length.
     */
    public static String[] exportCommand(List<ModelImages> images, String templateVideo, String audio, int width, int height, long durationMs, String output) {
        ArrayList<String> args = new ArrayList<>();
        args.add("-y");
        // Each image's share of the length, e.g. 15000 ms over 4 images gives "3.750" seconds.
        // Locale.US keeps a dot as the decimal point whatever the device locale.
        String share = String.format(Locale.US, "%.3f", durationMs / 1000.0 / images.size());
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            // The images become inputs 0..n-1, so the sound input added after them is input n.
            args.addAll(List.of("-loop", "1", "-framerate", "25", "-t", share, "-i", images.get(i).getStr_folder()));
            // Scaled to fit inside width x height with its aspect kept, then centred with padding.
            // setsar=1 gives every stream the same sample aspect, which concat needs.
            filter.append(String.format(Locale.US, "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1[v%d];", i, width, height, width, height, i));
            concat.append("[v").append(i).append("]");
        }
        args.addAll(List.of("-i", audio.isEmpty() ? templateVideo : audio));
        filter.append(concat).append("concat=n=").append(images.size()).append(":v=1:a=0,format=yuv420p[v]");
        // "n:a?" takes input n's audio only if it has one, so a silent source gives a silent video
        // instead of an error. The output -t cuts to the template length.
        args.addAll(List.of("-filter_complex", filter.toString(), "-map", "[v]", "-map", images.size() + ":a?",
                "-c:v", "libx264", "-c:a", "aac", "-t", String.format(Locale.US, "%.3f", durationMs / 1000.0), output));
        return args.toArray(new String[0]);
    }

    /** Runs the export on a worker thread; progress and the result are posted to the main thread. */
    void export() {
        // While an export runs, further taps do nothing until its result is posted.
        if (Utils.isExport) {
            return;
        }
        Utils.isExport = true;
        createVid_progress = 0;
        export_progress.setProgress(0);
        export_progress.setVisibility(View.VISIBLE);
        // Copied so that picks made during the export do not change the running command.
        final ArrayList<ModelImages> images = new ArrayList<>(Utils.imageArray_Temp);
        final String output = Utils.getVideoDownloadDirectoryPath(this) + "Video_" + System.currentTimeMillis() + ".mp4";
        new Thread(() -> {
            long duration = FFmpegRunner.getDuration(Utils.videoUrl);
            int rc = FFmpegRunner.execute(exportCommand(images, Utils.videoUrl, Utils.video_audio_path, Utils.newWidth, Utils.newHeight, duration, output), timeMs -> {
                // Capped at 99 until ffmpeg returns. max(1, …) avoids dividing by zero for an
                // unknown length. E.g. 7500 ms of 15000 gives 50.
                createVid_progress = (int) Math.min(99, timeMs * 100 / Math.max(1, duration));
                runOnUiThread(() -> export_progress.setProgress(createVid_progress));
            });
            runOnUiThread(() -> {
                // Cleared on the main thread whatever the result, so another export can start.
                Utils.isExport = false;
                export_progress.setVisibility(View.GONE);
                if (rc == 0) {
                    createVid_progress = 100;
                    Utils.videoUrl_output = output;
                    Utils.isCustVideoExport = true;
                    Utils.isCustVideoExport_done = true;
                    startActivity(new Intent(this, ActivityVideoPreView.class));
                } else {
                    Toast.makeText(this, "Video could not be made!", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }
}
