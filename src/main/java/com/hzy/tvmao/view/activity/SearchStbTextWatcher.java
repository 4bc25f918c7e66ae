/*
 * Text watcher for the STB search box that clears the current results on every change. It shows
 * the empty list when the text is empty, and otherwise starts a search whose answer arrives
 * through a new SearchStbResultCallback.
 */
package com.hzy.tvmao.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.StringUtils;

class SearchStbTextWatcher implements TextWatcher {
    final SearchStbActivity activity;

    SearchStbTextWatcher(SearchStbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.stbs.clear();
        if (TextUtils.isEmpty(s)) {
            activity.adapter.setStbList(activity.stbs);
        } else {
            AnalyticsUtils.logEvent(EventKeys.sfAz);
            // Whitespace is stripped from the query and the session's modelId is passed along.
            // Each call creates a fresh callback, so replies to older searches are ignored.
            activity.stbModel.searchStb(StringUtils.removeWhitespace(s.toString()),
                RemoteSession.getInstance().modelId,
                new SearchStbResultCallback(this));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
