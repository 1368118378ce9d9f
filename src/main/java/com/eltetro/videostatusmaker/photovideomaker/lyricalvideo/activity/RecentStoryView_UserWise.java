/*
 * Keeps home's list aside, puts a fresh empty list into Utils.home_frg_finalarr, and fills it page
 * by page from the server, asking for the next page when the scroll view reaches its exact bottom.
 * In search mode, typing filters two suggestion lists, categories from Utils.strarr_language3 and
 * video names copied from home's list; choosing one or pressing the keyboard action calls search,
 * which resets paging through startList. checkConnection either fetches or shows the no-internet
 * layout. requestCount, lastRequestedPage and totalVideos together keep scrolling from asking for
 * the same page twice or for pages past the server's total.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.ConnectivityReceiver;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppAdOrganizer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.Categoriesvideolistadapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.ContactsAdapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.vidnameContactsAdapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.APIService;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.ApiClient;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Statuses;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One category's videos (a category tile, Utils.ActivitySearch 1) or a search by video name (the
 * home menu, Utils.ActivitySearch 0), paged from the server like home. While this screen is open
 * its list is Utils.home_frg_finalarr, the list ActivityVideoView updates at videoId_pos; finish
 * hands home its own list back.
 */
public class RecentStoryView_UserWise extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener,
        ContactsAdapter.ContactsAdapterListener, vidnameContactsAdapter.vidnameContactsAdapterListener {

    /**
     * Home's list, held here while Utils.home_frg_finalarr points at this screen's list, and put
     * back in finish.
     */
    ArrayList<jsonData> home_list;
    Categoriesvideolistadapter adapter;
    ContactsAdapter catAdapter;
    vidnameContactsAdapter nameAdapter;
    View includedLayout, rel_data, lay_suggest;
    ProgressBar progress_bar, main_progress;
    TextView txtno_data;
    EditText edt_search;
    /**
     * Null lists the category Utils.tab_title_id; otherwise the name searched for.
     */
    String searchName;
    /**
     * The next page to request; it grows only when a page comes back non-empty.
     */
    int requestCount = 1;
    /**
     * The total the server reports; scroll loading stops once the list holds this many.
     */
    private int totalVideos = 0;
    /**
     * The page last asked for by scrolling. It equals requestCount while that request is pending,
     * which blocks a second request for the same page.
     */
    private int lastRequestedPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_story_view);
        Utils.Activity_Name_sort = "RecentStoryView_UserWise";
        // Each flag is false while the app structure is null, so with no structure loaded the ad
        // area is hidden.
        AppAdOrganizer.getInstance().loadScreenBanner(this,
                AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getFb_native_banner_on_search_and_categories_activity() == 1,
                AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getGoogle_native_banner_on_search_and_categories_activity() == 1);

        includedLayout = findViewById(R.id.layout_no_internet);
        rel_data = findViewById(R.id.rel_data);
        lay_suggest = findViewById(R.id.lay_suggest);
        progress_bar = findViewById(R.id.progress_bar);
        main_progress = findViewById(R.id.main_progress);
        txtno_data = findViewById(R.id.txtno_data);
        edt_search = findViewById(R.id.edt_search);
        TextView txt_title = findViewById(R.id.txt_title);
        findViewById(R.id.btnback).setOnClickListener(v -> finish());
        // Try again re-checks connectivity and, when connected, fetches page requestCount.
        includedLayout.findViewById(R.id.cv_try_again).setOnClickListener(v -> checkConnection());

        // The swap has to happen before the adapter is given the list, since every fetch and
        // ActivityVideoView write to Utils.home_frg_finalarr.
        home_list = Utils.home_frg_finalarr;
        Utils.home_frg_finalarr = new ArrayList<>();
        RecyclerView recyclerViewStories = findViewById(R.id.rv_allstories);
        recyclerViewStories.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new Categoriesvideolistadapter(this);
        adapter.setVideoStatus_List(Utils.home_frg_finalarr, this);
        recyclerViewStories.setAdapter(adapter);

        NestedScrollView scroller = findViewById(R.id.nestedscroll);
        scroller.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires only at the exact bottom, where scrollY equals the child's height minus the
            // viewport's. After page 1, requestCount is 2 and lastRequestedPage is 1, so page 2 is
            // requested and lastRequestedPage becomes 2; more bottom scrolls do nothing until page
            // 2 comes back non-empty and requestCount becomes 3.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()
                    && Utils.home_frg_finalarr.size() < totalVideos && lastRequestedPage != requestCount) {
                lastRequestedPage = requestCount;
                main_progress.setVisibility(View.VISIBLE);
                fetchPage();
            }
        });

        // Category mode lists at once; search mode shows only suggestions until search is called.
        if (Utils.ActivitySearch == 1) {
            txt_title.setText(Utils.tab_title_name);
            startList();
        } else {
            txt_title.setVisibility(View.GONE);
            edt_search.setVisibility(View.VISIBLE);
            RecyclerView rv_cat = findViewById(R.id.rv_cat_suggest);
            rv_cat.setLayoutManager(new LinearLayoutManager(this));
            catAdapter = new ContactsAdapter(this, Utils.strarr_language3, this);
            rv_cat.setAdapter(catAdapter);
            RecyclerView rv_name = findViewById(R.id.rv_name_suggest);
            rv_name.setLayoutManager(new LinearLayoutManager(this));
            // Name suggestions work on a copy of home's list, so filtering never changes the list
            // that finish gives back.
            nameAdapter = new vidnameContactsAdapter(this, new ArrayList<>(home_list), this);
            rv_name.setAdapter(nameAdapter);
            lay_suggest.setVisibility(View.VISIBLE);
            rel_data.setVisibility(View.GONE);
            edt_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit filters both lists by the whole text and switches from results
                    // back to suggestions.
                    catAdapter.getFilter().filter(s.toString());
                    nameAdapter.getFilter().filter(s.toString());
                    lay_suggest.setVisibility(View.VISIBLE);
                    rel_data.setVisibility(View.GONE);
                    includedLayout.setVisibility(View.GONE);
                }
            });
            // Any editor action runs a name search with the trimmed text; returning true consumes
            // the action.
            edt_search.setOnEditorActionListener((v, actionId, event) -> {
                search(edt_search.getText().toString().trim());
                return true;
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid's rows are inflated through Utils.activity; SignInActivity reads Activity_Name.
        Utils.activity = this;
        // Re-binding on resume picks up changes made to the list while another screen, such as
        // ActivityVideoView, was on top.
        Utils.Activity_Name = "RecentStoryView_UserWise";
        adapter.setVideoStatus_List(Utils.home_frg_finalarr, this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Runs on every finish, including btnback, so home always gets its own list back and no
        // category id is left set.
        Utils.home_frg_finalarr = home_list;
        Utils.tab_title_id = 0;
        super.finish();
    }

    @Override
    public void onContactSelected(jsonData contact) {
        // A category suggestion switches to category mode: search(null) makes fetchPage list
        // Utils.tab_title_id.
        Utils.tab_title_id = contact.getVidcat_id();
        Utils.tab_title_name = contact.getVidcat_name();
        search(null);
    }

    @Override
    public void onvidnameContactSelected(jsonData contact) {
        search(contact.getVideoList_Name());
    }

    private void search(String name) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
        // Setting searchName before startList decides which endpoint every following page uses.
        searchName = name;
        startList();
    }

    /**
     * Empties the list and asks for page 1 again.
     */
    private void startList() {
        lay_suggest.setVisibility(View.GONE);
        txtno_data.setVisibility(View.GONE);
        // Cleared in place, so the adapter and Utils keep referring to the same list object.
        Utils.home_frg_finalarr.clear();
        adapter.setVideoStatus_List(Utils.home_frg_finalarr, this);
        adapter.notifyDataSetChanged();
        // All three counters must reset together: if lastRequestedPage stayed at 2 from an earlier
        // search, page 1 would raise requestCount to 2 and scrolling would never ask for page 2.
        requestCount = 1;
        lastRequestedPage = 1;
        totalVideos = 0;
        checkConnection();
    }

    private void checkConnection() {
        // Reads the current connectivity directly instead of waiting for a broadcast.
        onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Connected shows the list area with the full-screen spinner and fetches page
        // requestCount; this is also the first load of every list.
        if (isConnected) {
            includedLayout.setVisibility(View.GONE);
            rel_data.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.VISIBLE);
            fetchPage();
        } else {
            rel_data.setVisibility(View.GONE);
            includedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page requestCount of the category or of the name search; a non-empty page moves requestCount
     * on, and the no-data text shows while nothing is listed.
     */
    private void fetchPage() {
        // The user id falls back to 0 when none is stored.
        int userId = getSharedPreferences("ymate_Pref", MODE_PRIVATE).getInt("userId", 0);
        APIService apiService = ApiClient.getClient().create(APIService.class);
        // A null searchName selects the category endpoint; any other value, even an empty one,
        // selects the name search.
        Call<Statuses> call = searchName == null
                ? apiService.getVideo_Uploaded_By_User(userId, Utils.tab_title_id, requestCount)
                : apiService.getVideo_Uploaded_By_User_Serach(userId, searchName, requestCount);
        call.enqueue(new Callback<Statuses>() {
            @Override
            public void onResponse(Call<Statuses> call, Response<Statuses> response) {
                progress_bar.setVisibility(View.GONE);
                main_progress.setVisibility(View.GONE);
                // An empty body or error flag is shown as no more stories; no counter moves.
                if (response.body() == null || response.body().getError()) {
                    Toast.makeText(getApplicationContext(), "No More Stories Available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Refreshed from every successful reply, so the scroll check always uses the
                // server's latest total.
                totalVideos = response.body().getTotalVideo();
                // An empty page leaves requestCount as it is, so it stays equal to
                // lastRequestedPage and scrolling asks for nothing more.
                if (response.body().getVideoList().size() != 0) {
                    requestCount++;
                    Utils.home_frg_finalarr.addAll(response.body().getVideoList());
                    adapter.setVideoStatus_List(Utils.home_frg_finalarr, RecentStoryView_UserWise.this);
                    adapter.notifyDataSetChanged();
                }
                // The no-data text follows the whole list, not just this page, so an empty later
                // page keeps earlier results showing.
                txtno_data.setVisibility(Utils.home_frg_finalarr.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<Statuses> call, Throwable t) {
                // A failed call hides both spinners but leaves the counters as they were.
                progress_bar.setVisibility(View.GONE);
                main_progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
