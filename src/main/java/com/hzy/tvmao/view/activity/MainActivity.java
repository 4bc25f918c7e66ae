/*
 * Hosts the device remote screens. onCreate sends the user to StartActivity when
 * DebugConfig.initState is null. Otherwise it sets up the drawer, registers for channel-add and
 * device-change notifications, loads the side menu, restores the saved current device and shows
 * the remote fragment for its kind. showDeviceFragment maps a device kind number to a fragment in
 * main_container, and device-change notifications run that selection again. Back presses are
 * ignored while the current fragment disables back; otherwise two presses within two seconds exit
 * the app. Volume keys are rebroadcast as notifications, and the receivers registered in onCreate
 * are removed in onDestroy.
 */
package com.hzy.tvmao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.DebugConfig;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.update.UpdateChecker;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.navigation.FragmentNavigator;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.fragment.AirConditionNoStateFragment;
import com.hzy.tvmao.view.fragment.AirPurifierRemoteFragment;
import com.hzy.tvmao.view.fragment.ACRemoteFragment2;
import com.hzy.tvmao.view.fragment.AvRemoteFragment;
import com.hzy.tvmao.view.fragment.BoxIrFragment;
import com.hzy.tvmao.view.fragment.DeviceKeysFragment;
import com.hzy.tvmao.view.fragment.DvdRemoteFragment;
import com.hzy.tvmao.view.fragment.FanRemoteFragment;
import com.hzy.tvmao.view.fragment.LightRemoteFragment;
import com.hzy.tvmao.view.fragment.ProjectorRemoteFragment;
import com.hzy.tvmao.view.fragment.RemoteFragment;
import com.hzy.tvmao.view.fragment.SlidingMenuFragment;
import com.hzy.tvmao.view.fragment.SlrCameraFragment;
import com.hzy.tvmao.view.fragment.STBRemoteFragment;
import com.hzy.tvmao.view.fragment.StbRemoterFragment;
import com.hzy.tvmao.view.fragment.WaterHeaterRemoteFragment;
import com.seldeno.app.R;

