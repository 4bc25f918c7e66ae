package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.dao.LineupDao;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.data.LineupList;

/**
 * Asks the legacy api for lineups matching a device type, brand and country, takes the first one,
 * downloads its channel list, switches the device's panel to it, saves it and reloads the lineup
 * cache. The result is code 1 whether or not any step found data.
 */
class LineupSwitchTask extends BaseTask.NetworkTask {
    final LineupManager owner;
    final int deviceType;
    final int brandId;
    final int countryId;

    /**
     * Create a lineup switch task.
     */
    LineupSwitchTask(LineupManager owner, BaseTask.ResultCallback callback, String key,
                     int deviceType, int brandId, int countryId) {
        super(callback, key);
        this.owner = owner;
        this.deviceType = deviceType;
        this.brandId = brandId;
        this.countryId = countryId;
    }

    @Override
    protected ModelBean fetchData() {

        LineupList lineupList = LegacyApi.getLineupList(deviceType, brandId, countryId).data;
        if (lineupList != null && lineupList.lineupList != null && lineupList.lineupList.size() > 0) {
            // Only the first listed lineup is used; an empty or missing list skips everything
            // below.
            int bestId = lineupList.lineupList.get(0).lid;

            // Request the lineup.
            ApiResponse response = LegacyApi.getLineupData(bestId);
            if (response.data != null) {
                Device dv = DeviceManager.getInstance().getOrCreateDevice();

                // The panel switch and the save use the current device's type, not the deviceType
                // the list was queried with.
                DeviceManager.getInstance().changePannel(dv.getType(), bestId);

                // Save lineup to database.
                LineupDao.getInstance().buildAndSaveLineup(dv.getType(), bestId, ((LineupData) response.data).list, false, false);

                // The reload goes through the LineupManager singleton rather than the owner field.
                LineupManager.getInstance().reloadCache(dv.getType());
            }
        }

        return new ModelBean(1);

    }
}
