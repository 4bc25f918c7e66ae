/*
 * Wraps each server endpoint in a static method that builds its parameters with params and hands
 * them to call, which parses the reply into a typed ApiResponse, or to callArray, which returns
 * the raw [code, message, data] array. params appends the client id as uuid to every request, and
 * the country code when one is configured. Methods that merge a caller's map apply it after
 * params, letting the caller's keys replace those defaults. Several methods share one endpoint and
 * differ only in the fixed parameters or result type they use.
 */
package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.utils.json.TypeReference;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.ChannelEpg;
import com.seldeno.app.data.CommentListData;
import com.seldeno.app.data.CompetitionDetailData;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.DefaultChannelList;
import com.seldeno.app.data.DramaDetailData;
import com.seldeno.app.data.DramaEpisodeData;
import com.seldeno.app.data.FavChannelData;
import com.seldeno.app.data.FavObjectData;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.LearnData;
import com.seldeno.app.data.LineupList;
import com.seldeno.app.data.MovieDetailData;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.ObjectVoteData;
import com.seldeno.app.data.ObjectVoteList;
import com.seldeno.app.data.PlayingProgramData;
import com.seldeno.app.data.PlayingTimeData;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RcTestRemoteKeyListV3;
import com.seldeno.app.data.RecentWatchUserData;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.ReplyListData;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;
import com.seldeno.app.data.StillsData;
import com.seldeno.app.data.TVShowNumberData;
import com.seldeno.app.data.TvcolumnDetailData;
import com.seldeno.app.data.TvcsectionData;
import com.seldeno.app.data.UserData;
import com.seldeno.app.data.UserLoginData;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.sdk.ir.ApiHostPrefixes;
import com.seldeno.sdk.ir.HttpHelper;
import com.seldeno.sdk.ir.HttpResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server calls of the older request layer. Each one posts its parameters to
 * ApiHostPrefixes.API + its name and reads the envelope; a call that cannot reach the server or
 * read its reply returns code 0 (ApiResponse) or null (JSONArray), it never throws.
 */
public class LegacyApi {

