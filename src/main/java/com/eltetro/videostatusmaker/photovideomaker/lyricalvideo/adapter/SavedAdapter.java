/*
 * Shows saved videos in a RecyclerView, one row per ModelImages entry whose folder string is the
 * video's file path. Each bind sizes the row from the item height and the screen density and loads
 * a Glide thumbnail. It also wires three click actions. Tapping the thumbnail copies the item's
 * path, size and name into static Utils fields and opens ActivityVideoPreView, possibly after an
 * interstitial ad. The share icon sends the file through a FileProvider URI. The delete icon asks
 * for confirmation, then removes the file, its MediaStore row and the list entry. The AdMob and
 * Facebook ad paths keep separate timestamps in the "shareddiff" preferences.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CustomProgressDialog;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppAdOrganizer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.ActivityVideoPreView;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.ModelImages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SavedAdapter extends RecyclerView.Adapter<SavedAdapter.ViewHolder> {

    /**
     * Serves as the context for Glide, dialogs and intents, and as the activity that starts
     * previews and shows ads; the ad helpers below take an Activity.
     */
    Activity context;
    /**
     * This is the caller's list object, not a copy: a delete removes entries from it directly, and
     * getItemCount reads its current size.
     */
    ArrayList<ModelImages> videos;

    public SavedAdapter(ArrayList<ModelImages> videos, Activity context) {
        this.videos = videos;
        this.context = context;
    }


    @Override
    @SuppressLint("LongLogTag")
    public int getItemCount() {
        return videos.size();
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The return value is not used; the branches below read the shared Utils.densityDpi.
        Utils.convertPixelsToDp(videos.get(position).getWidth(),context);
        // Row height depends on the screen density
        int rowHeight;
        // Each listed density maps item height to a row height. For height 1000 this gives 450 at
        // 140, 500 at 240, 570 at 320, 920 at 480 and 1000 at 640. Matching is exact, so an
        // unlisted value such as 410 falls to the last branch.
        if (Utils.densityDpi == 140) {
            rowHeight = videos.get(position).getHeight() /2 -50;
        } else if (Utils.densityDpi == 180 || Utils.densityDpi == 200 || Utils.densityDpi == 220) {
            rowHeight = videos.get(position).getHeight() /2 ;
        }  else if (Utils.densityDpi == 240 ) {
            rowHeight= (videos.get(position).getHeight() /2 );
        } else if (Utils.densityDpi == 260 || Utils.densityDpi == 280 || Utils.densityDpi == 300) {
            rowHeight= (videos.get(position).getHeight() /2 +50);
        } else if (Utils.densityDpi == 320 || Utils.densityDpi == 340 || Utils.densityDpi == 360) {
            rowHeight= (videos.get(position).getHeight() /2 +70);
        } else if (Utils.densityDpi == 400 || Utils.densityDpi == 420 || Utils.densityDpi == 440 || Utils.densityDpi == 450 || Utils.densityDpi == 480) {
            rowHeight= (videos.get(position).getHeight() -80);
        }  else if (Utils.densityDpi == 560 || Utils.densityDpi == 600 || Utils.densityDpi == 640) {
            rowHeight= (videos.get(position).getHeight() );
        } else {
            // Another density (such as 160 or 213) takes the middle height, so no row collapses.
            rowHeight = videos.get(position).getHeight() / 2;
        }


        // Width wraps content and height is the computed value; setting params on every bind keeps
        // a recycled holder from keeping the previous row's height.
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight);
        holder.layout.setLayoutParams(rowParams);

        File file = new File(videos.get(position).getStr_folder());

        // The title is the file name without its last extension, so /x/clip.final.mp4 shows as
        // clip.final.
        holder.txt_Video_title.setText(getBaseName(file.getName()));

        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();

        // The colour fills the slot until Glide has decoded a frame from the video path;
        // dontTransform stops Glide from applying its scale-type crop or fit.
        requestOptions.placeholder(R.color.endcolor);
        requestOptions.dontTransform();

        Glide.with(context).load(videos.get(position).getStr_folder()).apply(requestOptions).into(holder.image_thumbnail);


        holder.image_thumbnail.setOnClickListener(new View.OnClickListener() {
            // Shows the AdMob interstitial once enough time has passed, otherwise falls back to the Facebook one
            private void loadAmbAd(Activity activity, Intent intent) {
                // Reads the time of the last AdMob attempt, or 0 when none was saved. The elapsed
                // value is compared with amb_diff_sec, so with nothing stored it equals the whole
                // current epoch time and the ad branch is taken whenever configuration exists.
                long spTimeDiff = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).getLong("sptimediff", 0);
                long timeDiff = System.currentTimeMillis() - spTimeDiff;

                // A missing configuration or a too-recent attempt hands off to the Facebook path,
                // which has its own timestamp and interval.
                if (AppTimeHandler.appStructureBase == null || timeDiff <= AppTimeHandler.appStructureBase.getAmb_diff_sec()) {
                    loadFBAd(activity, intent);
                } else {

                    // An ad is shown only if it is already loaded; the preview then opens from
                    // onAdClosed, so the ad comes first.
                    if (AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoaded()) {

                        AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(
                                new com.google.android.gms.ads.AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        try {
                                            // The empty listener stops this closure from starting
                                            // the preview again on a later close, and the new load
                                            // readies the next interstitial.
                                            AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new com.google.android.gms.ads.AdListener());
                                            AppAdOrganizer.getInstance().loadAdMobAd();

                                            long timemilli = System.currentTimeMillis();
                                            // The timestamp is saved only once the ad closes,
                                            // which starts the next interval.
                                            activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit().putLong("sptimediff", timemilli).apply();
                                            activity.startActivity(intent);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                        );

                        AppAdOrganizer.getInstance().getAdMobInstance(activity).show();

                    } else {
                        // No ad was ready, yet the timestamp is still reset, so AdMob is not tried
                        // again until the interval passes; a load starts only if none is running.
                        long timemilli = System.currentTimeMillis();
                        activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit().putLong("sptimediff", timemilli).apply();

                        if (!AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoading()) {
                            AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new com.google.android.gms.ads.AdListener());
                            AppAdOrganizer.getInstance().loadAdMobAd();
                        }
                        // The preview opens at once, without waiting for any ad.
                        activity.startActivity(intent);
                    }
                }

            }

            private void loadFBAd(Activity activity, Intent intent) {
                try {
                    // The key fbsptimediff is separate, so the Facebook interval counts
                    // independently of the AdMob one.
                    long spTimeDiff = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).getLong("fbsptimediff", 0);
                    long timeDiff = System.currentTimeMillis() - spTimeDiff;
                    if (AppTimeHandler.appStructureBase == null || timeDiff <= AppTimeHandler.appStructureBase.getFb_diff_sec()) {
                        activity.startActivity(intent);
                    } else {
                        // A non-cancelable progress dialog covers the wait; onAdLoaded or onError
                        // below dismisses it.
                        CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity);
                        customProgressDialog.setCancelable(false);
                        customProgressDialog.show();
                        // The listener travels in the load config, so build() must come before
                        // loadAd below; the callbacks then decide when the preview opens.
                        AppAdOrganizer.getInstance().getFbInstance(activity).buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Saving the close time starts the next Facebook interval before
                                // the preview opens.
                                long timemilli = System.currentTimeMillis();
                                activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit().putLong("fbsptimediff", timemilli).apply();
                                try {
                                    activity.startActivity(intent);
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // A failed load still saves the time, so the next tap inside the
                                // interval skips the ad; the preview opens anyway.
                                long timemilli = System.currentTimeMillis();
                                activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE).edit().putLong("fbsptimediff", timemilli).apply();
                                activity.startActivity(intent);
                                customProgressDialog.dismiss();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                try {
                                    // Closes the progress dialog before showing the ad; the
                                    // preview opens later, in onInterstitialDismissed.
                                    customProgressDialog.dismiss();
                                    AppAdOrganizer.getInstance().getFbInstance(activity).show();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        }).build();
                        AppAdOrganizer.getInstance().getFbInstance(activity).loadAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onClick(View v) {

                // The item's path, size and name are passed through static Utils fields rather
                // than intent extras; videoUrl and videoUrl_output both get the same saved path.
                Intent gotoVideoPlay = new Intent(context, ActivityVideoPreView.class);
                Utils.videoUrl = videos.get(position).getStr_folder();
                Utils.videoUrl_output =  videos.get(position).getStr_folder();
                Utils.newHeight = videos.get(position).getHeight();
                Utils.newWidth = videos.get(position).getWidth();
                Utils.videoName = videos.get(position).getStr_videoname();
                // If an ActivityVideoPreView is already in the task, the activities above it are
                // closed instead of another copy being stacked.
                gotoVideoPlay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    loadAmbAd(context, gotoVideoPlay);
                } catch (Exception e) {
                }

            }
        });

        holder.video_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);

                File videoFile = new File(videos.get(position).getStr_folder());
                // The authority must match the provider declared for this app, or getUriForFile
                // throws IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(context, "com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.fileprovider", videoFile);
                // setFlags replaces any earlier flags; the read grant lets the chosen app open the
                // content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                context.startActivity(Intent.createChooser(intent, "Share Video"));
            }
        });

        holder.video_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setMessage("Are you sure, You wanted to Delete?");

                alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Uses the position captured at bind time; notifyDataSetChanged after
                            // the removal rebinds every row, so later taps get fresh positions.
                            File videoFile = new File(videos.get(position).getStr_folder());
                            // When the file is already gone, the list and the MediaStore are both
                            // left as they are.
                            if (videoFile.exists()) {
                                videoFile.delete();
                                // Dropping the MediaStore row keeps gallery apps from still
                                // listing the deleted video.
                                deleteFileFromMediaStore(context.getContentResolver(), videoFile);
                                videos.remove(position);
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // create() builds a new dialog rather than returning the visible one.
                        alertDialogBuilder.create().dismiss();
                    }
                });
                alertDialogBuilder.create().show();

            }
        });


    }

    /**
     * Returns everything before the last dot, or the whole name if there is no dot: clip.mp4 gives
     * clip, video gives video, and .hidden gives an empty string.
     */
    public static String getBaseName(String filename) {
        int index = filename.lastIndexOf('.');
        if (index == -1) {
            return filename;
        } else {
            return filename.substring(0, index);
        }
    }


    @SuppressLint("LongLogTag")
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        // MediaStore rows are matched by their DATA path, tried first in canonical form, which
        // resolves symbolic links and relative segments.
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // When resolving fails, the absolute path is used, and then the retry below is skipped
            // because both paths are equal.
            canonicalPath = file.getAbsolutePath();
        }

        final Uri uri = MediaStore.Files.getContentUri("external");

        // Deletes the rows of the external files table whose DATA column equals the path; the
        // result is the number of rows removed.
        int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});

        // A second delete runs only if no row matched and the absolute path differs, as for a file
        // reached through a linked folder and indexed under that path.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_inner_fragment, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Holds one row's views; layout is the container whose height onBindViewHolder sets.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_thumbnail, video_delete, video_share;
        TextView txt_Video_title;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.rel_video);
            image_thumbnail = itemView.findViewById(R.id.image_thumbnail);
            video_delete = itemView.findViewById(R.id.video_delete);
            video_share = itemView.findViewById(R.id.video_share);
            txt_Video_title = itemView.findViewById(R.id.txt_Video_title);
        }


    }
}
