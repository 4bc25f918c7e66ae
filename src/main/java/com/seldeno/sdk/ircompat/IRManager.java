/*
 * Chooses one infrared engine for the current device and then offers learning through it. detect
 * runs a fixed chain of probes: KKIR on every device, then engines tied to Build.MANUFACTURER
 * (and, for ZTE and HUAWEI, Build.MODEL), and AbovIR as the last fallback. Each probe runs only
 * while no engine has been found yet, and IREngineFactory gives null when an engine can't be
 * created. The chosen engine is kept in a field that canLearn, startLearn and cancelLearn read, so
 * detect must run first. An optional StringBuilder also collects log lines and errors.
 */
package com.seldeno.sdk.ircompat;

import android.os.Build;
import android.util.Log;

import com.seldeno.sdk.ircompat.engine.AbovIR;
import com.seldeno.sdk.ircompat.engine.BaseIR;
import com.seldeno.sdk.ircompat.engine.GioneeIRF301;
import com.seldeno.sdk.ircompat.engine.GioneeIRF303;
import com.seldeno.sdk.ircompat.engine.HTCIR;
import com.seldeno.sdk.ircompat.engine.Honor;
import com.seldeno.sdk.ircompat.engine.IRLearnable;
import com.seldeno.sdk.ircompat.engine.KKIR;
import com.seldeno.sdk.ircompat.engine.KitkatIR_Hornor;
import com.seldeno.sdk.ircompat.engine.KitkatIR_Pulse;
import com.seldeno.sdk.ircompat.engine.LGEIR;
import com.seldeno.sdk.ircompat.engine.LetvIR;
import com.seldeno.sdk.ircompat.engine.Nubia;
import com.seldeno.sdk.ircompat.engine.OPPO;
import com.seldeno.sdk.ircompat.engine.SamsungIR;
import com.seldeno.sdk.ircompat.utils.LogUtil;

/**
 * 真正的红外引擎查看类
 */
public class IRManager {

    /**
     * Stays set across calls. A second detect on the same instance skips every probe, since each
     * one checks for null first, and returns the earlier engine.
     */
    private BaseIR mBaseIREngine;
    /**
     * May be null. In that case logi and the catch block skip appending, and getLog returns an
     * empty string.
     */
    private StringBuilder mSb;


    private void autoDetect(StringBuilder sb) {

        mSb = sb;

        try {

            if (mBaseIREngine == null) {
                mBaseIREngine = IREngineFactory.getIR(KKIR.class);
                // Logged whether or not KKIR was created, so this line shows that the probe ran,
                // not that it succeeded.
                logi("KKIR in");
            }

            if (mBaseIREngine == null
                    && Build.MANUFACTURER.equalsIgnoreCase("HTC")) {
                mBaseIREngine = IREngineFactory.getIR(HTCIR.class);
            }

            if (mBaseIREngine == null &&
                    Build.MANUFACTURER.equalsIgnoreCase("gionee")) {

                if (mBaseIREngine == null) {
                    mBaseIREngine = IREngineFactory.getIR(GioneeIRF303.class);
                }

                if (null == mBaseIREngine) {
                    mBaseIREngine = IREngineFactory.getIR(GioneeIRF301.class);
                }
            }

            if (mBaseIREngine == null &&
                    Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                mBaseIREngine = IREngineFactory.getIR(SamsungIR.class);
            }

            if (mBaseIREngine == null &&
                    Build.MANUFACTURER.equalsIgnoreCase("ZTE")) {
                logi("ZTE in");

                String model = Build.MODEL;
                // On ZTE only these two model substrings get an engine here. Other ZTE models fall
                // through to the AbovIR fallback.
                if (model.contains("ZTE S2") || model.contains("ZTE G720")) {
                    mBaseIREngine = IREngineFactory.getIR(KitkatIR_Pulse.class);
                }
            }

            if (mBaseIREngine == null &&
                    Build.MANUFACTURER.equalsIgnoreCase("nubia")) {
                logi("nubia in");
                mBaseIREngine = IREngineFactory.getIR(Nubia.class);
            }

            if (mBaseIREngine == null &&
                    Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                logi("oppo in");
                mBaseIREngine = IREngineFactory.getIR(OPPO.class);
            }

            if (mBaseIREngine == null &&
                    Build.MANUFACTURER.equalsIgnoreCase("LGE")) {
                logi("LGE in");
                mBaseIREngine = IREngineFactory.getIR(LGEIR.class);
            }

            if (mBaseIREngine == null &&
                    Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                logi("Huawei in");

                //华为特殊对待,直接判断机型
                String model = Build.MODEL;
                // These model substrings select KitkatIR_Hornor, and every other HUAWEI model
                // tries Honor. If either gives null, the AbovIR fallback still runs.
                if (model.contains("PLK-AL10") ||
                        model.contains("PLK-TL01H") ||
                        model.contains("PLK-CL00") ||
                        model.contains(" PLK-UL00")) {
                    mBaseIREngine = IREngineFactory.getIR(KitkatIR_Hornor.class);
                } else {
                    mBaseIREngine = IREngineFactory.getIR(Honor.class);
                }
            }

            if (mBaseIREngine == null &&
                    Build.MANUFACTURER.equalsIgnoreCase("LeMobile")) {
                logi("LetvIR in");
                mBaseIREngine = IREngineFactory.getIR(LetvIR.class);
            }

            if (mBaseIREngine == null) {
                mBaseIREngine = IREngineFactory.getIR(AbovIR.class);
                logi("AbovIR in");
            }

        } catch (Exception e) {
            // IREngineFactory already absorbs constructor failures, so this catch only sees
            // exceptions thrown by the probe code itself. Any engine found before the failure is
            // kept, and the later probes, including the fallback, are skipped.
            String errString = Log.getStackTraceString(e);
            LogUtil.e(errString);
            if (null != mSb) {
                mSb.append(errString);
            }
        }
    }

    public boolean canLearn() {
        // False when no engine was found, because instanceof is false for null.
        return mBaseIREngine instanceof IRLearnable;
    }

    public boolean cancelLearn() {
        if (canLearn()) {
            return ((IRLearnable) mBaseIREngine).stopLearn();
        }
        return false;
    }

    public BaseIR detect(StringBuilder sb) {
        autoDetect(sb);
        return mBaseIREngine;
    }

    public BaseIR getEngine() {
        return mBaseIREngine;
    }

    public String getEngineInfo() {
        return mBaseIREngine == null ? "Not Found" : mBaseIREngine.getName();
    }

    public String getLog() {
        return mSb != null ? mSb.toString() : "";
    }

    public void logi(String str) {
        if (null != mSb) {
            mSb.append(str);
            mSb.append("\n");
        }

        LogUtil.i(str);
    }

    /**
     * 开始红外学习
     *
     * @return 不支持学习时返回false
     */

    public boolean startLearn(IRLearnable.IRLearnCallback callback) {
        if (canLearn()) {
            // Returns whatever the engine's startLearn returns. AbovIR, for example, returns false
            // even while its learning runs in the background and reports through the callback.
            return ((IRLearnable) mBaseIREngine).startLearn(callback);
        }
        return false;
    }
}
