package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import android.app.Application;

import com.facebook.FacebookSdk;

/**
 * Gives the parts that have no context of their own (ConnectivityReceiver, FacebookSdk) the
 * application context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK call, so getInstance is non-null for anything that runs from here on.
        instance = this;
        FacebookSdk.sdkInitialize(this);
    }
}
