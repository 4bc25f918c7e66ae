/*
 * Mutable record of one favourite channel entry with six fields, each reached only through its
 * getter and setter. No field is checked or derived. ctryid is kept as a string, isHd as an int
 * rather than a boolean, and strings stay null until set.
 */
package com.seldeno.app.model.entity;

public class FavChannel {
    private int cid;
    private String clogo;

    private String cname;

    private String ctryid;

    private int fcid;

    private int isHd;


    public int getCid() {
        return cid;
    }

    public String getClogo() {
        return clogo;
    }

    public String getCname() {
        return cname;
    }


    public String getCtryid() {
        return ctryid;
    }

    public int getFcid() {
        return fcid;
    }

    public int getIsHd() {
        return isHd;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCtryid(String ctryid) {
        this.ctryid = ctryid;
    }

    public void setFcid(int fcid) {
        this.fcid = fcid;
    }

    public void setIsHd(int isHd) {
        this.isHd = isHd;
    }

}
