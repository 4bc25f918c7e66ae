package com.seldeno.app.model.entity;

/**
 * Holds user profile fields only; this class declares no accessors.
 */
public class User {
    private int uid; // 用户 id
    private String uname; // 用户名
    private String pic; // 头像服务器相对路径
    private String sex; // 性别
    private int areaid; // 地区
    private String regid; // 注册信息
    private String cookie;
}
