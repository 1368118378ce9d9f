package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model;

/**
 * A file on the device: a template image slot (str_folder is the image path) or a saved video
 * (str_folder is the video path, with its name and size).
 */
public class ModelImages {

    private String str_folder;

    /**
     * Set to true when the editor puts a picked photo into a slot.
     */
    private boolean al_image_checked;

    private String str_videoname;

    /**
     * Width and height describe a saved video. The editor's slot sizes come from
     * VideoPreviewActivity.slotSizes instead.
     */
    private int width;

    private int height;

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public boolean getAl_image_checked() {
        return al_image_checked;
    }

    public void setAl_image_checked(boolean al_image_checked) {
        this.al_image_checked = al_image_checked;
    }

    public String getStr_videoname() {
        return str_videoname;
    }

    public void setStr_videoname(String str_videoname) {
        this.str_videoname = str_videoname;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
