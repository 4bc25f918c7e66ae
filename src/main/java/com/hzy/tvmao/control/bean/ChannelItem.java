package com.hzy.tvmao.control.bean;

/**
 * One row of the search results of the older brand screen: a matching brand (type 1), or a
 * remote asked for by its id (type 0, "rid123"). isTitle marks a section title row.
 */
public class ChannelItem {
    public String name;
    public String englishName;
    public String alias;
    public int brandId;
    public int rid;
    public int type;
    /** Type-0 rows with subType 1 are not fetched. */
    public int subType;
    public int isTitle;
    /** Name the remote is stored under with the device. */
    public String tag;
}
