/*
 * Names the keys under which the app keeps settings, flags and counters, as public static String
 * fields with no methods and no stored defaults. The values mix upper-case KEY_ names with
 * lower-case ones, and an entry is found only if the exact same value is used to write it and to
 * read it.
 */
package com.hzy.tvmao.constants;

public class PreferenceKeys {

    /**
     * This is a separate key from tvWallTipsTurnEpg below; its value adds _COUNT, so the count and
     * the flag are stored independently.
     */
    public static String tvWallTipsTurnEpgCount = "KEY_TVWALL_TIPS_TURNEPG_COUNT";
    /**
     * 电视墙翻频道提示
     */
    public static String tvWallTipsTurnEpg = "KEY_TVWALL_TIPS_TURN_EPG";
    /**
     * 电视墙节目提示 是否显示
     */
    public static String tvWallTipsShowChangeEpg = "KEY_TVWALL_TIPS_SHOW_CHANGEEPG";

    public static String tvWallSelectedTab = "KEY_TVWALL_Selected_TAB";

    public static String showTvWallRemoteBtn = "KEY_SHOW_TVWALL_REMOTE_BTN";

    /**
     * 发现更新
     */
    public static String hasUpgrade = "KEY_HAS_UPGRADE";

    public static String domains = "DOMAINS";
    public static String logLevel = "KEY_LOG_LEVEL";
    public static String irEngine = "KEY_IR_ENGINE";
    /**
     * 显示非节日
     */
    public static String daySplash = "KEY_DAY_SPLASH";
    /**
     * 显示节日
     */
    public static String festivalSplash = "KEY_FESTIVAL_SPLASH";
    /**
     * 显示的开机图索引
     */
    public static String splashShowIndex = "KEY_SPLASH_SHOW_INDEX";
    /**
     * Unlike the other values this one is lower-case and contains spaces, so it must be copied
     * exactly rather than retyped in KEY_ style.
     */
    public static String defaultCountCode = "default count code";
    public static String irDataLoadType = "KEY_IRDATA_LOAD_TYPE";
    public static String userAgreePrivacy = "user_agree_privacy";
    public static String deviceId = "KEY_DEVICE_ID";
    public static String currentDevice = "KEY_CURRENTDEVICE";

    /**
     * 第一次显示的板块名称
     */
    public static String firstShowName = "first_show_name";

    public static String saveComments="save_comments";

    public static String saveReply="save_reply";

    public static String saveCommentsDetail="save_comments_detail";

    public static String saveReplyDetail="save_reply_detail";

    public static String saveCommentsDetailVote="save_comments_detail_vote";

    public static String saveReplyDetailVote="save_reply_detail_vote";


    // 是否编辑过频道
    public static String lineupEdited = "KEY_LINEUP_EDITED_";
    public static String deviceSelectedTab = "KEY_DEVICE_SELECTEDTAB_";
    public static String stbSelectedTab = "KEY_STB_SELECTEDTAB_";
    public static String acModelState = "KEY_AC_MODEL_STATE_";
    public static String acV3ModelState = "KEY_AC_V3_MODEL_STATE_";

    public static String userCreateTime = "KEY_USER_CREATETIME";
    public static String remoteChangeAble = "KEY_REMOTE_CHANGE_ABLE_";

    public static String opAreaId = "OP_AREAID";
    /**
     * This is a distinct key from opAreaId; compare its exact value, which does not begin with
     * OP_AREAID.
     */
    public static String opAreaIdStat = "OP_AEREAID_STAT";
    public static String opSpId = "OP_SPID";

    // 是否显示新人引导
    public static String showLeadPage = "KEY_SHOW_LEAD_PAGE";

    //是否显示隐私政策
    public  static String showPrivacy="KEY_SHOW_PRIVACY";

    public static String autoAddNumber = "KEY_AUTO_ADD_NUMBER";

    public static String  lineupSettingPreferHd = "KEY_LINEUPSETTING_PREFER_HD";

    public  static  String createChannelDialog="KEY_CREATECHANNEL_DIALOG";

    public static String vibratorLevel="KEY_VIBRATOR_LEVEL";

    public static String showTvWallCount="KEY_SHOW_TVWALL_COUNT";

    // 是否显示跳过开机图的提示
    public static String showSkipSplash = "KEY_SHOW_SKIP_SPLASH";
}
