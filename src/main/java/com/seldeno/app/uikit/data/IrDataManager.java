/*
 * Gathers the keys of one infrared remote and sorts them into main, number and extension lists for
 * display. One constructor loads ordinary remote data into an IrDataQueryer2; the other takes an
 * air-conditioner manager, fixes the type to 2 and does not load the queryer. setMainKeys must run
 * before the list getters, hasExtKey or replaceMainKey, which otherwise see null lists or false.
 * With an air-conditioner manager, the extension list comes from that manager's expanded keys, the
 * main and number lists stay empty and getIrKey returns null.
 */
package com.seldeno.app.uikit.data;

import android.util.Log;

import com.hzy.tvmao.BaseACManager;
import com.seldeno.app.data.IrData;
import com.seldeno.app.uikit.config.ExtCfg;
import com.seldeno.app.uikit.consts.ConstsFKey;
import com.seldeno.app.uikit.iface.IKKIrData;
import com.seldeno.app.uikit.iface.IKKIrKey;
import com.seldeno.app.uikit.iface.IrKeyConvertor;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.uikit.util.IrDataQueryer2;
import com.seldeno.app.uikit.util.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 电视遥控器/空调控制器的按键数据管理
 */
public class IrDataManager<T extends IKKIrKey, K extends IKKIrData<T>> {

    private IrDataQueryer2<T, K> irDataQueryer2 = new IrDataQueryer2<>();
    /**
     * Non-null only after the air-conditioner constructor; its presence selects the
     * air-conditioner branch in setMainKeys and getIrKey.
     */
    private BaseACManager kkacManagerV2;

    // RC
    private List<T> mainKeys;
    private List<T> numKeys;    // 数字数组
    private List<T> extKeys;    // 不在mainKeys数组里的按键
    private boolean hasExtKey;

    private int fre;
    private int rid;
    private int irType;

    private IrKeyConvertor<T> creator;


    /**
     * AC 控制器
     */
    public IrDataManager(K kdata, BaseACManager acManagerV2, IrKeyConvertor<T> creator) {
        kkacManagerV2 = acManagerV2;
        this.fre = kdata.getFrequence();
        this.creator = creator;
        this.rid = kkacManagerV2.getRemoteId();
        irType = 2;
    }

    /**
     * Matches a key whose fkey equals the given string exactly; it is used to find positions in
     * the main and extension lists.
     */
    private ListUtil.OnFilterListener<T> getFilter(final String fkey) {
        return new ListUtil.OnFilterListener<T>() {
            @Override
            public boolean onFilter(int index, T key) {
                return fkey.equals(key.getFkey());
            }
        };
    }

    /**
     * The parameter mainKeys shadows the field, so the unqualified mainKeys below is the requested
     * list of strings and this.mainKeys holds the resolved keys.
     */
    private void setMainKeysCommon(List<String> mainKeys, ExtCfg cfg) {
        this.mainKeys = new ArrayList<T>();
        for (int i = 0; i < mainKeys.size(); i++) {
            T key = irDataQueryer2.getIrKeyByKey(mainKeys.get(i));
            // Requested keys missing from the data are logged and skipped, so the main list can be
            // shorter than the request.
            if (key != null) {
                this.mainKeys.add(key);
            } else {
                Log.e("seldeno", "IrDataManager.setMainKeys main key not exists:" + i + "," + mainKeys);
            }
        }

        extKeys = new ArrayList<T>();
        // 初始化数字数组
        numKeys = new ArrayList<>();
        // This local list of strings shadows the field; the loop below fills the field with only
        // those basic digits the remote actually has.
        List<String> numKeys = ConstsFKey.getNumKeys();
        List<String> navKeys = ConstsFKey.getNavKeys();
        for (int i = 0; i < numKeys.size(); i++) {
            T key = irDataQueryer2.getIrKeyByKey(numKeys.get(i));
            if (key != null) {
                this.numKeys.add(key);
            }
        }

        T temp;
        for (Iterator<Map.Entry<String, T>> it = irDataQueryer2.getFkeyMapIt(); it.hasNext(); ) {
            Map.Entry<String, T> enter = it.next();
            // 不在主按键内;数字键/导航键只有配置放入扩展时才加入
            if (!mainKeys.contains(enter.getKey())
                    && (ExtCfg.isInExt(cfg, 1) || !numKeys.contains(enter.getKey()))
                    && (ExtCfg.isInExt(cfg, 2) || !navKeys.contains(enter.getKey()))) {
                temp = enter.getValue();
                extKeys.add(temp);
                // Extended number keys such as "+1" or "10+" are also appended to the number list
                // after the basic digits, and basic digits already there are not added twice.
                if (ConstsFKey.isExtNumKeys(enter.getKey()) && !numKeys.contains(enter.getKey())) {
                    this.numKeys.add(temp);
                }
            }
        }
    }

