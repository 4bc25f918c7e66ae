/*
 * Water heater remote panel that only picks its layout.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import com.seldeno.app.R;
import com.seldeno.app.fragment.BaseRemoteFragment;

/**
 * WaterHeater
 */
public class WaterHeaterFragment extends BaseRemoteFragment {
    /**
     * With no creation extras, ViewModel factories get neither this fragment's arguments nor a
     * saved-state handle.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_remote_water_heater;
    }
}
