package com.hzy.tvmao.view.activity.badkey;

import android.view.View;

import com.seldeno.app.data.IrData;

/**
 * A key of the list: the broken key is replaced by this key.
 */
class ProjectorKeyClickListener implements View.OnClickListener {
    final ChooseProjectorBrokenKeyActivity.ProjectorKeyAdapter adapter;
    final IrData.IrKey key;

    ProjectorKeyClickListener(ChooseProjectorBrokenKeyActivity.ProjectorKeyAdapter adapter, IrData.IrKey key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        this.adapter.outer.replaceKey(this.key);
    }
}
