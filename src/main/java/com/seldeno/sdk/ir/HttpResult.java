package com.seldeno.sdk.ir;

/**
 * The server's envelope: code (1 is success), message, and the data read into the requested type.
 */
public class HttpResult<T> {

    public int code;
    public String message;
    public T data;
    /** Session cookie of the reply (envelope field "cookie"), if any. */
    public String cookie;

    public HttpResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 1;
    }
}
