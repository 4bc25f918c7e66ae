/*
 * Each request method pairs a KKSpecControl URL and a response class with name/value arguments.
 * get turns the arguments into a parameter map through params, wraps it in HttpParams with the
 * ValueType of that class, and hands it to the inherited exec with a CallerInfo for the logs.
 * Subclasses such as LineupControl and ProgramControl add their own requests through get.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.caller.CallerInfo;
import com.hzy.tvmao.model.legacy.api.ValueType;
import com.hzy.tvmao.utils.callback.UICallback;
import com.hzy.tvmao.utils.http.HttpParams;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.CompetitionDetailData;
import com.seldeno.app.data.DramaDetailData;
import com.seldeno.app.data.DramaEpisodeData;
import com.seldeno.app.data.MovieDetailData;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.ObjectHeadData;
import com.seldeno.app.data.SearchData;
import com.seldeno.app.data.StillsData;
import com.seldeno.app.data.TvcolumnDetailData;
import com.seldeno.app.data.TvcsectionData;

import java.util.HashMap;
import java.util.Map;

/**
 * Programme data of the TV wall screens, from the /m/ calls of KKSpecControl.
 */
public class DataControl extends KKBaseControl {

    /**
     * kv is read as alternating keys and values, both turned to text by String.valueOf, so shorts
     * and ints go as decimal strings. A pair with a null value is dropped, so an absent argument
     * leaves out its key instead of sending "null". A trailing key without a value is ignored:
     * ("id","42","page",3,"x") gives {id=42, page=3}.
     */
    static Map<String, Object> params(Object... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                map.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
            }
        }
        // The replaceParams result is copied into a new String-to-Object map for HttpParams.
        return new HashMap<String, Object>(KKSpecControl.replaceParams(map));
    }

    <T> void get(String url, Class<T> type, UICallback<T> cb, Object... kv) {
        // getClass() is the runtime class, so a request made through LineupControl is logged as
        // LineupControl.
        exec(new HttpParams<T>(url, params(kv), ValueType.from(type)), cb, CallerInfo.from(getClass()));
    }

    /**
     * objType and lang go out as decimal text under the type and lang keys.
     */
    public void requestObjectHeadData(String objId, short objType, int lang, UICallback<ObjectHeadData> cb) {
        get(KKSpecControl.URL_API_GET_OBJECT_HEADDATA, ObjectHeadData.class, cb, "id", objId, "type", objType, "lang", lang);
    }

    public void requestSportsDetail(String id, UICallback<CompetitionDetailData> cb) {
        get(KKSpecControl.URL_API_GET_SPORT_DETAIL, CompetitionDetailData.class, cb, "id", id);
    }

    public void requestMovieDetail(String id, UICallback<MovieDetailData> cb) {
        get(KKSpecControl.URL_API_GET_MOVIE_DETAIL, MovieDetailData.class, cb, "id", id);
    }

    public void requestTvColumnDetail(String id, UICallback<TvcolumnDetailData> cb) {
        get(KKSpecControl.URL_API_GET_TVCOLUMN_SUMAMARY, TvcolumnDetailData.class, cb, "id", id);
    }

    public void requestTvColumnSections(String id, UICallback<TvcsectionData> cb) {
        get(KKSpecControl.URL_API_GET_TVCOLUMN_PERIODS, TvcsectionData.class, cb, "id", id);
    }

    public void requestDramaEpisodes(String id, int page, UICallback<DramaEpisodeData> cb) {
        get(KKSpecControl.URL_API_DRAMA_EPI, DramaEpisodeData.class, cb, "id", id, "page", page);
    }

    public void requestDramaDetail(String id, UICallback<DramaDetailData> cb) {
        get(KKSpecControl.URL_API_GET_DRAMA_DETAIL, DramaDetailData.class, cb, "id", id);
    }

    /**
     * Sends the same request as searchChannels.
     */
    public void requestSearchChannel(String keyword, UICallback<ChannelData> cb) {
        get(KKSpecControl.URL_API_SEARCH_CHANNEL, ChannelData.class, cb, "keyword", keyword);
    }

    /**
     * Channels whose name contains keyword (the channel editor's name search).
     */
    public void searchChannels(String keyword, UICallback<ChannelData> cb) {
        get(KKSpecControl.URL_API_SEARCH_CHANNEL, ChannelData.class, cb, "keyword", keyword);
    }

    /**
     * getAll is sent as all=1 when true and all=0 when false.
     */
    public void searchAll(String word, boolean getAll, UICallback<SearchData> cb) {
        get(KKSpecControl.URL_API_SEARCH_ALL, SearchData.class, cb, "word", word, "all", getAll ? 1 : 0);
    }

    public void requestObjectPicUrl(String objId, String picId, String lang, UICallback<String> cb) {
        get(KKSpecControl.URL_API_OBJECT_PICURL, String.class, cb, "id", objId, "picid", picId, "lang", lang);
    }

    public void requestObjectCounter(String objId, short objType, UICallback<ObjectCounter> cb) {
        get(KKSpecControl.URL_API_GET_OBJECT_COUNTER, ObjectCounter.class, cb, "id", objId, "type", objType);
    }

    public void requestStills(String objId, short objType, UICallback<StillsData> cb) {
        get(KKSpecControl.URL_API_GET_STILLS_LIST, StillsData.class, cb, "id", objId, "type", objType);
    }
}
