package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.ApiResponse;

/***
 *
 * ResultFactory used to create success responses wrapping the given data
 *
 */
public class ResultFactory {
    /**
     * Builds a response with code 1 and the given data. Null data is stored as is.
     */
    public static <T> ApiResponse<T> success(T t) {
        ApiResponse<T> resultT = new ApiResponse<>();
        resultT.data = t;
        resultT.code = 1;
        return resultT;
    }
}
