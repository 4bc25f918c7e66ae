/*
 * Adapts a support Fragment to PermissionHelper.PermissionHost. Requests go through the fragment's
 * own requestPermissions, the context comes from the fragment, and the fragment is the registrar
 * only if it implements PermissionResultRegistrar.
 */
package com.hzy.tvmao.utils.permission;

import android.content.Context;
import androidx.fragment.app.Fragment;

/**
 * Permission host backed by a fragment.
 */
class FragmentPermissionHost implements PermissionHelper.PermissionHost {

    //region Members
    final Fragment fragment;
    //endregion

    //region Constructors
    FragmentPermissionHost(Fragment fragment) {
        this.fragment = fragment;
    }
    //endregion

    //region PermissionHost

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        // The platform delivers the answer to this fragment's onRequestPermissionsResult, not to
        // its activity.
        fragment.requestPermissions(permissions, requestCode);
    }

    @Override
    public Context getContext() {
        // Null while the fragment is not attached to a host.
        return fragment.getContext();
    }

    @Override
    public PermissionResultRegistrar getRegistrar() {
        return fragment instanceof PermissionResultRegistrar ? (PermissionResultRegistrar)fragment : null;
    }

    //endregion
}
