/*
 * Fetches IR data for the remote id fixed at construction from LegacyApi as an OnlineCall. The id
 * stays a string.
 */
package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

class OnlineStringCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final String remoteId;

    OnlineStringCall(DataLoader loader, String remoteId) {
        this.loader = loader;
        this.remoteId = remoteId;
    }

    @Override
    public Object call() {
        return LegacyApi.getIrData(remoteId);
    }
}
