package com.hzy.tvmao.request;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.RemoteList;

/**
 * The other remotes of a device type that have a given key (to replace a broken key of remote
 * rid): a RemoteList. A key id of null (the key is not on the panel) gives a failed result.
 */
public class RemoteKeyRequest extends BaseTask {

    public static String remotesKey = "getRemoteIdListByFunctionKey";

    public void execute(String did, String rid, String fid, final ResultCallback callback) {
        if (fid == null) {
            ModelBean<RemoteList> bean = new ModelBean<>(0, "no key", null);
            bean.setTaskKey(remotesKey);
            callback.onResult(bean);
            return;
        }
        KookongSDK.getRemoteIdListByFunctionKey(Integer.parseInt(did), Integer.parseInt(rid), Integer.parseInt(fid), 0,
                new IRequestResult<RemoteList>() {
                    @Override
                    public void onSuccess(String msg, RemoteList data) {
                        ModelBean<RemoteList> bean = new ModelBean<>(1, msg, data);
                        bean.setTaskKey(remotesKey);
                        callback.onResult(bean);
                    }

                    @Override
                    public void onFail(Integer errorCode, String msg) {
                        ModelBean<RemoteList> bean = new ModelBean<>(errorCode == null ? 0 : errorCode, msg, null);
                        bean.setTaskKey(remotesKey);
                        callback.onResult(bean);
                    }
                });
    }
}
