package com.hzy.tvmao.model.legacy.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * When and on which channels a programme is shown (the play-time list of the detail screens).
 */
public class PlayTimeResult implements Serializable {

    private List<ProgramItem> playTimes = new ArrayList<>();

    public List<ProgramItem> getPlayTimes() {
        return playTimes;
    }

    public List<ProgramItem> getList() {
        return playTimes;
    }

    public List<ProgramItem> getPrograms() {
        return playTimes;
    }

    /**
     * One airing. The screens of several versions fill it under their own names (cdate,
     * beginDate or startTime for the start; resId or resourceId; showName or programName);
     * PlayTimeMapper fills all of them.
     */
    public static class ProgramItem implements Serializable {
        public int channelId;
        public String channelName;
        public String country;
        public short hd;
        /** 1 for a pay channel. */
        public int payType;
        public short typeId;
        public String resId;
        public String resourceId;
        public String programName;
        public String showName;
        public String thumb;
        public String thumbnail;
        public String pic;
        /** Day "yyyy-MM-dd" and time "HH:mm" of the start. */
        public String date;
        public String time;
        public Date startTime;
        public Date endTime;
        public Date cdate;
        public Date cedate;
        public Date beginDate;
        public Date endDate;
    }
}
