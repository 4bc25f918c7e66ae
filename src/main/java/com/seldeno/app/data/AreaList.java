/*
 * Bean for a list of areas, each an int areaId with its areaName; the list starts empty.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class AreaList implements SerializableEx {
    public List<Area> areaList = new ArrayList<>();

    public static class Area implements SerializableEx {
        public int areaId;
        public String areaName;
    }
}
