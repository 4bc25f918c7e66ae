package com.hzy.tvmao.control;

import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.utils.callback.UICallback;

/**
 * Turns a control's data callback into an IRequestResult: data is success, no data (the request
 * failed or the server refused it) is a failure with code 0.
 */
public class CallbackAdapter {

    public static <T> UICallback<T> adapt(final IRequestResult<T> cb) {
        return new UICallback<T>() {
            @Override
            public void onPostUI(T data) {
                if (cb == null) {
                    return;
                }
                if (data != null) {
                    cb.onSuccess("ok", data);
                } else {
                    cb.onFail(0, "request failed");
                }
            }
        };
    }
}
