package com.hzy.tvmao.data.entity;

/**
 * A push message as stored by JPushMessageDao: its id, type and JSON text.
 */
public class JPushMessage {

    public int messageId;
    public int type;
    /** The message's JSON text. */
    public String data;

    /**
     * A push message made readable for the message list (ProgramNotifyParser fills it).
     */
    public static class MessageItem {
        public int id;
        public int type;
        public int typeId;
        public String resourceId;
        public String resourceName;
        public int subId;
        public String thumb;
        public String title;
        public String subtitle;
        public String text;
        public long time;
        public int agreeNum;
        public String commentName;
        public String commentThumb;
        public long commentTime;
    }
}
