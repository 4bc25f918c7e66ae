package com.hzy.tvmao.ir.source;

/**
 * The constructor's brandId argument is stored as categoryId and passed to getStbs.
 */
class OfflineStbCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final int categoryId;

    OfflineStbCall(DataLoader loader, int brandId) {
        this.loader = loader;
        this.categoryId = brandId;
    }

    @Override
    public Object call() throws InterruptedException {
        return DataSource.getOfflineSource().getStbs(categoryId);
    }
}
