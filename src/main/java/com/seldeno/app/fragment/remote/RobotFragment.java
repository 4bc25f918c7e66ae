/*
 * Robot remote panel that supplies its own layout and, after the base view setup, looks up the
 * navigation pad into navView.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.view.View;

import com.seldeno.app.R;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.view.panel.KKNavView2;

/**
 * Robot
 */
public class RobotFragment extends BaseRemoteFragment {
    private KKNavView2 navView;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_remote_robot;
    }

    @Override public void initView(View view) {
        super.initView(view);
        // Looked up after super.initView, so the base setup on the root view runs first.
        navView = view.findViewById(R.id.nav_view);
    }
}
