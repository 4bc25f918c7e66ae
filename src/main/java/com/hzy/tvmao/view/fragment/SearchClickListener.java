/*
 * On click, shows the fragment's loading dialog and reads the remote id from ridEdit with
 * surrounding whitespace trimmed. It then passes that id, together with the fragment itself, to
 * the fragment's testHelper.fetchCloudDataAlt.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.utils.ui.DialogUtils;

class SearchClickListener implements View.OnClickListener {

    final AcTestFragment fragment;

    SearchClickListener(AcTestFragment acTestFragment) {
        this.fragment = acTestFragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showProgressDialog(fragment.loadingDialog);
        String remoteId = fragment.ridEdit.getText().toString().trim();
        fragment.testHelper.fetchCloudDataAlt(remoteId, fragment);
    }

}
