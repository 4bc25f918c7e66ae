package com.seldeno.app.data;


public class FeedbackResult implements SerializableEx {
    /** Id the server gave the feedback. */
    public String id;
}
