package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model;

/**
 * A song file on the device, listed under its album in Utils.musicpathlist.
 */
public class Model_images {

    private String str_path;

    /**
     * The MediaStore title, or the file name when the title is empty.
     */
    private String str_name;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_name() {
        return str_name;
    }

    public void setStr_name(String str_name) {
        this.str_name = str_name;
    }
}
