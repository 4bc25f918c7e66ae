/*
 * Bean holding a string id, name and desc.
 */
package com.seldeno.app.data;


public class TvcolumnDetailData implements SerializableEx {
    public String id;
    public String name;
    public String desc;
}
