/*
 * Filters the not-added channel list each time the search text changes. Text that is empty after
 * trimming puts back the full default list and turns loading back on. Any other text keeps the
 * named channels whose name contains it or whose pinyin starts with it, comparing in lowercase.
 */
package com.hzy.tvmao.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.seldeno.app.data.DefaultChannelList;
import com.seldeno.app.utils.HanziToPinyin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Narrows the not-added list to the default channels whose name (or its pinyin) matches the
 * text; while narrowed the side bar letters are ignored (loadEnabled false).
 */
class ListSearchWatcher implements TextWatcher {
    final ChannelListCreateActivity activity;

    ListSearchWatcher(ChannelListCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing to filter until the default channels have arrived.
        if (activity.defaultChannels == null) {
            return;
        }
        // Trimmed, so text made only of spaces counts as empty and restores the full list.
        String text = editable.toString().trim();
        if (TextUtils.isEmpty(text)) {
            activity.loadEnabled = true;
            activity.notAddAdapter.setChannels(activity.defaultChannels);
            return;
        }
        activity.loadEnabled = false;
        String key = text.toLowerCase(Locale.ENGLISH);
        List<DefaultChannelList.DefaultChannel> matched = new ArrayList<DefaultChannelList.DefaultChannel>();
        for (DefaultChannelList.DefaultChannel channel : activity.defaultChannels) {
            // A channel without a name can never match, so it is skipped.
            if (TextUtils.isEmpty(channel.name)) {
                continue;
            }
            String pinyin = HanziToPinyin.getInstance().getPinYin(channel.name);
            // The name matches anywhere, the pinyin only as a prefix: the key "tv" keeps "CCTV-1"
            // through its name.
            if (channel.name.toLowerCase(Locale.ENGLISH).contains(key)
                    || (pinyin != null && pinyin.toLowerCase(Locale.ENGLISH).startsWith(key))) {
                matched.add(channel);
            }
        }
        activity.notAddAdapter.setChannels(matched);
    }
}
