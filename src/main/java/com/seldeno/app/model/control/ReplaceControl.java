/*
 * Keeps a list of replaced keys for each device in shared preferences, as one JSON array stored
 * under "replace_keys_" plus the did. addReplace reads the whole list, swaps in the new entry and
 * writes the list back; remove deletes it.
 */
package com.seldeno.app.model.control;

import android.text.TextUtils;


import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.utils.json.TypeReference;
import com.seldeno.app.model.bean.ReplaceKey;
import com.seldeno.app.utils.SPUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReplaceControl {


    public static void addReplace(int did, ReplaceKey key) {
        List<ReplaceKey> keys = getReplaceKeys(did);
        if (keys == null) {
            keys = new ArrayList<ReplaceKey>();
        }

        // Only one entry per position is kept. An older entry at the same position is removed and
        // its from value is copied to the new key, so position 3 replaced first from A and then
        // from B is stored once, with from A.
        for (Iterator<ReplaceKey> iterator = keys.iterator(); iterator.hasNext(); ) {
            ReplaceKey replaceKey = iterator.next();
            if (replaceKey.getPosition() == key.getPosition()) {
                key.setFrom(replaceKey.getFrom());
                iterator.remove();
            }
        }
        keys.add(key);
        SPUtil.getInstance().putString("replace_keys_" + did, KookongSDK.getJsonProxy().toJson(keys));
    }

    /**
     * Returns null, not an empty list, when nothing is stored or the stored string is empty.
     */
    public static List<ReplaceKey> getReplaceKeys(int did) {
        String json = SPUtil.getInstance().getString("replace_keys_" + did, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return KookongSDK.getJsonProxy().fromJsonByType(json, new TypeReference<List<ReplaceKey>>() {
        });
    }

    public static void remove(int did) {
        SPUtil.getInstance().remove("replace_keys_" + did);
    }

}
