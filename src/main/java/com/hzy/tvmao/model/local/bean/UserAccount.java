package com.hzy.tvmao.model.local.bean;

/**
 * The signed-in user as the push and account code sees it; userId is empty when nobody is
 * signed in.
 */
public class UserAccount {

    public String userId;
    public String name;
}
