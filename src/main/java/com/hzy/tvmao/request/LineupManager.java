/*
 * Holds the channel lineup of one device in memory and starts the tasks that fetch, save and
 * upload lineups. The cache maps a channel key made of cid, country and HD flag to its
 * ChannelInfo. reloadCache fills it from LineupDao and records which device it belongs to, and the
 * save paths write to LineupDao before reloading. getLineup builds a missing cache directly on the
 * calling thread, while fetchLineupIfNeeded reloads it inside a LocalTask. One shared instance is
 * created lazily by getInstance.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.control.bean.ModelBean;

import com.hzy.tvmao.data.dao.LineupDao;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.data.LineupList;
import com.seldeno.app.data.ProgramData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LineupManager extends BaseTask
{
    /**
     * Each name is passed as the key of the task it starts; loadLineUps checks its key with
     * findTask before starting another request.
     */
    public static String lineupDataApi = "getLineupData";
    public static String lineUpsApi = "getLineUps";
    public static String lineUpsDefaultApi = "getLineUpsDefault";
    public static String firstLineupAndSaveApi = "getFirstLineUpAndSaveByRemoteId";
    public static String lineupByAddressAndSaveApi = "getLineupByAddressAndSave";
    public static String postLocalLineupToServerApi = "postLocalLineupToServer";

    public static LineupManager instance = null;

    // 缓存频道表
    private HashMap<ChannelInfo.ChannelKey, ChannelInfo> lineupCache;

    // 缓存当前的频道表对应的ID
    private int currentDeviceId;

    /**
     * getFilteredLineups clears and refills this same list on each call, so a list returned
     * earlier changes under whoever still holds it.
     */
    private List<ChannelInfo> lineupList = new ArrayList<ChannelInfo>();

    /**
     * The instance is created on the first call; later calls return the same object.
     */
    public static LineupManager getInstance()
    {
        if (instance == null)
        {
            instance = new LineupManager();
        }
        return instance;
    }

    public void loadLineupData(final int lineUpId, final boolean dbSave, ResultCallback cb)
    {
        new LineupSaveTask(this, cb, lineupDataApi, lineUpId, dbSave).execute();
    }

    /**
     * This is loadLineupData with dbSave set to false.
     */
    public void loadLineupDataCached(int lineUpId, ResultCallback cb)
    {
        loadLineupData(lineUpId, false, cb);
    }

    public void clearCache()
    {
        if (lineupCache != null)
        {
            lineupCache.clear();
        }
    }

    /**
     * Unlike clearCache, this also deletes the stored lineup of the device the cache last belonged
     * to.
     */
    public void clearDeviceLineups()
    {
        LineupDao.getInstance().deleteLineup(currentDeviceId);
        if (lineupCache != null)
        {
            lineupCache.clear();
        }
    }

    /**
     * Copies the cached values into a new list and sorts it with ItemOrderComparator; with no
     * cache the result is empty, and no load is started.
     */
    public List<ChannelInfo> getLineupList()
    {
        List<ChannelInfo> list = new ArrayList<ChannelInfo>();
        if (lineupCache != null)
        {
            for (Map.Entry<ChannelInfo.ChannelKey, ChannelInfo> entry : lineupCache.entrySet())
            {
                ChannelInfo value = entry.getValue();
                list.add(value);
            }
        }
        sortLineups(list);
        return list;
    }

    public int getDeviceId()
    {
        return currentDeviceId;
    }

    /**
     * A load starts only when the map has never been built; a built but empty map is returned as
     * it is.
     */
    public HashMap<ChannelInfo.ChannelKey, ChannelInfo> getLineupCache()
    {
        if (lineupCache == null)
        {
            fetchLineup(currentDeviceId);
        }
        return lineupCache;
    }

    // Reloads the cached lineup of the given device from the database.
    public void reloadCache(int deviceId)
    {
        Logger.logDebug("Load lineupCache again!==");
        // The old map is cleared before it is replaced, so any reference obtained earlier from
        // getLineupCache is left empty.
        if (lineupCache != null)
        {
            lineupCache.clear();
        }
        lineupCache = LineupDao.getInstance().getLineupMap(deviceId);
        Logger.logDebug("sLineupCacheMap" + lineupCache.size());
        Logger.logDebug("deviceId" + deviceId);
        // The device id is recorded after loading, so fetchLineupIfNeeded can tell whose lineup
        // the cache holds.
        currentDeviceId = deviceId;
    }

    public void fetchLineup(int deviceId)
    {
        fetchLineupIfNeeded(deviceId, null);
    }

    public void postLocalLineupToServer(int deviceId, ResultCallback cb)
    {
        new PostLocalLineupTask(this, cb, LineupManager.postLocalLineupToServerApi, deviceId).execute();
    }

    /**
     * The cache counts as current only when it is non-empty and belongs to did. For example, with
     * device 3 cached, a call for 3 answers at once with null and a call for 5 reloads. An empty
     * lineup for the same device is reloaded on every call.
     */
    public void fetchLineupIfNeeded(int did, ResultCallback cb)
    {
        if (lineupCache != null && lineupCache.size() != 0 && currentDeviceId == did)
        {
            if (cb != null)
            {
                cb.onResult(null);
            }
        }
        else
        {
            // The id is set here as well as in reloadCache, so it changes as soon as the reload is
            // requested.
            this.currentDeviceId = did;
            new BaseTask.LocalTask(cb, "fetchLineup") {
                @Override
                protected ModelBean fetchData() {
                    reloadCache(did);
                    // The task yields no bean; the loaded lineup can be reached only through the
                    // cache.
                    return null;
                }
            }.execute();
        }
    }


    /**
     * Falls back to an empty ChannelInfo when the program is null or its channel is not cached, so
     * this never returns null.
     */
    public ChannelInfo getLineupByProgram(ProgramData.PairProgram pp)
    {
        ChannelInfo li = null;
        if (pp != null)
        {
            li = getLineup(pp.cid, pp.ctry, pp.ishd);
        }
        if (li == null)
        {
            Logger.logError("OOps! cid " + (pp != null ? pp.cid : null) + "is null!");
            li = new ChannelInfo();
        }
        return li;
    }

    public void sortLineups(List<ChannelInfo> list)
    {
        Collections.sort(list, new ItemOrderComparator(this));
    }

    public void loadLineUps(int areaId, int spId, ResultCallback cb)
    {
        // skip if the same request is already running
        if (findTask(lineUpsApi) != null)
        {
            return;
        }
        new SetChannelTask(this, cb, lineUpsApi, areaId, spId).execute();
    }

    /**
     * Builds the map from LineupDao on the calling thread when none exists, then looks it up by
     * cid, country and HD flag; a miss returns null.
     */
    public ChannelInfo getLineup(int cid, String ctry, int ishd)
    {
        if (lineupCache == null)
        {
            reloadCache(currentDeviceId);
        }
        ChannelInfo.ChannelKey key = new ChannelInfo.ChannelKey(cid, ctry, ishd);
        return lineupCache.get(key);
    }

    /**
     * Reads a fresh map straight from LineupDao and leaves the cache and the current device id
     * untouched.
     */
    public HashMap<ChannelInfo.ChannelKey, ChannelInfo> getLineupMap(int deviceId, boolean checkLock)
    {
        HashMap<ChannelInfo.ChannelKey, ChannelInfo> list = LineupDao.getInstance().getLineupMap(deviceId);
        // hidden channels are dropped unless they were asked for
        if (!checkLock && list != null)
        {
            Iterator<Map.Entry<ChannelInfo.ChannelKey, ChannelInfo>> iterator = list.entrySet().iterator();
            while (iterator.hasNext())
            {
                ChannelInfo channelInfo = iterator.next().getValue();
                if (channelInfo != null && channelInfo.hidden == 1)
                {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    /**
     * Reads the current device's lineup from LineupDao rather than from the cache, drops hidden
     * channels unless checkLock is set, then sorts in item order.
     */
    public List<ChannelInfo> getFilteredLineups(boolean checkLock)
    {
        if (lineupList.size() > 0)
        {
            lineupList.clear();
        }
        List<ChannelInfo> lineUp = LineupDao.getInstance().getLineup(currentDeviceId);
        for (ChannelInfo channelInfo : lineUp)
        {
            if (!checkLock)
            {
                if (channelInfo.hidden == 1)
                {
                    continue;
                }
            }
            lineupList.add(channelInfo);
        }
        sortLineups(lineupList);
        return lineupList;
    }

    /**
     * Writes the list for the current device type and rebuilds the cache from what was stored; a
     * null or empty list deletes the device's lineup instead.
     */
    public void saveLineups(List<ChannelInfo> li)
    {
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        int deviceId = device.getType();
        if (li == null || li.isEmpty())
        {
            LineupDao.getInstance().deleteLineup(deviceId);
        }
        else
        {
            LineupDao.getInstance().saveEntries(deviceId, li);
        }
        reloadCache(deviceId);
    }

    /**
     * Runs on the calling thread. It takes the first lineup listed for the area and sq id,
     * downloads its channel data, replaces the device's stored lineup, reloads the cache and
     * switches the panel to that lineup id. Nothing is changed when the list is empty or the data
     * is missing.
     */
    public void fetchAndSaveFirstLineup(int areaId, int sqId)
    {
        ApiResponse lineupsResponse = LegacyApi.getLineups(areaId, sqId);
        List<LineupList.Lineup> lineups = lineupsResponse.data != null ? ((LineupList) (lineupsResponse.data)).lineupList : null;
        if (lineups != null && lineups.size() > 0)
        {
            int lineUpId = lineups.get(0).lid;
            ApiResponse lineupDataResponse = LegacyApi.getLineupData(lineUpId);
            if (lineupDataResponse.data != null)
            {
                Device device = DeviceManager.getInstance().getOrCreateDevice();
                Logger.logDebug("first get deviceid+lineupid:" + device.getType());
                LineupDao.getInstance().replaceLineup(device.getType(), lineUpId, ((LineupData) (lineupDataResponse.data)).list);
                LineupManager.getInstance().reloadCache(device.getType());
                DeviceManager.getInstance().changePannel(device.getType(), lineUpId);
            }
        }
    }

    /**
     * The task receives area id before country id, the reverse of this method's parameter order.
     */
    public void fetchLineUpsDefault(int contryId, int areaId, ResultCallback cb)
    {
        new ChannelListTask(this, cb, lineUpsDefaultApi, areaId, contryId).execute();
    }

    public void fetchFirstLineUpAndSave(int areaId, int remoteId, int arg4, ResultCallback cb)
    {
        new LineupSwitchTask(this, cb, firstLineupAndSaveApi, areaId, remoteId, arg4).execute();
    }

    /**
     * LearnDataLoadTask applies the found lineup to the current device and saves its area and sp
     * ids.
     */
    public void fetchLineupByAddressAndSave(String brand, String model, String type, ResultCallback cb)
    {
        new LearnDataLoadTask(this, cb, lineupByAddressAndSaveApi, brand, model, type).execute();
    }


}
