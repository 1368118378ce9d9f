package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.util.ExtraHelper;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.util.Helper;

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

    private static AppServer server;

    private AppHost() {
    }

    /** Starts the server once and points the app at it; call before ApiClient loads. */
    public static synchronized AppServer start() {
        if (server == null) {
            try {
                // As on a device: Retrofit then delivers its callbacks on the main looper.
                System.setProperty("java.vm.name", "Dalvik");
                server = new AppServer(new File("stubs/appserver/data"), 0).start();
                server.setLatency(300);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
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

    /** Runs the main looper, a frame at a time, until the condition holds, at most timeoutMs. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper for one frame, so that posted frame callbacks (menus, layout) run. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }
}
