/*
 * Collects the string names of tracked user actions as public static String fields, grouped by
 * shared value prefixes such as tw_, chtb_, key_repair_ and detail_. The class has no methods or
 * other state, so other code only reads a key by field name. Every field is declared without
 * final, so an assignment anywhere would change the key that all readers see.
 */
package com.hzy.tvmao.constants;

/**
 * 埋点
 */
public class EventKeys {

    public static String newSfStbIptvList = "new_sf_stb_iptv_list";

    /**
     * Keys in the tw_menu_ group are spread across the class rather than declared together;
     * searching by value prefix finds them all, including twMenu further down.
     */
    public static String twMenuEpg = "tw_menu_epg";
    public static String commentReply = "comment_reply";
    public static String welcomePage = "welcome_page";

    public static String twMenuSearch = "tw_menu_search";
    public static String commentSend = "comment_send";
    public static String welcomePageClick = "welcome_page_click";

    public static String twMenuChangeChtb = "tw_menu_change_chtb";
    public static String sendComment = "send_comment";
    public static String deviceTypePage = "device_type_page";

    public static String twMenuEditChtb = "tw_menu_edit_chtb";
    public static String sendVote = "send_vote";

    /**
     * Unlike most values this one ends with an underscore, so it reads as the start of a key that
     * needs more text after it; newSfChoose has the same shape.
     */
    public static String remoteDevice = "remote_device_";

    public static String twMenuChooseTime = "tw_menu_choose_time";

    public static String remotePanelKeyRepair = "remote_panel_key_repair";
    public static String stbRemotePage = "stb_remote_page";

    public static String twMenuHelp = "tw_menu_help";

    public static String keyRepairChooseKey = "key_repair_choose_key";

    public static String stbTvWallPage = "stb_tvwall_page";
    public static String twTimeChoose = "tw_time_choose";
    public static String keyRepairTestStart = "key_repair_test_start";

    /**
     * Fields named newChannel map to shortened nch_ values, so the field name itself never appears
     * in the key; search by value.
     */
    public static String newChannelDialog = "nch_dlg";

    /**
     * The field names spell Cancel, while the values here and in twTimeCustomCancel,
     * resetChtbCancel and acPanelTimeCancel keep their own spelling; compare against the value,
     * never the field name.
     */
    public static String twTimeCancel = "tw_time_cancle";
    public static String keyRepairTestSendIr = "key_repair_test_send_ir";

    public static String newChannelChange = "nch_chg_chl";

    public static String twTimeCustomOk = "tw_time_custom_ok";
    public static String keyRepairTestPre = "key_repair_test_pre";

    public static String newChannelShowBatchAdd = "nch_shw_batch_add";

    public static String twTimeCustomCancel = "tw_time_custom_cancle";
    public static String keyRepairTestNext = "key_repair_test_next";

    public static String newChannelClickBatchAdd = "nch_clck_batch_add ";

    public static String chtbSearch = "chtb_search";
    public static String keyRepairTestYes = "key_repair_test_yes";

    public static String newChannelAdd = "nch_add_chl";

    public static String chtbSendIr = "chtb_send_ir";
    public static String keyRepairTestNo = "key_repair_test_no";

    public static String newChannelSave = "nch_sv";


    public static String chtbChannelName = "chtb_ch_name";


    public static String appUpdate = "app_update";

    public static String sdtSelectDevice = "sdt_select_device";
    public static String chtbEditChannel = "chtb_edit_ch";
    public static String sdtLearnIr = "sdt_learn_ir";
    public static String searchProName = "search_pro_name";

    public static String ctoChoose = "cto_shoose";
    public static String ctoSearch = "cto_search";
    public static String ctoSelectSarea = "cto_select_sarea";

    /**
     * Values from here through bpChoose start with an underscore, so each reads as a suffix joined
     * after another string rather than a complete key; the f and c sets mirror each other with ut,
     * pre, next and save.
     */
    public static String fUt = "_f_ut";
    public static String fGood = "_f_good";
    public static String fBad = "_f_bad";
    public static String fSingleTest = "_f_single_test";
    public static String fSingleSave = "_f_single_save";

    public static String cUt = "_c_ut";
    public static String cPre = "_c_pre";
    public static String cNext = "_c_next";
    public static String cSave = "_c_save";

    public static String fPre = "_f_pre";
    public static String fNext = "_f_next";
    public static String fSave = "_f_save";

    /**
     * These sf_ keys share part of their prefix with the new_sf_ values near the end of the class,
     * but they are separate keys.
     */
    public static String sfAz = "sf_az";
    public static String sfBrdSlt = "sf_brd_slt";
    public static String sfBrdSearch = "sf_brd_search";

    public static String bpSearch = "_bp_search";
    public static String bpChoose = "_bp_choose";

    /**
     * These rm_ values are abbreviations whose field names add no further meaning; renaming a
     * field is harmless, but changing a value creates a different key.
     */
    public static String rmKey = "rm_key";
    public static String rmBd = "rm_bd";
    public static String rmDlpl = "rm_dlpl";
    public static String rmDsrt = "rm_dsrt";

    public static String detailLike = "detail_like";
    public static String detailSendIr = "detail_send_ir";
    public static String detailUnfoldIntro = "detail_unfold_intro";
    public static String detailPlot = "detail_plot";

