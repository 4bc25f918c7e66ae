/*
 * Bean for one day's programme listing: the date, an isfav flag, and PG entries each with a start
 * time, edate, etime, name, resId and typeId.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class ChannelEpg implements SerializableEx {
    /** "yyyy-MM-dd ..." of the day listed. */
    public String date;
    public boolean isfav;
    public List<PG> epgList = new ArrayList<>();

    public static class PG implements SerializableEx {
        /** Start time "HH:mm". */
        public String time;
        public String edate;
        public String etime;
        public String name;
        public String resId;
        public short typeId;
    }
}
