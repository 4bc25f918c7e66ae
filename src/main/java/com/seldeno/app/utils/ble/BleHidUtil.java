/*
 * Makes the phone act as a Bluetooth HID device that sends key reports to one host. connect runs a
 * chain of asynchronous steps: init registers the HID app through the profile proxy, createBoud
 * polls the bond state, testConnecting probes the device over GATT under a three-second timer, and
 * then hidDevice.connect plus a test key decide the result. Each step goes on only while
 * connectCallBack is still the listener passed to connect, so a newer connect, setConnectCallBack
 * or a bond broadcast that clears the field silences older chains. After connecting, keyDown and
 * keyUp write two-byte reports through sendReport.
 */
package com.seldeno.app.utils.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothHidDeviceAppSdpSettings;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.seldeno.app.utils.task.KKTask;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * 实现蓝牙连接和发送键值
 * 注意防止重复连接，失败重试
 *
 */
@SuppressLint("MissingPermission")
public class BleHidUtil {

    /**
     * Set by the first GATT state change in testConnecting; while it is non-null, testConnecting
     * skips the probe and reports success at once. release closes and clears it.
     */
    private BluetoothGatt gatt;

    public static final String TAG = "BleHidUtil";
    /**
     * PROVIDER, NAME and DESCRIPTION go into the SDP settings used when the HID app is registered.
     */
    public static final String PROVIDER = "provider";
    public static final String NAME = "app_remote";
    public static final String DESCRIPTION = "description";
    private Context context;
    private BleReceiver receiver;
    /**
     * Tri-state flags: -1 means not yet reported, 0 false, 1 true. The init callback waits until
     * isRegistered is not -1.
     */
    private byte isRegistered = -1;
    private byte isConnected = -1;

