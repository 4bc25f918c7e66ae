package com.seldeno.app.fragment.remote;

import N1.CreationExtras;
import N1.a_2;

import com.seldeno.app.R;
import com.seldeno.app.fragment.BaseRemoteFragment;

/**
 * WaterHeater
 */
public class WaterHeaterFragment extends BaseRemoteFragment {
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return a_2.b;
    }

    /**
     * This panel comes from the layout alone; this class sets up no views or listeners.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fm_remote_water_heater;
    }
}