    public static String detailPlayTime = "detail_play_time";
    public static String detailStill = "detail_still";
    public static String detailChangeCh = "detail_change_ch";
    public static String detailOrder = "detail_order";

    /**
     * The edit_chtb_ keys are distinct from the reset_chtb_ pair below, which only separates the
     * ok and cancel choices.
     */
    public static String editChtbNew = "edit_chtb_new";
    public static String editChtbOp = "edit_chtb_op";
    public static String editChtbSearch = "edit_chtb_search";
    public static String editChtbHide = "edit_chtb_hide";
    public static String editChtbReset = "edit_chtb_reset";

    public static String resetChtbOk = "reset_chtb_ok";
    public static String resetChtbCancel = "reset_chtb_cancle";

    //发送电视红外码
    public static String tvIr="tv_ir";

    //添加频道
    public static String newChtbChoose="new_chtb_choose";
    public static String newChtbSearch="new_chtb_search";
    public static String newChtbSave="new_chtb_save";
    public static String newChtbHasAdd="new_chtb_has_add";
    public static String newChtbClear="new_chtb_clear";

    /**
     * These values differ from chaddIsHd and chaddSave only by the new_ prefix, so the two sets
     * are counted separately; picking the wrong field moves an event into the other set.
     */
    public static String newChaddIsHd="new_chadd_ishd";
    public static String newChaddSave="new_chadd_save";
    public static String newChedSave="new_ched_save";
    public static String voteListClick="vote_list_click";
    public static String votePoll="vote_poll";

    public static String chaddName="chadd_name";
    public static String chaddNumAutoIn="chadd_num_autoin";
    public static String chaddIsHd="chadd_ishd";
    public static String chaddSave="chadd_save";
    public static String chedOk="ched_ok";
    public static String chdelOk="chdel_ok";
    public static String chdelNumAutoDe="chdel_num_autode";

    public static String chChtbChoose="ch_chtb_choose";
    public static String chChtbSeScope="ch_chtb_se_scope";
    public static String chChtbHdPref="ch_chtb_hd_pref";

    public static String chOpEdit="ch_op_edit";
    public static String chOpDel="ch_op_del";

    //电视墙界面打点
    public static String twSendIr="tw_send_ir";
    public static String twRemote="tw_remote";
    public static String twTipSendSuccess="tw_tip_send_suc";
    public static String twTipKnow="tw_tip_know";
    public static String twTipClose="tw_tip_close";
    public static String twMenu="tw_menu";
    public static String twChName="tw_ch_name";
    public static String twProName="tw_pro_name";
    public static String twAllCate="tw_all_cate";
    public static String twSwitchCate="tw_switch_cate";
    /**
     * Although listed under the TV wall heading, these two values start with an underscore and
     * follow the suffix pattern of the _f_ and _c_ keys, not the tw_ prefix.
     */
    public static String rekeyNoUse="_rekey_nouse";
    public static String rekeyNeed="_rekey_need";
    /**
     * The tv_ values from here to tvDtVt use short codes, and the tv_dt_ ones extend tv_dt;
     * commentAgree in between belongs to the comment_ group instead.
     */
    public static String tvDt="tv_dt";
    public static String tvCm="tv_cm";
    public static String tvTb="tv_tb";
    public static String tvTm="tv_tm";
    public static String tvEth="tv_eth";
    public static String tvChlIr1="tv_chl_ir1";
    public static String tvChlIr2="tv_chl_ir2";
    public static String tvChlFav="tv_chl_fav";
    public static String tvChlOthdy="tv_chl_othdy";
    public static String tvDtLike="tv_dt_like";
    public static String tvDtComment="tv_dt_cmt";
    public static String tvDtIr="tv_dt_ir";
    public static String tvDtAdvt="tv_dt_advt";
    public static String tvDtFav="tv_dt_fav";
    public static String tvDtReply="tv_dt_rply";
    public static String commentAgree="comment_agree";
    public static String tvDtVt="tv_dt_vt";
    /**
     * The slr_panel_ and ac_panel_ keys carry their panel type in the value, unlike panelKey,
     * panelMenu and panelHelp, whose leading underscore makes them read as suffixes.
     */
    public static String slrPanelDelay="slr_panel_delay";
    public static String slrPanelInterval="slr_panel_interval";
    public static String slrPanelFre="slr_panel_fre";
    public static String slrPanelStart="slr_panel_start";
    public static String slrPanelHasBegun="slr_panel_hasbegun";
    public static String acPanelTimeChoose="ac_panel_time_choose";
    public static String acPanelTimeStart="ac_panel_time_start";
    public static String acPanelTimeCancel="ac_panel_time_cancle";
    public static String acPanelUpgradeOk="ac_panel_upgrade_ok";
    public static String acPanelUpgradeFailed="ac_panel_upgrade_faild";
    public static String newSfChoose="new_sf_choose_";
    public static String newSfStbSch="new_sf_stb_sch";
    public static String panelKey="_panel_key";
    //菜单按键
    public static String panelMenu="_panel_menu";
    //帮助按键
    public static String panelHelp="_panel_help";
    public static String deviceSelect="device_select";
    /**
     * This is the only field written in upper-case constant style, yet like the rest it is
     * declared without final.
     */
    public static String STB_VIEW_TOUCHED="stb_view_touched";


}
