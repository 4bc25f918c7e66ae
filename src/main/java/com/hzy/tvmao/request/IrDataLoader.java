package com.hzy.tvmao.request;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.IrData;

/**
 * The code of one key of a remote (an IrData holding only that key), for testing a replacement of
 * a broken key. A key id of null (the key is not on the panel) gives a failed result.
 */
public class IrDataLoader extends BaseTask {

    public static String keyDataKey = "getIrDataByFunctionKey";

    public void load(String rid, String fid, final ResultCallback callback) {
        if (fid == null) {
            ModelBean<IrData> bean = new ModelBean<>(0, "no key", null);
            bean.setTaskKey(keyDataKey);
            callback.onResult(bean);
            return;
        }
        KookongSDK.getIrDataByFunctionKey(Integer.parseInt(rid), Integer.parseInt(fid), false,
                new IRequestResult<IrData>() {
                    @Override
                    public void onSuccess(String msg, IrData data) {
                        ModelBean<IrData> bean = new ModelBean<>(1, msg, data);
                        bean.setTaskKey(keyDataKey);
                        callback.onResult(bean);
                    }

                    @Override
                    public void onFail(Integer errorCode, String msg) {
                        ModelBean<IrData> bean = new ModelBean<>(errorCode == null ? 0 : errorCode, msg, null);
                        bean.setTaskKey(keyDataKey);
                        callback.onResult(bean);
                    }
                });
    }
}
