/*
 * Shows the terms layout, with a link to the term_link of the loaded app structure and an accept
 * button. Accepting writes the acceptance flag and closes the screen, which returns to whatever
 * screen lies beneath it.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;

/**
 * The terms of use, shown over home until they are accepted; accepting stores the
 * mplt20/app_conditions flag that VideoMainActivity checks.
 */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        View link = findViewById(R.id.txt_terms_link);
        // The link is hidden when the structure never loaded or carries no term link.
        if (AppTimeHandler.appStructureBase == null || AppTimeHandler.appStructureBase.getTerm_link() == null) {
            link.setVisibility(View.GONE);
        }
        // The URL is opened by whichever app handles ACTION_VIEW for it.
        link.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppTimeHandler.appStructureBase.getTerm_link()))));
        findViewById(R.id.btn_accept).setOnClickListener(v -> {
            // apply() writes the flag in the background; the value in memory changes at once, so a
            // check made right after finish() already sees true.
            getSharedPreferences("mplt20", MODE_PRIVATE).edit().putBoolean("app_conditions", true).apply();
            finish();
        });
    }
}
