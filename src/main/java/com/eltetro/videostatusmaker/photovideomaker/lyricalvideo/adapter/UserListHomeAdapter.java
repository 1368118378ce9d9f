/*
 * Shows video categories as animated tiles with a name, a repeating gradient background and an
 * image loaded by Glide. Tapping the image stores the category in Utils statics and opens
 * RecentStoryView_UserWise, usually behind an interstitial ad. The ad step tries the AdMob
 * interstitial first once enough time has passed since the last one, otherwise the Facebook
 * interstitial, and on each branch the activity is started whether or not an ad appears. The
 * last-shown times for the two ad types are kept in the "shareddiff" SharedPreferences under
 * separate keys, so the gaps survive restarts and are shared by every tap.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CustomProgressDialog;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppAdOrganizer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.RecentStoryView_UserWise;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.util.List;

public class UserListHomeAdapter extends RecyclerView.Adapter<UserListHomeAdapter.ViewHolder> {
    private List<jsonData> categories;
    private Activity mCtx;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public UserListHomeAdapter(List<jsonData> categories, Activity mCtx) {
        this.categories = categories;
        this.mCtx = mCtx;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Made visible on every bind because a recycled holder keeps whatever state its
            // previous row left.
            holder.rel_cat_bg.setVisibility(View.VISIBLE);
            holder.img_vidcat.setVisibility(View.VISIBLE);

        setAnimation(holder.itemView, position);
        // position is final and captured by the click listener below, so a tap uses the category
        // at the position this row was bound to.
        final jsonData items = categories.get(position);
        holder.txt_video_name.setText("" + items.getVidcat_name());

        // The gradients of Utils.cat_gradient repeat when there are more categories than entries.
        holder.rel_cat_bg.setBackground(Utils.context.getResources().getDrawable(Utils.cat_gradient.get(position % Utils.cat_gradient.size())));

        // centerCrop fills the ImageView and crops the overflow rather than leaving empty bands.
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        requestOptions.centerCrop();

        Glide.with(mCtx).load(items.getVidcat_image()).apply(requestOptions).into(holder.img_vidcat);

        holder.img_vidcat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // Records the tapped category in Utils static fields before the activity is
                // started.
                Utils.ActivitySearch = 1;
                Intent intent = new Intent(mCtx, RecentStoryView_UserWise.class);
                // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TOP: if the target activity is
                // already in the task, the activities above it are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Utils.tab_title_id = categories.get(position).getVidcat_id();
                Utils.tab_title_name = categories.get(position).getVidcat_name();
                // Exceptions from the ad flow are caught here so a tap cannot crash the list.
                try {
                    loadAmbAd(mCtx,intent);

                }catch (Exception e){
                }

            }

            // Elapsed milliseconds since "sptimediff" must exceed getAmb_diff_sec(). With no
            // stored time the default 0 makes the gap the whole current epoch time, so the first
            // tap qualifies. If AppTimeHandler.appStructureBase is null or the gap is too short,
            // the Facebook path in loadFBAd decides instead.
            private void loadAmbAd(final Activity mCtx, final Intent intent) {
                SharedPreferences sharedPreferences = mCtx.getSharedPreferences("shareddiff", 0);
                final long lastAdTime = sharedPreferences.getLong("sptimediff", 0);
                long diff_milisec = System.currentTimeMillis() - lastAdTime;
                if (AppTimeHandler.appStructureBase != null) {
                    if (diff_milisec > AppTimeHandler.appStructureBase.getAmb_diff_sec()) {
                        // A ready ad is shown, and navigation waits for onAdClosed.
                        if (AppAdOrganizer.getInstance().getAdMobInstance(mCtx).isLoaded()) {
                            AppAdOrganizer.getInstance().getAdMobInstance(mCtx).setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    try {
                                        // The bare AdListener replaces this callback before the
                                        // next load, so closing a later ad does not start this
                                        // intent again.
                                        AppAdOrganizer.getInstance().getAdMobInstance(mCtx).setAdListener(new AdListener());
                                        AppAdOrganizer.getInstance().loadAdMobAd();
                                        long now = System.currentTimeMillis();
                                        SharedPreferences sharedPreferences = mCtx.getSharedPreferences("shareddiff", 0);
                                        // Stamps the close time, so the next AdMob ad waits at
                                        // least getAmb_diff_sec() from now.
                                        sharedPreferences.edit().putLong("sptimediff", now).apply();
                                        mCtx.startActivity(intent);
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            AppAdOrganizer.getInstance().getAdMobInstance(mCtx).show();
                        } else {
                            // No ad is ready: the time is still stamped, so the next attempt also
                            // waits a full interval, and navigation happens at once.
                            long now = System.currentTimeMillis();
                            sharedPreferences = mCtx.getSharedPreferences("shareddiff", 0);
                            sharedPreferences.edit().putLong("sptimediff", now).apply();
                            // A new load starts only when none is in flight, so requests do not
                            // overlap.
                            if (!AppAdOrganizer.getInstance().getAdMobInstance(mCtx).isLoading()) {
                                AppAdOrganizer.getInstance().getAdMobInstance(mCtx).setAdListener(new AdListener());
                                AppAdOrganizer.getInstance().loadAdMobAd();
                            }
                            mCtx.startActivity(intent);
                        }
                    } else {
                        loadFBAd(mCtx,intent);
                    }
                } else {
                    loadFBAd(mCtx,intent);
                }
            }

            // Same gap check as the AdMob path, but on "fbsptimediff" against getFb_diff_sec().
            // When an ad is due, a progress dialog covers the screen while the ad loads.
            // onAdLoaded hides the dialog and shows the ad, while onInterstitialDismissed or
            // onError stamps the time and starts the activity. When no ad is due, or
            // appStructureBase is null, the activity starts directly.
            private void loadFBAd(final Activity mCtx, final Intent intent) {
                try {
                    SharedPreferences sharedPreferences = mCtx.getSharedPreferences("shareddiff", 0);
                    final long lastAdTime = sharedPreferences.getLong("fbsptimediff", 0);
                    long diff_milisec = System.currentTimeMillis() - lastAdTime;
                    if (AppTimeHandler.appStructureBase != null) {
                        if (diff_milisec > AppTimeHandler.appStructureBase.getFb_diff_sec()) {
                            final CustomProgressDialog customProgressDialog = new CustomProgressDialog(mCtx);
                            // Not cancelable, so the user cannot leave the spinner before a load
                            // callback arrives.
                            customProgressDialog.setCancelable(false);
                            customProgressDialog.show();
                            AppAdOrganizer.getInstance().getFbInstance(mCtx).buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    long now = System.currentTimeMillis();
                                    SharedPreferences sharedPreferences = mCtx.getSharedPreferences("shareddiff", 0);
                                    // Stamped on dismissal, so the interval counts from when the
                                    // user closed the ad.
                                    sharedPreferences.edit().putLong("fbsptimediff", now).apply();
                                    try {
                                        mCtx.startActivity(intent);
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // A failed load is stamped too, so it is not retried on every
                                    // tap before the interval passes.
                                    long now = System.currentTimeMillis();
                                    SharedPreferences sharedPreferences = mCtx.getSharedPreferences("shareddiff", 0);
                                    sharedPreferences.edit().putLong("fbsptimediff", now).apply();
                                    mCtx.startActivity(intent);

                                    // The dialog stays up until the activity has been asked to
                                    // start.
                                    customProgressDialog.dismiss();
                                }

                                @Override
                                public void onAdLoaded(final Ad ad) {
                                    try {
                                        customProgressDialog.dismiss();
                                        AppAdOrganizer.getInstance().getFbInstance(mCtx).show();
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
                            // Starts the load; the callbacks set up above carry the flow from
                            // here.
                            AppAdOrganizer.getInstance().getFbInstance(mCtx).loadAd();
                        } else {
                            mCtx.startActivity(intent);
                        }
                    } else {
                        mCtx.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // categories must be non-null; the count is its size.
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_vidcat;
        TextView txt_video_name;
        RelativeLayout rel_cat_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_vidcat = itemView.findViewById(R.id.img_vidcat);
            txt_video_name = itemView.findViewById(R.id.txt_video_name);
            rel_cat_bg = itemView.findViewById(R.id.rel_cat_bg);
        }
    }

    /**
     * A row animates only the first time its position is reached moving forward. After positions
     * 0–5 are bound, lastPosition is 5, so rebinding 3 on scroll-back skips the zoom, while 6
     * animates and raises lastPosition to 6.
     */
    private void setAnimation(View itemView, int position) {
        if (position > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(mCtx, R.anim.zoom_in_cat);
            itemView.startAnimation(anim);
            lastPosition = position;
        }
    }
}
