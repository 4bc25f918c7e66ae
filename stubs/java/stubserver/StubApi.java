/*
 * Part of the stand-in server (see StubServer): the calls it answers, by name. The name is the
 * last path segment (/api/getBrands, /m/moviedetail, /m/uas ...), matched without case; several
 * names may lead to one call. Each call reads its parameters, works on StubData and StubStore and
 * returns the "data" of the answer.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class StubApi {

    /** A call refused with code 0 and a message. */
    static final class ApiError extends RuntimeException {
        ApiError(String message) {
            super(message);
        }
    }

    static final class Result {
        int httpStatus = 200;
        int code = 1;
        String message = "ok";
        Object data;
        byte[] raw;
        String rawType;
    }

    interface Call {
        Object run(StubRequest r);
    }

    /** Date fields of the beans travel as epoch milliseconds (the client's GsonProxy reads them so);
     *  dates that the beans keep as text use this format. */
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final StubData data;
    private final StubStore store = new StubStore();
    private final Map<String, Call> calls = new LinkedHashMap<>();

    StubApi(StubData data) {
        this.data = data;
        registerIr();
        registerTv();
        registerPosts();
        registerLegacy();
    }

    StubStore store() {
        return store;
    }

    Result handle(StubRequest r) {
        Result res = new Result();
        // The root path is an extra of this stub: instead of running a call, it answers the list
        // of registered call names in registration order, one entry per alias.
        if (r.path.equals("/") || r.path.isEmpty()) {
            res.data = new ArrayList<>(calls.keySet());
            return res;
        }
        if (r.prefix.equals("pic") || r.prefix.equals("logo") || r.prefix.equals("stills")
                || r.prefix.equals("files")) {
            serveFile(r, res);
            return res;
        }
        Call c = calls.get(r.name);
        if (c == null) {
            res.httpStatus = 404;
            res.code = -1;
            res.message = "unknown call " + r.path;
            return res;
        }
        try {
            Object data = c.run(r);
            res.data = data instanceof JsonElement ? absolute((JsonElement) data, r.base) : data;
        } catch (RawAnswer e) {
            res.raw = e.body.getBytes(StandardCharsets.UTF_8);
            res.rawType = "application/json; charset=utf-8";
        } catch (ApiError e) {
            res.code = 0;
            res.message = e.getMessage();
            res.data = null;
        }
        return res;
    }

    /** Picture paths of the data file (/pic/, /logo/, /stills/) become URLs on this server. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) en.setValue(absolute(en.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/pic/") || s.startsWith("/logo/") || s.startsWith("/stills/")) {
                return new com.google.gson.JsonPrimitive(base + s);
            }
        }
        return e;
    }

    private void on(Call c, String... names) {
        for (String n : names) calls.put(StubServer.lower(n), c);
    }

    // =====================================================================================
    // IR data: device types, countries, brands, remotes, IR codes, areas, operators, boxes
    // =====================================================================================

    private void registerIr() {
        on(r -> data.deviceTypes, "getSupportDevices", "getDeviceTypes");
        on(r -> {
            JsonObject o = new JsonObject();
            o.add("countryList", StubData.array(data.countries));
            return o;
        }, "getCountries", "getCountryList");
        on(this::brands, "getBrands", "getBrandList", "getBrandListFromNet");
        on(this::remoteIds, "getRemotes", "getAllRemoteIds");
        on(r -> {
            List<Integer> all = new ArrayList<>();
            for (JsonObject rem : data.remotes) all.add(StubData.intOf(rem, "rid"));
            return ridList(page(all, r));
        }, "getAllRemotes");
        on(this::remoteIdOfModel, "getRemoteId");
        on(this::irDataList, "getIrData", "getIrDataById", "getIRDataById");
        on(this::irDataByFunctionKey, "getIrDataByFunctionKey");
        on(this::remoteIdsByFunctionKey, "getRemoteIdListByFunctionKey");
        on(this::testKeys, "getTestKeys");
        on(this::iptv, "getStbs", "getIPTV");
        on(r -> ridList(boxRids("dvb")), "getDvbs");
        on(this::areaId, "getAreaId");
        on(this::spList, "getSpList", "getOperaters", "getOperators");
        on(this::searchStb, "searchStb", "searchSTB");
        on(this::cameraMatchStbSp, "getCameraMatchStbSp");
        // the older match screen: the same operators, as a plain list of SpList.Sp
        on(r -> ((JsonObject) cameraMatchStbSp(r)).getAsJsonArray("spList"), "controllersp");
        on(r -> {
            JsonObject data = (JsonObject) cameraMatch(r);
            if (r.get("ek") == null) return data;
            // the older photo match (multipart: ek + file) reads [code, message, data], with the
            // brands as JSON text and the score as text (its MatchResultBean)
            for (JsonElement e : data.getAsJsonArray("controllers")) {
                JsonObject c = e.getAsJsonObject();
                c.addProperty("brands", c.get("brands").toString());
                c.addProperty("score", String.valueOf(c.get("score").getAsInt()));
            }
            JsonArray a = new JsonArray();
            a.add(1);
            a.add("ok");
            a.add(absolute(data, r.base));
            throw new RawAnswer(StubServer.GSON.toJson(a));
        }, "cameraMatch", "match", "photoMatch");
        on(r -> {
            // the test call of KKSpecControl: the IR data of the first of the ids
            List<JsonObject> l = irData(parseInts(r.need("ids", "rids", "rid")), false, 0);
            if (l.isEmpty()) throw new ApiError("no remote " + r.get("ids", "rids", "rid"));
            return l.get(0);
        }, "testrc1");
        on(r -> {
            List<JsonObject> l = irData(parseInts(r.need("rid", "remoteid", "id")), false, 0);
            if (l.isEmpty()) throw new ApiError("no AC remote " + r.get("rid", "remoteid", "id"));
            JsonObject o = new JsonObject();
            o.add("irDataList", StubData.array(l));
            return o;
        }, "getAcIrDataList");
    }

    private Object brands(StubRequest r) {
        int dtype = r.getInt(-1, "dtype", "did", "typeid", "devicetype", "type");
        String country = r.get("country", "ctry", "countrycode", "ctrycode");
        Map<Integer, Integer> withRemotes = new LinkedHashMap<>();
        for (JsonObject rem : data.remotes) {
            if (dtype < 0 || StubData.intOf(rem, "type") == dtype) withRemotes.merge(StubData.intOf(rem, "brandId"), 1, Integer::sum);
        }
        List<JsonObject> hot = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject b : data.brands) {
            if (!withRemotes.containsKey(StubData.intOf(b, "brandId"))) continue;
            if (country != null && b.has("countries")
                    && !StubData.strings(b, "countries").contains(country.toUpperCase(Locale.ROOT))) continue;
            JsonObject copy = b.deepCopy();
            copy.remove("countries");
            copy.addProperty("remoteCount", withRemotes.get(StubData.intOf(b, "brandId")));
            (StubData.intOf(b, "hot") > 0 ? hot : rest).add(copy);
        }
        hot.sort(Comparator.comparingInt(b -> StubData.intOf(b, "hot")));
        rest.sort(Comparator.comparing((JsonObject b) -> StubData.stringOf(b, "initial"))
                .thenComparing(b -> StubData.stringOf(b, "ename")));
        List<JsonObject> all = new ArrayList<>(hot);
        all.addAll(rest);
        JsonObject o = new JsonObject();
        o.add("brandList", StubData.array(page(all, r)));
        o.addProperty("hotCount", hot.size());
        return o;
    }

    private Object remoteIds(StubRequest r) {
        int dtype = r.getInt(-1, "dtype", "did", "typeid", "devicetype", "type");
        int bid = r.getInt(0, "bid", "brandid");
        int spid = r.getInt(0, "spid", "sp");
        int areaid = r.getInt(0, "areaid", "area");
        List<Integer> rids = new ArrayList<>();
        if (dtype == 1 && (spid > 0 || areaid > 0)) {
            Set<Integer> set = new LinkedHashSet<>();
            if (spid > 0) {
                JsonObject sp = data.operator(spid);
                if (sp == null) throw new ApiError("no operator " + spid);
                set.addAll(StubData.ints(sp, "stbRids"));
            } else {
                for (JsonObject sp : data.operatorsOfArea(areaid)) set.addAll(StubData.ints(sp, "stbRids"));
            }
            for (int rid : set) {
                JsonObject rem = data.remote(rid);
                if (rem != null && (bid <= 0 || StubData.intOf(rem, "brandId") == bid)) rids.add(rid);
            }
        } else {
            for (JsonObject rem : data.remotes) {
                if ((dtype < 0 || StubData.intOf(rem, "type") == dtype)
                        && (bid <= 0 || StubData.intOf(rem, "brandId") == bid)) {
                    rids.add(StubData.intOf(rem, "rid"));
                }
            }
        }
        return ridList(page(rids, r));
    }

    /** RemoteList: the ids, and each with its model name. */
    private JsonObject ridList(List<Integer> rids) {
        JsonObject o = new JsonObject();
        o.add("rids", StubData.array(rids));
        JsonArray models = new JsonArray();
        for (int rid : rids) {
            JsonObject m = new JsonObject();
            m.addProperty("rid", rid);
            m.addProperty("model", StubData.stringOf(data.remote(rid), "name"));
            models.add(m);
        }
        o.add("modelList", models);
        return o;
    }

    private Object irDataList(StubRequest r) {
        List<Integer> rids = parseInts(r.need("rids", "rid", "ids", "remoteids", "id"));
        int dtype = r.getInt(-1, "dtype");
        List<JsonObject> list = irData(rids, false, 0);
        if (dtype >= 0) list.removeIf(ir -> StubData.intOf(data.remote(StubData.intOf(ir, "rid")), "type") != dtype);
        if (list.isEmpty()) throw new ApiError("no remote among " + rids);
        JsonObject o = new JsonObject();
        o.add("irDataList", StubData.array(list));
        if (r.getInt(0, "keygroup") == 1) o.add("keyGroupsJSON", keyGroups(list.get(0)));
        return o;
    }

    /** The IR data of the remotes, in the asked order; keys limited to the test keys or to one fid. */
    private List<JsonObject> irData(List<Integer> rids, boolean testKeysOnly, int fid) {
        List<JsonObject> out = new ArrayList<>();
        for (int rid : rids) {
            JsonObject rem = data.remote(rid);
            if (rem == null) continue;
            JsonObject ir = rem.deepCopy();
            int type = StubData.intOf(rem, "type");
            if (testKeysOnly || fid != 0) {
                List<String> test = StubData.strings(data.testKeys, String.valueOf(type));
                JsonArray keys = new JsonArray();
                for (JsonObject k : StubData.list(rem, "keys")) {
                    boolean keep = fid != 0 ? StubData.intOf(k, "fid") == fid : test.contains(StubData.stringOf(k, "fkey"));
                    if (keep) keys.add(k.deepCopy());
                }
                ir.add("keys", keys);
            }
            // IrData.type is the kind of data (1 key codes, 2 AC state codes) and IrKey.format an int
            ir.addProperty("type", type == 5 ? 2 : 1);
            // scode, dcode and pulse always text ("" when the key has none: AC keys are built from exts)
            for (JsonObject k : StubData.list(ir, "keys")) {
                k.addProperty("format", formatId(k.get("format")));
                for (String f : new String[]{"scode", "dcode", "pulse"}) {
                    String v = StubData.stringOf(k, f);
                    k.addProperty(f, v == null ? "" : v);
                }
            }
            out.add(ir);
        }
        return out;
    }

    /** IrKey.format is an int: a number in the data stays; a protocol name gets its number; none is 0. */
    private static final List<String> FORMAT_NAMES = Arrays.asList("", "NEC", "RC5", "RC6", "SIRC", "RAW");

    static int formatId(JsonElement f) {
        if (f == null || f.isJsonNull()) return 0;
        String s = f.getAsString().trim();
        if (s.matches("-?\\d+")) return Integer.parseInt(s);
        int i = FORMAT_NAMES.indexOf(s.toUpperCase(Locale.ROOT));
        return i < 0 ? FORMAT_NAMES.size() : i;
    }

    /** Keys that a panel shows as one control (pairs), or under a group name (the shutter), for the keys the remote has. */
    private static final Object[][] KEY_GROUPS = {
            {1, "volume", "音量", "Volume", new int[][]{{3}, {4}}},
            {2, "channel", "频道", "Channel", new int[][]{{5}, {6}}},
            {3, "navigate", "方向", "Navigation", new int[][]{{7}, {8}, {9}, {10}, {11}}},
            {4, "brightness", "亮度", "Brightness", new int[][]{{40}, {41}}},
            {5, "colortemp", "色温", "Colour temperature", new int[][]{{42}, {43}}},
            {6, "temperature", "温度", "Temperature", new int[][]{{34}, {35}}},
            {7, "zoom", "缩放", "Zoom", new int[][]{{60}, {61}}},
            // the camera panel's shutter button (group "shutter") sends the shutter key p_key
            {8, "shutter", "快门", "Shutter", new int[][]{{51}}},
    };

    private static JsonArray keyGroups(JsonObject ir) {
        Set<Integer> fids = new LinkedHashSet<>();
        for (JsonObject k : StubData.list(ir, "keys")) fids.add(StubData.intOf(k, "fid"));
        JsonArray groups = new JsonArray();
        for (Object[] g : KEY_GROUPS) {
            JsonArray rules = new JsonArray();
            for (int[] rule : (int[][]) g[4]) {
                JsonArray ids = new JsonArray();
                for (int fid : rule) if (fids.contains(fid)) ids.add(fid);
                if (ids.size() == 0) continue;
                JsonObject ru = new JsonObject();
                ru.addProperty("type", 0);
                ru.add("key_fids", ids);
                rules.add(ru);
            }
            // a pair needs both of its keys; a one-key group its key
            if (rules.size() < Math.min(2, ((int[][]) g[4]).length)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("group_id", (Integer) g[0]);
            o.addProperty("group_key", (String) g[1]);
            o.addProperty("group_name", (String) g[2]);
            o.addProperty("group_name_en", (String) g[3]);
            o.add("rules", rules);
            groups.add(o);
        }
        return groups;
    }

    private Object irDataByFunctionKey(StubRequest r) {
        int rid = r.needInt("rid", "remoteid");
        int fid = r.needInt("fid", "functionid", "key");
        List<JsonObject> l = irData(Collections.singletonList(rid), false, fid);
        if (l.isEmpty()) throw new ApiError("no remote " + rid);
        if (l.get(0).getAsJsonArray("keys").size() == 0) throw new ApiError("remote " + rid + " has no key " + fid);
        return l.get(0);
    }

    private Object remoteIdsByFunctionKey(StubRequest r) {
        int dtype = r.getInt(-1, "dtype", "did", "typeid", "devicetype");
        int rid = r.getInt(0, "rid", "remoteid");
        int fid = r.needInt("fid", "functionid", "key");
        int bid = r.getInt(0, "bid", "brandid");
        if (dtype < 0 && rid > 0 && data.remote(rid) != null) dtype = StubData.intOf(data.remote(rid), "type");
        List<Integer> sameBrand = new ArrayList<>();
        for (JsonObject rem : data.remotes) {
            int id = StubData.intOf(rem, "rid");
            if (id == rid || (dtype >= 0 && StubData.intOf(rem, "type") != dtype)) continue;
            if (bid > 0 && StubData.intOf(rem, "brandId") != bid) continue;
            for (JsonObject k : StubData.list(rem, "keys")) {
                if (StubData.intOf(k, "fid") == fid) {
                    sameBrand.add(id);
                    break;
                }
            }
        }
        return ridList(page(sameBrand, r));
    }

    /** getRemoteId(bid, model, dtype): the remote of the brand whose model name contains model. */
    private Object remoteIdOfModel(StubRequest r) {
        int bid = r.needInt("bid", "brandid");
        String model = r.get("model");
        int dtype = r.getInt(-1, "dtype", "type");
        JsonObject first = null;
        for (JsonObject rem : data.remotes) {
            if (StubData.intOf(rem, "brandId") != bid || (dtype >= 0 && StubData.intOf(rem, "type") != dtype)) continue;
            if (model != null && StubData.contains(StubData.stringOf(rem, "name"), model)) return StubData.intOf(rem, "rid");
            if (first == null) first = rem;
        }
        if (first == null || model != null) throw new ApiError("no remote of brand " + bid + " model " + model);
        return StubData.intOf(first, "rid");
    }

    /**
     * Key-by-key test: of the candidate remotes (rids, else allrids, else all of dtype), one test
     * key of the device type not yet tested (fids) that they have (power first when poweroff=1,
     * else the one that tells most of them apart); the candidates grouped by that key's code, one
     * entry per distinct code with the remotes that send it. No entry: no untested key left.
     */
    private Object testKeys(StubRequest r) {
        int dtype = r.getInt(-1, "dtype", "did", "typeid", "type");
        List<Integer> cands = parseInts(r.get("rids"));
        if (cands.isEmpty()) cands = parseInts(r.get("allrids"));
        if (cands.isEmpty()) {
            JsonObject all = (JsonObject) remoteIds(r);
            for (JsonElement e : all.getAsJsonArray("rids")) cands.add(e.getAsInt());
        }
        if (dtype < 0 && !cands.isEmpty() && data.remote(cands.get(0)) != null) dtype = StubData.intOf(data.remote(cands.get(0)), "type");
        List<Integer> tested = parseInts(r.get("fids"));
        List<String> order = StubData.strings(data.testKeys, String.valueOf(dtype));
        boolean powerOff = r.getInt(0, "poweroff") == 1;
        JsonArray entries = new JsonArray();
        // the untested key to offer: power first when the device is off, else the one whose codes
        // split the candidates into the most groups (the data's order on a tie)
        String best = null;
        Map<String, List<Integer>> byPulse = null;
        Map<String, JsonObject> keyOf = null;
        for (String fkey : order) {
            Map<String, List<Integer>> groups = new LinkedHashMap<>();
            Map<String, JsonObject> keys = new LinkedHashMap<>();
            for (int rid : cands) {
                for (JsonObject k : StubData.list(data.remote(rid), "keys")) {
                    if (!fkey.equals(StubData.stringOf(k, "fkey")) || tested.contains(StubData.intOf(k, "fid"))) continue;
                    String pulse = StubData.stringOf(k, "pulse");
                    if (pulse == null || pulse.isEmpty()) continue;
                    groups.computeIfAbsent(pulse, x -> new ArrayList<>()).add(rid);
                    keys.putIfAbsent(pulse, k);
                }
            }
            if (groups.isEmpty()) continue;
            boolean first = best == null || (powerOff && fkey.equals("power"));
            if (first || (!(powerOff && best.equals("power")) && groups.size() > byPulse.size())) {
                best = fkey;
                byPulse = groups;
                keyOf = keys;
            }
        }
        if (best != null) {
            String fkey = best;
            int rank = 0;
            for (Map.Entry<String, List<Integer>> e : byPulse.entrySet()) {
                JsonObject k = keyOf.get(e.getKey());
                JsonObject rem = data.remote(e.getValue().get(0));
                JsonObject o = new JsonObject();
                // The key id is made up here rather than read from stored data: the first remote
                // of the group times 1000 plus the key's fid. For example, remote 1203 with fid 5
                // gives 1203005.
                o.addProperty("remoteKeyId", e.getValue().get(0) * 1000 + StubData.intOf(k, "fid"));
                o.addProperty("functionId", StubData.intOf(k, "fid"));
                o.addProperty("functionName", fkey);
                o.addProperty("displayName", StubData.stringOf(k, "fname"));
                o.addProperty("systemCode", StubData.stringOf(k, "scode"));
                o.addProperty("dataCode", StubData.stringOf(k, "dcode"));
                o.addProperty("type", dtype);
                o.addProperty("frequency", StubData.intOf(rem, "fre"));
                o.addProperty("pulseData", e.getKey());
                o.addProperty("rank", ++rank);
                o.addProperty("remoteIds", join(e.getValue()));
                o.addProperty("formatId", formatId(k.get("format")));
                entries.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("remoteKeyList", entries);
        o.addProperty("defaultRemoteId", cands.isEmpty() ? 0 : cands.get(0));
        o.addProperty("allRemoteIds", join(cands));
        // progress in percent: keys tested before this group, and with it
        int total = Math.max(1, order.size());
        int done = Math.min(total, tested.size());
        o.addProperty("progressBegin", done * 100 / total);
        o.addProperty("progressEnd", best == null ? 100 : Math.min(total, done + 1) * 100 / total);
        return o;
    }

    private static String join(List<?> l) {
        StringBuilder sb = new StringBuilder();
        for (Object x : l) {
            if (sb.length() > 0) sb.append(',');
            sb.append(x);
        }
        return sb.toString();
    }

    private List<Integer> boxRids(String kind) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject b : data.boxes) {
            if (kind == null || kind.equals(StubData.stringOf(b, "kind"))) out.addAll(StubData.ints(b, "rids"));
        }
        return out;
    }

    private static JsonObject stb(JsonObject box) {
        JsonObject o = new JsonObject();
        o.addProperty("bid", StubData.intOf(box, "bid"));
        o.addProperty("bname", StubData.stringOf(box, "bname"));
        o.addProperty("brandId", StubData.intOf(box, "brandId"));
        JsonArray remotes = new JsonArray();
        for (int rid : StubData.ints(box, "rids")) {
            JsonObject rem = new JsonObject();
            rem.addProperty("rid", rid);
            remotes.add(rem);
        }
        o.add("remotes", remotes);
        return o;
    }

    private static JsonObject stbList(List<JsonObject> boxes) {
        JsonArray a = new JsonArray();
        for (JsonObject b : boxes) a.add(stb(b));
        JsonObject o = new JsonObject();
        o.add("stbList", a);
        return o;
    }

    /** The IPTV boxes of an operator (boxes whose remotes the operator uses). */
    private Object iptv(StubRequest r) {
        int spid = r.needInt("spid", "sp", "categoryid");
        JsonObject sp = data.operator(spid);
        if (sp == null) throw new ApiError("no operator " + spid);
        List<Integer> rids = StubData.ints(sp, "stbRids");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : data.boxes) {
            if (!"iptv".equals(StubData.stringOf(b, "kind"))) continue;
            for (int rid : StubData.ints(b, "rids")) {
                if (rids.contains(rid)) {
                    out.add(b);
                    break;
                }
            }
        }
        return stbList(page(out, r));
    }

    private Object areaId(StubRequest r) {
        String prov = norm(r.get("province", "prov", "provice"));
        String city = norm(r.get("city"));
        String dist = norm(r.get("district", "dist"));
        if (prov == null && city == null) throw new ApiError("missing parameter province");
        JsonObject cityMatch = null;
        for (JsonObject a : data.areas) {
            boolean p = prov == null || matches(StubData.stringOf(a, "province"), prov);
            boolean c = city == null || matches(StubData.stringOf(a, "city"), city);
            if (!p || !c) continue;
            if (dist != null && matches(StubData.stringOf(a, "district"), dist)) return StubData.intOf(a, "areaId");
            if (cityMatch == null) cityMatch = a;
        }
        if (cityMatch == null) throw new ApiError("no area for " + prov + " " + city + " " + dist);
        return StubData.intOf(cityMatch, "areaId");
    }

    /** Drops the administrative suffixes so that "北京市" matches "北京". */
    private static String norm(String s) {
        if (s == null) return null;
        s = s.trim();
        if (s.isEmpty()) return null;
        for (String suf : new String[]{"省", "市", "区", "县", "自治区", " Province", " City", " District"}) {
            if (s.length() > suf.length() + 1 && s.endsWith(suf)) return s.substring(0, s.length() - suf.length());
        }
        return s;
    }

    private static boolean matches(String dataName, String asked) {
        if (dataName == null) return false;
        String n = norm(dataName);
        return n.equalsIgnoreCase(asked) || n.contains(asked) || asked.contains(n);
    }

    private static JsonObject sp(JsonObject op) {
        JsonObject o = new JsonObject();
        o.addProperty("spId", StubData.intOf(op, "spId"));
        o.addProperty("spName", StubData.stringOf(op, "spName"));
        o.addProperty("type", StubData.intOf(op, "type"));
        return o;
    }

    private Object spList(StubRequest r) {
        int areaid = r.needInt("areaid", "area");
        if (data.area(areaid) == null) throw new ApiError("no area " + areaid);
        JsonArray a = new JsonArray();
        for (JsonObject op : data.operatorsOfArea(areaid)) a.add(sp(op));
        JsonObject o = new JsonObject();
        o.add("spList", a);
        return o;
    }

    private Object searchStb(StubRequest r) {
        String kw = r.need("keyword", "key", "word", "q");
        int areaid = r.getInt(0, "areaid", "area");
        Set<Integer> areaRids = null;
        if (areaid > 0 && !data.operatorsOfArea(areaid).isEmpty()) {
            areaRids = new LinkedHashSet<>();
            for (JsonObject sp : data.operatorsOfArea(areaid)) areaRids.addAll(StubData.ints(sp, "stbRids"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : data.boxes) {
            JsonObject brand = data.brand(StubData.intOf(b, "brandId"));
            boolean hit = StubData.contains(StubData.stringOf(b, "bname"), kw)
                    || StubData.contains(StubData.stringOf(brand, "cname"), kw)
                    || StubData.contains(StubData.stringOf(brand, "ename"), kw);
            if (!hit) continue;
            if (areaRids != null && Collections.disjoint(areaRids, StubData.ints(b, "rids"))) continue;
            out.add(b);
        }
        return stbList(page(out, r));
    }

    /** Operators of the area that use the box (given as remote id or box id), of the asked kind. */
    private Object cameraMatchStbSp(StubRequest r) {
        int areaid = r.needInt("areaid", "area");
        int stbid = r.getInt(0, "stbid", "rid", "remoteid", "bid");
        int itype = r.getInt(-1, "itype", "type");
        Set<Integer> rids = new LinkedHashSet<>();
        rids.add(stbid);
        for (JsonObject b : data.boxes) {
            if (StubData.intOf(b, "bid") == stbid) rids.addAll(StubData.ints(b, "rids"));
        }
        JsonArray a = new JsonArray();
        for (JsonObject op : data.operatorsOfArea(areaid)) {
            if (itype >= 0 && StubData.intOf(op, "type") != itype) continue;
            if (stbid > 0 && Collections.disjoint(rids, StubData.ints(op, "stbRids"))) continue;
            a.add(sp(op));
        }
        JsonObject o = new JsonObject();
        o.add("spList", a);
        return o;
    }

    /**
     * Photo match. Rule: the texts sent (parameters texts/text/keyword, the photo's file name and
     * the photo's bytes read as UTF-8 text) are searched for brand names; the remotes of the asked device type of the brands found are
     * the candidates, best first. With no brand found, the candidates are all remotes of the
     * device type, starting at (sum of the photo's bytes) mod their count. At most 5 candidates.
     */
    private Object cameraMatch(StubRequest r) {
        int dtype = r.getInt(-1, "dtype", "did", "devicetype", "typeid", "type");
        StringBuilder text = new StringBuilder();
        for (String k : new String[]{"texts", "text", "keyword", "brand", "brands"}) {
            String v = r.get(k);
            if (v != null) text.append(' ').append(v);
        }
        byte[] photo = new byte[0];
        for (StubRequest.Upload u : r.uploads) {
            if (u.fileName != null) text.append(' ').append(u.fileName);
            if (photo.length == 0) photo = u.bytes;
        }
        String img = r.get("image", "img", "pic", "photo");
        if (photo.length == 0 && img != null) {
            try {
                photo = java.util.Base64.getMimeDecoder().decode(img.trim());
            } catch (IllegalArgumentException e) {
                photo = img.getBytes(StandardCharsets.UTF_8);
            }
        }
        List<String> identified = new ArrayList<>();
        Set<Integer> brandIds = new LinkedHashSet<>();
        // text found in the photo itself (e.g. a label or caption stored in the image file) counts too
        String t = text.toString() + " " + new String(photo, StandardCharsets.UTF_8);
        for (JsonObject b : data.brands) {
            for (String n : new String[]{StubData.stringOf(b, "cname"), StubData.stringOf(b, "ename")}) {
                if (n != null && StubData.contains(t, n)) {
                    if (!identified.contains(n)) identified.add(n);
                    brandIds.add(StubData.intOf(b, "brandId"));
                }
            }
        }
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject rem : data.remotes) {
            if (dtype >= 0 && StubData.intOf(rem, "type") != dtype) continue;
            if (!brandIds.isEmpty() && !brandIds.contains(StubData.intOf(rem, "brandId"))) continue;
            candidates.add(rem);
        }
        int start = 0;
        if (brandIds.isEmpty() && !candidates.isEmpty()) {
            long sum = 0;
            for (byte b : photo) sum += b & 0xFF;
            start = (int) (sum % candidates.size());
        }
        JsonArray ctrls = new JsonArray();
        int n = Math.min(5, candidates.size());
        for (int i = 0; i < n; i++) {
            JsonObject rem = candidates.get((start + i) % candidates.size());
            JsonObject brand = data.brand(StubData.intOf(rem, "brandId"));
            JsonObject c = new JsonObject();
            c.addProperty("id", i + 1);
            c.addProperty("remoteId", StubData.intOf(rem, "rid"));
            c.addProperty("name", StubData.stringOf(rem, "name"));
            c.addProperty("deviceTypeId", StubData.intOf(rem, "type"));
            c.addProperty("itype", StubData.intOf(rem, "type") == 1 ? 1 : 0);
            JsonArray bn = new JsonArray();
            if (brand != null) bn.add(StubData.stringOf(brand, "cname"));
            c.add("brands", bn);
            c.addProperty("showText", StubData.stringOf(rem, "name"));
            // The score is a fixed ladder, not a measured likeness. It is 100, 95, 90 and so on
            // when a brand was named, else 50, 45, 40 and so on, by position alone.
            c.addProperty("score", (double) (brandIds.isEmpty() ? 50 - 5 * i : 100 - 5 * i));
            c.addProperty("matchNum", StubData.list(rem, "keys").size());
            JsonObject ir = irData(Collections.singletonList(StubData.intOf(rem, "rid")), false, 0).get(0);
            c.add("irData", ir);
            // the kind of its IR data (2 = AC state codes), its device type's name, a picture of the remote
            c.addProperty("rtype", StubData.intOf(ir, "type"));
            for (JsonObject dt : data.deviceTypes) {
                if (StubData.intOf(dt, "did") == StubData.intOf(rem, "type")) c.addProperty("deviceTypeName", StubData.stringOf(dt, "name"));
            }
            // The remote picture is an invented path that no data entry needs to hold; serveFile
            // answers it, like any /pic/ path, with a generated PNG.
            c.addProperty("url", "/pic/remote_" + StubData.intOf(rem, "rid") + ".jpg");
            ctrls.add(c);
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("dtype", dtype);
        stored.addProperty("photoBytes", photo.length);
        stored.add("identifyTexts", StubData.array(identified));
        stored.addProperty("candidates", ctrls.size());
        store.add("cameraMatch", stored);
        JsonObject o = new JsonObject();
        o.add("identifyTexts", StubData.array(identified));
        o.add("controllers", ctrls);
        return o;
    }

    // =====================================================================================
    // TV guide: lineups, channels, programmes, details, stills, search
    // =====================================================================================

    private void registerTv() {
        on(this::lineups, "getLineups", "getLineUpsList", "getLineupList");
        on(this::lineupData, "getLineupData");
        on(this::tvWall, "getTvWall", "getTVWallData", "getTvWallByLineup", "getTvWallByChannels");
        on(this::lineupsOfCountry, "getLineupList");
        on(this::programGuide, "getProgramGuide", "getChannelEpg");
        on(this::playingTime, "getPlayingTime", "searchProgram");
        on(this::playingPrograms, "playingprogram", "getPlayingPrograms");
        on(this::defaultChannels, "defaultchannels", "getDefaultChannels");
        on(this::searchChannel, "searchchannel");
        on(this::searchAll, "search", "searchAll");
        on(r -> detail(r, 51), "moviedetail", "getMovieDetail");
        on(r -> detail(r, 11), "dramadetail", "getDramaDetail");
        on(r -> detail(r, 13), "compdetail", "getCompetitionDetail");
        on(r -> detail(r, 12), "tvcolumndetail", "getTvcolumnDetail");
        on(this::tvcSections, "tvcsectiondata", "getTvcolumnSection");
        on(this::dramaEpisodes, "dramaepidata", "getDramaEpisode");
        on(this::objectHead, "objectheaddata");
        on(this::objectCounter, "objcounter", "getObjectCounter");
        on(this::stillsList, "stillslist", "getStills");
        on(this::picUrl, "picurl", "getThumbnail");
        on(this::channelDetail, "getChannelDetail");
        on(this::programAirings, "getProgram");
    }

    private Object lineups(StubRequest r) {
        int areaid = r.getInt(0, "areaid", "area", "cty");
        int spid = r.getInt(0, "spid", "sp", "tvs");
        int rid = r.getInt(0, "rid");
        List<JsonObject> ordered = new ArrayList<>(data.lineups);
        if (rid > 0) {
            // the lineups of operators that use the box's remote come first
            ordered.sort(Comparator.comparingInt(l -> {
                JsonObject sp = data.operator(StubData.intOf(l, "spId"));
                return sp != null && StubData.ints(sp, "stbRids").contains(rid) ? 0 : 1;
            }));
        }
        JsonArray a = new JsonArray();
        for (JsonObject l : ordered) {
            int la = StubData.intOf(l, "areaId");
            int ls = StubData.intOf(l, "spId");
            if (spid > 0 && ls != spid) continue;
            if (areaid > 0 && la != 0 && la != areaid) continue;
            if (spid <= 0 && areaid <= 0) continue;
            JsonObject o = l.deepCopy();
            o.remove("list");
            o.addProperty("num", StubData.list(l, "list").size());
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("lineupList", a);
        return o;
    }

    private JsonObject chnnum(int cid, int num) {
        JsonObject ch = data.channel(cid);
        JsonObject o = ch == null ? new JsonObject() : ch.deepCopy();
        o.addProperty("cid", cid);
        o.addProperty("num", num);
        if (!o.has("hidden")) o.addProperty("hidden", 0);
        return o;
    }

    private Object lineupData(StubRequest r) {
        int lid = r.needInt("lid", "lineupid", "id");
        JsonObject l = data.lineup(lid);
        if (l == null) throw new ApiError("no lineup " + lid);
        JsonObject o = new JsonObject();
        o.addProperty("lid", lid);
        o.addProperty("lname", StubData.stringOf(l, "lname"));
        o.addProperty("areaId", StubData.intOf(l, "areaId"));
        o.addProperty("tvsId", StubData.intOf(l, "spId"));
        o.addProperty("type", StubData.intOf(l, "type"));
        o.addProperty("stbrid", r.getInt(0, "rid", "stbrid"));
        // Every lineup reports the same carrier frequency of 38000 here, whatever its data or the
        // remote asked for; the lineup data holds no frequency of its own.
        o.addProperty("fre", 38000);
        JsonArray list = new JsonArray();
        for (JsonObject c : StubData.list(l, "list")) list.add(chnnum(StubData.intOf(c, "cid"), StubData.intOf(c, "num")));
        o.add("list", list);
        return o;
    }

    /** Day start (local time) of the date yyyyMMdd, or of today when null. */
    private static Calendar day(String yyyymmdd) {
        Calendar c = Calendar.getInstance();
        if (yyyymmdd != null && yyyymmdd.replaceAll("[^0-9]", "").length() >= 8) {
            String s = yyyymmdd.replaceAll("[^0-9]", "");
            c.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)) - 1,
                    Integer.parseInt(s.substring(6, 8)));
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String fmt(long t) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ROOT).format(new Date(t));
    }

    /** One airing: a schedule entry placed on a day. */
    private static final class Airing {
        final int cid;
        final JsonObject entry;
        final long start;
        final long end;

        Airing(int cid, JsonObject entry, long dayStart) {
            this.cid = cid;
            this.entry = entry;
            String[] hm = StubData.stringOf(entry, "start").split(":");
            this.start = dayStart + (Integer.parseInt(hm[0]) * 60L + Integer.parseInt(hm[1])) * 60000L;
            this.end = start + StubData.intOf(entry, "minutes") * 60000L;
        }
    }

    /**
     * The same schedule entries are placed on whatever day is passed, so in this stub every day
     * has an identical programme grid. Only the dates change, which is why the guide, airings and
     * search calls look alike from day to day.
     */
    private List<Airing> airings(int cid, Calendar day) {
        List<Airing> out = new ArrayList<>();
        for (JsonObject e : data.scheduleOf(cid)) out.add(new Airing(cid, e, day.getTimeInMillis()));
        return out;
    }

    /** The airing on the channel at time t (looking at yesterday's, today's and tomorrow's schedule). */
    private Airing airingAt(int cid, long t, int offset) {
        List<Airing> all = new ArrayList<>();
        Calendar c = day(null);
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (int k = -1; k <= 1; k++) {
            Calendar dd = (Calendar) c.clone();
            dd.add(Calendar.DAY_OF_MONTH, k);
            all.addAll(airings(cid, dd));
        }
        for (int i = 0; i < all.size(); i++) {
            Airing a = all.get(i);
            if (a.start <= t && t < a.end) {
                int j = i + offset;
                return j >= 0 && j < all.size() ? all.get(j) : null;
            }
        }
        return null;
    }

    /** An airing as the programme beans read it (both the short and the long field names). */
    private JsonObject programme(Airing a, int num) {
        JsonObject ch = data.channel(a.cid);
        JsonObject o = new JsonObject();
        String resId = StubData.stringOf(a.entry, "resId");
        int typeId = StubData.intOf(a.entry, "typeId");
        JsonObject obj = data.object(resId);
        o.addProperty("cid", a.cid);
        o.addProperty("cname", StubData.stringOf(ch, "name"));
        o.addProperty("clogo", StubData.stringOf(ch, "logo"));
        o.addProperty("ctryid", String.valueOf(StubData.intOf(ch, "ctrid")));
        o.addProperty("ctry", String.valueOf(StubData.intOf(ch, "ctrid")));
        o.addProperty("chnum", num);
        o.addProperty("cnum", num);
        o.addProperty("ctype", StubData.intOf(ch, "type"));
        o.addProperty("isHd", StubData.intOf(ch, "hd"));
        o.addProperty("ishd", StubData.intOf(ch, "hd"));
        o.addProperty("fee", StubData.intOf(ch, "fee"));
        o.addProperty("resId", resId == null || resId.isEmpty() ? "" : resId);
        o.addProperty("typeId", typeId);
        o.addProperty("pname", StubData.stringOf(a.entry, "title"));
        o.addProperty("sn", StubData.stringOf(a.entry, "title"));
        o.addProperty("name", StubData.stringOf(a.entry, "title"));
        o.addProperty("pthumb", StubData.stringOf(obj, "pic"));
        o.addProperty("thumb", StubData.stringOf(obj, "pic"));
        o.addProperty("epi", typeId == 11 ? episodeAt(obj, a.start) : 0);
        o.addProperty("cdate", a.start);
        o.addProperty("cedate", a.end);
        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(a.start)));
        o.addProperty("time", new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(a.start)));
        o.addProperty("startTime", a.start);
        o.addProperty("endTime", a.end);
        // PlayingTimeData.EPGData short names
        o.addProperty("ct", String.valueOf(StubData.intOf(ch, "ctrid")));
        o.addProperty("tid", typeId);
        o.addProperty("rid", resId == null ? "" : resId);
        o.addProperty("n", StubData.stringOf(a.entry, "title"));
        o.addProperty("d", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(a.start)));
        o.addProperty("t", new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(a.start)));
        o.addProperty("cate", category(typeId));
        o.addProperty("weight", typeId == 0 ? 0 : 1);
        return o;
    }

    /** Drama airings step through the episodes day by day. */
    private static int episodeAt(JsonObject drama, long t) {
        // The episode is not stored per airing but derived from whole days since the epoch modulo
        // the episode count. Day 19000 of a 30-episode drama gives 19000 % 30 + 1 = 11, and the
        // next day gives 12.
        int n = Math.max(1, StubData.intOf(drama, "epiCount"));
        return (int) ((t / 86400000L) % n) + 1;
    }

    private JsonObject nowAndNext(int cid, int num, long now) {
        Airing cur = airingAt(cid, now, 0);
        if (cur == null) return null;
        JsonObject o = programme(cur, num);
        Airing next = airingAt(cid, now, 1);
        if (next != null) {
            o.addProperty("nn", StubData.stringOf(next.entry, "title"));
            o.addProperty("nname", StubData.stringOf(next.entry, "title"));
            o.addProperty("ndate", next.start);
            o.addProperty("nedate", next.end);
        }
        return o;
    }

    /** Category title of a programme type. */
    private static String category(int typeId) {
        switch (typeId) {
            case 11: return "电视剧";
            case 12: return "综艺";
            case 13: return "体育";
            case 51: return "电影";
            default: return "其他";
        }
    }

    /**
     * What plays on the channels of a lineup (lid) or of a channel list (channels), now or at the
     * time given as type/time (yyyyMMddHHmmss): ProgramData (nowTime, list) and UIProgramData
     * (catItemDatas: one per programme type, each programme once with the channels showing it).
     */
    private Object tvWall(StubRequest r) {
        List<int[]> chans = new ArrayList<>();
        String cids = r.get("cids", "channels", "channel_array", "channelids");
        if (cids != null) {
            int i = 0;
            // "id|type|num,..." (or plain ids)
            for (String[] c : parseChannels(cids)) {
                ++i;
                chans.add(new int[]{Integer.parseInt(c[0]), c.length > 2 ? Integer.parseInt(c[2]) : i});
            }
        } else {
            int lid = r.needInt("lid", "lineupid", "id");
            JsonObject l = data.lineup(lid);
            if (l == null) throw new ApiError("no lineup " + lid);
            for (JsonObject c : StubData.list(l, "list")) chans.add(new int[]{StubData.intOf(c, "cid"), StubData.intOf(c, "num")});
        }
        long now = System.currentTimeMillis();
        String at = r.get("time", "type");
        if (at != null && at.replaceAll("[^0-9]", "").length() >= 12) {
            try {
                now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT)
                        .parse((at.replaceAll("[^0-9]", "") + "00").substring(0, 14)).getTime();
            } catch (java.text.ParseException e) {
                throw new ApiError("bad time " + at);
            }
        }
        Map<Integer, Map<String, JsonArray>> byType = new LinkedHashMap<>();
        JsonArray all = new JsonArray();
        for (int[] c : chans) {
            JsonObject p = nowAndNext(c[0], c[1], now);
            if (p == null) continue;
            all.add(p);
            String resId = StubData.stringOf(p, "resId");
            String key = resId == null || resId.isEmpty() ? "t:" + StubData.stringOf(p, "sn") : resId;
            byType.computeIfAbsent(StubData.intOf(p, "typeId"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(key, k -> new JsonArray()).add(p);
        }
        JsonArray cats = new JsonArray();
        for (Map.Entry<Integer, Map<String, JsonArray>> e : byType.entrySet()) {
            JsonArray items = new JsonArray();
            for (JsonArray same : e.getValue().values()) {
                JsonObject item = new JsonObject();
                item.add("singleDataList", same);
                items.add(item);
            }
            JsonObject cat = new JsonObject();
            cat.addProperty("typeId", e.getKey());
            cat.addProperty("catTitle", category(e.getKey()));
            cat.add("programItemLists", items);
            cats.add(cat);
        }
        JsonObject o = new JsonObject();
        o.addProperty("nowTime", now);
        o.add("list", all);
        o.add("catItemDatas", cats);
        return o;
    }

    /** ChannelEpg of a day: day = week day (Monday 1 ... Sunday 7, 8 ... 14 the next week), else page = days from today. */
    private Object programGuide(StubRequest r) {
        int cid = r.needInt("cid", "channelid");
        if (data.channel(cid) == null) throw new ApiError("no channel " + cid);
        Calendar day = day(null);
        int today = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        day.add(Calendar.DAY_OF_MONTH, r.getInt(today, "day", "daytime") - today + r.getInt(0, "page", "offset"));
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ROOT);
        JsonArray list = new JsonArray();
        for (Airing a : airings(cid, day)) {
            JsonObject pg = new JsonObject();
            pg.addProperty("time", hm.format(new Date(a.start)));
            pg.addProperty("edate", dd.format(new Date(a.end)));
            pg.addProperty("etime", hm.format(new Date(a.end)));
            pg.addProperty("name", StubData.stringOf(a.entry, "title"));
            String resId = StubData.stringOf(a.entry, "resId");
            pg.addProperty("resId", resId == null ? "" : resId);
            pg.addProperty("typeId", StubData.intOf(a.entry, "typeId"));
            list.add(pg);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cid", cid);
        o.addProperty("date", dd.format(day.getTime()));
        o.addProperty("isfav", isFav(r, cid));
        o.add("epgList", list);
        return o;
    }

    private boolean isFav(StubRequest r, int cid) {
        String user = r.get("uuid", "userid", "user");
        for (JsonObject f : store.all("favChannel")) {
            if (StubData.intOf(f, "cid") == cid && (user == null || user.equals(StubData.stringOf(f, "user")))) return true;
        }
        return false;
    }

    /** Airings of a programme in the coming 7 days (from now), on every channel. */
    private List<JsonObject> airingsOf(String resId, int typeId, int days) {
        long now = System.currentTimeMillis();
        List<Airing> found = new ArrayList<>();
        for (JsonObject ch : data.channels) {
            int cid = StubData.intOf(ch, "cid");
            for (int k = 0; k < days; k++) {
                Calendar day = day(null);
                day.add(Calendar.DAY_OF_MONTH, k);
                for (Airing a : airings(cid, day)) {
                    if (a.end > now && resId.equals(StubData.stringOf(a.entry, "resId"))
                            && (typeId <= 0 || StubData.intOf(a.entry, "typeId") == typeId)) {
                        found.add(a);
                    }
                }
            }
        }
        found.sort(Comparator.comparingLong(a -> a.start));
        List<JsonObject> out = new ArrayList<>();
        for (Airing a : found) out.add(programme(a, 0));
        return out;
    }

    private Object playingTime(StubRequest r) {
        String resId = r.need("resid", "resourceid", "id");
        int typeId = r.getInt(0, "typeid", "type");
        int days = r.getInt(0, "days");
        if (days <= 0) days = 7;
        JsonObject o = new JsonObject();
        o.addProperty("now", System.currentTimeMillis());
        o.add("tvs", StubData.array(airingsOf(resId, typeId, days)));
        return o;
    }

    private Object playingPrograms(StubRequest r) {
        // "cid|hd|ctrid,..." (or plain ids)
        List<String[]> cids = parseChannels(r.need("cids", "channels", "cid", "ids", "s_channels"));
        long now = System.currentTimeMillis();
        JsonArray a = new JsonArray();
        int i = 0;
        for (String[] c : cids) {
            JsonObject p = nowAndNext(Integer.parseInt(c[0]), ++i, now);
            if (p != null) a.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("pgs", a);
        return o;
    }

    private static JsonObject defaultChannel(JsonObject ch) {
        JsonObject o = ch.deepCopy();
        o.addProperty("fl", StubData.intOf(ch, "hd") == 1 ? "HD" : "SD");
        return o;
    }

    /** Channels carried in the area (all channels when the area has no lineup). */
    private List<JsonObject> channelsOfArea(int area) {
        Set<Integer> cids = new LinkedHashSet<>();
        for (JsonObject l : data.lineups) {
            if (area > 0 && StubData.intOf(l, "areaId") != area) continue;
            for (JsonObject c : StubData.list(l, "list")) cids.add(StubData.intOf(c, "cid"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : data.channels) {
            if (cids.isEmpty() || cids.contains(StubData.intOf(ch, "cid"))) out.add(ch);
        }
        return out;
    }

    private Object defaultChannels(StubRequest r) {
        int area = r.getInt(0, "area", "areaid", "regionid", "countryid");
        JsonArray a = new JsonArray();
        for (JsonObject ch : channelsOfArea(area)) a.add(defaultChannel(ch));
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    private Object searchChannel(StubRequest r) {
        int area = r.getInt(0, "cityid", "city", "areaid");
        String kw = r.get("keyword", "word", "name");
        JsonArray a = new JsonArray();
        for (JsonObject ch : channelsOfArea(area)) {
            if (kw != null && !StubData.contains(StubData.stringOf(ch, "name"), kw)
                    && !StubData.contains(StubData.stringOf(ch, "ename"), kw)) continue;
            a.add(channelItem(ch));
        }
        JsonObject o = new JsonObject();
        o.add("chn", a);
        return o;
    }

    /** A channel as ChannelData.Channel reads it. */
    private static JsonObject channelItem(JsonObject ch) {
        JsonObject o = new JsonObject();
        o.addProperty("id", StubData.intOf(ch, "cid"));
        o.addProperty("ctyId", String.valueOf(StubData.intOf(ch, "ctrid")));
        o.addProperty("name", StubData.stringOf(ch, "name"));
        o.addProperty("logo", StubData.stringOf(ch, "logo"));
        o.addProperty("fee", StubData.intOf(ch, "fee"));
        o.addProperty("type", StubData.intOf(ch, "type"));
        return o;
    }

    /** Programmes (coming airings) and channels whose names contain the word. */
    private Object searchAll(StubRequest r) {
        String w = r.need("word", "keyword", "key", "q");
        boolean all = "1".equals(r.get("all", "getall")) || "true".equalsIgnoreCase(r.get("all", "getall"));
        JsonArray epgs = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject ch : data.channels) {
            for (JsonObject e : data.scheduleOf(StubData.intOf(ch, "cid"))) {
                String title = StubData.stringOf(e, "title");
                String resId = StubData.stringOf(e, "resId");
                if (!StubData.contains(title, w)) continue;
                String key = resId == null || resId.isEmpty() ? title : resId;
                if (!all && !seen.add(key)) continue;
                List<JsonObject> air = resId == null || resId.isEmpty()
                        ? Collections.<JsonObject>emptyList() : airingsOf(resId, 0, 7);
                if (!air.isEmpty()) {
                    for (JsonObject p : air) {
                        epgs.add(p);
                        if (!all) break;
                    }
                } else {
                    epgs.add(programme(new Airing(StubData.intOf(ch, "cid"), e, day(null).getTimeInMillis()), 0));
                }
            }
        }
        JsonArray chn = new JsonArray();
        for (JsonObject ch : data.channels) {
            if (StubData.contains(StubData.stringOf(ch, "name"), w) || StubData.contains(StubData.stringOf(ch, "ename"), w)) {
                chn.add(channelItem(ch));
            }
        }
        JsonObject o = new JsonObject();
        o.add("epgs", StubData.array(page(toList(epgs), r)));
        o.add("chn", chn);
        return o;
    }

    private JsonObject needObject(StubRequest r, int typeId) {
        String id = r.need("resid", "id", "objid", "movieid", "dramaid", "cid", "tvcid", "resourceid");
        JsonObject o = data.object(id);
        if (o == null || (typeId > 0 && StubData.intOf(o, "typeId") != typeId)) {
            throw new ApiError("no " + category(typeId) + " " + id);
        }
        return o;
    }

    private Object detail(StubRequest r, int typeId) {
        JsonObject o = needObject(r, typeId).deepCopy();
        o.remove("episodes");
        o.remove("sections");
        String resId = StubData.stringOf(o, "resId");
        o.addProperty("id", resId);
        o.addProperty("stillNum", StubData.strings(data.stills, resId).size());
        o.add("list", StubData.array(airingsOf(resId, typeId, 7)));
        return o;
    }

    /** TvcsectionData: the newest section (or section ssnum/stnum) of a TV column, with its guests. */
    private Object tvcSections(StubRequest r) {
        JsonObject o = needObject(r, 12);
        List<JsonObject> secs = StubData.list(o, "sections");
        if (secs.isEmpty()) throw new ApiError("no sections of " + StubData.stringOf(o, "resId"));
        int stnum = r.getInt(0, "stnum", "section");
        JsonObject sec = secs.get(secs.size() - 1);
        for (JsonObject x : secs) if (StubData.intOf(x, "stnum") == stnum) sec = x;
        JsonObject res = new JsonObject();
        res.addProperty("secTitle", StubData.stringOf(sec, "secTitle"));
        res.addProperty("secDesc", StubData.stringOf(sec, "secDesc"));
        Calendar day = day(StubData.stringOf(sec, "secPlayDate"));
        res.addProperty("secPlayDate", day.getTimeInMillis());
        res.addProperty("ssnum", StubData.intOf(sec, "ssnum"));
        res.addProperty("stnum", StubData.intOf(sec, "stnum"));
        JsonArray names = new JsonArray();
        names.add("嘉宾");
        JsonArray roles = new JsonArray();
        int i = 0;
        for (String g : StubData.strings(sec, "guests")) {
            JsonObject role = new JsonObject();
            role.addProperty("name", g);
            // Guest pictures are made-up paths built from the guest name's hash; like other /pic/
            // paths they are answered with a generated one-colour PNG.
            role.addProperty("thumb", "/pic/guest_" + Math.abs(g.hashCode()) + ".jpg");
            role.addProperty("isShowOrder", false);
            role.addProperty("orderId", ++i);
            role.addProperty("result", 0);
            roles.add(role);
        }
        // roleMapList: the roles of each name of cfgRoleNames
        JsonObject roleMap = new JsonObject();
        roleMap.add("嘉宾", roles);
        res.add("cfgRoleNames", names);
        res.add("roleMapList", roleMap);
        // Results and top results are always empty objects here, whatever the section holds, so no
        // vote or result data ever reaches the client from this call.
        res.add("resultCfgMap", new JsonObject());
        res.add("topResults", new JsonObject());
        return res;
    }

    /** DramaEpisodeData: one episode (epi / page, from 1). */
    private Object dramaEpisodes(StubRequest r) {
        JsonObject o = needObject(r, 11);
        int epi = r.getInt(1, "epi", "episode", "page");
        for (JsonObject e : StubData.list(o, "episodes")) {
            if (StubData.intOf(e, "epi") == epi) return e.deepCopy();
        }
        throw new ApiError("no episode " + epi + " of " + StubData.stringOf(o, "resId"));
    }

    private Object objectHead(StubRequest r) {
        JsonObject o = needObject(r, 0);
        String resId = StubData.stringOf(o, "resId");
        JsonObject res = new JsonObject();
        res.addProperty("resId", resId);
        res.addProperty("typeId", StubData.intOf(o, "typeId"));
        res.addProperty("name", StubData.stringOf(o, "name"));
        res.addProperty("pic", StubData.stringOf(o, "pic"));
        int liked = 0;
        boolean ilike = false;
        String user = r.get("uuid", "userid", "user");
        for (JsonObject a : store.all("agree")) {
            if (resId.equals(StubData.stringOf(a, "resId"))) {
                liked++;
                if (user != null && user.equals(StubData.stringOf(a, "user"))) ilike = true;
            }
        }
        res.addProperty("ilike", liked);
        res.addProperty("liked", ilike);
        JsonArray epgs = new JsonArray();
        for (JsonObject p : airingsOf(resId, 0, 7)) {
            JsonObject e = new JsonObject();
            e.addProperty("cid", StubData.intOf(p, "cid"));
            e.addProperty("ct", StubData.stringOf(p, "ctryid"));
            e.addProperty("ishd", StubData.intOf(p, "ishd"));
            e.add("cdate", p.get("cdate"));
            e.add("ndate", p.get("cedate"));
            epgs.add(e);
        }
        res.add("epgs", epgs);
        return res;
    }

    private Object objectCounter(StubRequest r) {
        JsonObject o = needObject(r, 0);
        String resId = StubData.stringOf(o, "resId");
        JsonObject obj = data.object(resId);
        JsonObject res = new JsonObject();
        res.addProperty("stillNum", StubData.strings(data.stills, resId).size());
        // iactl: the number of episodes (ObjectCounter), which the detail pages group into buttons
        res.addProperty("iactl", obj == null ? 0 : StubData.intOf(obj, "epiCount"));
        res.addProperty("t", airingsOf(resId, 0, 7).size());
        return res;
    }

    private Object stillsList(StubRequest r) {
        JsonObject o = needObject(r, 0);
        String resId = StubData.stringOf(o, "resId");
        JsonArray list = new JsonArray();
        for (String url : StubData.strings(data.stills, resId)) {
            JsonObject s = new JsonObject();
            s.addProperty("url", url);
            s.addProperty("burl", url.replace(".jpg", "_big.jpg"));
            // every picture of the data set is a still of the programme (one group)
            s.addProperty("tagId", 1);
            s.addProperty("tag", "剧照");
            list.add(s);
        }
        JsonObject res = new JsonObject();
        res.addProperty("resId", resId);
        res.addProperty("stillNum", list.size());
        res.add("list", StubData.array(page(toList(list), r)));
        return res;
    }

    /** Absolute URL of an object's picture (picId = index of a still, or empty for the poster). */
    private Object picUrl(StubRequest r) {
        JsonObject o = needObject(r, 0);
        String picId = r.get("picid", "pic", "size");
        List<String> stills = StubData.strings(data.stills, StubData.stringOf(o, "resId"));
        String path = StubData.stringOf(o, "pic");
        if (picId != null) {
            try {
                int i = Integer.parseInt(picId.trim());
                if (i >= 0 && i < stills.size()) path = stills.get(i);
            } catch (NumberFormatException e) {
                // size names keep the poster
            }
        }
        return r.base + path;
    }

    /** ChannelData with the one channel. */
    private Object channelDetail(StubRequest r) {
        int cid = r.needInt("resid", "cid", "resourceid", "id", "channelid");
        JsonObject ch = data.channel(cid);
        if (ch == null) throw new ApiError("no channel " + cid);
        JsonArray a = new JsonArray();
        a.add(channelItem(ch));
        JsonObject o = new JsonObject();
        o.add("chn", a);
        return o;
    }

    /** LineupList of the lineups that are not tied to an area (IPTV, whole country). */
    private Object lineupsOfCountry(StubRequest r) {
        JsonArray a = new JsonArray();
        for (JsonObject l : data.lineups) {
            if (StubData.intOf(l, "areaId") != 0) continue;
            JsonObject o = l.deepCopy();
            o.remove("list");
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("lineupList", a);
        return o;
    }

    /** ProgramData: the coming airings of one programme. */
    private Object programAirings(StubRequest r) {
        String id = r.need("resid", "programid", "id");
        if (data.object(id) == null) throw new ApiError("no programme " + id);
        JsonObject o = new JsonObject();
        o.addProperty("nowTime", System.currentTimeMillis());
        o.add("list", StubData.array(airingsOf(id, 0, 7)));
        return o;
    }

    // =====================================================================================
    // What is posted: reports, match reports, feedback with photos, uploads
    // =====================================================================================

    private void registerPosts() {
        on(r -> {
            JsonObject o = paramsObject(r);
            JsonObject saved = store.add("customer", o);
            return String.valueOf(StubData.intOf(saved, "id"));
        }, "initcustomer");
        on(this::uas, "uas");
        on(this::reportMatch, "reportMatch", "reportMatchSuccess", "reportMatchFailed");
        on(this::feedback, "feedbackIr", "feedback", "reportRemote");
        on(this::feedbackNotice, "getFeedbackNotice");
        on(this::markFeedbackRead, "markFeedbackRead");
        on(this::feedbackList, "getFeedbackList");
        on(this::upload, "upload", "uploadPic", "uploadPhoto");
        on(this::legacyReport, "report");
        on(this::bindPushId, "bindPushId");
        on(this::postIr, "postir");
        // reading back and answering what was stored (for tests and the person running the server)
        on(r -> {
            String kind = r.get("kind");
            if (kind == null) return store.kinds();
            return store.all(kind);
        }, "stored");
        on(this::reply, "reply");
    }

    private static JsonObject paramsObject(StubRequest r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    /** Usage reports: logs = JSON array text of events; each event is stored; answers the count. */
    private Object uas(StubRequest r) {
        String logs = r.need("logs");
        JsonElement el;
        try {
            el = JsonParser.parseString(logs);
        } catch (Exception e) {
            throw new ApiError("logs is not JSON");
        }
        if (!el.isJsonArray()) throw new ApiError("logs is not a JSON array");
        int n = 0;
        for (JsonElement e : el.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject ev = e.getAsJsonObject().deepCopy();
            String uuid = r.get("uuid");
            if (uuid != null && !ev.has("uuid")) ev.addProperty("uuid", uuid);
            store.add("report", ev);
            n++;
        }
        return String.valueOf(n);
    }

    /** Reports of the older screens: kind (keycode, action, stberror, debug) and its values. */
    private Object legacyReport(StubRequest r) {
        JsonObject o = paramsObject(r);
        r.need("kind");
        store.add("legacyReport", o);
        return null;
    }

    /** The push id of a user (a later binding replaces the earlier one). */
    private Object bindPushId(StubRequest r) {
        String user = r.need("userid", "uid");
        String push = r.need("pushid");
        synchronized (store) {
            for (JsonObject b : store.all("push")) {
                if (user.equals(StubData.stringOf(b, "userid"))) {
                    store.find("push", StubData.intOf(b, "id")).addProperty("pushid", push);
                    return null;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("userid", user);
        o.addProperty("pushid", push);
        store.add("push", o);
        return null;
    }

    /**
     * A learned remote posted by the older screens (multipart): irData = the IRDevice JSON text,
     * photos pic0, pic1, ... (kept, served at /files/id). Read back as [code, message, id].
     */
    private Object postIr(StubRequest r) {
        JsonObject device;
        try {
            device = JsonParser.parseString(r.need("irData", "irdata")).getAsJsonObject();
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new ApiError("irData is not a JSON object");
        }
        JsonArray pics = new JsonArray();
        for (StubRequest.Upload u : r.uploads) pics.add(r.base + "/files/" + store.addFile(u));
        device.add("picUrls", pics);
        String uuid = r.get("uuid");
        if (uuid != null) device.addProperty("uuid", uuid);
        int id = StubData.intOf(store.add("postedIr", device), "id");
        JsonArray a = new JsonArray();
        a.add(1);
        a.add("ok");
        a.add(id);
        throw new RawAnswer(StubServer.GSON.toJson(a));
    }

    private Object reportMatch(StubRequest r) {
        JsonObject o = paramsObject(r);
        if (!o.has("result")) {
            o.addProperty("result", r.name.equals("reportmatchfailed") ? 0 : r.name.equals("reportmatchsuccess") ? 1 : 0);
        }
        store.add("match", o);
        return null;
    }

    /** Feedback (a missing remote): the parameters, the photos (multipart files or base64 pics). */
    private Object feedback(StubRequest r) {
        JsonObject o = paramsObject(r);
        JsonArray pics = new JsonArray();
        for (StubRequest.Upload u : r.uploads) {
            int id = store.addFile(u);
            pics.add(r.base + "/files/" + id);
        }
        List<String> imageParams = new ArrayList<>(Arrays.asList("frontimg", "backimg", "plateimg"));
        for (int i = 0; i < 9; i++) imageParams.add("pic" + i);
        for (String name : imageParams) {
            String b64 = r.get(name);
            if (b64 == null) continue;
            try {
                byte[] bytes = java.util.Base64.getMimeDecoder().decode(b64.trim());
                int id = store.addFile(new StubRequest.Upload(name, name + ".jpg", "image/jpeg", bytes));
                pics.add(r.base + "/files/" + id);
                for (String k : new ArrayList<>(o.keySet())) if (k.equalsIgnoreCase(name)) o.remove(k);
            } catch (IllegalArgumentException e) {
                // not base64: kept as text
            }
        }
        o.add("picUrls", pics);
        int did = r.getInt(0, "dtype", "did", "devicetype");
        o.addProperty("did", did);
        for (JsonObject t : data.deviceTypes) if (StubData.intOf(t, "did") == did) o.addProperty("deviceTypeName", StubData.stringOf(t, "name"));
        String bname = r.get("bname", "brandname");
        JsonObject brand = data.brand(r.getInt(0, "bid", "brandid"));
        o.addProperty("brandName", bname != null ? bname : StubData.stringOf(brand, "cname"));
        o.addProperty("status", 0);
        o.addProperty("date", fmt(System.currentTimeMillis()));
        o.addProperty("read", 1);
        o.add("replies", new JsonArray());
        o.add("rids", new JsonArray());
        JsonObject saved = store.add("feedback", o);
        JsonObject res = new JsonObject();
        res.addProperty("id", String.valueOf(StubData.intOf(saved, "id")));
        res.addProperty("pics", pics.size());
        res.add("picUrls", pics);
        return res;
    }

    /** Feedback of the asking user: uid (matched with custuid or uuid), else the client (uuid). */
    private List<JsonObject> feedbackOf(StubRequest r) {
        String uid = r.get("uid", "custuid", "userid");
        String uuid = r.get("uuid", "clientid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.all("feedback")) {
            boolean mine;
            if (uid != null) {
                mine = uid.equals(StubData.stringOf(f, "custuid")) || uid.equals(StubData.stringOf(f, "uuid"));
            } else {
                mine = uuid == null || uuid.equals(StubData.stringOf(f, "uuid"));
            }
            if (mine) out.add(f);
        }
        return out;
    }

    private Object feedbackNotice(StubRequest r) {
        int unread = 0;
        for (JsonObject f : feedbackOf(r)) if (StubData.intOf(f, "read") == 0) unread++;
        JsonObject o = new JsonObject();
        o.addProperty("status", unread > 0 ? 1 : 0);
        o.addProperty("count", unread);
        return o;
    }

    private Object markFeedbackRead(StubRequest r) {
        for (JsonObject f : feedbackOf(r)) {
            JsonObject live = store.find("feedback", StubData.intOf(f, "id"));
            if (live != null) {
                synchronized (store) {
                    live.addProperty("read", 1);
                }
            }
        }
        return null;
    }

    /** FeedbackList of the client, newest first. */
    private Object feedbackList(StubRequest r) {
        List<JsonObject> l = feedbackOf(r);
        Collections.reverse(l);
        JsonArray list = new JsonArray();
        for (JsonObject f : page(l, r)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(StubData.intOf(f, "id")));
            o.addProperty("did", StubData.intOf(f, "did"));
            o.addProperty("deviceTypeName", StubData.stringOf(f, "deviceTypeName"));
            o.addProperty("brandName", StubData.stringOf(f, "brandName"));
            o.add("rids", f.get("rids"));
            o.addProperty("status", StubData.intOf(f, "status"));
            o.addProperty("time", StubData.stringOf(f, "date"));
            o.addProperty("solveDate", StubData.stringOf(f, "solveDate"));
            o.addProperty("content", StubData.stringOf(f, "content"));
            o.add("replies", f.get("replies"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /**
     * Answers a stored feedback (id): optional reply text, remote ids that solve it (rids) and
     * status in the program's codes (0 pending, 10 processed on the solve date, 20 issue remains:
     * retest with the rids, 30 resolved, 31 active; a given status is kept, else 20 when rids are
     * given, else 10). The client then sees an unread notice.
     */
    private Object reply(StubRequest r) {
        int id = r.needInt("id");
        JsonObject live = store.find("feedback", id);
        if (live == null) throw new ApiError("no feedback " + id);
        List<Integer> rids = parseInts(r.get("rids"));
        for (int rid : rids) if (data.remote(rid) == null) throw new ApiError("no remote " + rid);
        int status = r.getInt(rids.isEmpty() ? 10 : 20, "status");
        String text = r.get("reply", "text", "content");
        synchronized (store) {
            if (text != null) live.getAsJsonArray("replies").add(text);
            if (!rids.isEmpty()) live.add("rids", StubData.array(rids));
            live.addProperty("status", status);
            if (status == 10) live.addProperty("solveDate", fmt(System.currentTimeMillis()));
            live.addProperty("read", 0);
        }
        return null;
    }

    private Object upload(StubRequest r) {
        if (r.uploads.isEmpty()) throw new ApiError("no file");
        JsonArray urls = new JsonArray();
        for (StubRequest.Upload u : r.uploads) urls.add(r.base + "/files/" + store.addFile(u));
        return urls;
    }

    /** Uploaded files are served back as sent; picture paths of the data file as small PNGs. */
    private void serveFile(StubRequest r, Result res) {
        if (r.prefix.equals("files")) {
            StubRequest.Upload u = null;
            try {
                u = store.file(Integer.parseInt(r.name));
            } catch (NumberFormatException e) {
                // not an id
            }
            if (u == null) {
                res.httpStatus = 404;
                res.code = -1;
                res.message = "no file " + r.path;
                return;
            }
            res.raw = u.bytes;
            res.rawType = u.contentType == null ? "application/octet-stream" : u.contentType;
            return;
        }
        // Any picture path gets an 8x8 PNG, even one the data file does not name, so unlike the
        // files branch there is no 404 here. The colour comes from the low 24 bits of the path's
        // hash, so the same path always gives the same colour.
        res.raw = Png.solid(8, 8, r.path.hashCode());
        res.rawType = "image/png";
    }

    // =====================================================================================
    // LegacyApi calls of the older request layer (users, comments, votes, favourites, lineups)
    // =====================================================================================

    private void registerLegacy() {
        on(r -> {
            JsonObject u = userOf(r.need("token"));
            JsonObject o = userData(u);
            o.add("ctime", u.get("ctime"));
            return o;
        }, "login");
        on(r -> userData(userOf(r.need("token"))), "getSessionData");
        on(this::changeNickName, "changeNickName");
        on(this::postComment, "postComment", "replyComment");
        on(this::postAgree, "postAgree");
        on(this::comments, "getComments");
        on(this::commentReplies, "getCommentReplies");
        on(this::recentUsers, "getRecentData");
        on(this::showNumber, "getShowNumber", "getCommentCount");
        on(this::createVote, "createVote");
        on(this::submitVote, "submitVote");
        on(this::votes, "getVotes");
        on(r -> voteData(r, r.needInt("id", "voteid")), "getProgramInfo");
        on(r -> {
            JsonObject f = new JsonObject();
            f.addProperty("cid", r.needInt("cid", "channelid", "id"));
            f.addProperty("user", user(r));
            store.add("favChannel", f);
            return null;
        }, "addFavChannel");
        on(this::favChannels, "getFavChannels", "getUserFavChannels");
        on(r -> {
            JsonObject f = new JsonObject();
            f.addProperty("resId", r.need("resid", "id"));
            f.addProperty("typeId", r.getInt(0, "typeid", "type"));
            f.addProperty("user", user(r));
            store.add("favProgram", f);
            return null;
        }, "addFavProgram");
        on(this::favPrograms, "getUserFavPrograms");
        on(r -> {
            String json = r.get("lineup", "json", "data");
            if (json == null) json = r.body;
            JsonObject o;
            try {
                o = JsonParser.parseString(json).getAsJsonObject();
            } catch (Exception e) {
                throw new ApiError("lineup is not a JSON object");
            }
            return String.valueOf(StubData.intOf(store.add("postedLineup", o), "id"));
        }, "postLineup");
        on(this::lineupByAddress, "getLineupByAddress");
        on(this::resource, "getResource");
        on(this::splash, "getSplashInfo");
        on(this::semantics, "fetchSemantics");
        on(this::jsonArray, "requestJsonArray");
        on(this::cloudData, "getCloudData", "getCloudDataAlt", "fetchKeyData");
        on(r -> {
            JsonObject c = new JsonObject();
            c.addProperty("key", r.need("key"));
            c.addProperty("rid", r.needInt("rid"));
            store.add("cloud", c);
            return null;
        }, "putCloudData");
    }

    /** The client: uuid, else userid / query parameter. */
    private static String user(StubRequest r) {
        String u = r.get("uuid", "userid", "user", "query");
        return u == null ? "" : u;
    }

    /**
     * Every token is accepted: an unknown token silently creates a user named "user" plus a number
     * taken from the token's hash, so login and session calls here never refuse a client.
     */
    private JsonObject userOf(String token) {
        for (JsonObject u : store.all("user")) if (token.equals(StubData.stringOf(u, "token"))) return u;
        JsonObject u = new JsonObject();
        u.addProperty("token", token);
        u.addProperty("name", "user" + Math.abs(token.hashCode() % 10000));
        u.addProperty("sex", 0);
        u.addProperty("ctime", System.currentTimeMillis());
        return store.add("user", u);
    }

    private static JsonObject userData(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(StubData.intOf(u, "id")));
        o.addProperty("name", StubData.stringOf(u, "name"));
        o.addProperty("sex", StubData.intOf(u, "sex"));
        o.addProperty("thumbSrc", "/pic/user_" + StubData.intOf(u, "id") + ".jpg");
        return o;
    }

    /** Changes the name (and sex) of the client's user (uuid); answers [1, "ok", id]. */
    private Object changeNickName(StubRequest r) {
        String nick = r.need("nickname", "nick", "name");
        JsonObject u = userOf(user(r));
        JsonObject live = store.find("user", StubData.intOf(u, "id"));
        synchronized (store) {
            live.addProperty("name", nick);
            if (r.get("sex") != null) live.addProperty("sex", r.getInt(0, "sex"));
        }
        return legacyOk(StubData.intOf(u, "id"));
    }

    /** A comment on a programme (postComment) or a reply to a comment (replyComment, resid = comment id). */
    private Object postComment(StubRequest r) {
        String content = r.need("content", "desc");
        JsonObject c = new JsonObject();
        c.addProperty("resId", r.get("resid", "resourceid", "id"));
        c.addProperty("typeId", r.getInt(0, "typeid"));
        JsonObject u = userOf(user(r));
        String nick = r.get("nickname");
        c.addProperty("uid", StubData.intOf(u, "id"));
        c.addProperty("uname", nick == null || nick.isEmpty() ? StubData.stringOf(u, "name") : nick);
        c.addProperty("desc", content);
        long now = System.currentTimeMillis();
        c.addProperty("date", fmt(now));
        c.addProperty("time", now);
        c.addProperty("upnum", 0);
        if (r.name.equals("replycomment")) {
            int target;
            try {
                target = Integer.parseInt(r.need("resid", "cid", "id").trim());
            } catch (NumberFormatException e) {
                throw new ApiError("resid must be a comment id");
            }
            if (store.find("comment", target) == null) throw new ApiError("no comment " + target);
            c.addProperty("replyTo", target);
            return legacyOk(StubData.intOf(store.add("reply", c), "id"));
        }
        return legacyOk(StubData.intOf(store.add("comment", c), "id"));
    }

    /** Agree with a comment (cid): its upnum goes up. */
    private Object postAgree(StubRequest r) {
        int cid = r.needInt("cid", "commentid", "id");
        JsonObject live = store.find("comment", cid);
        if (live == null) throw new ApiError("no comment " + cid);
        synchronized (store) {
            live.addProperty("upnum", StubData.intOf(live, "upnum") + 1);
        }
        JsonObject a = new JsonObject();
        a.addProperty("cid", cid);
        a.addProperty("resId", StubData.stringOf(live, "resId"));
        a.addProperty("user", user(r));
        a.addProperty("uid", StubData.intOf(userOf(user(r)), "id"));
        store.add("agree", a);
        return legacyOk(cid);
    }

    /** CommentListData of a programme, newest first, with the latest replies. */
    private Object comments(StubRequest r) {
        String resId = r.get("resid", "resourceid", "id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : store.all("comment")) {
            if (resId == null || resId.equals(StubData.stringOf(c, "resId"))) all.add(c);
        }
        Collections.reverse(all);
        List<JsonObject> replies = store.all("reply");
        JsonArray list = new JsonArray();
        for (JsonObject c : pageOrOffset(all, r)) {
            JsonObject o = new JsonObject();
            int id = StubData.intOf(c, "id");
            o.addProperty("cid", id);
            o.addProperty("uid", StubData.intOf(c, "uid"));
            o.addProperty("uname", StubData.stringOf(c, "uname"));
            o.addProperty("uthumb", "/pic/user_" + StubData.intOf(c, "uid") + ".jpg");
            o.addProperty("desc", StubData.stringOf(c, "desc"));
            o.addProperty("date", StubData.stringOf(c, "date"));
            o.addProperty("upnum", StubData.intOf(c, "upnum"));
            JsonArray latest = new JsonArray();
            for (JsonObject rp : replies) {
                if (StubData.intOf(rp, "replyTo") == id) latest.add(replyItem(rp));
            }
            o.addProperty("rnum", latest.size());
            // the latest three replies, newest first
            JsonArray newest = new JsonArray();
            for (int i = latest.size() - 1; i >= 0 && newest.size() < 3; i--) newest.add(latest.get(i));
            o.add("latestReplies", newest);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("commentTotal", all.size());
        o.add("list", list);
        return o;
    }

    /** A stored reply as ReplyItemData (date in epoch ms). */
    private static JsonObject replyItem(JsonObject rp) {
        JsonObject x = new JsonObject();
        x.addProperty("tid", StubData.intOf(rp, "id"));
        x.addProperty("uid", StubData.intOf(rp, "uid"));
        x.addProperty("uname", StubData.stringOf(rp, "uname"));
        x.addProperty("uthumb", "/pic/user_" + StubData.intOf(rp, "uid") + ".jpg");
        x.addProperty("desc", StubData.stringOf(rp, "desc"));
        x.addProperty("date", rp.has("time") ? rp.get("time").getAsLong() : 0L);
        return x;
    }

    /** ReplyListData: the replies to a comment (cid), oldest first, from offset, count of them. */
    private Object commentReplies(StubRequest r) {
        int cid = r.needInt("cid", "commentid", "id");
        if (store.find("comment", cid) == null) throw new ApiError("no comment " + cid);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject rp : store.all("reply")) if (StubData.intOf(rp, "replyTo") == cid) all.add(rp);
        JsonArray list = new JsonArray();
        for (JsonObject rp : pageOrOffset(all, r)) list.add(replyItem(rp));
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("list", list);
        return o;
    }

    /** Users (numeric ids) who commented on or agreed with a programme. */
    private Set<Integer> watchers(String resId) {
        Set<Integer> users = new LinkedHashSet<>();
        for (JsonObject c : store.all("comment")) {
            if (resId != null && resId.equals(StubData.stringOf(c, "resId")) && c.has("uid")) users.add(StubData.intOf(c, "uid"));
        }
        for (JsonObject a : store.all("agree")) {
            if (resId != null && resId.equals(StubData.stringOf(a, "resId")) && a.has("uid")) users.add(StubData.intOf(a, "uid"));
        }
        return users;
    }

    private JsonArray userInfos(Set<Integer> users) {
        JsonArray a = new JsonArray();
        for (int u : users) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", u);
            o.addProperty("userThumb", "/pic/user_" + u + ".jpg");
            a.add(o);
        }
        return a;
    }

    private Object recentUsers(StubRequest r) {
        Set<Integer> users = watchers(r.get("resid", "resourceid"));
        JsonObject o = new JsonObject();
        o.addProperty("watchNum", users.size());
        o.add("userInfoList", userInfos(users));
        return o;
    }

    private Object showNumber(StubRequest r) {
        String resId = r.get("resid", "resourceId", "resid");
        int comments = 0;
        for (JsonObject c : store.all("comment")) if (resId != null && resId.equals(StubData.stringOf(c, "resId"))) comments++;
        Set<Integer> users = watchers(resId);
        JsonObject o = new JsonObject();
        o.addProperty("commentNum", comments);
        o.addProperty("watchNum", users.size());
        o.add("rwuList", userInfos(users));
        return o;
    }

    /** A vote: title, typeId, resId, item1..itemN, num (answers allowed), expire, viewVoted. */
    private Object createVote(StubRequest r) {
        JsonObject v = new JsonObject();
        v.addProperty("title", r.need("title"));
        v.addProperty("typeId", r.getInt(0, "typeid"));
        v.addProperty("resId", r.get("resid", "resourceid"));
        v.addProperty("creator", user(r));
        v.addProperty("num", r.getInt(1, "num"));
        v.addProperty("expire", r.get("expire"));
        v.addProperty("ctime", System.currentTimeMillis());
        JsonArray items = new JsonArray();
        int n = r.getInt(9, "itemCount");
        for (int i = 1; i <= n; i++) {
            String it = r.get("item" + i);
            if (it == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", i);
            item.addProperty("op", it);
            item.addProperty("vn", 0);
            items.add(item);
        }
        if (items.size() < 2) throw new ApiError("a vote needs two items");
        v.add("items", items);
        v.add("voters", new JsonArray());
        return legacyOk(StubData.intOf(store.add("vote", v), "id"));
    }

    /** Votes for items (comma list of item ids) of vote id; once per client. */
    private Object submitVote(StubRequest r) {
        int id = r.needInt("id", "voteid");
        List<Integer> picked = parseInts(r.need("items"));
        JsonObject live = store.find("vote", id);
        if (live == null) throw new ApiError("no vote " + id);
        String who = user(r);
        synchronized (store) {
            JsonArray voters = live.getAsJsonArray("voters");
            for (JsonElement e : voters) if (e.getAsString().equals(who)) throw new ApiError("already voted");
            if (picked.isEmpty() || picked.size() > StubData.intOf(live, "num")) throw new ApiError("choose 1 to " + StubData.intOf(live, "num") + " items");
            for (JsonElement e : live.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                if (picked.contains(StubData.intOf(it, "id"))) it.addProperty("vn", StubData.intOf(it, "vn") + 1);
            }
            voters.add(who);
            String content = r.get("content");
            if (content != null) {
                JsonArray cs = live.has("comments") ? live.getAsJsonArray("comments") : new JsonArray();
                cs.add(content);
                live.add("comments", cs);
            }
        }
        return legacyOk(id);
    }

    private static int totalVotes(JsonObject v) {
        int t = 0;
        for (JsonElement e : v.getAsJsonArray("items")) t += StubData.intOf(e.getAsJsonObject(), "vn");
        return t;
    }

    private Object votes(StubRequest r) {
        String resId = r.get("resid", "resourceid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : store.all("vote")) {
            if (resId == null || resId.equals(StubData.stringOf(v, "resId"))) out.add(v);
        }
        if ("hot".equals(r.get("order"))) {
            out.sort((x, y) -> Integer.compare(totalVotes(y), totalVotes(x)));
        } else {
            Collections.reverse(out);
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : page(out, r)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", StubData.intOf(v, "id"));
            o.addProperty("title", StubData.stringOf(v, "title"));
            o.addProperty("creator", StubData.stringOf(userOf(StubData.stringOf(v, "creator")), "name"));
            o.add("ctime", v.get("ctime"));
            o.addProperty("commentNum", count(v, "comments"));
            o.addProperty("totalVoteNum", totalVotes(v));
            o.add("items", v.get("items"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private Object voteData(StubRequest r, int id) {
        JsonObject v = store.find("vote", id);
        if (v == null) throw new ApiError("no vote " + id);
        v = v.deepCopy();
        String who = user(r);
        boolean voted = false;
        for (JsonElement e : v.getAsJsonArray("voters")) if (e.getAsString().equals(who)) voted = true;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", StubData.stringOf(v, "title"));
        o.add("ctime", v.get("ctime"));
        o.addProperty("isVoted", voted);
        o.addProperty("multOption", StubData.intOf(v, "num") > 1);
        o.addProperty("minNum", 1);
        o.addProperty("maxNum", StubData.intOf(v, "num"));
        o.addProperty("totalVoteNum", totalVotes(v));
        o.add("user", userData(userOf(StubData.stringOf(v, "creator"))));
        o.add("items", v.get("items"));
        return o;
    }

    private static int count(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key).size() : 0;
    }

    private static JsonArray legacyOk(int id) {
        JsonArray a = new JsonArray();
        a.add(1);
        a.add("ok");
        a.add(id);
        return a;
    }

    /** FavChannelData of the client (start/count or page/size). */
    private Object favChannels(StubRequest r) {
        String who = user(r);
        List<JsonObject> favs = new ArrayList<>();
        for (JsonObject f : store.all("favChannel")) {
            if (who.isEmpty() || who.equals(StubData.stringOf(f, "user"))) favs.add(f);
        }
        int start = r.getInt(-1, "start");
        if (start >= 0) {
            int count = r.getInt(favs.size(), "count");
            favs = new ArrayList<>(favs.subList(Math.min(start, favs.size()), Math.min(favs.size(), start + count)));
        } else {
            favs = page(favs, r);
        }
        JsonArray a = new JsonArray();
        for (JsonObject f : favs) {
            JsonObject ch = data.channel(StubData.intOf(f, "cid"));
            if (ch == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("cid", StubData.intOf(ch, "cid"));
            o.addProperty("ctry", String.valueOf(StubData.intOf(ch, "ctrid")));
            o.addProperty("ishd", StubData.intOf(ch, "hd"));
            o.addProperty("name", StubData.stringOf(ch, "name"));
            o.addProperty("logo", StubData.stringOf(ch, "logo"));
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    /** FavObjectData of the client. */
    private Object favPrograms(StubRequest r) {
        String who = user(r);
        int typeId = r.getInt(0, "typeid");
        List<JsonObject> favs = new ArrayList<>();
        for (JsonObject f : store.all("favProgram")) {
            if (!who.isEmpty() && !who.equals(StubData.stringOf(f, "user"))) continue;
            if (typeId > 0 && StubData.intOf(f, "typeId") != typeId) continue;
            favs.add(f);
        }
        JsonArray a = new JsonArray();
        for (JsonObject f : page(favs, r)) {
            JsonObject obj = data.object(StubData.stringOf(f, "resId"));
            if (obj == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("typeId", StubData.intOf(obj, "typeId"));
            o.addProperty("resId", StubData.stringOf(obj, "resId"));
            o.addProperty("name", StubData.stringOf(obj, "name"));
            o.addProperty("pic", StubData.stringOf(obj, "pic"));
            o.addProperty("cast", String.join(" ", StubData.strings(obj, "acts")));
            o.addProperty("num", Math.max(1, StubData.intOf(obj, "epiCount")));
            o.addProperty("cnum", airingsOf(StubData.stringOf(obj, "resId"), 0, 7).size());
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    /**
     * LearnData: the first lineup of the area named by the address (province, city, district; the
     * call sends them as brand, model, type).
     */
    private Object lineupByAddress(StubRequest r) {
        StubRequest q = r;
        if (r.get("province") == null) {
            q.params.put("province", r.get("brand"));
            q.params.put("city", r.get("model"));
            q.params.put("district", r.get("type"));
        }
        int area = (Integer) areaId(q);
        JsonObject found = null;
        for (JsonObject l : data.lineups) {
            if (StubData.intOf(l, "areaId") == area) {
                found = l;
                break;
            }
        }
        if (found == null) throw new ApiError("no lineup in area " + area);
        JsonObject o = new JsonObject();
        o.addProperty("lid", StubData.intOf(found, "lid"));
        o.addProperty("areaId", area);
        o.addProperty("spId", StubData.intOf(found, "spId"));
        JsonArray list = new JsonArray();
        for (JsonObject c : StubData.list(found, "list")) list.add(chnnum(StubData.intOf(c, "cid"), StubData.intOf(c, "num")));
        o.add("list", list);
        return o;
    }

    /** A programme (typeId/resourceId) or, for type 32, a channel, as JSON text. */
    private Object resource(StubRequest r) {
        int typeId = r.getInt(0, "typeId");
        String id = r.need("resourceId", "resid");
        if (typeId == 32) {
            JsonObject ch;
            try {
                ch = data.channel(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                ch = null;
            }
            if (ch == null) throw new ApiError("no channel " + id);
            return StubServer.GSON.toJson(ch);
        }
        JsonObject o = data.object(id);
        if (o == null) throw new ApiError("no programme " + id);
        return StubServer.GSON.toJson(o);
    }

    /** The splash sets newer than the versions the client has (dayver, festver), as JSON text. */
    private Object splash(StubRequest r) {
        JsonObject sp = StubData.obj(data.root, "splash");
        JsonObject out = new JsonObject();
        int dayver = r.getInt(0, "dayver");
        int festver = r.getInt(0, "festver");
        JsonObject day = StubData.obj(sp, "daysplash");
        JsonObject fest = StubData.obj(sp, "festivalsplash");
        out.add("daysplash", StubData.intOf(day, "version") > dayver ? absolute(day.deepCopy(), r.base) : null);
        out.add("festivalsplash", StubData.intOf(fest, "version") > festver ? absolute(fest.deepCopy(), r.base) : null);
        return StubServer.GSON.toJson(out);
    }

    /** The reward text, and the upgrade when the client's semantics id (sid) is older. */
    private Object semantics(StubRequest r) {
        JsonObject app = StubData.obj(data.root, "app");
        int sid = r.getInt(0, "sid");
        JsonObject o = new JsonObject();
        o.addProperty("rewardText", StubData.stringOf(app, "rewardText"));
        JsonObject up = StubData.obj(app, "upgrade");
        o.add("upgrade", StubData.intOf(up, "curVersion") > sid ? up.deepCopy() : null);
        return o;
    }

    /**
     * requestJsonArray(name, a, b, c, d): with a version (d) it is the version check and answers
     * the raw [id, name] of the latest version; otherwise a plain [1, "ok", name] acknowledgement.
     */
    private Object jsonArray(StubRequest r) {
        // Any value of d makes this the version check. The answer is always the latestVersion
        // entry of the data file, whatever version the client sent.
        if (r.get("d") != null) {
            JsonObject v = StubData.obj(StubData.obj(data.root, "app"), "latestVersion");
            JsonArray a = new JsonArray();
            a.add(StubData.intOf(v, "id"));
            a.add(StubData.stringOf(v, "name"));
            throw new RawAnswer(StubServer.GSON.toJson(a));
        }
        String name = r.need("name");
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        store.add("arrayCall", o);
        return name;
    }

    /** Answers a body as it is, outside the envelope. */
    static final class RawAnswer extends RuntimeException {
        final String body;

        RawAnswer(String body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    /** IrData saved under a cloud key (putCloudData), or of the remote id the key names. */
    private Object cloudData(StubRequest r) {
        String key = r.need("key");
        int rid = 0;
        for (JsonObject c : store.all("cloud")) if (key.equals(StubData.stringOf(c, "key"))) rid = StubData.intOf(c, "rid");
        if (rid == 0) {
            try {
                rid = Integer.parseInt(key.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("no cloud data " + key);
            }
        }
        List<JsonObject> l = irData(Collections.singletonList(rid), false, 0);
        if (l.isEmpty()) throw new ApiError("no cloud data " + key);
        return l.get(0);
    }

    private static StubRequest withParam(StubRequest r, String k, String v) {
        r.params.put(k, v);
        return r;
    }

    // ---- paging and parsing ----

    /** page (from 1) and size parameters; the whole list when no size is given. */
    private static <T> List<T> page(List<T> all, StubRequest r) {
        int size = r.getInt(0, "size", "pagesize", "count", "pagecount");
        if (size <= 0) return all;
        int page = r.getInt(1, "page", "pageindex", "pageno");
        return slice(all, page, size);
    }

    /** offset (from 0) and count when offset is sent, else page and size. */
    private static <T> List<T> pageOrOffset(List<T> all, StubRequest r) {
        int offset = r.getInt(-1, "offset", "start");
        if (offset < 0) return page(all, r);
        int count = r.getInt(0, "count", "size");
        if (offset >= all.size()) return new ArrayList<>();
        int to = count <= 0 ? all.size() : Math.min(all.size(), offset + count);
        return new ArrayList<>(all.subList(offset, to));
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        if (size <= 0) return all;
        int from = Math.max(0, (Math.max(1, page) - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static List<Integer> parseInts(String s) {
        List<Integer> out = new ArrayList<>();
        if (s == null) return out;
        for (String p : s.replaceAll("[\\[\\]\"]", "").split("[,;| ]+")) {
            p = p.trim();
            if (p.isEmpty()) continue;
            try {
                out.add(Integer.parseInt(p));
            } catch (NumberFormatException e) {
                throw new ApiError("not a number: " + p);
            }
        }
        return out;
    }

    /** A channel list "a|b|c,a|b,..." as its parts; the first part (the channel id) must be a number. */
    static List<String[]> parseChannels(String s) {
        List<String[]> out = new ArrayList<>();
        for (String item : s.split(",")) {
            item = item.trim();
            if (item.isEmpty()) continue;
            String[] parts = item.split("\\|", -1);
            for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
            try {
                Integer.parseInt(parts[0]);
                if (parts.length > 2) Integer.parseInt(parts[2]);
            } catch (NumberFormatException e) {
                if (parts.length > 2 && parts[0].matches("-?\\d+")) {
                    parts = new String[]{parts[0], parts[1]};
                } else {
                    throw new ApiError("bad channel " + item);
                }
            }
            out.add(parts);
        }
        return out;
    }

    static List<String> split(String s) {
        return s == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(s.split(",")));
    }
}
