/*
 * List filter predicate that keeps a default channel exactly when its fee field equals 1, whatever
 * its index.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.utils.ListFilter;
import com.seldeno.app.data.DefaultChannelList;

class ChooseChannelFeeFilter implements ListFilter.IndexedPredicate<DefaultChannelList.DefaultChannel> {
    final ChooseChannelActivity activity;

    ChooseChannelFeeFilter(ChooseChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(int index, DefaultChannelList.DefaultChannel c) {
        return c.fee == 1;
    }
}
