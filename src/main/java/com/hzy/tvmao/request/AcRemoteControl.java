/*
 * Entry point for air-conditioner code matching. Each load method creates a fresh task bound to
 * this control, the caller's callback and a fixed task key, and starts it with execute(). The key
 * strings passed are the same literals stored in the two key fields.
 */
package com.hzy.tvmao.request;

public class AcRemoteControl extends BaseTask {
    public final String acIrDataListKey;
    public final String acRemotesKey;
    public final String controlTag = "ACMatchCodeControl";

    public AcRemoteControl() {
        this.acRemotesKey = "TASKKEY_GETACREMOTES";
        this.acIrDataListKey = "TASKKEY_GETACIRDATALIST";
    }

    public void loadAcRemotes(int provinceId, int cityId, int brandId, int modelId, ResultCallback callback) {
        new AcRemotesTask(this, callback, "TASKKEY_GETACREMOTES", provinceId, cityId, brandId, modelId).execute();
    }

    public void loadAcIrDataList(String remoteId, ResultCallback callback) {
        new AcIrDataListTask(this, callback, "TASKKEY_GETACIRDATALIST", remoteId).execute();
    }
}
