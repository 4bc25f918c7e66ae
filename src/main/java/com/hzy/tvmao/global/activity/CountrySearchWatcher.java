/*
 * Refilters the countries on every text change. Each name that contains the trimmed query,
 * ignoring case, goes into a new list for the adapter to show.
 */
package com.hzy.tvmao.global.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldeno.app.data.CountryList;

import java.util.ArrayList;
import java.util.List;

class CountrySearchWatcher implements TextWatcher {

    final GlobalSTBChooseCountryActivity act;

    CountrySearchWatcher(GlobalSTBChooseCountryActivity stbChooseCountryActivity) {
        this.act = stbChooseCountryActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        List<CountryList.Country> searchCountryList = new ArrayList<>();
        // This always scans the activity's full list, not the items currently shown, so deleting
        // characters widens the result again. An empty query matches every country, and "ger"
        // matches "Germany".
        for (int i = 0; i < act.countryList.size(); i++) {
            if (act.countryList.get(i).countryName.toLowerCase()
                    .contains(s.toString().trim().toLowerCase())) {
                searchCountryList.add(act.countryList.get(i));
            }
        }
        act.countryAdapter.setItems(searchCountryList);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
