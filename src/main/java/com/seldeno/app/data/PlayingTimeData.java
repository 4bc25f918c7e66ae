/*
 * Bean for a list of EPGData entries with the server time; SearchData reuses EPGData for its
 * results.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Date;


public class PlayingTimeData implements SerializableEx {
    /** Server time, ms. */
    public long now;
    public List<EPGData> tvs = new ArrayList<>();

    public static class EPGData implements SerializableEx {
        public int cid;
        public String ct;
        public short tid;
        public String rid;
        public String n;
        public String d;
        public String t;
        /**
         * startTime and endTime are Date objects, kept beside the string fields d and t.
         */
        public Date startTime;
        public Date endTime;
        public String thumb;
    }
}
