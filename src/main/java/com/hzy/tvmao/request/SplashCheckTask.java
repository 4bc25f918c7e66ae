/*
 * Runs the splash update check: reads the stored day and festival splash beans, sends their
 * versions to the server, and lets SplashManager download whichever newer splash the reply offers.
 * A missing stored bean counts as version 0, so any served version above 0 replaces it. The task
 * result is status 1 with no data; its real effect is the saved preferences and image files.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.SplashBean;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.utils.Logger;

import org.json.JSONObject;

class SplashCheckTask extends BaseTask.LocalTask
{

    final SplashManager splashManager;

    SplashCheckTask(SplashManager splashmanager, BaseTask.ResultCallback resultcallback, String key)
    {
        super(resultcallback, key);
        splashManager = splashmanager;
    }

    @Override
    protected ModelBean fetchData()
    {
        Logger.logDebug("执行checkSplash");
        SplashBean daySplash = splashManager.loadSplash(PreferenceKeys.daySplash);
        SplashBean festivalSplash = splashManager.loadSplash(PreferenceKeys.festivalSplash);
        int festivalVersion = 0;
        int dayVersion;
        if (daySplash == null)
        {
            dayVersion = 0;
        } else
        {
            dayVersion = daySplash.getSplashVersion();
        }
        if (festivalSplash != null)
        {
            festivalVersion = festivalSplash.getSplashVersion();
        }
        ApiResponse<JSONObject> apiresponse = splashManager.fetchSplashInfo(dayVersion, festivalVersion);
        // On failure nothing is parsed and the stored splashes stay as they are.
        if (apiresponse.isSuccess())
        {
            JSONObject jsonobject = apiresponse.data;
            splashManager.parseAndDownloadSplash(dayVersion, daySplash, "daysplash", PreferenceKeys.daySplash,
                    jsonobject);
            // Each kind is parsed and downloaded on its own; a failed image set for one leaves the
            // other's outcome unaffected.
            splashManager.parseAndDownloadSplash(festivalVersion, festivalSplash, "festivalsplash",
                    PreferenceKeys.festivalSplash, jsonobject);
        }
        return new ModelBean<>(1, null, null);
    }
}
