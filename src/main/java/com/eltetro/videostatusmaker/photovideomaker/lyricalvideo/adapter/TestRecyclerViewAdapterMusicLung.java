/*
 * Shows a list of strings as rows, each with the full text and its first character as an icon
 * label, and reports a tapped row's string and position to the listener. The list arrives only
 * through setVideoStatus_List, and contents is null until then, so that call must come before the
 * RecyclerView asks for the count or binds a row.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;

import java.util.ArrayList;

public class TestRecyclerViewAdapterMusicLung extends RecyclerView.Adapter<TestRecyclerViewAdapterMusicLung.ViewHolder> {

    /**
     * Null until setVideoStatus_List runs; after that it is the caller's own list object, replaced
     * on each call.
     */
    ArrayList<String> contents;
    public Activity context;
    private TestRecyclerViewAdapterMusicLungListener listener;

    public TestRecyclerViewAdapterMusicLung(Activity context, TestRecyclerViewAdapterMusicLungListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.vs_title.setText("" + contents.get(position));
        // Takes the first character for the icon label, so every entry must be non-empty or
        // charAt(0) throws; "Rock" shows "R".
        char text = contents.get(position).charAt(0);
        holder.musicicon.setText(""+text);
    }

    @SuppressLint("LongLogTag")
    @Override
    public int getItemCount() {
        return contents.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.language_wize_row_lung, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Swaps in the new list and context on every call without notifying the adapter, so the caller
     * must trigger a refresh for the rows to change.
     */
    public void setVideoStatus_List(ArrayList<String> vidnameContentsList, Activity context) {
        this.context = context;
        this.contents = vidnameContentsList;
    }

    public interface TestRecyclerViewAdapterMusicLungListener {
        void onvidnameContactSelected(String contact, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView vs_title,musicicon;

        @SuppressLint("LongLogTag")
        public ViewHolder(View view) {
            super(view);

            vs_title = view.findViewById(R.id.txt_music_name);
            musicicon = view.findViewById(R.id.musicicon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at tap time, so the listener gets the row's
                    // current index and the string stored there.
                    listener.onvidnameContactSelected(contents.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
