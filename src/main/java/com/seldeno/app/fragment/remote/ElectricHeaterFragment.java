/*
 * Electric-heater remote page that provides only its layout id and empty view-model creation
 * extras; the base remote fragment does all the rest.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.sdk.ir.R;

public class ElectricHeaterFragment extends BaseRemoteFragment {
    @Override
    public int getLayoutId() {
        return R.layout.remote_fragment_page_elec_heater;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
