/*
 * Any touch on the editor area resets the row selection states and returns false so the touch is
 * not consumed.
 */
package com.hzy.tvmao.view.activity;

import android.view.MotionEvent;
import android.view.View;

class RemoteEditorTouchListener implements View.OnTouchListener {
    final RemoteDeviceEditorActivity activity;

    RemoteEditorTouchListener(RemoteDeviceEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.resetItemStates();
        return false;
    }
}
