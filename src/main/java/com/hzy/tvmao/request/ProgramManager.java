package com.hzy.tvmao.request;

import android.text.TextUtils;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.model.legacy.api.data.epg.EpgResponse;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.TVShowNumberData;

import java.util.Date;
import java.util.HashMap;

/**
 * Loads program data and keeps a cache of program items.
 */
public class ProgramManager extends BaseTask {
    /**
     * Singleton Object
     */
    public static ProgramManager instance;
    /**
     * request name used for program data tasks
     */
    public static String methodName = "getProgramData";

    public Date lastUpdate = new Date();

    /**
     * cached program items by id
     */
    HashMap<String, EpgResponse> cache = new HashMap<>();

    /**
     * Singleton accessor.
     */
    public static ProgramManager getInstance() {
        // Created on first use. The public field can also be set directly, and this accessor then
        // returns that object.
        if (instance == null) {
            instance = new ProgramManager();
        }
        return instance;
    }

    public EpgResponse getCachedItem(String cacheId) {
        // Returns null when no item is cached under the id.
        return cache.get(cacheId);
    }

    public Date getLastUpdate() {
        return this.lastUpdate;
    }

    /**
     * report a refresh and start loading a page of program data
     */
    public void loadPage(int channelId, String dayOffset, ResultCallback dataCaller) {
        // The refresh is reported before the task starts, so it is counted even when loading
        // fails.
        ReportManager.getInstance().reportAction("refresh");
        new ChannelLoadTask(this, dataCaller, methodName, channelId, dayOffset).start();
    }

    /**
     * hand the program to a background task, programs without a resource id are skipped
     */
    public void loadProgram(ProgramData.PairProgram resource, final ResultCallback dataCaller) {
        // Programs with a null or empty resId are dropped here and no task is created.
        if (TextUtils.isEmpty(resource.resId)) {
            return;
        }

        PairProgramUploadTask task = new PairProgramUploadTask(this, resource);

        // Runs off the calling thread, so this method returns before the upload finishes.
        AppExecutor.runAsync(task);
    }

    /**
     * update selection holder
     */
    void setSelectedItemHolder(TVShowNumberData selectItem) {
        if (selectItem != null) {
            Logger.logDebug(" >>>>>>> setProgramSelectedItemHolder " + selectItem.rwuList);

            // Posted to the main thread only when an item is given. A null item does nothing.
            AppExecutor.runOnMain(new EmptyRunnable(this));
        }
    }
}
