package com.seldeno.app.testing;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seldeno.config.SDKConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the stand-in server the way a person running it would (its admin calls), at the host
 * the app was pointed at.
 */
public final class StubAdmin {
    private StubAdmin() {
    }

    /** GET base + path, answers the "data" part of the server's JSON envelope. */
    public static JsonElement get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SDKConfig.getHOST() + path).openConnection();
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                JsonObject o = JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
                return o.get("data");
            }
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }
}
