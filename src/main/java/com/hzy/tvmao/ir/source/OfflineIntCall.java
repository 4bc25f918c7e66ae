/*
 * Wraps the offline brand query for one device type as an OnlineCall. typeId is fixed at
 * construction and passed unchanged to getBrands.
 */
package com.hzy.tvmao.ir.source;

class OfflineIntCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final int typeId;

    OfflineIntCall(DataLoader loader, int typeId) {
        this.loader = loader;
        this.typeId = typeId;
    }

    @Override
    public Object call() throws InterruptedException {
        return DataSource.getOfflineSource().getBrands(typeId);
    }
}
