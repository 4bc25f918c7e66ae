/*
 * Handles the result of loading IR data for an air conditioner. It closes the fragment's loading
 * dialog, then either opens TestACIRActivity with the name, category and returned data in change
 * mode, or shows the response message as a short toast.
 */
package com.hzy.tvmao.view.fragment;

import android.widget.Toast;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.TestACIRActivity;
import com.seldeno.app.data.IrDataList;

class IrDataResultCallback implements BaseTask.ResultCallback {
    final AirConditionNoStateFragment outer;
    final String name;
    final int category;

    IrDataResultCallback(AirConditionNoStateFragment airConditionNoStateFragment, String name, int category) {
        this.outer = airConditionNoStateFragment;
        this.name = name;
        this.category = category;
    }

    @Override
    public void onResult(ModelBean data) {
        // The dialog is dismissed before either branch, so it closes on failure as well as on
        // success.
        DialogUtils.dismissProgressDialog(this.outer.loadingDialog);
        if (data.isOk()) {
            // A successful result's data must be an IrDataList, or this cast throws.
            TestACIRActivity.launch(this.outer.getActivity(), this.name, this.category, TestACIRActivity.changeOperation, (IrDataList) data.getData());
        } else {
            DialogUtils.postToast(this.outer.getActivity(), data.getRespMsg(), Toast.LENGTH_SHORT);
        }
    }
}
