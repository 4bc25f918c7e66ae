/*
 * Asks for confirmation before deleting a lineup row on long press: it shows a dialog with the ok
 * and delete-question strings and passes itself to LineupDeleteConfirmListener, which reads this
 * listener's adapter and position when confirmed.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class LineupLongClickListener implements View.OnLongClickListener {
    final ChannelListAdapter2 adapter;
    final int position;

    LineupLongClickListener(ChannelListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtils.showConfirmDialog(adapter.context
                , TmApp.getInstance().getResources().getString(R.string.text_keyname_ok)
                , TmApp.getInstance().getResources().getString(R.string.text_lineupedit_isdelete)
                , new LineupDeleteConfirmListener(LineupLongClickListener.this));
        // Returning false marks the long press as not consumed, so Android may still deliver a
        // normal click when the finger lifts.
        return false;
    }
}
