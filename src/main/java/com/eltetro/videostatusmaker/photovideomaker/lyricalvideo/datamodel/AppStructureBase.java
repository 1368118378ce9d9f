/*
 * Holds the app's remote configuration as parsed by Gson: each private field is filled by
 * reflection from the JSON key named in its @SerializedName, and the class exposes only getters,
 * so values stay as received. A key absent from the JSON leaves its field at the Java default: 0
 * for the ints and longs, false for live_status, and null for the strings and the other_apps list,
 * so callers must handle those. Most int settings come in fb_ and google_ pairs keyed by the same
 * screen or dialog name. The nested OtherApps type describes each entry of the other_apps array.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * No constructor is declared, so Gson can create an instance through the implicit no-argument one
 * before it sets the fields.
 */
public class AppStructureBase {

    /**
     * The JSON key must match the annotation string exactly, spelling included, while the field
     * name itself can change without breaking parsing.
     */
    @SerializedName("update_dialouge_text")
    private String update_dialouge_text;

    /**
     * Read as a JSON number; a fractional value such as 1.5 makes Gson throw a JsonSyntaxException
     * rather than truncate it.
     */
    @SerializedName("fb_native_banner_on_create_btn_activity")
    private int fb_native_banner_on_create_btn_activity;

    @SerializedName("fb_native_banner_on_editvideo_activity")
    private int fb_native_banner_on_editvideo_activity;

    @SerializedName("fb_native_banner_on_favvideo_activity")
    private int fb_native_banner_on_favvideo_activity;

    @SerializedName("fb_native_banner_on_finalvideopreview_activity")
    private int fb_native_banner_on_finalvideopreview_activity;

    @SerializedName("fb_native_banner_on_mainscreen")
    private int fb_native_banner_on_mainscreen;

    @SerializedName("fb_native_banner_on_savedvideo_list_activity")
    private int fb_native_banner_on_savedvideo_list_activity;

    @SerializedName("fb_native_banner_on_search_and_categories_activity")
    private int fb_native_banner_on_search_and_categories_activity;

    @SerializedName("fb_native_on_home")
    private int fb_native_on_home;

    @SerializedName("fb_native_on_downloadmusic_dialouge")
    private int fb_native_on_downloadmusic_dialouge;

    @SerializedName("fb_native_on_mainscrn_video")
    private int fb_native_on_mainscrn_video;

    /**
     * No range is checked here, so whatever number arrives, negatives included, is returned as is
     * by its getter.
     */
    @SerializedName("fb_native_on_mainscrn_video_position")
    private int fb_native_on_mainscrn_video_position;

    @SerializedName("fb_native_on_unzipresource_dialouge")
    private int fb_native_on_unzipresource_dialouge;

    @SerializedName("google_native_banner_on_create_btn_activity")
    private int google_native_banner_on_create_btn_activity;

    @SerializedName("google_native_banner_on_editvideo_activity")
    private int google_native_banner_on_editvideo_activity;

    @SerializedName("google_native_banner_on_favvideo_activity")
    private int google_native_banner_on_favvideo_activity;

    @SerializedName("google_native_banner_on_finalvideopreview_activity")
    private int google_native_banner_on_finalvideopreview_activity;

    @SerializedName("google_native_banner_on_mainscreen")
    private int google_native_banner_on_mainscreen;

    @SerializedName("google_native_banner_on_savedvideo_list_activity")
    private int google_native_banner_on_savedvideo_list_activity;

    @SerializedName("google_native_banner_on_search_and_categories_activity")
    private int google_native_banner_on_search_and_categories_activity;

    @SerializedName("google_native_on_home")
    private int google_native_on_home;

    @SerializedName("google_native_on_downloadmusic_dialouge")
    private int google_native_on_downloadmusic_dialouge;

    @SerializedName("google_native_on_mainscrn_video")
    private int google_native_on_mainscrn_video;

    @SerializedName("google_native_on_mainscrn_video_position")
    private int google_native_on_mainscrn_video_position;

    @SerializedName("google_native_on_unzipresource_dialouge")
    private int google_native_on_unzipresource_dialouge;

    @SerializedName("fb_Interstitial_on_splash")
    private int fb_Interstitial_on_splash;

    @SerializedName("google_Interstitial_on_splash")
    private int google_Interstitial_on_splash;

    /**
     * Held as a long, so values up to Long.MAX_VALUE parse, where an int field would throw.
     */
    @SerializedName("fb_diff_sec")
    private long fb_diff_sec;

    @SerializedName("amb_diff_sec")
    private long amb_diff_sec;

    /**
     * Gson builds an ArrayList of OtherApps from the JSON array; an empty array gives an empty
     * list, and a missing or null key leaves the field null.
     */
    @SerializedName("other_apps")
    private ArrayList<OtherApps> other_apps;

    /**
     * The eight identifier strings below come in fb_ and plain pairs and are stored as received,
     * with no trimming or validation.
     */
    @SerializedName("fb_native_id")
    private String fb_native_id;

    @SerializedName("fb_banner_id")
    private String fb_banner_id;

    @SerializedName("fb_inter_id")
    private String fb_inter_id;

    @SerializedName("fb_rewarded_id")
    private String fb_rewarded_id;

    @SerializedName("native_id")
    private String native_id;

    @SerializedName("banner_id")
    private String banner_id;

    @SerializedName("inter_id")
    private String inter_id;

    @SerializedName("rewarded_id")
    private String rewarded_id;

    /**
     * Gson reads JSON true or false here; a missing key leaves it false.
     */
    @SerializedName("live_status")
    private boolean live_status;

