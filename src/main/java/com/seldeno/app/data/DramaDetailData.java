/*
 * Bean for a drama's string id, name, desc and its characters as CharInfo entries.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class DramaDetailData implements SerializableEx {
    public String id;
    public String name;
    public String desc;
    public List<CharInfoData.CharInfo> chars = new ArrayList<>();
}
