/*
 * Switches brand selection to free-text entry when the last spinner row, the other-brand
 * placeholder, is selected.
 */
package com.hzy.tvmao.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.seldeno.app.R;
import com.seldeno.app.data.BrandList;

////////////////////////////////////////品牌设置相关代码////////////////////////////////////////////////

class BrandSelectionListener implements AdapterView.OnItemSelectedListener {
    final LearnRemoteSaveDialog owner;

    BrandSelectionListener(LearnRemoteSaveDialog learnRemoteSaveDialog) {
        owner = learnRemoteSaveDialog;
    }


    /**
     * 选择了最后一条其他品牌，给品牌EditView显示
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the final row can be the placeholder, so every other selection is ignored.
        if (position != owner.brandAdapterListener.getCount() - 1) {
            return;
        }
        // The label check stops the last real brand from triggering the switch before the
        // placeholder has been appended.
        if (owner.getContext().getString(R.string.other_brand)
                .equals(owner.brandAdapterListener.getItemAt(position).cname)) {
            owner.brandSpinner.setVisibility(View.GONE);
            owner.brandInputLayout.setVisibility(View.VISIBLE);
            owner.brandEdit.requestFocus();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
