/*
 * On a long press of a key row, opens a confirmation dialog that names the key's label. Its
 * positive button is wired to DeleteClickListener, which reads this listener's adapter, key and
 * position.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.RemoteKeyItem;
import com.seldeno.app.R;

class KeyLongClickListener implements View.OnLongClickListener {
    final KeyAdapter keyAdapter;
    final RemoteKeyItem key;
    final int position;

    KeyLongClickListener(KeyAdapter keyAdapter, RemoteKeyItem key, int position) {
        this.keyAdapter = keyAdapter;
        this.key = key;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(v.getContext());
        builder.setContent(keyAdapter.getString(R.string.tips_if_delete) + "\"" + key.getLabel() + "?\"");
        builder.setPositiveListener(new DeleteClickListener(this));
        builder.show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
