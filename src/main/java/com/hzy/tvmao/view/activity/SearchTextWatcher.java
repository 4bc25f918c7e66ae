/*
 * Moves the channel editor's list selection to the first channel that matches the search text as
 * the user types. It first looks for a channel whose number, as text, contains the key. Only if no
 * number matches does it compare names, by pinyin prefix or name substring. While the box is
 * non-empty the clear button is shown; it is hidden again when the box is empty.
 */
package com.hzy.tvmao.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.seldeno.app.utils.HanziToPinyin;

import java.util.Locale;

class SearchTextWatcher implements TextWatcher {
    final ChannelListEditorActivityV2 activity;

    SearchTextWatcher(ChannelListEditorActivityV2 channelListEditorActivity) {
        activity = channelListEditorActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String key = editable.toString();
        if (!TextUtils.isEmpty(key)) {
            // Logged on every change that leaves the box non-empty, so each keystroke counts as
            // one event.
            AnalyticsUtils.logEvent(EventKeys.editChtbSearch);
            activity.searchClearButton.setVisibility(View.VISIBLE);

            for (int i = 0; i < activity.channelList.size(); i++) {
                // Concatenating with "" turns the number into text. For example, key "12" matches
                // channels 12, 112 and 120, and the first one in list order wins because the
                // method returns right after selecting it.
                if (("" + activity.channelList.get(i).num).contains(key)) {
                    activity.listView.setSelection(i);
                    activity.channelAdapter.setSelectedPosition(i);
                    return;
                }
            }
            for (int i = 0; i < activity.channelList.size(); i++) {
                String name = activity.channelList.get(i).name;
                if (!TextUtils.isEmpty(name)) {
                    String psn = HanziToPinyin.getInstance().getPinYin(name);
                    // The key is lowercased in place, so the name substring test below also uses
                    // the lowercased key.
                    key = key.toLowerCase(Locale.ENGLISH);
                    if (psn.startsWith(key) || name.contains(key)) {
                        activity.listView.setSelection(i);
                        activity.channelAdapter.setSelectedPosition(i);
                        return;
                    }

                } else {
                    // A channel with an empty name is skipped; later channels are still
                    // checked.
                    continue;
                }
            }
        } else {
            activity.searchClearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                       int count) {
    }
}
