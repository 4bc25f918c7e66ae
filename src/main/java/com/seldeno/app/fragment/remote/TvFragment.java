/*
 * TV remote panel that supplies its own layout; its initView only calls the base implementation,
 * so all view setup comes from BaseRemoteFragment.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.view.View;

import com.seldeno.app.R;
import com.seldeno.app.fragment.BaseRemoteFragment;

/**
 * Tv
 */
public class TvFragment extends BaseRemoteFragment {
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_remote_tv;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
    }
}
