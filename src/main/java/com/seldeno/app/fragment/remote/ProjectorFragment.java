/*
 * Projector remote panel with its own layout and an extra-key pad that also lists number keys.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import com.seldeno.app.R;
import com.seldeno.app.dialog.remote.ExtpadFragment;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.entity.RemoteKey;

import java.util.ArrayList;

/**
 * Projector
 */
public class ProjectorFragment extends BaseRemoteFragment {
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_remote_projector;
    }

    @Override
    public void showExtPad() {
        // The pad is built once from the ext keys followed by the number keys and is then reused;
        // only its mode is refreshed on each call.
        if (null == extPadFt) {
            ArrayList<RemoteKey> keys = new ArrayList<>();
            keys.addAll(getIrDataWrapper().getExtKeys());
            keys.addAll(getIrDataWrapper().getNumKeys());
            extPadFt = ExtpadFragment.newInstance(keys, 0,false);
        }
        extPadFt.setMode(getMode());
        // This skips show when the dialog fragment is already attached, so it is never added
        // twice.
        if (!extPadFt.isAdded())
            extPadFt.show(getChildFragmentManager(), "extpad");
    }
}
