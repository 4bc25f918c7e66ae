/*
 * Result callback for a remote-list request started from StbChooseFragment. It dismisses the
 * fragment's loading dialog, and for an ok result with data it stores the RemoteList in
 * RemoteSession and opens TestDeviceIRActivityV2.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.TestDeviceIRActivityV2;
import com.seldeno.app.R;
import com.seldeno.app.data.RemoteList;

class RemoteListCallback implements BaseTask.ResultCallback {
    final StbChooseFragment fragment;

    RemoteListCallback(StbChooseFragment stbChooseFragment) {
        this.fragment = stbChooseFragment;
    }

    @Override
    public void onResult(ModelBean modelBean) {
        // The dialog is dismissed on any result; only an ok result that carries data gets past
        // this check.
        DialogUtils.dismissProgressDialog(this.fragment.loadingDialog);
        if (modelBean.isOk() && modelBean.getData() != null) {
            // getActivity() is called without a null check, so the fragment must still be attached
            // when the result arrives. The fragment's retryCount fills the third setRemote
            // argument.
            RemoteSession.getInstance().setRemote(1, this.fragment.getActivity().getString(R.string.dvbrsname), this.fragment.retryCount, 0, -1235, (RemoteList) modelBean.getData());
            ActivityStack.getInstance().startActivity(this.fragment.getActivity(), TestDeviceIRActivityV2.class);
        }
    }
}
