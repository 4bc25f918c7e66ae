/*
 * Keeps one PermissionHelper, fixed at construction, and hands it out through getHelper.
 */
package com.hzy.tvmao.utils.permission;

public class PermissionHelperHolder {

    //region Members
    private final PermissionHelper helper;
    //endregion

    public PermissionHelperHolder(PermissionHelper helper) {
        this.helper = helper;
    }

    //region Methods
    public PermissionHelper getHelper() {
        return helper;
    }
    //endregion
}