    /**
     * Link strings are kept verbatim, and nothing here checks that they are URLs or non-empty.
     */
    @SerializedName("more_app_link")
    private String more_app_link;

    @SerializedName("extra_app_link")
    private String extra_app_link;

    @SerializedName("privacy_link")
    private String privacy_link;

    @SerializedName("term_link")
    private String term_link;

    /**
     * Getters return the fields directly and never touch the JSON, so they are cheap to call
     * repeatedly and give exactly what Gson stored.
     */
    public long getFb_diff_sec() {
        return fb_diff_sec;
    }

    public long getAmb_diff_sec() {
        return amb_diff_sec;
    }

    public String getUpdate_dialouge_text() {
        return update_dialouge_text;
    }

    /**
     * Uses the is- prefix because the field is a boolean; Gson itself sets fields directly and
     * never calls getters.
     */
    public boolean isLive_status() {
        return live_status;
    }

    /**
     * Returns the raw number, so a value of 0 cannot be told apart from a missing key.
     */
    public int getGoogle_native_on_mainscrn_video_position() {
        return google_native_on_mainscrn_video_position;
    }

    public int getFb_native_on_mainscrn_video_position() {
        return fb_native_on_mainscrn_video_position;
    }

    public int getGoogle_native_on_mainscrn_video() {
        return google_native_on_mainscrn_video;
    }

    public int getFb_native_on_mainscrn_video() {
        return fb_native_on_mainscrn_video;
    }

    public int getFb_native_on_unzipresource_dialouge() {
        return fb_native_on_unzipresource_dialouge;
    }

    public int getFb_native_on_downloadmusic_dialouge() {
        return fb_native_on_downloadmusic_dialouge;
    }

    public int getGoogle_native_on_unzipresource_dialouge() {
        return google_native_on_unzipresource_dialouge;
    }

    public int getGoogle_native_on_downloadmusic_dialouge() {
        return google_native_on_downloadmusic_dialouge;
    }

    public int getFb_native_on_home() {
        return fb_native_on_home;
    }

    public int getGoogle_native_on_home() {
        return google_native_on_home;
    }

    public int getFb_native_banner_on_search_and_categories_activity() {
        return fb_native_banner_on_search_and_categories_activity;
    }

    public int getGoogle_native_banner_on_search_and_categories_activity() {
        return google_native_banner_on_search_and_categories_activity;
    }

    public int getFb_native_banner_on_savedvideo_list_activity() {
        return fb_native_banner_on_savedvideo_list_activity;
    }

    public int getGoogle_native_banner_on_savedvideo_list_activity() {
        return google_native_banner_on_savedvideo_list_activity;
    }

    public int getFb_native_banner_on_mainscreen() {
        return fb_native_banner_on_mainscreen;
    }

    public int getGoogle_native_banner_on_mainscreen() {
        return google_native_banner_on_mainscreen;
    }

    public int getFb_native_banner_on_favvideo_activity() {
        return fb_native_banner_on_favvideo_activity;
    }

    public int getGoogle_native_banner_on_favvideo_activity() {
        return google_native_banner_on_favvideo_activity;
    }

    public int getFb_native_banner_on_finalvideopreview_activity() {
        return fb_native_banner_on_finalvideopreview_activity;
    }

    public int getGoogle_native_banner_on_finalvideopreview_activity() {
        return google_native_banner_on_finalvideopreview_activity;
    }

    public int getFb_native_banner_on_editvideo_activity() {
        return fb_native_banner_on_editvideo_activity;
    }

    public int getGoogle_native_banner_on_editvideo_activity() {
        return google_native_banner_on_editvideo_activity;
    }

    public int getFb_native_banner_on_create_btn_activity() {
        return fb_native_banner_on_create_btn_activity;
    }

    public int getGoogle_native_banner_on_create_btn_activity() {
        return google_native_banner_on_create_btn_activity;
    }

    public int getGoogle_Interstitial_on_splash() {
        return google_Interstitial_on_splash;
    }

    public int getFb_Interstitial_on_splash() {
        return fb_Interstitial_on_splash;
    }

    /**
     * Each String getter below returns null when its key was missing, and returns an empty string
     * if the JSON sends one.
     */
    public String getExtra_app_link() {
        return extra_app_link;
    }

    public String getNative_id() {
        return native_id;
    }

    public String getFb_native_id() {
        return fb_native_id;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public String getFb_banner_id() {
        return fb_banner_id;
    }

    public String getInter_id() {
        return inter_id;
    }

    public String getFb_inter_id() {
        return fb_inter_id;
    }

    public String getRewarded_id() {
        return rewarded_id;
    }

    public String getFb_rewarded_id() {
        return fb_rewarded_id;
    }

    public String getPrivacy_link() {
        return privacy_link;
    }

    public String getTerm_link() {
        return term_link;
    }

    public String getMore_app_link() {
        return more_app_link;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this
     * object; it is null when the key was absent.
     */
    public ArrayList<OtherApps> getOther_apps() {
        return other_apps;
    }

    /**
     * Declared static so Gson can create it without an enclosing AppStructureBase; it has only
     * getters and is filled the same way as the outer class.
     */
    public static class OtherApps {

        /**
         * Kept as a String even if the server sends a number, since Gson's String adapter turns a
         * JSON number into its text.
         */
        @SerializedName("site_id")
        private String site_id;

        @SerializedName("site_name")
        private String site_name;

        @SerializedName("image")
        private String image;

        public String getSite_id() {
            return site_id;
        }

        public String getSite_name() {
            return site_name;
        }

        /**
         * Returns the image value verbatim; nothing here loads or checks it.
         */
        public String getImage() {
            return image;
        }
    }
}
