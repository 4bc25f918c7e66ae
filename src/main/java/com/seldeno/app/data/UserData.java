package com.seldeno.app.data;


public class UserData implements SerializableEx {
    public int id;
    public String name;
    /** 'm', 'f' or 'u' (unknown). */
    public char sex;
    public String thumbSrc;
}
