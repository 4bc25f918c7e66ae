package com.hzy.tvmao.control.bean;

/**
 * One row of the brand list of the older brand screen: a brand, and whether it is one of the hot
 * brands shown first (hot = 1; those rows have no letter header).
 */
public class BrandBean {
    public int brandId;
    /** Chinese name. */
    public String name;
    public String englishName;
    /** First letter of the name, the section the row belongs to. */
    public String initial;
    public int hot;
}
