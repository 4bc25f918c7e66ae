/*
 * Loads a learned lineup for a brand, model and type from LegacyApi.getLineupByAddress and applies
 * it to the current device. When the returned LearnData has a non-empty list, that lineup replaces
 * the stored one for the device type, the device's panel is switched to the returned lineup id and
 * the LineupManager cache is reloaded. The area and sp ids are then saved in preferences under
 * keys suffixed with the device type, where PostLocalLineupTask reads them back.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.dao.LineupDao;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.utils.PreferenceStore;
import com.seldeno.app.data.LearnData;

class LearnDataLoadTask extends BaseTask.NetworkTask
{
    final LineupManager owner;
    final String brand;
    final String model;
    final String type;

    LearnDataLoadTask(LineupManager owner, BaseTask.ResultCallback callback, String key, String brand, String model, String type)
    {
        super(callback, key);
        this.owner = owner;
        this.brand = brand;
        this.model = model;
        this.type = type;
    }

    @Override
    protected ModelBean fetchData()
    {
        ApiResponse response = LegacyApi.getLineupByAddress(brand, model, type);

        if (response != null && response.data != null && !((LearnData) (response.data)).list.isEmpty())
        {
            LineupDao.getInstance().replaceLineup(DeviceManager.getInstance().getOrCreateDevice().getType(), ((LearnData) (response.data)).lid, ((LearnData) (response.data)).list);
            int newDeviceId = DeviceManager.getInstance().getOrCreateDevice().getType();
            DeviceManager.getInstance().changePannel(newDeviceId, ((LearnData) response.data).lid);
            LineupManager.getInstance().reloadCache(newDeviceId);
        }

        // A missing response or missing data stores 0 for both ids, overwriting any earlier
        // values.
        int areaId = 0;
        if (response != null && response.data != null)
        {
            areaId = ((LearnData) response.data).areaId;
        }
        int spId = 0;
        if (response != null && response.data != null)
        {
            spId = ((LearnData) response.data).spId;
        }
        PreferenceStore.getInstance().putInt(PreferenceKeys.opAreaId + DeviceManager.getInstance().getOrCreateDevice().getType(), areaId);
        PreferenceStore.getInstance().putInt(PreferenceKeys.opSpId + DeviceManager.getInstance().getOrCreateDevice().getType(), spId);

        // Status 1 is returned whether or not anything was applied.
        return new ModelBean(1);
    }
}
