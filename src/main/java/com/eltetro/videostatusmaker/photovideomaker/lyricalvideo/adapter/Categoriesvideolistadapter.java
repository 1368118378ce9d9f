/*
 * Shows a filterable grid of videos with native ad rows mixed in at intervals set by the remote
 * config, and opens a chosen video after a possible interstitial ad. getItemCount, getItemViewType
 * and getRealPosition share the two ad intervals: the first two decide which adapter positions are
 * ad rows, and the third maps any other position back to an index in the filtered list. The rows,
 * the filter and the static like and favourite calls all share static state: the filtered list,
 * the activity, and the last tapped video id. setVideoStatus_List must supply the list before the
 * RecyclerView asks for a count. Like and favourite taps update the row at once and then send the
 * change to the server, whose reply is not read.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CustomProgressDialog;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.SignInActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppAdOrganizer;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools.AppTimeHandler;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.ActivityVideoView;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.APIService;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.ApiClient;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One ViewHolder type serves every view type; a bind picks which of its three parts is visible.
 */
public class Categoriesvideolistadapter extends RecyclerView.Adapter<Categoriesvideolistadapter.ViewHolder> implements Filterable {

    /**
     * The unfiltered source that the filter searches; it is set only by setVideoStatus_List.
     */
    ArrayList<jsonData> contents;
    /**
     * The list the rows read. It is static, so every instance of this adapter and the static
     * server calls see the same list; publishResults replaces it with each filter result.
     */
    public static ArrayList<jsonData> contentsListFiltered;
    /**
     * Static, so the static server callbacks can show toasts on it; clicks and Glide loads also
     * use it, and the last constructor or setVideoStatus_List call wins.
     */
    public static Activity ctx;

    //ad
    private static final int CONTENT = 0;
    /**
     * View types: AD is a Google native ad row and AD_fb a Facebook one.
     */
    private static final int AD = 1;
    private static final int AD_fb = 2;
    /**
     * Read once, when the class is first initialized, so a config that arrives later does not
     * change it; 0 turns that ad kind off in getItemViewType and getItemCount.
     */
    private static final int LIST_AD_DELTA = AppTimeHandler.appStructureBase == null ? 0 : AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video_position();
    private static final int LIST_AD_DELTA_fb = AppTimeHandler.appStructureBase == null ? 0 : AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video_position();
    /**
     * The adapter keeps one Google native ad at a time; a newly loaded one destroys the previous
     * one.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * The most recently requested Facebook native ad; onAdLoaded compares against it to drop older
     * requests.
     */
    private NativeAd fbnativeAd;
    private int ggcount = 0;
    private int fbcount = 0;

    //like , fav
    public static String isFav;
    public static String isFav_tf;
    public static String islike, islike_tf;
    /**
     * Set by the like and favourite clicks; userLike, userFav and userunFav send the static
     * videoList_id.
     */
    public static int pos, videoList_id;
    int addlike;

    /**
     * The lists stay unset here, so getItemCount fails on a null list until setVideoStatus_List or
     * a filter result has assigned one.
     */
    public Categoriesvideolistadapter(Activity ctx1) {
        ctx = ctx1;
    }

