/*
 * Front end for set-top box lookups: area id, operators, channel line-ups, IPTV boxes, search and
 * satellite boxes. Each method starts one new task bound to this control, the caller's callback
 * and one of the static keys below.
 */
package com.hzy.tvmao.request;

public class StbControl extends BaseTask {


    /**
     * These keys are public static and not final, so reassigning one changes the key used by every
     * later request of that kind.
     */
    public static String areaIdKey = "getAreaID";
    public static String operaterKey = "getOperater";
    public static String lineUpsKey = "getLineUps";
    public static String iptvKey = "getIPTV";
    public static String searchStbKey = "getSearchSTB";
    public static String dvbsStbKey = "getDvbsStb";

    /**
     * 获取电视地区编号（AreaID）
     */
    public void loadAreaId(String ctryName, String duPro, String duCity, ResultCallback callback) {
        new AreaIdTask(this, callback, areaIdKey, ctryName, duPro, duCity).execute();
    }

    /**
     * 获取运营商列表
     */
    public void loadOperater(int opType, ResultCallback callback) {
        new DeviceInfoTask(this, callback, operaterKey, opType).execute();
    }

    /**
     * 获取频道列表（LineUps）
     */
    public void loadLineUps(int lineUpType, int areaId, ResultCallback callback) {
        new ChannelListTask2(this, callback, lineUpsKey, lineUpType, areaId).execute();
    }

    /**
     * IPTV盒子列表
     */
    public void loadIptv(int stbid, ResultCallback callback) {
        new StbListTask(this, callback, iptvKey, stbid).execute();
    }

    /**
     * 盒子搜索
     */
    public void searchStb(String keyword, int areaId, ResultCallback callback) {
        new StbSearchTask(this, callback, searchStbKey, keyword, areaId).execute();
    }

    /**
     * 卫星（DVB-S）机顶盒列表
     */
    public void loadDvbsStb(ResultCallback callback) {
        // Runs as a local task rather than a network one; its result is null when the data source
        // throws.
        new DvbsStbTask(this, callback, dvbsStbKey).execute();
    }
}
