/*
 * Exercises the video editor (VideoPreviewActivity), the picker's camera path, the export through
 * ffmpeg and the result preview, plus one run from the splash screen to My Creations. setUp starts
 * the AppHost server, resets the file provider, sends a connectivity broadcast, grants storage and
 * clears the song path and export flag in Utils, whose static fields carry state between screens.
 * Screens are chained by taking each started intent with next and building the following activity
 * from it. Slots are filled by pick, which seeds the shadow MediaStore and walks through the
 * picker. Output is checked with the ffmpeg and ffprobe command-line tools, which must be on the
 * host, against files under target/server-media.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.AppHost;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.ModelImages;
import com.google.android.material.navigation.NavigationView;
import com.pelvenor.gallery.view.PickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;
import ffmpegrunner.FFmpegRunner;

// The editor, the export and the final preview, and the whole chain from the start.
@RunWith(RobolectricTestRunner.class)
public class MakeVideoTest {

    /**
     * Granted in setUp, and denied at the start of the new-user test so that Create has to ask for
     * them.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The AppHost server, whose base URL the new-user test compares against the template video's
     * URI.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        AppHost.freshFileProvider();
        // A sticky broadcast is also delivered to receivers that register later, so screens built
        // afterwards still see a connectivity change.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Static state left by an earlier test would otherwise carry a song or a running export
        // into this one.
        Utils.video_audio_path = "";
        Utils.isExport = false;
    }

    @Test
    public void editorFillsASlotFromThePickerResetsItOnDeleteAndOpensTheSongs() throws Exception {
        // Template 5 has four slots; the fourth is 360 by 640.
        VideoPreviewActivity editor = openEditor(5);
        assertEquals(4, VideoPreviewActivity.slotSizes.size());
        assertEquals(360, VideoPreviewActivity.slotSizes.get(3).getW());
        assertEquals(640, VideoPreviewActivity.slotSizes.get(3).getH());
        RecyclerView slots = editor.findViewById(R.id.rv_slots);
        assertEquals(4, slots.getChildCount());
        // The slot's template entry is kept, to check later that delete restores this very object.
        ModelImages template = Utils.imageArray_Temp.get(1);

        File photo = photo("beach.jpg", "orange");
        pick(editor, 1, photo);
        assertEquals(photo.getPath(), Utils.imageArray_Temp.get(1).getStr_folder());
        assertEquals(View.VISIBLE, slot(editor, 1, R.id.img_delete).getVisibility());
        assertEquals(View.GONE, slot(editor, 1, R.id.img_plus).getVisibility());

        slot(editor, 1, R.id.img_delete).performClick();
        AppHost.idle();
        // Delete puts back the template's original entry, so the working list equals
        // Utils.imageArray again.
        assertSame(template, Utils.imageArray_Temp.get(1));
        assertEquals(Utils.imageArray, Utils.imageArray_Temp);
        assertEquals(View.VISIBLE, slot(editor, 1, R.id.img_plus).getVisibility());

        editor.findViewById(R.id.btn_song).performClick();
        next(editor, selectAudioActivity.class);
    }

    @Test
    public void aCameraPhotoIsWrittenIntoTheGallerysCameraFolderAndPublished() throws Exception {
        // A camera activity with an IMAGE_CAPTURE filter is registered so that the picker's
        // capture intent resolves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class).setup().get();
        picker.findViewById(R.id.camera).performClick();
        // The picker started the camera for a result; that request is answered further down.
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        // the camera app writes its photo into the file that the picker named
        File taken = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles()[0];
        Files.copy(photo("shot.jpg", "red").toPath(), taken.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ShadowContentResolver gallery = shadowOf(picker.getContentResolver());
        // The output stream is registered on the gallery row where the picker's insert is
        // expected, so the bytes it writes can be compared.
        gallery.setNextDatabaseIdForInserts(0);
        Uri row = Uri.parse(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) + "/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        gallery.registerOutputStream(row, written);

        // Returning RESULT_OK makes the picker publish the photo: an insert with the relative path
        // and name, then the write, then an update.
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);
        ContentValues inserted = gallery.getInsertStatements().get(0).getContentValues();
        assertEquals("DCIM/Camera", inserted.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        File saved = new File(taken.getParentFile(), inserted.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertTrue(written.size() > 0);
        // The published bytes must equal the file saved in the camera folder.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), written.toByteArray());
        assertEquals(row, gallery.getUpdateStatements().get(0).getUri());
        // The closing update clears IS_PENDING, which makes the item visible in the gallery.
        assertEquals(0, (int) gallery.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.Images.Media.IS_PENDING));
    }

    @Test
    public void exportMakesTheVideoWithTheSongWhileSlotsAreLockedAndThePreviewPlaysSharesAndGoesHome() throws Exception {
        // Template 6 is used here; its zip is copied into place by openEditor, so no download is
        // needed.
        VideoPreviewActivity editor = openEditor(6);
        File photo = photo("kid.jpg", "yellow");
        pick(editor, 0, photo);
        // As the song screen's Use leaves it
        File song = new File(editor.getFilesDir(), "song_1.mp3");
        Files.copy(new File("target/server-media/music/song_1.mp3").toPath(), song.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The editor reads the chosen song from this static path.
        Utils.video_audio_path = song.getPath();

        editor.findViewById(R.id.btn_export).performClick();
        ProgressBar bar = editor.findViewById(R.id.export_progress);
        // During export the flag is set and the progress bar is visible; both are checked before
        // idling.
        assertTrue(Utils.isExport);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Delete and add on the slots are refused with a toast while exporting, and the picked
        // photo stays in place.
        slot(editor, 0, R.id.img_delete).performClick();
        assertEquals("While Video Crafting You Can not Delete Image!", ShadowToast.getTextOfLatestToast());
        assertEquals(photo.getPath(), Utils.imageArray_Temp.get(0).getStr_folder());
        slot(editor, 1, R.id.img_plus).performClick();
        assertEquals("While Video Crafting You Can not Select Image!", ShadowToast.getTextOfLatestToast());

        // Waits for the export to finish and start the preview screen, allowing up to the longer
        // timeout for the ffmpeg run.
        assertTrue(AppHost.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 60000));
        Intent preview = next(editor, ActivityVideoPreView.class);
        assertFalse(Utils.isExport);
        assertTrue(Utils.isCustVideoExport);
        // At the end the flag is cleared, the custom-export flag is set and the progress reads
        // 100.
        assertEquals(100, VideoPreviewActivity.createVid_progress);
        assertTrue(bar.getProgress() > 0);
        File out = new File(Utils.videoUrl_output);
        // The video is written into the app's download directory.
        assertEquals(new File(Utils.getVideoDownloadDirectoryPath(editor)), out.getParentFile());
        // 440 Hz is the pitch expected from the song; the template's own sound checks at 340 in
        // the last test, so this shows the song replaced it.
        assertMadeFromTemplateWithTone(out, 440);

        ActivityVideoPreView view = Robolectric.buildActivity(ActivityVideoPreView.class, preview).setup().get();
        view.findViewById(R.id.video_play).performClick();
        // Play loads the exported file path into the player and starts it.
        assertEquals(Uri.parse(out.getPath()), view.simpleExoPlayer.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(view.simpleExoPlayer.getPlayWhenReady());

        view.findViewById(R.id.share_more).performClick();
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream goes through the app's FileProvider authority, and a query on it
        // reports the exported file's name and size.
        assertEquals("com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.fileprovider", shared.getAuthority());
        try (Cursor file = view.getContentResolver().query(shared, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(out.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(out.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // With activity checking on, starting an intent that nothing handles fails, so sharing to
        // the missing messaging app falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        view.findViewById(R.id.share_whatsapp).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());

        // The home button returns to the main screen and finishes the preview.
        view.findViewById(R.id.txt_backup).performClick();
        next(view, VideoMainActivity.class);
        assertTrue(view.isFinishing());
    }

    @Test
    public void aNewUserMakesAVideoFromTheStartWithTwoOwnPhotosAndADownloadedSong() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        // Clearing the cached structure and lists makes the run start as it would on a first
        // launch.
        AppTimeHandler.appStructureBase = null;
        Utils.strarr_language1.clear();
        Utils.dataItemVideos_data.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes by itself once its loading is done, then starts the home screen.
        assertTrue(AppHost.idleUntil(splash::isFinishing, 20000));
        VideoMainActivity home = Robolectric.buildActivity(VideoMainActivity.class, next(splash, VideoMainActivity.class)).setup().get();
        // Without the accepted-terms flag, home first opens the terms screen; Accept there lets
        // the grid load.
        Robolectric.buildActivity(TermsActivity.class, next(home, TermsActivity.class)).setup().get().findViewById(R.id.btn_accept).performClick();
        RecyclerView grid = home.findViewById(R.id.rv_allstories);
        assertTrue(AppHost.idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null, 20000));

        // the first template, Rose Garden: watch it, Create, allow storage, download
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_thumbnail).performClick();
        ActivityVideoView template = Robolectric.buildActivity(ActivityVideoView.class, next(home, ActivityVideoView.class)).setup().get();
        // The template screen streams the template video from the test server.
        assertEquals(server.getBaseUrl() + "files/video/video_1.mp4", template.simpleExoPlayer.getCurrentMediaItem().playbackProperties.uri.toString());
        template.findViewById(R.id.create_button).performClick();
        // Storage is denied at first, so Create asks for both permissions; granting them and
        // replaying the callback lets it go on to download and open the editor.
        assertArrayEquals(STORAGE, shadowOf(template).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(template).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        template.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ActivityController<VideoPreviewActivity> editorController = editor(template);
        VideoPreviewActivity editor = editorController.get();

        // two own photos
        pick(editor, 0, photo("me.jpg", "red"));
        pick(editor, 1, photo("us.jpg", "blue"));

        // a downloaded song
        editor.findViewById(R.id.btn_song).performClick();
        // The editor is paused and stopped while the song list is in front, and resumed once it
        // closes, as on a device.
        editorController.pause().stop();
        selectAudioActivity songs = Robolectric.buildActivity(selectAudioActivity.class, next(editor, selectAudioActivity.class)).setup().get();
        RecyclerView list = songs.findViewById(R.id.recycler_albumMusic);
        assertTrue(AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 20000));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Morning Raga", ((TextView) row.findViewById(R.id.txt_music_name)).getText().toString());
        row.findViewById(R.id.txt_download_btn).performClick();
        // The download dialog closes when the song is saved; Use then picks it and finishes the
        // list.
        assertTrue(AppHost.idleUntil(() -> !TestRecyclerViewAdapter.downloadDialog_Music.isShowing(), 10000));
        AppHost.idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_use_btn).performClick();
        assertTrue(songs.isFinishing());
        editorController.restart().start().resume();
        // On resume the editor shows the name of the chosen song file.
        assertEquals("song_1.mp3", ((TextView) editor.findViewById(R.id.txt_song)).getText().toString());

        // export: the template's size and length, with that song
        editor.findViewById(R.id.btn_export).performClick();
        assertTrue(AppHost.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 60000));
        ActivityVideoPreView preview = Robolectric.buildActivity(ActivityVideoPreView.class, next(editor, ActivityVideoPreView.class)).setup().get();
        File out = new File(Utils.videoUrl_output);
        // The export keeps the template's 360 by 640 size.
        assertEquals(360, Utils.newWidth);
        assertEquals(640, Utils.newHeight);
        assertMadeFromTemplateWithTone(out, 440);
        preview.findViewById(R.id.video_play).performClick();
        assertEquals(Uri.parse(out.getPath()), preview.simpleExoPlayer.getCurrentMediaItem().playbackProperties.uri);

        // listed in My Creations
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.mycreation, 0);
        Saved_StoryActivity saved = Robolectric.buildActivity(Saved_StoryActivity.class, next(home, Saved_StoryActivity.class)).setup().get();
        RecyclerView creations = saved.findViewById(R.id.rv_saved);
        AppHost.idle();
        assertEquals(1, creations.getAdapter().getItemCount());
        assertEquals(Utils.getBaseName(out.getName()),
                ((TextView) creations.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_Video_title)).getText().toString());
    }

    @Test
    public void theExportShowsEachSlotForAnEqualShareOverTheSongOrElseTheTemplatesSound() throws Exception {
        List<ModelImages> images = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        // Four slot images of the template at 360 by 640, their paths kept in slot order.
        for (int slot = 1; slot <= 4; slot++) {
            ModelImages image = new ModelImages();
            image.setStr_folder(new File("target/server-media/template/img" + slot + "_360x640.jpg").getAbsolutePath());
            images.add(image);
            paths.add(image.getStr_folder());
        }
        Utils.videoUrl = new File("target/server-media/video/video_1.mp4").getAbsolutePath();
        Utils.newWidth = 360;
        Utils.newHeight = 640;
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.mp4");

        // With a 2000 ms length and four slots, each image is shown for 2000 / 4 = 500 ms, written
        // as 0.500 before its input.
        List<String> command = Arrays.asList(VideoPreviewActivity.exportCommand(images, Utils.videoUrl, "song.mp3", 360, 640, 2000, out.getPath()));
        List<String> inputs = new ArrayList<>();
        for (int i = 0; i < command.size(); i++) {
            // Each -i argument is followed by an input path; the first four are the images and the
            // fifth is the song.
            if (command.get(i).equals("-i")) {
                inputs.add(command.get(i + 1));
                // each slot for a quarter of the 2 s
                if (inputs.size() <= 4) {
                    assertEquals("0.500", command.get(i - 1));
                }
            }
        }
        paths.add("song.mp3");
        assertEquals(paths, inputs);
        // Each slot is scaled down to fit 360 by 640, keeping its aspect ratio, then padded to
        // that size; [3:v] is the fourth image.
        assertTrue(command.get(command.indexOf("-filter_complex") + 1).contains("[3:v]scale=360:640:force_original_aspect_ratio=decrease,pad=360:640"));
        // The command ends with the total length in seconds and the output path.
        assertEquals(Arrays.asList("-t", "2.000", out.getPath()), command.subList(command.size() - 3, command.size()));

        // No song: the template's own sound, here run
        String[] templateSound = VideoPreviewActivity.exportCommand(images, Utils.videoUrl, "", 360, 640, FFmpegRunner.getDuration(Utils.videoUrl), out.getPath());
        assertEquals(Utils.videoUrl, templateSound[Arrays.asList(templateSound).lastIndexOf("-i") + 1]);
        assertEquals(0, FFmpegRunner.execute(templateSound, null));
        assertMadeFromTemplateWithTone(out, 340);
    }

    /** The editor of a template whose complete zip is on the device, as Create opens it. */
    private VideoPreviewActivity openEditor(int id) throws Exception {
        // Opens template id's screen, then copies its complete zip into the data directory so that
        // Create finds it present.
        ActivityVideoView template = AppHost.openTemplate(id);
        Files.copy(new File("target/server-media/zip/template_" + id + ".zip").toPath(),
                new File(Utils.getDataDirectoryPath(template) + "template_" + id + ".zip").toPath());
        template.findViewById(R.id.create_button).performClick();
        return editor(template).get();
    }

    private static ActivityController<VideoPreviewActivity> editor(Activity template) {
        // Waits for Create to start the editor, then builds the editor from that intent.
        assertTrue(AppHost.idleUntil(() -> shadowOf(template).peekNextStartedActivity() != null, 15000));
        return Robolectric.buildActivity(VideoPreviewActivity.class, next(template, VideoPreviewActivity.class)).setup();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Takes the next started intent, which also removes it from the queue, and checks that it
        // targets the expected screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View slot(VideoPreviewActivity editor, int position, int viewId) {
        RecyclerView slots = editor.findViewById(R.id.rv_slots);
        // The slot must be bound, or the holder is null.
        return slots.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** A photo of the device's camera folder, made with ffmpeg. */
    private static File photo(String name, String colour) throws Exception {
        // A one-frame solid-colour 120 by 200 image from ffmpeg's lavfi source, saved in the
        // device's camera folder.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        photo.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=" + colour + ":s=120x200",
                "-frames:v", "1", photo.getPath()).inheritIO().start().waitFor());
        return photo;
    }

    /** The user taps the slot's add button, opens the Camera folder in the picker and taps the photo. */
    private static void pick(VideoPreviewActivity editor, int position, File photo) {
        // One MediaStore row with the file path and bucket Camera is what the picker lists as the
        // Camera folder.
        AppHost.mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, new Object[]{photo.getPath(), "Camera"});
        slot(editor, position, R.id.img_plus).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The add button starts the picker with request code 101 and records the slot in
        // Utils.Img_pos.
        assertEquals(101, request.requestCode);
        assertEquals(position, Utils.Img_pos);
        next(editor, PickerActivity.class);
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, request.intent).setup().get();
        AppHost.idle();
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        View folder = grid.findViewHolderForAdapterPosition(0).itemView;
        // The folder row shows its name and photo count; tapping it lists the photo, and tapping
        // the photo returns it and finishes the picker.
        assertEquals("Camera (1)", ((TextView) folder.findViewById(R.id.txt_folder)).getText().toString());
        folder.performClick();
        AppHost.idle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are passed back to the editor, which puts the photo
        // into the slot.
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHost.idle();
    }

    /** The mp4 has the template's size and length (Utils.videoUrl is the unzipped template video) and a sound of this pitch. */
    private static void assertMadeFromTemplateWithTone(File mp4, int hz) throws Exception {
        // ffprobe prints one csv line per stream, for example video,360,640 and audio.
        String streams = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height", "-of", "csv=p=0", mp4.getPath());
        assertTrue(streams, streams.contains("video," + Utils.newWidth + "," + Utils.newHeight));
        assertTrue(streams, streams.contains("audio"));
        // Durations are in milliseconds, so the video must match the template's length within 100
        // ms.
        assertEquals(FFmpegRunner.getDuration(Utils.videoUrl), FFmpegRunner.getDuration(mp4.getPath()), 100);
        // The pitch, from the zero crossings of the decoded sound
        byte[] pcm = new ProcessBuilder("ffmpeg", "-v", "error", "-i", mp4.getPath(), "-ac", "1", "-ar", "8000", "-f", "s16le", "-")
                .start().getInputStream().readAllBytes();
        int crossings = 0;
        for (int i = 2; i + 1 < pcm.length; i += 2) {
            // The high byte at odd index i + 1 carries the sample's sign, so comparing it with the
            // previous sample's high byte counts sign changes.
            if ((pcm[i + 1] < 0) != (pcm[i - 1] < 0)) {
                crossings++;
            }
        }
        // A tone crosses zero twice per cycle, and the length is bytes / 2 / 8000 seconds. For
        // example, 1 s at 440 Hz is 16000 bytes and about 880 crossings, which gives 880 / 2 / 1 =
        // 440; 5% allows 22 Hz either way.
        assertEquals(hz, crossings / 2.0 / (pcm.length / 2 / 8000.0), hz * 0.05);
    }

    private static String run(String... command) throws Exception {
        // Error output is merged in, so a failing ffprobe's message appears in the assert message.
        return new String(new ProcessBuilder(command).redirectErrorStream(true).start().getInputStream().readAllBytes());
    }
}
