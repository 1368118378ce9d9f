/*
 * When a broadcast arrives, stores whether NetworkUtil reports a connection in the shared
 * Utils.isConnected_down flag, then shows that value as a long toast reading true or false.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MyReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        boolean status =NetworkUtil.isConnected(context);

        if (status) {
            Utils.isConnected_down = true;
        }
        else if(!status) {
            Utils.isConnected_down = false;

        }
        Toast.makeText(context, ""+status, Toast.LENGTH_LONG).show();

    }
}
