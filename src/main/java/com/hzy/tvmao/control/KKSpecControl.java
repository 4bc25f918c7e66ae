/*
 * Gives app code one static entry point per remote query, forwarding each to DataControl,
 * LineupControl or ProgramControl and wrapping its IRequestResult callback with
 * CallbackAdapter.adapt. Endpoint URLs are kept as constants: the configured host plus a path. The
 * replaceParams overloads add the source and channel parameters to an outgoing request or
 * parameter map. The class keeps no per-call state: most calls build a fresh control object, and
 * the lineup call goes through the LineupControl singleton.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.param.SearchPlayingParam;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.CompetitionDetailData;
import com.seldeno.app.data.DefaultChannelList;
import com.seldeno.app.data.DramaDetailData;
import com.seldeno.app.data.DramaEpisodeData;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.MovieDetailData;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.ObjectHeadData;
import com.seldeno.app.data.PlayingProgramData;
import com.seldeno.app.data.SearchData;
import com.seldeno.app.data.StillsData;
import com.seldeno.app.data.TvcolumnDetailData;
import com.seldeno.app.data.TvcsectionData;
import com.seldeno.config.SDKConfig;
import com.seldeno.sdk.ir.HttpHelper;
import com.seldeno.sdk.ir.HttpRequest;

import java.util.HashMap;

/**
 * App 版本，特有的请求控制
 */
public class KKSpecControl {

    /**
     * Public and mutable, and read on every replaceParams call, so assigning it changes the
     * channel value sent with later requests.
     */
    public static String CHANNEL_FOR_APP = "seldeno";

    /**
     * Read once when the class is initialised, and every URL constant below is built from it then,
     * so changing the host in SDKConfig afterwards does not change these URLs.
     */
    private static final String URL_WEB_SITE_WITH_SCHEMA = SDKConfig.getKKSpecHOST();

    /**
     * A request handler whose onRequest does nothing, for places that need a handler but have
     * nothing to change.
     */
    public static class NoOpResponseListener implements HttpHelper.RequestHandler {

        public NoOpResponseListener() {
        }

        @Override
        public void onRequest(HttpRequest request) {
        }
    }

    /**
     * Each constant is the host with a fixed path, for example a host value followed by
     * "/m/picurl".
     */
    public static final String URL_API_OBJECT_PICURL = URL_WEB_SITE_WITH_SCHEMA + "/m/picurl";
    public static final String URL_API_GET_OBJECT_HEADDATA = URL_WEB_SITE_WITH_SCHEMA + "/m/objectheaddata";
    public static final String URL_API_GET_MOVIE_DETAIL = URL_WEB_SITE_WITH_SCHEMA + "/m/moviedetail";
    public static final String URL_API_GET_DRAMA_DETAIL = URL_WEB_SITE_WITH_SCHEMA + "/m/dramadetail";
    public static final String URL_API_GET_SPORT_DETAIL = URL_WEB_SITE_WITH_SCHEMA + "/m/compdetail";

    public static final String URL_API_GET_TVCOLUMN_SUMAMARY = URL_WEB_SITE_WITH_SCHEMA + "/m/tvcolumndetail";
    public static final String URL_API_GET_TVCOLUMN_PERIODS = URL_WEB_SITE_WITH_SCHEMA + "/m/tvcsectiondata";
    public static final String URL_API_DRAMA_EPI = URL_WEB_SITE_WITH_SCHEMA + "/m/dramaepidata";
    public static final String URL_API_SEARCH_CHANNEL = URL_WEB_SITE_WITH_SCHEMA + "/m/searchchannel";

    public static final String URL_API_GETIRDATABYID_TEST = URL_WEB_SITE_WITH_SCHEMA + "/m/testrc1";

    public static final String URL_API_SEARCH_ALL = URL_WEB_SITE_WITH_SCHEMA + "/m/search";// 搜索接口

    public static final String URL_API_PLAYINGPROGRAM = URL_WEB_SITE_WITH_SCHEMA + "/m/playingprogram";

    public static final String GET_LINEUP_DEFAULT = URL_WEB_SITE_WITH_SCHEMA + "/m/defaultchannels";

    public static final String URL_API_GET_OBJECT_COUNTER = URL_WEB_SITE_WITH_SCHEMA + "/m/objcounter";

    public static final String URL_API_GET_STILLS_LIST = URL_WEB_SITE_WITH_SCHEMA + "/m/stillslist";

    public static void getDetailHeadData(final String objId,
                                         final short objType, int lang, IRequestResult<ObjectHeadData> cb) {

        // Each call creates its own DataControl, so concurrent requests share no control object
        // here.
        new DataControl().requestObjectHeadData(objId, objType, lang, CallbackAdapter.adapt(cb));

    }

