/*
 * Bean for a list of votes in short form: each SimpleVote has id, title, creator, ctime,
 * commentNum, totalVoteNum and its options.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Date;


public class ObjectVoteList implements SerializableEx {
    public List<SimpleVote> list = new ArrayList<>();

    public static class SimpleVote implements SerializableEx {
        public int id;
        public String title;
        public String creator;
        public Date ctime;
        public int commentNum;
        public int totalVoteNum;
        /**
         * A plain array with no initial value, so it is null until set, unlike list.
         */
        public ObjectVoteData.VoteItem[] items;
    }
}
