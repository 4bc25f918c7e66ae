/*
 * Wraps the offline remote-list query as an OnlineCall. Type, mode, brand and page index are fixed
 * at construction and passed to getRemotes in that order. The offline source then passes index
 * before brandId to its own query.
 */
package com.hzy.tvmao.ir.source;

class OfflineRemoteCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final int typeId;
    final int modeId;
    final int brandId;
    final int pageIndex;

    OfflineRemoteCall(DataLoader loader, int typeId, int modeId, int brandId, int pageIndex) {
        this.loader = loader;
        this.typeId = typeId;
        this.modeId = modeId;
        this.brandId = brandId;
        this.pageIndex = pageIndex;
    }

    @Override
    public Object call() throws InterruptedException {
        return DataSource.getOfflineSource().getRemotes(typeId, modeId, brandId, pageIndex);
    }
}
