/*
 * Fetches data from LegacyApi.getDataById as an OnlineCall. The int id is converted to its decimal
 * string, so 42 becomes "42".
 */
package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

class OnlineStringIntCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final int id;

    OnlineStringIntCall(DataLoader loader, int id) {
        this.loader = loader;
        this.id = id;
    }

    @Override
    public Object call() {
        return LegacyApi.getDataById(String.valueOf(id));
    }
}
