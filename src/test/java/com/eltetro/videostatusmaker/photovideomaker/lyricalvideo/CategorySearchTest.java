/*
 * Drives the category and search screen from a real home screen reached through splash, with the
 * server replacement answering, and checks the name filters of five adapters directly. The first
 * test opens a category tile and then the search menu item, each of which starts
 * RecentStoryView_UserWise. The open helper replays that started intent, and titles waits for the
 * grid to show a given number of rows. It also checks that leaving these screens keeps
 * Utils.home_frg_finalarr the very list that home filled. The second test separates filtering from
 * publishing by calling performFiltering through reflection.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.ActivityVideoView;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.RecentStoryView_UserWise;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.SplashActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.VideoMainActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.Categoriesvideolistadapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.ContactsAdapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapterFavList;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapterVideoList;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.vidnameContactsAdapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The category and search screen, RecentStoryView_UserWise, with the name filters of its suggestions.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class CategorySearchTest {

    @Before
    public void setUp() {
        // The server starts once per JVM, but each call sets the app's URL pieces again, so every
        // test begins pointed at it.
        AppHost.start();
    }

    @Test
    public void categoryTileAndSearchListTheServersVideosAndBackRebindsHome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.idleUntil(splash::isFinishing, 20000);
        VideoMainActivity home = Robolectric.buildActivity(VideoMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rv);
        // Four videos in the shared list and three laid-out tile views are the sign that home has
        // bound the server's data.
        AppHost.idleUntil(() -> Utils.home_frg_finalarr.size() == 4 && tiles.getChildCount() == 3, 20000);
        ArrayList<jsonData> homeList = Utils.home_frg_finalarr;

        // The second tile is the Birthday category, as the title assertion below confirms.
        tiles.getChildAt(1).findViewById(R.id.img_vidcat).performClick();
        RecentStoryView_UserWise category = open(home);
        assertEquals(Arrays.asList("Birthday Balloons", "Cake Time", "Happy Birthday Friend"), titles(category, 3));
        assertEquals("Birthday", ((TextView) category.findViewById(R.id.txt_title)).getText().toString());
        category.findViewById(R.id.btnback).performClick();
        // assertSame checks identity: the category screen must not swap out the static list that
        // home reads.
        assertSame(homeList, Utils.home_frg_finalarr);

        // Search: six names hold an "e", so a second page comes when the list is scrolled to its end
        shadowOf(home).clickMenuItem(R.id.search);
        // The search menu item opens the same activity class as a tile.
        RecentStoryView_UserWise search = open(home);
        EditText field = search.findViewById(R.id.edt_search);
        // Suggestions: the loaded names and the categories holding the typed part, in any case
        RecyclerView names = search.findViewById(R.id.rv_name_suggest);
        RecyclerView categories = search.findViewById(R.id.rv_cat_suggest);
        field.setText("LOVE");
        // The result of idleUntil is ignored, so the assertion after it turns a timeout into a
        // failure that shows the counts. Capital "LOVE" matching one name and one category shows
        // that matching ignores case.
        AppHost.idleUntil(() -> names.getAdapter().getItemCount() == 1 && categories.getAdapter().getItemCount() == 1, 5000);
        assertEquals(Arrays.asList(1, 1), Arrays.asList(names.getAdapter().getItemCount(), categories.getAdapter().getItemCount()));
        field.setText("");
        // With an empty query, all four loaded names and three categories come back.
        AppHost.idleUntil(() -> names.getAdapter().getItemCount() == 4 && categories.getAdapter().getItemCount() == 3, 5000);
        assertEquals(Arrays.asList(4, 3), Arrays.asList(names.getAdapter().getItemCount(), categories.getAdapter().getItemCount()));
        field.setText("e");
        // onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key. The first
        // page shows four of the six matching titles.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(4, titles(search, 4).size());
        NestedScrollView scroller = search.findViewById(R.id.nestedscroll);
        // The child's measured height minus the scroller's own height is the largest scroll
        // offset. For example, 2000 minus 960 gives 1040. Reaching that end is what brings the
        // second page, so six rows show.
        scroller.scrollTo(0, scroller.getChildAt(0).getMeasuredHeight() - scroller.getMeasuredHeight());
        List<String> found = titles(search, 6);
        assertTrue(found.contains("Happy Birthday Friend"));
        field.setText("nothing like this");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no matches must show the no-data text.
        AppHost.idleUntil(() -> search.findViewById(R.id.txtno_data).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, search.findViewById(R.id.txtno_data).getVisibility());

        field.setText("cake");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Cake Time"), titles(search, 1));
        RecyclerView grid = search.findViewById(R.id.rv_allstories);
        // Tapping the only result's thumbnail must start ActivityVideoView and leave its name in
        // Utils.videoName.
        grid.getChildAt(0).findViewById(R.id.image_thumbnail).performClick();
        assertNotNull(next(search, ActivityVideoView.class));
        assertEquals("Cake Time", Utils.videoName);
        search.findViewById(R.id.btnback).performClick();
        assertSame(homeList, Utils.home_frg_finalarr);

        // Back on home the sort item binds a new adapter to home's own list
        RecyclerView homeGrid = home.findViewById(R.id.rv_allstories);
        RecyclerView.Adapter<?> before = homeGrid.getAdapter();
        // The sort item binds a new adapter, and its four items are home's own list rather than a
        // search result.
        shadowOf(home).clickMenuItem(R.id.sorting);
        assertNotSame(before, homeGrid.getAdapter());
        assertEquals(4, homeGrid.getAdapter().getItemCount());
    }

    @Test
    public void theFiltersChangeTheirRowsOnlyWhenTheyPublish() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.activity = host;
        ArrayList<jsonData> videos = new Gson().fromJson("[{\"videoList_Name\":\"Rose\",\"vidcat_name\":\"Rose\"},{\"videoList_Name\":\"Cake\",\"vidcat_name\":\"Cake\"}]",
                new TypeToken<ArrayList<jsonData>>() {
                }.getType());
        TestRecyclerViewAdapterVideoList home = new TestRecyclerViewAdapterVideoList(host);
        home.setVideoStatus_List(videos, host);
        Categoriesvideolistadapter category = new Categoriesvideolistadapter(host);
        category.setVideoStatus_List(videos, host);
        TestRecyclerViewAdapterFavList favourites = new TestRecyclerViewAdapterFavList(host);
        favourites.setVideoStatus_List(videos, host);
        // Each adapter is given the same two videos, whose name and category are equal, so "rose"
        // matches exactly one whichever field an adapter filters on.
        for (RecyclerView.Adapter<?> adapter : Arrays.<RecyclerView.Adapter<?>>asList(home, category, favourites,
                new ContactsAdapter(host, videos, contact -> { }), new vidnameContactsAdapter(host, videos, contact -> { }))) {
            // On a device this part runs on a worker thread, while the rows are read on the main one
            Filter filter = ((Filterable) adapter).getFilter();
            // performFiltering only computes the result, so the adapter still has two rows.
            // filter() then runs through publishing, after which one row remains.
            ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ReflectionHelpers.ClassParameter.from(CharSequence.class, "rose"));
            assertEquals(2, adapter.getItemCount());
            filter.filter("rose");
            assertEquals(1, adapter.getItemCount());
        }
    }

    /**
     * Builds the screen from the intent home started, so its extras reach it as they would on a
     * device.
     */
    private static RecentStoryView_UserWise open(Activity home) {
        return Robolectric.buildActivity(RecentStoryView_UserWise.class, next(home, RecentStoryView_UserWise.class)).setup().get();
    }

    /** Waits for the next started activity of the given class and gives its intent. */
    private static Intent next(Activity from, Class<?> type) {
        // A one-element array lets the lambda store the intent. getNextStartedActivity removes
        // each intent it returns, so started activities of other classes are used up and dropped.
        // On a timeout the result is null.
        Intent[] intent = new Intent[1];
        AppHost.idleUntil(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && type.getName().equals(started.getComponent().getClassName())) {
                intent[0] = started;
            }
            return intent[0] != null;
        }, 10000);
        return intent[0];
    }

    /** Waits until the screen's grid shows count rows, then gives their titles. */
    private static List<String> titles(Activity screen, int count) {
        RecyclerView grid = screen.findViewById(R.id.rv_allstories);
        // On a timeout, whatever rows exist are read anyway, so the caller's assertion shows the
        // actual titles.
        AppHost.idleUntil(() -> grid.getChildCount() == count, 10000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.txt_Video_title)).getText().toString());
        }
        return titles;
    }
}
