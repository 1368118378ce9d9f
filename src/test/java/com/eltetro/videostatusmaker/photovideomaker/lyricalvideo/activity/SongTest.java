/*
 * Exercises the online song picker and the device-songs screen against a local AppServer. It
 * covers loading songs by language and caching them in SQLite, previewing with MediaPlayer,
 * downloading into DownloadMusic behind a progress dialog, using a song, cancelling a stalled
 * download, retrying after server errors, and paging and search filtering. Much of the state is
 * static and shared across tests: the Utils lists, video_audio_path, countinc, and the
 * TestRecyclerViewAdapter player, dialog, progress and task fields. For that reason setUp resets
 * it, and the paging test restores countinc in finally. The helpers open the screen and wait for
 * rows, then read titles from laid-out view holders or straight from the model lists.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.AppHost;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.DBHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

// The song list and songs from storage, with the song list's paging and filter.
@RunWith(RobolectricTestRunner.class)
public class SongTest {

    /**
     * Shared with the tests so each can switch the server between normal answers (0) and a forced
     * status code.
     */
    private AppServer server;

    @Before
    public void setUp() {
        // Failure is reset to 0 here because aLoadThatFailsOffersTryAgain sets it to 500.
        server = AppHost.start();
        server.setFailure(0);
        // A sticky broadcast stays delivered to receivers registered later, so the screen built
        // afterwards still receives this connectivity action.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a first open: no song list in memory yet
        Utils.strarr_language1.clear();
        Utils.dataItemVideos_data.clear();
        Utils.video_audio_path = "";
        // Cleared so each test starts with no preview marked as playing.
        TestRecyclerViewAdapter.isPlaying = false;
    }

    @Test
    public void songsComeByLanguageAndArePreviewedDownloadedAndUsed() throws Exception {
        selectAudioActivity screen = open();
        RecyclerView songs = screen.findViewById(R.id.recycler_albumMusic);
        assertEquals(Arrays.asList("Morning Raga", "Evening Breeze"), texts(songs));
        assertEquals("Hindi", ((TextView) screen.findViewById(R.id.txt_album_music)).getText().toString());
        // cached in SQLite
        assertEquals(3, DBHandler.doesTableRowExist(screen));

        screen.findViewById(R.id.rel_chg_music).performClick();
        RecyclerView languages = screen.findViewById(R.id.recycler_album);
        AppHost.idle();
        assertEquals(View.VISIBLE, languages.getVisibility());
        assertEquals(Arrays.asList("Hindi", "English"), texts(languages));
        // Position 1 is "English", so the song list should narrow to its single song and the
        // language panel should close.
        languages.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(AppHost.idleUntil(() -> texts(screen.findViewById(R.id.recycler_albumMusic)).equals(Arrays.asList("Happy Day")), 5000));
        assertEquals(View.GONE, languages.getVisibility());

        // preview: play, then stop
        String url = server.getBaseUrl() + "files/music/song_3.mp3";
        // MediaInfo(4000, 0) gives the shadow player a 4000 ms duration and no preparation delay
        // for this URL; without it the shadow player has no information for the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // The first click on row 0's icon starts the preview, and the second click below stops it.
        row(screen, 0, R.id.musicicon_layout).performClick();
        assertTrue(AppHost.idleUntil(() -> loaded(screen) && TestRecyclerViewAdapter.isPlaying && TestRecyclerViewAdapter.mediaPlayer.isPlaying(), 5000));
        row(screen, 0, R.id.musicicon_layout).performClick();
        assertFalse(TestRecyclerViewAdapter.isPlaying);

        // download with its dialog, which stops a preview that plays, then Use
        AppHost.idle();
        row(screen, 0, R.id.musicicon_layout).performClick();
        assertTrue(AppHost.idleUntil(() -> loaded(screen) && TestRecyclerViewAdapter.mediaPlayer != null && TestRecyclerViewAdapter.mediaPlayer.isPlaying(), 5000));
        // Kept in a local so the check after the download click looks at this exact player.
        MediaPlayer preview = TestRecyclerViewAdapter.mediaPlayer;
        row(screen, 0, R.id.txt_download_btn).performClick();
        assertFalse(preview.isPlaying());
        assertTrue(TestRecyclerViewAdapter.downloadDialog_Music.isShowing());
        // The dialog closing marks the end of the download; the wait is allowed up to 10 s.
        assertTrue(AppHost.idleUntil(() -> !TestRecyclerViewAdapter.downloadDialog_Music.isShowing(), 10000));
        assertEquals(100, TestRecyclerViewAdapter.downloadProgress_music.getProgress());
        File song = new File(Utils.getDownloadDirectoryPath(screen) + "DownloadMusic/song_3.mp3");
        // Equal byte lengths show the whole file was written, not just a part.
        assertEquals(new File("target/server-media/music/song_3.mp3").length(), song.length());
        AppHost.idle();
        assertEquals(View.VISIBLE, row(screen, 0, R.id.txt_use_btn).getVisibility());
        row(screen, 0, R.id.txt_use_btn).performClick();
        assertEquals(song.getPath(), Utils.video_audio_path);
        assertTrue(screen.isFinishing());
        // Use leaves the song list whole
        assertEquals(Arrays.asList("Happy Day"), names(Utils.dataItemVideos_data));

        // Cancel in another song's download stops its transfer, drops its part and leaves the
        // song chosen before. The other song comes from a server that sends half, waits, sends
        // a little more and stalls.
        byte[] full = Files.readAllBytes(new File("target/server-media/music/song_1.mp3").toPath());
        // The latch lets the test release the second write only after Cancel has been pressed.
        CountDownLatch more = new CountDownLatch(1);
        // Port 0 lets the system pick a free port on loopback; the port is read back when the URL
        // is built.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // A cached pool keeps the handler's long sleep from blocking the server's other work.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", exchange -> {
            // The declared length is the whole file, while less is ever sent, so the client keeps
            // waiting for bytes that never come.
            exchange.sendResponseHeaders(200, full.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(full, 0, full.length / 2);
                out.flush();
                // The wait is bounded to 10 s so the handler cannot hang forever if the test fails
                // before countDown.
                more.await(10, TimeUnit.SECONDS);
                out.write(full, full.length / 2, 1024);
                out.flush();
                // The sleep leaves the response short of its declared length with the connection
                // open; if the thread is interrupted, the exchange is closed.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                exchange.close();
            }
        });
        slow.start();
        // A second screen instance reads the same database and static lists as the first.
        selectAudioActivity again = open();
        new DBHandler(again).Add_Music(4, "Night Song", "http://127.0.0.1:" + slow.getAddress().getPort() + "/song_4.mp3", 1, "Hindi", "false");
        again.findViewById(R.id.rel_chg_music).performClick();
        AppHost.idle();
        ((RecyclerView) again.findViewById(R.id.recycler_album)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppHost.idleUntil(() -> texts(again.findViewById(R.id.recycler_albumMusic)).equals(Arrays.asList("Morning Raga", "Evening Breeze", "Night Song")), 5000));
        row(again, 2, R.id.txt_download_btn).performClick();
        // Waiting for progress above 0 makes Cancel land mid-transfer, after at least the first
        // half has been read.
        assertTrue(AppHost.idleUntil(() -> TestRecyclerViewAdapter.downloadProgress_music.getProgress() > 0, 10000));
        TestRecyclerViewAdapter.downloadDialog_Music.findViewById(R.id.btn_cancel).performClick();
        // Released only after Cancel, so the extra 1024 bytes arrive after the transfer was meant
        // to stop.
        more.countDown();
        assertFalse(TestRecyclerViewAdapter.downloadDialog_Music.isShowing());
        // The task reference is captured now so the wait below follows this exact download.
        AsyncTask<?, ?, ?> task = TestRecyclerViewAdapter.downloadMusicFileTask;
        assertTrue(AppHost.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED, 5000));
        // stop(0) closes the server without waiting for open exchanges.
        slow.stop(0);
        assertFalse(new File(song.getParent(), "song_4.mp3").exists());
        assertTrue(song.exists());
    }

    @Test
    public void aLoadThatFailsOffersTryAgain() {
        // The server answers each call with status 500
        server.setFailure(500);
        // Built directly rather than through open(), since open() would wait for song rows that a
        // failing server never supplies.
        selectAudioActivity screen = Robolectric.buildActivity(selectAudioActivity.class).setup().get();
        View noConnection = screen.findViewById(R.id.layout_no_internet);
        assertTrue(AppHost.idleUntil(() -> noConnection.getVisibility() == View.VISIBLE, 10000));
        // progress_bar is a static field on the activity, so it is read from the class.
        assertEquals(View.GONE, selectAudioActivity.progress_bar.getVisibility());
        // Normal answers are restored before Try again, so the retry can load the songs.
        server.setFailure(0);
        noConnection.findViewById(R.id.cv_try_again).performClick();
        assertTrue(AppHost.idleUntil(() -> !texts(screen.findViewById(R.id.recycler_albumMusic)).isEmpty(), 20000));
        assertEquals(View.GONE, noConnection.getVisibility());
    }

    @Test
    public void deviceSongsAreListedByAlbumAndChoosingOneSetsTheSong() {
        // Three device songs: two share the album "Road Trip", and one has a null album, which the
        // screen groups as "Unknown album", giving two album rows.
        AppHost.mediaStore(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM},
                new Object[]{"/sdcard/Music/highway.mp3", "Highway", "Road Trip"},
                new Object[]{"/sdcard/Music/memo.mp3", "Memo", null},
                new Object[]{"/sdcard/Music/sunrise.mp3", "Sunrise", "Road Trip"});
        selectAudioActivity screen = open();
        // The storage button starts sdcardMusicActivity, whose intent is then used to build that
        // screen.
        screen.findViewById(R.id.rel_selc_audio_storage).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(sdcardMusicActivity.class.getName(), intent.getComponent().getClassName());
        sdcardMusicActivity device = Robolectric.buildActivity(sdcardMusicActivity.class, intent).setup().get();
        RecyclerView list = device.findViewById(R.id.rv_music);
        AppHost.idle();
        assertEquals(Arrays.asList("Road Trip", "Unknown album"), texts(list));

        // Tapping an album replaces the album rows with that album's songs in the same list.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle();
        assertEquals(Arrays.asList("Highway", "Sunrise"), texts(list));
        // Back from the song level returns to the album level and leaves the activity open.
        device.onBackPressed();
        AppHost.idle();
        assertEquals(Arrays.asList("Road Trip", "Unknown album"), texts(list));
        assertFalse(device.isFinishing());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idle();
        // Position 1 in "Road Trip" is "Sunrise", so its path becomes the chosen song.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("/sdcard/Music/sunrise.mp3", Utils.video_audio_path);
        assertTrue(device.isFinishing());
        // Choosing a device song finishes both the device screen and the song picker that started
        // it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theListGrowsPageByPageAsItIsScrolledAndSearchFiltersByNameOrLanguage() throws Exception {
        // countinc is static, so it is changed only inside try and put back to 30 in finally.
        Utils.countinc = 1;
        try {
            selectAudioActivity screen = open();
            // both Hindi songs fit on the screen, so the scroll to the end took in the second page
            assertEquals(Arrays.asList("Morning Raga", "Evening Breeze"), names(Utils.dataItemVideos_data_temp));

            // A third Hindi song, the first in use, pages of two: the list read again pages from
            // its first song, and the last page, one song, once
            DBHandler db = new DBHandler(screen);
            db.Add_Music(4, "Night Song", "http://127.0.0.1/song_4.mp3", 1, "Hindi", "false");
            db.updateMusicUse("true", 1);
            Utils.countinc = 2;
            screen.findViewById(R.id.rel_chg_music).performClick();
            screen.findViewById(R.id.rel_chg_music).performClick();
            List<String> hindi = Arrays.asList("Morning Raga", "Evening Breeze", "Night Song");
            // With countinc at 2, the three Hindi songs must arrive as a page of two followed by a
            // page of one.
            assertTrue(AppHost.idleUntil(() -> names(Utils.dataItemVideos_data_temp).equals(hindi), 5000));

            screen.findViewById(R.id.ib_icon_search).performClick();
            AppHost.idle();
            RecyclerView songs = screen.findViewById(R.id.recycler_albumMusic);
            assertEquals(hindi, texts(songs));
            // Row 0 is Morning Raga, the song marked in use just above, so its check mark shows.
            assertEquals(View.VISIBLE, row(screen, 0, R.id.txt_chk_btn).getVisibility());
            // The filtering, which a device runs on a worker thread, leaves the shown rows alone
            // (here filters run at once on the calling thread)
            Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
            filtering.setAccessible(true);
            // Calling it alone leaves the count at 3, because only publishing the results changes
            // the adapter.
            filtering.invoke(((TestRecyclerViewAdapter) songs.getAdapter()).getFilter(), "BREEZE");
            assertEquals(3, songs.getAdapter().getItemCount());
            EditText search = screen.findViewById(R.id.search_edittext_new);
            // Typing the same upper-case query narrows the shown rows to "Evening Breeze", so the
            // match ignores case.
            search.setText("BREEZE");
            assertTrue(AppHost.idleUntil(() -> texts(songs).equals(Arrays.asList("Evening Breeze")), 5000));
            // its row, bound before to the song in use, shows no check mark
            assertEquals(View.GONE, row(screen, 0, R.id.txt_chk_btn).getVisibility());
            // "hindi" matches every song through its language, so all three rows return.
            search.setText("hindi");
            assertTrue(AppHost.idleUntil(() -> texts(songs).size() == 3, 5000));
            search.setText("rain");
            assertTrue(AppHost.idleUntil(() -> texts(songs).isEmpty(), 5000));
            // Closing the search brings back the full three rows.
            screen.findViewById(R.id.btn_close_new).performClick();
            assertTrue(AppHost.idleUntil(() -> texts(songs).size() == 3, 5000));
        } finally {
            Utils.countinc = 30;
        }
    }

    private static selectAudioActivity open() {
        selectAudioActivity screen = Robolectric.buildActivity(selectAudioActivity.class).setup().get();
        // Fails the test if no song row appears within 20 s.
        assertTrue(AppHost.idleUntil(() -> !texts(screen.findViewById(R.id.recycler_albumMusic)).isEmpty(), 20000));
        return screen;
    }

    private static View row(selectAudioActivity screen, int position, int viewId) {
        RecyclerView songs = screen.findViewById(R.id.recycler_albumMusic);
        // Assumes the row at that position is laid out; a missing holder throws
        // NullPointerException.
        return songs.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** The first row's preview is set up: its spinner hides after the play flags are set. */
    private static boolean loaded(selectAudioActivity screen) {
        return row(screen, 0, R.id.progress_bar_play).getVisibility() == View.GONE;
    }

    /** The row titles (txt_music_name) of a list, in adapter order. */
    private static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Returns an empty list when the list has no adapter yet.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Holders not laid out are skipped, so the result can be shorter than the item count,
            // which the idleUntil checks rely on while rows appear.
            if (holder != null) {
                out.add(((TextView) holder.itemView.findViewById(R.id.txt_music_name)).getText().toString());
            }
        }
        return out;
    }

    /**
     * Reads titles from the model list rather than from views, so songs not laid out are counted
     * too.
     */
    private static List<String> names(List<jsonData> songs) {
        List<String> out = new ArrayList<>();
        songs.forEach(song -> out.add(song.getMusicList_Name()));
        return out;
    }
}
