/*
 * List filter predicate that keeps default channels whose type equals the type given at
 * construction; built with 3, for example, it passes only channels of type 3.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.utils.ListFilter;
import com.seldeno.app.data.DefaultChannelList;

class ChooseChannelTypeFilter implements ListFilter.IndexedPredicate<DefaultChannelList.DefaultChannel> {
    final ChooseChannelActivity activity;
    final int type;

    ChooseChannelTypeFilter(ChooseChannelActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public boolean test(int index, DefaultChannelList.DefaultChannel c) {
        return c.type == type;
    }
}
