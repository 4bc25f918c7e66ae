package com.hzy.tvmao.interf;

/**
 * Passed to a KookongSDK call instead of a listener, it makes the call run on the calling thread
 * (which must not be the main thread) and keeps the outcome for the getters.
 */
public class ISyncRequest<T> implements IRequestResult2<T> {

    private boolean success;
    private T data;
    private String msg;
    private Integer errCode;

    @Override
    public void onSuccess(String msg, T data) {
        this.success = true;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public void onFail(Integer errorCode, String msg) {
        this.success = false;
        this.errCode = errorCode;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getErrCode() {
        return errCode;
    }
}
