/*
 * Runs the app's first start under Robolectric, in two tests. In the first, the splash fills the
 * static AppTimeHandler.appStructureBase and opens the home screen. That home screen sends the
 * user to the terms screen until the terms are accepted, and a later home screen does not. In the
 * second, a structure with live_status false makes the home screen show only a dialog that no
 * button closes. Because appStructureBase is static and shared by every test in the process, it is
 * cleared before and after each test.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.AppHost;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.datamodel.AppStructureBase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// The start.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppHost.start();
        // Cleared so that the splash test starts with no structure and the blocking test sees only
        // the one it sets itself.
        AppTimeHandler.appStructureBase = null;
    }

    @After
    public void tearDown() {
        // no later test should meet a structure that blocks the app
        AppTimeHandler.appStructureBase = null;
    }

    @Test
    public void splashLoadsTheStructureOpensHomeAndTheTermsShowUntilAccepted() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishing marks the end of its loading. idleUntil gives false if that does
        // not happen within the limit, so the test fails here rather than on a null structure
        // below.
        assertTrue(AppHost.idleUntil(splash::isFinishing, 20000));
        assertTrue(AppTimeHandler.appStructureBase.isLive_status());
        // This value and live_status above come from the structure the splash loaded, not from
        // anything this test sets.
        assertEquals(30000, AppTimeHandler.appStructureBase.getAmb_diff_sec());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(VideoMainActivity.class.getName(), home.getComponent().getClassName());

        VideoMainActivity main = Robolectric.buildActivity(VideoMainActivity.class, home).setup().get();
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        TermsActivity termsActivity = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
        // Accepting the terms finishes the terms screen and stores the choice, as the next two
        // assertions check.
        termsActivity.findViewById(R.id.btn_accept).performClick();
        assertTrue(termsActivity.isFinishing());
        // Acceptance is kept in the private preferences file "mplt20" under "app_conditions"; the
        // home screen built next reads it from there.
        assertTrue(main.getSharedPreferences("mplt20", Context.MODE_PRIVATE).getBoolean("app_conditions", false));

        VideoMainActivity again = Robolectric.buildActivity(VideoMainActivity.class, home).setup().get();
        // No terms screen this time, because of the flag stored above; the same intent as the
        // first home screen is reused so that only that flag differs.
        assertNull(shadowOf(again).getNextStartedActivity());
        // let both homes finish loading before the next test
        AppHost.idleUntil(() -> main.home_frg_adapter != null && again.home_frg_adapter != null, 20000);
    }

    @Test
    public void withLiveStatusFalseHomeShowsOnlyTheBlockingDialog() {
        // Only live_status, the dialog text and the link are given. Every other field keeps
        // whatever AppStructureBase has when Gson leaves it unset.
        AppTimeHandler.appStructureBase = new Gson().fromJson("{\"live_status\":false,"
                + "\"update_dialouge_text\":\"A new version is available.\","
                + "\"extra_app_link\":\"https://www.example.com/extra-app\"}", AppStructureBase.class);
        VideoMainActivity main = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts an activity whose data is extra_app_link, exactly as given in
        // the JSON.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals("https://www.example.com/extra-app", link.getDataString());
        // The dialog is still showing after the click, so the app stays blocked, and no second
        // activity was started behind it.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
