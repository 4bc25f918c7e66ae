/*
 * Handles confirmation of the delete dialog opened by LineupLongClickListener: on click it removes
 * the channel at the long-pressed position from that listener's adapter.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

class LineupDeleteConfirmListener implements View.OnClickListener {
    final LineupLongClickListener longClickListener;

    LineupDeleteConfirmListener(LineupLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(View view) {
        longClickListener.adapter.removeChannel(longClickListener.position);
    }
}
