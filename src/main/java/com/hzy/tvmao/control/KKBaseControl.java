/*
 * Runs the request described by an HttpParams on a background Task and passes the result's data to
 * a UICallback through a ResponseListener built with the caller info.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.caller.CallerInfo;
import com.hzy.tvmao.utils.callback.UICallback;
import com.hzy.tvmao.utils.http.HttpParams;
import com.seldeno.sdk.ir.HttpHelper;
import com.seldeno.sdk.ir.HttpResult;
import com.seldeno.sdk.ir.ResponseResult;

/**
 * 控制器基类
 */
public class KKBaseControl extends AsyncControl {

    public <T> void exec(final HttpParams<T> params, final UICallback<T> callback, CallerInfo callerInfo) {
        new Task(new ResponseListener(callerInfo) {
            @Override
            public void onControlResponse(ResponseResult result) {
                // With no callback the request still runs, but its result is dropped.
                if (callback != null) {
                    ((UICallback) callback).onPostUI(result != null ? result.getData() : null);
                }
            }
        }) {
            @Override
            public ResponseResult doInBackground() {
                try {
                    // The HTTP code, message and decoded data are copied into a ResponseResult for
                    // the listener.
                    HttpResult response = HttpHelper.request(params.url, params.params, params.valueType);
                    return new ResponseResult<>(response.code, response.message, response.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.exec();
    }

}
