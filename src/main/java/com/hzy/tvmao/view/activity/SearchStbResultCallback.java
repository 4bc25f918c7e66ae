/*
 * Result callback for STB search that replaces the activity's list with the returned entries, or
 * shows a failure toast, and then dismisses the progress dialog. A static counter numbers each
 * callback so that only the newest search can apply its result.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

import java.util.List;

class SearchStbResultCallback implements BaseTask.ResultCallback {
    final SearchStbTextWatcher owner;
    private static int latestRequest;
    private final int request;

    SearchStbResultCallback(SearchStbTextWatcher owner) {
        this.owner = owner;
        // With searches 1 and 2 in flight, a late answer to search 1 sees latestRequest as 2 and
        // is dropped.
        this.request = ++latestRequest;
    }

    @Override
    public void onResult(ModelBean result) {
        // Only the most recently created search callback may update the list.
        if (request != latestRequest) {
            return;
        }
        if (result.isOk()) {
            owner.activity.stbs = (List) result.getData();
            owner.activity.adapter.setStbList(owner.activity.stbs);
            owner.activity.dividerView.setVisibility(View.VISIBLE);
        } else {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail));
        }
        DialogUtils.dismissProgressDialog(owner.activity.progressDialog2);
    }
}
