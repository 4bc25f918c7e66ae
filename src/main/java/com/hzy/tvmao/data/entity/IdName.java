/*
 * Plain pair of an integer id and a name in public fields.
 */
package com.hzy.tvmao.data.entity;

public class IdName {
    public int itemId;
    public String itemName;

}
