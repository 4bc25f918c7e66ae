/*
 * Confirms a delete chosen in a key's long-press dialog. Base keys for the adapter's mode are
 * refused with a toast. Any other key is removed at the position captured when the row was bound,
 * the adapter is reset, and it is marked modified.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.seldeno.app.activity.learn.util.RemoteKeysControl;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class DeleteClickListener implements View.OnClickListener {
    final KeyLongClickListener owner;

    DeleteClickListener(KeyLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (RemoteKeysControl.isBaseKey(owner.keyAdapter.mode, owner.key.getName())) {
            DialogUtils.showToastResId(R.string.can_not_delete_base_key);
            return;
        }
        owner.keyAdapter.removeItem(owner.position);
        owner.keyAdapter.onReset();
        owner.keyAdapter.modified = true;
    }
}
