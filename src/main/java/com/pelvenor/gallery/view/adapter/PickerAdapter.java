/*
 * Shows each ModelImages entry of the list it is given as one thumbnail row, loading the location
 * from getStr_folder through Glide. Each row is inflated from a layout that also has add and
 * delete buttons, and the Holder hides them.
 */
package com.pelvenor.gallery.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.ModelImages;

import java.util.List;

/**
 * The strip at the top of PickerActivity: the template's current slot images.
 */
public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.Holder> {

    /**
     * Kept by reference, not copied, so getItemCount and onBindViewHolder always read the owner's
     * current list.
     */
    private final List<ModelImages> images;

    public PickerAdapter(List<ModelImages> images) {
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.related_images_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Glide's request is tied to the row view, and the placeholder fills the thumbnail until
        // the image is decoded.
        Glide.with(holder.itemView).load(images.get(position).getStr_folder()).placeholder(R.drawable.img_placeholder).into(holder.img_thumb);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView img_thumb;

        Holder(View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            // The strip only shows the images; the add and delete buttons of the row stay hidden.
            itemView.findViewById(R.id.img_plus).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_delete).setVisibility(View.GONE);
        }
    }
}
