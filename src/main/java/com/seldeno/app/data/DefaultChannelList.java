/*
 * Bean for a list of default channels whose entries have a natural order by fl, then name, then
 * cid, so sorting groups them by first letter.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class DefaultChannelList implements SerializableEx {
    public List<DefaultChannel> list = new ArrayList<>();

    public static class DefaultChannel implements SerializableEx, Comparable<DefaultChannel> {
        public int cid;
        public String ctrid;
        public String name;
        /** First letter, used to sort and index. */
        public String fl;
        public String logo;
        public short fee;
        public short type;

        /**
         * Natural order: by first letter (fl), then name, then channel id.
         */
        @Override
        public int compareTo(DefaultChannel o) {
            // Entries are first grouped by first letter, and null letters come first.
            int c = compare(fl, o.fl);
            if (c == 0) {
                // Within one letter, entries are ordered by name.
                c = compare(name, o.name);
            }
            // cid breaks the last tie, so equal fl and name still give a fixed order; for example
            // (A, News, 5) sorts before (A, News, 9).
            return c != 0 ? c : Integer.compare(cid, o.cid);
        }

        /**
         * Null-tolerant string compare: null sorts before any non-null value and two nulls are
         * equal, so fl null against "A" gives -1.
         */
        private static int compare(String a, String b) {
            if (a == null) {
                return b == null ? 0 : -1;
            }
            return b == null ? 1 : a.compareTo(b);
        }
    }
}
