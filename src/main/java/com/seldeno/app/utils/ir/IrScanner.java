/*
 * Holds the single, lazily created choice of active infrared manager and routes the static send
 * and learn helpers to it. When built it picks a manager with autoChoose and shows a toast for
 * every state change of the Bluetooth manager. getAvailOnSelf prefers built-in transmitters unless
 * an OTG device is present, in which case it connects the shared IROTGIrManager. getAll builds the
 * list of selectable managers once and afterwards only refreshes its IROTG entry, which releaseOTG
 * may have replaced.
 */
package com.seldeno.app.utils.ir;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.app.KKConfig;
import com.seldeno.app.MyApp;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.otg.OTGUtil;
import com.seldeno.app.utils.otg.ReverseUtil;
import com.seldeno.sdk.ircompat.IRCompat;
import com.seldeno.sdk.ircompat.engine.BaseIR;
import com.seldeno.sdk.ircompat.engine.IRLearnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IrScanner {
    private static IrScanner irScanner;

    private IrScanner() {
        autoChoose();
        htBleManager.setOnStateChangeListener(new BaseIrManager.OnStateChangeListener() {
            @Override
            public void onStateChange(BaseIrManager mgr, BaseIrManager.State state, String msg) {
                TipsUtil.toast(state + "," + msg);
            }
        });
    }

    List<BaseIrManager> managerList;
    private IROTGIrManager irotgIrManager = new IROTGIrManager();
    private HTBleManager htBleManager = new HTBleManager();
    private BaseIrManager current;

    /**
     * When list is true, or no OTG device is found, the built-in managers are tried.
     * CompatIrManager is tried only if bleSupport is false, then DefaultIrManager, and the first
     * whose onConnect returns true is returned. Otherwise the OTG manager is connected and
     * returned without checking the result. Null means nothing connected.
     */
    private BaseIrManager getAvailOnSelf(boolean bleSupport, boolean list) {
        Log.d("OTGUtil", "getAvailOnSelf: " + list + "," + OTGUtil.getYLKDevice(MyApp.getContext()));
        if (list || OTGUtil.getYLKDevice(MyApp.getContext()) == null) {
            if (!bleSupport) {
                CompatIrManager craftIrManager = new CompatIrManager(null);
                if (craftIrManager.onConnect(MyApp.getContext())) {
                    return craftIrManager;
                }
            }
            DefaultIrManager defaultIrManager = new DefaultIrManager();
            if (defaultIrManager.onConnect(MyApp.getContext())) {
                return defaultIrManager;
            }
        }else{
            irotgIrManager.connect(MyApp.getContext());
            return irotgIrManager;
        }
        return null;
    }

    private BaseIrManager getByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // "Compat-X" looks up X through IRCompat. If the name has no dash or no match is found,
        // the checks below run on the remaining name.
        if (name.startsWith("Compat")) {
            String[] split = name.split("-");
            if (split.length > 1) {
                name = split[1];
                BaseIR compatByName = IRCompat.getByName(MyApp.getContext(), name);
                if (compatByName != null) {
                    return new CompatIrManager(compatByName);
                }
            }

        }
        if (name.equals(DefaultIrManager.NAME)) {
            return new DefaultIrManager();
        }
        if (name.equals(IROTGIrManager.NAME)) {
            return new IROTGIrManager();
        }
        return null;
    }


    public static IrScanner getInstance() {
        if (irScanner == null) {
            irScanner = new IrScanner();
        }
        return irScanner;
    }

    public static boolean isIrUseable() {
        return IrScanner.getInstance().getCurrent() != null;
    }

    public static boolean canLearn() {
        BaseIrManager current = IrScanner.getInstance().getCurrent();
        return current != null && current.getLearnable() != null;
    }

    /**
     * Reads the OTG manager's state even when another manager is current.
     */
    public static boolean isPluginAvaialbe() {
        return IrScanner.getInstance().irotgIrManager.getState() == BaseIrManager.State.STATE_CONNECTED;
    }


    public static void sendIr(Context context, int freqency, int[] pulses) {
        BaseIrManager current = IrScanner.getInstance().getCurrent();
        // A null current makes this a no-op. The error string from onSendIr is not passed back.
        if (current != null) {
            current.onSendIr(context, freqency, pulses);
        }
    }

    public static boolean startLearn(IRLearnable.IRLearnCallback callback) {
        BaseIrManager current = IrScanner.getInstance().getCurrent();
        if (current != null && current.getLearnable() != null) {
            return current.getLearnable().startLearn(callback);
        }
        return false;
    }

    public static boolean stopLearn() {
        BaseIrManager current = IrScanner.getInstance().getCurrent();
        if (current != null && current.getLearnable() != null) {
            return current.getLearnable().stopLearn();
        }
        return false;
    }

    public void autoChoose() {
        // bleSupport is true above API 25. Example: on API 28 with no OTG device only
        // DefaultIrManager is tried, while on API 24 CompatIrManager is tried first.
        setCurrent(getAvailOnSelf(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1, false));
    }

    public void chooseIROTG() {
        // The manager becomes current before it connects, so state changes during connecting
        // belong to the current manager.
        setCurrent(irotgIrManager);

        irotgIrManager.connect(MyApp.getContext());
    }


    public List<BaseIrManager> getAll() {
        if (managerList != null) {
            // On later calls only the first entry named IROTG is removed, and the present
            // irotgIrManager is added at the end. This keeps the list pointing at the instance
            // releaseOTG may have swapped in.
            Iterator<BaseIrManager> iterator = managerList.iterator();
            while (iterator.hasNext()) {
                BaseIrManager next = iterator.next();
                if (IROTGIrManager.NAME.equals(next.getName())) {
                    iterator.remove();
                    break;
                }
            }
            managerList.add(this.irotgIrManager);
            return managerList;
        }

        managerList = new ArrayList<>();
        // Passing list as true forces the built-in branch, so the OTG manager is only added once,
        // below.
        BaseIrManager availOnSelf = getAvailOnSelf(false, true);
        if (availOnSelf != null) {
            managerList.add(availOnSelf);
        }
        if (KKConfig.isDebug()) {
            if (availOnSelf == null) {
                FakeIrManager fakeIrManager = new FakeIrManager();
                fakeIrManager.onConnect(MyApp.getContext());
                managerList.add(fakeIrManager);
            }

            managerList.add(new NoIrManager());

            managerList.add(htBleManager);
        }
        managerList.add(irotgIrManager);
        return managerList;
    }

    public BaseIrManager getCurrent() {
        return current;
    }


    public void releaseOTG() {
        irotgIrManager.release();
        // current is not changed here. It still refers to the released instance if that one was
        // chosen.
        irotgIrManager = new IROTGIrManager();
    }


    public void setCurrent(BaseIrManager current) {
        this.current = current;
        // Observers are notified after every change, including a change to null.
        ReverseUtil.notifyReverse(MyApp.getContext());
    }


}
