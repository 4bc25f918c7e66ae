/*
 * Search box listener that runs a program search on every text change, or hides the result list
 * when the text is blank.
 */
package com.hzy.tvmao.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.hzy.tvmao.view.widget.ProgramSearchView;

class SearchProgramTextListener implements ProgramSearchView.SearchListener {
    final SearchProgramActivity activity;

    SearchProgramTextListener(SearchProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchStarted(String searchText) {}

    @Override
    public void onTextChanged(String text) {
        // Text made only of whitespace counts as blank, but the untrimmed text is what gets
        // searched.
        if (TextUtils.isEmpty(text.trim())) {
            activity.resultList.setVisibility(View.INVISIBLE);
        } else {
            activity.search(text);
        }
    }
}
