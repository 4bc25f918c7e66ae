/*
 * Holds remote-code candidates for a device: ids grouped under group ids, the IrData sets
 * downloaded so far and a comma-separated record of ids already fetched. requestCode and
 * requestCodeById load a code through IrDataCache. CodeFetchListener then writes the result back
 * into fetchedCodes, cachedCodes and the selected ids before calling the ResultCallback.
 * getCachedCode reads the cache by 1-based position.
 */
package com.hzy.tvmao.g.remote;

import com.hzy.tvmao.request.IrDataCache;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.IrData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 遥控器码值集合
 */
public class RemoteCodeSet implements Serializable {
    private IrDataCache cacheStore = new IrDataCache();


    public static int STATUS_LOADED = 3;
    public static int STATUS_FAILED = 2;

    private List<Integer> idList = new ArrayList<Integer>();

    /**
     * Scratch buffer reused by every joinIds call.
     */
    StringBuffer joinBuffer = new StringBuffer();
    /**
     * Fetched ids joined by commas with no leading or trailing comma, for example "5,7".
     */
    StringBuffer selectedBuffer = new StringBuffer();
    /**
     * A linked map keeps keys in insertion order, which the fallback in currentIdList relies on.
     */
    HashMap<Integer, List<Integer>> groupedIds = new LinkedHashMap<Integer, List<Integer>>();
    public List<IrData> cachedCodes = new ArrayList<IrData>();
    public List<IrData> fetchedCodes;

    String groupKey;
    private int groupId;

    public RemoteCodeSet(List<Integer> intList, int groupId) {
        idList.addAll(intList);
        this.groupId = groupId;
        // The caller's list object itself goes into groupedIds, while idList gets a copy of its
        // elements.
        groupedIds.put(this.groupId, intList);
        this.groupKey = joinIds(intList);
    }


    public IrData getCachedCode(int rid) {
        Logger.logDebug("缓存的数据大小：" + cachedCodes.size());
        // rid is a 1-based position in cachedCodes, not an IrData rid. With 3 cached sets, rid 2
        // gives index 1 and rid 5 falls back to the last set; an empty cache gives null. rid must
        // be at least 1, since 0 passes the size test and asks for index -1.
        if (cachedCodes.size() >= rid) {
            Logger.logDebug("得到第几套码值：" + rid);
            return cachedCodes.get(rid - 1);
        } else {
            if (cachedCodes.size() == 0) {
                return null;
            }
            Logger.logDebug("得到第几套码值：" + cachedCodes.size());
            return cachedCodes.get(cachedCodes.size() - 1);
        }
    }

    public List<Integer> currentIdList() {
        Logger.logDebug("获取hashmap:666" + groupId);
        List<Integer> list;
        // The current group's list is used when it is non-empty, and groupKey is rebuilt from it.
        // Otherwise the list of the last-inserted group is returned and groupKey stays as it was.
        if (groupedIds.get(groupId) != null && groupedIds.get(groupId).size() > 0) {
            list = groupedIds.get(groupId);

            groupKey = joinIds(list);
            Logger.logDebug("获取hashmap777:" + groupId + list.toString());
        } else {
            int key = (int) groupedIds.keySet().toArray()[groupedIds.size() - 1];
            list = groupedIds.get(key);
        }

        return list;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void requestCode(int tag, ResultCallback callback) {
        requestCodeById(String.valueOf(tag), callback);
    }

    public void addSelectedId(int irId) {
        /**
         * 判断是否包含irId
         */
        if (("," + selectedBuffer.toString() + ",").contains("," + irId + ",")) {
            return;
        }
        selectedBuffer.append(",").append(irId);
        String st = selectedBuffer.substring(0, selectedBuffer.length()).toString();
        if (st.substring(0, 1).equals(",")) {
            st = selectedBuffer.substring(1, selectedBuffer.length()).toString();
        }
        selectedBuffer.setLength(0);
        selectedBuffer.append(st);

    }

    public void requestCodeById(String code, ResultCallback callback) {
        // The listener keeps this object and the code so the download result lands in this set.
        cacheStore.loadIrData(code, new CodeFetchListener(this, callback, code));
    }


    public String joinIds(List<Integer> buffer) {
        joinBuffer.setLength(0);
        for (int i = 0; i < buffer.size(); i++) {
            joinBuffer.append(buffer.get(i)).append(",");
        }
        int pos = joinBuffer.lastIndexOf(",");
        // [1,2,3] gives "1,2,3" and [4] gives "4"; an empty list leaves no comma, so pos is -1 and
        // null is returned.
        return pos > 0 ? joinBuffer.substring(0, pos).toString() : null;
    }

    /**
     * Leaves idList, groupedIds, groupKey and fetchedCodes as they are.
     */
    public void clear() {
        joinBuffer.setLength(0);
        cachedCodes.clear();
        selectedBuffer.setLength(0);
    }

    /**
     * CodeFetchListener passes a single status, STATUS_LOADED or STATUS_FAILED.
     */
    public interface ResultCallback {

        void onSuccess(Object... data);

        void onFailure(Object... data);
    }
}
