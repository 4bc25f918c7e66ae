/*
 * Checks that NetStatusReveiver, registered in the manifest for connectivity broadcasts, records
 * in static fields whether the network is up and what type it is. The test sets the active network
 * on the shadow ConnectivityManager and sends the broadcast to the app's own package. It then
 * idles the main looper so the receiver runs, and reads the private fields back through
 * reflection.
 */
package com.hzy.tvmao.core.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.hzy.tvmao.utils.NetworkUtils;
import com.seldeno.app.testing.FreshStart;
import com.seldeno.app.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/**
 * The network status receiver, reached through its manifest intent filter, keeps the state of
 * the network from one connectivity broadcast to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class NetStatusReveiverTest {

    private Application app;
    private ConnectivityManager cm;

    @Before
    public void setUp() {
        TestServer.ensureStarted();
        FreshStart.reset();
        app = RuntimeEnvironment.getApplication();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Reads a private static field by name. f.get(null) works only because the field is static,
     * and a renamed field fails with NoSuchFieldException.
     */
    private static Object state(String name) throws Exception {
        Field f = NetStatusReveiver.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private void broadcast() {
        // setPackage makes the broadcast explicit so it reaches the manifest-declared receiver,
        // and idling the main looper delivers it before the assertions run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityBroadcastsUpdateTheNetworkState() throws Exception {
        // With no active network the receiver must record not connected and the invalid type. A
        // connected wifi network then switches both values, which shows the state follows each
        // broadcast.
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast();
        assertEquals(false, state("connected"));
        assertEquals(NetworkUtils.NetworkType.NETWORKTYPE_INVALID, state("currentType"));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast();
        assertEquals(true, state("connected"));
        assertEquals(NetworkUtils.NetworkType.NETWORKTYPE_WIFI, state("currentType"));
    }
}
