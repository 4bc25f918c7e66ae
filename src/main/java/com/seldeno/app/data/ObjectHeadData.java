/*
 * Bean for an object's header: typeId and resId with name, pic, the ilike count and liked flag,
 * and EPGData entries with cid, ct, ishd and two dates.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Date;


public class ObjectHeadData implements SerializableEx {
    public short typeId;
    public String resId;
    public String name;
    public String pic;
    public int ilike;
    public boolean liked;
    public List<EPGData> epgs = new ArrayList<>();

    public static class EPGData implements SerializableEx {
        public int cid;
        public String ct;
        public short ishd;
        public Date cdate;
        public Date ndate;
    }
}
