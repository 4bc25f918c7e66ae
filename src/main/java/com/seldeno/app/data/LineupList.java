/*
 * Bean for a list of lineups, each with an int lid, its lname and an int type.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class LineupList implements SerializableEx {
    public List<Lineup> lineupList = new ArrayList<>();

    public static class Lineup implements SerializableEx {
        public int lid;
        public String lname;
        public int type;
    }
}
