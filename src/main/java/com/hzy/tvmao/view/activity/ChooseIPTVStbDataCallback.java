/*
 * Handles the set-top-box list result. The progress dialog is dismissed on either outcome. A good
 * result is stored on the activity, given to its adapter and the list is shown. A failed result
 * only shows a toast and leaves the list as it was.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.StbList;

import java.util.List;

class ChooseIPTVStbDataCallback implements BaseTask.ResultCallback {

    final ChooseIPTVSTBActivity activity;

    ChooseIPTVStbDataCallback(ChooseIPTVSTBActivity chooseIPTVSTBActivity) {
        this.activity = chooseIPTVSTBActivity;
    }

    @Override
    public void onResult(ModelBean model) {
        DialogUtils.dismissProgressDialog(activity.progressDialog);
        // The list view is set visible only on success; a failure doesn't change its visibility.
        if (model.isOk()) {
            activity.stbList = (List<StbList.Stb>) model.getData();
            activity.stbAdapter.setStbList(activity.stbList);
            activity.stbListView.setVisibility(View.VISIBLE);
        } else {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail));
        }
    }
}