    public static void getAllDefaultLineUps(int area, int lang,
                                            IRequestResult<DefaultChannelList> cb) {
        // Unlike the other calls, this goes through the shared LineupControl instance instead of a
        // new control object.
        LineupControl.getInstance().requestDefaultLineUps(area, lang, CallbackAdapter.adapt(cb));
    }

    public static void getSportsBaseData(final String cid,
                                         IRequestResult<CompetitionDetailData> cb) {
        new DataControl().requestSportsDetail(cid, CallbackAdapter.adapt(cb));
    }

    public static void getMovieBaseData(final String movieId,
                                        IRequestResult<MovieDetailData> cb) {
        new DataControl().requestMovieDetail(movieId, CallbackAdapter.adapt(cb));
    }

    public static void getTVShowBaseData(final String tvcId,
                                         IRequestResult<TvcolumnDetailData> cb) {
        new DataControl().requestTvColumnDetail(tvcId, CallbackAdapter.adapt(cb));

    }

    public static void getTVShowSectionData(final String tvcId,
                                            IRequestResult<TvcsectionData> cb) {
        new DataControl().requestTvColumnSections(tvcId, CallbackAdapter.adapt(cb));

    }

    /**
     * Changes the given request in place and returns it: it takes the scheme of the configured host
     * (https when the host set through SDKConfig.setHost is https) and adds the source and channel
     * parameters.
     */
    public static HttpRequest replaceParams(
            HttpRequest request) {
        request.setProtocol(KookongSDK.isUseHttps() ? HttpRequest.Protocol.https : HttpRequest.Protocol.http);
        request.addParam("s", "android-seldeno");
        request.addParam("channel", CHANNEL_FOR_APP);
        return request;
    }

    /**
     * Map form of the request overload above: the same two parameters are put into the given map,
     * which is changed in place and returned.
     */
    public static HashMap<String, String> replaceParams(
            HashMap<String, String> params) {
        // HashMap.put replaces any existing "s" or "channel" entry, so the values set here always
        // win. A null map throws NullPointerException.
        params.put("s", "android-seldeno");
        params.put("channel", CHANNEL_FOR_APP);
        return params;
    }

    public static void getDramaEpiData(String dramaId, int page,
                                       IRequestResult<DramaEpisodeData> cb) {
        // The page number is passed through as given; no range check is made here.
        new DataControl().requestDramaEpisodes(dramaId, page, CallbackAdapter.adapt(cb));
    }

    public static void getDramaBaseData(String dramaId,
                                        IRequestResult<DramaDetailData> cb) {
        new DataControl().requestDramaDetail(dramaId, CallbackAdapter.adapt(cb));
    }

    public static void getSearchChannelDataFromNet(String cityId,
                                                   IRequestResult<ChannelData> cb) {
        new DataControl().requestSearchChannel(cityId, CallbackAdapter.adapt(cb));
    }

    public static void searchAllProgram(String word, boolean getAll,
                                        IRequestResult<SearchData> cb) {
        // The getAll flag is passed to DataControl.searchAll as given.
        new DataControl().searchAll(word, getAll, CallbackAdapter.adapt(cb));
    }

    public static void getChannelPlayingProgram(final SearchPlayingParam param,
                                                final String lang, final IRequestResult<PlayingProgramData> cb) {
        // The channel list is sent as the serialised string from SearchPlayingParam.toString, for
        // example "5|1,7|0|x", which is empty when no channel was added.
        new ProgramControl().requestPlayingProgram(param.toString(), lang, CallbackAdapter.adapt(cb));

    }

    public static void getObjectPicUrl(final String objectId,
                                       final String picId, final String lang, final IRequestResult<String> cb) {
        new DataControl().requestObjectPicUrl(objectId, picId, lang, CallbackAdapter.adapt(cb));
    }

    public static void getIrDataById_test(final String ids,
                                          final IRequestResult<IrData> cb) {
        new ProgramControl().requestIrDataById(ids, CallbackAdapter.adapt(cb));
    }

    public static void getCountData(final short objType, final String objId,
                                    final IRequestResult<ObjectCounter> cb) {
        // The argument order differs from this method's signature: objId goes first and objType
        // second.
        new DataControl().requestObjectCounter(objId, objType, CallbackAdapter.adapt(cb));
    }

    public static void getStillsData(final short objType, final String objId,
                                    final IRequestResult<StillsData> cb) {
        // As with getCountData, objId and objType swap order when passed on.
        new DataControl().requestStills(objId, objType, CallbackAdapter.adapt(cb));
    }

}
