/*
 * Shows a searchable list of video categories in a RecyclerView, with each row giving the category
 * name and its image cropped to a circle. Two lists are kept: the full list passed in, and the
 * list currently displayed, which starts as the same object. The Filter built by getFilter scans
 * the full list off the main thread and hands the matches to publishResults, which swaps the
 * displayed list and redraws. Row clicks go to the listener with the item taken from the displayed
 * list.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyViewHolder> implements Filterable {

    private ArrayList<jsonData> contactList;
    /**
     * Rows currently shown; binding, counting and click lookups all read this list, never the full
     * one.
     */
    private ArrayList<jsonData> contactListFiltered;
    private ContactsAdapterListener listener;
    private Context context;



    /**
     * Inner, non-static class so the click handler can reach the adapter's listener and its
     * displayed list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        ImageView img_cat;



        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            img_cat=view.findViewById(R.id.img_cat);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click reports the item at this position in the filtered list, so a
                    // selection made while a search is active maps to the visible row, not the
                    // full list. A row tapped while the list is being refreshed has no position yet.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onContactSelected(contactListFiltered.get(getAdapterPosition()));
                    }
                }
            });
        }
    }


    public ContactsAdapter(Context context, ArrayList<jsonData> contactList, ContactsAdapterListener listener) {
        this.context=context;
        this.listener = listener;
        this.contactList = contactList;
        // Both fields share one list at first, so an empty search restores exactly the list given
        // here.
        this.contactListFiltered = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_row_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        holder.name.setText("" + contactListFiltered.get(position).getVidcat_name());
        // Glide is tied to the adapter's context, not to the row view, and loads the category
        // image with a circle crop.
        Glide.with(context)
                .load(contactListFiltered.get(position).getVidcat_image())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.img_cat);



    }

    @SuppressLint("LongLogTag")
    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call; it holds no state of its own and reads the
        // adapter's full list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<jsonData> filtered;
                // An empty query shows the full list again by reference, with no copy made.
                if (charString.isEmpty()) {
                    filtered = contactList;
                } else {
                    ArrayList<jsonData> filteredList = new ArrayList<>();
                    // Example: for the query "sad", a category named "Sad Songs" is kept and
                    // "Happy" is dropped, and the kept rows stay in the full list's order.
                    for (jsonData
                            row : contactList) {

                        // case-insensitive match on the category name
                        if (row.getVidcat_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    // This runs on the filtering thread: the field that the rows read is
                    // assigned only in publishResults, which notifies.
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter runs publishResults on the UI thread, so the list swap and notify happen
                // where the RecyclerView reads them. notifyDataSetChanged redraws every row
                // because no per-item difference is computed.
                contactListFiltered = (ArrayList<jsonData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Callback that receives the item behind the tapped row.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(jsonData contact);
    }
}
