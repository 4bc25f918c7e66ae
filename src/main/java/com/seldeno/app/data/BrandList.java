package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public class BrandList implements SerializableEx {
    /** Brands before this index are the popular ones shown first. */
    public int hotCount;
    public List<Brand> brandList = new ArrayList<>();

    /** Sorted by first letter (initial), then pinyin: the order of the side bar's letter sections. */
    public static class Brand implements SerializableEx, Comparable<Brand> {
        public int brandId;
        public String cname;
        public String ename;
        public String initial;
        public String pinyin;
        public int remoteCount;

        @Override
        public int compareTo(Brand o) {
            int c = sortKey(initial).compareTo(sortKey(o.initial));
            return c != 0 ? c : sortKey(pinyin).compareTo(sortKey(o.pinyin));
        }

        private static String sortKey(String s) {
            return s == null ? "" : s.toUpperCase(Locale.ROOT);
        }
    }
}
