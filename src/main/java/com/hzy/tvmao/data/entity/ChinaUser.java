/*
 * Holds a user's profile in public fields, each with a non-null default except registrationId, and
 * prints them all in toString.
 */
package com.hzy.tvmao.data.entity;

public final class ChinaUser {

    public int id = 0;

    public String name = "";

    public String photo = "";

    public String cookie = "";

    public short flag = 0;

    /**
     * Defaults to 'u' until it is set.
     */
    public char sex = 'u';

    public int city = 0;

    public short thumb = 0;
    public String email = "";
    public short lineupType = 0;
    public int areaId = 0;
    public int tvsId = 0;
    public int stbRemoteId = 0;
    public int tvRemoteId = 0;
    public String tvsName = "";

    /**
     * The only field with no default, so it starts null and toString prints null.
     */
    public String registrationId;

    /**
     * Includes every field, cookie and email among them, so the output carries their values
     * wherever it is logged or shown.
     */
    @Override
    public String toString() {
        return "ChinaUser{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", photo='" + photo + '\'' +
                ", cookie='" + cookie + '\'' +
                ", flag=" + flag +
                ", sex=" + sex +
                ", city=" + city +
                ", thumb=" + thumb +
                ", email='" + email + '\'' +
                ", lineupType=" + lineupType +
                ", areaId=" + areaId +
                ", tvsId=" + tvsId +
                ", stbRemoteId=" + stbRemoteId +
                ", tvRemoteId=" + tvRemoteId +
                ", tvsName='" + tvsName + '\'' +
                ", registration_id='" + registrationId + '\'' +
                '}';
    }
}
