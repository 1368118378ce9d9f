package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.api;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.util.ExtraHelper;

import g.d0;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static String BASE_URL = ExtraHelper.getHelper().getBaseUrl();
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        d0.b_2 okHttpClient = new d0.b_2();
        okHttpClient.d(60, TimeUnit.MINUTES);
        okHttpClient.f(60, TimeUnit.MINUTES);
        okHttpClient.b(60, TimeUnit.MINUTES);
        d0 client = okHttpClient.a();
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
