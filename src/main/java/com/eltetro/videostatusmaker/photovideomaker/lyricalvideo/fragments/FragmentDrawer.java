package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.fragments;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Holds the drawer header's two profile rows, which VideoMainActivity finds and toggles, and the
 * drawer item callback.
 */
public class FragmentDrawer {

    /**
     * These hold whichever header views were last assigned. The lint warning about static views is
     * suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static View rel_edit_profile;
    @SuppressLint("StaticFieldLeak")
    public static View rel_edit_profile_img;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
