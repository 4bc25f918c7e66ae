package com.hzy.tvmao.model.legacy.api;

/**
 * Settings of the older screens' contact links.
 */
public class ApiConfig {

    /**
     * QQ number of the customer service that the "chat with us" buttons open (mqqwpa link); none
     * is configured by default, so the link opens QQ without a chat partner.
     */
    public static String serviceQq = "";
}
