/*
 * Calls LegacyApi.getRemoteId with brandId, modelId and deviceType in that order, the same
 * argument order OfflineStringsCall uses for the offline lookup. call declares no checked
 * exception, unlike the offline variant.
 */
package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * Online remote-id lookup.
 */
class OnlineStringsCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final String brandId;
    final String modelId;
    final String deviceType;

    OnlineStringsCall(DataLoader loader, String brandId, String modelId, String deviceType) {
        this.loader = loader;
        this.brandId = brandId;
        this.modelId = modelId;
        this.deviceType = deviceType;
    }

    @Override
    public Object call() {
        return LegacyApi.getRemoteId(brandId, modelId, deviceType);
    }
}
