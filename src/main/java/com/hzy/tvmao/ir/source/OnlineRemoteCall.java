/*
 * Fetches one page of remotes from LegacyApi as an OnlineCall. Type, mode, brand and page index
 * are fixed at construction and passed in that order, matching the DataSource.getRemotes
 * signature.
 */
package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

class OnlineRemoteCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final int typeId;
    final int modeId;
    final int brandId;
    final int pageIndex;

    OnlineRemoteCall(DataLoader loader, int typeId, int modeId, int brandId, int pageIndex) {
        this.loader = loader;
        this.typeId = typeId;
        this.modeId = modeId;
        this.brandId = brandId;
        this.pageIndex = pageIndex;
    }

    @Override
    public Object call() {
        return LegacyApi.getRemotes(typeId, modeId, brandId, pageIndex);
    }
}
