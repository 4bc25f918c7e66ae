/*
 * Local task that reloads a panel's IR data through loadIrData when executed; a null panel does
 * nothing, and fetchData returns null, so no model is produced.
 */
package com.hzy.tvmao.ir;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.request.BaseTask;

class PannelResetTask extends BaseTask.LocalTask {
    final DeviceManager deviceManager;
    final IRPannel pannel;

    PannelResetTask(DeviceManager manager,
                    BaseTask.ResultCallback resultCallback, IRPannel pannel) {
        super(resultCallback);
        deviceManager = manager;
        this.pannel = pannel;
    }

    @Override
    protected ModelBean fetchData() {
        if (pannel != null) {
            pannel.loadIrData();
        }

        return null;
    }
}
