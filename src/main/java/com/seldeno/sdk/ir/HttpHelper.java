/*
 * Sends form-encoded POSTs to the SDK server and turns the JSON replies into HttpResult values.
 * post copies the non-null params into an HttpRequest, lets the one static RequestHandler change
 * it, sends it with ten-second timeouts and returns the body as text. parse reads the envelope's
 * code, message and cookie, in object or array form, and readData converts the data part through
 * KookongSDK's JSON proxy.
 */
package com.seldeno.sdk.ir;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.model.legacy.api.ValueType;
import com.hzy.tvmao.utils.json.TypeReference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Form POSTs to the server and reading of its JSON envelope.
 */
public class HttpHelper {

    /**
     * Sees (and may change) every request before it is sent.
     */
    public interface RequestHandler {
        /**
         * Runs on the caller's thread before the request is logged and sent, so any change it
         * makes to the address, protocol or params is what goes out.
         */
        void onRequest(HttpRequest request);
    }

    public static final int TIMEOUT_MS = 10000;

    /**
     * One handler shared by every request in the process; setting null turns it off.
     */
    private static RequestHandler requestHandler;

    public static void setRequestHandler(RequestHandler handler) {
        requestHandler = handler;
    }

    /**
     * Posts params (values turned to text, nulls left out) to url and reads the envelope, the
     * data part into valueType. A failure of the network or of the reply throws.
     */
    public static <T> HttpResult<T> request(String url, Map<String, ?> params, ValueType<T> valueType)
            throws IOException {
        // parse does not look at the code, so a server-side failure comes back as a result with
        // isSuccess false instead of an exception.
        return parse(post(url, params), valueType);
    }

    /**
     * Posts params and returns the reply body as text.
     */
    public static String post(String url, Map<String, ?> params) throws IOException {
        HttpRequest request = new HttpRequest(url);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Entries with a null key or value are dropped rather than sent as "null"; other
                // values go through String.valueOf, so Integer 5 is sent as "5".
                if (e.getKey() != null && e.getValue() != null) {
                    request.addParam(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        if (requestHandler != null) {
            requestHandler.onRequest(request);
        }
        SdkLog.log("post " + request.getUrl() + " " + request.getParams());
        // The address comes from getUrl after the handler has run, so a protocol the handler set
        // picks the scheme.
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            byte[] body = encode(request.getParams()).getBytes(StandardCharsets.UTF_8);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            // Status 400 and above reads the error stream, which may be null; that case gives
            // empty text.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : readAll(in);
            SdkLog.log("reply " + status + " " + text);
            // An error status with a body is returned so parse can read the server's error
            // envelope; only an empty error body throws, e.g. status 500 with no body.
            if (status >= 400 && text.isEmpty()) {
                throw new IOException("HTTP " + status + " from " + request.getUrl());
            }
            return text;
        } finally {
            conn.disconnect();
        }
    }

    public static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder writes spaces as '+', so a="x y", b="1" becomes a=x+y&b=1, in the map's
            // iteration order.
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }

    /**
     * Reads {"code":..,"message":..,"data":..} or the array form [code, message, data].
     */
    public static <T> HttpResult<T> parse(String text, ValueType<T> valueType) throws IOException {
        JsonElement root;
        try {
            root = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            // Gson reports malformed text with runtime exceptions; they are rethrown as
            // IOException carrying the raw text.
            throw new IOException("not a JSON reply: " + text, e);
        }
        int code;
        String message;
        JsonElement data;
        if (root.isJsonArray()) {
            JsonArray arr = root.getAsJsonArray();
            // Missing elements fall back to code 0, null message and null data: [1,"ok"] gives
            // code 1, message "ok" and no data.
            code = arr.size() > 0 ? arr.get(0).getAsInt() : 0;
            message = arr.size() > 1 && !arr.get(1).isJsonNull() ? arr.get(1).getAsString() : null;
            data = arr.size() > 2 ? arr.get(2) : null;
        } else if (root.isJsonObject()) {
            JsonObject obj = root.getAsJsonObject();
            // A missing or null code gives 0, which isSuccess treats as failure.
            code = obj.has("code") && !obj.get("code").isJsonNull() ? obj.get("code").getAsInt() : 0;
            message = obj.has("message") && !obj.get("message").isJsonNull() ? obj.get("message").getAsString() : null;
            data = obj.get("data");
        } else {
            throw new IOException("not an envelope: " + text);
        }
        HttpResult<T> result = new HttpResult<T>(code, message, readData(data, valueType));
        if (root.isJsonObject() && root.getAsJsonObject().has("cookie") && !root.getAsJsonObject().get("cookie").isJsonNull()) {
            result.cookie = root.getAsJsonObject().get("cookie").getAsString();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    static <T> T readData(JsonElement data, ValueType<T> valueType) {
        if (data == null || data.isJsonNull() || valueType == null) {
            return null;
        }
        // When a String is asked for but data is an object or array, its raw JSON text is returned
        // unparsed; JSON primitives still go through the proxy.
        if (valueType.getType() == String.class && !data.isJsonPrimitive()) {
            return (T) data.toString();
        }
        return KookongSDK.getJsonProxy().fromJsonByType(data.toString(), new TypeReference<T>(valueType.getType()));
    }
}
