package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * Online remote-id lookup. Fields keep constructor order: modelNo becomes modelId, customBrand
 * becomes deviceType.
 */
class OnlineStringsCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final String brandId;
    final String modelId;
    final String deviceType;

    OnlineStringsCall(DataLoader loader, String brandId, String modelNo, String customBrand) {
        this.loader = loader;
        this.brandId = brandId;
        this.modelId = modelNo;
        this.deviceType = customBrand;
    }

    @Override
    public Object call() {
        return LegacyApi.getRemoteId(brandId, modelId, deviceType);
    }
}
