/*
 * AV remote page that only names its layout resource and returns empty view-model creation extras;
 * everything else comes from BaseRemoteFragment.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.sdk.ir.R;

public class AvFragment extends BaseRemoteFragment {
    @Override
    public int getLayoutId() {
        return R.layout.remote_fragment_page_av;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
