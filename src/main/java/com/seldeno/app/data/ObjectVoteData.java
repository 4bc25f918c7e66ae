package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Date;


/**
 * Bean for one vote with id, title, ctime, isVoted, multOption with minNum and maxNum,
 * totalVoteNum, a UserData and its VoteItem options (id, op, vn).
 */
public class ObjectVoteData implements SerializableEx {
    public int id;
    public String title;
    public Date ctime;
    public boolean isVoted;
    public boolean multOption;
    public int minNum;
    public int maxNum;
    public int totalVoteNum;
    public UserData user;
    public List<VoteItem> items = new ArrayList<>();

    public static class VoteItem implements SerializableEx {
        public int id;
        public String op;
        public int vn;
    }
}
