/*
 * Bean for a list of favourite channels; each FavChannel holds cid, ctry, a short ishd, name and
 * logo.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class FavChannelData implements SerializableEx {
    public List<FavChannel> list = new ArrayList<>();

    public static class FavChannel implements SerializableEx {
        public int cid;
        public String ctry;
        public short ishd;
        public String name;
        public String logo;
    }
}
