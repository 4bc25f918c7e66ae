/*
 * Wraps the offline country query as a DataLoader.OnlineCall, so it can be run by a CallTaskRunner
 * like the online calls.
 */
package com.hzy.tvmao.ir.source;

class OfflineCountryCall implements DataLoader.OnlineCall {
    final DataLoader loader;

    OfflineCountryCall(DataLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object call() throws InterruptedException {
        return DataSource.getOfflineSource().getCountries();
    }
}
