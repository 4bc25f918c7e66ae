package com.seldeno.app.uikit.config;

/**
 * Which special key groups go to the extension pad: flag 1 the number keys, flag 2 the navigation
 * keys. A group is put there when the panel has no view of its own for it.
 */
public class ExtCfg {

    private int flags = 0;

    public ExtCfg setSpecIntoFlag(int flag, boolean into) {
        if (into) {
            flags |= flag;
        } else {
            flags &= ~flag;
        }
        return this;
    }

    /**
     * False without a configuration: then no special group goes to the extension pad.
     */
    public static boolean isInExt(ExtCfg cfg, int flag) {
        return cfg != null && (cfg.flags & flag) != 0;
    }
}