    public List<T> getNumKeys() {
        return numKeys;
    }

    public List<T> getExtKeys() {
        return extKeys;
    }

    public String getFnameByFkey(String fkey) {
        T data = irDataQueryer2.getIrKeyByKey(fkey);
        return data != null ? data.getFname() : null;
    }

    public int getFre() {
        return fre;
    }

    public IrDataQueryer2<T, K> getIrDataQueryer2() {
        return irDataQueryer2;
    }

    public T getIrKey(String fkey) {
        // Air-conditioner keys are not looked up here, so this branch always yields null.
        if (kkacManagerV2 != null) {
            return null;
        } else {
            return irDataQueryer2.getIrKeyByKey(fkey);
        }
    }

    public int getIrType() {
        return irType;
    }

    public BaseACManager getKkacManagerV2() {
        return kkacManagerV2;
    }

    public List<T> getMainKeys() {
        return mainKeys;
    }

    public int getRid() {
        return rid;
    }

    public boolean hasExtKey() {
        return hasExtKey;
    }

    /**
     * 判断有无$fkey
     */
    public boolean hasKey(String fkey) {
        return irDataQueryer2.containsFKey(fkey);
    }


    /**
     * 是否有数字键
     */
    public boolean hasNumKey() {
        // False before setMainKeys has run, because the list is still null.
        return numKeys != null && numKeys.size() > 0;
    }


    /**
     * 用扩展按键exportKey替换主按键fkey
     */
    public boolean replaceMainKey(String fkey, String exportKey) {
        if (mainKeys == null || extKeys == null) {
            return false;
        }
        int index = ListUtil.getIndex(mainKeys, getFilter(fkey));
        int ext = ListUtil.getIndex(extKeys, getFilter(exportKey));
        // Both positions must be found, as non-negative indexes, for the swap to happen.
        if (index >= 0 && ext >= 0) {
            // 扩展按键与主按键交换
            extKeys.add(0, mainKeys.get(index)); // main替换到扩展第一位
            mainKeys.set(index, extKeys.get(ext + 1));
            extKeys.remove(ext + 1);
            return true;
        } else {
            return false;
        }
    }


    /**
     * 设置主要按键
     * 有AC控制器时按键取自其扩展按键
     * 其它遥控器作为默认键
     */
    public void setMainKeys(List<String> mainKeys, final ExtCfg cfg) {
        if (kkacManagerV2 == null) {
            setMainKeysCommon(mainKeys, cfg);
            // hasExtKey is set only in this method, so it stays false until setMainKeys runs.
            hasExtKey = extKeys != null && extKeys.size() > 0;
        } else {
            List<IrData.IrKey> keys = kkacManagerV2.getExpandKeys();
            hasExtKey = keys.size() > 0;
            // Each expanded key is converted with this manager's remote id, frequency and type 2,
            // so the extension list holds T values just as in the other branch.
            this.extKeys = ListUtil.map(keys,
                    new OnMapListener<IrData.IrKey, T>() {
                        @Override
                        public T onMap(IrData.IrKey irKey, int i) {
                            return creator.fromIrKey(rid, fre, irType, irKey);
                        }
                    });

            // Both lists are left empty in this branch, so there are no main keys and hasNumKey
            // returns false.
            this.mainKeys = new ArrayList<T>();
            // 初始化数字数组
            this.numKeys = new ArrayList<T>();
        }
    }

    /**
     * 直接传递irdata数据
     */
    public IrDataManager(K irData, IrKeyConvertor<T> creator) {
        this.fre = irData.getFrequence();
        this.rid = irData.getRid();
        this.irType = irData.getType();
        this.creator = creator;

        // Only this constructor loads the queryer, in BOTH mode; the key lookups and
        // setMainKeysCommon read from it.
        irDataQueryer2.setIrData(irData, IrDataQueryer2.BOTH);
    }


}
