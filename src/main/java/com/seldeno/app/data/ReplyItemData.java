/*
 * Bean for one reply: tid, uid, uname, uthumb, desc and a Date.
 */
package com.seldeno.app.data;

import java.util.Date;


public class ReplyItemData implements SerializableEx {
    public int tid;
    public int uid;
    public String uname;
    public String uthumb;
    public String desc;
    public Date date;
}
