package com.seldeno.sdk.ir;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One form request to the server, open to change by a HttpHelper.RequestHandler before it is
 * sent.
 */
public class HttpRequest {

    public enum Protocol {
        http, https
    }

    private String url;
    private Protocol protocol;
    private final Map<String, String> params = new LinkedHashMap<>();

    public HttpRequest(String url) {
        this.url = url;
        this.protocol = url != null && url.startsWith("https") ? Protocol.https : Protocol.http;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * The address with the chosen scheme.
     */
    public String getUrl() {
        int i = url.indexOf("://");
        return i < 0 ? protocol + "://" + url : protocol + url.substring(i);
    }
}
