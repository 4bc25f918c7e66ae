/*
 * Hides the soft keyboard whenever the TestIrFragment key grid is touched, then returns false so
 * the touch is not consumed and the grid still scrolls and takes clicks.
 */
package com.hzy.tvmao.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.hzy.tvmao.utils.AppUtils;

class HideKeyboardTouchListener implements View.OnTouchListener {
    HideKeyboardTouchListener(TestIrFragment owner) {
        this.owner = owner;
    }

    final TestIrFragment owner;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils.hideSoftKeyboard(owner.getActivity(), v);
        return false;
    }
}
