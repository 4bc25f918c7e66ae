/*
 * Sends IR codes through the current BaseIrManager from IrScanner, and holds helpers that code
 * stored IR data to and from bytes. sendIr first checks that IR is usable, showing a plug-in
 * dialog if not, and that a present manager is connected, asking it to connect if not. It then
 * queues a vibration on a cached pool and the send on a single-thread executor, so sends run one
 * at a time in order. The send task spaces sends at least MIN_SEND_INTERVAL ms apart using
 * lastSendTime, builds the pattern with getPattern, and posts tips visibility to the main thread.
 */
package com.seldeno.app.utils;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.model.legacy.api.StreamHelper;
import com.hzy.tvmao.utils.json.TypeReference;
import com.seldeno.app.KKConfig;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.log.LogActivity;
import com.seldeno.app.data.IrData;
import com.seldeno.app.dialog.remote.IrPlugInDlgFragment;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.control.SettingControl.Vibrate;
import com.seldeno.app.utils.ir.BaseIrManager;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.app.utils.listener.IrTipsable;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IrUtil {

    /*
     * 最小发送间隔
     */
    private static int                   MIN_SEND_INTERVAL   = 300;

    /**
     * Vibration unit in ms, 60 when KKConfig.isMain() is true and 100 otherwise; it is multiplied
     * by the chosen Vibrate size.
     */
    private static final int             BASE_VIBRATE_TIME   = KKConfig.isMain() ? 60 : 100;

    /**
     * Shared by all getPattern calls; it picks which of two alternating code groups goes next and
     * flips on each multi-group call.
     */
    private static boolean               reversCounter       = false;

    /**
     * A single thread runs sends one after another, so the interval check and the lastSendTime
     * updates happen in queue order.
     */
    private ExecutorService              service             = Executors.newSingleThreadExecutor();

    /**
     * Vibration runs apart from the send queue, so a sleeping send does not delay the feedback.
     */
    private ExecutorService              vibrateService      = Executors.newCachedThreadPool();
    private Handler                      handler             = new Handler(Looper.getMainLooper());

    // 上次红外发送和上次提示时间
    private long                         lastSendTime;
    private long                         lastPromptTime;

    private Vibrate                      curVibrate          = SettingControl.getVibrate();


    private IrUtil() {
    }

    private static IrUtil intance = new IrUtil();

    public static IrUtil getInstance() {
        return intance;
    }

    public static boolean isConsumerIRCanUse() {

        ConsumerIrManager mService = (ConsumerIrManager) MyApp.getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
        if (mService != null) {
            return mService.hasIrEmitter();
        } else {
            return false;
        }
    }

    public static void setMinSendInterval(int time) {
        MIN_SEND_INTERVAL = time;
    }

    private static byte[] reverseBytes(byte[] arr) {
        byte[] reversed = new byte[arr.length];
        for (int i = 0; i < reversed.length; i++) {
            reversed[i] = arr[arr.length - 1 - i];
        }
        return reversed;
    }

    private static byte[] decodeBytes(byte[] s) {
        return StreamHelper.dec(s);
    }

    private static byte[] encodeBytes(byte[] s) {
        return StreamHelper.enc(s);
    }

    /**
     * decs and encs convert between bytes and text with the platform default charset on both
     * sides, passing the bytes through StreamHelper. Null in gives null out.
     */
    public static String decs(byte[] s) {
        if (s == null) {
            return null;
        }
        return new String(decodeBytes(s));
    }

    public static byte[] encs(String s) {
        if (s == null) {
            return null;
        }
        return encodeBytes(s.getBytes());
    }

    /**
     * Decodes the bytes to text, then parses that text as JSON into a map from Integer keys to
     * String values via the Kookong JSON proxy. encm does the reverse.
     */
    public static HashMap<Integer, String> decm(byte[] s) {
        if (s == null) {
            return null;
        }
        String m = decs(s);
        TypeReference<HashMap<Integer, String>> tr = new TypeReference<HashMap<Integer, String>>() {
        };
        return KookongSDK.getJsonProxy().fromJsonByType(m, tr);
    }

    public static byte[] encm(HashMap<Integer, String> m) {
        if (m == null) {
            return null;
        }
        String s = KookongSDK.getJsonProxy().toJson(m);
        return encs(s);
    }

    /**
     * A linear scan that returns the first key whose fid matches, or null when none does.
     */
    public static IrData.IrKey getIrKeyById(int fid, IrData data) {
        ArrayList<IrData.IrKey> irKeys = data.keys;
        for (int i = 0; i < irKeys.size(); i++) {
            IrData.IrKey irKey = data.keys.get(i);
            if (irKey.fid == fid) {
                return irKey;
            }
        }
        return null;
    }


    /**
     * The duration is BASE_VIBRATE_TIME times the size of the setting, cast to long. Null or None
     * skips vibration.
     */
    public static void processVibrate(Vibrate curVibrate) {
        if (curVibrate == null || curVibrate == Vibrate.None) {
            return;
        }
        Vibrator vibrator = (Vibrator) MyApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate((long) (BASE_VIBRATE_TIME * curVibrate.size));
    }



    /**
     * lastPromptTime starts at 0, so the first call always shows the dialog. A later call within
     * 500 ms of the last shown dialog is dropped.
     */
    private void showNoIrTips(AppCompatActivity activity) {
        //两次提示时间至少500ms以上
        if (System.currentTimeMillis() - lastPromptTime < 500) {
            return;
        }
        DialogFragment fr;
        fr = new IrPlugInDlgFragment();
        fr.setCancelable(false);
        fr.show(activity.getSupportFragmentManager(), "no_ir_support");
        lastPromptTime = System.currentTimeMillis();
    }

    public void setCurVibrate(Vibrate curVibrate) {
        this.curVibrate = curVibrate;
    }

    /**
     * Builds a message for a failure whose exception had no text, checking in turn the IR service,
     * the emitter and the current manager. Any Throwable during these checks yields its own
     * message.
     */
    private String getFailReason(Context c) {
        try {
            ConsumerIrManager manager = (ConsumerIrManager) c.getSystemService(Context.CONSUMER_IR_SERVICE);
            if (manager == null) {
                return "ConsumerIrManager is null";
            }
            if (!manager.hasIrEmitter()) {
                return "No ir emitter";
            }

            BaseIrManager irManager = IrScanner.getInstance().getCurrent();
            if (irManager == null) {
                return "No current IrManager";
            } else {
                return "Current IrManager:" + irManager.getName();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return t.getMessage();
        }
    }


    public void sendIr(final int frequency, final String pulseData, Context c) {

        final Activity act = ViewUtil.getActivity(c);
        final boolean needDebug = KKConfig.isDebug();
        // A one-slot array, so the anonymous task can assign the short code in the first debug
        // step and reuse it in the second.
        final String[] pulse = new String[1];


        if (!IrScanner.isIrUseable()) {
            // When IR is unusable, c must resolve to an AppCompatActivity activity or this cast throws.
            this.showNoIrTips((AppCompatActivity) act);

            return;
        }

        // With a manager present but not connected, nothing is sent: the user sees a toast and a
        // connect attempt starts. With no manager, the vibration still runs and the queued task
        // sends nothing.
        final BaseIrManager   manager = IrScanner.getInstance().getCurrent();
        if (manager != null && manager.getState() != BaseIrManager.State.STATE_CONNECTED) {
            TipsUtil.toast(R.string.pademote_device_state_tips);
            manager.connect(act);
            return;
        }
        this.vibrateService.submit(new Runnable() {
            @Override
            public void run() {
                processVibrate(curVibrate);
            }
        });
        this.service.submit(new Runnable() {

            @Override
            public void run() {
                // Example: with MIN_SEND_INTERVAL at 300 and the last send ended 100 ms ago, the
                // task sleeps 200 ms before sending. An interrupted sleep is logged and the send
                // goes ahead.
                long sub = System.currentTimeMillis() - lastSendTime;
                if (sub < MIN_SEND_INTERVAL) {
                    try {
                        int sleep = (int) (MIN_SEND_INTERVAL - sub);
                        Thread.sleep(sleep);
                        LogUtil.d("sleep " + sleep);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    long startTime = System.currentTimeMillis();
                    if (manager != null) {
                        boolean setTips = act instanceof IrTipsable;
                        if (setTips)
                            IrUtil.this.setIrTips((IrTipsable) act, true);
                        int[] pattern = getPattern(pulseData);
                        String msg = manager.sendIr(act, frequency, pattern);

                        if (needDebug) {
                            pulse[0] = Utils.getIrCodeShort(frequency, pattern);
                            LogUtil.d("send pulse: " + pulse[0] + "," + MIN_SEND_INTERVAL);
                            LogActivity.writeLog("ir", pulse[0] + "," + MIN_SEND_INTERVAL);
                        }

                        if (!TextUtils.isEmpty(msg)) {
                            TipsUtil.toast(msg);
                        }

                        // Set only after a successful send, so a failed send does not push back
                        // the next one.
                        lastSendTime = System.currentTimeMillis();

                        if (needDebug) {
                            LogActivity.writeLog("end", pulse[0].substring(0, 4) + " end ", startTime, lastSendTime);
                        }

                        if (setTips)
                            IrUtil.this.setIrTips((IrTipsable) act, false);
                    }
                } catch (Exception e) {
                    // Any failure, including a NumberFormatException from parsing, hides the tips
                    // and toasts the exception message, or the getFailReason text when that
                    // message is empty.
                    e.printStackTrace();
                    if (act instanceof IrTipsable)
                        IrUtil.this.setIrTips((IrTipsable) act, false);
                    String reason = TextUtils.isEmpty(e.getMessage()) ? getFailReason(act) : e.getMessage();
                    if (!TextUtils.isEmpty(reason)) {
                        TipsUtil.toast(reason);
                    }
                }

            }
        });
    }

    /**
     * Sends run on the executor thread, so the tips change is posted to the main looper.
     */
    private void setIrTips(final IrTipsable irTipsable, final boolean visible) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                irTipsable.setIrTips(visible);
            }
        });
    }


    /**
     * Groups are split by '&' and values by ','. For "9000,4500&500,500" the first multi-group
     * call returns [9000, 4500] and the next returns [500, 500], alternating from then on.
     * Single-group input returns its only array and leaves reversCounter unchanged. Only the first
     * two groups are ever returned.
     */
    public static int[] getPattern(String pulseData) {
        String[] pulseDataArray = pulseData.split("&");
        int[][] arrayPatternArray = new int[pulseDataArray.length][];

        for (int i = 0; i < pulseDataArray.length; i++) {
            String[] values = pulseDataArray[i].split(",");
            int[] pattern = new int[values.length];
            for (int j = 0; j < values.length; j++) {
                pattern[j] = Integer.parseInt(values[j].trim());
            }
            arrayPatternArray[i] = pattern;
        }

        if (arrayPatternArray.length == 1) {
            return arrayPatternArray[0];
        }

        // 多组码时交替发送
        boolean sendSecond = reversCounter;
        reversCounter = !reversCounter;

        if (sendSecond) {
            return arrayPatternArray[1];
        } else {
            return arrayPatternArray[0];
        }
    }

}
