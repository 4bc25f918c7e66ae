/*
 * Wraps the offline remote-id lookup as an OnlineCall. brandId fills getRemoteId's deviceType
 * position, modelId stays second, and deviceType fills the third position, which OfflineDataSource
 * names api.
 */
package com.hzy.tvmao.ir.source;

class OfflineStringsCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final String brandId;
    final String modelId;
    final String deviceType;

    OfflineStringsCall(DataLoader loader, String brandId, String modelId, String deviceType) {
        this.loader = loader;
        this.brandId = brandId;
        this.modelId = modelId;
        this.deviceType = deviceType;
    }

    @Override
    public Object call() throws InterruptedException {
        return DataSource.getOfflineSource().getRemoteId(this.brandId, this.modelId, this.deviceType);
    }
}
