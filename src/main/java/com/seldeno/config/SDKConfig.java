package com.seldeno.config;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.sdk.ir.ApiHostPrefixes;
import com.seldeno.sdk.ir.SdkNative;
import com.seldeno.sdk.ir.ApiEndpoints;

import java.lang.reflect.Field;

public class SDKConfig {

    private static String HOST;
    private static String KKSPEC_HOST;

    public static String getClientUUID() {
        return SdkNative.getClientUuid();
    }

    public static String getHOST() {
        return HOST;
    }

    public static String getKKSpecHOST() {
        return KKSPEC_HOST;
    }

    /**
     * Stores st for later readers and always returns true.
     */
    public static boolean init(int st) {
        SDKConfig.st = st;
        return true;
    }

    /**
     * 设置服务器,将导致sdk完成初始化之后的所有请求都访问到该服务器
     *
     * @param host 服务器地址
     */
    public static void setHost(String host) {
        // HOST keeps the string exactly as passed, while the rewritten constants get the
        // scheme-prefixed form.
        HOST = host;
        //允许localhost以及ip的地址，示例：http://localhost:8080/v3/
        if (!host.startsWith("https")
                && !host.startsWith("http")) {
            host = "http://" + host.trim();
        }

        KookongSDK.setUseHttps(host.startsWith("https"));

        alter(ApiHostPrefixes.class, ApiHostPrefixes.DEFAULT_HOST, host);
        alter(ApiEndpoints.class, ApiEndpoints.DEFAULT_HOST, host);
    }


    public static void setKKSpecHost(String KKSPEC_HOST) {
        SDKConfig.KKSPEC_HOST = KKSPEC_HOST;
    }

    /**
     * Uses reflection to rewrite every static String field of origCl that starts with prefix,
     * replacing the first match with host. Null and non-String fields are left unchanged.
     * replaceFirst reads prefix as a regular expression. Failures are only printed.
     */
    private static void alter(Class<?> origCl, String prefix, String host) {
        for (Field f : origCl.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getType().equals(String.class)) {
                try {
                    // 静态常量
                    String value = (String) f.get(null);
                    if (value != null) {
                        if (value.startsWith(prefix)) {
                            f.set(null, value.replaceFirst(prefix, host));
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stays -1 until init runs; volatile so other threads see the stored value.
     */
    public static volatile int st = -1;
}
