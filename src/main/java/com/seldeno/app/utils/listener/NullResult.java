package com.seldeno.app.utils.listener;

import com.hzy.tvmao.interf.IRequestResult2;

/**
 * Listener for requests whose answer nobody reads (usage reports): both outcomes are dropped.
 */
public class NullResult<T> implements IRequestResult2<T> {

    @Override
    public void onSuccess(String msg, T data) {
    }

    @Override
    public void onFail(Integer errorCode, String msg) {
    }
}
