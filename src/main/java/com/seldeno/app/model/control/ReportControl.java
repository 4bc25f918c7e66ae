/*
 * Builds usage reports as JSON objects and uploads them to the SDK host through
 * KKBaseControl.exec. Key reports are not sent at once: each is appended as one line of a file in
 * the cache directory. reportNow later reads that file, skips blank or unparsable lines, posts the
 * rest as one batch and empties the file. init starts that flush from a timer, while reportFirstIn
 * and reportRemote post a single object straight away.
 */
package com.seldeno.app.model.control;

import android.text.TextUtils;
import android.util.Log;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.KKBaseControl;
import com.hzy.tvmao.control.caller.CallerInfo;
import com.hzy.tvmao.model.legacy.api.ValueType;
import com.hzy.tvmao.utils.callback.UICallback;
import com.hzy.tvmao.utils.http.HttpParams;
import com.seldeno.config.SDKConfig;
import com.seldeno.app.KKConfig;
import com.seldeno.app.MyApp;
import com.seldeno.app.activity.log.LogActivity;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.FileUtil;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.TimerUtil;
import com.seldeno.app.utils.task.BackgroudTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户上报日志
 */
public class ReportControl extends KKBaseControl {
    public static final String TAG = "ReportControl";

    private static ReportControl inst = new ReportControl();


    private static String getSavePath() {
        return MyApp.getContext().getCacheDir() + "/report_log.txt";
    }

    public static ReportControl getInstance() {
        return inst;
    }

    /**
     * Logs only in debug builds, both to the in-app log screen and to logcat.
     */
    private static void log(String msg) {
        if (!KKConfig.isDebug()) {
            return;
        }
        LogActivity.writeLog("report", msg);
        Log.d(TAG, msg);
    }

    private void report(JSONObject jsonObject, UICallback<JSONObject> callback) {
        ArrayList<JSONObject> arrayList = new ArrayList<>();
        arrayList.add(jsonObject);

        report(arrayList, callback);
    }

    public void init() {
        //启动一次定时任务，上报本地缓存的日志
        log("init: ");
        // The timer gets an interval of 60000 ms (1000 * 60) and is started with startOnce; its
        // background step calls reportNow.
        TimerUtil timerUtil = new TimerUtil(null);
        timerUtil.setInterval(1000 * 60);
        timerUtil.setBackCallback(new BackgroudTask<Object>() {
            @Override
            public Object doInBackgroud() {
                reportNow();
                return null;
            }
        });
        timerUtil.startOnce();
    }

    public void reportFirstIn() {
        //app 首次登陆 红外是否支持
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", System.currentTimeMillis());
            obj.put("action", "ir_support");
            // params is "1" when consumer IR is usable and "0" otherwise.
            obj.put("params", IrUtil.isConsumerIRCanUse() ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        report(obj, null);
    }

    public void reportInit() {
        Map<String, Object> par = new HashMap<>();
        // Posts an empty parameter map to the initcustomer path; the response is ignored.
        exec(new HttpParams(SDKConfig.getKKSpecHOST() + "/m/initcustomer",
                par, ValueType.from(String.class)), new UICallback<Object>() {
            @Override
            public void onPostUI(Object o) {
            }
        }, CallerInfo.from(ReportControl.class));
    }

    //上报Key信息
    public void reportKey(RemoteKey remoteKey, UserDevice dev) {
        // Reports with a null key or device are logged and dropped.
        if (remoteKey == null || dev == null) {
            log("null key ,remotekey:" + remoteKey + ",dev:" + dev);
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("time", System.currentTimeMillis());
            obj.put("action", "remote_key");

            obj.put("params", remoteKey.getFkey());
            // The did field carries the device type, not the device id, and bid is clamped so a
            // negative brand id is sent as 0.
            obj.put("did", dev.getDtype());
            obj.put("bid", Math.max(dev.getBrandId(), 0));
            obj.put("rid", remoteKey.getRid());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only queued in the cache file; it is uploaded by the next reportNow.
        reportKey(obj);
        log(obj.toString());
    }

    public void reportNow() {
        // A null result is handled the same as an empty file.
        List<String> lines = FileUtil.readAsLines(getSavePath(), "utf-8");
        //非空，上报内容
        if (lines == null || lines.size() == 0) {
            log("reportNow: no lines");
            return;
        }

        int count = lines.size();
        ArrayList<JSONObject> arrayList = new ArrayList<>();
        JSONObject obj;
        for (int i = 0; i < count; i++) {
            String line = lines.get(i);
            if (line == null || TextUtils.isEmpty(line.trim())) {
                continue;
            }

            obj = null;
            try {
                obj = new JSONObject(line);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (obj != null) {
                arrayList.add(obj);
            }
        }
        report(arrayList, null);

        // The file is emptied once report has been called, so lines skipped as unparsable are
        // dropped as well.
        FileUtil.writeFile(getSavePath(), "", false);
    }

    //上报用户遥控设备
    public void reportRemote(UserDevice dev, UICallback callback) {
        // Sends one object right away: the device serialized as JSON, its remote data converted
        // back to IrData and, for AC devices, the current AC state.
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", System.currentTimeMillis());
            obj.put("action", "user_device");

            obj.put("params", KookongSDK.getJsonProxy().toJson(dev));
            obj.put("irdata", DataConvUtil.remoteDataToIrData(dev.getRemoteData(), dev.getKeys()));

            if (dev.getDtype() == ConstsDeviceType.AC) {
                obj.put("acstate", AcStateControl.getAcStateSync(dev.getDid()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report(obj, callback);
    }

    //点击空调状态按钮上报
    public void reportStateAc(String fkey, UserDevice dev) {
        // Reuses the key report path with a temporary RemoteKey that holds the AC state's fkey and
        // the device's rid.
        if (fkey == null || dev == null) {
            log("null key ,fkey:" + fkey + ",dev:" + dev);
            return;
        }

        RemoteKey k = new RemoteKey();
        k.setFkey(fkey);
        k.setRid(dev.getRid());
        reportKey(k, dev);
    }

    /**
     * Puts every object into one JSON array and posts its text as the logs parameter to /m/uas on
     * the SDK host; callback may be null.
     */
    private void report(List<JSONObject> jsonObjectList, UICallback<JSONObject> callback) {
        JSONArray arr = new JSONArray();

        for (int i = 0, len = jsonObjectList.size(); i < len; i++) {
            JSONObject jobj = jsonObjectList.get(i);
            arr.put(jobj);
        }
        String s = arr.toString();
        log("upload " + jsonObjectList.size() + "->" + s);

        Map<String, Object> par = new HashMap<>();
        par.put("logs", s);
        HttpParams<String> param = new HttpParams<>(
                SDKConfig.getKKSpecHOST() + "/m/uas",
                par, ValueType.from(String.class));
        exec(param, (UICallback) callback, CallerInfo.from(ReportControl.class));
    }

    /**
     * Appends one JSON line ending in a newline, the one-object-per-line format that reportNow
     * parses.
     */
    public void reportKey(JSONObject jsonObject) {
        String s = jsonObject.toString();
        FileUtil.writeFile(getSavePath(), s + "\n", true);
    }
}
