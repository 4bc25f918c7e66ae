/*
 * Drives a USB OTG infrared device for sending and learning codes. onConnect builds one
 * UsbHostManager and reuses it, then starts it on every call; the connection listener turns USB
 * events into BaseIrManager states through setCurState. A permission refusal starts a timed
 * reconnect loop that shares authTryCount and authRetrying with the success and detach callbacks.
 * onSendIr and the learning methods pass mUsbHostManager to the IROTG singleton, so onConnect must
 * have built it first, and release clears it. Learned data comes back through onReadLearnedIrData
 * and is handed to the callback that startLearn stored.
 */
package com.seldeno.app.utils.ir;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import com.lorbevik.ir.IROTG;
import com.lorbevik.ir.otg.UsbHostManager;
import com.seldeno.app.MyApp;
import com.seldeno.app.activity.log.LogActivity;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.sdk.ircompat.engine.IRLearnable;

import types.EndpointResult;

import java.util.concurrent.CountDownLatch;

public class IROTGIrManager extends BaseIrManager implements IRLearnable, UsbHostManager.DiyListener {
    public static final String NAME = "IROTG";
    /**
     * Built lazily by onConnect and set back to null by release, so the next onConnect builds a
     * fresh one.
     */
    UsbHostManager mUsbHostManager;

    @Override
    public int getDirection() {
        return DIRECTON_REVERSE;
    }

    @Override
    public void onReadTestIrData(byte[] data) {

    }

