/*
 * Builds a multipart/form-data body by hand on the connection's stream: one text part per non-null
 * parameter, one file part per existing picture, then the closing boundary. After sending, it
 * reads the whole reply, error bodies included, and turns a JSON object reply into a [code,
 * message, data] array string; any other text is passed through unchanged. The connection is
 * disconnected on every exit, failures included.
 */
package com.hzy.tvmao.model.legacy.api;

import com.seldeno.sdk.ir.ApiHostPrefixes;
import com.seldeno.sdk.ir.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Posts a call with files: multipart/form-data to ApiHostPrefixes.API + name, the parameters as
 * text parts and each picture as a file part "pic0", "pic1", ... The reply is returned in the
 * array form [code, message, data] the callers read.
 */
public class ApiClient {

    public String postWithPics(String apiName, Map<?, ?> params, String[] picPaths) throws IOException {
        // A random boundary makes a clash with the parameter text or file bytes unlikely; an
        // occurrence of it inside the content would split the part.
        String boundary = "----kk" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiHostPrefixes.API + apiName).openConnection();
        try {
            conn.setConnectTimeout(HttpHelper.TIMEOUT_MS);
            conn.setReadTimeout(HttpHelper.TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<?, ?> e : params.entrySet()) {
                    // Entries with a null key or value are left out entirely rather than sent as
                    // text.
                    if (e.getKey() == null || e.getValue() == null) {
                        continue;
                    }
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(String.valueOf(e.getValue()).getBytes(StandardCharsets.UTF_8));
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
            }
            if (picPaths != null) {
                for (int i = 0; i < picPaths.length; i++) {
                    File f = new File(picPaths[i]);
                    // Paths that are not regular files are skipped, but i still counts them, so
                    // part names follow array positions: for paths a, missing, c the parts are
                    // pic0 and pic2.
                    if (!f.isFile()) {
                        continue;
                    }
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic" + i
                            + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    InputStream in = new FileInputStream(f);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.close();
            int status = conn.getResponseCode();
            // For a status of 400 or above the error body is read instead, so the server's
            // explanation still reaches the caller; a null stream gives an empty string.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                in.close();
            }
            String text = buf.toString("UTF-8").trim();
            // Only a reply starting with a brace is reshaped; a missing code becomes 0 and a
            // missing message the empty string.
            if (text.startsWith("{")) {
                try {
                    JSONObject obj = new JSONObject(text);
                    JSONArray arr = new JSONArray();
                    arr.put(obj.optInt("code", 0));
                    arr.put(obj.optString("message", ""));
                    arr.put(obj.opt("data"));
                    return arr.toString();
                } catch (Exception e) {
                    throw new IOException("bad reply: " + text, e);
                }
            }
            return text;
        } finally {
            conn.disconnect();
        }
    }
}