    /**
     * Maps an adapter position to a filtered-list index by taking away the ad rows at or before
     * it. For an ad position, the result is the index of the video that follows.
     */
    private int getRealPosition(int position) {

        //fb & google
        if (AppTimeHandler.appStructureBase != null && (AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() != 1 && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() != 1)) {
            // Both ad kinds off: positions and list indices match.
            return position;
        } else {
            if (AppTimeHandler.appStructureBase != null && (AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() == 1 && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() != 1)) {
                if (LIST_AD_DELTA == 0) {
                    return position;
                }
                // Google ads only, with delta 5: position 6 becomes 6 - 1 = 5, and ad position 5
                // becomes 4.
                return position - (position / LIST_AD_DELTA);
            } else if (AppTimeHandler.appStructureBase != null && (AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() != 1 && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() == 1)) {
                if (LIST_AD_DELTA_fb == 0) {
                    return position;
                }
                return position - (position / LIST_AD_DELTA_fb);
            } else if (LIST_AD_DELTA == 0 && LIST_AD_DELTA_fb == 0) {
                return position;
            } else if (LIST_AD_DELTA_fb == 0 && LIST_AD_DELTA > 0) {
                return position - (position / LIST_AD_DELTA);
            } else if (LIST_AD_DELTA == 0 && LIST_AD_DELTA_fb > 0) {
                return position - (position / LIST_AD_DELTA_fb);
            } else {
                // Both ad kinds are on with positive deltas: each one's share is subtracted, and a
                // slot that is a multiple of both (of their least common multiple) holds one ad, so
                // those are added back. With deltas 5 and 7, position 14 maps to 14 - 2 - 2 + 0 = 10.
                int both = LIST_AD_DELTA / BigInteger.valueOf(LIST_AD_DELTA).gcd(BigInteger.valueOf(LIST_AD_DELTA_fb)).intValue() * LIST_AD_DELTA_fb;
                return position - (position / LIST_AD_DELTA) - (position / LIST_AD_DELTA_fb) + (position / both);
            }
        }
    }


    //Amb_ad
    private void loadAmbAd(final Activity activity, final Intent intent) {
        // The time of the last AdMob interstitial is kept in the "shareddiff" preferences; 0 when
        // it is missing, so the first tap passes the check.
        SharedPreferences shared = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE);
        long lastAdTime = (shared.getLong("sptimediff", 0));
        long diff = System.currentTimeMillis() - lastAdTime;

