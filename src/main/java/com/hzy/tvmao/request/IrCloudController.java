package com.hzy.tvmao.request;

import com.hzy.tvmao.model.legacy.api.data.IRDevice;
import com.hzy.tvmao.utils.JsonUtils;
import com.hzy.tvmao.utils.Logger;

import java.util.HashMap;

public class IrCloudController extends BaseTask {
    public final String cloudName;

    /**
     * Create a controller to fetch cloud data.
     */
    public IrCloudController() {
        // Both fetch methods use this name as the task queue.
        cloudName = "IRCloudControl";
    }

    /**
     * Request cloud data with the given key.
     */
    public void fetchCloudData(String queryKey, ResultCallback dataCaller) {
        CloudFetchTask fetch = new CloudFetchTask(this, dataCaller, cloudName, queryKey);
        fetch.start();
    }

    /**
     * Request cloud data with the given key through the second api call.
     */
    public void fetchCloudDataAlt(String queryKey, ResultCallback dataCaller) {
        CloudFetchAltTask fetch = new CloudFetchAltTask(this, dataCaller, cloudName, queryKey);
        fetch.start();
    }


    /*===================================
     * Web Access Routines
     *===================================*/

    /**
     * Post the specified device information.
     */
    public static TaskRequest postIrData(IRDevice device, LoadCallback loadCaller) {
        // The device is sent two ways: as json under irData, and through the task as its picture
        // files.
        HashMap<String, String> params = new HashMap<>();
        String irJson = JsonUtils.toJson(device);

        Logger.logDebug("postir:" + irJson);
        params.put("irData", irJson);
        // There is no extra object. The device is kept so the task can attach its pictures.
        IrPostTask post = new IrPostTask("postir", params, null, device);
        return new TaskRequest(post, loadCaller, false);
    }

}
