/*
 * Cancels the key adapter's learning session on tap; if the IR engine is still busy, a wait toast
 * is shown and the session goes on.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

class CancelLearnClickListener implements View.OnClickListener {
    final KeyAdapter adapter;

    CancelLearnClickListener(KeyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.stopLearning(true);
    }
}
