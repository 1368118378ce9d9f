/*
 * Checks MainActivity's two bottom-sheet buttons. One toggles the persistent sheet between
 * collapsed and expanded; the other shows a BottomSheetDialogFragment under a fixed tag, which is
 * removed once its sheet is hidden. The main looper is idled after each click so posted state
 * changes land before the asserts.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The bottom-sheet screen.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void toggleMovesTheSheetAndTheDialogSheetDismissesWhenHidden() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sheet state changes are posted, so the looper is drained before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());

        activity.findViewById(R.id.bottom_sheet_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        activity.findViewById(R.id.bottom_sheet_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());

        activity.findViewById(R.id.bottom_sheet_dialog_fragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        assertNotNull(fragment);
        // The dialog's own sheet view has the Material design_bottom_sheet id, and its behavior
        // drives the dialog.
        View sheet = ((BottomSheetDialogFragment) fragment).getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Hiding the sheet is expected to dismiss the fragment, so its tag no longer resolves.
        BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_HIDDEN);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment"));
    }
}
