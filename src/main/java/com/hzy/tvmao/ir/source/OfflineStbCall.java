/*
 * Wraps the offline set-top-box query as an OnlineCall. spId is fixed at construction, but the
 * offline getStbs does not use it to filter.
 */
package com.hzy.tvmao.ir.source;

class OfflineStbCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final int spId;

    OfflineStbCall(DataLoader loader, int spId) {
        this.loader = loader;
        this.spId = spId;
    }

    @Override
    public Object call() throws InterruptedException {
        return DataSource.getOfflineSource().getStbs(spId);
    }
}
