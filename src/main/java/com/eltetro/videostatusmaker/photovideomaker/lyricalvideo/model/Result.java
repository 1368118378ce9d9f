package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.model;

/**
 * Reply of the sign-in and profile update endpoints.
 */
public class Result {

    /**
     * Only read through getError(). The class has no setters.
     */
    private boolean error;

    private User user;

    public boolean getError() {
        return error;
    }

    public User getUser() {
        return user;
    }
}
