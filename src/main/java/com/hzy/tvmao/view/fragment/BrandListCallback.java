/*
 * Handles the result of a brand remote lookup for BrandSearchFragment. It first dismisses the
 * host's progress dialog. On success, an empty list shows a toast; otherwise TestACIRActivity is
 * launched with the brand name, id, add operation and the list. On failure, the response message
 * is posted as a toast.
 */
package com.hzy.tvmao.view.fragment;

import android.widget.Toast;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.TestACIRActivity;
import com.seldeno.app.data.IrDataList;

class BrandListCallback implements BaseTask.ResultCallback {
    final BrandSearchFragment host;
    final String brandName;
    final int brandId;

    BrandListCallback(BrandSearchFragment host, String brandName, int brandId) {
        this.host = host;
        this.brandName = brandName;
        this.brandId = brandId;
    }

    @Override
    public void onResult(ModelBean result) {
        DialogUtils.dismissProgressDialog(host.progressDialog);

        if (result.isOk()) {
            IrDataList value = (IrDataList) result.getData();
            if (value.getIrDataList().size() == 0) {
                DialogUtils.showToast("暂无该品牌的遥控器");
            } else {
                TestACIRActivity.launch(host.getActivity(), brandName, brandId, TestACIRActivity.addOperation, value);
            }
        } else {
            DialogUtils.postToast(host.getActivity(), result.getRespMsg(), Toast.LENGTH_SHORT);
        }
    }
}
