package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.retrofit;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit instance and one HTTP client for the whole process.
 */
public class ApiiClient {
    private static Retrofit retrofit = null;
    private static OkHttpClient httpClient;
    // Shared HTTP client with 10 second timeouts
    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    /**
     * Only the first call's baseUrl is used. Later calls return the cached instance, whatever URL
     * they pass.
     */
    public static Retrofit getClient (String baseUrl) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
        }
        return retrofit;
    }
}
