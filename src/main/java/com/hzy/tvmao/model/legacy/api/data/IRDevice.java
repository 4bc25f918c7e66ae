package com.hzy.tvmao.model.legacy.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * A learned remote sent to the server (postir): where the user is, the device, and its IR data;
 * picList holds the paths of photos sent with it.
 */
public class IRDevice implements Serializable {
    public String province;
    public String city;
    public String district;
    public int areaId;
    public int spId;
    public String serviceProvider;
    public int lineupId;
    public String brand;
    public int brandId;
    public String typeName;
    public int deviceType;
    public long remoteCrlId;
    public IRData irData;
    public transient List<String> picList;
}
