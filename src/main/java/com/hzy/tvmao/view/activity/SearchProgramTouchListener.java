/*
 * Touch listener that hides the search view's soft keyboard on any touch and returns false, so the
 * touched view still handles the event normally.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.utils.ui.SoftKeyboardUtils;
import android.view.MotionEvent;
import android.view.View;

class SearchProgramTouchListener implements View.OnTouchListener {
    final SearchProgramActivity activity;

    SearchProgramTouchListener(SearchProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SoftKeyboardUtils.hideKeyboard(activity.searchView);
        return false;
    }
}