    /**
     * Built by init and read by onServiceConnected when it calls registerApp, so the callback from
     * the latest init is the one that gets registration and host connection events, on the cached
     * thread pool.
     */
    private BluetoothHidDevice.Callback mCallback;
    /**
     * Profile proxy set in onServiceConnected; until then sendReport, the connect chain and
     * BleReceiver treat null as failure.
     */
    BluetoothHidDevice hidDevice;
    /**
     * Target host, set by connect; sendReport writes to it and BleReceiver ignores bond broadcasts
     * for any other device.
     */
    BluetoothDevice blueDevice;
    /**
     * Listener of the running connect chain; compared by identity at each step and set to null
     * once a result has been delivered.
     */
    OnConnectCallBack connectCallBack;
    /**
     * Supplies the report descriptor for registration and the report id for each key type in
     * sendKey.
     */
    private HidDescriptor descriptor = new HidDescriptor();
    private BleLog bleLog = new BleLog();
    // 这个回调方法会等到服务连接以后才执行
    private final BluetoothProfile.ServiceListener mProfileServiceListener =
            new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile bluetoothProfile) {
                    Log.d(TAG, "onServiceConnected: init");
                    // 执行注册HID设备
                    if (profile == BluetoothProfile.HID_DEVICE) {
                        hidDevice = (BluetoothHidDevice) bluetoothProfile;
                        Log.d(TAG, "hidDevice: " + hidDevice);
                        BluetoothHidDeviceAppSdpSettings settings = new BluetoothHidDeviceAppSdpSettings(
                                NAME, DESCRIPTION, PROVIDER, BluetoothHidDevice.SUBCLASS1_COMBO,
                                descriptor.getDescriptor()
                        );

                        // The proxy is cast and registered only for HID_DEVICE; both QoS arguments
                        // are null, and outcomes arrive through mCallback.
                        boolean status = hidDevice.registerApp(
                                settings, null, null,
                                Executors.newCachedThreadPool(),
                                mCallback
                        );

                        Log.d(TAG, "registerApp: " + status);
                        // A refused registerApp is only logged here; this branch reports nothing
                        // to the init callback.
                        if (!status) {
                            bleLog.log("HID注册App失败");
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    Log.d(TAG, "onServiceDisconnected: " + profile);
                }
            };

    /**
     * Keeps the application context, which outlives any Activity passed in, for registerReceiver
     * and connectGatt.
     */
    public BleHidUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Polls the bond state every 300 ms on the UI thread until bonded or out of tries. Attempt 0
     * with no bond requests bonding; later attempts only re-check. Both the BOND_NONE and
     * BOND_BONDING paths repost for attempts 0 to 5 and fail at attempt 6, so a bond that never
     * forms fails about 6 × 300 = 1800 ms after the first call.
     */
    final void createBoud(BluetoothDevice device, int tryTimes, Callback callback) {
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            if (tryTimes == 0) {
                // A refused bond request fails at once; an accepted one is checked again after 300
                // ms.
                if (!blueDevice.createBond()) {
                    callback.onCallback(false, "create bond failed");
                } else {
                    KKTask.uiPost(new Runnable() {
                        @Override
                        public void run() {
                            createBoud(device, tryTimes + 1, callback);
                        }
                    }, 300);
                }
            } else {
                if (tryTimes < 6) {
                    KKTask.uiPost(new Runnable() {
                        @Override
                        public void run() {
                            createBoud(device, tryTimes + 1, callback);
                        }
                    }, 300);
                } else {
                    callback.onCallback(false, "over try when create");
                }
            }
            // Ends the BOND_NONE case so it never reaches the checks below, which read the state
            // again.
            return;
        }
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            callback.onCallback(true, null);
            return;
        }
        if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
            if (tryTimes < 6) {
                KKTask.uiPost(new Runnable() {
                    @Override
                    public void run() {
                        createBoud(device, tryTimes + 1, callback);
                    }
                }, 300);
            } else {
                callback.onCallback(false, "over try when bounding");
            }
            return;
        }
        // Reached only for a bond state outside the three handled values.
        callback.onCallback(false, "other failed");

    }

    /**
     * Reports synchronously on a repeat call or a platform below P. Otherwise it reports once
     * registration is known, and again on every later change, because mCallback
     * stays installed.
     */
    private void init(Callback callback) {
        // A registered app makes init an immediate success, so a second connect goes straight to
        // bonding and keeps the current receiver.
        if (isInitSuc()) {
            callback.onCallback(true, "重复初始化，跳过");
            return;
        }
        //android9以下不支持HID
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback.onCallback(false, "版本低于P，不可用");
            bleLog.log("版本低于P，不可用");
            return;
        }

        // The new callback captures this init's callback, so every later registration or host
        // change reports to it until mCallback is replaced.
        mCallback = new BluetoothHidDevice.Callback() {
            @Override
            public void onAppStatusChanged(BluetoothDevice pluggedDevice, boolean registered) {
                // HID应用注册或取消注册时触发
                isRegistered = registered ? (byte) 1 : (byte) 0;
                bleLog.log("注册hid:" + isRegistered);
                if (isRegistered!=-1){
                    // Registration is reported on its own; the message carries both flags, e.g.
                    // "1,-1" before any host connection is known.
                    callback.onCallback(isRegistered==1, isRegistered+","+isConnected);
                }
            }

            @Override
            public void onConnectionStateChanged(BluetoothDevice device, int state) {
                // 与主机的连接发生改变时触发
                if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    isConnected = 0;
                } else if (state == BluetoothProfile.STATE_CONNECTED) {
                    isConnected = 1;
                }
                // States other than connected or disconnected, such as connecting, leave
                // isConnected as it was but still reach the report below.
                bleLog.log("连接hid:" + isConnected);
                // Success needs both flags at 1; a host disconnect after registration gives flags
                // 1,0 and so onCallback(false, "1,0").
                if (isRegistered!=-1 && isConnected!=-1){
                    callback.onCallback(isRegistered==1 && isConnected==1, isRegistered+","+isConnected);
                }
            }
        };

        // getProfileProxy only starts binding the profile; registerApp runs later in
        // onServiceConnected. It is skipped when already registered.
        try {
            // 注册回调，建立的连接会通过回调函数反馈
            if (isRegistered != 1)
                BluetoothAdapter.getDefaultAdapter()
                        .getProfileProxy(context, mProfileServiceListener, BluetoothProfile.HID_DEVICE);
        } catch (Exception e) {
            // Any exception, for example from a device with no default adapter, reports failure
            // and returns before a receiver is registered.
            e.printStackTrace();
            Log.e(TAG, "当前系统不支持蓝牙遥控!");
            callback.onCallback(false, "当前系统不支持蓝牙遥控");
            bleLog.log("当前系统不支持蓝牙遥控");
            return;
        }

        // 蓝牙广播
        if (receiver != null) context.unregisterReceiver(receiver);
        // The receiver released just above keeps repeated init calls to one registered receiver.
        receiver = new BleReceiver();
        // BleReceiver acts only on the bond action; scan mode and adapter state broadcasts are
        // received and ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Only a reported successful registration counts; the host connection flag is not checked.
     */
    private boolean isInitSuc() {
        return isRegistered == 1;
    }

    /**
     * routeType 0 posts the listener call to the UI thread through KKTask; any other value calls
     * it on the current thread, which may be a binder, timer or executor thread. The message is
     * logged either way, even when callBack is null.
     */
    final void routeCallback(final OnConnectCallBack callBack, final int code, final String msg, int routeType) {
        if (routeType == 0) {
            KKTask.uiPost(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onConnect(BleHidUtil.this, code, msg);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onConnect(BleHidUtil.this, code, msg);
            }
        }
        bleLog.log(msg);
    }

    /**
     * Builds a report of a zero byte followed by the code and sends it under the report id the
     * descriptor gives for the key type; keyUp passes code 0.
     */
    private boolean sendKey(int key, int code) {
        int reportId = descriptor.getReportId(key);
        byte[] data = new byte[]{(byte) 0, (byte) code};
        return sendReport(reportId, data);
    }

    /**
     * The order is: init (HID app registration), then bonding, then a GATT
     * probe, then the HID connect, then a test key. Each failure reports code 0 and success
     * reports 1. The callback is also stored so BleReceiver can report bond changes.
     */
    public void connect(final BluetoothDevice blueDevice, final OnConnectCallBack connectCallBack) {
        this.blueDevice = blueDevice;
        this.connectCallBack = connectCallBack;
        init(new Callback() {
            @Override
            public void onCallback(boolean success, String msg) {
                // The init callback can fire again on later HID changes, so this check also stops
                // a finished chain, whose field is null, from starting again.
                if (BleHidUtil.this.connectCallBack != connectCallBack) return;
                if (!success) {
                    // Init and bonding failures are delivered on the calling thread (routeType
                    // -1), while the final result below is posted to the UI thread.
                    routeCallback(connectCallBack, 0, msg, -1);
                    return;
                }
                // Bonding starts at attempt 0 only after registration has succeeded.
                createBoud(BleHidUtil.this.blueDevice, 0, new Callback() {
                    @Override
                    public void onCallback(boolean success, String msg) {
                        if (BleHidUtil.this.connectCallBack != connectCallBack) return;
                        if (!success) {
                            routeCallback(connectCallBack, 0, msg, -1);
                            return;
                        }

                        // The GATT probe result gates the HID connect; the timeout's code -1 also
                        // takes the failure branch.
                        testConnecting(blueDevice, new OnConnectCallBack() {

                            @Override
                            public void onConnect(BleHidUtil bleHidUtil, int code, String msg) {
                                if (BleHidUtil.this.connectCallBack != connectCallBack) return;
                                // A true from hidDevice.connect only means the request was
                                // accepted; success also needs the keyboard-type test key with
                                // code 100 to send.
                                if (code == 1
                                        && hidDevice != null
                                        && hidDevice.connect(blueDevice)) {
                                    // 发送一次按键来验证连接可用
                                    if (keyDown(HidDescriptor.TYPE_KEYBOARD, 100)) {
                                        routeCallback(connectCallBack, 1, msg, 0);
                                    } else {
                                        routeCallback(connectCallBack, 0, msg + ",key test failed", 0);
                                    }
                                } else {
                                    routeCallback(connectCallBack, 0, msg+",conn failed "+hidDevice, 0);
                                }
                                // Clearing the field ends this chain and stops BleReceiver from
                                // reporting to it.
                                BleHidUtil.this.connectCallBack = null;
                            }
                        });
                    }
                });
            }
        });
    }

    public BluetoothDevice getBlueDevice() {
        return blueDevice;
    }

    public boolean keyDown(int key, int code) {
        return sendKey(key, code);
    }

    public boolean keyUp(int key) {
        return sendKey(key, 0);
    }

    /**
     * The broadcast receiver and cached gatt are dropped. The HID registration and profile proxy
     * remain.
     */
    public void release() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    public boolean sendReport(int reportId, byte[] data) {
        // Both the proxy and the target must be set, or the send returns false without calling
        // Bluetooth.
        if (hidDevice == null || blueDevice == null) {
            Log.d(TAG, "send failed by null: "+ hidDevice+","+ blueDevice);
            return false;
        }
        return hidDevice.sendReport(blueDevice, reportId, data);
    }

    /**
     * Replacing the listener makes a running connect chain fail its identity check and stop at the
     * next step.
     */
    public void setConnectCallBack(OnConnectCallBack connectCallBack) {
        this.connectCallBack = connectCallBack;
    }

    public void testConnecting(final BluetoothDevice device, final OnConnectCallBack callBack){
        // A gatt cached from an earlier probe counts as success without its current state being
        // checked.
        if (gatt!=null) {
            routeCallback(callBack, 1, "缓存的gatt", -1);
            return;
        }

        // The one-element array is a flag guarded by its own monitor: whichever of the timer or
        // the first GATT callback clears it first reports, and the other stays silent.
        final boolean[] gattTesting = {true};
        final Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                synchronized (gattTesting) {
                    if (gattTesting[0]) {
                        // After 3000 ms with no GATT state change, code -1 is reported on the
                        // timer thread.
                        routeCallback(callBack, -1, "cancel", -1);
                    }
                    gattTesting[0] = false;
                }
                timer.cancel();

            }
        };
        timer.schedule(task, 3000);
        device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                bleLog.log("testConnecting onConnectionStateChange: "+status+","+newState+","+(newState==BluetoothGatt.STATE_CONNECTED)+","+gattTesting[0]);
                synchronized (gattTesting) {
                    if (gattTesting[0]){
                        // Any state other than STATE_CONNECTED gives code 0, e.g. a disconnect
                        // reports 0 with "gatt status " plus the status.
                        routeCallback(callBack, newState==BluetoothGatt.STATE_CONNECTED? 1 : 0, "gatt status " + status, -1);
                        gattTesting[0] = false;
                        task.cancel();
                        timer.cancel();
                    }
                }
                // The gatt is stored even after a timeout or a disconnect, so the next
                // testConnecting takes the cached path.
                BleHidUtil.this.gatt = gatt;
            }
        });
    }

    /**
     * code 1 is success, 0 failure, and -1 the GATT timeout or a removed bond.
     */
    public interface OnConnectCallBack {
        void onConnect(BleHidUtil bleHidUtil, int code, String msg);
    }

    public interface Callback{
        void onCallback(boolean success, String msg);
    }

    // 广播接收器，用来监听连接状态
    public final class BleReceiver extends BroadcastReceiver {

        private BleReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_BOND_STATE_CHANGED has a case; other actions fall out of the switch.
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // BluetoothDevice.equals compares addresses, so broadcasts for other devices
                    // are skipped.
                    if (device == null || !device.equals(blueDevice)) {
                        break;
                    }
                    // The -1 default matches no case, so a missing extra does nothing;
                    // BOND_BONDING is also ignored.
                    int state = intent.getIntExtra(
                            BluetoothDevice.EXTRA_BOND_STATE,
                            -1);
                    switch (state) {
                        case BluetoothDevice.BOND_NONE:
                            Log.d(TAG, "onReceive: BOND_NONE");
                            // A removed bond reports -1 on the UI thread and ends any pending
                            // connect chain.
                            if (connectCallBack != null) {
                                routeCallback(connectCallBack, -1, "bound none", 0);
                            }
                            connectCallBack = null;
                            break;

                        case BluetoothDevice.BOND_BONDED:
                            Log.d(TAG, "onReceive: BOND_BONDED");
                            // 通过连接来判断连接状态
                            boolean status = hidDevice != null && hidDevice.connect(blueDevice);
                            Log.d(TAG, "onReceive hid connect: " + status+","+hidDevice);
                            if (connectCallBack != null) {
                                routeCallback(connectCallBack, status ? 1 : 0, "bounded", 0);
                            }

                            connectCallBack = null;
                            break;
                    }
            }
        }
    }
}
