/*
 * Bean for a list of PairPlayingProgram entries, each holding cid, ctry, ishd, sn and epi.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class PlayingProgramData implements SerializableEx {
    public List<PairPlayingProgram> pgs = new ArrayList<>();

    public static class PairPlayingProgram implements SerializableEx {
        public int cid;
        public String ctry;
        public short ishd;
        public String sn;
        public int epi;
    }
}
