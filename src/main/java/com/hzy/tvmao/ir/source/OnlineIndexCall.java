/*
 * Fetches the set-top-box list for the spId fixed at construction from LegacyApi as an OnlineCall.
 */
package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

class OnlineIndexCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final int spId;

    OnlineIndexCall(DataLoader loader, int spId) {
        this.loader = loader;
        this.spId = spId;
    }

    @Override
    public Object call() {
        return LegacyApi.getStbs(spId);
    }
}
