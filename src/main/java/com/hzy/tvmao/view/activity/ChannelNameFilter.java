/*
 * Filters the default channel list by the current search text: a channel passes when its name
 * contains that text, a case-sensitive substring match. Empty search text keeps every channel.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.utils.ListFilter;
import com.seldeno.app.data.DefaultChannelList;

class ChannelNameFilter implements ListFilter.IndexedPredicate<DefaultChannelList.DefaultChannel> {

    final ChooseChannelActivity activity;

    ChannelNameFilter(ChooseChannelActivity chooseChannelActivity) {
        this.activity = chooseChannelActivity;
    }

    @Override
    public boolean test(int index, DefaultChannelList.DefaultChannel channel) {
        // The search text is read again for each channel, and the index argument is not used.
        return channel.name.contains(activity.searchEdit.getText()
                .toString());
    }
}
