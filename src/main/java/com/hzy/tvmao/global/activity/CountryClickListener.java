/*
 * Handles a tap on a country row. It saves the chosen country and turns off the lead page. On
 * first launch it also opens the match screen. It then hands the country back as the result and
 * closes the country screen.
 */
package com.hzy.tvmao.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.country.CountryPrefs;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.view.activity.match.ChooseMatchActivity;
import com.seldeno.app.data.CountryList;

class CountryClickListener implements AdapterView.OnItemClickListener {

    final GlobalSTBChooseCountryActivity act;

    CountryClickListener(GlobalSTBChooseCountryActivity stbChooseCountryActivity) {
        this.act = stbChooseCountryActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row id, not the position, is used to look up the adapter item. Positions are offset
        // by one because the activity adds a spacer header at position 0.
        CountryList.Country country = (CountryList.Country) act.countryAdapter.getItem((int) id);
        CountryPrefs.saveCountry(country);

        // lead页面不再显示
        PreferenceStore.getInstance().putBoolean(PreferenceKeys.showLeadPage, false);

        if (act.isFirstIn) {
            // 第一次进入则完成
            ChooseMatchActivity.start(act);
        }

        // This runs whether or not the match screen was opened, so the country is always returned
        // under the "country_selected" extra before finishing.
        Intent it = new Intent();
        it.putExtra("country_selected", country);
        act.setResult(Activity.RESULT_OK, it);
        act.finish();
    }

}
