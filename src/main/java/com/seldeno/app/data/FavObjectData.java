/*
 * Bean for a list of favourite objects, each keyed by typeId and resId with its name, pic, cast
 * and two ints, num and cnum.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class FavObjectData implements SerializableEx {
    public List<FavObject> list = new ArrayList<>();

    public static class FavObject implements SerializableEx {
        public short typeId;
        public String resId;
        public String name;
        public String pic;
        public String cast;
        public int num;
        public int cnum;
    }
}
