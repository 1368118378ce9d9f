package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model;

import java.util.ArrayList;

/**
 * One reply of the list endpoints: videos, categories, songs (in videoList) or payments.
 */
public class Statuses {

    private boolean error;

    private int totalVideo;

    /**
     * Both lists start empty, so a reply that leaves them unset yields an empty list, not null.
     */
    private ArrayList<jsonData> videoList = new ArrayList<>();

    private ArrayList<jsonData> videoCatList = new ArrayList<>();

    public boolean getError() {
        return error;
    }

    public int getTotalVideo() {
        return totalVideo;
    }

    public ArrayList<jsonData> getVideoList() {
        return videoList;
    }

    public ArrayList<jsonData> getVideoCatList() {
        return videoCatList;
    }
}
