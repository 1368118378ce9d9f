/*
 * Lists strings as rows with their first letter upper-cased, and passes a tapped row's string and
 * position to the listener. Only the first list given to setVideoStatus_List is kept. contents
 * stays null until that call, so it must happen before the first layout.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;

import java.util.ArrayList;

public class TestRecyclerViewAdapterSdcardAlbum extends RecyclerView.Adapter<TestRecyclerViewAdapterSdcardAlbum.ViewHolder> {

    ArrayList<String> contents;
    public Activity context;
    private TestRecyclerViewAdapterSdcardAlbumListener listener;

    public TestRecyclerViewAdapterSdcardAlbum(Activity context, TestRecyclerViewAdapterSdcardAlbumListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Upper-cases the whole string but keeps only its first character, then appends the rest
        // unchanged, so "my album" becomes "My album". An empty entry throws at charAt(0).
        String firstLetter = String.valueOf(contents.get(position).toUpperCase().charAt(0));
        holder.vs_title.setText(firstLetter + contents.get(position).substring(1));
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
                .inflate(R.layout.language_wize_row_album, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * The context is replaced on every call, but the list only while none is held, so a second
     * list passed later is ignored and the rows keep showing the first one.
     */
    public void setVideoStatus_List(ArrayList<String> vidnameContentsList, Activity context) {
        this.context = context;
        if(contents == null){
            this.contents = vidnameContentsList;
        }
    }

    public interface TestRecyclerViewAdapterSdcardAlbumListener {
        void onvidnameContactSelected(String contact, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView vs_title;
        ImageView musicicon;

        @SuppressLint("LongLogTag")
        public ViewHolder(View view) {
            super(view);

            vs_title = view.findViewById(R.id.txt_music_name);
            musicicon = view.findViewById(R.id.musicicon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the string at the row's position at tap time, together with that
                    // position.
                    listener.onvidnameContactSelected(contents.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
