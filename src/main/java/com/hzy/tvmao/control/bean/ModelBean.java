/*
 * Wraps one request result: an integer response code, an optional message and a typed payload,
 * built either directly or from an ApiResponse. Callers branch on the code through isOk, isFailed
 * and isTokenInvalid. A code of 1 is success, and -1 counts as neither success nor failure.
 */
package com.hzy.tvmao.control.bean;

import com.hzy.tvmao.model.legacy.api.ApiResponse;

import java.util.List;

public class ModelBean<T> {
    private int respCode;
    private String respMsg;
    private T data = null;
    private byte[] respBytes = null;
    private List<?> list = null;

    private String taskKey;

    public ModelBean(int respCode) {
        this.respCode = respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }    
    
    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getRespMsg() {
        return respMsg;
    }
    
    public String getTaskKey() {
        return taskKey;
    }
    
    /**
     * True for every code except 1 and -1, so a token-invalid -2 and the 0 set for a null response
     * both count as failed.
     */
    public boolean isFailed() {
        return respCode != 1 && respCode != -1;
    }

    public boolean isTokenInvalid() {
        return respCode == -2;
    }

    public boolean isOk() {
        return respCode == 1;
    }

    @Override
    public String toString() {
        return "ModelBean [ taskKey=" + taskKey +", respCode=" + respCode + ", respMsg=" + respMsg
                + ", data=" + data + "]";
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public int getRespCode() {
        return respCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * A null response becomes code 0 with a fixed message, which isFailed reports as failed, and
     * data stays null.
     */
    public ModelBean(ApiResponse<T> response) {
        if (response != null) {
           this.respCode = response.code;
           this.respMsg = response.message;
           this.data = response.data;
           this.respBytes = response.bytes;
        }else{
           this.respCode = 0;
           this.respMsg = "null was responsed";
        }
    }

    public ModelBean(int respCode, String respMsg, T data) {
        super();
        this.respCode = respCode;
        this.respMsg = respMsg;
        this.data = data;
    }

}