import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Assigned in onCreate only after the init check passes. closeSideMenu and toggleSideMenu rely
     * on it being set.
     */
    private DrawerLayout drawerLayout;

    @Override
    public void onLoadData() {
    }

    @Override
    public void onBindViews() {
        clearPendingHints();
    }


    public void onKeySent() {
    }

    public void closeSideMenu() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    public void toggleSideMenu() {
        // An open drawer is closed with animation; a closed one is opened from the left.
        boolean isopened = drawerLayout.isDrawerOpen(Gravity.LEFT);
        if (isopened) {
            drawerLayout.closeDrawer(Gravity.LEFT, true);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onSetListeners() {

    }

    @Override
    public void onBackPressed() {
        // When the fragment in main_container disables back, the press is dropped completely:
        // super.onBackPressed is never called on either path.
        if (!FragmentNavigator.getInstance().getFragment(this, R.id.main_container).isBackDisabled()) {
            handleBackExit();
        }
    }

    /**
     * True from the first back press until ResetFlagRunnable runs two seconds later. A second
     * press in that window exits the whole app through ActivityStack.
     */
    boolean exitTipShown = false;
    private void handleBackExit() {
        if (exitTipShown) {
            ActivityStack.getInstance().exitApp();
        } else {
            exitTipShown = true;
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_main_tip));
            // clears the exit tip flag after two seconds
            AppExecutor.runDelayed(new ResetFlagRunnable(this), 2000L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return skips every step below, including setContentView, so drawerLayout stays null
        // on this path.
        if (DebugConfig.initState == null) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
            Logger.logDebug("base finished");
            return;
        }
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);

        // These registrations are matched by the unregister calls in onDestroy. Device_Change
        // leads to selectStartupDevice in handleNotification.
        ReceiverRegistry.getInstance().register(this, NotificationType.Channel_Add);
        ReceiverRegistry.getInstance().register(this, NotificationType.Device_Change);
        FragmentNavigator.getInstance().replaceFragmentNoArgs(this, R.id.main_sl_container, SlidingMenuFragment.class);

        // The current device is stored as a float preference and cast to int, with 0 when absent;
        // for example, a stored 3.0f gives 3. It is selected before selectStartupDevice runs.
        int currentDevice = (int) PreferenceStore.getInstance().getFloat(PreferenceKeys.currentDevice, 0);
        DeviceManager.getInstance().selectDevice(currentDevice);
        selectStartupDevice();

        UpdateChecker.getInstance().checkUpgrade(this);
        // In mode 2 a toast says the app is in offline mode and suggests switching to the default
        // mode in developer mode.
        if (AppConfig.getMode() == 2) {
            DialogUtils.showToast("现在是离线模式，建议在开发者模式中切换为默认模式");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, whatever its id, toggles the side menu and reports the event as
        // handled.
        toggleSideMenu();
        return true;
    }

    @Override
    protected void onResume() {
        // The IR engine is ensured before super.onResume, on every return to this screen.
        IrManager.getInstance().ensureEngine();
        super.onResume();
    }


    /**
     * Prefers the device from getOrCreateDevice. When that is null, it selects the first device
     * from getDevices by type. With no devices at all, it opens StartActivity and finishes this
     * activity.
     */
    private void selectStartupDevice() {
        Device dev = DeviceManager.getInstance().getOrCreateDevice();
        if (dev != null) {
            DeviceManager.getInstance().getOrCreateDevice().getKind();
            switchToDevice(dev);
        } else {
            List<Device> devs = DeviceManager.getInstance().getDevices();
            if (devs == null || devs.isEmpty()) {
                ActivityStack.getInstance().startActivity(this, StartActivity.class);
                finish();
            } else {
                dev = DeviceManager.getInstance().getDevices().get(0);
                // selectDevice gets the device's type, as onCreate passes it the saved
                // currentDevice value.
                DeviceManager.getInstance().selectDevice(dev.getType());
                switchToDevice(dev);
            }
        }
    }

    private void switchToDevice(Device device) {
        // The kind is logged to analytics before the main fragment is swapped.
        AnalyticsUtils.logDeviceEventE(device.getKind());
        showDeviceFragment(this, device);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiverRegistry.getInstance().unregister(this, NotificationType.Channel_Add);
        ReceiverRegistry.getInstance().unregister(this, NotificationType.Device_Change);
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg) {
        Logger.logInfo("From ProgramFragment");
        super.handleNotification(msg);
        if (msg.what == NotificationType.Device_Change) {
            selectStartupDevice();
        }
    }

    private void clearPendingHints() {

    }

    /**
     * Static and accepts any FragmentActivity, whose layout must contain main_container. Kinds 2,
     * 3, 4, 6 through 12, 51 and 52 each map straight to one fragment.
     */
    public static void showDeviceFragment(FragmentActivity activity, Device device) {
        switch (device.getKind()) {
            // With EPG disabled, kind 1 always gets StbRemoterFragment. With EPG enabled, a device
            // without a key gets StbRemoterFragment when its order is -1236 and STBRemoteFragment
            // otherwise. A device with a key only starts fetchLineupIfNeeded with a
            // ShowMainFragmentCallback, so no fragment is replaced here.
            case 1:
                if (AppConfig.isEpgEnabled()) {
                    if (TextUtils.isEmpty(device.getKey())) {
                        if (device.getOrder() == -1236) {
                            FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                                    R.id.main_container, StbRemoterFragment.class);
                        } else {
                            FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                                    R.id.main_container, STBRemoteFragment.class);
                        }
                    } else {
                        LineupManager.getInstance().fetchLineupIfNeeded(device.getType(), new ShowMainFragmentCallback(activity));
                    }
                } else {
                    FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                            R.id.main_container, StbRemoterFragment.class);
                }
                break;
            case 2:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, RemoteFragment.class);
                break;
            case 3:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, BoxIrFragment.class);
                break;
            case 4:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, DvdRemoteFragment.class);
                break;
            case 51:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, ACRemoteFragment2.class);
                break;
            case 52:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, AirPurifierRemoteFragment.class);
                break;
            case 6:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, ProjectorRemoteFragment.class);
                break;
            case 7:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, FanRemoteFragment.class);
                break;
            case 8:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, WaterHeaterRemoteFragment.class);
                break;
            case 9:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, LightRemoteFragment.class);
                break;
            case 10:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, AvRemoteFragment.class);
                break;
            case 11:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, AirConditionNoStateFragment.class);
                break;
            case 12:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, SlrCameraFragment.class);
                break;
            // Any kind not listed, such as 0 or 5, shows DeviceKeysFragment.
            default:
                FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
                        R.id.main_container, DeviceKeysFragment.class);
                break;
        }
    }

    /**
     * Forwards the click to whichever fragment currently occupies main_container.
     */
    public void onFragmentClick(View v) {
        FragmentNavigator.getInstance().getFragment(this, R.id.main_container).onClick(v);
    }

    /**
     * Returns true only for volume up and volume down. Every other key returns false, so it is not
     * consumed here.
     */
    @Override
    public boolean handleKeyPress(int keyCode, KeyEvent keyEvent) {
        // volume keys are broadcast as a notification carrying the key event
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            ReceiverRegistry.Message2 message2 = new ReceiverRegistry.Message2(NotificationType.Volume_Key);
            // Receivers get the whole KeyEvent in obj, including its key code and action.
            message2.obj = keyEvent;
            ReceiverRegistry.getInstance().dispatch(message2);
            return true;
        } else {
            return false;
        }
    }
}
