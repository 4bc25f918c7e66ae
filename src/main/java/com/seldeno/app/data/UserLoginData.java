package com.seldeno.app.data;

import java.util.Date;


public class UserLoginData implements SerializableEx {
    public int id;
    public String name;
    /** 'm', 'f' or 'u' (unknown). */
    public char sex;
    public String thumbSrc;
    public Date ctime;
}
