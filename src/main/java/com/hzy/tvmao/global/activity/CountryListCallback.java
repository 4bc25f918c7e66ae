/*
 * Receives the downloaded country list and moves the entry with country code "CN" to the front. It
 * then stores the same list as the activity's full list and as the adapter's shown items.
 */
package com.hzy.tvmao.global.activity;

import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.CountryList;

import java.util.Iterator;

class CountryListCallback extends BaseTask.LoadCallback<CountryList> {

    final GlobalSTBChooseCountryActivity act;

    CountryListCallback(GlobalSTBChooseCountryActivity stbChooseCountryActivity) {
        this.act = stbChooseCountryActivity;
    }

    @Override
    public void onSuccess(CountryList t) {

        // 中国放在最上面
        CountryList.Country country = null;
        Iterator<CountryList.Country> iterator = t.countryList.iterator();
        while (iterator.hasNext()) {
            CountryList.Country ctr = iterator.next();
            if ("CN".equals(ctr.countryCode)) {
                t.countryList.remove(ctr);
                country = ctr;
                // Breaking right after the removal stops the iterator from advancing over the
                // changed list, which would throw a ConcurrentModificationException.
                break;
            }
        }
        if (country != null) {
            t.countryList.add(0, country);
        }

        act.countryAdapter.setItems(act.countryList = t.countryList);
    }

}
