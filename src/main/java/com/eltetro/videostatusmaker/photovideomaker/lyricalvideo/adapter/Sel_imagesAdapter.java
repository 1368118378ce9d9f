/*
 * Lists the image slots of a video, each ModelImages item showing its image plus a delete icon
 * when checked or a plus icon otherwise. The item list and isDelete are static, so all instances
 * and outside classes share the list from the latest constructor call. Delete copies the
 * Utils.imageArray entry back into Utils.imageArray_Temp at the same index and sets the export
 * flags. Plus stores the slot's index and size in static fields of Utils and VideoPreviewActivity,
 * then starts PickerActivity for a result. Both actions are refused with a toast while
 * Utils.isExport is true.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pelvenor.gallery.view.PickerActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.VideoPreviewActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.ModelImages;

import java.io.File;
import java.util.List;

public class Sel_imagesAdapter extends RecyclerView.Adapter<Sel_imagesAdapter.ImageListViewHolder> {
    /**
     * Static and shared across instances; the delete action sets it to true.
     */
    public static boolean isDelete = false;
    public Activity context;
    public static List<ModelImages> slotImages;
    /**
     * Code 101 is both the startActivityForResult request code and an extra, so the hosting
     * activity receives the result under 101.
     */
    int REQUEST_RESULT_CODE = 101;


    public Sel_imagesAdapter(List<ModelImages> slotImages, Activity context) {
        // This writes the static field, so a newly built adapter replaces the list that every
        // existing adapter reads.
        this.slotImages = slotImages;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return slotImages.size();
    }

    @SuppressLint({"LongLogTag", "CheckResult"})
    @Override
    public void onBindViewHolder(ImageListViewHolder holder, int position) {
        holder.img_delete.setVisibility(View.GONE);
        holder.img_plus.setVisibility(View.VISIBLE);

        // A checked slot has an image to remove and shows delete; an unchecked one shows plus for
        // picking an image.
        if (slotImages.get(position).getAl_image_checked()) {
            holder.img_delete.setVisibility(View.VISIBLE);
            holder.img_plus.setVisibility(View.GONE);
        } else {
            holder.img_delete.setVisibility(View.GONE);
            holder.img_plus.setVisibility(View.VISIBLE);

        }

        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();

        requestOptions.placeholder(R.drawable.img_placeholder);

        // Disk caching is set by DiskCacheStrategy.NONE and skipMemoryCache(true) together, so an image replaced at the same path
        // is loaded again rather than shown from cache.
        Glide.with(context).load(slotImages.get(position).getStr_folder()).apply(requestOptions).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.img_thumb);

    }


    @Override
    public ImageListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the activity rather than the parent's context; attachToRoot is false
        // because RecyclerView attaches rows.
        View view = LayoutInflater.from(context).inflate(R.layout.related_images_row, parent, false);
        return new ImageListViewHolder(view);
    }

    public class ImageListViewHolder extends RecyclerView.ViewHolder {
        ImageView img_thumb, img_plus, img_delete;

        public ImageListViewHolder(final View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            img_plus = itemView.findViewById(R.id.img_plus);
            img_delete = itemView.findViewById(R.id.img_delete);

            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A slot's image cannot be changed while Utils.isExport is true.
                    if (!Utils.isExport) {
                        File imgFile = new File(slotImages.get(getAdapterPosition()).getStr_folder());
                        if (imgFile.exists()) {

                            // Remove followed by add at the same index acts like set and keeps the
                            // size: with 5 entries, replacing index 2 still leaves 5.
                            Utils.imageArray_Temp.remove(getAdapterPosition());
                            Utils.imageArray_Temp.add(getAdapterPosition(), Utils.imageArray.get(getAdapterPosition())); // replace same position
                            img_delete.setVisibility(View.GONE);
                            img_plus.setVisibility(View.VISIBLE);
                            isDelete = true;
                            // The rebind reads the item's checked flag again, so the icons finally
                            // shown come from the model, not from the visibility set just above.
                            notifyItemChanged(getAdapterPosition());
                            Utils.isExport = false;
                            // The same three flag values are set on every removal; isExport is
                            // already false on this branch.
                            Utils.isCustVideoExport=true;
                            Utils.isCustVideoExport_done = false;
                        }
                    } else {
                        Toast.makeText(context, "While Video Crafting You Can not Delete Image!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            img_plus.setOnClickListener(view -> {

                if (Utils.checkPermissionForReadExtertalStorage(context)) {
                    if (Utils.checkPermissionForReadExtertalStorage(context)) {
                        if (!Utils.isExport) {
                            // The slot's width and height from VideoPreviewActivity.slotSizes
                            // become the target size for the picked image.
                            Utils.newWidth_img = VideoPreviewActivity.slotSizes.get(getAdapterPosition()).getW();
                            Utils.newHeight_img = VideoPreviewActivity.slotSizes.get(getAdapterPosition()).getH();
                            // The index goes into three static fields because the picker result
                            // arrives in a later callback that does not carry the position.
                            VideoPreviewActivity.pos = getAdapterPosition();
                            Utils.Img_pos = getAdapterPosition();
                            Utils.img_chooseOldIndex_next = getAdapterPosition();

                            Intent intent = new Intent(context, PickerActivity.class);
                            // The picker limit is the total number of slots in imageArray_Temp,
                            // not the number still empty.
                            intent.putExtra("IMAGES_LIMIT", Utils.imageArray_Temp.size());
                            intent.putExtra("REQUEST_RESULT_CODE", REQUEST_RESULT_CODE);
                            context.startActivityForResult(intent, REQUEST_RESULT_CODE);

                        } else {
                            Toast.makeText(context, "While Video Crafting You Can not Select Image!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }


            });

        }

    }


}
