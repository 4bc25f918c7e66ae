/*
 * Holds one IR transmitter engine and a background sender that transmits queued requests one at a
 * time. The public send methods only enqueue. The daemon thread started in the constructor drains
 * the queue, turns string patterns into timing arrays and calls sendIrData, which transmits,
 * sleeps for the rest of the pattern plus any delay, then posts SendFinishedTask. reload picks the
 * engine, either from the last saved device type (a plugin or a registered driver class) or by
 * probing drivers in initEngine, and hands the probed result to DeviceTypeRegistry. reload,
 * ensureEngine and the transmit block share the instance lock, so reload cannot stop or swap the
 * engine while it is transmitting.
 */
package com.hzy.tvmao.ir;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.DebugConfig;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir2.AbovIrTransmitter;
import com.hzy.tvmao.ir2.ConsumerIrHornEmitter;
import com.hzy.tvmao.ir2.ConsumerIrPulseEmitter;
import com.hzy.tvmao.ir2.Et4003IrTransmitter;
import com.hzy.tvmao.ir2.Et4007IrDriver;
import com.hzy.tvmao.ir2.GioneeIrF301Driver;
import com.hzy.tvmao.ir2.GioneeIrF303Driver;
import com.hzy.tvmao.ir2.HonorIrDriver;
import com.hzy.tvmao.ir2.HtcIrDriver;
import com.hzy.tvmao.ir2.IrLearner;
import com.hzy.tvmao.ir2.IrTransmitter;
import com.hzy.tvmao.ir2.KitkatIrDriver;
import com.hzy.tvmao.ir2.SeldenoIrDriver;
import com.hzy.tvmao.ir2.LetvIrTransmitter;
import com.hzy.tvmao.ir2.LgeIrTransmitter;
import com.hzy.tvmao.ir2.NubiaIrTransmitter;
import com.hzy.tvmao.ir2.OppoIrTransmitter;
import com.hzy.tvmao.ir2.SamsungIrTransmitter;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.service.IRPluginManager;
import com.hzy.tvmao.utils.DeviceTypeRegistry;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.VibrateManager;
import com.hzy.tvmao.utils.ui.DialogUtils;

import java.util.Arrays;
import java.util.LinkedList;

public class IrManager {

    /**
     * Created after reload in the constructor. Its thread calls sendIrData through getInstance(),
     * so requests from any IrManager are transmitted by INSTANCE.
     */
    private final IrSender sender;
    /**
     * Null when no driver was found. reload assigns it under the instance lock, and loadEngine and
     * initEngine assign it when reload calls them; the getters and learning methods read it
     * without locking.
     */
    private IrTransmitter engine;
    /**
     * Built when the class initializes, so engine probing and the sender thread start on first use
     * of IrManager.
     */
    private static final IrManager INSTANCE = new IrManager();

    /**
     * reload runs before the sender exists, so the engine is chosen before this instance can queue
     * anything.
     */
    public IrManager() {
        reload();
        this.sender = new IrSender();
        sender.startThread();
    }

    /**
     * Runs on the sender thread and blocks for the pattern's length, so the next queued request
     * cannot overlap it. It returns false without sleeping when there is no engine.
     */
    private boolean sendIrData(int frequency, int[] pattern, long delay) throws InterruptedException {
        long totalTime = 0;

        if (DebugConfig.debugEnabled) {
            ReportManager.getInstance().reportControlDebug(frequency + "", Arrays.toString(pattern));
        }
        // Vibration and the debug report happen before the engine check, so they still fire when
        // no engine exists.
        VibrateManager.getInstance().vibrate(VibrateManager.vibrateDuration);

        IrTransmitter current;
        long start = 0;
        long end = 0;
        // The engine is read, started and used under the lock, so reload cannot stop it mid-send.
        // The sleep below runs after the lock is released, so reload is not blocked during the
        // wait.
        synchronized (this) {
            current = engine;
            if (current != null) {
                current.start();
                start = System.currentTimeMillis();
                current.sendIr(frequency, pattern);
                end = System.currentTimeMillis();
            }
        }
        if (current != null) {
            // Timings are summed in microseconds; totalTime / 1000 converts them to milliseconds
            // with truncation.
            for (int anIr : pattern) {
                totalTime += anIr;
            }

            // wait for the rest of the pattern's duration plus the requested delay
            long interval = totalTime / 1000 - (end - start) + delay;
            // Example: pattern {9000, 4500, 560} sums to 14060 µs, or 14 ms. If sendIr took 5 ms
            // and delay is 100, interval = 14 - 5 + 100 = 109 ms. If sendIr blocked longer than
            // the pattern plus delay, interval is zero or negative and there is no sleep.
            if (interval > 0) {
                Thread.sleep(interval);
            }
            // Posted only after the wait, so SendFinishedTask runs once the pattern time and delay
            // have elapsed.
            AppExecutor.execute(new SendFinishedTask(this));
            return true;
        } else {
            Logger.logInfo("No IR Engine found , ir code is " + Arrays.toString(pattern));
            return false;
        }
    }

