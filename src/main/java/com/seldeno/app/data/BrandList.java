package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class BrandList implements SerializableEx {
    /** Brands before this index are the popular ones shown first. */
    public int hotCount;
    public List<Brand> brandList = new ArrayList<>();

    public static class Brand implements SerializableEx {
        public int brandId;
        public String cname;
        public String ename;
        public String initial;
        public String pinyin;
        public int remoteCount;
    }
}
