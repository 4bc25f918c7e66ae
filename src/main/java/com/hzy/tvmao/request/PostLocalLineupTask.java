/*
 * Uploads the stored lineup of one device to the server. Area and sp ids come from preferences
 * keyed by the device id, as written by LearnDataLoadTask. The remote index and lineup id come
 * from the device's IR panel, and the channels come from LineupDao sorted by number. These are
 * packed into a SyncLineupBean, serialized to JSON and sent with LegacyApi.postLineup, whose
 * response becomes the ModelBean.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.SyncLineupBean;
import com.hzy.tvmao.data.dao.LineupDao;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.Pannel;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.utils.JsonUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;

import java.util.Collections;
import java.util.List;

class PostLocalLineupTask extends BaseTask.LocalTask
{
    final LineupManager owner;
    final int deviceId;

    PostLocalLineupTask(LineupManager owner, BaseTask.ResultCallback callback, String key, int deviceId)
    {
        super(callback, key);
        this.owner = owner;
        this.deviceId = deviceId;
    }

    @Override
    protected ModelBean fetchData()
    {
        // A missing preference reads as 0.
        int areaId = PreferenceStore.getInstance().getInt(PreferenceKeys.opAreaId + deviceId, 0);
        int spId = PreferenceStore.getInstance().getInt(PreferenceKeys.opSpId + deviceId, 0);
        // With no device or no IR panel, the remote index and the lineup id both stay -1 and the
        // upload still goes ahead.
        Device device = DeviceManager.getInstance().findDevice(deviceId);
        Pannel remoteId = null;
        if (device != null)
        {
            remoteId = device.findIrPannel();
        }
        int remoteIdIndex = -1;
        if (remoteId != null)
        {
            remoteIdIndex = remoteId.getIndex();
        }

        int lineupId = -1;
        if (remoteId != null)
        {
            // The panel's state value is what gets sent as the lineup id.
            lineupId = remoteId.getState();
        }
        List<ChannelInfo> list = null;
        list = LineupDao.getInstance().getLineup(deviceId);
        ModelBean model;
        if (list != null && list.size() > 0)
        {
            Collections.sort(list, new LineupOrderComparator(this));
            SyncLineupBean syncBeans = new SyncLineupBean(areaId, spId, lineupId, remoteIdIndex, list);
            String json = JsonUtils.toJson(syncBeans);
            Logger.logDebug("areaId=" + areaId + ",spid=" + spId + ",remoteid=" + remoteIdIndex + ",lineupId=" + lineupId);
            Logger.logDebug("上传到服务器的频道表：" + json);
            final ApiResponse result = LegacyApi.postLineup(json);
            model = new ModelBean(result);
        }
        else
        {
            // A null or empty lineup is not sent; the result is status 0 with a message.
            model = new ModelBean(0, "本地频道表为空，不能上传", null);
        }
        return model;
    }
}
