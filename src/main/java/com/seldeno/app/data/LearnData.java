/*
 * Bean holding lid, areaId and spId with a list of LineupData.Chnnum channel entries.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class LearnData implements SerializableEx {
    public int lid;
    public int areaId;
    public int spId;
    public List<com.seldeno.app.data.api.LineupData.Chnnum> list = new ArrayList<>();
}
