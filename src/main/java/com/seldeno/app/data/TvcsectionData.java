/*
 * Bean for one section with title, desc, play date, two int counts ssnum and stnum, and role data:
 * roleMapList and topResults map a role name to its SimpleRole list.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Date;
import java.util.Map;


public class TvcsectionData implements SerializableEx {
    public String secTitle;
    public String secDesc;
    public Date secPlayDate;
    public int ssnum;
    public int stnum;
    /**
     * None of the collections here has an initial value, so each stays null until set.
     */
    public List<String> cfgRoleNames;
    /** Roles by role name (the names in cfgRoleNames). */
    public Map<String, List<SimpleRole>> roleMapList;
    /**
     * Maps an int key to a string.
     */
    public Map<Integer, String> resultCfgMap;
    public Map<String, List<SimpleRole>> topResults;

    public static class SimpleRole implements SerializableEx {
        public String name;
        public String thumb;
        public boolean isShowOrder;
        public int orderId;
        public int result;
    }
}
