/*
 * Opens on the splash layout and asks AppTimeHandler to load the app structure from the helper's
 * base URL. The callback it passes is the only step that leaves this screen.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.util.ExtraHelper;

/**
 * Launcher: fetches the app structure, then opens the home screen, also when the fetch fails.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Handed to loadAppStructure together with the base URL from ExtraHelper.
     */
    public static final String APP_STRUCTURE_PATH = "appstructure.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppTimeHandler.loadAppStructure(ExtraHelper.getHelper().getBaseUrl(), APP_STRUCTURE_PATH, () -> {
            // Runs when loading ends, so home opens whether appStructureBase was filled or not.
            startActivity(new Intent(SplashActivity.this, VideoMainActivity.class));
            // Finishing removes the splash from the back stack, so back from home leaves the app
            // instead of showing the splash again.
            finish();
        });
    }
}
