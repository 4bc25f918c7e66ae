/*
 * Turns a stored image path into a full URL: null or empty gives "", values starting with "http"
 * pass unchanged, and anything else gets the image server prefix.
 */
package com.hzy.tvmao.utils.ui;

import android.text.TextUtils;

/**
 * 图片URL的帮助类，url如果以http开头则认为是正确的URL，无需替换，否则补全图片服务器地址。
 */
public class ImageUrls {
    public static String imageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                url = "http://img.example" + url;
            }

            return url;
        } else {
            return "";
        }
    }
}
