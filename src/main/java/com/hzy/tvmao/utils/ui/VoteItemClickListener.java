/*
 * Toggles the VoteItemView's checkbox on a row click, then passes that view to the select
 * callback, so the callback sees the new checked state.
 */
package com.hzy.tvmao.utils.ui;

import android.view.View;

class VoteItemClickListener implements View.OnClickListener {
    final VoteItemView listener;
    final VoteItemView.OnVoteItemSelectListener item;

    VoteItemClickListener(VoteItemView listener, VoteItemView.OnVoteItemSelectListener item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (listener.isChecked()) {
            listener.checkBox.setChecked(false);
        } else {
            listener.checkBox.setChecked(true);
        }
        item.onSelected(listener);
    }
}
