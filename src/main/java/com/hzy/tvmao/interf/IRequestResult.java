package com.hzy.tvmao.interf;

/**
 * Listener of one SDK request: onSuccess with the server's message and data, or onFail with the
 * error code and message. Called on the main thread.
 */
public interface IRequestResult<T> {

    void onSuccess(String msg, T data);

    void onFail(Integer errorCode, String msg);
}
