/*
 * Lists the device's music grouped by album and lets the user pick a song. onCreate fills the
 * shared maps from MediaStore and shows the album names. Choosing an album puts a second adapter
 * of the same class, holding song names, into the same RecyclerView. Back puts the album adapter
 * in again. Choosing a song writes the path to Utils, marks the custom export as stale, and closes
 * this screen and the audio chooser.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter.TestRecyclerViewAdapterSdcardAlbum;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.Model_images;

import java.io.File;
import java.util.ArrayList;

/**
 * The device's songs by album: the albums (Utils.keyList, the keys of Utils.musicpathlist), then
 * the chosen album's songs (Utils.al_audios). Choosing a song sets Utils.video_audio_path as the
 * song list's Use does and closes this screen and selectAudioActivity.
 */
public class sdcardMusicActivity extends AppCompatActivity implements TestRecyclerViewAdapterSdcardAlbum.TestRecyclerViewAdapterSdcardAlbumListener {

    RecyclerView rv_music;
    TextView txt_title;
    TestRecyclerViewAdapterSdcardAlbum albumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdcard_music);
        txt_title = findViewById(R.id.txt_title);
        findViewById(R.id.btnback).setOnClickListener(v -> onBackPressed());
        rv_music = findViewById(R.id.rv_music);
        rv_music.setLayoutManager(new LinearLayoutManager(this));

        // Both are cleared before the scan, so opening the screen again does not add albums or
        // songs twice.
        Utils.musicpathlist.clear();
        Utils.keyList.clear();
        // The order of this projection fixes the cursor indexes used below: 0 is the path, 1 the
        // title, 2 the album.
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM};
        // The IS_MUSIC filter leaves out audio not marked as music. The result is sorted by title,
        // so songs within an album are in title order, and albums appear in the order of their
        // first title. The try block closes the cursor.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                Model_images song = new Model_images();
                song.setStr_path(cursor.getString(0));
                String name = cursor.getString(1);
                // A song with no title is listed under its file name, for example
                // /sdcard/Music/track.mp3 becomes track.mp3.
                song.setStr_name(name == null || name.isEmpty() ? new File(song.getStr_path()).getName() : name);
                // Songs with an empty or null album all go under one localized unknown-album key.
                String album = cursor.getString(2) == null || cursor.getString(2).isEmpty() ? getString(R.string.screens_unknown_album) : cursor.getString(2);
                // keyList gets each album once, when it is first met, so it matches the map's keys
                // in scan order.
                if (!Utils.musicpathlist.containsKey(album)) {
                    Utils.musicpathlist.put(album, new ArrayList<>());
                    Utils.keyList.add(album);
                }
                Utils.musicpathlist.get(album).add(song);
            }
        } catch (SecurityException e) {
        }
        // Also shown when the query threw SecurityException, since the lists then stay empty.
        findViewById(R.id.txtno_data).setVisibility(Utils.keyList.isEmpty() ? View.VISIBLE : View.GONE);
        albumAdapter = new TestRecyclerViewAdapterSdcardAlbum(this, this);
        // The album names are handed over together with this activity as the listener, so a tapped
        // name comes back to onvidnameContactSelected.
        albumAdapter.setVideoStatus_List(Utils.keyList, this);
        rv_music.setAdapter(albumAdapter);
    }

    /**
     * An album was chosen: its songs are listed in its place.
     */
    @Override
    public void onvidnameContactSelected(String album, int pos) {
        // The shared list is kept because the song listener below looks up songPos in
        // Utils.al_audios.
        Utils.al_audios = Utils.musicpathlist.get(album);
        ArrayList<String> names = new ArrayList<>();
        for (Model_images song : Utils.al_audios) {
            names.add(song.getStr_name());
        }
        // The song position from this adapter indexes straight into Utils.al_audios, since names
        // was built from it in the same order.
        TestRecyclerViewAdapterSdcardAlbum songAdapter = new TestRecyclerViewAdapterSdcardAlbum(this, (name, songPos) -> {
            Utils.video_audio_path = Utils.al_audios.get(songPos).getStr_path();
            Utils.isCustVideoExport = true;
            Utils.isCustVideoExport_done = false;
            // Closing the chooser as well returns the user straight to the screen under it.
            if (selectAudioActivity.Act_audio != null) {
                selectAudioActivity.Act_audio.finish();
            }
            finish();
        });
        songAdapter.setVideoStatus_List(names, this);
        // onBackPressed tells the two levels apart by checking which adapter is currently set, so
        // the album adapter must stay the same instance.
        rv_music.setAdapter(songAdapter);
        txt_title.setText(album);
    }

    @Override
    public void onBackPressed() {
        // From an album's songs, back returns to the albums.
        if (rv_music.getAdapter() != albumAdapter) {
            rv_music.setAdapter(albumAdapter);
            // The title goes back to the device-music string, as the album name was shown while
            // songs were listed.
            txt_title.setText(R.string.screens_device_music);
        } else {
            super.onBackPressed();
        }
    }
}
