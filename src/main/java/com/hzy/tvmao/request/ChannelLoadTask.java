/*
 * Loads TV-wall channel data for the current device, either by lineup id or by uploading the
 * user's visible channels. It then refreshes the owning ProgramManager's channel cache and
 * lastUpdate. A per-device "lineup edited" preference and the lineup id choose the path, and both
 * paths sync ServerTime from the reply's nowTime. The owner's cache is cleared and refilled on
 * each non-null reply.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.model.legacy.api.PannelTypeId;
import com.hzy.tvmao.model.legacy.api.ServerTime;
import com.hzy.tvmao.model.legacy.api.data.TVWallListInfo;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.seldeno.app.data.ProgramData;

import java.util.ArrayList;
import java.util.List;

class ChannelLoadTask extends BaseTask.NetworkTask
{
    final ProgramManager owner;
    final int lineupId;
    final String source;

    ChannelLoadTask(ProgramManager programManager, BaseTask.ResultCallback resultCallback, String taskKey, int lineupId, String source)
    {
        super(resultCallback, taskKey);
        owner = programManager;
        this.lineupId = lineupId;
        this.source = source;
    }

    @Override
    protected ModelBean fetchData()
    {
        // The preference key is lineupEdited followed by the device type, so each device type
        // keeps its own edited flag.
        int deviceId = DeviceManager.getInstance().getOrCreateDevice().getType();
        boolean isEditted = PreferenceStore.getInstance().getBoolean(PreferenceKeys.lineupEdited+deviceId, Boolean.valueOf(false));
        Logger.logDebug("isEditted:" + isEditted + "-------- lineuiId is " + lineupId);

        ApiResponse<ProgramData> apiresponse;
        
        // An edited lineup, or a lineup id of 0 or below, takes the channel-list path; any other
        // case asks the server by lineup id.
        if (isEditted || lineupId<=0) {
            StringBuilder savedChannels = new StringBuilder();
            List<ChannelInfo> lineupList = LineupManager.getInstance().getLineupList();
            if (lineupList != null && !lineupList.isEmpty())
            {
                // Each visible channel (hidden == 0) adds "channelId|type|num,"; for example, ids
                // 5 and 9 of type 1 at numbers 2 and 3 give "5|1|2,9|1|3,".
                for(ChannelInfo ch : lineupList) {
                    if (ch.hidden == 0)
                        savedChannels.append((new StringBuilder()).append(ch.channelId).append("|").append((int) ch.type).append("|").append(ch.num).append(",").toString());
                }

                String channel_array;
                if (savedChannels.length() == 0) {
                    channel_array = "";
                } else {
                    // Drops the trailing comma, giving "5|1|2,9|1|3"; if every channel is hidden
                    // the upload string stays empty.
                    channel_array = savedChannels.substring(0, savedChannels.length() - 1);
                }
                Logger.logDebug((new StringBuilder()).append("组拼频道上传，获取电视墙数据：  ").append(channel_array).toString());
                apiresponse = LegacyApi.getTvWallByChannels(channel_array, source);
                if (apiresponse != null) {
                    if ( apiresponse.data!=null && apiresponse.data.nowTime != null) {
                        // nowTime is converted from milliseconds to whole seconds; a result of 0
                        // or below leaves ServerTime unchanged.
                        int epgtime = (int) (apiresponse.data.nowTime.getTime() / 1000L);
                        if (epgtime > 0)
                            ServerTime.setNowTime(epgtime);
                    }
                }
            } else {
            	// With no saved lineup nothing is requested and the task yields null.
            	apiresponse = null;
            }
        } else {
        	apiresponse = LegacyApi.getTvWallByLineup(String.valueOf(lineupId), source);
            if (apiresponse != null) {
                if ( apiresponse.data!=null && apiresponse.data.nowTime != null) {
                    int epgtime = (int) (apiresponse.data.nowTime.getTime() / 1000L);
                    if (epgtime > 0)
                        ServerTime.setNowTime(epgtime);
                }
            }
        }

        // Both paths can end here with null; the cache and lastUpdate then keep their previous
        // contents.
        if (apiresponse == null) {
            return null;
        }

        TVWallListInfo tvwallinfo = PannelTypeId.parse(apiresponse.data);
        owner.lastUpdate = tvwallinfo.getLastUpdate();
        ArrayList<TVWallListInfo.ChannelItem> hashmap = tvwallinfo.getItems();
        // Clearing before refilling means channels missing from this reply drop out of the cache.
        owner.cache.clear();
        for (int i = 0; i < hashmap.size(); i++)
        {
            TVWallListInfo.ChannelItem item = hashmap.get(i);
            owner.cache.put(item.getId(), item);
        }

        // The reply's own code and message are passed through, unlike the comment tasks, which
        // report a fixed status 1.
        return new ModelBean<>(apiresponse.code, apiresponse.message, tvwallinfo);
    }

}
