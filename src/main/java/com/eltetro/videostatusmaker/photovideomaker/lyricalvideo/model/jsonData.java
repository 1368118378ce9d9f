/*
 * Maps every kind of row and reply from the server into one flat class, so each instance fills
 * only the fields its JSON carries. The rest keep the defaults: 0, false or null. Setters exist
 * only for values the app changes after a reply, such as counts, like and favourite flags, song
 * fields and playback state.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the server's lists: a video (with the user's like and favourite flags, "true" or
 * "false"), a video category, a song or a payment; also the reply of the like, favourite and
 * view calls.
 */
public class jsonData {

    /**
     * Filled only in replies, for example those to the like, favourite and view calls.
     */
    private boolean error;

    private int userId;

    private int videoList_id;

    private String videoList_Name;

    private String videoList_Url;

    private String videoList_ThumbnailImg;

    private String videoList_zipurl;

    private String videoList_Date;

    /**
     * Gson maps the server's videoList_Width key to this shorter field name; height below works
     * the same way.
     */
    @SerializedName("videoList_Width")
    private int width;

    @SerializedName("videoList_Height")
    private int height;

    private int duration;

    private int views;

    private int likes;

    /**
     * Kept as the text "true" or "false", not a boolean, so callers compare the strings;
     * isFavourite works the same way.
     */
    private String isLike;

    private String isFavourite;

    private int vidcat_id;

    private String vidcat_name;

    private String vidcat_image;

    private int musicList_id;

    private String musicList_Name;

    private String musicList_Url;

    /**
     * A text flag, returned by isMusic_chk; its values are not fixed here.
     */
    private String musicList_chk;

    private int music_cat_id;

    private String music_cat_name;

    /**
     * No JSON key is renamed onto this field, and setPlayPause lets the list mark a song's play
     * state on the row itself.
     */
    private boolean playPause;

    private String amount;

    private String name;

    private String payment_dateTime;

    private String transaction_Id;

    /**
     * Gson uses the no-argument constructor, and rows read from replies start from it.
     */
    public jsonData() {
    }

    /**
     * Builds a request body holding only the user, the video and the like text; every other field
     * stays at its default.
     */
    public jsonData(int userId, int videoList_id, String isLike) {
        this.userId = userId;
        this.videoList_id = videoList_id;
        this.isLike = isLike;
    }

    public boolean isError() {
        return error;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVideoList_id() {
        return videoList_id;
    }

    public void setVideoList_id(int videoList_id) {
        this.videoList_id = videoList_id;
    }

    public String getVideoList_Name() {
        return videoList_Name;
    }

    public String getVideoList_Url() {
        return videoList_Url;
    }

    public String getVideoList_ThumbnailImg() {
        return videoList_ThumbnailImg;
    }

    public String getVideoList_zipurl() {
        return videoList_zipurl;
    }

    public String getVideoList_Date() {
        return videoList_Date;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDuration() {
        return duration;
    }

    public int getViews() {
        return views;
    }

    /**
     * Lets the shown count be changed on the row itself after a view or like reply, without
     * reloading the list; setLikes works the same way.
     */
    public void setViews(int views) {
        this.views = views;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    /**
     * Returns the raw text, not a boolean, despite the is prefix; isFavourites and isMusic_chk
     * behave the same way.
     */
    public String isLiked() {
        return isLike;
    }

    public void setLiked(String isLike) {
        this.isLike = isLike;
    }

    public String isFavourites() {
        return isFavourite;
    }

    public void setFavourites(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getVidcat_id() {
        return vidcat_id;
    }

    public String getVidcat_name() {
        return vidcat_name;
    }

    public String getVidcat_image() {
        return vidcat_image;
    }

    public int getMusicList_id() {
        return musicList_id;
    }

    public void setMusicList_id(int musicList_id) {
        this.musicList_id = musicList_id;
    }

    public String getMusicList_Name() {
        return musicList_Name;
    }

    public void setMusicList_Name(String musicList_Name) {
        this.musicList_Name = musicList_Name;
    }

    public String getMusicList_Url() {
        return musicList_Url;
    }

    public void setMusicList_Url(String musicList_Url) {
        this.musicList_Url = musicList_Url;
    }

    public String isMusic_chk() {
        return musicList_chk;
    }

    public void setMusic_chk(String musicList_chk) {
        this.musicList_chk = musicList_chk;
    }

    public int getMusic_cat_id() {
        return music_cat_id;
    }

    public void setMusic_cat_id(int music_cat_id) {
        this.music_cat_id = music_cat_id;
    }

    public String getMusic_cat_name() {
        return music_cat_name;
    }

    public void setMusic_cat_name(String music_cat_name) {
        this.music_cat_name = music_cat_name;
    }

    public boolean isPlayPause() {
        return playPause;
    }

    public void setPlayPause(boolean playPause) {
        this.playPause = playPause;
    }

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getPayment_dateTime() {
        return payment_dateTime;
    }

    public String getTransaction_Id() {
        return transaction_Id;
    }
}
