/*
 * Adapts an IR emitter found as a named system service to BaseIR and IRLearnable, adding a polled
 * learning session. The constructor throws NoClassDefFoundError when the lookup returns null and
 * ClassCastException otherwise. stopFlag and startLearningTime are shared by mLearning and
 * stopLearn. Each session ending passes through onFinishLearning, which calls stopLearn before
 * posting the result to the UI thread.
 */
package com.seldeno.sdk.ircompat.engine;

import com.seldeno.sdk.ircompat.TmApp;
import com.seldeno.sdk.ircompat.TmAppThread;
import com.seldeno.sdk.ircompat.utils.LogUtil;

import irf303.IrSelfLearning;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class GioneeIRF303 implements BaseIR, IRLearnable {

    public static String NAME = "GioneeIRF303";
    private boolean isStarted;
    /**
     * Starts true and stays true while no session runs. It is read and set by mLearning and by
     * stopLearn, possibly on different threads.
     */
    private final AtomicBoolean stopFlag = new AtomicBoolean(true);
    private final AtomicLong startLearningTime = new AtomicLong();
    /**
     * Compared with a difference of millisecond clock readings, so the limit is 50 000 ms.
     */
    private final int TIMEOUT_SECONDS = 50 * 1000;

    // 获取系统服务的名字
    private final String LATTICE_IR_SERVICE = "LatticeIrService";

    private IRLearnCallback mIrLearnCallback;

    private IrSelfLearning mIrSelflearning; //Declare a variable of type {@link IrSelfLearning}

    public GioneeIRF303() {
        Object service = TmApp.getContext().getSystemService(LATTICE_IR_SERVICE);
        if (service == null) {
            throw new NoClassDefFoundError();
        }

        // The service object cannot be cast to a supported type
        throw new ClassCastException();
    }

    /**
     * Posts the outcome to the UI thread: onSuccess when irKey is non-null, onFail(msg) when it is
     * null. With no callback only the report is skipped, because stopLearn has already run.
     */
    private void onFinishLearning(final String msg, final IRLearntkey irKey) {
        LogUtil.d(msg);
        stopLearn();
        if (mIrLearnCallback == null) {
            return;
        }

        TmAppThread.uiPost(new Runnable() {
            @Override
            public void run() {
                if (irKey == null) {
                    mIrLearnCallback.onFail(msg);
                } else {
                    mIrLearnCallback.onSuccess(irKey);
                }
            }
        });
    }

    /**
     * A pass returns if stopFlag is set, times out after 50 000 ms, and otherwise sleeps 500 ms
     * and queries the learner. Any exception, including an interrupted sleep, sets stopFlag and
     * reports e.toString().
     */
    private final Runnable mLearning = new Runnable() {
        private int rd_c_freq;
        private int[] rd_ir_code;

        @Override
        public void run() {
            try {
                LogUtil.d("start learning! stopFlag is " + stopFlag.get());

                // 如果外部调用了 stopLearn 方法， stopFlag 就为 true
                if (stopFlag.get()) {
                    return;
                }

                // A start of 1 000 and a clock of 51 001 differ by 50 001, which is past the
                // limit; a difference of exactly 50 000 is not.
                if (System.currentTimeMillis() - startLearningTime.get() > TIMEOUT_SECONDS) {
                    // 超时处理
                    onFinishLearning("Time out !", null);
                    stopFlag.set(true);
                    return;
                }

                Thread.sleep(500);

                LogUtil.d("I am learning !");

                // The learning object is never created, so this always fails
                if (!mIrSelflearning.isLearning()) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                stopFlag.set(true);
                onFinishLearning(e.toString(), null);
            }
        }
    };

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void sendIr(int hz, int[] pulse) {
        // Converts microseconds to a truncated count of carrier cycles: at 38 000 Hz, 560 gives
        // 21.28, stored as 21.
        int[] codes = new int[pulse.length];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = (int) (pulse[i] / 1000000.0f * hz);
        }

        try {
            LogUtil.i("sending IR frequency: " + hz + "======== Code: "+ Arrays.toString(codes));
            // The IR service object is never obtained, so transmitting always fails
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void start() {
        try {
            // The IR service object is never obtained
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        if (isStarted) {
            try {
                // The IR service object is never obtained
                throw new NullPointerException();
            } catch (Exception e) {
                e.printStackTrace();
                isStarted = false;
            }
        }
    }

    @Override
    public boolean startLearn(IRLearnCallback callback) {
        // The IR service object is never obtained
        throw new NullPointerException();
    }

    @Override
    public boolean stopLearn() {
        // Returns true without reaching the learner when no session runs. Otherwise it sets
        // stopFlag first, so a running mLearning pass ends at its next check.
        if (stopFlag.get()) {
            LogUtil.d("Already canceled learning");
            return true;
        }
        stopFlag.set(true);
        try {

            LogUtil.d("Stopped learning");
            // The learning object is never created
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
