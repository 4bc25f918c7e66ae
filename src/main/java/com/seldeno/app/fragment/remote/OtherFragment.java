/*
 * Reuses the humidifier grid, with its power-first key order, for devices of other kinds, changing
 * only the picture.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.view.View;

import com.seldeno.app.R;

/**
 * other
 */
public class OtherFragment extends HumidifierFragment {
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // This must come after super.initView, which is where iv is looked up.
        iv.setImageResource(R.drawable.other);
    }
}
