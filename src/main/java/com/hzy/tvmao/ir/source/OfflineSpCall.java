/*
 * Wraps the offline service-provider query as an OnlineCall. The brandId fixed at construction
 * selects which providers getSpList returns.
 */
package com.hzy.tvmao.ir.source;

class OfflineSpCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final int brandId;


    OfflineSpCall(DataLoader loader, int brandId) {
        this.loader = loader;
        this.brandId = brandId;
    }

    @Override
    public Object call() throws InterruptedException {
        return DataSource.getOfflineSource().getSpList(brandId);
    }
}
