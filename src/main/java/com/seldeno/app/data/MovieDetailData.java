/*
 * Bean for a movie's details: string id, name, desc, country, language and year, plus string lists
 * dirs, sws and acts and CharInfo characters.
 */
package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.List;


public class MovieDetailData implements SerializableEx {
    public String id;
    public String name;
    public String desc;
    public String country;
    public String language;
    public int year;
    public List<String> dirs = new ArrayList<>();
    public List<String> sws = new ArrayList<>();
    public List<String> acts = new ArrayList<>();
    public List<CharInfoData.CharInfo> chars = new ArrayList<>();
}
