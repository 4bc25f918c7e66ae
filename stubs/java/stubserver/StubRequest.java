/*
 * Part of the stand-in server (see StubServer): one parsed request. Parameters come from the
 * query string, an x-www-form-urlencoded body, a multipart/form-data body (files kept apart) or
 * a JSON object body; names are matched without regard to case.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StubRequest {

    /** One uploaded file of a multipart body. */
    static final class Upload {
        final String field;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    /** Path without query, e.g. /api/getBrands. */
    final String path;
    /** Last path segment, lower case, e.g. getbrands. */
    final String name;
    /** First path segment, lower case, e.g. api, m, admin. */
    final String prefix;
    /** Base URL as the client addressed the server, e.g. http://localhost:8787. */
    final String base;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Upload> uploads = new ArrayList<>();
    String body = "";

    private StubRequest(String method, String path, String base) {
        this.method = method;
        this.path = path;
        this.base = base;
        String p = path;
        while (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
        String[] segs = p.split("/");
        String last = segs.length == 0 ? "" : segs[segs.length - 1];
        int dot = last.indexOf('.');
        if (dot > 0) last = last.substring(0, dot);
        this.name = StubServer.lower(last);
        this.prefix = segs.length > 1 ? StubServer.lower(segs[1]) : "";
    }

    static StubRequest parse(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        }
        StubRequest r = new StubRequest(ex.getRequestMethod(), ex.getRequestURI().getPath(), "http://" + host);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) r.addForm(q);
        byte[] raw = readAll(ex.getRequestBody());
        if (raw.length > 0) {
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            String lc = ctype == null ? "" : StubServer.lower(ctype);
            if (lc.startsWith("multipart/")) {
                r.addMultipart(raw, boundary(ctype));
            } else {
                r.body = new String(raw, StandardCharsets.UTF_8);
                String t = r.body.trim();
                if (lc.contains("json") || t.startsWith("{") || t.startsWith("[")) {
                    r.addJson(t);
                } else if (lc.startsWith("application/octet-stream") || lc.startsWith("image/")) {
                    r.uploads.add(new Upload("file", "upload", ctype, raw));
                } else {
                    r.addForm(r.body);
                }
            }
        }
        return r;
    }

    /** First non-empty value among the given parameter names, or null. */
    String get(String... names) {
        for (String n : names) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(n) && e.getValue() != null && !e.getValue().isEmpty()) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    int getInt(int def, String... names) {
        String v = get(names);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The value, or an ApiError naming the parameter when it is missing. */
    String need(String... names) {
        String v = get(names);
        if (v == null) throw new StubApi.ApiError("missing parameter " + names[0]);
        return v;
    }

    int needInt(String... names) {
        String v = need(names);
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new StubApi.ApiError("parameter " + names[0] + " is not a number: " + v);
        }
    }

    private void addForm(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                params.put(k, v);
            }
        }
    }

    private void addJson(String t) {
        try {
            JsonElement el = JsonParser.parseString(t);
            if (el.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonNull() ? null
                            : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                params.put("json", t);
            }
        } catch (Exception e) {
            addForm(t);
        }
    }

    /** The JSON body or JSON-valued parameter as an object, or an empty object. */
    JsonObject jsonParam(String... names) {
        String v = get(names);
        if (v == null) return new JsonObject();
        try {
            JsonElement el = JsonParser.parseString(v);
            return el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private static String boundary(String ctype) {
        for (String part : ctype.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                String b = part.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"")) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return "";
    }

    private void addMultipart(byte[] raw, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(raw, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                pos = next;
                continue;
            }
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            byte[] data = new byte[Math.max(0, end - dataStart)];
            System.arraycopy(raw, dataStart, data, 0, data.length);
            String field = null, fileName = null, ctype = null;
            for (String h : headers.split("\r\n")) {
                String lh = h.toLowerCase();
                if (lh.startsWith("content-disposition:")) {
                    field = attr(h, "name");
                    fileName = attr(h, "filename");
                } else if (lh.startsWith("content-type:")) {
                    ctype = h.substring(13).trim();
                }
            }
            if (fileName != null) {
                uploads.add(new Upload(field, fileName, ctype, data));
            } else if (field != null) {
                params.put(field, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String header, String name) {
        String key = name + "=\"";
        int i = 0;
        while ((i = header.indexOf(key, i)) >= 0) {
            char before = i == 0 ? ' ' : header.charAt(i - 1);
            if (before == ' ' || before == ';') {
                int s = i + key.length();
                int e = header.indexOf('"', s);
                return e < 0 ? header.substring(s) : header.substring(s, e);
            }
            i += key.length();
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
