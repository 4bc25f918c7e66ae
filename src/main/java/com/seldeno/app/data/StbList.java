/*
 * Bean for a list of Stb entries, each a bid with bname and its Remote entries, where a Remote
 * carries only an int rid.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class StbList implements SerializableEx {
    public List<Stb> stbList = new ArrayList<>();

    public static class Stb implements SerializableEx {
        public int bid;
        public String bname;
        public List<Remote> remotes = new ArrayList<>();
    }

    public static class Remote implements SerializableEx {
        public int rid;
    }
}
