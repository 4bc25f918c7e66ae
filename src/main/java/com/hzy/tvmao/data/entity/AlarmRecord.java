package com.hzy.tvmao.data.entity;

import java.io.Serializable;

/**
 * A programme reminder the user set: the programme, its channel and times (epoch ms as text),
 * and the calendar event that carries it. Stored by AlarmDao, one column per field except country.
 */
public class AlarmRecord implements Serializable {

    public int id;
    public int channelId;
    public String cname;
    public String country;
    public int isHd;
    public int typeId;
    public String resId;
    public String sn;
    public String thumb;
    public String startTime;
    public String endTime;
    public String eventId;
}
