/*
 * Drives the saved-videos screen end to end under Robolectric, using one video copied into the
 * VideoStatusMaker folder on external storage. The test checks that the video is the only row,
 * then opens it in the preview player, shares it through a chooser and deletes it through a
 * confirmation dialog. Permissions, the media library, the density and the file's metadata are all
 * set before the activity is built. Every later step clicks views inside the same first row, and
 * the final checks confirm that the list and the file on disk are both emptied.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.AppHost;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;

// My Creations.
@RunWith(RobolectricTestRunner.class)
public class SavedStoryTest {

    @Test
    public void savedVideosAreListedOpenedSharedAndDeleted() throws Exception {
        AppHost.start();
        AppHost.freshFileProvider();
        // Granted on the application shadow before the activity exists, so the screen starts with
        // storage access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The name without its extension, "Video_1", is the title the row is later checked
        // against.
        File video = new File(Environment.getExternalStorageDirectory(), "VideoStatusMaker/Video_1.mp4");
        video.getParentFile().mkdirs();
        // Files.copy without a replace option throws FileAlreadyExistsException if the target is
        // already there.
        Files.copy(new File("target/server-media/video/video_1.mp4").toPath(), video.toPath());
        // the device's media library, which has no entry for the file
        AppHost.mediaStore(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Files.FileColumns.DATA});
        // a standard density that the row heights list no bucket for
        Utils.densityDpi = 160;
        // Width 360 and height 640 are registered for this exact path, so a metadata lookup on the
        // file returns a portrait size rather than nothing.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "360");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");

        // setup() drives the activity through create, start, resume and visible in one call.
        Saved_StoryActivity saved = Robolectric.buildActivity(Saved_StoryActivity.class).setup().get();
        RecyclerView list = saved.findViewById(R.id.rv_saved);
        // Queued main-looper work is run before the rows are counted.
        AppHost.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, saved.findViewById(R.id.txtno_data).getVisibility());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // relies on row 0 being on screen after idling.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Video_1", ((TextView) row.findViewById(R.id.txt_Video_title)).getText().toString());
        assertEquals(320, row.findViewById(R.id.rel_video).getLayoutParams().height);

        row.findViewById(R.id.image_thumbnail).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so the share check
        // further down sees only the chooser.
        Intent open = shadowOf(saved).getNextStartedActivity();
        assertEquals(ActivityVideoPreView.class.getName(), open.getComponent().getClassName());
        // The captured intent is passed in so the preview activity receives whatever extras the
        // click put on it.
        ActivityVideoPreView preview = Robolectric.buildActivity(ActivityVideoPreView.class, open).setup().get();
        preview.findViewById(R.id.video_play).performClick();
        // The player's current item must carry the plain file path parsed as a Uri, not a content
        // Uri.
        assertEquals(Uri.parse(video.getPath()), preview.simpleExoPlayer.getCurrentMediaItem().playbackProperties.uri);

        row.findViewById(R.id.video_share).performClick();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the stream Uri is read from
        // that inner intent.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/VideoStatusMaker/Video_1.mp4"));

        row.findViewById(R.id.video_delete).performClick();
        // getLatestDialog returns the most recently shown dialog, which is the delete confirmation
        // opened by the click above.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the deletion and the list refresh both finish before the checks.
        AppHost.idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(video.exists());
    }
}
