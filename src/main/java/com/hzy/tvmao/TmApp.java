package com.hzy.tvmao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldeno.config.SDKConfig;

/**
 * The application object. Its start-up work is what every screen expects already done: the
 * context is reachable from anywhere (getInstance, getContext, ...) and the SDK knows the server
 * it talks to.
 */
public class TmApp extends Application {

    /**
     * Where the server address comes from, in this order: the stored setting (debug console,
     * preference file "test", key "sdkhost"), the system property "sdk.host", the system property
     * or environment variable SDK_HOST, the manifest meta-data "SDK_HOST".
     */
    public static final String HOST_PROPERTY = "sdk.host";
    public static final String HOST_ENV = "SDK_HOST";
    public static final String HOST_META = "SDK_HOST";

    private static TmApp instance;
    private static Context context;

    public static TmApp getInstance() {
        return instance;
    }

    public static TmApp getApp() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Lets the SDK run where the application object is not this class: keeps the application
     * context of c.
     */
    public static void init(Context c) {
        if (c != null && context == null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    /**
     * Start-up of the older screens, run by their start screen once it is shown.
     */
    public static void initApp(Activity activity) {
        init(activity);
        KookongSDK.init(context);
        DebugConfig.initState = "inited";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        setupHost();
    }

    /**
     * Points the SDK (both the /api and the /m calls) at the configured server. Without any
     * setting the placeholder address stays, and every request fails with a network error.
     */
    public void setupHost() {
        String host = getSharedPreferences("test", Context.MODE_PRIVATE).getString("sdkhost", null);
        if (TextUtils.isEmpty(host)) {
            host = System.getProperty(HOST_PROPERTY);
        }
        if (TextUtils.isEmpty(host)) {
            host = System.getProperty(HOST_ENV);
        }
        if (TextUtils.isEmpty(host)) {
            host = System.getenv(HOST_ENV);
        }
        if (TextUtils.isEmpty(host)) {
            host = readMeta(HOST_META);
        }
        if (!TextUtils.isEmpty(host)) {
            host = host.trim();
            while (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
            if (!host.startsWith("http")) {
                host = "http://" + host;
            }
            SDKConfig.setHost(host);
            SDKConfig.setKKSpecHost(host);
        }
    }

    private String readMeta(String key) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object v = meta == null ? null : meta.get(key);
            return v == null ? null : String.valueOf(v);
        } catch (Exception e) {
            return null;
        }
    }
}
