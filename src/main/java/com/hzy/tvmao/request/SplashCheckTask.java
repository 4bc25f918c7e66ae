package com.hzy.tvmao.request;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.SplashBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.utils.Logger;

import org.json.JSONObject;

/**
 * Compares the stored day and festival splash versions with the server's and downloads any newer
 * image sets.
 */
class SplashCheckTask extends BaseTask.LocalTask
{

    final SplashManager splashManager;

    SplashCheckTask(SplashManager splashmanager, BaseTask.ResultCallback resultcallback, String s)
    {
        super(resultcallback, s);
        splashManager = splashmanager;
    }

    @Override
    protected ModelBean fetchData()
    {
        Logger.logDebug("执行checkSplash");
        SplashBean splashbean = splashManager.loadSplash(PreferenceKeys.daySplash);
        SplashBean splashbean1 = splashManager.loadSplash(PreferenceKeys.festivalSplash);
        // A missing stored splash counts as version 0, so any positive server version is treated
        // as newer.
        int festivalVersion = 0;
        int dayVersion;
        if (splashbean == null)
        {
            dayVersion = 0;
        } else
        {
            dayVersion = splashbean.getSplashVersion();
        }
        if (splashbean1 != null)
        {
            festivalVersion = splashbean1.getSplashVersion();
        }
        ApiResponse<JSONObject> apiresponse = splashManager.fetchSplashInfo(dayVersion, festivalVersion);
        // On failure nothing stored changes, and the task still returns code 1 with no data.
        if (apiresponse.isSuccess())
        {
            JSONObject jsonobject = apiresponse.data;
            // Day and festival sets are handled independently, each against its own old version.
            splashManager.parseAndDownloadSplash(dayVersion, splashbean, "daysplash", PreferenceKeys.daySplash,
                    jsonobject);
            splashManager.parseAndDownloadSplash(festivalVersion, splashbean1, "festivalsplash",
                    PreferenceKeys.festivalSplash, jsonobject);
        }
        return new ModelBean<>(1, null, null);
    }
}
