package com.hzy.tvmao.model.legacy.api;

import android.content.Context;
import android.widget.Toast;

/**
 * One reply of the server: code 1 is success, message says why otherwise, data is the payload
 * read into the type the call asked for. bytes holds a binary payload where a call has one.
 */
public class ApiResponse<T> {

    public int code;
    public String message;
    public T data;
    public byte[] bytes;
    /** Session cookie the server gives with a login reply; null otherwise. */
    public String cookie;

    public ApiResponse() {
    }

    public ApiResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    /**
     * The server answered and refused (code 0 or below); a reply of another code is neither.
     */
    public boolean isError() {
        return code <= 0;
    }

    /**
     * Tells the user why the call failed (a toast of message); a success shows nothing.
     */
    public void handleResult(Context context) {
        if (!isSuccess() && message != null && message.length() > 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static <T> ApiResponse<T> error(int code, String message) {
        return new ApiResponse<T>(code, message, null);
    }

    @Override
    public String toString() {
        return "ApiResponse [code=" + code + ", message=" + message + ", data=" + data + "]";
    }
}
