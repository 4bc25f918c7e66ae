/*
 * Part of the stand-in server (see StubServer): the data set loaded from stubs/data/stubdata.json
 * (device types, countries, brands, remotes with IR keys, air-conditioner configurations, areas,
 * operators, set-top boxes, channels, lineups, the daily programme schedule, programme details,
 * episodes and stills) and the lookups the server does on it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StubData {

    final JsonObject root;
    final List<JsonObject> deviceTypes;
    final List<JsonObject> countries;
    final List<JsonObject> brands;
    final List<JsonObject> remotes;
    final List<JsonObject> areas;
    final List<JsonObject> operators;
    final List<JsonObject> boxes;
    final List<JsonObject> channels;
    final List<JsonObject> lineups;
    final List<JsonObject> objects;
    final JsonObject schedule;
    final JsonObject stills;
    final JsonObject testKeys;

    private final Map<Integer, JsonObject> remoteById = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> channelById = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> brandById = new LinkedHashMap<>();

    private StubData(JsonObject root) {
        this.root = root;
        deviceTypes = list(root, "deviceTypes");
        countries = list(root, "countries");
        brands = list(root, "brands");
        remotes = list(root, "remotes");
        areas = list(root, "areas");
        operators = list(root, "operators");
        boxes = list(root, "boxes");
        channels = list(root, "channels");
        lineups = list(root, "lineups");
        objects = list(root, "objects");
        schedule = obj(root, "schedule");
        stills = obj(root, "stills");
        testKeys = obj(root, "testKeys");
        for (JsonObject r : remotes) remoteById.put(intOf(r, "rid"), r);
        for (JsonObject c : channels) channelById.put(intOf(c, "cid"), c);
        for (JsonObject b : brands) brandById.put(intOf(b, "brandId"), b);
    }

    /** -Dstub.data, else STUB_DATA, else stubs/data/stubdata.json of the working directory (or a folder above it). */
    static File defaultFile() {
        String p = System.getProperty("stub.data");
        if (p == null || p.isEmpty()) p = System.getenv("STUB_DATA");
        if (p != null && !p.isEmpty()) return new File(p);
        // stubs/data/stubdata.json in the working directory or the nearest folder above it
        File dir = new File("").getAbsoluteFile();
        for (int i = 0; i < 6 && dir != null; i++, dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/data/stubdata.json");
            if (f.exists()) return f;
        }
        return new File("stubs/data/stubdata.json");
    }

    static StubData load(File file) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new StubData(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    JsonObject remote(int rid) {
        return remoteById.get(rid);
    }

    JsonObject channel(int cid) {
        return channelById.get(cid);
    }

    JsonObject brand(int brandId) {
        return brandById.get(brandId);
    }

    JsonObject area(int areaId) {
        for (JsonObject a : areas) if (intOf(a, "areaId") == areaId) return a;
        return null;
    }

    JsonObject operator(int spId) {
        for (JsonObject o : operators) if (intOf(o, "spId") == spId) return o;
        return null;
    }

    JsonObject lineup(int lid) {
        for (JsonObject l : lineups) if (intOf(l, "lid") == lid) return l;
        return null;
    }

    JsonObject object(String resId) {
        if (resId == null) return null;
        for (JsonObject o : objects) if (resId.equals(stringOf(o, "resId"))) return o;
        return null;
    }

    /** Operators that serve the area. */
    List<JsonObject> operatorsOfArea(int areaId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : operators) {
            if (ints(o, "areaIds").contains(areaId)) out.add(o);
        }
        return out;
    }

    /** The daily schedule of a channel: entries {start "HH:mm", minutes, title, resId, typeId}. */
    List<JsonObject> scheduleOf(int cid) {
        return schedule.has(String.valueOf(cid)) ? list(schedule, String.valueOf(cid)) : new ArrayList<JsonObject>();
    }

    // ---- small JSON helpers ----

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static int intOf(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return 0;
        try {
            return o.get(key).getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }

    static String stringOf(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsInt());
        }
        return out;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        }
        return out;
    }

    static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(StubServer.GSON.toJsonTree(x));
        return a;
    }

    /** Case-insensitive "contains" for search; null-safe. */
    static boolean contains(String hay, String needle) {
        if (hay == null || needle == null) return false;
        return hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }
}
