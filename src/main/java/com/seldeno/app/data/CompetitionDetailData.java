/*
 * Bean holding a string id, name, desc and pic for one competition.
 */
package com.seldeno.app.data;


public class CompetitionDetailData implements SerializableEx {
    public String id;
    public String name;
    public String desc;
    public String pic;
}
