/*
 * Drives the template screen (ActivityVideoView) against the local AppServer returned by
 * AppHost.start. Each test opens a template by id and clicks the screen's buttons. The first
 * checks preview playback. The others check the Create path: storage permission, a download that
 * resumes a partial zip, unzipping into Utils' static template fields, and opening
 * VideoPreviewActivity. Cancel must stop both the download and the unzip without opening anything,
 * and connectivity broadcasts must not start a second download. The static fields on
 * ActivityVideoView and Utils outlive each test, so tests reset the ones they wait on. Zips on
 * disk are written or altered by hand, so each step can be seen to reuse or replace them.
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.AppHost;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import appserver.AppServer;

// Template preview and template download, with the rules they rest on.
@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    /**
     * Order matters: it is compared with assertArrayEquals against the permissions the activity
     * requested, and the same array is granted and answered with.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private AppServer server;

    @Before
    public void setUp() {
        // Kept so that the last test can build URLs on the same server with getBaseUrl.
        server = AppHost.start();
        // As on a device, the connectivity state is a sticky broadcast
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static byte[] serverZip(int id) throws Exception {
        // This path is where AppServer's short constructor puts its media, relative to the working
        // directory. Reading the served file lets the tests compare the downloaded bytes with it
        // exactly.
        return Files.readAllBytes(new File("target/server-media/zip/template_" + id + ".zip").toPath());
    }

    private static String next(ActivityVideoView activity) {
        // getNextStartedActivity consumes the intent, so two calls in a row give the next one and
        // then null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void templatePlaysPausesAndBackCloses() {
        ActivityVideoView activity = AppHost.openTemplate(1);
        // The player is loaded from Utils.videoUrl, the static path the template screen filled in
        // when it opened.
        assertEquals(Uri.parse(Utils.videoUrl), activity.simpleExoPlayer.getCurrentMediaItem().playbackProperties.uri);
        assertSame(activity.simpleExoPlayer, activity.playerView.getPlayer());
        assertTrue(activity.simpleExoPlayer.getPlayWhenReady());

        // The same button both pauses and resumes; the play icon shows only while the player is
        // paused.
        activity.findViewById(R.id.bt_full_player).performClick();
        assertFalse(activity.simpleExoPlayer.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
        activity.findViewById(R.id.bt_full_player).performClick();
        assertTrue(activity.simpleExoPlayer.getPlayWhenReady());

        activity.findViewById(R.id.ib_icon_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createAsksForStorageResumesThePartialZipAndOpensTheEditor() throws Exception {
        ActivityVideoView activity = AppHost.openTemplate(2);
        byte[] full = serverZip(2);
        File zip = new File(Utils.getDataDirectoryPath(activity) + "template_2.zip");
        // The first 5000 bytes stand for a download that stopped part way.
        byte[] part = Arrays.copyOf(full, 5000);
        // A mark in the first entry's time field: it stays only if the download resumes after it
        part[10] ^= 1;
        Files.write(zip.toPath(), part);

        activity.findViewById(R.id.create_button).performClick();
        // Robolectric records the permission request and also reports it as a started activity
        // with ACTION_REQUEST_PERMISSIONS, which the next line consumes.
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // The dialog must not appear while permission is still pending.
        assertFalse(ActivityVideoView.downloadDialog.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Robolectric does not deliver a permission result by itself, so it is delivered here by
        // hand, with request code 0.
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ActivityVideoView.downloadDialog.isShowing());
        assertEquals(activity.getString(R.string.download_title), ActivityVideoView.txt_download_view.getText().toString());

        // peek leaves the intent in place so that next() below can still read and consume it.
        assertTrue(AppHost.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 15000));
        assertEquals(VideoPreviewActivity.class.getName(), next(activity));
        assertEquals(100, ActivityVideoView.downloadProgress.getProgress());
        // counted over the whole file, with the part that was on disk
        assertEquals(100, ActivityVideoView.progress);
        assertFalse(ActivityVideoView.downloadDialog.isShowing());
        byte[] got = Files.readAllBytes(zip.toPath());
        assertEquals(full.length, got.length);
        // If the whole file had been fetched again from byte 0, this byte would match the server's
        // copy and not the flipped one; keeping the flip shows the transfer resumed at byte 5000.
        assertEquals(part[10], got[10]);
        assertArrayEquals(Arrays.copyOfRange(full, 11, full.length), Arrays.copyOfRange(got, 11, got.length));
        // Unzipped: the template video, the four slot images and python.json
        assertTrue(new File(Utils.videoUrl).isFile());
        // Four slots, one for each of img1.jpg to img4.jpg in the template zip.
        assertEquals(4, Utils.imageArray_Temp.size());
        assertTrue(Utils.pythonFilePath.endsWith("template_2/python.json"));

        // Once the zip is whole, a network change starts nothing
        AsyncTask<?, ?, ?> task = activity.downloadFileTask;
        Object slots = Utils.imageArray;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        // Same task, closed dialog and same imageArray object: the broadcast started neither a new
        // download nor a new unzip.
        assertSame(task, activity.downloadFileTask);
        assertFalse(ActivityVideoView.downloadDialog.isShowing());
        assertSame(slots, Utils.imageArray);
    }

    @Test
    public void cancelStopsTheTransferKeepsItsPartAndNothingFollowsAlsoWhilePreparingFiles() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityVideoView activity = AppHost.openTemplate(3);
        byte[] full = serverZip(3);
        // A server that sends the first 5000 bytes, and the rest once the test lets it
        CountDownLatch rest = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", exchange -> {
            // The full length is announced, so the client sees a response that is short of its
            // Content-Length until the latch opens.
            exchange.sendResponseHeaders(200, full.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(full, 0, 5000);
                out.flush();
                rest.await(10, TimeUnit.SECONDS);
                out.write(full, 5000, full.length - 5000);
            } catch (InterruptedException e) {
                exchange.close();
            }
        });
        slow.start();
        // Points the download at this slow server instead of the template's own zip URL.
        Utils.videoAssert = "http://127.0.0.1:" + slow.getAddress().getPort() + "/template_3.zip";
        // Reset because progress is static and the previous test can leave it at 100, which would
        // make the wait below pass at once.
        ActivityVideoView.progress = 0;
        activity.findViewById(R.id.create_button).performClick();
        assertTrue(ActivityVideoView.downloadDialog.isShowing());
        AsyncTask<?, ?, ?> task = activity.downloadFileTask;
        assertTrue(AppHost.idleUntil(() -> ActivityVideoView.progress > 0, 10000));

        // Cancel comes before the latch opens, so the cancelled task is still mid-transfer when it
        // stops.
        ActivityVideoView.downloadDialog.findViewById(R.id.btn_cancel).performClick();
        // Releasing the handler lets its thread finish, so that stop below does not wait on it.
        rest.countDown();
        assertFalse(ActivityVideoView.downloadDialog.isShowing());
        assertTrue(AppHost.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED, 10000));
        slow.stop(0);
        AppHost.idle();
        assertNull(next(activity));
        File zip = new File(Utils.getDataDirectoryPath(activity) + "template_3.zip");
        // Only the part received before Cancel is kept on disk: the 5000 bytes sent before the
        // latch.
        assertEquals(5000, zip.length());
        // The receiver is gone: a later network change starts no download
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        assertSame(task, activity.downloadFileTask);
        assertFalse(ActivityVideoView.downloadDialog.isShowing());

        // With the whole zip on disk, Create prepares the files at once; Cancel there opens nothing
        Files.write(zip.toPath(), full);
        activity.findViewById(R.id.create_button).performClick();
        assertEquals(activity.getString(R.string.unzip_title), ActivityVideoView.txt_download_view.getText().toString());
        ActivityVideoView.downloadDialog.findViewById(R.id.btn_cancel).performClick();
        // unzipTask is waited on until FINISHED, so a late activity start after Cancel would be
        // caught by next() below.
        assertTrue(AppHost.idleUntil(() -> activity.unzipTask.getStatus() == AsyncTask.Status.FINISHED, 10000));
        AppHost.idle();
        assertNull(next(activity));
    }

    @Test
    public void aZipOfTheServersSizeIsNotFetchedAgainAndFourEntriesOrFewerAreMissingResources() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityVideoView activity = AppHost.openTemplate(4);
        String dir = Utils.getDataDirectoryPath(activity);
        byte[] full = serverZip(4);
        full[10] ^= 1;
        Files.write(new File(dir + "template_4.zip").toPath(), full);
        activity.findViewById(R.id.create_button).performClick();
        // The unzip title, not the download one, shows the size match alone made the app skip the
        // download.
        assertEquals(activity.getString(R.string.unzip_title), ActivityVideoView.txt_download_view.getText().toString());
        assertTrue(AppHost.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        assertEquals(VideoPreviewActivity.class.getName(), next(activity));
        assertArrayEquals(full, Files.readAllBytes(new File(dir + "template_4.zip").toPath()));

        // Two passes: four entries (output.mp4, python.json, img1, img2) and five (adding img3),
        // each entry one byte long.
        for (int entries = 4; entries <= 5; entries++) {
            Utils.videoAssert = server.getBaseUrl() + "files/zip/short_" + entries + ".zip";
            File zip = new File(dir + "short_" + entries + ".zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                for (String name : Arrays.asList("output.mp4", "python.json", "img1.jpg", "img2.jpg", "img3.jpg").subList(0, entries)) {
                    out.putNextEntry(new ZipEntry(name));
                    out.write(1);
                }
            }
            // Runs the unzip step directly on the hand-made zip, with no download before it.
            new ActivityVideoView.GetDataZipAsync().execute();
            assertTrue(AppHost.idleUntil(() -> !ActivityVideoView.downloadDialog.isShowing(), 10000));
            if (entries == 4) {
                // With four entries the zip is treated as incomplete: a toast, the zip deleted and
                // nothing opened. With five it is kept and the preview opens.
                assertEquals("Some Resources are Missing,Please Redownload", ShadowToast.getTextOfLatestToast());
                assertFalse(zip.exists());
                assertNull(next(activity));
            } else {
                assertTrue(zip.exists());
                assertEquals(VideoPreviewActivity.class.getName(), next(activity));
            }
        }
    }
}
