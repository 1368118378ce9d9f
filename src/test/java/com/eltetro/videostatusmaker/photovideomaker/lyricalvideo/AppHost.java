package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.ActivityVideoView;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.util.ExtraHelper;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.util.Helper;

import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * The host's part for the start command and the tests: one server replacement per JVM, the app's
 * URL pieces pointed at it through their setters, and a main looper that is run until a condition
 * holds.
 */
public final class AppHost {

    /**
     * Shared by every test in the JVM; start() creates it only while it is still null, and every
     * later call reuses it.
     */
    private static AppServer server;

    private AppHost() {
    }

    /** Starts the server once and points the app at it; call before ApiClient loads. */
    public static synchronized AppServer start() {
        if (server == null) {
            try {
                // As on a device: Retrofit then delivers its callbacks on the main looper.
                System.setProperty("java.vm.name", "Dalvik");
                // Port 0 lets the system pick a free port, so the real one is read back from the
                // server below. The data folder is a relative path, so it resolves against the
                // working directory, and the command has to run from the project root.
                server = new AppServer(new File("stubs/appserver/data"), 0).start();
                server.setLatency(300);
            } catch (Exception e) {
                // Wrapped as unchecked so that start() needs no throws clause. On failure server
                // stays null, and the next call tries again.
                throw new IllegalStateException(e);
            }
        }
        // Runs on every call, not only when the server is made, so the pieces always carry the
        // current server's port.
        Helper helper = Helper.getHelper();
        helper.setAsdaddd("http");
        helper.setAsdaaddasda("");
        helper.setDasdada2(":" + server.getPort());
        helper.setGddefsd4("");
        ExtraHelper extraHelper = ExtraHelper.getHelper();
        extraHelper.setGfdgfgdf(":");
        extraHelper.setGddefsd3("");
        extraHelper.setAsderrf1("127.0.0.1");
        return server;
    }

    /** The template screen as a tap on the home grid opens it (the tap fills these statics). */
    public static ActivityVideoView openTemplate(int id) {
        // The id picks the files under the server's base URL: for example, id 2 gives
        // files/video/video_2.mp4 and files/zip/template_2.zip.
        Utils.videoUrl = server.getBaseUrl() + "files/video/video_" + id + ".mp4";
        Utils.videoAssert = server.getBaseUrl() + "files/zip/template_" + id + ".zip";
        Utils.newWidth = 360;
        Utils.newHeight = 640;
        // Reset to 0 so that the wait below ends only when this screen sets a new size. Otherwise
        // an earlier test's positive value would end it at once.
        Utils.videoAssert_size = 0;
        ActivityVideoView activity = Robolectric.buildActivity(ActivityVideoView.class).setup().get();
        if (!idleUntil(() -> Utils.videoAssert_size > 0, 5000)) {
            throw new AssertionError("the template's size did not arrive");
        }
        return activity;
    }

    /** Runs the main looper, a frame at a time, until the condition holds, at most timeoutMs. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline is in wall-clock time, because the answers come from real server threads
        // and not from the looper's simulated clock.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // A frame always runs before the first check, and the last check can come after the
            // deadline, so at least one frame runs.
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // idleFor only moves simulated time; this sleep gives network threads real time to
                // deliver.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as if it had timed out.
                return false;
            }
        }
    }

    /** Runs the main looper for one frame, so that posted frame callbacks (menus, layout) run. */
    public static void idle() {
        // 17 ms is about one frame at 60 Hz (1000 / 60 ≈ 16.7).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** FileProvider keeps its roots in a static cache, but each test has new storage directories: empty it. */
    public static void freshFileProvider() throws ReflectiveOperationException {
        // Looks up the private static field by its name. If androidx renames it, this throws
        // NoSuchFieldException.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The device's media library in a test: queries of this MediaStore URI answer these rows (values in the order of columns). */
    public static void mediaStore(android.net.Uri uri, String[] columns, Object[]... rows) {
        // Stored as {{columns}, rows}, so table[0][0] holds the names and table[1] the rows. A
        // second call with the same uri replaces the earlier rows. The map is static, so the rows
        // stay for later tests in the JVM.
        MediaStoreRows.tables.put(uri, new Object[][][]{{columns}, rows});
        org.robolectric.Robolectric.setupContentProvider(MediaStoreRows.class, android.provider.MediaStore.AUTHORITY);
    }

    /** Answers with the rows given to mediaStore, in the asked projection, whatever the selection. */
    public static class MediaStoreRows extends android.content.ContentProvider {
        static final java.util.Map<android.net.Uri, Object[][][]> tables = new java.util.HashMap<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // An unknown uri answers a table with the asked columns and no rows, so the cursor is
            // empty, not null.
            Object[][][] table = tables.getOrDefault(uri, new Object[][][]{{projection}, {}});
            java.util.List<Object> columns = java.util.Arrays.asList(table[0][0]);
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (Object[] row : table[1]) {
                // Every projected column must be among the columns given to mediaStore; otherwise
                // indexOf gives -1 and the row lookup throws. For example, columns {_id, title}
                // with row {5, "a"} and projection {title} give the row {"a"}.
                cursor.addRow(java.util.Arrays.stream(projection).map(c -> row[columns.indexOf(c)]).toArray());
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
