/*
 * Sends patterns through ConsumerIrManager and learns codes through the KookongIR service; the
 * constructor fetches both and throws if either is absent. Learning runs in a task posted with
 * TmAppThread.irPost, and its outcome goes through onFinishLearning, which posts the callback with
 * TmAppThread.uiPost. start and stop do nothing.
 */
package com.seldeno.sdk.ircompat.engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.hardware.KookongIR;
import android.os.Build;

import com.seldeno.sdk.ircompat.TmApp;
import com.seldeno.sdk.ircompat.TmAppThread;
import com.seldeno.sdk.ircompat.utils.LogUtil;

import java.util.Arrays;

/**
 * Phones with a built-in emitter and the "kookongirmanager" learning service. The constructor
 * throws NoClassDefFoundError when either is missing, so construction works as a capability check.
 */
public class KKIR implements BaseIR, IRLearnable {

    public static String NAME = "KKIR";

    public ConsumerIrManager mConsumerIrManager;
    public KookongIR mKookongIR;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public KKIR() {
        mConsumerIrManager = (ConsumerIrManager) TmApp.getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
        // A missing service and a phone without an emitter are both treated as unsupported.
        if (mConsumerIrManager == null || !mConsumerIrManager.hasIrEmitter()) {
            throw new NoClassDefFoundError();
        }

        mKookongIR = (KookongIR) TmApp.getContext().getSystemService("kookongirmanager");
        if (mKookongIR == null) {
            throw new NoClassDefFoundError();
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * The pattern is in microseconds, as ConsumerIrManager takes it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void sendIr(int frequency, int[] pulses) {
        // Never null after a successful construction, since the constructor throws otherwise.
        if (mConsumerIrManager != null) {
            LogUtil.i("sending IR frequency: " + frequency + "======== Code: " + Arrays.toString(pulses));
            mConsumerIrManager.transmit(frequency, pulses);
        }
    }

    /**
     * The result arrives through the callback on the UI thread: the service answers
     * {frequency, durations...}, and fewer than four values count as a failure.
     */
    @Override
    public boolean startLearn(final IRLearnCallback callback) {
        // Returns true whatever the learning outcome; success or failure reaches only the
        // callback.
        TmAppThread.irPost(new Runnable() {
            @Override
            public void run() {
                int[] ret = mKookongIR.learnIR(30000);
                LogUtil.d(Arrays.toString(ret));
                // A null reply or fewer than four values reports failure with no key.
                if (ret == null || ret.length < 4) {
                    onFinishLearning(LEARN_RESULT_FAIL, null, callback);
                    return;
                }
                StringBuilder sb = new StringBuilder();
                // Index 0 is the frequency, the rest the pattern: {38000, 9000, 4500, 560} gives
                // frenquency 38000 and pulse "9000,4500,560".
                for (int i = 1; i < ret.length; i++) {
                    if (i > 1) {
                        sb.append(',');
                    }
                    sb.append(ret[i]);
                }
                IRLearntkey tk = new IRLearntkey();
                tk.frenquency = ret[0];
                tk.pulse = sb.toString();
                onFinishLearning(LEARN_RESULT_SUCCESS, tk, callback);
            }
        });
        return true;
    }

    @Override
    public boolean stopLearn() {
        // Returns true without checking whether learning was running.
        mKookongIR.cancelLearning();
        return true;
    }

    /**
     * A null key means failure: the callback gets onFail with msg, otherwise onSuccess with the
     * key; with no callback only the log remains.
     */
    private void onFinishLearning(final String msg, final IRLearntkey tk, final IRLearnCallback cb) {
        LogUtil.d(msg);
        if (cb != null) {
            TmAppThread.uiPost(new Runnable() {
                @Override
                public void run() {
                    if (tk == null) {
                        cb.onFail(msg);
                    } else {
                        cb.onSuccess(tk);
                    }
                }
            });
        }
    }
}
