/*
 * After the brand list loads, fills the dialog's brand adapter, appends an other-brand entry at
 * the end, and preselects the dialog's saved brand if its id is positive.
 */
package com.hzy.tvmao.view.dialog;

import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.R;
import com.seldeno.app.data.BrandList;

class BrandListCallback extends BaseTask.LoadCallback<BrandList> {
    final LearnRemoteSaveDialog owner;

    BrandListCallback(LearnRemoteSaveDialog learnRemoteSaveDialog) {
        owner = learnRemoteSaveDialog;
    }

    /**
     * 获取出来之后设置给sp，让用户可以点击
     * 假如之前已经选择了品牌，那么选中之
     */
    @Override
    public void onSuccess(BrandList brandList) {
        owner.brandAdapterListener.replaceAll(brandList.brandList);
        // The placeholder must stay last, because BrandSelectionListener only recognises the final
        // position as the other-brand choice.
        final BrandList.Brand otherBrand = new BrandList.Brand();
        otherBrand.cname = owner.getContext().getString(R.string.other_brand);
        owner.brandAdapterListener.addItem(otherBrand);
        if (owner.shareData.brandId > 0) {
            for (int i = 0; i < brandList.brandList.size(); i++) {
                // Indices in brandList match adapter positions because replaceAll put the list
                // first in the same order; brandId 42 at index 3 selects row 3.
                if (brandList.brandList.get(i).brandId == owner.shareData.brandId) {
                    owner.brandSpinner.setSelection(i);
                    break;
                }
            }
        }
    }
}
