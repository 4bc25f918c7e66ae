/*
 * Describes one remote button view by its fkey, icon, gid and gkey; only the icon can be replaced
 * after construction.
 */
package com.seldeno.app.uikit.data;

import java.util.Arrays;

/**
 * 电视遥控器 的按键信息
 */
public class IrViewInfo {

    /**
     * fkey alone decides equals and hashCode, so two infos with the same fkey but a different icon
     * or gid are equal and collapse in hash sets; it must be non-null for equals to work.
     */
    public final String fkey;
    public final String gkey;
    public IconInfo icon;
    public final int gid;

    public IrViewInfo(String fkey, IconInfo icon, int gid, String gkey) {
        this.fkey = fkey;
        this.icon = icon;
        this.gid = gid;
        this.gkey = gkey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;

        IrViewInfo viewInfo = (IrViewInfo) o;
        return fkey.equals(viewInfo.fkey);
    }

    public boolean hasIcon() {
        return icon != null && icon.hasIcon();
    }


    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{fkey});
    }

    @Override
    public String toString() {
        return "Info{" +
                "fkey='" + fkey + '\'' +
                ", gid=" + gid +
                '}';
    }
}
