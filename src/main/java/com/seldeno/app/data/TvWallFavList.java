package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Date;


public class TvWallFavList implements SerializableEx {
    public FavChannels channelDatas;
    public FavPrograms programDatas;

    public static class FavChannels implements SerializableEx {
        public Date nowTime;
        /** 1 on the last page. */
        public int isEnd;
        /** Offset of the next page. */
        public int start;
        public List<TvWallFavChannel> list = new ArrayList<>();
    }

    public static class FavPrograms implements SerializableEx {
        public Date nowTime;
        /** 1 on the last page. */
        public int isEnd;
        /** Number of programmes of this page (the next offset is the sum). */
        public int start;
        public List<TvWallFavProgram> list = new ArrayList<>();
    }

    public static class TvWallFavChannel implements SerializableEx {
        public int cid;
        public String ctry;
        public short ishd;
        public String cname;
        public short typeId;
        public String resId;
        public String pname;
        public String pic;
        public int epi;
        public Date bdate;
        public Date edate;
    }

    public static class TvWallFavProgram implements SerializableEx {
        public short typeId;
        public String resId;
        public String pname;
        public String pic;
        public List<ChannelPlaying> list = new ArrayList<>();

        /** Sorted by start (bdate), the earliest airing first; one without a start goes last. */
        public static class ChannelPlaying implements SerializableEx, Comparable<ChannelPlaying> {
            public int cid;
            public String ctry;
            public Date bdate;
            public Date edate;

            @Override
            public int compareTo(ChannelPlaying o) {
                if (bdate == null || o.bdate == null) {
                    return bdate == null ? (o.bdate == null ? 0 : 1) : -1;
                }
                return bdate.compareTo(o.bdate);
            }
        }
    }
}
