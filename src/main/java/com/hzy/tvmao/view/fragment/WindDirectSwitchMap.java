/*
 * Maps each UDWindDirectType ordinal to a case number for switch statements: UDDIRECT_ONLY_SWING
 * to 1, UDDIRECT_ONLY_FIX to 2, UDDIRECT_FULL to 3, and any other constant to 0. Each assignment
 * has its own try, so a constant missing from the loaded enum leaves its slot at 0 instead of
 * stopping the class from loading.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.ir.ac.ACStateV2;

class WindDirectSwitchMap {

    static final int[] $SwitchMap$com$hzy$tvmao$ir$ac$ACStateV2$UDWindDirectType = new int[ACStateV2.UDWindDirectType.values().length];

    static {
        try {
            $SwitchMap$com$hzy$tvmao$ir$ac$ACStateV2$UDWindDirectType[ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING.ordinal()] = 1;
        } catch (NoSuchFieldError nosuchfielderror) {
        }

        try {
            $SwitchMap$com$hzy$tvmao$ir$ac$ACStateV2$UDWindDirectType[ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX.ordinal()] = 2;
        } catch (NoSuchFieldError nosuchfielderror1) {
        }

        try {
            $SwitchMap$com$hzy$tvmao$ir$ac$ACStateV2$UDWindDirectType[ACStateV2.UDWindDirectType.UDDIRECT_FULL.ordinal()] = 3;
        } catch (NoSuchFieldError nosuchfielderror2) {
        }
    }
}
