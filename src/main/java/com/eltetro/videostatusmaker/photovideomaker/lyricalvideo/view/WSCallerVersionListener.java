/*
 * Callback reporting only whether a call succeeded, with no response data.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.view;

public interface WSCallerVersionListener {
    void onGetResponse(boolean isSuccess);
}
