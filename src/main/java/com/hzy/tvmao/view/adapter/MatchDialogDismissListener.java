/*
 * Action listener for the debug upload dialog that refreshes the match-result pager holding the
 * long-pressed page.
 */
package com.hzy.tvmao.view.adapter;

import com.hzy.tvmao.view.activity.match.UploadDebugDialog;

class MatchDialogDismissListener implements UploadDebugDialog.ActionListener {

    final ControllerLongClickListener adapter;


    MatchDialogDismissListener(ControllerLongClickListener adapter1) {
        adapter = adapter1;
    }

    @Override
    public void onAction() {
        // Reaches the MatchResultAdapter through the long-click listener that created this object.
        adapter.adapter.notifyDataSetChanged();
    }
}
