/*
 * Demo screen with a toolbar, an in-layout bottom sheet and a button that opens
 * BottomSheetFragment as a modal sheet. The in-layout sheet starts out unseen because its peek
 * height is 0, and one button toggles it between collapsed and fully expanded.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private BottomSheetBehavior mBottomSheetBehavior;
    private static final String TAG = MainActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bottomsheet);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // With a peek height of 0 the collapsed state shows nothing, so collapsed acts as closed.
        mBottomSheetBehavior.setPeekHeight(0);

        //setting callback
        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        findViewById(R.id.bottom_sheet_dialog).setOnClickListener(this);
        findViewById(R.id.bottom_sheet_dialog_fragment).setOnClickListener(this);

        findViewById(R.id.img_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bottom_sheet_dialog:
                //toggling state of bottom sheet
                mBottomSheetBehavior.setState(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
                break;

            case R.id.bottom_sheet_dialog_fragment:
                // Each tap creates a new fragment instance and shows it under the given tag
                // through the support fragment manager.
                BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
                bottomSheetFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                break;

            // The image view is registered for clicks, but its case does nothing.
            case R.id.img_view:
                break;
        }
    }


}
