/*
 * Bean for a list of PairProgram entries with nowTime; each entry holds typeId and resId, sn and
 * nn, thumb, cate, cid, ctry, ishd, cnum, ctype, epi, a weight and four Date fields.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Date;


public class ProgramData implements SerializableEx {
    public Date nowTime;
    public List<PairProgram> list = new ArrayList<>();

    public static class PairProgram implements SerializableEx {
        public short typeId;
        public String resId;
        public String sn;
        public String nn;
        public String thumb;
        public String cate;
        public int cid;
        public String ctry;
        public short ishd;
        public int cnum;
        public short ctype;
        public int epi;
        public int weight;
        public Date cdate;
        public Date cedate;
        public Date ndate;
        public Date nedate;
    }
}
