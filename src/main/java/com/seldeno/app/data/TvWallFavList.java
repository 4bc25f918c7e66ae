package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Date;


public class TvWallFavList implements SerializableEx {
    public FavChannels channelDatas;
    public FavPrograms programDatas;

    public static class FavChannels implements SerializableEx {
        public Date nowTime;
        public List<TvWallFavChannel> list = new ArrayList<>();
    }

    public static class FavPrograms implements SerializableEx {
        public Date nowTime;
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

        public static class ChannelPlaying implements SerializableEx {
            public int cid;
            public String ctry;
            public Date bdate;
            public Date edate;
        }
    }
}
