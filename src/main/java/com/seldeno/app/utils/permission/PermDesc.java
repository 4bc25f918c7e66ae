package com.seldeno.app.utils.permission;

import android.content.res.Resources;

/**
 * What a permission request tells the user while the system asks: the permission's name and what
 * it is needed for. PermisstionDescDFT shows it along the top of the screen.
 */
public class PermDesc {
    public final String permName;
    public final String permDesc;

    public PermDesc(String permName, String permDesc) {
        this.permName = permName;
        this.permDesc = permDesc;
    }

    public PermDesc(Resources res, int permName, int permDesc) {
        this(res.getString(permName), res.getString(permDesc));
    }
}
