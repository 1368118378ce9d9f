/*
 * Robolectric tests of where the app shows ads and how ad rows sit in its video grids. Each test
 * swaps AppTimeHandler.appStructureBase for a structure read from the catalogue file with its ad
 * flags switched, then checks the banners, the ad gate on a category tap with its timestamps in
 * the shareddiff preferences, and the adapters' ad-row positions and video mapping. The After
 * method puts back the catalogue's structure unchanged, because structure(0) sets every zero flag
 * to zero again.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.ActivityVideoView;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.RecentStoryView_UserWise;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.VideoMainActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.Categoriesvideolistadapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapterVideoList;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.datamodel.AppStructureBase;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The ads through their stand-ins, and the grid's ad rows.
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        // The server is started so the screens' loads have something to answer them.
        AppHost.start();
    }

    @After
    public void serversStructure() throws IOException {
        AppTimeHandler.appStructureBase = structure(0);
    }

    @Test
    public void homeShowsItsBannerByTheFlagsAndNoFillNeverBlocksTheCategoryGate() throws IOException {
        // Every ad flag on except the Facebook native banner, so home's banner is an AdView.
        AppTimeHandler.appStructureBase = structure(1, "fb_native_banner_on_mainscreen");
        VideoMainActivity home = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        FrameLayout banner = home.findViewById(R.id.adViewAdaptiveBanner);
        assertEquals(View.VISIBLE, home.findViewById(R.id.adrelative).getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        RecyclerView tiles = home.findViewById(R.id.rv);
        // The result is not asserted; the tile lookup just below needs the tiles laid out.
        AppHost.idleUntil(() -> tiles.getChildCount() == 3 && home.home_frg_adapter != null, 20000);
        View tile = tiles.getChildAt(0).findViewById(R.id.img_vidcat);
        SharedPreferences gaps = home.getSharedPreferences("shareddiff", Context.MODE_PRIVATE);
        // Each call takes one queued start intent off the queue, so the loop empties it and later
        // checks see only what the taps start.
        while (started(home) != null) {
            // the terms screen of a first run
        }

        // Past the AdMob gap with no ad loaded: the category opens at once and the gap restarts
        tile.performClick();
        assertEquals(RecentStoryView_UserWise.class.getName(), started(home));
        // The tap stamped the AdMob gap time with the current time.
        long ambTime = gaps.getLong("sptimediff", 0);
        assertTrue(System.currentTimeMillis() - ambTime < 10000);
        // Inside it the Facebook interstitial is asked for behind the blocking dialog; no fill
        // opens the category and closes the dialog
        tile.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(started(home));
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertEquals(RecentStoryView_UserWise.class.getName(), started(home));
        assertTrue(System.currentTimeMillis() - gaps.getLong("fbsptimediff", 0) < 10000);
        // The Facebook path left the AdMob stamp untouched.
        assertEquals(ambTime, gaps.getLong("sptimediff", 0));
        // Inside both gaps it opens at once, without the dialog
        tile.performClick();
        assertEquals(RecentStoryView_UserWise.class.getName(), started(home));
        // The same dialog as before: no new one was shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The category screen's banner follows its own flag
        AppTimeHandler.appStructureBase = structure(0, "google_native_banner_on_search_and_categories_activity");
        // structure(0, name) turns only that flag on, so only this screen's Google banner shows.
        RecentStoryView_UserWise category = Robolectric.buildActivity(RecentStoryView_UserWise.class).setup().get();
        assertEquals(View.VISIBLE, category.findViewById(R.id.adrelative).getVisibility());
        assertTrue(((FrameLayout) category.findViewById(R.id.adViewAdaptiveBanner)).getChildAt(0) instanceof AdView);
        // Waits for the category's load to end before finishing it.
        AppHost.idleUntil(() -> category.findViewById(R.id.main_progress).getVisibility() != View.VISIBLE, 20000);
        category.finish();

        AppTimeHandler.appStructureBase = structure(0);
        VideoMainActivity plain = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.adrelative).getVisibility());
        // let it finish loading before the next test
        AppHost.idleUntil(() -> plain.home_frg_adapter != null, 20000);
    }

    @Test
    public void theGridAddsAnAdRowAfterEachFullBlockAndATapOpensTheVideoBehindTheAds() throws IOException {
        // The catalogue's position is 5 for both networks; a list only as long as that gets none
        AppTimeHandler.appStructureBase = structure(1, "fb_native_on_mainscrn_video");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.activity = host;
        // The adapters read Utils.activity and Utils.densityDpi, so both are set before the
        // adapters are built.
        Utils.densityDpi = 160;
        TestRecyclerViewAdapterVideoList adapter = new TestRecyclerViewAdapterVideoList(host);
        assertEquals(Arrays.asList(), adRows(adapter, videos(5)));
        // Ads fall on every fifth adapter index but never last: 6 videos give an ad at 5, and 12
        // give 5 and 10.
        assertEquals(Arrays.asList(5), adRows(adapter, videos(6)));
        assertEquals(Arrays.asList(5, 10), adRows(adapter, videos(12)));
        // 14 videos: index 15 is an ad and index 16 holds video 13, 17 rows in all.
        assertEquals(Arrays.asList(5, 10, 15), adRows(adapter, videos(14)));
        AppTimeHandler.appStructureBase = structure(1, "google_native_on_mainscrn_video");
        assertEquals(Arrays.asList(5, 10), adRows(adapter, videos(12)));
        // the category screen's grid counts its rows the same way
        Categoriesvideolistadapter categoryAdapter = new Categoriesvideolistadapter(host);
        categoryAdapter.setVideoStatus_List(videos(14), host);
        assertEquals(Arrays.asList(5, 10, 15), adRows(categoryAdapter, 14));
        AppTimeHandler.appStructureBase = structure(0);
        assertEquals(Arrays.asList(), adRows(adapter, videos(12)));
        // both kinds on the same slots: one ad a slot
        AppTimeHandler.appStructureBase = structure(1);
        assertEquals(Arrays.asList(5, 10), adRows(adapter, videos(12)));
        assertEquals(Arrays.asList(5, 10, 15), adRows(categoryAdapter, 14));

        AppTimeHandler.appStructureBase = structure(1, "fb_native_on_mainscrn_video");
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new LinearLayoutManager(host));
        adapter.setVideoStatus_List(videos(12), host);
        grid.setAdapter(adapter);
        // 20000 pixels of height lay out all 14 rows, so getChildAt(i) is adapter position i.
        host.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20000));
        AppHost.idleUntil(() -> grid.getChildCount() == 14, 5000);
        assertEquals(View.GONE, grid.getChildAt(10).findViewById(R.id.fullreeee).getVisibility());
        View row = grid.getChildAt(11);
        // 12 videos: indices 0 to 4 hold videos 0 to 4, 5 is an ad, 6 to 9 hold videos 5 to 8, 10
        // is an ad, and 11 to 13 hold videos 9 to 11.
        assertEquals("Video 9", ((TextView) row.findViewById(R.id.txt_Video_title)).getText().toString());
        row.findViewById(R.id.image_thumbnail).performClick();
        // Position 11 minus the two ad rows before it is video 9, for both the id and the
        // position.
        assertEquals(9, Utils.videoId);
        assertEquals(9, Utils.videoId_pos);
        assertEquals(ActivityVideoView.class.getName(), started(host));
        // A like on the last row, signed out, keeps that row's video for after the sign-in
        Utils.shrd_name = "";
        Utils.shrd_email = "";
        grid.getChildAt(13).findViewById(R.id.img_like).performClick();
        // Row 13 minus 2 ads is video 11; its id is kept statically for after the sign-in.
        assertEquals(11, TestRecyclerViewAdapterVideoList.videoList_id);
        // A rebind without a new list (as sorting does) binds the same videos to the same rows
        adapter.notifyDataSetChanged();
        AppHost.idle();
        assertEquals("Video 0", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_Video_title)).getText().toString());
        assertEquals("Video 9", ((TextView) grid.getChildAt(11).findViewById(R.id.txt_Video_title)).getText().toString());
        // with both kinds on the same slots the last row still holds the last video
        AppTimeHandler.appStructureBase = structure(1);
        adapter.notifyDataSetChanged();
        AppHost.idle();
        grid.getChildAt(13).findViewById(R.id.image_thumbnail).performClick();
        // Two ads before row 13 again, so it is still video 11.
        assertEquals(11, Utils.videoId);
    }

    /** The catalogue's app structure with every 0/1 ad flag at flag, and the named ones at the other value. */
    private static AppStructureBase structure(int flag, String... others) throws IOException {
        // Only numeric values of 0 are switched; nonzero numbers such as the ad positions keep
        // their values.
        JsonObject json;
        try (FileReader reader = new FileReader("stubs/appserver/data/catalogue.json")) {
            json = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("appStructure");
        }
        for (String key : json.keySet()) {
            if (json.get(key).isJsonPrimitive() && json.get(key).getAsJsonPrimitive().isNumber() && json.get(key).getAsInt() == 0) {
                json.addProperty(key, flag);
            }
        }
        for (String key : others) {
            // Named keys get the opposite of flag, so structure(1, "x") is everything on except x.
            json.addProperty(key, 1 - flag);
        }
        return new Gson().fromJson(json, AppStructureBase.class);
    }

    private static ArrayList<jsonData> videos(int count) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject row = new JsonObject();
            // Built through Gson as server JSON would fill jsonData; id i matches the name "Video
            // i".
            row.addProperty("videoList_id", i);
            row.addProperty("videoList_Name", "Video " + i);
            row.addProperty("isLike", "false");
            row.addProperty("isFavourite", "false");
            rows.add(row);
        }
        return new Gson().fromJson(rows, new TypeToken<ArrayList<jsonData>>() {
        }.getType());
    }

    /** The rows the adapter makes ad rows for the given videos (checking that every video has a row). */
    private static List<Integer> adRows(TestRecyclerViewAdapterVideoList adapter, ArrayList<jsonData> videos) {
        // Loads the list first, then counts the adapter's rows for it.
        adapter.setVideoStatus_List(videos, (Activity) Utils.activity);
        return adRows(adapter, videos.size());
    }

    private static List<Integer> adRows(RecyclerView.Adapter<?> adapter, int videos) {
        List<Integer> ads = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is a video row; any other type counts as an ad.
            if (adapter.getItemViewType(i) != 0) {
                ads.add(i);
            }
        }
        // Every video still has a row: with 12 videos and 2 ads there must be 14 items.
        assertEquals(videos + ads.size(), adapter.getItemCount());
        // no ad row closes the list
        assertEquals(0, adapter.getItemViewType(adapter.getItemCount() - 1));
        return ads;
    }

    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Takes the next queued intent off the queue; null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
