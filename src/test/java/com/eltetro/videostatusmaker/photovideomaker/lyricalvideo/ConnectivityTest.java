/*
 * Checks that the manifest declares both MyReceiver and ConnectivityReceiver for the connectivity
 * action, and that delivering it makes Utils.isConnected_down follow the active network. The
 * network helper sets the shadow ConnectivityManager's active network, and broadcast builds each
 * declared receiver by reflection and calls onReceive on it. ConnectivityReceiver.isConnected is
 * checked for a disconnected, a connected and a missing network.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.MyReceiver;
import com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.CommonClass.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

// The receivers and the connectivity answer.
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    @Test
    public void aConnectivityBroadcastUpdatesTheFlagAndIsConnectedAnswersFromTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        Set<String> receivers = new HashSet<>();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(change, 0)) {
            receivers.add(info.activityInfo.name);
        }
        assertTrue(receivers.contains(MyReceiver.class.getName()));
        assertTrue(receivers.contains(ConnectivityReceiver.class.getName()));

        // The flag starts as true, so that the broadcast switching it to false is seen.
        Utils.isConnected_down = true;
        network(app, NetworkInfo.State.DISCONNECTED);
        assertFalse(ConnectivityReceiver.isConnected());
        broadcast(app, change);
        assertFalse(Utils.isConnected_down);
        // On this broadcast, one of the receivers shows the connection state as the text of a
        // toast.
        assertEquals("false", ShadowToast.getTextOfLatestToast());

        network(app, NetworkInfo.State.CONNECTED);
        assertTrue(ConnectivityReceiver.isConnected());
        broadcast(app, change);
        assertTrue(Utils.isConnected_down);

        // With no active network at all, isConnected must still answer false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(ConnectivityReceiver.isConnected());
    }

    /**
     * Delivered as the system delivers to receivers declared in the manifest: each is made from
     * its class name (Robolectric here registers none of them for sendBroadcast).
     */
    private static void broadcast(Application app, Intent change) throws Exception {
        // Each declared receiver needs a public no-argument constructor, and a new instance is
        // made for every delivery.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(change, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, change);
        }
    }

    private static void network(Application app, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi with subtype 0, reported as available; the detailed state is matched to the coarse
        // state passed in.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
    }
}
