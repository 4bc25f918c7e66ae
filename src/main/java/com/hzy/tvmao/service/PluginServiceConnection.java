/*
 * Receives bind callbacks and writes the result into the manager: the sender on connect, null on
 * disconnect. Every PluginSender call then treats null as not connected.
 */
package com.hzy.tvmao.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class PluginServiceConnection implements ServiceConnection {
    final IRPluginManager manager;

    PluginServiceConnection(IRPluginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.sender = IRSender.IRSenderStub.asInterface(service);
        // Records the id passed to the latest loadPlugin call, whichever that was.
        manager.connectedPlugin = manager.pluginName;
        Log.d(IRPluginManager.TAG, "onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.sender = null;;
        manager.connectedPlugin = null;
        Log.d(IRPluginManager.TAG, "onServiceDisconnected");
    }
}
