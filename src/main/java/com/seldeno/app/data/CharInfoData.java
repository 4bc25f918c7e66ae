/*
 * Wraps a list of CharInfo entries; DramaDetailData and MovieDetailData reuse CharInfo for their
 * chars lists.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class CharInfoData implements SerializableEx {
    public List<CharInfo> list = new ArrayList<>();

    public static class CharInfo implements SerializableEx {
        /** Character name. */
        public String cn;
        /** Actor name. */
        public String an;
        /** Thumbnail url. */
        public String t;
    }
}
