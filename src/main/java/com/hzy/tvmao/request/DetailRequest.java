package com.hzy.tvmao.request;

import com.hzy.tvmao.control.DataControl;
import com.hzy.tvmao.control.KKSpecControl;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.utils.callback.UICallback;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.ObjectHeadData;

import java.util.List;

/**
 * Loads what the programme detail screens show: the detail of a movie, drama, episode, sports
 * match or TV column, its air times, stills and counters, channel details and the programmes now
 * playing on a list of channels. Each result comes back to the callback with the key below; the
 * screens of several versions ask under their own method names, listed with each request.
 */
public class DetailRequest extends BaseTask {

    public static final String MOVIE_DETAIL = "movieDetail";
    public static final String TASK_DETAIL = "sportDetail";
    public static final String TASK_DRAMA_DETAIL = "dramaDetail";
    public static final String DRAMA_EPISODE = "dramaEpisode";
    public static final String COLUMN_DETAIL = "columnDetail";
    public static final String SECTION_DETAIL = "sectionDetail";
    public static final String CHANNEL_DETAIL = "channelDetail";
    public static final String PLAY_TIME = "playTime";
    public static final String TASK_PLAY_TIME = PLAY_TIME;
    public static final String STILLS = "stills";
    public static final String TASK_STILLS = STILLS;
    public static final String STILLS_COUNT = "objCounter";
    public static final String TASK_COUNTER = STILLS_COUNT;
    public static final String PLAYING_PROGRAMS = "playingPrograms";
    public static final String objectHeadApi = "objectHead";
    public static final String thumbnailKey = "thumbnail";

    /** Days of air times asked for when the caller gives no number. */
    public static final int DEFAULT_DAYS = 7;

    // ---- details ----

    public void loadDetail(String resId, ResultCallback cb) {
        new MovieDetailTask(this, cb, MOVIE_DETAIL, resId).execute();
    }

    public void requestDetail(String resId, ResultCallback cb) {
        new CompetitionDetailTask(this, cb, TASK_DETAIL, resId).execute();
    }

    /**
     * The head of a programme's detail page (ObjectHeadData), under objectHeadApi; flag is the
     * third value of the objectheaddata call (the header sends 0 with a schedule, 1 without).
     */
    public void requestDetail(String resId, short typeId, int flag, final ResultCallback cb) {
        KKSpecControl.getDetailHeadData(resId, typeId, flag, new IRequestResult<ObjectHeadData>() {
            @Override
            public void onSuccess(String msg, ObjectHeadData data) {
                ModelBean<ObjectHeadData> bean = new ModelBean<>(1, msg, data);
                bean.setTaskKey(objectHeadApi);
                cb.onResult(bean);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                ModelBean<ObjectHeadData> bean = new ModelBean<>(errorCode == null ? 0 : errorCode, msg, null);
                bean.setTaskKey(objectHeadApi);
                cb.onResult(bean);
            }
        });
    }

    public void requestDramaDetail(String resId, ResultCallback cb) {
        new DramaDetailTask(this, cb, TASK_DRAMA_DETAIL, resId).execute();
    }

    public void requestDramaEpisode(String dramaId, int episode, ResultCallback cb) {
        new DramaEpisodeTask(this, cb, DRAMA_EPISODE, dramaId, episode).execute();
    }

    public void requestColumnDetail(String resId, ResultCallback cb) {
        new TvcolumnDetailTask(this, cb, COLUMN_DETAIL, resId).execute();
    }

    public void requestSection(final String resId, ResultCallback cb) {
        new NetworkTask(cb, SECTION_DETAIL) {
            @Override
            protected ModelBean fetchData() {
                return new ModelBean<>(LegacyApi.getTvcolumnSection(resId));
            }
        }.execute();
    }

    public void requestChannelDetail(String resId, ResultCallback cb) {
        new ChannelTask(this, cb, CHANNEL_DETAIL, resId).execute();
    }

    public static final String SEARCH_CHANNEL = "searchChannel";

    /**
     * Channels whose name contains name (ChannelData), under SEARCH_CHANNEL.
     */
    public void searchChannel(String name, final ResultCallback cb) {
        new DataControl().searchChannels(name, new UICallback<ChannelData>() {
            @Override
            public void onPostUI(ChannelData data) {
                ModelBean<ChannelData> bean = data != null ? new ModelBean<>(1, "ok", data)
                        : new ModelBean<ChannelData>(0, "request failed", null);
                bean.setTaskKey(SEARCH_CHANNEL);
                cb.onResult(bean);
            }
        });
    }

    // ---- air times ----

    public void loadPlayTimes(String resId, short typeId, int days, ResultCallback cb) {
        new PlayingTimeTask(this, cb, PLAY_TIME, typeId, resId, days).execute();
    }

    public void loadPlayTimes(String resId, short typeId, ResultCallback cb) {
        loadPlayTimes(resId, typeId, DEFAULT_DAYS, cb);
    }

    public void requestPlayTimes(String resId, short typeId, int days, ResultCallback cb) {
        loadPlayTimes(resId, typeId, days, cb);
    }

    public void requestPlayTimes(String resId, short typeId, ResultCallback cb) {
        loadPlayTimes(resId, typeId, DEFAULT_DAYS, cb);
    }

    public void requestPlayTime(String resId, short typeId, ResultCallback cb) {
        loadPlayTimes(resId, typeId, DEFAULT_DAYS, cb);
    }

    // ---- stills and counters ----

    public void loadStills(final String resId, final short typeId, final int count, ResultCallback cb) {
        new NetworkTask(cb, STILLS) {
            @Override
            protected ModelBean fetchData() {
                return new ModelBean<>(LegacyApi.getStills(resId, typeId, count));
            }
        }.execute();
    }

    public void requestStills(String resId, short typeId, int count, ResultCallback cb) {
        loadStills(resId, typeId, count, cb);
    }

    public void requestStills(String resId, short typeId, ResultCallback cb) {
        loadStills(resId, typeId, 0, cb);
    }

    public void loadCounter(final String resId, final short typeId, ResultCallback cb) {
        new NetworkTask(cb, STILLS_COUNT) {
            @Override
            protected ModelBean fetchData() {
                return new ModelBean<>(LegacyApi.getObjectCounter(resId, typeId));
            }
        }.execute();
    }

    public void requestCounter(String resId, short typeId, ResultCallback cb) {
        loadCounter(resId, typeId, cb);
    }

    public void requestStillsCount(String resId, short typeId, ResultCallback cb) {
        loadCounter(resId, typeId, cb);
    }

    // ---- others ----

    /**
     * The thumbnail address of a programme (size like "120x90"), as the data text.
     */
    public void loadThumbnail(String typeId, String resId, String size, ResultCallback cb) {
        new JsonResultTask(this, cb, thumbnailKey, typeId, resId, size).execute();
    }

    /**
     * What is playing now on the channels, as a map "cid" + "ishd" + "ctry" -> programme.
     */
    public void fetchDetails(List<ChannelInfo> channels, ResultCallback cb) {
        new PlayingProgramMapTask(this, cb, PLAYING_PROGRAMS, channels).execute();
    }
}
