/*
 * Bean for a list of Sp entries, each an int spId with spName and an int type.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class SpList implements SerializableEx {
    public List<Sp> spList = new ArrayList<>();

    public static class Sp implements SerializableEx {
        public int spId;
        public String spName;
        public int type;
    }
}
