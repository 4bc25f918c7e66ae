/*
 * Binds remote-control panel views to infrared key data so that taps on them reach key objects.
 * Views are added one at a time or by walking a view tree, and each binder gets its list position
 * and a tap forwarder to the kit's listener. setIrDataList then picks one of two paths by device
 * type. The type 2 path builds and initialises a manager (zip or plain, chosen by an extension
 * key) and gives each view only its first group key. The other path resolves each view's group
 * keys against key groups and their rules, and views added later are bound the same way.
 */
package com.seldeno.app.uikit;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.BaseACManager;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.hzy.tvmao.KKACZipManagerV2;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.uikit.config.ExtCfg;
import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.IrDataManager;
import com.seldeno.app.uikit.data.IrViewInfo;
import com.seldeno.app.uikit.iface.IKKIrData;
import com.seldeno.app.uikit.iface.IKKIrKey;
import com.seldeno.app.uikit.iface.IPanelView;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.uikit.iface.IrKeyConvertUtil;
import com.seldeno.app.uikit.iface.IrKeyConvertor;
import com.seldeno.app.uikit.iface.KKCreator;
import com.seldeno.app.uikit.iface.KeyInfoQueryer;
import com.seldeno.app.uikit.listener.OnTapListener;
import com.seldeno.app.uikit.util.IrDataQueryer2;
import com.seldeno.app.uikit.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 为此类指定若干个IPanelView和红外数据后，可以快速发送遥控器的按键信号。Kit需要的内容：<br/>
 * 1. IrKeyConvertor<br/>
 * 2. 若干个IPanelView
 */
public class KKPanelKit<T extends IKKIrKey, K extends IKKIrData<T>> {

    public static final String TAG = "KKPanelKit";
    private BaseACManager kkacManagerV2;
    /**
     * Ordered list of added views. A view's index here is the position given to its binder, and
     * adding the same view twice is not checked.
     */
    private List<IPanelView> panelViewMap = new ArrayList<IPanelView>();
    private IrDataManager<T, K> irDataManager;

    private K irData;

    /**
     * Set in setIrDataList when the data's extension map holds key 99999; it decides which manager
     * class setAcIrDataList creates and how onAcMgrInit casts it.
     */
    private boolean isCompress;
    /**
     * Groups searched by group_key in getMatchGroup. Only the non-type-2 path sets them, and the
     * type 2 path leaves them unchanged.
     */
    private List<? extends IrDataList.IrKeyGroup> irKeyGroup;
    private ExtCfg extCfg;

    private KeyInfoQueryer keyInfoQueryer;
    private OnTapListener<T> onTapListener;
    private IrKeyConvertor<T> irkeyCreator;
    /**
     * Values above 1 are passed on to the zip manager's initIRData; the default 1 uses the
     * overload without a version.
     */
    private int acVersion = 1;
    /**
     * When set and it returns true from onAcMgrInit, the kit skips its own manager initialisation.
     */
    private OnConfigListener onConfigListener;
    private IrData rawIrData;

    public KKPanelKit(IrKeyConvertor<T> irkeyCreator) {
        this.irkeyCreator = irkeyCreator;
    }

