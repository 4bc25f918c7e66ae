package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class StillsData implements SerializableEx {
    public List<Stills> list = new ArrayList<>();

    public static class Stills implements SerializableEx {
        /** Small picture. */
        public String url;
        /** Big picture. */
        public String burl;
        /** Group of the still (e.g. posters, scenes) and its name. */
        public int tagId;
        public String tag;
    }
}
