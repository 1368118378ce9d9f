package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.NetworkUtil;

/**
 * Answers whether a network is connected, using the application context, and passes each
 * connectivity broadcast on to the listener that is set, if any.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Holds one listener at a time, so setting it replaces the previous one. Broadcasts that
     * arrive while it is null are dropped.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(NetworkUtil.isConnected(context));
        }
    }

    /**
     * Uses the application context, so MyApplication.onCreate must have run first; getInstance is
     * null before that.
     */
    public static boolean isConnected() {
        return NetworkUtil.isConnected(MyApplication.getInstance());
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
