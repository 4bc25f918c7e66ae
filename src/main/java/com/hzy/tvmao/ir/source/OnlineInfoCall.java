/*
 * Fetches the full remote list from LegacyApi as an OnlineCall. It takes no parameters beyond the
 * loader.
 */
package com.hzy.tvmao.ir.source;

import com.hzy.tvmao.model.legacy.api.LegacyApi;

class OnlineInfoCall implements DataLoader.OnlineCall {
    final DataLoader loader;


    OnlineInfoCall(DataLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object call() {
        return LegacyApi.getAllRemotes();
    }
}
