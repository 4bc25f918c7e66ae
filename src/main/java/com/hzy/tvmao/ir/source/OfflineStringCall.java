/*
 * Wraps the offline IR-data lookup for one remote as an OnlineCall. remoteId is kept as a string
 * and passed unchanged to getIrData.
 */
package com.hzy.tvmao.ir.source;

class OfflineStringCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final String remoteId;

    OfflineStringCall(DataLoader loader, String remoteId) {
        this.loader = loader;
        this.remoteId = remoteId;
    }

    @Override
    public Object call() throws InterruptedException {
        return DataSource.getOfflineSource().getIrData(remoteId);
    }
}
