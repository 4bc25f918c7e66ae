/*
 * Bean for one lineup with lid, areaId, fre, mson, stbrid, tvrid, tvsId and type, and its Chnnum
 * entries; LearnData reuses Chnnum.
 */
package com.seldeno.app.data.api;

import com.seldeno.app.data.SerializableEx;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel lineup: the channels an operator carries in an area, with their numbers.
 */
public class LineupData implements SerializableEx {

    public int lid;
    public int areaId;
    public int fre;
    public String mson;
    public int stbrid;
    public int tvrid;
    public int tvsId;
    public short type;
    public List<Chnnum> list = new ArrayList<>();

    /**
     * One channel entry: cid with its num, name, ctrid, a short hd, an int hidden, logo and short
     * fee and type codes like those of DefaultChannel.
     */
    public static class Chnnum implements SerializableEx {
        public int cid;
        public int num;
        public String name;
        public String ctrid;
        public short hd;
        public int hidden;
        public String logo;
        public short fee;
        public short type;
    }
}
