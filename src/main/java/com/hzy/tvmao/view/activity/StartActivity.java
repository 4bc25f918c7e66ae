/*
 * Launch screen. onLoadData calls beginStart, which goes directly through onPermissionCheckDone to
 * showGuideOrHome. On a new version whose lead-page flag is still true, it shows a GuideFragment,
 * with a PrivacyDialog on top when both dialog conditions hold. Otherwise finishStart(false) shows
 * the splash or empty start fragment and loads data through RemoteManager with a
 * StartDataListener. enterApp opens the next screen based on the saved devices and finishes this
 * activity. startTime and currentFragment are package-private, so same-package listeners can reach
 * them.
 */
package com.hzy.tvmao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.util.Log;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.global.activity.GlobalSTBChooseCountryActivity;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.request.RemoteManager;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.navigation.FragmentNavigator;
import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.view.activity.match.ChooseMatchActivity;
import com.hzy.tvmao.view.dialog.PrivacyDialog;
import com.hzy.tvmao.view.fragment.EmptyStartFragment;
import com.hzy.tvmao.view.fragment.GuideFragment;
import com.hzy.tvmao.view.fragment.SplashFragment;
import com.seldeno.app.R;

import java.util.List;

public class StartActivity extends BaseActivity {

    private PermissionHelper permissionHelper;
    private RemoteManager appStartHelper;
    long startTime;
    Fragment currentFragment;

    public StartActivity() {
        // Permission results reaching this activity are forwarded to this helper.
        this.permissionHelper = new PermissionHelper(this, 2);
        this.appStartHelper = new RemoteManager();
    }

    private void beginStart() {
        onPermissionCheckDone();
    }

    private void onPermissionCheckDone() {
        startTime = System.currentTimeMillis();
        Log.d("AppStartActivity", "permisstion check finished:" + (System.currentTimeMillis() - startTime));
        // startTime is reset after the log, so later timing is measured from the end of this step.
        startTime = System.currentTimeMillis();
        showGuideOrHome();
    }

    private void showStartFragment() {
        // China builds show SplashFragment and other builds show EmptyStartFragment. Either way,
        // the fragment is kept in currentFragment.
        if (AppConfig.isChinaVersion()) {
            Logger.logDebug("进入闪屏");
            currentFragment = FragmentNavigator.getInstance().showFragment(this, R.id.app_start_view, SplashFragment.class, null, false);
        } else {
            Logger.logDebug("进入国际版");
            currentFragment = FragmentNavigator.getInstance().showFragment(this, R.id.app_start_view, EmptyStartFragment.class, null, false);

        }

    }

    public final void enterApp() {
        List<Device> devices = DeviceManager.getInstance().getDevices();
        // A non-empty saved device list goes straight to MainActivity. With no devices, global
        // builds open country selection first. Other builds store "CN" as the default country code
        // and open matching.
        if (devices != null && !devices.isEmpty()) {
            startActivity(new Intent(StartActivity.this, MainActivity.class));
            finish();
        } else {
            if (AppConfig.isGlobal()) {
                GlobalSTBChooseCountryActivity.start(StartActivity.this);
                finish();
            } else {
                PreferenceStore.getInstance().putString(PreferenceKeys.defaultCountCode, "CN");
                ChooseMatchActivity.start(StartActivity.this);
                finish();
            }
        }
        // Runs after finish in every branch and sets the animation for whichever activity was just
        // started.
        overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
    }

    private void showGuideOrHome() {
        //新版本，最新的功能引导在这里
        boolean showGuide = AppConfig.isNewVersion() && PreferenceStore.getInstance().getBoolean(PreferenceKeys.showLeadPage, true);

        if (showGuide) {
            // The dialog needs the skip-splash flag, which defaults to true, and
            // AppConfig.shouldShowStartDialog(). The guide fragment is shown whether or not the
            // dialog appears.
            if (PreferenceStore.getInstance().getBoolean(PreferenceKeys.showSkipSplash, true) && AppConfig.shouldShowStartDialog()) {
                PrivacyDialog startDialog = new PrivacyDialog(this);
                startDialog.setClickListener(new StartSkipClickListener(this));
                startDialog.show();
            }
            Logger.logDebug("进入引导页面");
            currentFragment = FragmentNavigator.getInstance().showFragment(this, R.id.app_start_view, GuideFragment.class, null, false);
        } else {
            finishStart(false);
        }

    }


    private void loadAppData() {
        startTime = System.currentTimeMillis();
        appStartHelper.loadData(new StartDataListener(this));
    }

    @Override
    protected boolean interceptBackPress() {
        finish();
        // A back press finishes the activity and ends the whole process. Returning true marks the
        // press as handled.
        System.exit(0);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_appstart);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The helper receives the result after the superclass has handled it.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * When needInit is true, TmApp.initApp runs and no start fragment is shown. When it is false,
     * the splash or empty fragment is shown. In both cases loadAppData is bracketed by beginLoad
     * and endLoad, and endLoad is called as soon as loadData returns.
     */
    void finishStart(boolean needInit) {
        if (needInit) {
            TmApp.initApp(StartActivity.this);
        }
        appStartHelper.beginLoad();
        if (!needInit) {
            showStartFragment();
        }
        loadAppData();
        appStartHelper.endLoad();
    }

    @Override
    public void onLoadData() {
        beginStart();
    }

    @Override
    public void onBindViews() {

    }

    @Override
    public void onSetListeners() {


    }
}