    private void log(String s) {
        LogActivity.writeLog("driver", s);
        Log.d(NAME, s);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean onConnect(Context context) {
        // The IROTG singleton is initialised with the caller's context before the USB manager is
        // built, on every connect.
        IROTG.Companion.getInstance().initApp(context);

        if (mUsbHostManager == null) {
            // The builder takes the application context, not the context passed in, so the manager
            // does not hold on to a short-lived caller context.
            mUsbHostManager = new UsbHostManager.Builder(MyApp.getContext())
                    .setNeedOrgReadData(true).setReadWriteRate(5).setUsbValidCheckInterface(new UsbHostManager.UsbValidCheckInterface() {
                        @Override
                        public boolean isUsbValid(UsbDevice device) {
                            // Every attached USB device is accepted.
                            return true;
                        }
                    })
                    .setIndentify("quandoo", "Android2AndroidAccessory1", "showcasing android2android USB communication", "0.1", "http://quandoo.de", "42")
                    .setConnectionListener(new UsbHostManager.ConnectionListener<Object>() {
                        @Override
                        public void connectDeviceSuccess() {
                            // Clearing the flag here ends any running permission retry loop and
                            // lets a later refusal start a new one.
                            authRetrying = false;
                            setCurState(State.STATE_CONNECTED, null);
                            log("connectDeviceSuccess");
                        }

                        @Override
                        public void claimInterfaceFailed() {
                            log("claimInterfaceFailed");
                        }

                        @Override
                        public EndpointResult getEndpointFailed() {
                            return null;
                        }


                        @Override
                        public void openDeviceFailed() {
                            log("openDeviceFailed");
                            setCurState(State.STATE_CONNECT_FAILED, "openDeviceFailed");
                        }

                        @Override
                        public void onPermissionUnGrant() {
                            log("onPermissionUnGrant");
                            // Un-grant events raised by the retries themselves do not start another chain.
                            if (authRetrying) {
                                return;
                            }
                            authRetrying = true;
                            authTryCount = 0;
                            // Retry connecting every 3 seconds until permission is granted or the limit is hit
                            KKTask.uiPost(new Runnable() {
                                @Override
                                public void run() {
                                    // connect is called before the counter is checked, so there
                                    // are four attempts, about 3, 6, 9 and 12 seconds after the
                                    // refusal. On the fourth run authTryCount is 3, so the state
                                    // becomes STATE_NO_PERM and nothing more is posted.
                                    connect(context);
                                    if (authTryCount < 3) {
                                        // The state is read straight after connect. Only a state
                                        // other than STATE_CONNECTED schedules this same Runnable
                                        // again.
                                        if (getState() != State.STATE_CONNECTED) {
                                            log("\u6388\u6743\u5931\u8d25\u91cd\u8bd5:" + authTryCount);
                                            KKTask.uiPost(this, 3000L);
                                        } else {
                                            authRetrying = false;
                                            log("\u6388\u6743\u5931\u8d25\u91cd\u8bd5\u6210\u529f\uff01" + authTryCount);
                                        }
                                    } else {
                                        log("\u6388\u6743\u5931\u8d25\u91cd\u8bd5\u8d85\u8fc7\u4e0a\u9650");
                                        // authRetrying stays true here, so later refusals are
                                        // ignored until connectDeviceSuccess or onUsbDetached
                                        // clears it.
                                        setCurState(State.STATE_NO_PERM, "onPermissionUnGrant");
                                    }
                                    authTryCount++;
                                }
                            }, 3000L);

                        }

                        @Override
                        public void onReadLearnedIrData(byte[] data) {
                            log("onReadLearnedIrData");
                        }

                        @Override
                        public void onReadOrgData(byte[] data) {
                            log("onReadOrgData: ");
                        }

                        @Override
                        public void onUsbAttached() {
                            log("\u8bbe\u5907\u63d2\u5165");
                            setCurState(State.STATE_PLUGIN, "\u8bbe\u5907\u63d2\u5165");
                        }


                        @Override
                        public void onUsbDetached() {
                            log("\u8bbe\u5907\u62d4\u51fa");
                            // A detach clears the retry flag so a refusal after a replug starts a
                            // new loop.
                            authRetrying = false;
                            setCurState(State.STATE_NOT_PLUGIN, "\u8bbe\u5907\u62d4\u51fa");
                        }


                        @Override
                        public void onUsbUnAttach() {
                            log("\u6ca1\u6709\u8bbe\u5907");
                            setCurState(State.STATE_NOT_PLUGIN, "\u6ca1\u6709\u8bbe\u5907");
                        }

                        @Override
                        public void onWriteData(byte[] data) {
                            log("onWriteData: ");
                            // latch is only counted down if it has been assigned. Each reported
                            // write counts it down once, so a thread awaiting it is released after
                            // as many writes as its starting count.
                            if (latch != null) {
                                latch.countDown();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            log("onError");
                            setCurState(State.STATE_CONNECT_FAILED, "onError:" + error);
                        }

                        @Override
                        public void onGetSN(String sn) {
                        }
                    }).create();
        }
        try {
            // onStart runs on every connect, even when the manager already existed. Any Throwable
            // is turned into STATE_CONNECT_FAILED instead of leaving the method.
            mUsbHostManager.onStart();
        } catch (Throwable t) {
            t.printStackTrace();
            setCurState(State.STATE_CONNECT_FAILED, "\u521d\u59cb\u5316\u5931\u8d25:mUsbHostManager.onStart()");
            return true;
        }
        return true;
    }

    // Each group of 4 bytes is read as a little-endian int
    private static Integer[] byteArrayToIntArray(byte[] array) {
        // The data length should be a multiple of 4. Otherwise the last group indexes past the end
        // of the array.
        Integer[] intArray = new Integer[array.length / 4];
        int j = 0;
        for (int i = 0; i < array.length; i += 4) {
            // Example: bytes 0x10, 0x27, 0x00, 0x00 give 0x00002710, which is 10000.
            intArray[j] = (0xFF & array[i + 3]) << 24 | (0xFF & array[i + 2]) << 16 | (0xFF & array[i + 1]) << 8 | (0xFF & array[i]);
            j++;
        }
        return intArray;
    }

    @Override
    public String onSendIr(Context context, int freqency, int[] pulses) {
        // The library call takes Integer[], so the primitive pulses are boxed one by one.
        Integer[] boxedPulses = new Integer[pulses.length];
        for (int i = 0; i < pulses.length; i++) {
            boxedPulses[i] = pulses[i];
        }
        try {
            long start = System.currentTimeMillis();
            IROTG.Companion.getInstance().sendIRDataToExternalDevice(mUsbHostManager, boxedPulses, freqency);
            Log.d(NAME, "send cost: " + (System.currentTimeMillis() - start));
            LogActivity.writeLog("driver", " IROT success");
        } catch (Exception e) {
            e.printStackTrace();
            LogActivity.writeLog("driver", e.toString());
            // Returns null on success, or the manager name and the exception text on failure.
            return NAME + ":" + e.toString();
        }
        return null;
    }

    @Override
    public void release() {
        if (mUsbHostManager != null) {
            // The manager is stopped and this learner is unregistered before the reference is
            // dropped.
            mUsbHostManager.onStop();
            IROTG.Companion.getInstance().unregisterDiyLearner(mUsbHostManager, this);
            mUsbHostManager = null;
        }
    }

    /**
     * Set by startLearn and cleared by stopLearn. While it is null, learned data is dropped.
     */
    private IRLearnCallback irLearnCallback;
    /**
     * Counts the runs of the permission retry loop. It is reset to 0 each time a new loop starts.
     */
    private int authTryCount;
    /**
     * True while a retry loop is pending. It keeps refusals raised during the loop from starting a
     * second one.
     */
    private boolean authRetrying;

    @Override
    public void onReadLearnedIrData(byte[] data) {
        // The frequency is fixed at 38000 whatever the device reports. The pulses become a
        // comma-separated string. Example: bytes 28 23 00 00 94 11 00 00 decode to 9000 and 4500,
        // giving "9000,4500".
        if (irLearnCallback != null) {
            IRLearntkey irLearntkey = new IRLearntkey();
            irLearntkey.frenquency = 38000;
            StringBuilder s = new StringBuilder();
            Integer[] pulses = byteArrayToIntArray(data);
            for (int i = 0; i < pulses.length; i++) {
                if (i != 0) {
                    s.append(",");
                }
                s.append(pulses[i]);
            }
            irLearntkey.pulse = s.toString();
            irLearnCallback.onSuccess(irLearntkey);
        }
    }


    @Override
    public boolean startLearn(IRLearnCallback callback) {
        // The callback is stored before registering so that data arriving right after startLearnIr
        // finds it. The method returns false whatever happens.
        irLearnCallback = callback;
        IROTG.Companion.getInstance().registerDiyLearner(mUsbHostManager, this);
        IROTG.Companion.getInstance().startLearnIr(mUsbHostManager);
        return false;
    }

    @Override
    public boolean stopLearn() {
        // The callback is cleared first, so any learned data that arrives while stopping is
        // ignored.
        irLearnCallback = null;
        IROTG.Companion.getInstance().stopLearnIr(mUsbHostManager);
        return true;
    }

    @Override
    public IRLearnable getLearnable() {
        return this;
    }

    CountDownLatch latch;
}
