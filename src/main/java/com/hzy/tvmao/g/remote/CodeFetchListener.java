/*
 * Receives the result of one remote-code download for a RemoteCodeSet, merges the downloaded list
 * into that set's cache and reports a status to the caller's callback.
 */
package com.hzy.tvmao.g.remote;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;

/**
 * 下载遥控器码值的回调
 */
class CodeFetchListener implements BaseTask.ResultCallback {
    /**
     * The set whose fetchedCodes, cachedCodes and selected ids this listener updates.
     */
    final RemoteCodeSet owner;
    final RemoteCodeSet.ResultCallback callback;
    /**
     * The requested id as text; it is parsed as an int when the list is new, so it must then be
     * numeric.
     */
    final String code;

    CodeFetchListener(RemoteCodeSet remoteCodeSet, RemoteCodeSet.ResultCallback callback, String code) {
        this.owner = remoteCodeSet;
        this.callback = callback;
        this.code = code;
    }


    @Override
    public void onResult(ModelBean result) {
        // On success the list is stored in owner.fetchedCodes. If its first rid is already cached,
        // nothing is added; an empty list skips this check.
        if (result.isOk()) {
            // fetchedCodes is replaced even when the list turns out to be cached already.
            owner.fetchedCodes = ((IrDataList) result.getData()).getIrDataList();
            if (owner.cachedCodes.size() > 0 && owner.fetchedCodes.size() > 0) {
                for (IrData cachedData : owner.cachedCodes) {
                    if (cachedData.rid == owner.fetchedCodes.get(0).rid) {
                        callback.onSuccess(RemoteCodeSet.STATUS_LOADED);
                        return;
                    }
                }
            }
            // Example: code "12" with a new list adds 12 to the selected ids, then appends every
            // fetched entry to cachedCodes.
            owner.addSelectedId(Integer.parseInt(code));
            owner.cachedCodes.addAll(owner.fetchedCodes);
            callback.onSuccess(RemoteCodeSet.STATUS_LOADED);
        } else {
            // A failed result reports STATUS_FAILED and leaves the set's lists untouched.
            callback.onFailure(RemoteCodeSet.STATUS_FAILED);
        }
    }
}
