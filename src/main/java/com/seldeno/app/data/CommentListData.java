/*
 * Bean for comments: commentTotal is a count kept apart from list, so it need not equal the number
 * of entries held.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class CommentListData implements SerializableEx {
    public int commentTotal;
    public List<CommentItemData> list = new ArrayList<>();

    public static class CommentItemData implements SerializableEx {
        public int cid;
        public int uid;
        public String uname;
        public String uthumb;
        public String desc;
        public String date;
        public String orgName;
        public int rnum;
        public int upnum;
        /**
         * Replies attached to this comment as ReplyItemData beans; the list starts empty rather
         * than null.
         */
        public List<ReplyItemData> latestReplies = new ArrayList<>();
    }
}
