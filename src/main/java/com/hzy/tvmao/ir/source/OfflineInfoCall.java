/*
 * Wraps the offline full-remote-list query as an OnlineCall, so it can be run by a CallTaskRunner
 * like the online calls.
 */
package com.hzy.tvmao.ir.source;

class OfflineInfoCall implements DataLoader.OnlineCall {
    final DataLoader loader;


    OfflineInfoCall(DataLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object call() throws InterruptedException {
        return DataSource.getOfflineSource().getAllRemotes();
    }
}
