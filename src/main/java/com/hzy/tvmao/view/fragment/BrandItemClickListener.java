package com.hzy.tvmao.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.control.bean.BrandBean;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final BrandSearchFragment fragment;

    BrandItemClickListener(BrandSearchFragment brandsearchfragment) {
        fragment = brandsearchfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Position 0 is skipped and brands are read at i-1, so list row i maps to brands[i-1].
        if (position > 0) {
            AnalyticsUtils.logDeviceEventT(fragment.brandInfo.count);
            // Type 5 loads a remote by brand code. All other types load remotes by type and id,
            // with the raw list position. Type 2 only adds a report first.
            if (fragment.brandInfo.count == 5) {
                ReportManager.getInstance().reportAction("ac_br_choose");
                BrandBean acBrand = fragment.brands.get(position - 1);
                fragment.loadRemoteByCode(acBrand.brandId, acBrand.name);
            } else {
            	if(fragment.brandInfo.count == 2)
            	{
            		ReportManager.getInstance().reportAction("tv_br_choose");
            	}
                BrandBean bb = fragment.brands.get(position - 1);
                fragment.loadRemotes(fragment.brandInfo.count, bb.brandId, position);
            }
        }
    }
}
