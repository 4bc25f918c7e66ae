/*
 * Fills the owning activity's brand spinner once a brand list has loaded. The loaded brands go
 * into the adapter, and one extra entry labelled with the other-brand string is added after them.
 * The adapter is then attached to the spinner.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.R;
import com.seldeno.app.data.BrandList;

class BrandListCallback extends BaseTask.LoadCallback<BrandList>
{

    BrandListCallback(ChooseLearnDeviceTypeActivity chooselearndevicetypeactivity)
    {
        activity = chooselearndevicetypeactivity;
    }


    @Override
    public void onLoaded(BrandList data)
    {
        activity.brandAdapter.setBrands(data.brandList);

        BrandList.Brand brand = new BrandList.Brand();
        brand.cname = activity.getString(R.string.other_brand);

        activity.brandAdapter.addBrand(brand);

        activity.brandSpinner.setSpinnerAdapter(activity.brandAdapter);
    }

    final ChooseLearnDeviceTypeActivity activity;
}
