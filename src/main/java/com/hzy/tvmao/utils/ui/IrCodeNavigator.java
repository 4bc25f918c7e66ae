/*
 * Steps through candidate IR codes one at a time so that one can be kept. setData wraps each
 * IrData in a RemoteHolder, giving type-2 entries an AC state from KKACManagerV2. moveNext and
 * movePrevious shift index and current, disabling the holder left behind, and saveCode and
 * deleteCode store the current code through DeviceManager and PreferenceStore.
 */
package com.hzy.tvmao.utils.ui;

import android.content.Context;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.RemoteHolder;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.hzy.tvmao.utils.JsonUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 该类主要用于 IR 码景自动跳转，是逻辑和界面显示的抽象和分离
 */
public class IrCodeNavigator {
    private ArrayList<RemoteHolder> items = new ArrayList<>();

    /**
     * Equals items.get(index) after setData and after every successful move.
     */
    private RemoteHolder current;

    /**
     * Keyed by the value itself, so the same value added twice stays one entry.
     */
    private Map<String, String> selectedValues = new HashMap<>();

    private int count;

    private int index;

    private int progress;

    private String positionLabel;

    private boolean hasData;

    private KKACManagerV2 acManager = new KKACManagerV2();

    /**
     * progress and selectedValues reset on every call; null or empty input only clears hasData and
     * leaves the previous items, count, index and current.
     */
    public void setData(ArrayList<IrData> lists) {
        this.progress = 0;
        selectedValues.clear();
        if (null != lists && lists.size() > 0) {
            hasData = true;
            this.count = lists.size();
            this.index = 0;
            items.clear();
            for (int i = 0; i < this.count; i++) {
                IrData irData = lists.get(i);
                RemoteHolder holder = new RemoteHolder(irData.type, irData);
                if (irData.type == 2) {
                    holder.setAcState(acManager.createAcState(irData.exts));
                }
                items.add(holder);
            }
            current = items.get(index);
            updateLabel();
        } else {
            hasData = false;
        }
    }

    private void updateLabel() {
        // Index 0 of 3 items gives "(1/3)".
        positionLabel = "(" + (index + 1) + "/" + count + ")";
    }

    /**
     * Joins values in HashMap order and drops the last comma; at least one value must have been
     * added, since with none lastIndexOf gives -1 and substring throws.
     */
    public String joinSelected() {
        StringBuffer sb = new StringBuffer();
        Iterator<String> it = selectedValues.values().iterator();
        while (it.hasNext()) {
            String value = it.next();
            sb.append(value).append(",");
        }
        return sb.substring(0, sb.lastIndexOf(","));
    }

    /**
     * Returns the current holder's remote id, or 0 for a null holder.
     */
    public int getCurrentCount() {
        RemoteHolder remote = getCurrentItem();
        return null == remote ? 0 : remote.getRemoteId();
    }

    public RemoteHolder getCurrentItem() {
        return this.items.get(this.index);
    }

    public int getDisplayIndex() {
        return this.index + 1;
    }

    public ArrayList<RemoteHolder> getItems() {
        return this.items;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * With count 3 and index 2, index becomes 3, is clamped back to 2 and false is returned with
     * current unchanged.
     */
    public boolean moveNext() {
        boolean sufficient = true;
        this.index++;
        if (index > count - 1) {
            index = count - 1;
            sufficient = false;
        } else {
            items.get(index - 1).setEnabled(false);
            current = items.get(index);
        }
        updateLabel();

        return sufficient;
    }

    public boolean movePrevious() {
        boolean sufficient = true;
        this.index--;
        if (index < 0) {
            index = 0;
            sufficient = false;
        } else {
            items.get(index + 1).setEnabled(false);
            current = items.get(index);
        }
        updateLabel();

        return sufficient;
    }

    public void reset() {

    }

    /**
     * type 1 maps to subCateId 51, type 2 to 52, and any other type to -1. A -1 from addDevice
     * skips selecting and saving, and it is returned either way.
     */
    public int saveCode(Context activity, String remoteName, String brand, int brandId, String areaId) {
        IrData irData = current.getIrData();
        short type = irData.type;
        int subCateId = -1;
        if (type == 1) {
            subCateId = 51;
        } else if (type == 2) {
            subCateId = 52;
        }

        int remoteId = DeviceManager.getInstance().addDevice(irData, remoteName, brand, -1, subCateId, brandId, null, 0, areaId);
        if (remoteId != -1) {
            DeviceManager.getInstance().selectDevice(remoteId);
            // For device id 2, the AC state is stored as JSON under acV3ModelState plus the remote
            // id.
            if (current.getDeviceId() == 2) {
                String json = JsonUtils.toJson(current.getAcState());
                Logger.logDebug("保存：" + json);
                PreferenceStore.getInstance().putString(PreferenceKeys.acV3ModelState + remoteId, json);
            }
        }
        return remoteId;
    }

    /**
     * Replaces remote remoteId's data with the current code, using saveCode's type mapping; on
     * success the AC state key is cleared, then rewritten for device id 2.
     */
    public boolean deleteCode(Context activity, int remoteId) {
        IrData irData = current.getIrData();
        short type = irData.type;
        int subCateId = -1;
        if (type == 1) {
            subCateId = 51;
        } else if (type == 2) {
            subCateId = 52;
        }
        boolean replace = DeviceManager.getInstance().replaceRemoteData(remoteId, irData, subCateId);
        if (replace) {
            PreferenceStore.getInstance().remove(PreferenceKeys.acV3ModelState + remoteId);
            if (current.getDeviceId() == 2) {
                String json = JsonUtils.toJson(current.getAcState());
                PreferenceStore.getInstance().putString(PreferenceKeys.acV3ModelState + remoteId, json);
            }
        }
        return replace;
    }

    /**
     * Caps only the top: 150 stores 100, while -5 is stored as given.
     */
    public int setProgress(int value) {
        if (value > 100) {
            progress = 100;
        } else {
            progress = value;
        }
        return progress;
    }

    public int addSelectedValue(String value) {
        selectedValues.put(value, value);
        return selectedValues.size();
    }
}
