/*
 * Adapts a list of video items into grid rows and mixes in native ad rows from Google and Facebook
 * at intervals read from AppTimeHandler.appStructureBase. getItemCount, getItemViewType and
 * getRealPosition share the same slot rules, so an adapter position can be mapped back to its
 * index in the static filtered list. A thumbnail tap copies the item into Utils and opens
 * ActivityVideoView, possibly behind an interstitial first. Like and favourite taps update the
 * item in place and send a request through static helpers that read the static id the tap just
 * stored. setVideoStatus_List must run before the list is laid out, because getItemCount reads
 * contentsListFiltered.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.bumptech.glide.request.RequestOptions;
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

public class TestRecyclerViewAdapterVideoList extends RecyclerView.Adapter<TestRecyclerViewAdapterVideoList.ViewHolder> implements Filterable {
    /**
     * Full unfiltered list. The filter searches it, and an empty query restores it as the shown
     * list.
     */
    ArrayList<jsonData> contents;
    /**
     * The list every row, count and click reads. Because it is static, all instances of this
     * adapter share it, and the last publishResults or setVideoStatus_List call wins.
     */
    public static ArrayList<jsonData> contentsListFiltered;
    private int lastPosition = -1;
    /**
     * Static, so it holds the Activity given last, by the constructor or by setVideoStatus_List.
     * The static request helpers use it for their failure toasts.
     */
    public static Activity ctx;
    /**
     * Each holds "true" or "false" as text. The *_tf fields keep the item's state before the tap,
     * and islike and isFav hold the toggled value to send.
     */
    public static String islike,isFav,islike_tf,isFav_tf;
    /**
     * Set by the like and fav click handlers just before userLike, userFav or userunFav run. Those
     * helpers read videoList_id instead of taking it as a parameter.
     */
    public static int videoList_id , pos ;
    /**
     * View types returned by getItemViewType. All three use the same inflated row layout, and only
     * the visibility of its parts differs.
     */
    private static final int AD = 1, CONTENT = 0, AD_fb = 2;
    /**
     * Read once when the class loads, so later changes to the app structure do not move the Google
     * ad slots. A value of 0 (also with no app structure) turns Google slots off.
     */
    private static final int LIST_AD_DELTA = AppTimeHandler.appStructureBase == null ? 0 : AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video_position();
    /**
     * Facebook counterpart of LIST_AD_DELTA, also fixed at class load, with 0 meaning no Facebook
     * slots.
     */
    private static final int LIST_AD_DELTA_fb = AppTimeHandler.appStructureBase == null ? 0 : AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video_position();
    /**
     * The last Google native ad loaded into any row. It is destroyed when the next one arrives, so
     * only one is kept.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * The Facebook ad requested most recently. Its load callback checks against it, so an older
     * request that finishes late does not inflate.
     */
    private NativeAd fbnativeAd;
    /**
     * Like count after the last like toggle, floored at zero on unlike.
     */
    int addlike;
    /**
     * Number of Google and Facebook ad rows bound since the last setVideoStatus_List.
     */
    private int ggcount=0,fbcount=0;

    public TestRecyclerViewAdapterVideoList(Activity context) {
        this.ctx = context;
    }

    // Maps an adapter position to an index in the filtered list by discounting ad slots
    private int getRealPosition(int position) {
        // The first three branches cover only one network or neither being on. The last branch
        // handles both being on, and also a null app structure.
        if (AppTimeHandler.appStructureBase != null
                && AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() != 1
                && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() != 1)
            return position;
        else if (AppTimeHandler.appStructureBase != null
                && AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() == 1
                && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() != 1) {
            if (LIST_AD_DELTA == 0) {
                return position;
            } else {
                // Every multiple of the delta is an ad, so position / delta ads lie at or before
                // this row. With a delta of 5, positions 6 to 9 map to 5 to 8.
                return position - (position / LIST_AD_DELTA);
            }
        } else if (AppTimeHandler.appStructureBase != null
                && AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() != 1
                && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() == 1) {
            if (LIST_AD_DELTA_fb == 0) {
                return position;
            } else {
                return position - (position / LIST_AD_DELTA_fb);
            }
        } else if (LIST_AD_DELTA != 0 || LIST_AD_DELTA_fb != 0) {

            // When one delta is 0, that network has no slots. Only the other is counted, which
            // also avoids dividing by zero below. With Google 4 and Facebook 6 both on, position
            // 13 maps to 13 - 3 - 2 + 1 = 9, since the ads sit at 4, 6, 8 and 12.
            if (LIST_AD_DELTA_fb == 0 && LIST_AD_DELTA > 0) {
                return position - (position / (LIST_AD_DELTA));
            } else if (LIST_AD_DELTA == 0 && LIST_AD_DELTA_fb > 0) {
                return position - (position / (LIST_AD_DELTA_fb));
            }

            // A slot that is a multiple of both deltas holds one ad, so the multiples of their
            // least common multiple are added back. With both at 5, position 7 maps to 7 - 1 - 1 + 1 = 6.
            int both = LIST_AD_DELTA / BigInteger.valueOf(LIST_AD_DELTA).gcd(BigInteger.valueOf(LIST_AD_DELTA_fb)).intValue() * LIST_AD_DELTA_fb;
            return position - position / LIST_AD_DELTA - position / LIST_AD_DELTA_fb + position / both;
        } else {
            return position;
        }
    }

    /**
     * Opens the video screen, first showing an AdMob interstitial if enough time has passed since
     * the last one. Otherwise it hands over to loadFBAd. The elapsed milliseconds since
     * "sptimediff" are compared directly with getAmb_diff_sec(). A missing timestamp reads as 0,
     * so the first tap always counts as elapsed.
     */
    private void loadAmbAd(Activity activity, Intent intent) {

        SharedPreferences shared = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE);
        long lastAdTime = shared.getLong("sptimediff", 0);
        long diff1 = System.currentTimeMillis() - lastAdTime;

        if (AppTimeHandler.appStructureBase != null && diff1 > AppTimeHandler.appStructureBase.getAmb_diff_sec()) {
            if (AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoaded()) {
                // The intent is started only from onAdClosed, so the user sees the ad before the
                // video screen. The listener is reset and a new ad loaded there for the next tap.
                AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        try {
                            AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener());
                            AppAdOrganizer.getInstance().loadAdMobAd();
                            long base_timer = System.currentTimeMillis();
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE);
                            sharedPreferences.edit().putLong("sptimediff", base_timer).apply();
                            activity.startActivity(intent);
                        } catch (Exception ignored) {

                        }

                    }
                });
                AppAdOrganizer.getInstance().getAdMobInstance(activity).show();

            } else {

                // With no ad ready, the timestamp is still recorded, so the next interstitial
                // attempt waits a full interval. A load is started only if one is not already
                // running.
                long base_timer = System.currentTimeMillis();
                SharedPreferences sharedPreferences = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE);
                sharedPreferences.edit().putLong("sptimediff", base_timer).apply();


                if (!AppAdOrganizer.getInstance().getAdMobInstance(activity).isLoading()) {
                    AppAdOrganizer.getInstance().getAdMobInstance(activity).setAdListener(new AdListener());
                    AppAdOrganizer.getInstance().loadAdMobAd();
                }
                activity.startActivity(intent);
            }
        } else {
            loadFBAd(activity, intent);
        }
    }

    /**
     * Facebook fallback with its own timestamp key, "fbsptimediff". When the interval has passed,
     * a non-cancelable progress dialog covers the wait while the interstitial loads. Each path
     * reaches startActivity: dismissal, load error, or the interval not yet being over. Any
     * exception thrown while setting up is printed, and the intent is then not started.
     */
    private void loadFBAd(Activity activity, Intent intent) {

        try {
            SharedPreferences shared = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE);
            long lastAdTime = shared.getLong("fbsptimediff", 0);
            long diff = System.currentTimeMillis() - lastAdTime;

            if (AppTimeHandler.appStructureBase != null && diff > AppTimeHandler.appStructureBase.getFb_diff_sec()) {
                CustomProgressDialog customProgressDialog = new CustomProgressDialog(activity);
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                AppAdOrganizer.getInstance().getFbInstance(activity).buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Both dismissal and error restart the Facebook interval, so a failing
                        // network is not retried on every tap.
                        long base_timer = System.currentTimeMillis();
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE);
                        sharedPreferences.edit().putLong("fbsptimediff", base_timer).apply();
                        try {
                            activity.startActivity(intent);
                        } catch (Exception ignored) {
                        }

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        long base_timer = System.currentTimeMillis();
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("shareddiff", Context.MODE_PRIVATE);
                        sharedPreferences.edit().putLong("fbsptimediff", base_timer).apply();
                        activity.startActivity(intent);
                        customProgressDialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            // The dialog is closed before show() so it does not sit over the
                            // interstitial.
                            customProgressDialog.dismiss();
                            AppAdOrganizer.getInstance().getFbInstance(activity).show();
                        } catch (Exception ignored) {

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
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a favourite request for the static videoList_id, which the fav click stores just
     * before calling this. The response body is ignored. Only a failure shows a toast, using the
     * static ctx.
     */
    public static void userFav(String isFav){

        APIService apiService = ApiClient.getClient().create(APIService.class);
        jsonData jsonData = new jsonData();
        jsonData.setUserId(Utils.shrd_userid);
        jsonData.setVideoList_id(videoList_id);
        jsonData.setFavourites(isFav);

        Call<jsonData> call = apiService.favStories(jsonData.getUserId(),jsonData.getVideoList_id(),jsonData.isFavourites());
        call.enqueue(new Callback<jsonData>() {
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {
            }

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Like request for the static videoList_id. The user id comes from Utils.shrd_userid. Success
     * is silent and failure shows a toast.
     */
    public static void userLike(String isLike){

        APIService apiService = ApiClient.getClient().create(APIService.class);

        jsonData jsonData =new jsonData(Utils.shrd_userid,videoList_id,isLike);
        Call<jsonData> call = apiService.likeStories(jsonData.getUserId(),jsonData.getVideoList_id(),jsonData.isLiked());
        call.enqueue(new Callback<jsonData>() {
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {
            }

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same request as userFav, called with "false" when removing a favourite.
     */
    public static void userunFav(String isFav){

        APIService apiService = ApiClient.getClient().create(APIService.class);
        jsonData jsonData = new jsonData();
        jsonData.setUserId(Utils.shrd_userid);
        jsonData.setVideoList_id(videoList_id);
        jsonData.setFavourites(isFav);

        Call<jsonData> call = apiService.favStories(jsonData.getUserId(),jsonData.getVideoList_id(),jsonData.isFavourites());
        call.enqueue(new Callback<jsonData>() {
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {

            }

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Unlike request that takes the id as a parameter instead of reading the static field. The
     * like click passes the id it just stored.
     */
    public static void userunLike(int videoListId, String isLike){

        APIService apiService = ApiClient.getClient().create(APIService.class);

        jsonData jsonData =new jsonData(Utils.shrd_userid,videoListId,isLike);
        Call<jsonData> call = apiService.likeStories(jsonData.getUserId(), jsonData.getVideoList_id(),jsonData.isLiked());
        call.enqueue(new Callback<jsonData>() {
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {

            }

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(ctx, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // This runs off the main thread: the list that the rows read is replaced only in
                // publishResults, which notifies.
                String string = charSequence.toString();
                ArrayList<jsonData> filtered;
                // An empty query returns the source list itself rather than a copy. Otherwise
                // names are matched as case-insensitive substrings, and the source order is kept.
                if (string.isEmpty()) {
                    filtered = contents;
                } else {
                    ArrayList<jsonData> arrayList = new ArrayList<>();
                    for (jsonData data : contents) {
                        if (data.getVideoList_Name().toLowerCase().contains(string.toLowerCase())|| data.getVideoList_Name().toLowerCase().contains(string.toLowerCase())) {

                            arrayList.add(data);
                        }
                    }
                    filtered = arrayList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shared static list, so all adapters sharing it show the new result.
                // notifyDataSetChanged rebinds every row, including ad rows.
                contentsListFiltered = (ArrayList<jsonData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Every LIST_AD_DELTA-th row is an ad slot, with a video after each one: the first block holds
        // LIST_AD_DELTA videos, each later one LIST_AD_DELTA - 1. A list only as long as the delta
        // gets none. With 12 items and a delta of 5, (12 - 2) / 4 = 2 Google slots give 14 rows.
        int list_ad_count ;
        int fb_ad_count ;

        list_ad_count = 0;
        fb_ad_count = 0;

        // Both a delta above 1 and the size check are needed before dividing. The matching
        // network flag must also be 1.
        if (
                contentsListFiltered.size() > 0
                        && LIST_AD_DELTA > 1
                        && contentsListFiltered.size() > LIST_AD_DELTA
                        && AppTimeHandler.appStructureBase != null
                        && AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() == 1) {
            // A list of exactly LIST_AD_DELTA + 1 items gives (delta - 1) / (delta - 1) = 1 slot.
            list_ad_count = (contentsListFiltered.size() - 2) / (LIST_AD_DELTA - 1);
        }
        if (
                contentsListFiltered.size() > 0
                        && LIST_AD_DELTA_fb > 1
                        && contentsListFiltered.size() > LIST_AD_DELTA_fb
                        && AppTimeHandler.appStructureBase != null
                        && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() == 1) {
            fb_ad_count = (contentsListFiltered.size() - 2) / (LIST_AD_DELTA_fb - 1);
        }
        // With both kinds on, the blocks between ads are shorter and a shared slot holds one ad:
        // rows are counted up from the list's size until the last one holds the last video.
        if (list_ad_count + fb_ad_count > 0 && LIST_AD_DELTA > 1 && LIST_AD_DELTA_fb > 1
                && AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() == 1
                && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() == 1) {
            // With Google 4, Facebook 6 and 12 items, the count rises until getRealPosition(15) =
            // 15 - 3 - 2 + 1 = 11. That gives 16 rows: four ad slots at 4, 6, 8 and 12, plus 12
            // videos.
            int rows = contentsListFiltered.size();
            while (getRealPosition(rows - 1) < contentsListFiltered.size() - 1) {
                rows++;
            }
            return rows;
        }
        return contentsListFiltered.size() + list_ad_count + fb_ad_count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is never an ad. When a position is a multiple of both deltas, Google is
        // tested first and wins, which matches getRealPosition counting a shared slot only once.
        return position > 0
                && LIST_AD_DELTA > 0 && position % LIST_AD_DELTA == 0
                && AppTimeHandler.appStructureBase != null
                && AppTimeHandler.appStructureBase.getGoogle_native_on_mainscrn_video() == 1 ? AD
                : position > 0
                && LIST_AD_DELTA_fb > 0 && position % LIST_AD_DELTA_fb == 0
                && AppTimeHandler.appStructureBase != null
                && AppTimeHandler.appStructureBase.getFb_native_on_mainscrn_video() == 1 ? AD_fb
                : CONTENT;
    }

    @SuppressLint({"LongLogTag", "MissingPermission", "CheckResult"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // One row layout serves every type. Each branch first hides the parts it does not use,
        // because a recycled holder may still show the parts of its previous type.
        if (getItemViewType(position) == CONTENT) {
            holder.relativeitem.setVisibility(View.VISIBLE);
            holder.fbnative_ad_container.setVisibility(View.GONE);
            holder.googleadViewNative.setVisibility(View.GONE);

            // The content index is the position less the ad rows before it, as for a tap.
            final int pos = getRealPosition(position);

            int height = 0;
            // Set on every content bind, while the like and fav clicks set it to 1 before opening
            // sign-in.
            Utils.ActivityLoginFrom = 3 ;

            int densityDpi = Utils.densityDpi;
            // Row height is chosen by the screen density bucket. Densities not listed (such as 160
            // or 213) take the middle height, so no row is 0 high.
            switch (densityDpi) {
                case 140:
                    // Heights come from the item's own getHeight(). For an item height of 600, 140
                    // dpi gives 250, 180 or 240 gives 300, and 260 gives 350.
                    height = contentsListFiltered.get(pos).getHeight() / 2 - 50;
                    break;
                case 180:
                case 240:
                    height = contentsListFiltered.get(pos).getHeight() / 2;
                    break;
                case 260:
                    height = contentsListFiltered.get(pos).getHeight() / 2 + 50;
                    break;
                default:
                    if (densityDpi == 320
                            || densityDpi == 340 || densityDpi == 360) {
                        // For the same 600, these densities give 370. The 400 to 480 group gives
                        // 520, and 560 to 640 gives the full 600.
                        height = contentsListFiltered.get(pos).getHeight() / 2 + 70;
                    } else if (densityDpi == 400
                            || densityDpi == 420
                            || densityDpi == 440
                            || densityDpi == 450
                            || densityDpi == 480) {
                        height = contentsListFiltered.get(pos).getHeight() - 80;
                    } else if (densityDpi == 560
                            || densityDpi == 600
                            || densityDpi == 640) {
                        height = contentsListFiltered.get(pos).getHeight();
                    } else {
                        height = contentsListFiltered.get(pos).getHeight() / 2;
                    }
                    break;
            }

            // Only the height varies by item. The width wraps the content inside rel_video.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    height);
            holder.layout.setLayoutParams(params);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.color.endcolor);
            Glide.with(ctx).load(contentsListFiltered.get(pos).getVideoList_ThumbnailImg())
                    .apply(requestOptions).into(holder.image_thumbnail);

            // The item fields are read at click time, so a filter that changes the list between
            // bind and tap makes these reads follow the new list.
            holder.image_thumbnail.setOnClickListener(v -> {
                // The click handler copies the whole item into Utils for ActivityVideoView to read.
                Utils.videoId_pos = getRealPosition(holder.getAdapterPosition());
                Utils.videoIsLike = contentsListFiltered.get(getRealPosition(position)).isLiked();
                Utils.videoIsFav = contentsListFiltered.get(getRealPosition(position)).isFavourites();
                Utils.videoId = contentsListFiltered.get(getRealPosition(position)).getVideoList_id();
                Utils.videoUrl = contentsListFiltered.get(getRealPosition(position)).getVideoList_Url();
                Utils.videoName = contentsListFiltered.get(getRealPosition(position)).getVideoList_Name();
                Utils.videoThumb = contentsListFiltered.get(getRealPosition(position)).getVideoList_ThumbnailImg();
                Utils.videoAssert = contentsListFiltered.get(getRealPosition(position)).getVideoList_zipurl();
                Utils.videoFileAssertSize = contentsListFiltered.get(getRealPosition(position)).getDuration();
                Utils.newWidth = contentsListFiltered.get(getRealPosition(position)).getWidth();
                Utils.newHeight = contentsListFiltered.get(getRealPosition(position)).getHeight();

                // FLAG_ACTIVITY_CLEAR_TOP reuses an ActivityVideoView already on the stack and
                // clears what is above it, instead of stacking a new copy.
                Intent intent = new Intent(ctx, ActivityVideoView.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    loadAmbAd(ctx, intent);
                } catch (Exception ignored) {
                }
            });
            // The icons are reset first, so a value that is neither "true" nor "false" leaves the
            // off icons rather than those of the previously bound item.
            holder.img_like.setImageResource(R.drawable.ic_unlike);
            holder.img_fav.setImageResource(R.drawable.ic_unfav);
            if (contentsListFiltered.get(pos).isLiked().equalsIgnoreCase("true")) {
                holder.img_like.setImageResource(R.drawable.ic_like);
                holder.img_like.invalidate();
            } else if (contentsListFiltered.get(pos).isLiked().equalsIgnoreCase("false")) {
                holder.img_like.setImageResource(R.drawable.ic_unlike);
                holder.img_like.invalidate();
            }

            if (contentsListFiltered.get(pos).isFavourites().equalsIgnoreCase("true")) {
                holder.img_fav.setImageResource(R.drawable.ic_fav);
                holder.img_fav.invalidate();
            } else if (contentsListFiltered.get(pos).isFavourites().equalsIgnoreCase("false")) {
                holder.img_fav.setImageResource(R.drawable.ic_unfav);
                holder.img_fav.invalidate();
            }

            holder.txt_Video_title.setText(contentsListFiltered.get(pos).getVideoList_Name());
            // Counts go through prettyCount, so 1500 likes show as "1.5k".
            holder.txt_like.setText(prettyCount((contentsListFiltered.get(pos).getLikes())) + "");
            holder.txt_view.setText(prettyCount((contentsListFiltered.get(pos).getViews())) + "");

        } else if (getItemViewType(position) == AD_fb) {
            // A fresh Facebook NativeAd is requested on every bind of this row. The container
            // stays as it was until onAdLoaded makes it visible, and a load error leaves it
            // unchanged.
            holder.relativeitem.setVisibility(View.GONE);
            fbcount++;
            fbnativeAd = new NativeAd(FacebookSdk.getApplicationContext(), AppTimeHandler.appStructureBase.getFb_native_id());
            fbnativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // Only the most recently requested ad is inflated. If another Facebook row
                        // was bound after this one, this callback sees a different fbnativeAd and
                        // does nothing.
                        if (fbnativeAd != null && fbnativeAd == ad) {
                            AppAdOrganizer.getInstance().inflateNativeAdVideoList(ctx, fbnativeAd, holder.fbnative_ad_container);
                            holder.fbnative_ad_container.setVisibility(View.VISIBLE);
                            holder.googleadViewNative.setVisibility(View.GONE);
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            });
            fbnativeAd.loadAd();
        } else {
            // Google slot: a new AdLoader runs on every bind. The visibility of the two ad
            // containers is switched only when an ad arrives.
            holder.relativeitem.setVisibility(View.GONE);
            ggcount++;
            new AdLoader.Builder(Objects.requireNonNull(FacebookSdk.getApplicationContext()),
                    AppTimeHandler.appStructureBase.getNative_id())
                    .forUnifiedNativeAd(unifiedNativeAd -> {

                        holder.fbnative_ad_container.setVisibility(View.GONE);
                        holder.googleadViewNative.setVisibility(View.VISIBLE);

                        try {
                            // The previously held Google ad is destroyed before the new one
                            // replaces it, which keeps at most one in the field.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = unifiedNativeAd;
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(FacebookSdk.getApplicationContext()).inflate(R.layout.ad_unifiedvideolist, null);
                            AppAdOrganizer.getInstance().loadAdMobNativeAdvideolist(unifiedNativeAd, adView);
                            // Old ad views are removed, so a recycled holder never shows two ads
                            // stacked in its frame.
                            holder.googleadViewNative.removeAllViews();
                            holder.googleadViewNative.addView(adView);
                        } catch (Exception ignored) {

                        }
                    }).build().loadAd(new AdRequest.Builder()
                    .build());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from Utils.activity rather than from the parent's context. viewType is not
        // read, so the same layout serves content and ad rows.
        View view = LayoutInflater.from(Utils.activity).inflate(R.layout.language_wize_row_video_grid, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Like and fav clicks index contentsListFiltered through getRealPosition, and store the id
     * and position in static fields for the request helpers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row widgets looked up once per holder. fullreeee wraps the video content, while the two
         * ad containers sit beside it.
         */
        ImageView image_thumbnail, img_like, img_fav;
        TextView txt_Video_title, txt_like, txt_view;
        RelativeLayout layout;
        RelativeLayout relativeitem;
        NativeAdLayout fbnative_ad_container;
        FrameLayout googleadViewNative;

        @SuppressLint("LongLogTag")
        public ViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.rel_video);
            txt_Video_title = itemView.findViewById(R.id.txt_Video_title);
            txt_like = itemView.findViewById(R.id.txt_like);
            txt_view = itemView.findViewById(R.id.txt_view);
            img_like = itemView.findViewById(R.id.img_like);
            img_fav = itemView.findViewById(R.id.img_fav);
            image_thumbnail = itemView.findViewById(R.id.image_thumbnail);
            relativeitem = itemView.findViewById(R.id.fullreeee);
            fbnative_ad_container = itemView.findViewById(R.id.fbnative_ad_container);
            googleadViewNative = itemView.findViewById(R.id.gooogleadViewNative);
            // The click reads getAdapterPosition at tap time, so it follows the row's current
            // place in the list rather than where it was bound.
            img_like.setOnClickListener(v -> {
                Utils.Activity_play_like_fav_main = "Like";
                jsonData jsonModel = contentsListFiltered.get(getRealPosition(getAdapterPosition()));
                videoList_id = jsonModel.getVideoList_id();

                pos = getRealPosition(getAdapterPosition());

                islike_tf = contentsListFiltered.get(pos).isLiked();

                if (islike_tf.equalsIgnoreCase("true")) {
                    islike = "false";
                } else if (islike_tf.equalsIgnoreCase("false")) {
                    islike = "true";
                }

                Utils.isUserLikePos = getAdapterPosition();

                // A user with both name and email empty is sent to sign-in and nothing is toggled.
                // If only one of them is empty, neither branch runs and the tap has no effect.
                if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")) {
                    Utils.ActivityLoginFrom = 1 ;
                    Intent intent = new Intent(ctx, SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ctx.startActivity(intent);
                }
                if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {

                    if (islike_tf.equalsIgnoreCase("true")) {
                        // The item is updated before the request is sent, so the icon and count
                        // change at once. They are not rolled back if the request fails.
                        contentsListFiltered.get(getRealPosition(getAdapterPosition())).setLiked("false");
                        img_like.setImageResource(R.drawable.ic_unlike);
                        islike = "false";
                        // A count of 0 stays 0 on unlike, and otherwise drops by one. For example,
                        // 12 becomes 11.
                        addlike = jsonModel.getLikes() == 0 ? jsonModel.getLikes() : (jsonModel.getLikes() - 1);
                        jsonModel.setLikes(addlike);
                        txt_like.setText(prettyCount(addlike));
                        userunLike(videoList_id, islike);
                    } else if (islike_tf.equalsIgnoreCase("false")) {
                        contentsListFiltered.get(getRealPosition(getAdapterPosition())).setLiked("true");
                        img_like.setImageResource(R.drawable.ic_like);
                        img_like.invalidate();
                        islike = "true";
                        addlike = (jsonModel.getLikes()) + 1;
                        jsonModel.setLikes(addlike);
                        txt_like.setText(prettyCount(addlike));
                        // userLike reads the static videoList_id stored at the start of this
                        // click, while the unlike branch passes the id explicitly.
                        userLike(islike);
                    }
                }
            });

            // Follows the like flow, but without a count. The item's favourite flag is flipped
            // locally and then sent.
            img_fav.setOnClickListener(v -> {
                Utils.Activity_play_like_fav_main = "Fav";

                videoList_id = contentsListFiltered.get(getRealPosition(getAdapterPosition())).getVideoList_id();

                pos = getRealPosition(getAdapterPosition());

                isFav_tf = contentsListFiltered.get(pos).isFavourites();

                Utils.isUserLikePos = getAdapterPosition();

                if (isFav_tf.equalsIgnoreCase("true")) {
                    isFav = "false";
                } else if (isFav_tf.equalsIgnoreCase("false")) {
                    isFav = "true";
                }
                // Here the signed-in test is an else-if of the sign-in test, so a user with only
                // one of name or email set does nothing, as in the like click.
                if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")){
                    Utils.ActivityLoginFrom = 1 ;
                    Intent intent = new Intent(ctx, SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ctx.startActivity(intent);
                }
                else if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {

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

    // Formats a count with a magnitude suffix, e.g. 1500 -> "1.5k"
    public String prettyCount(Number number) {
        // Index 0 is never used, because a suffix is added only when value >= 3, which makes base
        // at least 1.
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        // value is the number of digits minus one. For 0, log10 gives negative infinity, the int
        // cast gives Integer.MIN_VALUE and the result is "0". A negative count gives NaN, which
        // casts to 0, and the number is returned as is.
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        try {
            if (value >= 3 && base < suffix.length) {
                // The number is divided by 1000 raised to base. For 2,345,678, value is 6 and base
                // is 2, so 2.345678 is formatted to one decimal as "2.3M". The largest long has 18
                // digits after the first, so base stays within the array.
                return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
            } else {
                return String.valueOf(numValue);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Installs a new list as both the source and the shown list, using the same reference for
     * both. It does not call notifyDataSetChanged itself.
     */
    @SuppressLint("LongLogTag")
    public void setVideoStatus_List(ArrayList<jsonData> videos, Activity ctx) {
        this.ctx = ctx;
        // The ad counters restart for the new list.
        ggcount=0;
        fbcount=0;
        this.contents = videos;
        this.contentsListFiltered = videos;
    }

}
