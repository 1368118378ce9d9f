/*
 * Hands out one shared Retrofit instance, made on the first call with the base URL from
 * ExtraHelper, a Gson converter for bodies, and an OkHttpClient whose read, write and connect
 * timeouts are each 60 minutes.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.util.ExtraHelper;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Read once when the class loads, so later changes in ExtraHelper are not seen here.
     */
    private static String BASE_URL = ExtraHelper.getHelper().getBaseUrl();
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.MINUTES);
        builder.writeTimeout(60, TimeUnit.MINUTES);
        builder.connectTimeout(60, TimeUnit.MINUTES);
        OkHttpClient client = builder.build();
        // Only the client built on the first call is kept; later calls build one and still return
        // the existing instance.
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
