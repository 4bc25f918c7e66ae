package com.seldeno.sdk.ir;

/**
 * Full addresses of the SDK calls that do not go through LegacyApi. Static and not final:
 * SDKConfig.setHost rewrites every field that starts with DEFAULT_HOST by reflection.
 */
public class ApiEndpoints {

    public static String DEFAULT_HOST = "http://sdk-host.unset";

    public static String SUPPORT_DEVICES = DEFAULT_HOST + "/api/getSupportDevices";
    public static String IR_DATA_BY_FUNCTION_KEY = DEFAULT_HOST + "/api/getIrDataByFunctionKey";
    public static String REMOTE_IDS_BY_FUNCTION_KEY = DEFAULT_HOST + "/api/getRemoteIdListByFunctionKey";
    public static String DVBS = DEFAULT_HOST + "/api/getDvbs";
    public static String AREA_ID = DEFAULT_HOST + "/api/getAreaId";
    public static String CAMERA_MATCH = DEFAULT_HOST + "/api/cameraMatch";
    public static String CAMERA_MATCH_STB_SP = DEFAULT_HOST + "/api/getCameraMatchStbSp";
    public static String TV_WALL = DEFAULT_HOST + "/api/getTvWall";
    public static String PROGRAM_GUIDE = DEFAULT_HOST + "/api/getProgramGuide";
    public static String REPORT_MATCH = DEFAULT_HOST + "/api/reportMatch";
    public static String FEEDBACK_IR = DEFAULT_HOST + "/api/feedbackIr";
    public static String FEEDBACK_NOTICE = DEFAULT_HOST + "/api/getFeedbackNotice";
    public static String FEEDBACK_READ = DEFAULT_HOST + "/api/markFeedbackRead";
    public static String FEEDBACK_LIST = DEFAULT_HOST + "/api/getFeedbackList";
}
