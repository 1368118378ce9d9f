/*
 * Shows a grid of video entries and lets a signed-in user like or favourite them, mirroring each
 * change into shared lists in Utils and sending it to the server. Rows always read the static
 * contentsListFiltered, which setVideoStatus_List fills and the filter narrows. A thumbnail tap
 * copies the entry into static Utils fields and opens ActivityVideoView. A like or favourite tap
 * reads the row at click time, flips its "true"/"false" string flag, updates the icon and the
 * Utils list chosen by Utils.ActivityNo, then fires an asynchronous Retrofit call. Much state,
 * including context and the last tapped id, lives in static fields shared by every instance.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.R;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.SignInActivity;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.activity.ActivityVideoView;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.APIService;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api.ApiClient;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model.jsonData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Filterable lets a search box narrow the rows by video name through getFilter.
 */
public class TestRecyclerViewAdapterFavList extends RecyclerView.Adapter<TestRecyclerViewAdapterFavList.ViewHolder>  implements Filterable {

    /**
     * Full list last passed to setVideoStatus_List and the base that the filter searches; null
     * until the first call, which is how that method picks the insert path over the diff path.
     */
    List<jsonData> contents;

    /**
     * Static, so every adapter instance reads and writes the same list. After setVideoStatus_List
     * it is the same object as contents, so removing a row here on un-favourite also removes it
     * from contents; after a non-empty filter it is a separate list.
     */
    public static List<jsonData> contentsListFiltered;

    public jsonData status;
    /**
     * Static and replaced by both the constructor and setVideoStatus_List; used for Glide, intents
     * and toasts, including in the static network helpers.
     */
    public static Activity context;
    /**
     * islike and isFav hold the state a tap switches to; the _Favtf fields hold the state read
     * before the tap.
     */
    public static String islike;
    public static String islike_Favtf = "";
    public static String isFav;
    public static String isFav_Favtf = "";

    /**
     * Id of the row last tapped; userLike, userFav and userunFav send this value rather than their
     * sid argument.
     */
    public static int videoList_id = 0;

    /**
     * Index of the row last tapped, written by both tap handlers; addlike holds the like count
     * computed by the last like tap.
     */
    public static int pos = 0;
    public static int addlike = 0;

    public TestRecyclerViewAdapterFavList(Activity con) {
        context = con;
    }


