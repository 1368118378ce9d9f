/*
 * Shows a screen for picking a song from an online music list grouped by language. When connected
 * and nothing is cached in Utils, SplashTask starts a Retrofit request. Its songs are written to
 * DBHandler only when the database is missing or has no rows, and the language names are then read
 * back from it. Otherwise songs for the current language are read straight from the database.
 * Songs and languages sit in two RecyclerViews that rel_chg_music swaps using updown, and a tapped
 * language returns through onvidnameContactSelected. Lists live in static Utils fields and
 * playback in static TestRecyclerViewAdapter fields, so refreshData stops the player and rebuilds
 * the song adapter before search, storage picking and language changes.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.ConnectivityReceiver;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.DBHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapter;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapterMusicLung;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.APIService;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.ApiClient;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Statuses;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class selectAudioActivity extends AppCompatActivity implements TestRecyclerViewAdapterMusicLung.TestRecyclerViewAdapterMusicLungListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Static reference to the most recently created instance of this screen, set in onCreate.
     */
    public static Activity Act_audio;
    DBHandler db;
    /**
     * Static spinner: SplashTask shows it, and it is hidden when songs are read from the database
     * or the download fails.
     */
    public static ProgressBar progress_bar;
    View includedLayout;
    RelativeLayout layout_serach;
    CardView cv_try_again;
    /**
     * Static song adapter; refreshData swaps in a new instance, so code outside must read this
     * field again rather than keep an older reference.
     */
    public static TestRecyclerViewAdapter mAdapter_songs;
    TestRecyclerViewAdapterMusicLung mAdapter_languages;
    Toolbar mToolbar;
    RelativeLayout rel_selc_audio_storage;
    ImageView ib_icon_back, ib_updatemusicUpDown;
    RelativeLayout search_layout;
    LinearLayout rel_chg_music;
    RecyclerView recycler_albumMusic, recycler_album;
    // Loads the next page of songs once the list is scrolled to its end
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The end of the list is reached when the first visible position plus the number of
            // visible rows covers the adapter's item count.
            int visibleItemCount = layoutManagers.getChildCount();
            int totalItemCount = layoutManagers.getItemCount();
            int firstVisibleItemPos = layoutManagers.findFirstVisibleItemPosition();

            // For example, 5 rows visible from position 15 in a 20-item list gives 20 >= 20, so
            // the end is reached; an empty list reports position -1, which the second test rules
            // out.
            if ((visibleItemCount + firstVisibleItemPos >= totalItemCount) && (firstVisibleItemPos >= 0)) {
                // count is how many songs have been copied into the paged temp list so far; paging
                // only moves on once the adapter holds at least that many.
                if (totalItemCount >= count) {
                    // After the last page count equals the full list size, so this test stops
                    // further paging.
                    if (Utils.dataItemVideos_data.size() != count) {
                        // With 50 items and countinc 20, a count of 20 becomes start 20 and count
                        // 40, so items 20 to 39 are appended; on the next step count is 60, which
                        // is more than 50, so the else branch appends items 40 to 49 and count
                        // becomes 50.
                        start = count;
                        count = count + Utils.countinc;

                        if (Utils.dataItemVideos_data.size() >= count) {
                            Utils.dataItemVideos_data_temp.addAll(Utils.dataItemVideos_data.subList(start, count));

                        } else {
                            count = Utils.dataItemVideos_data.size();
                            Utils.dataItemVideos_data_temp.addAll(Utils.dataItemVideos_data.subList(start, count));
                        }
                        // The adapter is given the full song list, while the pages collected so
                        // far are kept in dataItemVideos_data_temp.
                        mAdapter_songs.setVideoStatus_List(Utils.dataItemVideos_data, Utils.activity);
                        mAdapter_songs.notifyDataSetChanged();

                    }

                }
            }
        }
    };
    /**
     * Layout manager of the songs list; the scroll listener reads its positions.
     */
    LinearLayoutManager layoutManagers;
    /**
     * start and count mark the range from start up to but not including count that was copied into
     * the temp list last.
     */
    int start = 0;
    public int count = 0;
    /**
     * Language whose songs are shown: the first language from the database after a download, or
     * the language last tapped.
     */
    public static String pos_album_tabtitle;
    TextView txt_album_music;
    TextView txt_music;
    ImageView ib_icon_search, ib_icon_cancel;
    public EditText search_edittext;
    public ImageView btn_close_new, btn_search_new;
    /**
     * 0 while the songs list is shown and 1 while the languages list is shown; each rel_chg_music
     * tap flips it.
     */
    int updown = 0;

    @SuppressLint("LongLogTag")
    private void ConnectedOrNot(boolean isConnected) {
        if (isConnected) {
            // Both static lists empty means no language or song has been loaded yet.
            if (Utils.strarr_language1.size() == 0 && Utils.dataItemVideos_data.size() == 0) {
                new SplashTask().execute();
            } else {
                getVideoStatusData();
            }
        } else if (!isConnected) {
            includedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the current connectivity, acts on it through ConnectedOrNot and returns it.
     */
    private boolean checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        ConnectedOrNot(isConnected);
        return isConnected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_audio);
        db = new DBHandler(getApplicationContext());
        // Utils.activity is the context both adapters below receive, so it must be set before they
        // are built.
        Utils.activity = selectAudioActivity.this;
        Utils.activity = selectAudioActivity.this;
        Act_audio = selectAudioActivity.this;
        mToolbar = findViewById(R.id.toolbar);
        includedLayout = findViewById(R.id.layout_no_internet);
        cv_try_again = includedLayout.findViewById(R.id.cv_try_again);

        ib_updatemusicUpDown = findViewById(R.id.ib_updatemusicUpDown);
        search_layout = findViewById(R.id.search_layout);
        btn_search_new = findViewById(R.id.btn_search_new);
        btn_close_new = findViewById(R.id.btn_close_new);

        rel_selc_audio_storage = findViewById(R.id.rel_selc_audio_storage);
        ib_icon_back = findViewById(R.id.ib_icon_back);

        rel_chg_music = findViewById(R.id.rel_chg_music);
        layout_serach = findViewById(R.id.layout_serach);
        progress_bar = findViewById(R.id.progress_bar);
        txt_music = findViewById(R.id.txt_music);
        txt_album_music = findViewById(R.id.txt_album_music);
        ib_icon_search = findViewById(R.id.ib_icon_search);
        ib_icon_cancel = findViewById(R.id.ib_icon_cancel);
        search_edittext = findViewById(R.id.search_edittext_new);

        recycler_albumMusic = findViewById(R.id.recycler_albumMusic);
        recycler_album = findViewById(R.id.recycler_album);


        // Row changes do not resize the lists, which lets RecyclerView skip a full relayout on
        // updates.
        recycler_albumMusic.setHasFixedSize(true);
        recycler_album.setHasFixedSize(true);
        layoutManagers = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recycler_albumMusic.setLayoutManager(layoutManagers);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        recycler_album.setLayoutManager(layoutManager1);
        recycler_albumMusic.scrollToPosition(0);
        recycler_album.scrollToPosition(0);

        // The song adapter starts on whatever Utils already holds; GetLanguagewizeData fills it
        // later.
        mAdapter_songs = new TestRecyclerViewAdapter(Utils.activity);
        mAdapter_songs.setVideoStatus_List(Utils.dataItemVideos_data, Utils.activity);
        recycler_albumMusic.setAdapter(mAdapter_songs);

        mAdapter_languages = new TestRecyclerViewAdapterMusicLung(Utils.activity, this);
        mAdapter_languages.setVideoStatus_List(Utils.strarr_language1, Utils.activity);
        recycler_album.setAdapter(mAdapter_languages);

        // Runs after both adapters exist, because ConnectedOrNot can reach getVideoStatusData,
        // which updates mAdapter_songs.
        checkConnection();

        cv_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Try again repeats the same connectivity decision as startup.
                checkConnection();
            }
        });
        recycler_albumMusic.addOnScrollListener(recyclerViewOnScrollListener);

        rel_selc_audio_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops playback and resets the song list before opening the storage music screen.
                refreshData();
                Intent intent = new Intent(getApplicationContext(), sdcardMusicActivity.class);
                startActivity(intent);
            }
        });


        ib_icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rel_chg_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to songs: the shared list is cleared and reloaded from the database
                // for pos_album_tabtitle, and search is shown again.
                if (updown == 1) {
                    Utils.dataItemVideos_data.clear();
                    ib_icon_search.setVisibility(View.VISIBLE);

                    ib_updatemusicUpDown.setRotation(0);
                    recycler_albumMusic.setVisibility(View.VISIBLE);
                    recycler_album.setVisibility(View.GONE);
                    getVideoStatusData();
                    mAdapter_songs.setVideoStatus_List(Utils.dataItemVideos_data, Utils.activity);
                    mAdapter_songs.notifyDataSetChanged();
                    updown = 0;

                } else if (updown == 0) {
                    ib_icon_search.setVisibility(View.GONE);
                    ib_updatemusicUpDown.setRotation(180);
                    recycler_albumMusic.setVisibility(View.GONE);
                    recycler_album.setVisibility(View.VISIBLE);
                    mAdapter_languages.setVideoStatus_List(Utils.strarr_language1, Utils.activity);
                    mAdapter_languages.notifyDataSetChanged();
                    updown = 1;

                }

            }
        });
        ib_icon_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback stops and the song adapter is rebuilt from the paged list before the
                // search bar opens.
                refreshData();
                rel_chg_music.setVisibility(View.GONE);
                ib_icon_search.setVisibility(View.GONE);
                search_layout.setVisibility(View.VISIBLE);
                ib_icon_cancel.setVisibility(View.VISIBLE);
            }
        });
        btn_search_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_close_new.setVisibility(View.VISIBLE);
                btn_search_new.setVisibility(View.GONE);
                search_edittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (mAdapter_songs != null) {
                            mAdapter_songs.getFilter().filter(s);
                        }
                        btn_close_new.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            }
        });

        // Every edit of the search field runs the song adapter's filter with the current text.
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAdapter_songs != null) {
                    mAdapter_songs.getFilter().filter(s);
                }

                btn_search_new.setVisibility(View.GONE);
                btn_close_new.setVisibility(View.VISIBLE);

                mAdapter_songs.getFilter().filter(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_close_new.setVisibility(View.VISIBLE);

            }
        });
        btn_close_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is set after setText, because setText runs the watcher at once and
                // the watcher makes the close button visible again.
                search_edittext.setText("");
                btn_close_new.setVisibility(View.GONE);
                btn_search_new.setVisibility(View.VISIBLE);
            }
        });


        ib_icon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing search rebuilds the song adapter from the paged list and restores the
                // language switch and search icon.
                refreshData();
                search_layout.setVisibility(View.GONE);
                ib_icon_cancel.setVisibility(View.GONE);
                rel_chg_music.setVisibility(View.VISIBLE);
                ib_icon_search.setVisibility(View.VISIBLE);

            }
        });

    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // A connectivity change makes the same decision as startup, for example downloading once
        // the network returns.
        ConnectedOrNot(isConnected);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The media player is shared through static fields, so it is stopped here or it would keep
        // playing after this screen closes.
        if (TestRecyclerViewAdapter.isPlaying) {
            TestRecyclerViewAdapter.isPlaying = false;
            TestRecyclerViewAdapter.mediaPlayer.stop();
        }
        finish();

    }

    /**
     * onPreExecute runs on the main thread: it clears the languages and shows the spinner.
     * doInBackground only enqueues the Retrofit call, which returns at once, so the real work goes
     * on in its callbacks. onPostExecute gets null and does nothing with it.
     */
    class SplashTask extends AsyncTask<Void, Integer, ArrayList<String>> {
        @SuppressLint("LongLogTag")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.strarr_language1.clear();
            progress_bar.setVisibility(View.VISIBLE);
            rel_chg_music.setVisibility(View.GONE);
            txt_music.setVisibility(View.VISIBLE);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            loadMusicList();

            return null;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
        }
    }

    private void loadMusicList() {

        // Builds the API service from the shared Retrofit client and asks for the music list at a
        // fixed path on its server.
        APIService service = ApiClient.getClient().create(APIService.class);
        Call<Statuses> call = service.getMusicList("/eltetro/ApiMusicList.php");
        call.enqueue(new Callback<Statuses>() {
            @Override
            public void onResponse(Call<Statuses> call, Response<Statuses> response) {
                // A non-success answer has no body and counts as a failed load.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }

                // New lists replace the shared ones instead of clearing them, so the languages are
                // refilled from the database below.
                Utils.strarr_language1 = new ArrayList<String>();
                Utils.video_status = new ArrayList<jsonData>();

                for (int i = 0; i < response.body().getVideoList().size(); i++) {
                    jsonData item = new jsonData();
                    item.setMusicList_id(response.body().getVideoList().get(i).getMusicList_id());
                    item.setMusicList_Name(response.body().getVideoList().get(i).getMusicList_Name());
                    item.setMusicList_Url(response.body().getVideoList().get(i).getMusicList_Url());
                    item.setMusic_cat_id(response.body().getVideoList().get(i).getMusic_cat_id());
                    item.setMusic_cat_name(response.body().getVideoList().get(i).getMusic_cat_name());
                    // Every downloaded song starts unchecked.
                    item.setMusic_chk("false");
                    Utils.video_status.add(item);
                }

                // Fill the database only when it does not exist yet or has no rows
                if (!(db.doesDatabaseExist(getApplicationContext(), DBHandler.DB_NAME)) || !(db.doesTableRowExist(getApplicationContext()) != 0)) {
                    for (int i = 0; i < Utils.video_status.size(); i++) {
                        db.Add_Music(
                                Utils.video_status.get(i).getMusicList_id(),
                                Utils.video_status.get(i).getMusicList_Name(),
                                Utils.video_status.get(i).getMusicList_Url(),
                                Utils.video_status.get(i).getMusic_cat_id(),
                                Utils.video_status.get(i).getMusic_cat_name(),
                                Utils.video_status.get(i).isMusic_chk());
                        // A language row is added for each song, passing that song's category id
                        // and name.
                        db.Add_Language(Utils.video_status.get(i).getMusic_cat_id(), Utils.video_status.get(i).getMusic_cat_name());
                    }
                }
                ArrayList<String> album_names1;
                // Languages are read back from the database, so they match the stored rows even
                // when the insert above was skipped.
                album_names1 = db.getLanguages();
                Utils.strarr_language1.addAll(album_names1);

                // Needs at least one language row; get(0) on an empty list throws.
                pos_album_tabtitle = Utils.strarr_language1.get(0);
                // Retrofit on Android delivers callbacks on the main thread, so the views can be
                // changed here.
                getVideoStatusData();


            }

            @Override
            public void onFailure(Call<Statuses> call, Throwable t) {
                // The no-connection screen replaces the spinner; its Try again loads once more.
                progress_bar.setVisibility(View.GONE);
                includedLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    @SuppressLint("LongLogTag")
    public void getVideoStatusData() {
        // Loads the songs of the current language, then shows the storage picker and hides the
        // no-internet layout.
        GetLanguagewizeData(pos_album_tabtitle);
        rel_selc_audio_storage.setVisibility(View.VISIBLE);
        includedLayout.setVisibility(View.GONE);
    }

    @SuppressLint("LongLogTag")
    public void GetLanguagewizeData(String language) {
        Utils.dataItemVideos_data.clear();
        Utils.dataItemVideos_data = new ArrayList<>();
        try {
            // Songs come from the database for the given language; any exception here or in the
            // view updates below ends the method silently, leaving the views as they were at that
            // point.
            Utils.dataItemVideos_data = db.Get_Data_Video(language);
            progress_bar.setVisibility(View.GONE);
            // With no songs the language switch and search are hidden and the empty text is shown.
            if (Utils.dataItemVideos_data.size() == 0) {
                rel_chg_music.setVisibility(View.GONE);
                txt_music.setVisibility(View.VISIBLE);
                ib_icon_search.setVisibility(View.GONE);
            } else {
                txt_music.setVisibility(View.GONE);
                txt_album_music.setText("" + pos_album_tabtitle);
                recycler_albumMusic.setVisibility(View.VISIBLE);
                ib_updatemusicUpDown.setRotation(0);
                Utils.dataItemVideos_data_temp.clear();
                // With countinc 20 and 50 songs, items 0 to 19 are copied and count becomes 20;
                // with 12 songs all 12 are copied and count is 12, so the scroll listener's size
                // test allows no further paging.
                if (Utils.dataItemVideos_data.size() >= Utils.countinc) {
                    // Paging starts again from the first song, whatever an earlier list reached.
                    start = 0;
                    count = Utils.countinc;
                    Utils.dataItemVideos_data_temp.addAll(Utils.dataItemVideos_data.subList(start, count));
                } else {
                    count = Utils.dataItemVideos_data.size();
                    Utils.dataItemVideos_data_temp.addAll(Utils.dataItemVideos_data);
                }

                mAdapter_songs.setVideoStatus_List(Utils.dataItemVideos_data, Utils.activity);
                mAdapter_songs.notifyDataSetChanged();
                rel_chg_music.setVisibility(View.VISIBLE);
                ib_icon_search.setVisibility(View.VISIBLE);

            }
        } catch (final Exception E) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resumes the shared player if it was playing when the screen paused; exceptions are
            // ignored.
            if (TestRecyclerViewAdapter.isPlaying) {
                TestRecyclerViewAdapter.mediaPlayer.start();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (TestRecyclerViewAdapter.isPlaying) {
                // Pauses without clearing isPlaying, so onResume can restart the same track.
                TestRecyclerViewAdapter.mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onvidnameContactSelected(String language, int pos) {
        // Back in songs mode, so the next rel_chg_music tap shows the languages again.
        updown = 0;
        pos_album_tabtitle = language;
        // Reloads the songs for the chosen language and builds the first page, then the steps
        // below rebuild the temp list.
        getVideoStatusData();
        txt_album_music.setText("" + pos_album_tabtitle);
        ib_updatemusicUpDown.setRotation(0);
        recycler_albumMusic.setVisibility(View.VISIBLE);
        recycler_album.setVisibility(View.GONE);
        Utils.dataItemVideos_data_temp.clear();

        if (Utils.dataItemVideos_data_temp.size() >= Utils.countinc) {
            start = 0;
            count = Utils.countinc;
            Utils.dataItemVideos_data_temp.addAll(Utils.dataItemVideos_data.subList(0, count));
        } else {
            count = Utils.dataItemVideos_data.size();
            Utils.dataItemVideos_data_temp.addAll(Utils.dataItemVideos_data);
        }
        // Finally replaces the shared song list with copies of the temp list and attaches a new
        // adapter.
        refreshData();
    }


    @SuppressLint("LongLogTag")
    public void refreshData() {
        if (TestRecyclerViewAdapter.isPlaying) {
            TestRecyclerViewAdapter.isPlaying = false;
            try {
                TestRecyclerViewAdapter.mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // New jsonData objects are built, so the old items' play flags stay as they were; each
        // copy has playPause false, so no row starts in the playing state.
        ArrayList<jsonData> songs = new ArrayList<>();
        for (int j = 0; j < Utils.dataItemVideos_data_temp.size(); j++) {
            jsonData song = new jsonData();
            song.setMusicList_id(Utils.dataItemVideos_data_temp.get(j).getMusicList_id());
            song.setMusicList_Name(Utils.dataItemVideos_data_temp.get(j).getMusicList_Name());
            song.setMusicList_Url(Utils.dataItemVideos_data_temp.get(j).getMusicList_Url());
            song.setMusic_cat_id(Utils.dataItemVideos_data_temp.get(j).getMusic_cat_id());
            song.setMusic_cat_name(Utils.dataItemVideos_data_temp.get(j).getMusic_cat_name());
            song.setMusic_chk(Utils.dataItemVideos_data_temp.get(j).isMusic_chk());
            song.setPlayPause(false);
            songs.add(song);
        }
        for (int i = 0; i < songs.size(); i++) {
            jsonData song = new jsonData();
            song.setMusicList_id(Utils.dataItemVideos_data_temp.get(i).getMusicList_id());
            song.setMusicList_Name(Utils.dataItemVideos_data_temp.get(i).getMusicList_Name());
            song.setMusicList_Url(Utils.dataItemVideos_data_temp.get(i).getMusicList_Url());
            song.setMusic_cat_id(Utils.dataItemVideos_data_temp.get(i).getMusic_cat_id());
            song.setMusic_cat_name(Utils.dataItemVideos_data_temp.get(i).getMusic_cat_name());
            song.setMusic_chk(Utils.dataItemVideos_data_temp.get(i).isMusic_chk());
            song.setPlayPause(false);
        }
        Utils.dataItemVideos_data.clear();
        Utils.dataItemVideos_data = new ArrayList<>();
        Utils.dataItemVideos_data.addAll(songs);
        // A fresh adapter is attached instead of notifying the old one, so no state of the old
        // adapter carries over, and the static field now points at the new one.
        mAdapter_songs = new TestRecyclerViewAdapter(Utils.activity);
        mAdapter_songs.setVideoStatus_List(Utils.dataItemVideos_data, Utils.activity);
        recycler_albumMusic.setAdapter(mAdapter_songs);
        mAdapter_songs.notifyDataSetChanged();

    }


}
