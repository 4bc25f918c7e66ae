/*
 * Closes the category popup when a touch lands outside it and consumes only that event.
 */
package com.hzy.tvmao.view.activity;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {

    final StillsCatePopupClickListener owner;

    DismissTouchListener(StillsCatePopupClickListener stillsCatePopupClickListener) {
        this.owner = stillsCatePopupClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.activity.popup.dismiss();
            return true;
        }
        // Every other event returns false so the popup's own views still get it.
        return false;
    }
}
