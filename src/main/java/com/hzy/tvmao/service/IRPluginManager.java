/*
 * Binds to an infrared sender service chosen by plugin id and exposes it through one
 * IrTransmitter. loadPlugin maps the id to a service action, resolves it to one explicit service
 * and binds to it. The connection callback later stores the sender, which the transmitter and
 * unloadPlugin read. All this state lives in one process-wide instance, so loading a plugin first
 * unbinds the current one.
 */
package com.hzy.tvmao.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import com.hzy.tvmao.ir2.IrTransmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class IRPluginManager {
    public static final String TAG = "IRPluginManager";
    /**
     * plugin id 对应 service(action)
     */
    private HashMap<String, String> pluginActions = new LinkedHashMap<>();

    IRSender sender;
    String pluginName;
    String connectedPlugin;

    static IRPluginManager instance = new IRPluginManager();

    public static IRPluginManager getInstance() {
        return instance;
    }

    private IRPluginManager() {
    }

    private ServiceConnection connection = new PluginServiceConnection(this);
    private IrTransmitter sendCallback = new PluginSender(this);

    public boolean hasPlugin(String pluginId) {
        if (pluginId == null) {
            return false;
        }
        return pluginActions.containsKey(pluginId);
    }

    public IrTransmitter getSendCallback() {
        return sendCallback;
    }

    public String getAction(String pluginId) {
        return pluginActions.get(pluginId);
    }

    public List<String> getPluginIds() {
        return new ArrayList<>(pluginActions.keySet());
    }

    /**
     * Returns true once the bind is requested, not when it completes; sender stays null until the
     * connection callback runs. pluginName changes even when false is returned.
     */
    public boolean loadPlugin(Context context, String pluginId) {
        pluginName = pluginId;
        unloadPlugin(context);
        String action = getAction(pluginId);

        if (TextUtils.isEmpty(action)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        intent = resolveService(context, intent);
        if (intent == null) {
            Log.e(TAG, "加载红外service失败,service不存在：" + pluginId + "-" + action);
            return false;
        }
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        return true;
    }

    public static Intent resolveService(Context context, Intent intent) {
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> services = pManager.queryIntentServices(intent, 0);

        // Zero matches and more than one both give null, so an action declared by two installed
        // services cannot be loaded.
        if (services == null || services.size() != 1) {
            return null;
        }

        ResolveInfo serviceInfo = services.get(0);

        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // bindService requires an explicit intent on Android 5.0 and later, so a copy with the
        // resolved component set is returned.
        Intent implicitIntent = new Intent(intent);
        implicitIntent.setComponent(component);

        return implicitIntent;
    }

    public boolean unloadPlugin(Context context) {
        // Unbinds only after a connection has arrived; a bind still waiting for its callback is
        // left as is. The result tells whether unbinding ran.
        if (sender != null) {
            context.unbindService(connection);
            sender = null;
            Log.d(TAG, "unloadPlugin execute");
            return true;
        }
        Log.d(TAG, "unloadPlugin not execute");
        return false;
    }
}
