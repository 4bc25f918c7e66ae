/*
 * Fetches the country list from LegacyApi as a DataLoader.OnlineCall. call declares no checked
 * exception, unlike the offline counterpart.
 */
package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

class OnlineCountryCall implements DataLoader.OnlineCall {
    final DataLoader loader;

    OnlineCountryCall(DataLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object call() {
        return LegacyApi.getCountries();
    }
}
