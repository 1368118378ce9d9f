/*
 * Shows the how-to layout, and its single button closes the screen.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;

/**
 * How to use: the steps of making a video.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Finishing goes back to the screen that opened this one.
        findViewById(R.id.btn_got_it).setOnClickListener(v -> finish());
    }
}
