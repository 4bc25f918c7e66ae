/*
 * Local task that, when executed, hands a device list to DeviceDao.updateRanks; fetchData returns
 * null, so no model is produced.
 */
package com.hzy.tvmao.ir;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.dao.DeviceDao;
import com.hzy.tvmao.request.BaseTask;

import java.util.List;

class DeviceListTask extends BaseTask.LocalTask {

    final DeviceManager deviceManager;
    /**
     * Raw List passed straight to updateRanks without checking its element type.
     */
    final List devices;

    DeviceListTask(DeviceManager manager,
                   BaseTask.ResultCallback resultCallback, List devices) {
        super(resultCallback);
        deviceManager = manager;
        this.devices = devices;
    }

    @Override
    protected ModelBean fetchData() {
        DeviceDao.getInstance().updateRanks(devices);
        return null;
    }

}
