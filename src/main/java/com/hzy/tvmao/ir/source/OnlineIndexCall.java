package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

/**
 * The constructor's brandId argument is stored and sent as the category id.
 */
class OnlineIndexCall implements DataLoader.OnlineCall {
    final DataLoader loader;
    final int categoryId;

    OnlineIndexCall(DataLoader loader, int brandId) {
        this.loader = loader;
        this.categoryId = brandId;
    }

    @Override
    public Object call() {
        return LegacyApi.getStbs(categoryId);
    }
}
