/*
 * Builds a dialog whose only content is an indeterminate ProgressBar, with the title bar dropped
 * and the window made see-through.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner with no title or frame, shown while an interstitial loads.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        // The feature request has to come before setContentView, because Android throws once
        // content is added and a window feature is then requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
