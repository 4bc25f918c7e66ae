package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.StbControl;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.SpList;

/**
 * Area of the chosen location, then its operators. The area id result (StbControl.areaIdKey)
 * is kept in retryCount (the area id the operator taps pass on) and the operators of that area
 * are asked for with this same callback; the operator result fills the list, with the DVB-S
 * entry (createDefaultSp) last.
 */
class StbAreaIdCallback implements BaseTask.ResultCallback {
    final StbChooseFragment owner;

    StbAreaIdCallback(StbChooseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ModelBean result) {
        if (StbControl.areaIdKey.equals(result.getTaskKey())) {
            if (result.isOk() && result.getData() instanceof Number) {
                owner.retryCount = ((Number) result.getData()).intValue();
                owner.locationText.setText(owner.location.getProvince() + owner.location.getCity()
                        + owner.location.getDistrict());
                owner.locationApi.loadOperater(owner.retryCount, this);
            } else {
                DialogUtils.dismissProgressDialog(owner.loadingDialog);
                DialogUtils.showToast(owner.getString(R.string.text_stb_data_fail));
            }
            return;
        }
        DialogUtils.dismissProgressDialog(owner.loadingDialog);
        owner.spList.clear();
        if (result.isOk() && result.getData() instanceof SpList) {
            SpList list = (SpList) result.getData();
            if (list.spList != null) {
                owner.spList.addAll(list.spList);
            }
        }
        owner.spList.add(owner.createDefaultSp());
        owner.opAdapter.setSpList(owner.spList);
        owner.messageView.setVisibility(View.VISIBLE);
        owner.toolsBar.setVisibility(View.VISIBLE);
    }
}
