package com.seldeno.app;

import android.content.Context;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.TmApp;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.utils.CrashHandlers;
import com.seldeno.config.SDKConfig;

/**
 * The application class named in the manifest. Besides TmApp's start-up it reads the build's
 * switches (KKConfig) and, once the user has accepted the first-run tips, initialises the SDK.
 */
public class MyApp extends TmApp {

    public static MyApp instance;

    private static Context context;

    public static Context getContext() {
        return context != null ? context : TmApp.getContext();
    }

    /**
     * Lets a view that lives without the application (layout preview) reach a context.
     */
    public static void setContext(Context c) {
        if (context == null && c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    /**
     * Initialises the SDK; run at start when the first-run tips were accepted before, otherwise
     * when they are accepted.
     */
    public static void kksdkinit(Context c) {
        KookongSDK.init(c.getApplicationContext() != null ? c.getApplicationContext() : c);
        KookongSDK.setDebugMode(KKConfig.isDebug());
        SDKConfig.init(1);
    }

    @Override
    public void onCreate() {
        instance = this;
        context = this;
        super.onCreate();
        CrashHandlers.getInstance().init(this);
        KKConfig.init(this);
        if (!SettingControl.isFirstIn()) {
            kksdkinit(this);
        }
    }
}
