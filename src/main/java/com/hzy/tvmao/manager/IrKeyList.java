package com.hzy.tvmao.manager;

import com.hzy.tvmao.ir2.IrLearner;
import com.hzy.tvmao.utils.KeyMapStore;
import com.hzy.tvmao.utils.ui.RemoteKeyItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The keys that can be learned for a device type (its panel's default keys, KeyMapStore), as
 * learn results still without a code.
 */
public class IrKeyList {

    /**
     * One result per default key of the type, in panel order: name = key name, label = its
     * title, index = its place; empty for a type without a panel.
     */
    public static List<IrLearner.LearnResult> getKeysByType(int deviceType) {
        List<IrLearner.LearnResult> keys = new ArrayList<>();
        HashMap<String, RemoteKeyItem> map = KeyMapStore.getKeyMap(deviceType);
        if (map == null) {
            return keys;
        }
        for (RemoteKeyItem item : map.values()) {
            IrLearner.LearnResult r = new IrLearner.LearnResult();
            r.name = item.getName();
            r.label = item.getLabel();
            r.index = keys.size();
            keys.add(r);
        }
        return keys;
    }

    public static IrLearner.LearnResult[] toLearnResultArray(List<IrLearner.LearnResult> keys) {
        return keys.toArray(new IrLearner.LearnResult[0]);
    }
}
