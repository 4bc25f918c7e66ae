/*
 * Filters the channel list on every edit of the search text. It rebuilds visibleChannels from
 * channels each time, then redraws through the shared adapter. Empty text shows every channel and
 * hides the clear button. Any other text keeps channels whose number contains it, followed by
 * channels whose name pinyin starts with it or whose lower-cased name contains it.
 */
package com.hzy.tvmao.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.utils.HanziToPinyin;

import java.util.Locale;

class ChannelListSearchWatcher implements TextWatcher {

    final ChannelListActivity activity;

    ChannelListSearchWatcher(ChannelListActivity channelListActivity) {
        this.activity = channelListActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // Cleared first so each edit rebuilds the result from the full channels list instead of
        // narrowing the previous result; deleting characters therefore widens the list again.
        this.activity.visibleChannels.clear();
        if (TextUtils.isEmpty(text)) {
            this.activity.clearSearchButton.setVisibility(View.INVISIBLE);
            this.activity.visibleChannels.addAll(this.activity.channels);
        } else {
            AnalyticsUtils.logEvent(EventKeys.chtbSearch);
            this.activity.clearSearchButton.setVisibility(View.VISIBLE);
            // Number matches are added first, so they lead the list. For example, the text "5"
            // matches channels 5, 15 and 50.
            for (ChannelInfo channelInfo : this.activity.channels) {
                if (("" + channelInfo.num).contains(text)) {
                    this.activity.visibleChannels.add(channelInfo);
                }
            }
            for (ChannelInfo channel : this.activity.channels) {
                String name = channel.name;
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                String pinyin = HanziToPinyin.getInstance().getPinYin(name);
                // Lower-casing with Locale.ENGLISH gives the same result whatever the device
                // locale. For example, "CC" becomes "cc" and matches the name "CCTV-5".
                String lowerText = text.toLowerCase(Locale.ENGLISH);
                String lowerName = name.toLowerCase(Locale.ENGLISH);
                // The contains check keeps a channel that matched by number as well as by name
                // from being listed twice.
                if ((pinyin.startsWith(lowerText) || lowerName.contains(lowerText)) && !this.activity.visibleChannels.contains(channel)) {
                    this.activity.visibleChannels.add(channel);
                }
            }
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
