/*
 * Bean for feedback entries, read through getters only: the fields are private and have no
 * setters, so values come in by deserialization rather than from callers.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class FeedbackList implements SerializableEx {
    private List<Feedback> list = new ArrayList<>();

    /**
     * Returns the list itself, not a copy, so changes a caller makes show in this bean.
     */
    public List<Feedback> getList() {
        return list;
    }

    /**
     * One feedback entry: its string id, the int did, device type and brand names, the rids, a
     * status code and two date strings.
     */
    public static class Feedback implements SerializableEx {
        private String id;
        private int did;
        private String deviceTypeName;
        private String brandName;
        private List<Integer> rids = new ArrayList<>();
        /** 0 pending, 10 processed (on solveDate), 20 issue remains, 30 resolved, 31 active. */
        private int status;
        private String time;
        private String solveDate;
        
        public String getId() {
            return id;
        }
        public int getDid() {
            return did;
        }
        public String getDeviceTypeName() {
            return deviceTypeName;
        }
        public String getBrandName() {
            return brandName;
        }
        /**
         * Returns the backing list itself; it starts empty rather than null.
         */
        public List<Integer> getRids() {
            return rids;
        }
        public int getStatus() {
            return status;
        }
        public String getTime() {
            return time;
        }
        /**
         * Date on which the entry was processed, as the status code 10 describes.
         */
        public String getSolveDate() {
            return solveDate;
        }
    }
}
