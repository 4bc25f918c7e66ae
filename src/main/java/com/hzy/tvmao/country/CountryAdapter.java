/*
 * List adapter that shows each country's name in a row inflated from
 * adapter_global_choose_country.
 */
package com.hzy.tvmao.country;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.adapter.BaseContextAdapter;
import com.seldeno.app.R;
import com.seldeno.app.data.CountryList;

public class CountryAdapter extends BaseContextAdapter<CountryList.Country> {

    public CountryAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(View v, int position) {
        // The text view is found through ViewUtils.findViewCached on the row view, and the item is
        // cast to CountryList.Country, so the adapter's data must hold only that type.
        TextView txtCountryName = (TextView) ViewUtils.findViewCached(v, R.id.text_oprater);
        CountryList.Country country = (CountryList.Country) getItem(position);
        txtCountryName.setText(country.countryName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_global_choose_country;
    }
}
