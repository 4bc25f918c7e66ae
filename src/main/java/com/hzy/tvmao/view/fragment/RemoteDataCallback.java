/*
 * Handles the panel upgrade request of ACRemoteFragment2: success stores the returned IrData as
 * the keys for the owner's deviceId, drops the saved model state, reloads the panel and hides the
 * upgrade view, while failure flips the upgrade view to its error page. Both outcomes log an
 * analytics event.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.dao.IrKeyDao;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.PreferenceStore;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;

class RemoteDataCallback implements BaseTask.ResultCallback {
    RemoteDataCallback(ACRemoteFragment2 owner) {
        this.owner = owner;
    }

    final ACRemoteFragment2 owner;

    @Override
    public void onResult(ModelBean bean) {
        if (bean.isOk()) { // 成功
            AnalyticsUtils.logEvent(EventKeys.acPanelUpgradeOk);
            IrDataList list = (IrDataList) bean.getData();
            // Only the first entry of the returned list is used.
            IrData irData = list.getIrDataList().get(0);
            IrKeyDao.getInstance().saveKeys(owner.deviceId, irData);
            PreferenceStore store = PreferenceStore.getInstance();
            // The preference key is the prefix joined with the device id, so deviceId 42 gives
            // acV3ModelState + "42"; it is removed before loadPannelState runs.
            store.remove(PreferenceKeys.acV3ModelState + owner.deviceId);
            owner.loadPannelState();
            owner.upgradeView.setVisibility(View.GONE);
        } else {
            AnalyticsUtils.logEvent(EventKeys.acPanelUpgradeFailed);
            owner.upgradeFlipper.setDisplayedChild(1); // 请求错误
        }
    }
}
