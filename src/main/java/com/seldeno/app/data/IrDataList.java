package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


/**
 * Bean for a batch of IrData remotes plus key groups; each IrKeyGroup names a group and lists
 * Rules that tie a rule type to key fids.
 */
public class IrDataList implements SerializableEx {
    private List<IrData> irDataList = new ArrayList<>();
    /**
     * Has no initial value, so it is null until set, unlike irDataList.
     */
    public List<IrKeyGroup> keyGroupsJSON;
    
    public List<IrData> getIrDataList() {
        return irDataList;
    }

    public static class IrKeyGroup implements SerializableEx {
        public int group_id;
        public String group_key;
        public String group_name;
        public String group_name_en;
        public List<Rules> rules = new ArrayList<>();
    }

    public static class Rules implements SerializableEx {
        public int type;
        public List<Integer> key_fids = new ArrayList<>();
    }
}