    /**
     * Arguments are read as key, value pairs; keys become strings through String.valueOf and a
     * trailing key without a value is dropped, e.g. params("dtype", 5, "x") gives dtype=5 followed
     * by uuid and possibly country.
     */
    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Checking i + 1 < kv.length keeps an odd count from reading past the end.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        // uuid and country are put after the caller's pairs, so they replace any pair with the
        // same name.
        map.put("uuid", KookongSDK.getClientId());
        if (KookongSDK.getConfig().getCountryCode() != null) {
            map.put("country", KookongSDK.getConfig().getCountryCode());
        }
        return map;
    }

    /**
     * Posts to API + name and reads the data into type.
     */
    public static <T> ApiResponse<T> call(String name, Type type, Map<String, ?> params) {
        try {
            // The posted reply is parsed into the requested type through a TypeReference built
            // from type; code, message and data are copied, and the cookie is carried over so a
            // login reply can pass its session on.
            HttpResult<T> r = HttpHelper.parse(HttpHelper.post(ApiHostPrefixes.API + name, params),
                    ValueType.<T>from(new TypeReference<T>(type)));
            ApiResponse<T> response = new ApiResponse<T>(r.code, r.message, r.data);
            response.cookie = r.cookie;
            return response;
        } catch (Exception e) {
            // Any failure, from the connection to the parsing, becomes code 0 with the exception's
            // message appended, which isError reports as an error and isSuccess does not.
            return ApiResponse.error(0, "network error: " + e.getMessage());
        }
    }

    /**
     * The reply as [code, message, data], the form the callers of these calls read.
     */
    public static JSONArray callArray(String name, Map<String, ?> params) {
        try {
            String text = HttpHelper.post(ApiHostPrefixes.API + name, params);
            text = text.trim();
            // A reply that is already an array is returned as parsed, without checking its length
            // or element types.
            if (text.startsWith("[")) {
                return new JSONArray(text);
            }
            // Anything else must be a JSON object; its code defaults to 0 and its message to the
            // empty string. Text that is neither makes the constructor throw, which ends in the
            // null return.
            JSONObject obj = new JSONObject(text);
            JSONArray arr = new JSONArray();
            arr.put(obj.optInt("code", 0));
            arr.put(obj.optString("message", ""));
            arr.put(obj.opt("data"));
            return arr;
        } catch (Exception e) {
            // Callers must check for null, which stands for any failure to post or parse.
            return null;
        }
    }

    // ---- remote codes ----

    public static ApiResponse<CountryList> getCountries() {
        // params() with no pairs still carries uuid and, when set, country.
        return call("getCountries", CountryList.class, params());
    }

    public static ApiResponse<BrandList> getBrands(int dtype) {
        return call("getBrands", BrandList.class, params("dtype", dtype));
    }

    /**
     * Operators (service providers) of an area.
     */
    public static ApiResponse<SpList> getDataById(String areaId) {
        // Posts to the getSpList endpoint under the key areaid; the area id is passed as a string.
        return call("getSpList", SpList.class, params("areaid", areaId));
    }

    public static ApiResponse<RemoteList> getRemotes(int dtype, int spId, int brandId, int areaId) {
        // Parameter names are shortened on the wire: spId goes as spid and brandId as bid.
        return call("getRemotes", RemoteList.class, params("dtype", dtype, "spid", spId, "bid", brandId, "areaid", areaId));
    }

    public static ApiResponse<RemoteList> getAllRemotes() {
        return call("getAllRemotes", RemoteList.class, params());
    }

    public static ApiResponse<IrDataList> getIrData(String rids) {
        // Same endpoint as getAcIrDataList; this one adds keygroup=1 while the other adds dtype=5
        // instead.
        return call("getIrData", IrDataList.class, params("rids", rids, "keygroup", 1));
    }

    public static ApiResponse<IrDataList> getAcIrDataList(String rids) {
        return call("getIrData", IrDataList.class, params("rids", rids, "dtype", 5));
    }

    public static ApiResponse<Integer> getRemoteId(String brandId, String model, String dtype) {
        return call("getRemoteId", Integer.class, params("bid", brandId, "model", model, "dtype", dtype));
    }

    public static ApiResponse<RcTestRemoteKeyList> getTestKeys(String dtype, String statType, String extra,
            String rids, String testedFids, String allRids, int areaId, int spId) {
        // All eight values are put in the map unchanged, nulls included.
        return call("getTestKeys", RcTestRemoteKeyList.class, params("dtype", dtype, "stattype", statType,
                "extra", extra, "rids", rids, "fids", testedFids, "allrids", allRids, "areaid", areaId, "spid", spId));
    }

    /**
     * The next group of keys to test for a single-key match (the getTestKeys call, read in its
     * public-field form): one untested function of the candidate remotes (rids), one entry per
     * distinct pulse with the remotes having it; an empty list when no untested function is left.
     */
    public static ApiResponse<RcTestRemoteKeyListV3> getMatchKeys(int dtype, String rids, String testedFids, boolean powerOff) {
        // Posts to the same endpoint as getTestKeys but parses the reply as RcTestRemoteKeyListV3,
        // sends the candidate rids again as allrids, and encodes powerOff as 1 or 0.
        return call("getTestKeys", RcTestRemoteKeyListV3.class, params("dtype", dtype, "rids", rids, "fids", testedFids,
                "allrids", rids, "poweroff", powerOff ? 1 : 0));
    }

    /**
     * The area id of a place (province, city, district; district may be empty).
     */
    public static ApiResponse<Integer> getAreaId(String province, String city, String district) {
        // A null district is sent as the empty string, so the key is always present.
        return call("getAreaId", Integer.class, params("province", province, "city", city, "district", district == null ? "" : district));
    }

    public static ApiResponse<StbList> getStbs(int spId) {
        return call("getStbs", StbList.class, params("spid", spId));
    }

    public static ApiResponse<StbList> searchStb(String keyword, int areaId) {
        return call("searchStb", StbList.class, params("keyword", keyword, "areaid", areaId));
    }

    public static ApiResponse<IrData> fetchKeyData(String key) {
        // This call and the next two differ only in endpoint; each posts the key under key and
        // reads IrData.
        return call("fetchKeyData", IrData.class, params("key", key));
    }

    public static ApiResponse<IrData> getCloudData(String key) {
        return call("getCloudData", IrData.class, params("key", key));
    }

    public static ApiResponse<IrData> getCloudDataAlt(String key) {
        return call("getCloudDataAlt", IrData.class, params("key", key));
    }

    public static JSONArray fetchSemantics(int semanticsId) {
        // The semantics id is sent as sid and the reply left in array form.
        return callArray("fetchSemantics", params("sid", semanticsId));
    }

    // ---- lineups ----

    public static ApiResponse<LineupList> getLineups(int areaId, int spId) {
        return call("getLineups", LineupList.class, params("areaid", areaId, "spid", spId));
    }

    public static ApiResponse<LineupList> getLineups(int areaId, int spId, int rid) {
        // Same endpoint as the two-argument form, with the remote id added as rid.
        return call("getLineups", LineupList.class, params("areaid", areaId, "spid", spId, "rid", rid));
    }

    public static ApiResponse<LineupList> getLineupList(int dtype, int brandId, int countryId) {
        // countryId goes out as ctryid, the key getDefaultChannels uses too.
        return call("getLineupList", LineupList.class, params("dtype", dtype, "bid", brandId, "ctryid", countryId));
    }

    public static ApiResponse<LineupData> getLineupData(int lid) {
        // lid is the lineup id that getTvWallByLineup also sends, there as a string.
        return call("getLineupData", LineupData.class, params("lid", lid));
    }

    public static ApiResponse<LearnData> getLineupByAddress(String brand, String model, String type) {
        return call("getLineupByAddress", LearnData.class, params("brand", brand, "model", model, "type", type));
    }

    public static ApiResponse<DefaultChannelList> getDefaultChannels(int countryId, int regionId) {
        return call("getDefaultChannels", DefaultChannelList.class, params("ctryid", countryId, "regionid", regionId));
    }

    public static ApiResponse<String> postLineup(String json) {
        // The lineup JSON text is sent as one form value, and the reply data is read as a string.
        return call("postLineup", String.class, params("lineup", json));
    }

    // ---- programmes ----

    public static ApiResponse<ProgramData> getTvWallByChannels(String channels, String source) {
        return call("getTvWallByChannels", ProgramData.class, params("channels", channels, "source", source));
    }

    public static ApiResponse<ProgramData> getTvWallByLineup(String lid, String source) {
        return call("getTvWallByLineup", ProgramData.class, params("lid", lid, "source", source));
    }

    public static ApiResponse<ProgramData> getProgram(String resId) {
        return call("getProgram", ProgramData.class, params("resid", resId));
    }

    public static ApiResponse<PlayingProgramData> getPlayingPrograms(String channels, String lang) {
        return call("getPlayingPrograms", PlayingProgramData.class, params("channels", channels, "lang", lang));
    }

    public static ApiResponse<PlayingTimeData> getPlayingTime(short typeId, String resId, int offset, int days) {
        // typeId is boxed as a Short and goes out as typeid like the other programme calls.
        return call("getPlayingTime", PlayingTimeData.class, params("typeid", typeId, "resid", resId, "offset", offset, "days", days));
    }

    public static ApiResponse<ChannelEpg> getChannelEpg(int channelId, String countryCode, int page, int isHd) throws InterruptedException {
        // The country code, though a string here, is sent under ctryid like the numeric country
        // ids elsewhere.
        return call("getChannelEpg", ChannelEpg.class, params("cid", channelId, "ctryid", countryCode, "page", page, "ishd", isHd));
    }

    public static ApiResponse<ChannelData> getChannelDetail(String resId) {
        return call("getChannelDetail", ChannelData.class, params("resid", resId));
    }

    public static ApiResponse<MovieDetailData> getMovieDetail(String resId) {
        return call("getMovieDetail", MovieDetailData.class, params("resid", resId));
    }

    public static ApiResponse<DramaDetailData> getDramaDetail(String resId) {
        return call("getDramaDetail", DramaDetailData.class, params("resid", resId));
    }

    public static ApiResponse<DramaEpisodeData> getDramaEpisode(String dramaId, int episode) {
        // The drama id goes out under resid, the same key the detail calls use, with the episode
        // number as epi.
        return call("getDramaEpisode", DramaEpisodeData.class, params("resid", dramaId, "epi", episode));
    }

    public static ApiResponse<CompetitionDetailData> getCompetitionDetail(String resId) {
        return call("getCompetitionDetail", CompetitionDetailData.class, params("resid", resId));
    }

    public static ApiResponse<TvcolumnDetailData> getTvcolumnDetail(String resId) {
        return call("getTvcolumnDetail", TvcolumnDetailData.class, params("resid", resId));
    }

    public static ApiResponse<TvcsectionData> getTvcolumnSection(String resId) {
        return call("getTvcolumnSection", TvcsectionData.class, params("resid", resId));
    }

    /**
     * Stills of a programme; count 0 asks for all of them.
     */
    public static ApiResponse<StillsData> getStills(String resId, short typeId, int count) {
        return call("getStills", StillsData.class, params("resid", resId, "typeid", typeId, "count", count));
    }

    public static ApiResponse<ObjectCounter> getObjectCounter(String resId, short typeId) {
        return call("getObjectCounter", ObjectCounter.class, params("resid", resId, "typeid", typeId));
    }

    public static JSONArray getThumbnail(String typeId, String resId, String size) {
        // Returned as the raw array form rather than a typed response.
        return callArray("getThumbnail", params("typeid", typeId, "resid", resId, "size", size));
    }

    public static ApiResponse<TVShowNumberData> getShowNumber(Map<String, ?> map) throws InterruptedException {
        // Defaults go in first and the caller's map is merged over them, so a caller key named
        // uuid or country replaces the default.
        Map<String, Object> p = params();
        p.putAll(map);
        return call("getShowNumber", TVShowNumberData.class, p);
    }

    public static ApiResponse<String> getResource(Map<String, String> map, boolean forceRefresh) {
        // The force flag is set before the caller's map is merged, so a "force" entry in map would
        // replace it; true is sent as 1.
        Map<String, Object> p = params("force", forceRefresh ? 1 : 0);
        p.putAll(map);
        return call("getResource", String.class, p);
    }

    public static ApiResponse<JSONObject> getSplashInfo(int dayVersion, int festivalVersion) {
        // The data is first read as a string and then parsed here into a JSONObject.
        ApiResponse<String> r = call("getSplashInfo", String.class, params("dayver", dayVersion, "festver", festivalVersion));
        try {
            // The server's code and message are kept; null data stays null rather than failing.
            return new ApiResponse<JSONObject>(r.code, r.message, r.data == null ? null : new JSONObject(r.data));
        } catch (JSONException e) {
            // Unparsable data turns the whole result into code 0 with the parser's message,
            // dropping the server's code.
            return ApiResponse.error(0, e.getMessage());
        }
    }

    // ---- votes, comments, users ----

    public static ApiResponse<ObjectVoteList> getVotes(short typeId, String resId, String order, int page, int pageSize) {
        // pageSize is sent as size.
        return call("getVotes", ObjectVoteList.class, params("typeid", typeId, "resid", resId, "order", order, "page", page, "size", pageSize));
    }

    public static ApiResponse<ObjectVoteData> getProgramInfo(int voteId) {
        return call("getProgramInfo", ObjectVoteData.class, params("id", voteId));
    }

    public static JSONArray createVote(Map<String, ?> map) {
        Map<String, Object> p = params();
        p.putAll(map);
        // Like getShowNumber, the caller's map is merged over the defaults.
        return callArray("createVote", p);
    }

    public static JSONArray submitVote(int voteId, String items, String content) {
        return callArray("submitVote", params("id", voteId, "items", items, "content", content));
    }

    public static ApiResponse<RecentWatchUserData> getRecentData(short typeId, String resId) {
        return call("getRecentData", RecentWatchUserData.class, params("typeid", typeId, "resid", resId));
    }

    public static ApiResponse<CommentListData> getComments(short typeId, String resId, int offset, int count) {
        return call("getComments", CommentListData.class, params("typeid", typeId, "resid", resId, "offset", offset, "count", count));
    }

    public static ApiResponse<ReplyListData> getCommentReplies(short typeId, String commentId, int offset, int count) {
        // The comment id goes under cid, the key postAgree uses too.
        return call("getCommentReplies", ReplyListData.class, params("typeid", typeId, "cid", commentId, "offset", offset, "count", count));
    }

    /**
     * Number of comments and watchers of a programme.
     */
    public static ApiResponse<TVShowNumberData> getCommentCount(short typeId, String resId) {
        // Reads the same result type as getShowNumber.
        return call("getCommentCount", TVShowNumberData.class, params("typeid", typeId, "resid", resId));
    }

    /**
     * Usage reports of the older screens: kind (keycode, action, stberror, debug) and its values.
     */
    public static JSONArray report(String kind, Object... kv) {
        // kv is handed to params as one array, so its values are read as key, value pairs the same
        // way.
        Map<String, Object> p = params(kv);
        // kind is put last, so it replaces any kind pair given in kv.
        p.put("kind", kind);
        return callArray("report", p);
    }

    public static JSONArray postAgree(short typeId, String commentId) {
        return callArray("postAgree", params("typeid", typeId, "cid", commentId));
    }

    public static JSONArray postComment(short typeId, String content, String resId, String nickname, String extra) {
        return callArray("postComment", params("typeid", typeId, "content", content, "resid", resId, "nickname", nickname, "extra", extra));
    }

    public static JSONArray replyComment(short typeId, String content, String resId, String nickname, String extra) {
        return callArray("replyComment", params("typeid", typeId, "content", content, "resid", resId, "nickname", nickname, "extra", extra));
    }

    public static JSONArray changeNickName(String nickname, String sex, String thumb, String birthday, String city) {
        return callArray("changeNickName", params("nickname", nickname, "sex", sex, "thumb", thumb, "birthday", birthday, "city", city));
    }

    public static JSONArray bindPushId(String userId, String pushId) {
        return callArray("bindPushId", params("userid", userId, "pushid", pushId));
    }

    public static ApiResponse<UserLoginData> login(String token) {
        // The token is the only call-specific parameter; the returned response carries the cookie
        // field that call copies from the reply.
        return call("login", UserLoginData.class, params("token", token));
    }

    public static ApiResponse<UserData> getSessionData(String token) {
        // Same token parameter as login, but the reply is read as UserData.
        return call("getSessionData", UserData.class, params("token", token));
    }

    public static ApiResponse<FavChannelData> getFavChannels(String userId, int tvWallId, int start, int count) {
        // tvWallId goes out as wallid, with start and count as given.
        return call("getFavChannels", FavChannelData.class, params("userid", userId, "wallid", tvWallId, "start", start, "count", count));
    }

    public static ApiResponse<FavChannelData> getUserFavChannels(String query, String typeId, int page, int pageSize) {
        // Same parameter layout as getUserFavPrograms; only the endpoint and result type differ.
        return call("getUserFavChannels", FavChannelData.class, params("query", query, "typeid", typeId, "page", page, "size", pageSize));
    }

    public static ApiResponse<FavObjectData> getUserFavPrograms(String query, String typeId, int page, int pageSize) {
        return call("getUserFavPrograms", FavObjectData.class, params("query", query, "typeid", typeId, "page", page, "size", pageSize));
    }

    public static JSONArray requestJsonArray(String name, String a, String b, String c, String d) {
        // The four strings go out under the literal keys a, b, c and d next to name; the endpoint
        // itself is fixed.
        return callArray("requestJsonArray", params("name", name, "a", a, "b", b, "c", c, "d", d));
    }
}