    public static IrManager getInstance() {
        return INSTANCE;
    }

    /**
     * Probes in a fixed order and keeps the first non-null engine. The Seldeno driver is tried on
     * any device, then vendor drivers by Build.MANUFACTURER, then the generic chip drivers. An
     * exception inside the try skips every remaining probe.
     */
    private void initEngine() {
        try {
            if (engine == null) {
                engine = EngineFactory.create(SeldenoIrDriver.class);
                Logger.logInfo("KKIR in");
            }

            if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("HTC")) {
                engine = EngineFactory.create(HtcIrDriver.class);
            }

            if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("gionee")) {
                if (engine == null) {
                    engine = EngineFactory.create(GioneeIrF303Driver.class);
                }

                if (engine == null) {
                    engine = EngineFactory.create(GioneeIrF301Driver.class);
                }
            }

            if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                engine = EngineFactory.create(SamsungIrTransmitter.class);
                // below 5.0, except the excluded models, fall back to ConsumerIrPulseEmitter
                if (engine == null && DebugConfig.sdkVersion <= 20 && !DebugConfig.deviceModel.contains("SM-N910") && !DebugConfig.deviceModel.contains("I9500")) {
                    engine = EngineFactory.create(ConsumerIrPulseEmitter.class);
                }
            }

            if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("ZTE")) {
                Logger.logInfo("ZTE in");
                // ZTE models other than these two leave engine null and fall through to the
                // generic chip drivers below.
                if (Build.MODEL.contains("ZTE S2")) {
                    engine = EngineFactory.create(ConsumerIrPulseEmitter.class);
                } else if (Build.MODEL.contains("ZTE G720")) {
                    engine = EngineFactory.create(ConsumerIrPulseEmitter.class);
                }
            }

            if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("nubia")) {
                Logger.logInfo("nubia in");
                engine = EngineFactory.create(NubiaIrTransmitter.class);
            }

            if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                Logger.logInfo("oppo in");
                engine = EngineFactory.create(OppoIrTransmitter.class);
            }

            if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("LGE")) {
                Logger.logInfo("LGE in");
                engine = EngineFactory.create(LgeIrTransmitter.class);
            }

            // PLK models use ConsumerIrHornEmitter, other Huawei devices HonorIrDriver
            if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                Logger.logInfo("Huawei in");
                if (DebugConfig.deviceModel.contains("PLK-AL10") || DebugConfig.deviceModel.contains("PLK-TL01H") || DebugConfig.deviceModel.contains("PLK-CL00") || DebugConfig.deviceModel.contains(" PLK-UL00")) {
                    engine = EngineFactory.create(ConsumerIrHornEmitter.class);
                } else {
                    engine = EngineFactory.create(HonorIrDriver.class);
                }
            }

            if (engine == null && Build.MANUFACTURER.equalsIgnoreCase("LeMobile")) {
                Logger.logInfo("LetvIR in");
                engine = EngineFactory.create(LetvIrTransmitter.class);
            }

            // Generic chip probes run for any manufacturer whose vendor probe left engine null.
            if (engine == null) {
                Logger.logInfo("Etek4003IR in");
                engine = EngineFactory.create(Et4003IrTransmitter.class);
            }

            if (engine == null) {
                Logger.logInfo("Etek4007IR in");
                engine = EngineFactory.create(Et4007IrDriver.class);
            }

            if (engine == null) {
                engine = EngineFactory.create(AbovIrTransmitter.class);
                Logger.logInfo("AbovIR in");
            }
        } catch (Exception e) {
            Logger.logError(Log.getStackTraceString(e));
        }

        // This sits outside the try, so the KitKat driver is still tried after a probe throws.
        // Below API 19 the engine can stay null.
        if (engine == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Logger.logInfo("Default KitKat in");
            engine = EngineFactory.create(KitkatIrDriver.class);
        }
    }

    public IrTransmitter getEngine() {
        return engine;
    }

    public String getEngineName() {
        // Returns "Not Found" when no engine is set.
        return engine == null ? "Not Found" : engine.getName();
    }

    /**
     * Stops and drops the current engine, then rebuilds it. A null or empty saved type triggers a
     * full probe; otherwise the saved type is loaded directly. The new engine is started here, and
     * sendIrData starts it again before each send.
     */
    public synchronized void reload() {
        if (engine != null) {
            engine.stop();
            engine = null;
        }
        final String lastDeviceType = DeviceTypeRegistry.getLastDeviceType();
        if (TextUtils.isEmpty(lastDeviceType)) {
            initEngine();
            // Receives null when probing found no driver.
            DeviceTypeRegistry.setLastDeviceType(engine);
        } else {
            // The result is not checked; a null engine only skips the start call below.
            loadEngine(lastDeviceType);
        }
        if (engine != null)
            engine.start();
    }

    /**
     * Holds the same lock as reload, so concurrent callers cannot run two reloads at once. If no
     * engine is found, each later call repeats the full reload.
     */
    public synchronized void ensureEngine() {
        if (engine == null) {
            reload();
        }
    }

    /**
     * Stops the engine but keeps the reference, so getEngine and isLearningEngine still see it,
     * and the next reload calls stop on it again. The plugin is unloaded whether or not an engine
     * exists.
     */
    public void release() {
        if (engine != null)
            engine.stop();

        IRPluginManager.getInstance().unloadPlugin(TmApp.getInstance());
    }

    public boolean sendPattern(int frequency, String pattern) {
        return sendPatternWithDelay(frequency, pattern, 0);
    }

    /**
     * Returns true once the request is queued, not once it is sent. It returns false only for a
     * null or empty pattern. The logging runs on the caller's thread.
     */
    public boolean sendPatternWithDelay(int frequency, String pattern, long delay) {
        Logger.logDebug("frequency:" + frequency);
        Logger.logDebug("pattern:" + pattern);
        return sender.enqueue(frequency, pattern, null, delay);
    }

    /**
     * Timings skip string parsing and the '&' alternation. The call returns false only when
     * timings is null.
     */
    public boolean sendTimings(int frequency, int[] timings, long delay) {
        return sender.enqueue(frequency, null, timings, delay);
    }

    /**
     * False when engine is null, because instanceof is false for null.
     */
    public boolean isLearningEngine() {
        return (engine instanceof IrLearner);
    }

    /**
     * Returns false when there is no engine or the engine cannot learn; otherwise returns
     * startLearning's result.
     */
    public boolean registerCallback(IrLearner.LearnCallback callback) {
        if (isLearningEngine()) {
            return ((IrLearner) engine).startLearning(callback);
        }
        return false;
    }

    /**
     * A plugin registered for the type takes priority. It is loaded, a long toast reports a failed
     * load, and the plugin manager's send callback becomes the engine even after a failed load.
     * Otherwise the type is mapped to a driver class through typeClassMap. It does not stop the
     * previous engine; reload does that first.
     */
    public void loadEngine(String lastDeviceType) {
        if (IRPluginManager.getInstance().hasPlugin(lastDeviceType)) {
            boolean loaded = IRPluginManager.getInstance().loadPlugin(TmApp.getInstance(), lastDeviceType);
            if (lastDeviceType != null && !loaded) {
                DialogUtils.showToastWithDuration("加载红外驱动" + lastDeviceType + "失败，service不存在", Toast.LENGTH_LONG);
            }
            engine = IRPluginManager.getInstance().getSendCallback();
        } else {
            engine = EngineFactory.create(DeviceTypeRegistry.typeClassMap.get(lastDeviceType));
        }
    }

    /**
     * Cancels learning on an IrLearner engine and returns cancelLearning's result. It returns
     * false for any other engine or none.
     */
    public boolean isEngineReady() {
        if (isLearningEngine()) {
            return ((IrLearner) engine).cancelLearning();
        }
        return false;
    }

    /**
     * One queued send. run checks timings first, so a non-null timings array wins over pattern.
     */
    private static class IrSendRequest {
        int frequency;
        String pattern;
        long delay;
        int[] timings;
    }

    /**
     * Bounded FIFO with a single consumer. Any thread may enqueue, one daemon thread sends, and a
     * full queue drops its oldest entry.
     */
    private static class IrSender implements Runnable {

        /**
         * With five requests waiting, a sixth enqueue removes the oldest, so a burst keeps only
         * the newest five.
         */
        private final static int QUEUE_MAX_SIZE = 5;
        private Thread thread;
        /**
         * Shared by all '&' patterns and touched only on the sender thread, so alternation is per
         * sender, not per pattern. Sending "A&B" twice gives A then B, but "A&B" followed by "C&D"
         * gives A then D.
         */
        private boolean toggle = false;
        /**
         * Guarded by its own monitor, separate from IrManager's instance lock.
         */
        private final LinkedList<IrSendRequest> queue = new LinkedList<IrSendRequest>();

        @Override
        public void run() {
            // After a non-interrupt exception, the outer loop re-enters the inner one. A bad
            // pattern is logged and the thread keeps serving later requests.
            while (true) {
                try {
                    do {
                        IrSendRequest session;
                        int[] ir;
                        synchronized (queue) {
                            // Re-polls after every wake-up, so a spurious wake-up just waits
                            // again.
                            for (; ; ) {
                                session = queue.pollFirst();
                                if (session != null) {
                                    break;
                                }
                                queue.wait();
                            }
                        }
                        ir = session.timings;
                        if (ir == null) {
                            String pattern = session.pattern;
                            // a pattern with '&' alternates between its two halves on each send
                            if (pattern.contains("&")) {
                                // split drops trailing empty strings and ignores parts after the
                                // second. "A&B&C" alternates between A and B. For "A&", array has
                                // one element, so the pattern stays unchanged and toggle does not
                                // flip.
                                String[] array = pattern.split("&");
                                if (array.length > 1) {
                                    if (toggle) {
                                        Logger.logDebug(toggle + array[1]);
                                        pattern = array[1];
                                        toggle = false;
                                    } else {
                                        Logger.logDebug(toggle + array[0]);
                                        pattern = array[0];
                                        toggle = true;
                                    }
                                }
                            }
                            // A parse failure here is caught by the outer catch and only this
                            // request is lost.
                            ir = StringUtils.splitToIntArray(pattern);
                        }
                        // Blocks until the pattern time and delay have passed, which spaces out
                        // consecutive requests. The boolean result is ignored.
                        getInstance().sendIrData(session.frequency, ir, session.delay);
                    } while (true);
                } catch (InterruptedException e) {
                    // An interrupt ends the thread for good, and startThread will not replace it
                    // because thread stays non-null.
                    Logger.logWarn("interrupted!", e);
                    return;
                } catch (Exception e) {
                    Logger.logWarn("send ir error,", e);
                }
            }
        }

        private boolean enqueue(int frequency, String pattern, int[] timings, long delay) {
            if (TextUtils.isEmpty(pattern) && timings == null) {
                Logger.logError("pattern is null");
                return false;
            }
            IrSendRequest session = new IrSendRequest();
            session.frequency = frequency;
            session.pattern = pattern;
            session.delay = delay;
            session.timings = timings;
            synchronized (queue) {
                if (queue.size() >= QUEUE_MAX_SIZE) {
                    queue.pollFirst();
                }
                queue.addLast(session);
                // Wakes the single sender thread if it is waiting in queue.wait().
                queue.notify();
            }
            return true;
        }

        /**
         * Synchronized and guarded by the thread check, so repeated calls create at most one
         * thread. It is a daemon, so it does not keep the process alive.
         */
        private synchronized void startThread() {
            if (thread != null) {
                return;
            }
            thread = new Thread(this, "ir-sender");
            thread.setDaemon(true);
            thread.start();
        }

    }
}
