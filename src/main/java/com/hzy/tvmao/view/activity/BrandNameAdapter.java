/*
 * Spinner adapter over brands that labels each brand with its cname field; it stores the activity
 * reference but never reads it.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.view.adapter.b.TextSpinnerAdapter;
import com.seldeno.app.data.BrandList;

class BrandNameAdapter extends TextSpinnerAdapter<BrandList.Brand> {

    final ChooseLearnDeviceTypeActivity activity;

    BrandNameAdapter(ChooseLearnDeviceTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String getLabel(BrandList.Brand data) {
        return data.cname;
    }
}
