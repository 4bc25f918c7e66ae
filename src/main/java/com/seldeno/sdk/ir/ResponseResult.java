/*
 * Holds the code, message and data a control's background work hands to its listener; the fields
 * are final, and only code 1 counts as success.
 */
package com.seldeno.sdk.ir;

/**
 * Result handed from a control's background work to its listener.
 */
public class ResponseResult<T> {

    private final int code;
    private final String message;
    private final T data;

    public ResponseResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 1;
    }
}
