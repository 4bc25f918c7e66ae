/*
 * Plain mutable record: all fields are public and unchecked, so callers set and read them
 * directly.
 */
package com.hzy.tvmao.ir.ac.state;

import java.util.List;
import java.util.Map;

public class ACStateV3 {

    public int ver;
    public int acmVer;
    public int mode;
    public int fid;
    public int power;
    public long timingEnd;
    public Map<Integer, Integer> keys;

    public List<ModeEntry> modes;
    public int direct;

    public int timing;

    /**
     * Static nested, so entries need no enclosing ACStateV3 instance.
     */
    public static class ModeEntry {
        public int kind;
        public double scale;
        public int startValue;
        public int count;
    }
}
