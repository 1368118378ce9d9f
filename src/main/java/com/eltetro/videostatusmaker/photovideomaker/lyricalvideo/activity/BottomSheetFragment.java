/*
 * Shows the fragment_bottom_sheet layout in a bottom sheet dialog, and dismisses the fragment when
 * the sheet is dragged into its hidden state by attaching a callback to the sheet's
 * BottomSheetBehavior in setupDialog.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;

public class BottomSheetFragment extends BottomSheetDialogFragment {

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Dismissing on the hidden state removes the dialog, so it does not stay open with
            // nothing visible. Other states need no action.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {

        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet, null);
        dialog.setContentView(contentView);

        // The parent of the inflated view is the sheet container whose CoordinatorLayout params
        // hold the behavior. That parent only exists after setContentView, so this step must come
        // after it.
        CoordinatorLayout.LayoutParams layoutParams = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams());
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The instanceof check also fails on null, so the callback is attached only to a real
        // BottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

    }
}