    @Override
    public TestRecyclerViewAdapterFavList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent, as RecyclerView attaches rows itself; each holder
        // wires its like and favourite listeners once, in its constructor.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.language_wize_row_video_grid, parent, false);
        return new TestRecyclerViewAdapterFavList.ViewHolder(view);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(final TestRecyclerViewAdapterFavList.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        Utils.convertPixelsToDp(contentsListFiltered.get(position).getWidth(),context);

        // screens taller than 2000 px use the raw height, smaller ones a dp-converted height
        int h=0;
        // A device height of exactly 2000 matches neither test, leaving h at 0. In the
        // smaller-screen branch 100 is added before converting, so a height of 500 is converted as
        // 600 px.
        if(2000<Utils.mdeviceHeight){
            h=contentsListFiltered.get(position).getHeight();
        }
        else if(2000>Utils.mdeviceHeight){
            h=Utils.convertPixelsToDp(contentsListFiltered.get(position).getHeight()+100,context);
        }

        // Width wraps the content and height is the computed h, so rows in the grid can differ in
        // height.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, h);
        holder.layout.setLayoutParams(param);
        // The placeholder colour shows until the thumbnail loads; dontTransform keeps Glide from
        // cropping or scaling the image to the view.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.color.endcolor);
        requestOptions.dontTransform();
        Glide.with(context).load(contentsListFiltered.get(position).getVideoList_ThumbnailImg()).apply(requestOptions).into(holder.image_thumbnail);


        // The listener keeps the position from this bind and looks the entry up in
        // contentsListFiltered only when tapped, so the list must not shrink between binding and
        // tapping without a rebind.
        holder.image_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityVideoView.class);
                // ActivityVideoView reads these static Utils fields instead of intent extras, so
                // all of them must be set before startActivity. videoFileAssertSize is filled from
                // getDuration.
                Utils.videoUrl = contentsListFiltered.get(position).getVideoList_Url();
                Utils.videoName = contentsListFiltered.get(position).getVideoList_Name();
                Utils.videoThumb = contentsListFiltered.get(position).getVideoList_ThumbnailImg();
                Utils.videoAssert = contentsListFiltered.get(position).getVideoList_zipurl();
                Utils.videoFileAssertSize = contentsListFiltered.get(position).getDuration();
                // As the home tap does: the video's id, state and size, and its index in the list
                // that the template screen updates (ActivityNo 1: the favourites list).
                Utils.ActivityNo = 1;
                Utils.videoId_pos = position;
                Utils.videoId = contentsListFiltered.get(position).getVideoList_id();
                Utils.videoIsLike = contentsListFiltered.get(position).isLiked();
                Utils.videoIsFav = contentsListFiltered.get(position).isFavourites();
                Utils.newWidth = contentsListFiltered.get(position).getWidth();
                Utils.newHeight = contentsListFiltered.get(position).getHeight();
                // With CLEAR_TOP, an ActivityVideoView already in the task is brought forward and
                // the activities above it are closed, rather than a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
        });

        // Rows are recycled, so both icons are reset first; a flag that is neither "true" nor
        // "false" keeps the unlike and unfav icons.
        holder.img_like.setImageResource(R.drawable.ic_unlike);
        holder.img_fav.setImageResource(R.drawable.ic_unfav);

        // The like and favourite states are strings, compared without regard to case, so "TRUE"
        // counts as liked.
        if (contentsListFiltered.get(position).isLiked().equalsIgnoreCase("true")) {

            holder.img_like.setImageResource(R.drawable.ic_like);
            holder.img_like.invalidate();

        } else if (contentsListFiltered.get(position).isLiked().equalsIgnoreCase("false")) {

            holder.img_like.setImageResource(R.drawable.ic_unlike);
            holder.img_like.invalidate();

        }

        if (contentsListFiltered.get(position).isFavourites().equalsIgnoreCase("true")) {

            holder.img_fav.setImageResource(R.drawable.ic_fav);
            holder.img_fav.invalidate();

        } else if (contentsListFiltered.get(position).isFavourites().equalsIgnoreCase("false")) {

            holder.img_fav.setImageResource(R.drawable.ic_unfav);
            holder.img_fav.invalidate();
        }


        holder.txt_Video_title.setText(contentsListFiltered.get(position).getVideoList_Name());
        // The raw counts get a "K" suffix with no scaling, so 12 likes shows as "12K".
        holder.txt_like.setText(contentsListFiltered.get(position).getLikes() + "K");
        holder.txt_view.setText(contentsListFiltered.get(position).getViews() + "K");

    }


    /**
     * Builds a jsonData only to carry the user id, the static videoList_id and the flag, then
     * passes its getters to favStories. enqueue returns at once; Retrofit on Android delivers the
     * callbacks on the main thread.
     */
    public static void userFav(int sid, String isFavtf) {
        final APIService apiService = ApiClient.getClient().create(APIService.class);
        jsonData obj_storylist = new jsonData();
        obj_storylist.setUserId(Utils.shrd_userid);
        obj_storylist.setVideoList_id(videoList_id);
        obj_storylist.setFavourites(isFavtf);
        apiService.favStories(obj_storylist.getUserId(), obj_storylist.getVideoList_id(), obj_storylist.isFavourites()).enqueue(new Callback<jsonData>() {
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {
                try {
                    // Only touches the body; nothing from the response updates the row or the
                    // Utils lists, which were already changed before the call.
                    response.body().isError();
                } catch (Exception e) {
                    // a missing response body is ignored
                }
            }


            public void onFailure(Call<jsonData> call, Throwable t) {
                // Shows the failure message using the static context, so it needs an activity to
                // have been set by the constructor or setVideoStatus_List.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Same endpoint and fields as userFav; the tap handler calls it with "false" after removing
     * the row, and the request still goes through because videoList_id was captured before the
     * removal.
     */
    public static void userunFav(int sid, String isLikee) {
        final APIService apiService = ApiClient.getClient().create(APIService.class);
        jsonData obj_storylist = new jsonData();
        obj_storylist.setUserId(Utils.shrd_userid);
        obj_storylist.setVideoList_id(videoList_id);
        obj_storylist.setFavourites(isLikee);
        apiService.favStories(obj_storylist.getUserId(), obj_storylist.getVideoList_id(), obj_storylist.isFavourites()).enqueue(new Callback<jsonData>() {
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {
                try {
                    response.body().isError();

                } catch (Exception e) {
                    // a missing response body is ignored
                }
            }


            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });

    }


    /**
     * Uses the three-argument jsonData constructor with the static videoList_id; the tap handler
     * calls it with "true".
     */
    public static void userLike(int sid, String isLikee) {
        final APIService apiService = ApiClient.getClient().create(APIService.class);
        jsonData obj_storylist = new jsonData(Utils.shrd_userid, videoList_id, isLikee);
        apiService.likeStories(obj_storylist.getUserId(), obj_storylist.getVideoList_id(), obj_storylist.isLiked()).enqueue(new Callback<jsonData>() {
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {
                try {
                    response.body().isError();
                } catch (Exception e) {
                    // a missing response body is ignored
                }
            }

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Unlike the other helpers, this one sends sid as the video id; the tap handler passes
     * videoList_id, so the same id goes out.
     */
    public static void userunLike(int sid, String isLikee) {
        final APIService apiService = ApiClient.getClient().create(APIService.class);
        jsonData obj_storylist = new jsonData(Utils.shrd_userid, sid,isLikee);
        apiService.likeStories(obj_storylist.getUserId(), obj_storylist.getVideoList_id(),obj_storylist.isLiked()).enqueue(new Callback<jsonData>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call<jsonData> call, Response<jsonData> response) {
                try {
                    response.body().isError();
                } catch (Exception e) {
                    // a missing response body is ignored
                }
            }

            @Override
            public void onFailure(Call<jsonData> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void UpdateSqlite(String tablename, int id) {

    }

    @Override
    public int getItemCount() {
        // Zero rows until setVideoStatus_List first supplies a list.
        if (contentsListFiltered != null)
            return contentsListFiltered.size();
        else
            return 0;

    }

    /**
     * Also replaces the static context, so toasts and intents use the activity passed last.
     */
    public void setVideoStatus_List(final List<jsonData> statusList, Activity context) {

        this.context = context;
        if (contents == null) {
            contents = statusList;
            contentsListFiltered = statusList;
            // The adapter showed no rows before, so the whole list is announced as inserted.
            notifyItemRangeInserted(0, statusList.size());
        } else {
            // The diff must be computed before contents is reassigned, because getOldListSize and
            // the item checks read contents as the old list.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return contents.size();
                }

                @Override
                public int getNewListSize() {
                    return statusList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Items and contents are both judged only by getVideoList_Name, so a changed
                    // like count or flag alone is not reported as a change.
                    return contents.get(oldItemPosition).getVideoList_Name() == statusList.get(newItemPosition).getVideoList_Name();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    jsonData old = contents.get(oldItemPosition);
                    jsonData ne = statusList.get(newItemPosition);
                    return old.getVideoList_Name() == ne.getVideoList_Name();
                }
            });
            // Both fields point at the new list before dispatching, so the rebinds that the
            // dispatch triggers read the new entries.
            contents = statusList;
            contentsListFiltered = statusList;
            result.dispatchUpdatesTo(this);
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter each call; performFiltering reads contents, so a list must have been set
        // first.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<jsonData> filtered;
                // An empty query hands back contents itself, restoring every row; otherwise names
                // are matched as lowercase substrings, so "love" keeps "My Love Song".
                if (charString.isEmpty()) {
                    filtered = contents;
                } else {
                    List<jsonData> filteredList = new ArrayList<>();
                    for (jsonData row : contents) {
                        if (row.getVideoList_Name().toLowerCase().contains(charString.toLowerCase()) || row.getVideoList_Name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // performFiltering runs off the main thread; the static list that the rows read is
                // replaced only in publishResults, on the UI thread.
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // notifyDataSetChanged rebinds every row, which also refreshes the positions
                // captured by the thumbnail listeners.
                contentsListFiltered = (ArrayList<jsonData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * An inner class, so its listeners can call the adapter's notifyDataSetChanged and reach its
     * static fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image_thumbnail;
        TextView txt_Video_title, txt_like, txt_view;
        ImageView img_like,img_fav;

        RelativeLayout layout;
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
            // The like handler works from the position at click time, not at bind time, so it
            // stays right after rows move.
            img_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utils.Activity_play_like_fav_online = "Like";

                    // The state before the tap decides both the new value and which branch runs
                    // below.
                    islike_Favtf = contentsListFiltered.get(getAdapterPosition()).isLiked();
                    jsonData data = contentsListFiltered.get(getAdapterPosition());
                    videoList_id = data.getVideoList_id();

                    pos = getAdapterPosition();


                    if (islike_Favtf.equalsIgnoreCase("true")) {
                        islike = "false";
                    }
                    else if (islike_Favtf.equalsIgnoreCase("false")) {
                        islike = "true";
                    }

                    // Signed out means both name and email are empty. The signed-in check below
                    // needs both non-empty, so when only one is empty neither branch runs and the
                    // tap changes nothing.
                    if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")) {
                        Intent signIntent = new Intent(context, SignInActivity.class);
                        signIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(signIntent);
                    }

                    if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {


                        if (islike_Favtf.equalsIgnoreCase("true")) {

                            // The adapter's own entry is flipped first; the switch then flips the
                            // first entry with the same id in the Utils list chosen by ActivityNo
                            // (0: home_frg_finalarr, 1: home_frgfav_finalarr). Other values update
                            // neither list.
                            contentsListFiltered.get(getAdapterPosition()).setLiked("false");

                            switch (Utils.ActivityNo) {
                                case 0:

                                    for (int i = 0; i < Utils.home_frg_finalarr.size(); i++) {
                                        if (Utils.home_frg_finalarr.get(i).getVideoList_id() == videoList_id) {
                                            Utils.home_frg_finalarr.get(i).setLiked("false");
                                            break;
                                        }
                                    }
                                    break;
                                case 1:
                                    for (int i = 0; i < Utils.home_frgfav_finalarr.size(); i++) {
                                        if (Utils.home_frgfav_finalarr.get(i).getVideoList_id() == videoList_id) {
                                            Utils.home_frgfav_finalarr.get(i).setLiked("false");
                                            break;
                                        }
                                    }
                                    break;


                            }

                            img_like.setImageResource(R.drawable.ic_unlike);
                            islike = "false";
                            // The count is changed locally before the request, so 12 becomes 11
                            // and shows "11K"; the server's reply does not correct it.
                            addlike = (data.getLikes()) - 1;
                            data.setLikes(addlike);
                            txt_like.setText(addlike + "K");

                            // Sent last, after the row, the shared list and the view all show the
                            // new state.
                            userunLike(videoList_id, islike);


                        } else if (islike_Favtf.equalsIgnoreCase("false")) {

                                // Mirror of the unlike branch, setting "true" in the row and in
                                // the matching shared list.
                                contentsListFiltered.get(getAdapterPosition()).setLiked("true");

                                switch (Utils.ActivityNo) {
                                    case 0:

                                        for (int i = 0; i < Utils.home_frg_finalarr.size(); i++) {
                                            if (Utils.home_frg_finalarr.get(i).getVideoList_id() == videoList_id) {
                                                Utils.home_frg_finalarr.get(i).setLiked("true");
                                                break;
                                            }
                                        }
                                        break;
                                    case 1:
                                        for (int i = 0; i < Utils.home_frgfav_finalarr.size(); i++) {
                                            if (Utils.home_frgfav_finalarr.get(i).getVideoList_id() == videoList_id) {
                                                Utils.home_frgfav_finalarr.get(i).setLiked("true");
                                                break;
                                            }
                                        }
                                        break;


                                }

                                img_like.setImageResource(R.drawable.ic_like);
                                img_like.invalidate();
                                islike = "true";
                                // Adds one before the request, so 12 becomes 13 and shows "13K".
                                addlike = (data.getLikes()) + 1;
                                data.setLikes(addlike);
                                txt_like.setText(addlike + "K");
                                userLike(videoList_id, islike);
                            }

                        }

                }
            });

            // Same pattern as the like handler, except that un-favouriting removes the row from
            // the grid.
            img_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utils.Activity_play_like_fav_online = "Fav";

                    // Read at click time; this value chooses between the remove branch and the add
                    // branch.
                    isFav_Favtf = contentsListFiltered.get(getAdapterPosition()).isFavourites();

                    jsonData storylist = contentsListFiltered.get(getAdapterPosition());
                    videoList_id = storylist.getVideoList_id();

                    pos = getAdapterPosition();


                    if (isFav_Favtf.equalsIgnoreCase("true")) {
                        isFav = "false";
                    } else if (isFav_Favtf.equalsIgnoreCase("false")) {
                        isFav = "true";
                    }

                    // Unlike the like handler, the signed-in path here sits in an else, but the
                    // inner check still needs both name and email non-empty.
                    if (Utils.shrd_name.equalsIgnoreCase("") && Utils.shrd_email.equalsIgnoreCase("")) {
                        Intent signIntent = new Intent(context, SignInActivity.class);
                        signIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(signIntent);
                    }
                    else {
                        if (!Utils.shrd_name.equalsIgnoreCase("") && !Utils.shrd_email.equalsIgnoreCase("")) {
                            if (isFav_Favtf.equalsIgnoreCase("true")) {

                                // Flipping the flag before the removal matters when the same
                                // object is also held in a Utils list, since it then still shows
                                // "false" there.
                                contentsListFiltered.get(getAdapterPosition()).setFavourites("false");

                                switch (Utils.ActivityNo) {
                                    case 0:

                                        for (int i = 0; i < Utils.home_frg_finalarr.size(); i++) {
                                            if (Utils.home_frg_finalarr.get(i).getVideoList_id() == videoList_id) {
                                                Utils.home_frg_finalarr.get(i).setFavourites("false");
                                                break;
                                            }
                                        }
                                        break;
                                    case 1:
                                        for (int i = 0; i < Utils.home_frgfav_finalarr.size(); i++) {
                                            if (Utils.home_frgfav_finalarr.get(i).getVideoList_id() == videoList_id) {
                                                Utils.home_frgfav_finalarr.get(i).setFavourites("false");
                                                break;
                                            }
                                        }
                                        break;


                                }
                                img_fav.setImageResource(R.drawable.ic_unfav);
                                img_fav.invalidate();
                                isFav = "false";
                                // Removal uses the position read at click time, before any notify,
                                // so it still points at the tapped row; the full rebind then
                                // shifts the rows below up by one.
                                contentsListFiltered.remove(getAdapterPosition());
                                notifyDataSetChanged();

                                userunFav(videoList_id, isFav);

                            } else if (isFav_Favtf.equalsIgnoreCase("false")) {

                                contentsListFiltered.get(getAdapterPosition()).setFavourites("true");


                                switch (Utils.ActivityNo) {
                                    case 0:

                                        for (int i = 0; i < Utils.home_frg_finalarr.size(); i++) {
                                            if (Utils.home_frg_finalarr.get(i).getVideoList_id() == videoList_id) {
                                                Utils.home_frg_finalarr.get(i).setFavourites("true");
                                                break;
                                            }
                                        }
                                        break;
                                    case 1:
                                        for (int i = 0; i < Utils.home_frgfav_finalarr.size(); i++) {
                                            if (Utils.home_frgfav_finalarr.get(i).getVideoList_id() == videoList_id) {
                                                Utils.home_frgfav_finalarr.get(i).setFavourites("true");
                                                break;
                                            }
                                        }
                                        break;
                                }

                                // Favouriting keeps the row in place and only swaps the icon.
                                img_fav.setImageResource(R.drawable.ic_fav);
                                img_fav.invalidate();
                                isFav = "true";

                                // userFav reads the static videoList_id, so any tap that lands
                                // before this call runs would change the id it sends.
                                userFav(videoList_id, isFav);
                            }

                        }

                    }

                }
            });

        }
    }
}
