/*
 * Fetches the brand list for the device type fixed at construction from LegacyApi as an
 * OnlineCall.
 */
package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

class OnlineIntCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final int typeId;

    OnlineIntCall(DataLoader loader, int typeId) {
        this.loader = loader;
        this.typeId = typeId;
    }

    @Override
    public Object call() {
        return LegacyApi.getBrands(typeId);
    }
}
