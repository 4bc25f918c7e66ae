/*
 * On any touch, takes focus away from the editor's search input and returns false, so the touch is
 * not consumed and still reaches the view.
 */
package com.hzy.tvmao.view.activity;

import android.view.MotionEvent;
import android.view.View;

class ClearFocusTouchListener implements View.OnTouchListener {
    final ChannelListEditorActivityV2 editorActivity;

    ClearFocusTouchListener(ChannelListEditorActivityV2 activity) {
        editorActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        editorActivity.searchInput.clearFocus();
        return false;
    }
}