        // The milliseconds since that time must exceed the configured value; otherwise, or when
        // there is no config, the Facebook path decides instead.
        if (AppTimeHandler.appStructureBase != null && diff > AppTimeHandler.appStructureBase.getAmb_diff_sec()) {

            // With an ad ready, the video screen starts only from onAdClosed, so it waits until
            // the user closes the ad.
            if (AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoaded()) {
                AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        try {
                            // The closing listener is swapped for an empty one before the next
                            // load, so this intent is not started again by a later ad.
                            AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener());
                            AppAdOrganizer.getInstance().loadAdMobAd();

                            long spTiming = System.currentTimeMillis();
                            SharedPreferences sharedPreferences = activity
                                    .getSharedPreferences("shareddiff",
                                            Context.MODE_PRIVATE);
                            // time to save in shared preference
                            sharedPreferences.edit().putLong("sptimediff", spTiming)
                                    .apply();
                            //start here
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                });
                AppAdOrganizer.getInstance().getAdMobInstance(activity).show();
            } else {

                // No ad was ready: the time is still stored, so the interval starts again although
                // no ad was shown, and the video opens at once.
                long spTiming = System.currentTimeMillis();
                SharedPreferences sharedPreferences = activity
                        .getSharedPreferences("shareddiff",
                                Context.MODE_PRIVATE);
                // time to save in shared preference
                sharedPreferences.edit().putLong("sptimediff", spTiming)
                        .apply();


                //Load
                if (!AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoading()) {
                    AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener());
                    AppAdOrganizer.getInstance().loadAdMobAd();
                }


                activity.startActivity(intent);
            }

        } else {
            // The Facebook interstitial is tried only when the AdMob one was skipped for its
            // interval or for a missing config.
            loadFBAd(activity, intent);
        }
    }

    //fb Ad
    private void loadFBAd(final Activity activity, final Intent intent) {

        try {
            // Facebook keeps its own timestamp key, so its interval runs apart from the AdMob one.
            SharedPreferences shared = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE);
            long lastAdTime = (shared.getLong("fbsptimediff", 0));
            long diff = System.currentTimeMillis() - lastAdTime;

            if (AppTimeHandler.appStructureBase != null && diff > AppTimeHandler.appStructureBase.getFb_diff_sec()) {

                // The dialog cannot be cancelled and stays until the ad loads or fails.
                final CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity);
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();

                // The listener goes in through the load config; loadAd below starts the request.
                AppAdOrganizer.getInstance().getFbInstance(activity).buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // After the ad is dismissed, the time is stored and the video screen
                        // starts.
                        long spTiming = System.currentTimeMillis();
                        SharedPreferences sharedPreferences = activity
                                .getSharedPreferences("shareddiff",
                                        Context.MODE_PRIVATE);
                        // time to save in shared preference
                        sharedPreferences.edit().putLong("fbsptimediff", spTiming)
                                .apply();

                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // A failed load still records the time and opens the video, so a tap
                        // always ends on the video screen.
                        long spTiming = System.currentTimeMillis();
                        SharedPreferences sharedPreferences = activity
                                .getSharedPreferences("shareddiff",
                                        Context.MODE_PRIVATE);
                        // time to save in shared preference
                        sharedPreferences.edit().putLong("fbsptimediff", spTiming)
                                .apply();
                        activity.startActivity(intent);
                        customProgressDialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            // The dialog is closed before show, so it does not stay over the ad.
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
            } else {
                // Inside the interval, the video opens with no ad.
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // An exception thrown before startActivity means the video screen does not open.
            e.printStackTrace();
        }

    }

    //fav
    public static void userFav(String fav_tf) {
        // Sends the user id, the static videoList_id and the flag to favStories; a failure shows
        // its message as a toast on ctx.
        APIService apiService = ApiClient.getClient().create(APIService.class);
        final jsonData info = new jsonData();
        info.setUserId(Utils.shrd_userid);
        info.setVideoList_id(videoList_id);
        info.setFavourites(fav_tf);
        Call<jsonData> call_login = apiService.favStories(info.getUserId(), info.getVideoList_id(), info.isFavourites());
        call_login.enqueue(new Callback<jsonData>() {

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {

            }
        });
    }

    //Like
    public static void userLike(String like_tf) {
        APIService apiService = ApiClient.getClient().create(APIService.class);
        // The three-argument constructor sets user id, video id and like flag; the id is the
        // static videoList_id set by the like click.
        final jsonData info = new jsonData(Utils.shrd_userid, videoList_id, like_tf);
        Call<jsonData> call_login = apiService.likeStories(info.getUserId(), info.getVideoList_id(), info.isLiked());
        call_login.enqueue(new Callback<jsonData>() {

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {

            }
        });
    }

    //unfav
    public static void userunFav(String unfav) {
        // Sends the same request as userFav; the favourite click passes "false" here.
        APIService apiService = ApiClient.getClient().create(APIService.class);
        final jsonData info = new jsonData();
        info.setUserId(Utils.shrd_userid);
        info.setVideoList_id(videoList_id);
        info.setFavourites(unfav);
        Call<jsonData> call_login = apiService.favStories(info.getUserId(), info.getVideoList_id(), info.isFavourites());
        call_login.enqueue(new Callback<jsonData>() {

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {

            }
        });
    }


    //UnLike
    public static void userunLike(final int id, String like_tf) {
        // Unlike takes the video id as an argument, where userLike reads the static field.
        APIService apiService = ApiClient.getClient().create(APIService.class);
        final jsonData info = new jsonData(Utils.shrd_userid, id, like_tf);
        Call<jsonData> call_login = apiService.likeStories(info.getUserId(), info.getVideoList_id(), info.isLiked());
        call_login.enqueue(new Callback<jsonData>() {

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {

            }
        });
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // An empty constraint restores the full list by reference, not as a copy. Matching
                // is a case-insensitive substring test on the video name. A null constraint would
                // throw here. This runs off the main thread: the list that the rows read is
                // replaced only in publishResults, which notifies.
                String charString = constraint.toString();
                ArrayList<jsonData> filtered;
                if (charString.isEmpty()) {
                    filtered = contents;
                } else {
                    ArrayList<jsonData> filtered_list = new ArrayList<>();
                    for (jsonData video : contents) {
                        if (video.getVideoList_Name().toLowerCase().contains(charString.toLowerCase()) || video.getVideoList_Name().toLowerCase().contains(charString.toLowerCase())) {
                            filtered_list.add(video);
                        }
                    }
                    filtered = filtered_list;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Static assignment, so the filtered list is shared with every other instance of
                // this adapter; the values come from performFiltering.
                contentsListFiltered = (ArrayList<jsonData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The total counts content rows plus the ad slots: every delta-th row is one, with a video
     * after each, so the first block holds delta videos and each later one delta - 1. With 12 items
     * and LIST_AD_DELTA 5 this gives 12 + (12 - 2) / 4 = 14. Ads are added only when the list is
     * longer than the delta, so a list of exactly delta items gets no ad.
     */
    @Override
    public int getItemCount() {

        int count_Google_ads = 0;
        int count_fb_ads = 0;

        // An interval of 1 or less adds no ads here, since the formula divides by delta - 1.
        if (contentsListFiltered.size() > 0 && LIST_AD_DELTA > 1 && contentsListFiltered.size() > LIST_AD_DELTA && AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() == 1) {
            count_Google_ads = (contentsListFiltered.size() - 2) / (LIST_AD_DELTA - 1);
        }

        if (contentsListFiltered.size() > 0 && LIST_AD_DELTA_fb > 1 && contentsListFiltered.size() > LIST_AD_DELTA_fb && AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() == 1) {
            count_fb_ads = (contentsListFiltered.size() - 2) / (LIST_AD_DELTA_fb - 1);
        }

        // With both kinds on, the blocks between ads are shorter and a shared slot holds one ad:
        // rows are counted up from the list's size until the last one holds the last video.
        if (count_Google_ads + count_fb_ads > 0 && LIST_AD_DELTA > 1 && LIST_AD_DELTA_fb > 1
                && AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() == 1
                && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() == 1) {
            // Deltas 5 and 7 with 12 videos: getRealPosition(11) is 8, so rows grow until
            // getRealPosition(16) is 11, giving 17 rows, with ads at 5, 7, 10, 14 and 15.
            int rows = contentsListFiltered.size();
            while (getRealPosition(rows - 1) < contentsListFiltered.size() - 1) {
                rows++;
            }
            return rows;
        }
        // With one kind on, or none, this is the list size plus that kind's ad count.
        return contentsListFiltered.size() + count_Google_ads + count_fb_ads;
    }

    //AD
    @Override
    public int getItemViewType(int position) {

        // The Google check comes first, so a position that is a multiple of both deltas becomes a
        // Google ad row. A delta of 0 turns that kind off before the modulo.
        if (position > 0 && LIST_AD_DELTA > 0 && position % LIST_AD_DELTA == 0 && AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() == 1) {
            return AD;
        }

        if (position > 0 && LIST_AD_DELTA_fb > 0 && position % LIST_AD_DELTA_fb == 0 && AppTimeHandler.appStructureBase != null && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() == 1) {
            return AD_fb;
        }
        return CONTENT;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //CONTENT
        if (getItemViewType(position) == CONTENT) {

            // Holders are reused across view types, so a content bind shows the video part and
            // hides both ad containers.
            holder.relativeitem.setVisibility(View.VISIBLE);
            holder.fbnative_ad_container.setVisibility(View.GONE);
            holder.googleadViewNative.setVisibility(View.GONE);

            // Content index: the position less the ad rows before it, as for a tap.
            int p = getRealPosition(position);

            // Set on each content bind; a like or favourite tap by a signed-out user sets it to 1
            // before sign-in.
            Utils.ActivityLoginFrom = 3;

            // row height depends on the screen density
            int height = 0;
            switch (Utils.densityDpi) {
                case DisplayMetrics.DENSITY_140:
                    height = contentsListFiltered.get(p).getHeight()/2-50;
                    break;
                case DisplayMetrics.DENSITY_180:
                    height = contentsListFiltered.get(p).getHeight()/2;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    height = contentsListFiltered.get(p).getHeight()/2;
                    break;
                case DisplayMetrics.DENSITY_260:
                    height = contentsListFiltered.get(p).getHeight()/2+50;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    height = contentsListFiltered.get(p).getHeight()/2+70;
                    break;
                case DisplayMetrics.DENSITY_340:
                    height = contentsListFiltered.get(p).getHeight()/2+70;
                    break;
                case DisplayMetrics.DENSITY_360:
                    height = contentsListFiltered.get(p).getHeight()/2+70;
                    break;
                case DisplayMetrics.DENSITY_400:
                    height = contentsListFiltered.get(p).getHeight()-80;
                    break;
                case DisplayMetrics.DENSITY_420:
                    height = contentsListFiltered.get(p).getHeight()-80;
                    break;
                case DisplayMetrics.DENSITY_440:
                    height = contentsListFiltered.get(p).getHeight()-80;
                    break;
                case DisplayMetrics.DENSITY_450:
                    height = contentsListFiltered.get(p).getHeight()-80;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    height = contentsListFiltered.get(p).getHeight()-80;
                    break;
                case DisplayMetrics.DENSITY_560:
                    height = contentsListFiltered.get(p).getHeight();
                    break;
                case DisplayMetrics.DENSITY_600:
                    height = contentsListFiltered.get(p).getHeight();
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    height = contentsListFiltered.get(p).getHeight();
                    break;
                default:
                    // Another density (such as 160 or 213) takes the middle height, so no row is 0 high.
                    height = contentsListFiltered.get(p).getHeight()/2;
                    break;
            }
            // The width wraps its content; the height comes from the switch. A 320 dpi screen with
            // an item height of 800 gives 800 / 2 + 70 = 470.
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
            holder.layout.setLayoutParams(parms);

            com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
            // The colour shows while Glide loads the thumbnail.
            options.placeholder(R.color.endcolor);
            Glide.with(ctx).load(contentsListFiltered.get(p).getVideoList_ThumbnailImg()).apply(options).into(holder.image_thumbnail);

            holder.image_thumbnail.setOnClickListener(v -> {
                // The list index, which ActivityVideoView updates.
                Utils.videoId_pos = getRealPosition(holder.getAdapterPosition());

                // The click reads the item through getRealPosition, as the bind does.
                Utils.videoIsLike = contentsListFiltered.get(getRealPosition(position)).isLiked();
                // These reads use the position captured when the row was bound; videoId_pos above
                // uses the holder's current adapter position.
                Utils.videoIsFav = contentsListFiltered.get(getRealPosition(position)).isFavourites();
                Utils.videoId = contentsListFiltered.get(getRealPosition(position)).getVideoList_id();
                Utils.videoUrl = contentsListFiltered.get(getRealPosition(position)).getVideoList_Url();
                Utils.videoName = contentsListFiltered.get(getRealPosition(position)).getVideoList_Name();
                Utils.videoThumb = contentsListFiltered.get(getRealPosition(position)).getVideoList_ThumbnailImg();
                Utils.videoAssert = contentsListFiltered.get(getRealPosition(position)).getVideoList_zipurl();
                Utils.videoFileAssertSize = contentsListFiltered.get(getRealPosition(position)).getDuration();
                Utils.newWidth = contentsListFiltered.get(getRealPosition(position)).getWidth();
                Utils.newHeight = contentsListFiltered.get(getRealPosition(position)).getHeight();
                Intent intent = new Intent(ctx, ActivityVideoView.class);
                // loadAmbAd decides whether an interstitial comes before this intent starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try {

                    // An exception from the ad path is dropped, and the video screen then does not
                    // open.
                    loadAmbAd(ctx, intent);

                } catch (Exception e) {
                }
            });


            // Icons are reset first so a reused holder does not keep another video's state; a flag
            // other than "true" or "false" keeps the reset icons.
            holder.img_like.setImageResource(R.drawable.ic_unlike);
            holder.img_fav.setImageResource(R.drawable.ic_unfav);
            // A null like or favourite flag throws at equalsIgnoreCase.
            if (contentsListFiltered.get(p).isLiked().equalsIgnoreCase("true")) {
                holder.img_like.setImageResource(R.drawable.ic_like);
                holder.img_like.invalidate();
            } else if (contentsListFiltered.get(p).isLiked().equalsIgnoreCase("false")) {
                holder.img_like.setImageResource(R.drawable.ic_unlike);
                holder.img_like.invalidate();
            }

            if (contentsListFiltered.get(p).isFavourites().equalsIgnoreCase("true")) {
                holder.img_fav.setImageResource(R.drawable.ic_fav);
                holder.img_fav.invalidate();
            } else if (contentsListFiltered.get(p).isFavourites().equalsIgnoreCase("false")) {
                holder.img_fav.setImageResource(R.drawable.ic_unfav);
                holder.img_fav.invalidate();
            }

            holder.txt_Video_title.setText(contentsListFiltered.get(p).getVideoList_Name());

            // Shown through prettyCount, so 1534 likes appear as "1.5k".
            holder.txt_like.setText("" + prettyCount(contentsListFiltered.get(p).getLikes()));

            holder.txt_view.setText("" + prettyCount(contentsListFiltered.get(p).getViews()));

        } else if (getItemViewType(position) == AD_fb) {

            // Facebook ad row: the video part is hidden and the ad is loaded for this holder.
            holder.relativeitem.setVisibility(View.GONE);

            fbcount++;
            // A new ad is made on each bind of an ad row; appStructureBase is not null here, since
            // getItemViewType returns AD_fb only when it exists.
            fbnativeAd = new NativeAd(FacebookSdk.getApplicationContext(), AppTimeHandler.appStructureBase.getFb_native_id());
            fbnativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    try {
                        // A newer bind may have replaced fbnativeAd; an older ad that loads late
                        // is dropped.
                        if (fbnativeAd == null || fbnativeAd != ad) {
                            return;
                        }
                        // The loaded ad fills this holder's container, and only then are the
                        // containers swapped.
                        AppAdOrganizer.getInstance().inflateNativeAdVideoList(ctx, fbnativeAd, holder.fbnative_ad_container);

                        holder.fbnative_ad_container.setVisibility(View.VISIBLE);
                        holder.googleadViewNative.setVisibility(View.GONE);

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            });
            // Loading is asynchronous; onAdLoaded does the inflating.
            fbnativeAd.loadAd();

        } else {
            // The remaining view type is AD, the Google ad row.
            holder.relativeitem.setVisibility(View.GONE);

            ggcount++;
            // requireNonNull throws if the Facebook SDK gives no application context; the ad unit
            // id comes from the config.
            AdLoader.Builder builder = new AdLoader.Builder(Objects.requireNonNull(FacebookSdk.getApplicationContext()), AppTimeHandler.appStructureBase.getNative_id());
            builder.forUnifiedNativeAd(
                    unifiedNativeAd -> {
                        holder.fbnative_ad_container.setVisibility(View.GONE);
                        holder.googleadViewNative.setVisibility(View.VISIBLE);
                        try {
                            // Only one Google ad is held at a time, so the one loaded before this
                            // is destroyed.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = unifiedNativeAd;

                            LayoutInflater inflater =
                                    LayoutInflater.from(FacebookSdk.getApplicationContext());
                            // Inflated with no parent; it goes into the frame below after the
                            // frame's old children are removed.
                            UnifiedNativeAdView adView =
                                    (UnifiedNativeAdView)
                                            inflater.inflate(R.layout.ad_unifiedvideolist, null);

                            AppAdOrganizer.getInstance().loadAdMobNativeAdvideolist(unifiedNativeAd, adView);

                            holder.googleadViewNative.removeAllViews();
                            holder.googleadViewNative.addView(adView);
                        } catch (Exception e) {

                        }

                    });
            AdLoader adLoader = builder.build();
            // The request runs asynchronously; the lambda above fills the row when an ad arrives.
            adLoader.loadAd(new AdRequest.Builder().build());
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType is ignored: every row inflates the same layout, which holds the video part and
        // both ad containers; Utils.activity supplies the inflater.
        View v = LayoutInflater.from(Utils.activity).inflate(R.layout.language_wize_row_video_grid, parent, false);

        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeitem,layout;
        TextView txt_Video_title, txt_like, txt_view;
        ImageView img_like, img_fav;
        ImageView image_thumbnail;

        private NativeAdLayout fbnative_ad_container;
        FrameLayout googleadViewNative;

        @SuppressLint("LongLogTag")
        public ViewHolder(View v) {
            super(v);



            layout = v.findViewById(R.id.rel_video);
            txt_Video_title = v.findViewById(R.id.txt_Video_title);
            txt_like = v.findViewById(R.id.txt_like);
            txt_view = v.findViewById(R.id.txt_view);
            img_like = v.findViewById(R.id.img_like);
            img_fav = v.findViewById(R.id.img_fav);
            image_thumbnail = v.findViewById(R.id.image_thumbnail);
            relativeitem = v.findViewById(R.id.fullreeee);
            fbnative_ad_container = v.findViewById(R.id.fbnative_ad_container);
            googleadViewNative = v.findViewById(R.id.gooogleadViewNative);

            //like
            img_like.setOnClickListener(v1 -> {

                // Records that the last action came from the like button of the main list.
                Utils.Activity_play_like_fav_main = "Like";
                // The list index is the adapter position less the ad rows before it. A null like
                // flag would throw at the equalsIgnoreCase call.
                jsonData jobj = contentsListFiltered.get(getRealPosition(getAdapterPosition()));
                videoList_id = jobj.getVideoList_id();

                // pos is the same list index as jobj, so setLiked below changes jobj as well.
                pos = getRealPosition(getAdapterPosition());
                islike_tf = contentsListFiltered.get(pos).isLiked();
                // islike is the opposite of the current flag; it stays unchanged when the flag is
                // neither word.
                if (islike_tf.equalsIgnoreCase("true")) {
                    islike = "false";
                } else if (islike_tf.equalsIgnoreCase("false")) {
                    islike = "true";
                }

                // This stores the adapter position, ad rows included, not the list index.
                Utils.isUserLikePos = getAdapterPosition();

                // With both name and email empty, the user is sent to sign-in and nothing is
                // toggled.
                if (Utils.shrd_name.equalsIgnoreCase("") && (Utils.shrd_email.equalsIgnoreCase(""))) {
                    Utils.ActivityLoginFrom = 1;
                    Intent i = new Intent(ctx, SignInActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ctx.startActivity(i);
                }

                // A change is made only when both name and email are set; with just one of them
                // empty, the tap does nothing.
                if (!Utils.shrd_name.equalsIgnoreCase("") && !(Utils.shrd_email.equalsIgnoreCase(""))) {

                    if (islike_tf.equalsIgnoreCase("true")) {
                        contentsListFiltered.get(getRealPosition(getAdapterPosition())).setLiked("false");
                        img_like.setImageResource(R.drawable.ic_unlike);
                        islike = "false";
                        // Likes never go below zero: 0 stays 0, 5 becomes 4.
                        if (jobj.getLikes() == 0) {
                            addlike = jobj.getLikes();
                        } else {
                            addlike = jobj.getLikes() - 1;
                        }

                        jobj.setLikes(addlike);
                        txt_like.setText(prettyCount(addlike));
                        // The row changes before the request is sent, and nothing undoes it if the
                        // request fails; a failure only shows a toast.
                        userunLike(videoList_id, islike);

                    } else if (islike_tf.equalsIgnoreCase("false")) {
                        contentsListFiltered.get(getRealPosition(getAdapterPosition())).setLiked("true");
                        img_like.setImageResource(R.drawable.ic_like);
                        img_like.invalidate();
                        islike = "true";
                        addlike = jobj.getLikes() + 1;
                        jobj.setLikes(addlike);
                        txt_like.setText(prettyCount(addlike));
                        // userLike sends the static videoList_id set at the top of this click.
                        userLike(islike);
                    }
                }
            });

            //fav
            img_fav.setOnClickListener(view -> {
                // Records that the last action came from the favourite button.
                Utils.Activity_play_like_fav_main = "Fav";
                videoList_id = contentsListFiltered.get(getRealPosition(getAdapterPosition())).getVideoList_id();
                pos = getRealPosition(getAdapterPosition());
                isFav_tf = contentsListFiltered.get(pos).isFavourites();

                Utils.isUserLikePos = getAdapterPosition();

                // isFav becomes the opposite of the current flag; each branch below sets it again.
                if (isFav_tf.equalsIgnoreCase("true")) {
                    isFav = "false";
                } else if (isFav_tf.equalsIgnoreCase("false")) {
                    isFav = "true";
                }

                // Signed out, the user goes to sign-in; the favourite changes only when both name
                // and email are set.
                if (Utils.shrd_name.equalsIgnoreCase("") && (Utils.shrd_email.equalsIgnoreCase(""))) {
                    Utils.ActivityLoginFrom = 1;
                    Intent i = new Intent(ctx, SignInActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ctx.startActivity(i);

                } else if (!Utils.shrd_name.equalsIgnoreCase("") && !(Utils.shrd_email.equalsIgnoreCase(""))) {

                    // Unlike likes, favourites have no counter: only the flag, the icon and the
                    // server request change.
                    if (isFav_tf.equalsIgnoreCase("true")) {
                        contentsListFiltered.get(getRealPosition(getAdapterPosition())).setFavourites("false");
                        img_fav.setImageResource(R.drawable.ic_unfav);
                        img_fav.invalidate();
                        isFav = "false";
                        userunFav(isFav);
                    } else if (isFav_tf.equalsIgnoreCase("false")) {
                        contentsListFiltered.get(getRealPosition(getAdapterPosition())).setFavourites("true");
                        img_fav.setImageResource(R.drawable.ic_fav);
                        img_fav.invalidate();
                        isFav = "true";
                        userFav(isFav);
                    }
                }
            });
        }
    }

    /**
     * Shortens a count with a suffix for each power of a thousand: 1534 gives "1.5k", 2500000
     * gives "2.5M", and 999 stays "999".
     */
    public String prettyCount(Number number) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        // A null number throws here, outside the try.
        long numValue = number.longValue();
        double num = numValue;

        try {

            // For 0, log10 is negative infinity and the cast gives Integer.MIN_VALUE; for a
            // negative count it is NaN and the cast gives 0. Both print the plain number.
            int value = (int) Math.floor(Math.log10(num));
            int base = value / 3;
            // A long goes up to 19 digits, so base is at most 6 and the suffix is at most 'E'; the
            // format uses the default locale and rounds half-even.
            if (value >= 3 && base < suffix.length) {
                return new DecimalFormat("#0.0").format(num / Math.pow(10, base * 3)) + suffix[base];
            } else {
                return String.valueOf(numValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when an exception was caught above.
        return null;
    }

    /**
     * Replaces the data and resets the ad counters. The caller must
     * call notifyDataSetChanged afterwards, since this method does not.
     */
    @SuppressLint("LongLogTag")
    public void setVideoStatus_List(ArrayList<jsonData> contentsinfo, Activity ctx1) {
        // The static activity is replaced, so static toasts and new intents use the newest one.
        ctx = ctx1;
        ggcount = 0;
        fbcount = 0;
        contents = contentsinfo;
        // Both fields point to the same list until a filter publishes another one.
        contentsListFiltered = contentsinfo;
    }
}
