/*
 * Runs the app from its launcher to its home screen under Robolectric, against the local server,
 * and reports what that screen shows. AppHost.start must come first, so that the app's URL pieces
 * already point at the server when it loads. The splash activity is then built, and the main
 * looper is run until it finishes. Its started intent is replayed into VideoMainActivity, whose
 * decor view is walked for visible texts and then drawn into a PNG. Native graphics mode is what
 * gives the drawing real pixels.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.SplashActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.VideoMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): starts the server replacement, runs the launcher under
 * Robolectric, follows it to the home screen, prints what the screen shows and saves a
 * screenshot of it as target/home.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Server replacement at " + AppHost.start().getBaseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishing is the sign that it has started the next screen; that intent is
        // taken from its shadow just below.
        AppHost.idleUntil(splash::isFinishing, 20000);
        Intent home = shadowOf(splash).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(VideoMainActivity.class, home).setup().get();
        View root = activity.getWindow().getDecorView();
        // More than eight texts is taken as the home screen having bound its data. The wait gives
        // up after 20 seconds without failing, so the printout may show a half-filled screen.
        AppHost.idleUntil(() -> texts(root).size() > 8, 20000);
        // The sleep lets work on other threads finish, and the idle then runs whatever they posted
        // to the main looper.
        Thread.sleep(1000);
        AppHost.idle();
        System.out.println("Home screen shows:");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out by setup and the idles.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The texts of the shown TextViews, in screen order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // A TextView with empty text falls through to the ViewGroup branch and adds nothing, since
        // a TextView is no ViewGroup. Other views are walked depth-first in child order, and an
        // invisible group hides all of its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
