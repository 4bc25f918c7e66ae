package com.seldeno.app.data;


public class FeedbackNotice implements SerializableEx {
    /** 1 when a feedback of this client has an answer not read yet. */
    private int status;
    
    public int getStatus() {
        return status;
    }
}
