/*
 * Builds and caches the base keys for one device type. It inflates that type's layout, collects
 * the group keys of every panel view found under it, and pairs each key with the display text and
 * normal icon from an IconKeyMapper for the same type. getIcon and isBaseKey only search the
 * cached list, so they return -1 or false until getBaseKeys has run once.
 */
package com.seldeno.app.activity.learn.util;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.constants.IconKeyMapper;
import com.seldeno.app.uikit.KKPanelKit;
import com.seldeno.app.uikit.KKPanelKit2;
import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.iface.IKKIrData;
import com.seldeno.app.uikit.iface.IKKIrKey;
import com.seldeno.app.uikit.iface.IPanelView;

import java.util.ArrayList;
import java.util.List;

public class BaseKeyLoader {
    /**
     * Chosen at construction; it selects both the layout that is inflated and the icon mapping
     * that is used.
     */
    private int dtype;

    public BaseKeyLoader(int dtype) {
        this.dtype = dtype;
    }

    /**
     * Null until the first getBaseKeys call; after that the same list is returned even for a
     * different inflater, so the display texts keep the context of the first call.
     */
    private List<BaseKey> list;

    public List<BaseKey> getBaseKeys(LayoutInflater inf) {
        if (null != this.list)
            return this.list;
        this.list = new ArrayList<>();
        KKPanelKit<IKKIrKey, IKKIrData<IKKIrKey>> kit = new KKPanelKit2(null);
        // The root is inflated without a parent and is only used to discover panel views; it is
        // never attached.
        View root = inf.inflate(ConstsDeviceType.getLayoutId(dtype), null, false);
        kit.addByRoot(root);
        Log.d("IRDeviceKeyTemplate", kit.getPanelViews().toString());

        IconKeyMapper iconKeyMapper = new IconKeyMapper(dtype);
        for (IPanelView panelView : kit.getPanelViews()) {
            String[] groupKeys = panelView.getGroupKey();
            // Panel views without group keys add nothing; a key repeated across views is added
            // again, and getIcon returns its first match.
            if (null == groupKeys)
                continue;
            for (int i = 0; i < groupKeys.length; i++) {
                IconInfo iconInfo = iconKeyMapper.getIcon(groupKeys[i]);
                BaseKey basekey = new BaseKey(groupKeys[i], iconInfo.text.getText(inf.getContext()),
                        iconInfo.normal);
                this.list.add(basekey);
            }
        }
        return this.list;
    }

    public int getIcon(String fkey) {
        if (null != this.list) {
            for (BaseKey baseKey : this.list) {
                if (fkey.equals(baseKey.fkey)) {
                    return baseKey.icon;
                }
            }
        }
        return -1;
    }

    public boolean isBaseKey(String fkey) {
        // Only positive icons count, so an unknown key (-1) and a key whose icon is 0 both give
        // false.
        return getIcon(fkey) > 0;
    }

    public static class BaseKey {
        public final String fkey;
        public final String fname;
        public final int icon;

        public BaseKey(String fkey, String fname, int icon) {
            this.fkey = fkey;
            this.fname = fname;
            this.icon = icon;
        }

    }
}
