/*
 * Manages the IR key views of a panel, grouping each key info by its gid into an ordered list of
 * groups and also indexing it by fkey in a map. Keys are added first; setIrDataWrapper or
 * setMapper then picks the valid group (the first group holding a non-negative gid key that the
 * IrDataManager has), sets curFkey and refreshes enabled states and the text icon. Taps go through
 * performClick, which moves curFkey within the valid group and forwards the fkey to the
 * OnTapListener. The current key, valid group index and mode are state shared by all these paths.
 */
package com.seldeno.app.uikit;

import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.IrDataManager;
import com.seldeno.app.uikit.data.IrViewInfo;
import com.seldeno.app.uikit.data.IrViewMode;
import com.seldeno.app.uikit.data.ResText;
import com.seldeno.app.uikit.iface.IPanelView;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.uikit.iface.KeyInfoQueryer;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.uikit.listener.OnTapListener;
import com.seldeno.app.uikit.util.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KKViewBinder implements IViewBinder {

    public static final String TAG = "KKViewBinder";
    /**
     * Keyed by fkey; adding an fkey again replaces the map entry, but the earlier info stays in
     * its group list.
     */
    private Map<String, IrViewInfo> fkeyMap;
    private IPanelView iPanelView;
    /**
     * Each inner list holds infos with one gid and is created with one element, so it is never
     * empty; getGroupByGid matches on the first element only.
     */
    private List<List<IrViewInfo>> fkeyList;
    private int position;
    private KeyInfoQueryer iconMapUtil;
    /**
     * Stays null until setMode accepts a mode, so performClick then takes the cycling branch.
     */
    private IrViewMode mode;
    private OnTapListener onTapListener;
    private IrDataManager irDataWrapper;
    /**
     * <code>fkeyList</code> 中有效分组的下标，没有有效分组时为 -1
     */
    private int validGroupIndex = -1;
    private IrViewInfo curFkey;
    /**
     * When true, onUpdateIcon returns at once, so the icon shown is left as it is.
     */
    private boolean disAllowReset;

    public KKViewBinder(IPanelView iPanelView) {
        fkeyMap = new HashMap<String, IrViewInfo>();
        fkeyList = new ArrayList<List<IrViewInfo>>();
        this.iPanelView = iPanelView;
    }

    /**
     * The icon is looked up before storing. A new gid opens a new group at index if in range,
     * otherwise at the end; a known gid just appends and ignores index. curFkey is only set here
     * if it was still null.
     */
    private IrViewInfo addKeyInner(IrViewInfo irViewInfo, int index) {
        searchIcon(irViewInfo);
        fkeyMap.put(irViewInfo.fkey, irViewInfo);
        List<IrViewInfo> groupByGid = getGroupByGid(irViewInfo.gid);
        if (groupByGid != null) {
            groupByGid.add(irViewInfo);
        } else {
            List<IrViewInfo> list = new ArrayList<IrViewInfo>();
            list.add(irViewInfo);
            if (index >= 0 && index < fkeyList.size()) {
                fkeyList.add(index, list);
            } else
                fkeyList.add(list);
            setCurrentGroup(true, "addKey");
        }
        return irViewInfo;
    }

    @Override
    public IrViewInfo addKey(IrViewInfo irViewInfo) {
        return addKeyInner(irViewInfo, -1);
    }

    public IrViewInfo addKey(String fkey) {
        return addKey(fkey, null);
    }

    /**
     * The gid is one above the largest gid in use, so the key always opens its own group: with
     * gids 0 and 2 present it gets 3, with none it gets 0, since negative gids never exceed the
     * starting -1.
     */
    public IrViewInfo addKey(String fkey, IconInfo icon) {
        int maxGid = -1;
        for (List<IrViewInfo> list : fkeyList) {
            for (IrViewInfo irViewInfo : list) {
                if (irViewInfo.gid > maxGid) {
                    maxGid = irViewInfo.gid;
                }
            }
        }
        return addKey(fkey, icon, maxGid + 1);
    }

    public IrViewInfo addKey(String fkey, IconInfo icon, int gid) {
        return addKey(new IrViewInfo(fkey, icon, gid, null));
    }

    private void log(String fkey) {
    }

    /**
     * Linear scan in group order; returns null when no group has this gid.
     */
    private List<IrViewInfo> getGroupByGid(int gid) {
        List<IrViewInfo> irViewInfos;
        for (int i = 0; i < fkeyList.size(); i++) {
            irViewInfos = fkeyList.get(i);
            if (irViewInfos == null || irViewInfos.size() <= 0)
                continue;
            if (irViewInfos.get(0).gid == gid)
                return irViewInfos;
        }
        return null;
    }

    @Override
    public void clearKeys() {
        // Mode, listener, mapper and data manager are kept; only keys and the selection are reset.
        curFkey = null;
        validGroupIndex = -1;
        fkeyMap.clear();
        fkeyList.clear();
    }

    public IrViewInfo getCurFkey() {
        return curFkey;
    }

    public int getCurGroupCount() {
        List<IrViewInfo> viewInfos = getCurGroupViews(null);
        return viewInfos == null ? 0 : viewInfos.size();
    }

    /**
     * validGroupIndex is set only by the non-init path of setCurrentGroup and reset by clearKeys.
     */
    public List<IrViewInfo> getCurGroupViews(List<IrViewInfo> defaultValue) {
        if (validGroupIndex != -1) {
            return fkeyList.get(validGroupIndex);
        }
        return defaultValue;
    }

    @Override
    public List<String> getCurGroupkeys() {
        List<IrViewInfo> views = getCurGroupViews(null);
        if (views != null) {
            return ListUtil.mapToString(views, new OnMapListener<IrViewInfo, String>() {
                @Override
                public String onMap(IrViewInfo param, int index) {
                    return param.fkey;
                }
            });
        }
        return new ArrayList<>();
    }

    public IconInfo getCurIcon() {
        return curFkey == null ? null : curFkey.icon;
    }

    /**
     * subgid indexes inside the group; null when the group is missing or holds too few keys.
     */
    public String getFKeyByGid(int gid, int subgid) {
        List<IrViewInfo> groupByGid = getGroupByGid(gid);
        if (groupByGid != null && groupByGid.size() > subgid) {
            return groupByGid.get(subgid).fkey;
        }
        return null;
    }

    public IrDataManager getIrDataWrapper() {
        return irDataWrapper;
    }

    @Override
    public IrViewInfo getKey(String fkey) {
        return fkeyMap.get(fkey);
    }

    @Override
    public IrViewMode getMode() {
        return mode;
    }

    @Override
    public List<String> getNoGroupKeys() {
        List<IrViewInfo> noGroupViews = getNoGroupViews();
        return ListUtil.mapToString(noGroupViews, new OnMapListener<IrViewInfo, String>() {
            @Override
            public String onMap(IrViewInfo param, int index) {
                return param.fkey;
            }
        });
    }

    public List<IrViewInfo> getNoGroupViews() {
        List<IrViewInfo> irBtns = new ArrayList<>();
        for (Map.Entry<String, IrViewInfo> entry : fkeyMap.entrySet()) {
            IrViewInfo value = entry.getValue();
            if (value.gid < 0)
                irBtns.add(value);
        }
        return irBtns;
    }

    public OnTapListener getOnTapListener() {
        return onTapListener;
    }

    /**
     * 当有多个动作时，使用它来标示选中的是哪个
     */
    @Override
    public int getPosition() {
        return position;
    }

    /**
     * Returns the gid of the valid group's first key, or -1 when there is no valid group.
     */
    public int getVaildGid() {
        if (validGroupIndex < 0)
            return -1;
        return fkeyList.get(validGroupIndex).get(0).gid;
    }

    @Override
    public boolean hasFkey(String fkey) {
        return fkeyMap.containsKey(fkey);
    }

    @Override
    public boolean hasKeyEnable() {
        return validGroupIndex != -1;
    }

    @Override
    public boolean isSupportAddMinus() {
        List<String> groupkeys = getCurGroupkeys();
        // Add and minus make sense only when the valid group holds at least two keys; with no
        // valid group the list is empty.
        return groupkeys.size() > 1;
    }

    @Override
    public void onUpdateIcon() {
        if (disAllowReset)
            return;
        IrViewInfo curFkey = getCurFkey();
        if (curFkey == null)
            return;
        IconInfo curIcon = curFkey.icon;
        if (curIcon == null) {
            // 没图标时，通过IrData去找，优化一下，有图标的不用每次切都去查看数据
            if (getIrDataWrapper() == null || !hasKeyEnable()) {
                return;
            }
            String fnameByFkey = getIrDataWrapper().getFnameByFkey(curFkey.fkey);
            curIcon = curFkey.icon = new IconInfo(new ResText(fnameByFkey));
        }
        if (iPanelView != null) {
            iPanelView.setTextIcon(curIcon);
        }
    }

    /**
     * 点击的相关逻辑,action,部分反锁界面使用,如智能空调界面
     */
    @Override
    public boolean performClick(Action action) {
        if (curFkey == null) {
            return false;
        }
        // Replace and Repair send the current key without moving through the group.
        if (getMode() == IrViewMode.Replace || getMode() == IrViewMode.Repair) {
            return performClick(curFkey.fkey);
        } else {
            IrViewInfo iv = curFkey;
            // With no valid group this falls back to the first group.
            List<IrViewInfo> group = getValidGroup();
            // If curFkey is not in the group, index is -1, and all three actions land on the first
            // key.
            int index = group.indexOf(curFkey);
            // 自动切换时先发送当前按键，再切到下一个
            if (action == null || action == Action.AutoSwitch) {
                // Cycles forward: in a group of 3 at index 2, the next key is index 0; the key
                // sent is still the old one.
                if (index < group.size() - 1) {
                    this.curFkey = group.get(index + 1);
                } else {
                    this.curFkey = group.get(0);
                }
            } else if (action == Action.Add) {
                // Clamped, so Add at the last index resends that key; Minus is clamped the same
                // way at 0.
                index = Math.min(group.size() - 1, ++index);
                iv = group.get(index);
                this.curFkey = iv;
            } else if (action == Action.Minus) {
                index = Math.max(0, --index);
                iv = group.get(index);
                this.curFkey = iv;
            }
            boolean ret = performClick(iv.fkey);
            //如果动作需要自行维护图标切换,应该在执行完动作后调用此函数
            if (getCurIcon() != null && group.size() > 1) {
                if (iPanelView != null) {
                    iPanelView.setTextIcon(getCurIcon());
                }
            }
            return ret;
        }
    }

    @Override
    public void replaceKey(String srcFkey, String fkey) {
        // The key set becomes this single key with gid 0.
        clearKeys();
        addKey(fkey, null, 0);
        if (irDataWrapper != null) {
            // Re-running setIrDataWrapper redoes group selection, enabled states and the icon for
            // the new key before the data manager swaps its main key.
            setIrDataWrapper(irDataWrapper);
            irDataWrapper.replaceMainKey(srcFkey, fkey);
        } else {
            // clearKeys left validGroupIndex at -1, so this selects the first one-key group, which
            // here is the new key.
            setCurrentGroup(false, "replace");
        }
    }

    public void setDisAllowReset(boolean disAllowReset) {
        this.disAllowReset = disAllowReset;
    }

    @Override
    public void setIrDataWrapper(IrDataManager irDataWrapper) {
        this.irDataWrapper = irDataWrapper;
        setCurrentGroup(false, "setIrData");
        updateViewState();
    }

    @Override
    public void setMapper(KeyInfoQueryer mapper) {
        // Fills in icons only for keys that lack one, then reselects the group and refreshes the
        // shown icon.
        this.iconMapUtil = mapper;
        for (int i = 0; i < fkeyList.size(); i++) {
            List<IrViewInfo> list = fkeyList.get(i);
            for (IrViewInfo irViewInfo : list) {
                searchIcon(irViewInfo);
            }
        }
        setCurrentGroup(false, "setMapper");
        onUpdateIcon();
    }

    @Override
    public void setMode(IrViewMode mode) {
        // Without a panel, no mode is stored.
        if (iPanelView == null)
            return;
        if (mode == IrViewMode.Normal) {
            this.mode = mode;
            // All keys are disabled first; updateViewState then enables each key of the valid
            // group and of negative gid groups that the data manager has.
            iPanelView.setEnabled(null, false);
            updateViewState();
        } else if (mode == IrViewMode.Replace) {
            // 开机键不能被替换
            if (iPanelView.supportMode(mode) && !hasFkey("power")) {
                iPanelView.setEnabled(null, true);
            } else {
                iPanelView.setEnabled(null, false);
            }
            if (iPanelView.isEnabled(null)) {
                this.mode = mode;
            }
        } else if (mode == IrViewMode.Repair) {
            // Repair is accepted only while the panel is enabled; otherwise the previous mode
            // stays.
            if (iPanelView.isEnabled(null)) {
                this.mode = mode;
            }
        }
        iPanelView.postInvalidate();
    }

    @Override
    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return fkeyList.toString();
    }

    public void updateViewState() {
        int validGid = getVaildGid();
        // Since a group shares one gid, the break skips a whole group unless its gid is the valid
        // gid or negative.
        for (int i = 0; i < fkeyList.size(); i++) {
            List<IrViewInfo> list = fkeyList.get(i);
            for (IrViewInfo irViewInfo : list) {
                //需要判断出是否该更新所有group的信息,如mac mini的遥控器界面,item 要么有组id,表示是多选项按键,要么没有组id
                if (!(irViewInfo.gid == validGid || irViewInfo.gid < 0)) {
                    break;
                }
                onKeyEnableState(irViewInfo);
            }
        }
        onUpdateIcon();
    }

    private void onKeyEnableState(IrViewInfo irViewInfo) {
        // Enabled means the data manager has that key; nothing happens without panel or data
        // manager.
        if (iPanelView != null && irDataWrapper != null) {
            iPanelView.setEnabled(irViewInfo.fkey, irDataWrapper.hasKey(irViewInfo.fkey));
        }
    }

    private void searchIcon(IrViewInfo irViewInfo) {
        if (!irViewInfo.hasIcon() && iconMapUtil != null) {
            irViewInfo.icon = iconMapUtil.getIcon(irViewInfo.fkey);
        }
    }

    private void setCurrentGroup(boolean isInit, String logType) {
        if (isInit) {
            if (curFkey == null) {
                // Init path: picks the first key of the first group only when no key is current
                // yet.
                curFkey = this.fkeyList.size() > 0 ? this.fkeyList.get(0).get(0) : null;
            }
            return;
        }
        if (irDataWrapper != null) {
            boolean hasCheckKey = false;
            // Scans groups in order for the first key the data manager has with a non-negative
            // gid; if none is found, validGroupIndex keeps its earlier value.
            for (int i = 0; i < fkeyList.size(); i++) {
                List<IrViewInfo> list = fkeyList.get(i);
                for (IrViewInfo irViewInfo : list) {
                    if (irDataWrapper.hasKey(irViewInfo.fkey) && irViewInfo.gid >= 0) {
                        hasCheckKey = true;
                        this.validGroupIndex = i;
                        break;
                    }
                }
                if (hasCheckKey)
                    break;
            }
        }
        if (validGroupIndex != -1) {
            // The first key of the valid group becomes current, whatever key matched.
            this.curFkey = this.fkeyList.get(this.validGroupIndex).get(0);
            log(logType + " setCurrentGroup: curfkey->" + curFkey.fkey);
        } else {
            if (fkeyList != null) {
                // Without a valid group, the first one-key group's key becomes current; if there
                // is none, curFkey is unchanged.
                for (List<IrViewInfo> iconList : fkeyList) {
                    if (iconList.size() == 1) {
                        curFkey = iconList.get(0);
                        break;
                    }
                }
            }
            log(logType + " setCurrentGroup: no valid gid,default icon 0");
        }
    }

    private List<IrViewInfo> getValidGroup() {
        int index = validGroupIndex;
        if (index == -1) {
            log("performOnTap: no valid gid");
            index = 0;
        }
        return fkeyList.get(index);
    }

    /**
     * 点击的实践调用
     */
    public boolean performClick(String fkey) {
        // The listener gets this binder, the fkey and the IR key from the data manager, or null
        // without one; without a listener the tap returns false.
        if (onTapListener != null) {
            return onTapListener.onTap(this, fkey, irDataWrapper != null ? irDataWrapper.getIrKey(fkey) : null);
        }
        return false;
    }
}
