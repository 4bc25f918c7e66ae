package com.hzy.tvmao.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing a channel name searches the channels of that name; the matches are listed under the
 * field (the editor's onResult). Text set from a chosen match (the field's tag is "search")
 * starts no search; an empty field hides the list.
 */
class ChannelNameWatcher implements TextWatcher {
    final ChannelInfoEditorActivityV2 activity;

    ChannelNameWatcher(ChannelInfoEditorActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ("search".equals(activity.channelNameEdit.getTag())) {
            return;
        }
        String name = s.toString().trim();
        if (TextUtils.isEmpty(name)) {
            activity.channelListView.setVisibility(View.INVISIBLE);
            return;
        }
        activity.presenter.searchChannel(name, activity);
    }
}
