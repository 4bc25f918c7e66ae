/*
 * Fetches one lineup by id through the legacy api, stores its channel list for the current device
 * type in LineupDao, then has the owning LineupManager reload its cache for that type. The result
 * is always code 1 with the whole response as data.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.dao.LineupDao;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.api.LineupData;

/**
 * A network task to fetch, process, and save lineup data to the database.
 */
class LineupSaveTask extends BaseTask.NetworkTask {
    final LineupManager owner;
    final int lineupId;
    final boolean saveToDb;

    /**
     * Create a lineup save task.
     */
    LineupSaveTask(LineupManager owner, BaseTask.ResultCallback callback, String key,
                   int lineupId, boolean saveToDb) {
        super(callback, key);
        this.owner = owner;
        this.lineupId = lineupId;
        // saveToDb picks the save path below.
        this.saveToDb = saveToDb;
    }

    @Override
    protected ModelBean fetchData() {
        ApiResponse response = LegacyApi.getLineupData(lineupId);

        if (response.data != null) {
            Logger.logDebug("save database");
            int deviceType = DeviceManager.getInstance().getOrCreateDevice().getType();

            // True builds and saves the lineup; false replaces the stored one for this device type
            // and id.
            if (saveToDb) {
                LineupDao.getInstance().buildAndSaveLineup(deviceType, lineupId, ((LineupData) response.data).list, false, false);
            } else {
                LineupDao.getInstance().replaceLineup(deviceType, lineupId, ((LineupData) response.data).list);
            }
        }

        // The reload runs even when the response had no data, so the cache is refreshed from
        // whatever is already stored.
        owner.reloadCache(DeviceManager.getInstance().getOrCreateDevice().getType());

        return new ModelBean(1, null, response);
    }
}
