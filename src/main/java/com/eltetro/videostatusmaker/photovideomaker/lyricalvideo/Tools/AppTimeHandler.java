package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.Tools;

import android.os.Handler;
import android.os.Looper;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.datamodel.AppStructureBase;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.retrofit.ApiiClient;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.retrofit.ApiiInterface;
import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the app structure (ad flags, ad ids, live status) fetched from the server.
 */
public class AppTimeHandler {

    /**
     * Null until loadAppStructure's callback has run, and again after a failed fetch. Callers
     * check for null before reading flags or ids.
     */
    public static AppStructureBase appStructureBase;

    /**
     * Fetches baseUrl + path, parses it into appStructureBase (null when the call or the parsing
     * fails) and then runs done on the main thread.
     */
    public static void loadAppStructure(String baseUrl, String path, final Runnable done) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        ApiiInterface apiInterface = ApiiClient.getClient(baseUrl).create(ApiiInterface.class);
        apiInterface.getAppStructure(path).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-success response has a null body, which throws here and is caught. An
                    // error status therefore also leaves appStructureBase null.
                    appStructureBase = new Gson().fromJson(response.body().string(), AppStructureBase.class);
                } catch (Exception e) {
                    appStructureBase = null;
                }
                // Posting to the main looper runs done there whichever thread delivers the
                // callback.
                mainHandler.post(done);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                appStructureBase = null;
                mainHandler.post(done);
            }
        });
    }
}
