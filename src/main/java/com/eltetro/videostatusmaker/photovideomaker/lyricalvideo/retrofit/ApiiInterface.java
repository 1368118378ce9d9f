/*
 * Declares one Retrofit GET call whose full target URL is supplied on each call.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiiInterface {

    @GET
    Call<ResponseBody> getAppStructure(@Url String url);
}
