/*
 * Decides whether a function key may be replaced. It refuses any key found in the navigation,
 * number or paired lists from ConstsFKey, or in the caller's main-key list, and allows every other
 * key.
 */
package com.seldeno.app.constants.util;

import com.seldeno.app.uikit.consts.ConstsFKey;

import java.util.List;

/**
 * <p>Description  : 是否可替换.</p>
 * 1 方向键/数字键/配对键不允许替换
 * 2 主功能键做重复检测.
 */
public class FkeyReplaceUtil {

    private List<String> navkeys = ConstsFKey.getNavKeys();
    private List<String> numkeys = ConstsFKey.getNumKeys();
    private List<String> pariedkeys = ConstsFKey.getPairedKeys();
    private List<String> mainkeys;


    public FkeyReplaceUtil(List<String> mainkeys) {
        this.mainkeys = mainkeys;

    }

    public boolean isCanReplace(String fkey) {
        if (navkeys.contains(fkey)) {
            return false;
        }
        if (numkeys.contains(fkey)) {
            return false;
        }
        if (pariedkeys.contains(fkey)) {
            return false;
        }
        // A null main-key list skips this check.
        if (mainkeys != null && mainkeys.contains(fkey)) {
            return false;
        }
        return true;
    }
}
