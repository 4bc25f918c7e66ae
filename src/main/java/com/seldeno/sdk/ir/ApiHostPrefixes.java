package com.seldeno.sdk.ir;

/**
 * Base addresses of the SDK server. The fields are static and not final on purpose:
 * SDKConfig.setHost rewrites every field that starts with DEFAULT_HOST by reflection.
 */
public class ApiHostPrefixes {

    /**
     * Placeholder until SDKConfig.setHost is called with the configured server.
     */
    public static String DEFAULT_HOST = "http://sdk-host.unset";

    /**
     * Prefix of every SDK call: API + name.
     */
    public static String API = DEFAULT_HOST + "/api/";
}
