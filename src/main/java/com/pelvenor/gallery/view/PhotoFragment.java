/*
 * Queries MediaStore once when its view is built, grouping image paths by bucket name, newest
 * first. The same RecyclerView then shows either the folder names or one folder's paths, depending
 * on the folder field that show() sets. Tapping a folder opens its photos. Tapping a photo sets
 * the picker's result and finishes it. canGoBack and goBack let the hosting picker turn back from
 * photos to folders.
 */
package com.pelvenor.gallery.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The device's photos for PickerActivity: first their folders (MediaStore buckets, newest photo
 * first), then the photos of the tapped folder. A tapped photo's path goes back to the caller as
 * the picker's result (extra "path") and the picker closes.
 */
public class PhotoFragment extends Fragment {

    /**
     * Insertion order is kept, and the query runs newest first, so folders are listed by their
     * newest photo, and each folder's first path is its newest image.
     */
    private final LinkedHashMap<String, ArrayList<String>> folders = new LinkedHashMap<>();
    /** The folder being shown, or null while the folders are shown. */
    private String folder;
    /**
     * Views are inflated once and then reused, with only their adapter swapped.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_photo, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        folders.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // String.valueOf turns a null bucket name into the key "null", so those photos
                // still get a folder.
                folders.computeIfAbsent(String.valueOf(cursor.getString(1)), k -> new ArrayList<>()).add(cursor.getString(0));
            }
            // The cursor is closed as soon as the map is built, because nothing reads it later.
            cursor.close();
        }
        // The screen always opens on the folder list.
        show(null);
        return recyclerView;
    }

    public boolean canGoBack() {
        // True while one folder's photos are shown, which is the case where back should lead to
        // the folders rather than close the picker.
        return folder != null;
    }

    public void goBack() {
        show(null);
    }

    private void show(String folder) {
        this.folder = folder;
        // A new adapter replaces the old one on every switch. For a folder it is given that
        // folder's own list from the map.
        recyclerView.setAdapter(new GridAdapter(folder == null ? new ArrayList<>(folders.keySet()) : folders.get(folder)));
    }

    private void choose(String path) {
        PickerActivity picker = (PickerActivity) requireActivity();
        // The result code comes from the picker itself, and the path goes in the "path" extra that
        // the caller reads.
        picker.setResult(picker.getResultCode(), new Intent().putExtra("path", path));
        picker.finish();
    }

    /** Folder names while no folder is open, else photo paths. */
    class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {
        /**
         * Holds either the folder names or the paths of one folder, as chosen by show().
         */
        final List<String> items;

        GridAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_grid_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            String item = items.get(position);
            // Read from the fragment's folder field when a row is bound, which matches this
            // adapter because show() sets the field just before creating it.
            boolean isFolder = folder == null;
            holder.txt_folder.setVisibility(isFolder ? View.VISIBLE : View.GONE);
            // A folder row shows its name and photo count, for example "Camera (12)"; photo rows
            // hide the text.
            holder.txt_folder.setText(isFolder ? item + " (" + folders.get(item).size() + ")" : "");
            // A folder is shown by its newest image, the first path in its list.
            Glide.with(PhotoFragment.this).load(isFolder ? folders.get(item).get(0) : item).placeholder(R.drawable.img_placeholder).into(holder.img_photo);
            holder.itemView.setOnClickListener(v -> {
                // isFolder was captured at bind time, so a tap follows the mode the row was drawn
                // in.
                if (isFolder) {
                    show(item);
                } else {
                    choose(item);
                }
            });
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView img_photo;
            TextView txt_folder;

            Holder(View itemView) {
                super(itemView);
                // Both views are looked up once per holder and reused every time a row is bound.
                img_photo = itemView.findViewById(R.id.img_photo);
                txt_folder = itemView.findViewById(R.id.txt_folder);
            }
        }
    }
}
