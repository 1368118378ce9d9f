/*
 * Drives the home screen in Robolectric against the local test server that AppHost starts. It
 * covers the offline panel and Try again, paging of the template grid on scroll, category tiles
 * opening their list screen, the four sort orders, the drawer items and the back-button sequence.
 * setUp resets the server to answer normally, clears the cached app structure and marks the terms
 * as accepted, so each test starts as a returning user with no remote config. Each step follows
 * one pattern: act, pump the main looper with AppHost.idle or idleUntil until the views settle,
 * then read the texts of the bound RecyclerView rows.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.AppHost;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.datamodel.AppStructureBase;
import com.google.gson.Gson;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

// Home, sort, drawer items and back.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class HomeScreenTest {

    /**
     * Titles of the first page the server returns, in its default order. The sort test checks
     * Latest and Oldest as rearrangements of these four, and Random against the same set.
     */
    private static final List<String> PAGE_1 = Arrays.asList("Rose Garden", "Heart Beats", "Forever Yours", "Moonlight Love");

    @Before
    public void setUp() {
        // Failure 0 is the normal, answering state. Tests that need failed requests switch it to
        // -1 and back to 0 before retrying.
        AppHost.start().setFailure(0);
        // as the launcher leaves it when the server was unreachable at the start
        AppTimeHandler.appStructureBase = null;
        // terms already accepted
        RuntimeEnvironment.getApplication().getSharedPreferences("mplt20", Context.MODE_PRIVATE).edit().putBoolean("app_conditions", true).apply();
    }

    @Test
    public void homeShowsNoInternetThenLoadsCategoriesAndPagesOnTryAgainAndScrolling() {
        // The app starts offline, so the no-internet panel replaces the frame layout. The network
        // is switched on before Try again so that the retry finds a connection.
        setConnected(false);
        VideoMainActivity home = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        View noInternet = home.findViewById(R.id.layout_no_internet);
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.frameLayout).getVisibility());

        setConnected(true);
        noInternet.findViewById(R.id.cv_try_again).performClick();
        RecyclerView grid = home.findViewById(R.id.rv_allstories);
        // The first page holds four templates; idleUntil keeps pumping until all four rows are
        // bound, or gives up at the timeout.
        assertTrue(AppHost.idleUntil(() -> titles(grid).size() == 4, 20000));
        assertEquals(PAGE_1, titles(grid));
        assertEquals(View.GONE, noInternet.getVisibility());
        RecyclerView categories = home.findViewById(R.id.rv);
        // The categories come from the same load that filled the grid, in server order.
        assertEquals(Arrays.asList("Love", "Birthday", "Festival"), texts(categories, R.id.txt_video_name));
        // The grid read its ad spacing (none) when its class loaded; native rows turned on with
        // position 0 still add none
        AppTimeHandler.appStructureBase = new Gson().fromJson("{\"live_status\":true,\"google_native_on_mainscrn_video\":1,"
                + "\"fb_native_on_mainscrn_video\":1}", AppStructureBase.class);
        // Rebinding after the ad config is set checks that the grid still lists only the four
        // templates, with no ad rows inserted among them.
        grid.getAdapter().notifyDataSetChanged();
        AppHost.idle();
        assertEquals(PAGE_1, titles(grid));

        NestedScrollView scroller = home.findViewById(R.id.nestedscroll);
        // Scrolling to the full height of the scroll view's child reaches the bottom and triggers
        // the next page. Page 2 adds three templates for seven in all, and the first four keep
        // their places.
        scroller.scrollTo(0, scroller.getChildAt(0).getHeight());
        assertTrue(AppHost.idleUntil(() -> titles(grid).size() == 7, 20000));
        assertEquals(PAGE_1, titles(grid).subList(0, 4));

        // the empty category, and a full one (whose grid is the other adapter)
        categories.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_vidcat).performClick();
        // The Festival tile at position 2 has no templates, so its list screen is expected to end
        // on the no-data text.
        Intent festival = shadowOf(home).getNextStartedActivity();
        RecentStoryView_UserWise list = Robolectric.buildActivity(RecentStoryView_UserWise.class, festival).setup().get();
        assertTrue(AppHost.idleUntil(() -> list.findViewById(R.id.txtno_data).getVisibility() == View.VISIBLE, 20000));
        list.finish();
        categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_vidcat).performClick();
        RecentStoryView_UserWise love = Robolectric.buildActivity(RecentStoryView_UserWise.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView loveGrid = love.findViewById(R.id.rv_allstories);
        assertTrue(AppHost.idleUntil(() -> !titles(loveGrid).isEmpty(), 20000));
        assertTrue(titles(loveGrid).contains("Rose Garden"));
        love.finish();

        // more categories than gradients: the 13th tile takes the first one again
        for (int i = 0; i < 10; i++) {
            // Each pass appends one of the first three names, taking the list from 3 to 13
            // entries. Index k from 3 up repeats get(k % 3), so index 12 gets 12 % 3 = 0, which is
            // Love.
            Utils.strarr_language3.add(Utils.strarr_language3.get(i % 3));
        }
        categories.getAdapter().notifyDataSetChanged();
        // findViewHolderForAdapterPosition returns only bound holders, so the row is scrolled into
        // view before it is read.
        categories.scrollToPosition(12);
        AppHost.idle();
        assertEquals("Love", ((TextView) categories.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.txt_video_name)).getText().toString());
    }

    @Test
    public void aFailedCategoryOrPageRequestIsAskedForAgain() {
        setConnected(true);
        // With failure -1 the launch requests fail, and the test waits for the no-internet panel
        // rather than the grid.
        AppHost.start().setFailure(-1);
        VideoMainActivity home = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        View noInternet = home.findViewById(R.id.layout_no_internet);
        assertTrue(AppHost.idleUntil(() -> noInternet.getVisibility() == View.VISIBLE, 10000));
        AppHost.start().setFailure(0);
        noInternet.findViewById(R.id.cv_try_again).performClick();
        RecyclerView grid = home.findViewById(R.id.rv_allstories);
        assertTrue(AppHost.idleUntil(() -> titles(grid).size() == 4, 20000));

        // a next page that fails stops its spinner, and the next scroll to the bottom asks again
        AppHost.start().setFailure(-1);
        NestedScrollView scroller = home.findViewById(R.id.nestedscroll);
        View spinner = home.findViewById(R.id.main_progress);
        scroller.scrollTo(0, scroller.getChildAt(0).getHeight());
        // The spinner is shown as soon as the bottom is reached, before any response comes back,
        // so it is asserted without idling.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertTrue(AppHost.idleUntil(() -> spinner.getVisibility() == View.GONE, 10000));
        AppHost.start().setFailure(0);
        // Scrolling back to the top first makes the second scroll a new arrival at the bottom,
        // which asks for page 2 again; this time it loads and the grid reaches seven.
        scroller.scrollTo(0, 0);
        scroller.scrollTo(0, scroller.getChildAt(0).getHeight());
        assertTrue(AppHost.idleUntil(() -> titles(grid).size() == 7, 20000));
    }

    @Test
    public void eachSortOrderReordersTheGrid() {
        VideoMainActivity home = loadedHome();
        RecyclerView grid = home.findViewById(R.id.rv_allstories);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(home.findViewById(R.id.bottom_sheet));

        sort(home, R.id.radio_Popular);
        // Popular is checked through the view counts, which must not increase from row to row; the
        // list goes into the failure message.
        List<String> views = texts(grid, R.id.txt_view);
        for (int i = 1; i < views.size(); i++) {
            assertTrue(views.toString(), Integer.parseInt(views.get(i - 1)) >= Integer.parseInt(views.get(i)));
        }
        // Choosing an order also hides the sheet.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        sort(home, R.id.radio_Latest);
        assertEquals(Arrays.asList("Moonlight Love", "Heart Beats", "Rose Garden", "Forever Yours"), titles(grid));
        sort(home, R.id.radio_oldest);
        assertEquals(Arrays.asList("Forever Yours", "Rose Garden", "Heart Beats", "Moonlight Love"), titles(grid));
        sort(home, R.id.radio_Random);
        // Random can give any order, so only the set of titles is compared.
        assertEquals(new HashSet<>(PAGE_1), new HashSet<>(titles(grid)));
    }

    @Test
    public void drawerItemsOpenWhatTheyName() {
        VideoMainActivity home = loadedHome();
        // Each drawer item is fired through the menu, and the intent it started is read back from
        // the shadow.
        Intent intent = pick(home, R.id.howtouse);
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        // Building the welcome screen from this intent checks that the intent can launch it.
        Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        assertEquals(Saved_StoryActivity.class.getName(), pick(home, R.id.mycreation).getComponent().getClassName());
        assertEquals(FavoriteActivity.class.getName(), pick(home, R.id.favourite).getComponent().getClassName());
        intent = pick(home, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        // Share wraps an ACTION_SEND intent inside a chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("https", pick(home, R.id.policy).getData().getScheme());
        assertEquals("mailto", pick(home, R.id.feedback).getData().getScheme());
        // A rating of 4 leads to a mail intent and 4.5 to the store page, so the cut-off lies
        // between these two values.
        assertEquals("mailto", rate(home, 4.0f).getData().getScheme());
        assertEquals("play.google.com", rate(home, 4.5f).getData().getHost());
        // Update starts no activity at all.
        assertNull(pick(home, R.id.update));
    }

    @Test
    public void backClosesTheDrawerThenShowsTheRatingDialogThenLeaves() {
        VideoMainActivity home = loadedHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        home.onBackPressed();
        // frames are drawn, as on a screen, so that the drawer slides shut
        View root = home.getWindow().getDecorView();
        // Drawing the decor view into an off-screen bitmap on each poll runs the frames that move
        // the closing drawer.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        assertTrue(AppHost.idleUntil(() -> {
            root.draw(canvas);
            return !drawer.isDrawerOpen(Gravity.START);
        }, 5000));
        // The first back only closed the drawer.
        assertFalse(home.isFinishing());

        // The second back shows the rating dialog instead of leaving.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.dialog_ratingbar) != null);
        assertFalse(home.isFinishing());
        dialog.dismiss();

        // With the dialog dismissed, the third back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Online launch that waits for the four-template first page, the common starting point of the
     * sort, drawer and back tests.
     */
    private static VideoMainActivity loadedHome() {
        setConnected(true);
        VideoMainActivity home = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        assertTrue(AppHost.idleUntil(() -> titles(home.findViewById(R.id.rv_allstories)).size() == 4, 20000));
        return home;
    }

    /**
     * Opens the sort sheet through the sorting menu item, checks it expanded, then clicks the
     * radio button for the order. The second idle runs anything posted during the first, so the
     * grid is rebound before it is read.
     */
    private static void sort(VideoMainActivity home, int radioId) {
        shadowOf(home).clickMenuItem(R.id.sorting);
        AppHost.idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(home.findViewById(R.id.bottom_sheet)).getState());
        ((RadioButton) home.findViewById(radioId)).performClick();
        AppHost.idle();
        AppHost.idle();
    }

    /** Picks a drawer item and returns the intent it started, if any. */
    private static Intent pick(VideoMainActivity home, int itemId) {
        // performIdentifierAction runs the item as a user tap would, through the NavigationView's
        // listener.
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        AppHost.idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Rate us starts no activity; it opens a dialog whose rating bar is set before Submit is
     * pressed. The returned intent is whatever Submit started.
     */
    private static Intent rate(VideoMainActivity home, float rating) {
        assertNull(pick(home, R.id.rateus));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_ratingbar)).setRating(rating);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        return shadowOf(home).getNextStartedActivity();
    }

    private static List<String> titles(RecyclerView grid) {
        // Reads the title view of each bound row of a template grid.
        return texts(grid, R.id.txt_Video_title);
    }

    /** The texts of the given view in each bound row, in adapter order. */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        // A grid with no adapter yet gives an empty list rather than failing.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Rows not bound, such as those off screen, are skipped, so the list holds only what
            // is on screen.
            if (holder != null) {
                out.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
            }
        }
        return out;
    }

    private static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a Wi-Fi network info as the active one, connected or disconnected, on the shadow
        // ConnectivityManager that the app reads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
