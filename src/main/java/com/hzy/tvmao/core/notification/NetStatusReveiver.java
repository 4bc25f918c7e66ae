/*
 * Broadcast receiver that tracks connectivity in static fields shared by every instance and
 * forwards changes to registered listeners. Each broadcast re-reads the connection state and
 * network type from NetworkUtils, and listeners are called only when either differs from the
 * stored pair. Since the fields start as false and null, the first broadcast notifies unless it
 * reports no connection and a null type.
 */
package com.hzy.tvmao.core.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.NetworkUtils;

import java.util.ArrayList;

public class NetStatusReveiver extends BroadcastReceiver {

    private static boolean connected = false;
    private static NetworkUtils.NetworkType currentType;

    /**
     * Static, so listeners stay registered until removeListener gets the same object.
     */
    private static ArrayList<NetStatusListener> listeners = new ArrayList<>();

    public interface NetStatusListener {
        public void onChanged(boolean connected, NetworkUtils.NetworkType type);
    }

    public static void addListener(NetStatusListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(NetStatusListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        boolean nowConnected = NetworkUtils.isConnected();
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        Logger.logInfo("Old:" + connected + "<------->New:" + nowConnected);
        if (connected != nowConnected || currentType != type) {
            connected = nowConnected;
            currentType = type;
            for (NetStatusListener listener : listeners) {
                listener.onChanged(connected, NetworkUtils.getNetworkType());
            }
        }
    }
}
