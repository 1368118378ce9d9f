package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model;

/**
 * One drawer row: its title and its drawable resource id.
 */
public class NavDrawerItem {

    private String title;

    private int res;

    /**
     * Both fields are fixed here and have no setters.
     */
    public NavDrawerItem(String title, int res) {
        this.title = title;
        this.res = res;
    }

    public String getTitle() {
        return title;
    }

    public int getRes() {
        return res;
    }
}