    /**
     * The forwarder reads onTapListener when a tap happens, so setOnTapListener may be called
     * before or after views are added.
     */
    private void addPanelViewInner(IPanelView panelView) {
        panelViewMap.add(panelView);
        if (panelView.getViewBinder() != null) {
            panelView.getViewBinder().setPosition(panelViewMap.size() - 1);
            panelView.getViewBinder().setOnTapListener(new OnTapListener<T>() {
                @Override
                public boolean onTap(IViewBinder viewBinder, String groupKey, T irKey) {
                    if (onTapListener != null) {
                        onTapListener.onTap(viewBinder, groupKey, irKey);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 绑定一个组内各规则对应的按键
     *
     * @return 至少绑定了一个按键的规则数目
     */
    private int bindGroup(IrDataList.IrKeyGroup gKey, IViewBinder masterKey, IrDataQueryer2<T, K> dataQueryer, int masterIndex) {
        // Each rule resolving at least one key binds its keys at index masterIndex plus the count
        // of earlier resolving rules.
        // Example: masterIndex 3, rules 0 and 2 resolve, rule 1 does not: indices 3 and 4, returns
        // 2.
        if (gKey.rules == null) {
            return 0;
        }
        int grouSize = 0;
        for (int ruleIndex = 0; ruleIndex < gKey.rules.size(); ruleIndex++) {
            IrDataList.Rules rules = gKey.rules.get(ruleIndex);
            // A rule with no key ids is skipped and takes no index.
            if (rules.key_fids == null) {
                continue;
            }
            // A rule counts once even if several of its ids resolve, and all those keys share one
            // index.
            boolean added = false;
            for (int key_fidsIndex = 0; key_fidsIndex < rules.key_fids.size(); key_fidsIndex++) {
                T key = dataQueryer.getIrKeyById(rules.key_fids.get(key_fidsIndex));
                if (key != null) {
                    added = true;
                    masterKey.addKey(new IrViewInfo(key.getFkey(),
                            new IconInfo(key.getFname()), grouSize + masterIndex, gKey.group_key));
                }
            }
            if (added) {
                grouSize++;
            }
        }
        return grouSize;
    }

    /**
     * Returns how many indices it used so the caller can advance the start index. A key with no
     * matching group, or a group whose rules resolve no key, still takes one index as a plain key
     * with no icon or group.
     */
    private int bindOneGroup(String groupKey, IrDataQueryer2<T, K> dataQueryer, IViewBinder masterKey, int masterIndex) {

        IrDataList.IrKeyGroup gKey = this.getMatchGroup(groupKey);
        int addCount = 0;
        if (gKey != null) {
            log("KKPanelKit", "bindViewKey: toGroup ->" + groupKey);
            // add group
            addCount += bindGroup(gKey, masterKey, dataQueryer, masterIndex);
            if (addCount == 0) {
                masterKey.addKey(new IrViewInfo(groupKey, null, masterIndex, null));
                addCount += 1;
            }
        } else {
            log("KKPanelKit", "bindViewKey: toSingle ->" + groupKey);
            // add singleKey
            masterKey.addKey(new IrViewInfo(groupKey, null, masterIndex, null));
            addCount += 1;
        }
        return addCount;
    }

    /**
     * Binds a view's keys in order, each starting at the running total of indices used so far.
     * Example: keys A (a group with 2 resolving rules) and B (no group) bind A at 0 and 1 and B at
     * 2. Keys are trimmed before matching, and a view with no group keys gets nothing.
     */
    private void bindViewKey(IPanelView panelView, IrDataQueryer2<T, K> dataQueryer) {
        IViewBinder masterKey = panelView.getViewBinder();
        String[] gKeys = panelView.getGroupKey();
        if (gKeys == null) {
            log("KKPanelKit", "bindViewKey: groupKey is null");
            return;
        }
        int addCount = 0;
        for (int k = 0; k < gKeys.length; k++) {
            String groupKey = gKeys[k].trim();
            addCount += this.bindOneGroup(groupKey, dataQueryer, masterKey, addCount);
        }
    }

    /**
     * Key objects come from the class's no-argument constructor through reflection. If
     * construction throws, the creator returns null and the error is only printed.
     */
    public static <T extends IKKIrKey, K extends IKKIrData<T>> KKPanelKit<T, K> from(final Class<T> irkeyClass) {
        return from(new KKCreator<T>() {
            @Override
            public T newInstance() {
                try {
                    return irkeyClass.newInstance();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Linear search in which the first group whose group_key equals the key wins; returns null
     * when no groups are set.
     */
    private IrDataList.IrKeyGroup getMatchGroup(String groupKey) {

        if (irKeyGroup != null) {
            for (IrDataList.IrKeyGroup gKey : irKeyGroup) {
                if (gKey.group_key.equals(groupKey)) {
                    return gKey;
                }
            }
        }
        return null;

    }

    private void log(String tag, String msg) {
    }

    /**
     * Order matters here. The manager is created and initialised from the converted IrData before
     * its state string is applied. The IrDataManager is then built around that manager before the
     * views receive it as their data wrapper. A null or empty state is passed as an empty string.
     */
    private void setAcIrDataList(K irDataList, String acState) {
        rawIrData = IKKIrData.toIrData(irDataList);
        if (isCompress) {
            kkacManagerV2 = new KKACZipManagerV2();
        } else {
            kkacManagerV2 = new KKACManagerV2();
        }
        onAcMgrInit(isCompress, kkacManagerV2, rawIrData);
        kkacManagerV2.setACStateV2FromString(TextUtils.isEmpty(acState) ? "" : acState);

        irDataManager = new IrDataManager<T, K>(irDataList, kkacManagerV2, irkeyCreator);
        // No main key list is passed on this path, only extCfg.
        irDataManager.setMainKeys(null, extCfg);
        //放置主键
        for (IPanelView panelView : panelViewMap) {
            String[] gKeys = panelView.getGroupKey();
            if (gKeys != null) {
                panelView.getViewBinder().addKey(
                        new IrViewInfo(gKeys[0], null, 0, null));
            }
        }

        for (IPanelView panelView : panelViewMap) {
            panelView.getViewBinder().setIrDataWrapper(this.irDataManager);
        }
    }

    /**
     * Clears any manager from an earlier call. The groups are stored before binding because
     * bindViewKey reads them. Every view's current grouped and ungrouped keys are then gathered
     * into one list for setMainKeys once all views are bound.
     */
    private void setNoAcIrDataList(K irDataQueryList, List<? extends IrDataList.IrKeyGroup> gkKeys) {

        this.kkacManagerV2 = null;
        this.irDataManager = new IrDataManager<T, K>(irDataQueryList, irkeyCreator);

        this.irKeyGroup = gkKeys;

        ArrayList mainKeys = new ArrayList();
        for (IPanelView panelView : panelViewMap) {
            bindViewKey(panelView, irDataManager.getIrDataQueryer2());
            panelView.getViewBinder().setIrDataWrapper(this.irDataManager);
            mainKeys.addAll(ListUtil.combine(true, panelView.getViewBinder().getCurGroupkeys(), panelView
                    .getViewBinder().getNoGroupKeys()));
        }
        irDataManager.setMainKeys(mainKeys, extCfg);
    }

    /**
     * Depth-first walk in child order. Once the finder accepts a view, its children are not
     * visited, so panel views nested inside it are not added.
     */
    private void travalView(View view, PanelViewFinder finder) {
        if (finder.getPanelView(view) != null) {
            addPanelView(finder.getPanelView(view));
        } else {
            if (view instanceof ViewGroup) {
                travalViewGroup((ViewGroup) view, finder);
            }
        }
    }

    private void travalViewGroup(ViewGroup viewGp, PanelViewFinder finder) {

        int childCount = viewGp.getChildCount();
        for (int i = 0; i < childCount; i++) {
            travalView(viewGp.getChildAt(i), finder);
        }
    }

    /***
     * 把拥有IPanelView接口的View，按照Layout中的顺序加入到PanelViewMap中
     */
    public void addByRoot(View rootView) {

        this.addByRoot(rootView, new PanelViewFinder() {
            @Override
            public IPanelView getPanelView(View v) {
                if (v instanceof IPanelView) {
                    return (IPanelView) v;
                }
                return null;
            }
        });
    }

    /***
     * 添加PanelView,接口中的{#ViewBinder}会被绑定若干Key
     */
    public void addPanelView(IPanelView panelView) {
        this.addPanelViewInner(panelView);

        if (this.keyInfoQueryer != null) {
            panelView.getViewBinder().setMapper(this.keyInfoQueryer);
        }

        // If data is already set, this view is bound now on the same path setIrDataList used: a
        // manager means first group key only, otherwise full group binding. The main key list is
        // not updated here.
        if (irDataManager != null) {
            if (kkacManagerV2 != null) {
                String[] gKeys = panelView.getGroupKey();
                if (gKeys != null) {
                    panelView.getViewBinder().addKey(
                            new IrViewInfo(gKeys[0], null, 0, null));
                }
            } else {
                bindViewKey(panelView, irDataManager.getIrDataQueryer2());
            }
            panelView.getViewBinder().setIrDataWrapper(this.irDataManager);
        }
    }

    /***
     * 清除所有ViewBinder的按键绑定
     */
    public void clearBindKeys() {
        for (IPanelView panelView : panelViewMap) {
            panelView.getViewBinder().clearKeys();
        }
    }

    /***
     * 清除所有的PanelView
     */
    public void clearViews() {
        // Only forgets the views; their binders keep their keys and tap forwarders.
        this.panelViewMap.clear();
    }

    public IrDataManager<T, K> getIrDataManager() {
        return irDataManager;
    }

    public K getKKIrData() {
        return irData;
    }

    public BaseACManager getKkacManagerV2() {
        return kkacManagerV2;
    }

    /***
     * 获取全部的PanelView
     */
    public List<IPanelView> getPanelViews() {
        // Returns the live list, so a caller's changes affect the kit.
        return panelViewMap;
    }

    public IrData getRawIrData() {
        return rawIrData;
    }

    public boolean isCompress() {
        return isCompress;
    }

    /**
     * Called by setAcIrDataList right after it creates the manager. It casts kkAcB to the zip
     * manager when isCompress is true and to KKACManagerV2 otherwise, matching what
     * setAcIrDataList creates.
     */
    public void onAcMgrInit(boolean isCompress, BaseACManager kkAcB, IrData irData) {
        if (onConfigListener == null || !onConfigListener.onAcMgrInit(isCompress, kkAcB, irData)) {
            if (isCompress) {
                if (acVersion > 1) {
                    ((KKACZipManagerV2) kkAcB).initIRData(irData, acVersion);
                } else {
                    ((KKACZipManagerV2) kkAcB).initIRData(irData);
                }
            } else {
                if (acVersion > 1) {
                    ((KKACManagerV2) kkAcB).initIRData(irData.rid, irData.exts, irData.keys);
                } else {
                    ((KKACManagerV2) kkAcB).initIRData(irData.rid, irData.exts, irData.keys);
                }
            }
        }
    }

    /**
     * @param acVersion 大于1时，初始化空调数据会传入此版本号
     */
    public KKPanelKit<T, K> setAcVersion(int acVersion) {
        this.acVersion = acVersion;
        return this;
    }

    public void setExtCfg(ExtCfg extCfg) {
        this.extCfg = extCfg;
    }

    /***
     * 用GroupKey 设置 所有PanelView的文字图标
     */
    public void setIconByGroupKey() {

        if (this.getPanelViews() == null || this.keyInfoQueryer == null) {
            return;
        }

        for (IPanelView keyView : this.getPanelViews()) {
            if (keyView.getGroupKey() == null) {
                continue;
            }
            // The icon is looked up by the first group key only; a null icon leaves the view as it
            // is.
            IconInfo iconInfo = this.keyInfoQueryer.getIcon(keyView.getGroupKey()[0]);
            if (iconInfo != null) {
                keyView.setTextIcon(iconInfo);
            }
        }
    }

    public <T extends IKKIrKey> void setIrDataList(K irDataList, List<? extends IrDataList.IrKeyGroup> gkKeys,
                                                   String acState) {
        // Stores the data, then reads the compress flag before choosing a path, because
        // setAcIrDataList depends on it.
        this.irData = irDataList;
        int deviceType = irDataList.getType();
        Map extMap = irDataList.getExts();

        // A null extension map means not compressed. The key is boxed as an Integer, so a map with
        // string keys would not match.
        this.isCompress = extMap != null && extMap.containsKey(99999);
        // 2 为空调
        if (deviceType == 2) {
            setAcIrDataList(irDataList, acState);
        } else {
            // gkKeys is used only on this path, and acState only on the other.
            setNoAcIrDataList(irDataList, gkKeys);
        }
    }

    public void setKeyInfoQueryer(KeyInfoQueryer keyInfoQueryer) {
        this.keyInfoQueryer = keyInfoQueryer;
        // Applies to views already added; views added later get the mapper in addPanelView.
        for (IPanelView panelView : panelViewMap) {
            panelView.getViewBinder().setMapper(this.keyInfoQueryer);
        }
    }

    public KKPanelKit<T, K> setOnConfigListener(OnConfigListener onConfigListener) {
        this.onConfigListener = onConfigListener;
        return this;
    }

    /**
     * Stored and called by each binder's forwarder set up in addPanelViewInner.
     */
    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    /**
     * Each conversion makes a fresh key object from the creator and lets IrKeyConvertUtil fill it
     * from the preset id, device type, index and raw key.
     */
    public static <T extends IKKIrKey, K extends IKKIrData<T>> KKPanelKit<T, K> from(final KKCreator<T> creator) {
        return new KKPanelKit<T, K>(new IrKeyConvertor<T>() {
            @Override
            public T fromIrKey(int presetID, int deviceType, int irIndex, IrData.IrKey irKey) {
                T t = creator.newInstance();
                return IrKeyConvertUtil.convert(presetID, deviceType, irIndex, irKey, t);
            }
        });
    }

    /***
     * 把拥有IPanelView接口的View，按照Layout中的顺序加入到PanelViewMap中
     *
     * @param finder 用于把不方便直接实现IPanelView的View转化为IPanelView
     */
    public void addByRoot(View rootView, PanelViewFinder finder) {
        // Views are added in depth-first layout order, so their list positions follow the tree.
        travalView(rootView, finder);
    }

    /**
     * Returning true means the listener has initialised the manager, and the kit skips its own
     * initIRData call.
     */
    public interface OnConfigListener {
        boolean onAcMgrInit(boolean isCompress, BaseACManager kkAcB, IrData irData);
    }

    /**
     * Return null to skip a view and search its children instead.
     */
    public interface PanelViewFinder {
        public IPanelView getPanelView(View view);
    }
}
