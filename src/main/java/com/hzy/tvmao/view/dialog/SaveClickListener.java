/*
 * Handles the save button. It checks the manual brand entry, takes the brand name and id from the
 * text field or the spinner, and builds a default remote name. It then either saves the existing
 * keys in the background through SaveKeysTask or, in edit mode, builds a fresh IrData from the
 * adapter's keys and passes it to sendIr.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;

import com.hzy.tvmao.data.dao.IrKeyDao;
import com.hzy.tvmao.ir.control.objects.DeviceType;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.RemoteKeyItem;
import com.seldeno.app.R;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;

/**
 保存按钮被点击
 */
class SaveClickListener implements View.OnClickListener {
    final LearnRemoteSaveDialog owner;

    SaveClickListener(LearnRemoteSaveDialog learnRemoteSaveDialog) {
        owner = learnRemoteSaveDialog;
    }

    @Override
    public void onClick(View button) {
        // An empty manual brand stops the save before notifyConfirm runs.
        if (owner.brandInputLayout.getVisibility() == View.VISIBLE) {
            if (owner.brandEdit.getText().toString().isEmpty()) {
                DialogUtils.showToastResId(R.string.remote_brand_cannot_empty);
                return;
            }
        }
        owner.notifyConfirm(null);
        // -1 marks a brand typed by hand or a spinner with no selection; with no selection,
        // brandName also stays null.
        int brandId = -1;
        String brandName = null;
        if (owner.brandInputLayout.getVisibility() == View.VISIBLE) {
            brandName = owner.brandEdit.getText().toString();
        } else {
            if (owner.brandSpinner.getSelectedItemPosition() >= 0) {
                BrandList.Brand item = owner.brandAdapterListener.getItemAt(
                        owner.brandSpinner.getSelectedItemPosition());
                brandName = item.cname;
                brandId = item.brandId;
            }
        }
        String deviceTypeName = DeviceType.fromCode(owner.deviceType).name;
        String modelName = owner.modelEdit.getText().toString();
        // A visible custom type field overrides the name derived from the device type code.
        if (owner.typeNameEdit.getVisibility() == View.VISIBLE) {
            deviceTypeName = owner.typeNameEdit.getText().toString();
        }
        String defRemoteName = owner.concatName(brandName, owner.modelEdit.getText()
                .toString(), deviceTypeName);
        if (!owner.isEdit) {
            owner.dismiss();
            owner.showLoading(false);
            // Non-edit saves end here: the dialog is dismissed before the task runs, and the task
            // hides the loading indicator when it finishes.
            new SaveKeysTask(this, defRemoteName, modelName, brandName, brandId).execute();
            return;
        }

        IrData irData = new IrData();
        irData.keys = new ArrayList<>();
        for (RemoteKeyItem item : owner.adapter.getItems()) {
            IrData.IrKey key = new IrData.IrKey();
            key.pulse = (item.getPulse());
            key.fkey = (item.getName());
            key.fname = (item.getTitle());
            key.fid = item.getId();
            irData.keys.add(key);
            // Only positive indices set fre, and the last one wins; indices 0, 5 and 7 give fre 7.
            if (item.getIndex() > 0) {
                irData.fre = item.getIndex();
            }
        }
        // Edit mode gets a newly allocated remote id on each save.
        irData.rid = IrKeyDao.getInstance().allocateId();
        String modelFinalName = owner.modelEdit.getText().toString();
        owner.sendIr(irData, defRemoteName, brandName, brandId, modelFinalName,
                owner.deviceType);
    }
}
