/*
 * String helpers for panel fkeys that classify power and yellow-button keys. They also turn a key
 * spec into groups split on '|' and ','. getGroupKey then keeps the groups that hold one key.
 */
package com.seldeno.app.view.panel.util;

import android.text.TextUtils;

import com.seldeno.app.uikit.iface.IViewBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KKBtnUtil {

    public static boolean isPower(String fkey) {
        // Exact, case-sensitive match on three power names; fkey must not be null, unlike in the
        // yellow-button check.
        return fkey.equals("power") || fkey.equals("power on") || fkey.equals("power off");
    }

    public static boolean isYellowButton(String fkey) {
        if (TextUtils.isEmpty(fkey)) return false;
        // 黄色按钮 : shutter power p_key
        return fkey.equals("shutter") || isPower(fkey) || fkey.equals("p_key");
    }

    public static boolean isYellowButton(List<String[]> listFkey) {
        // True as soon as any key in any group is yellow; an empty list gives false.
        for (int i = 0; i < listFkey.size(); i++) {
            String[] grp = listFkey.get(i);
            for (int j = 0; j < grp.length; j++) {
                if (isYellowButton(grp[j])) return true;
            }
        }
        return false;
    }

    public static String[] getGroupKey(String srcKeys) {
        return getGroupKey(parseFkeyByGroup(srcKeys, null));
    }

    /**
     * 根据 fkeyGroup 获取 组
     */
    public static List<String[]> parseFkeyByGroup(String srcKeys, IViewBinder binder) {
        List<String[]> groupList = new ArrayList<String[]>();
        {
            // Groups are split on '|' and keys on ',', each trimmed: " a, b | c " becomes
            // [["a","b"],["c"]].
            String[] gidArray = srcKeys.split("\\|");
            for (int i = 0; i < gidArray.length; i++) {
                String[] fkeyGroup = gidArray[i].trim().split(",");
                String[] _fkeyGroup = new String[fkeyGroup.length];
                for (int j = 0; j < fkeyGroup.length; j++) {
                    _fkeyGroup[j] = fkeyGroup[j].trim();
                }
                groupList.add(_fkeyGroup);//按组加
            }
        }

        {
            for (int i = 0; i < groupList.size(); i++) {
                String[] grp = groupList.get(i);

                for (int j = 0; j < grp.length; j++) {
                }
            }
        }

        return groupList;
    }

    public static String[] getGroupKey(List<String[]> list) {
        if (list == null) return null;

        // 只有一个 fkey 的组
        String[] gid0 = new String[list.size()];
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            String[] grp = list.get(i);

            // Keeps one-key groups in order, then trims the array to count:
            // [["a","b"],["c"],["d"]] yields ["c","d"].
            if (grp.length == 1) {
                gid0[count++] = grp[0];
            }
        }
        gid0 = Arrays.copyOf(gid0, count);
        return gid0;
    }
}
