/*
 * Shows jsonData items by their video name, filters them by a typed query and passes a tapped item
 * to the listener. Two lists are kept: contactList holds the full data and contactListFiltered
 * holds what the rows show. Both start as the same list, and each filter pass replaces only the
 * second one. Binding, counting and taps all index the filtered list, so positions stay consistent
 * with what is on screen.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.util.ArrayList;

public class vidnameContactsAdapter extends RecyclerView.Adapter<vidnameContactsAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private vidnameContactsAdapterListener listener;
    private ArrayList<jsonData> contactList;
    /**
     * Only ever reassigned, never edited in place, so a new filter result never alters
     * contactList.
     */
    private ArrayList<jsonData> contactListFiltered;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected contact in callback; a row tapped while the list is being
                    // refreshed has no position yet
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onvidnameContactSelected(contactListFiltered.get(getAdapterPosition()));
                    }
                }
            });
        }
    }


    public vidnameContactsAdapter(Context context, ArrayList<jsonData> contactList, vidnameContactsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        // Starts as the same object as contactList, so every item shows until a query is applied.
        this.contactListFiltered = contactList;


    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.name.setText(""+  contactListFiltered.get(position).getVideoList_Name() );
    }

    @SuppressLint("LongLogTag")
    @Override
    public int getItemCount() {
        // Counts the filtered list, matching the positions that binding and taps use.
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<jsonData> filtered;
                if (charString.isEmpty()) {
                    // An empty query restores the full list object itself rather than a copy.
                    filtered = contactList;
                } else {
                    ArrayList<jsonData> filteredList = new ArrayList<>();
                    // Scans contactList rather than the current filtered list, so widening a query
                    // from "abc" to "ab" brings back rows the longer query had hidden. With names
                    // "Love" and "Life", the query "LI" becomes "li" and keeps only "Life".
                    for (jsonData row : contactList) {

                        // case-insensitive match on the video name
                        if (row.getVideoList_Name().toLowerCase().contains(charString.toLowerCase())  || row.getVideoList_Name().toLowerCase().contains(charString.toLowerCase()) ) {
                            filteredList.add(row);
                        }
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // performFiltering runs off the main thread. publishResults then sets the list
                // that the rows read, on the main thread, before notifying.
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // values is always the ArrayList built in performFiltering, so the cast holds.
                contactListFiltered = (ArrayList<jsonData>) filterResults.values;
                // Refreshes everything, since the new result can differ from the old one in any
                // row.
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_row_videoitem, parent, false);
        return new MyViewHolder(itemView);
    }

    public interface vidnameContactsAdapterListener {
        void onvidnameContactSelected(jsonData contact);
    }

}
