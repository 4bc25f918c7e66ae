/*
 * Turns a list item's first touch into a throttled click and a short pressed highlight. On
 * ACTION_DOWN it fires the listener through MyTouchListener.perfromClick with a 50 interval and
 * marks index pressed in the shared PressHelper. It then posts a Runnable through KKTask.uiPost,
 * with 100 as the delay, that clears the highlight.
 */
package com.seldeno.app.utils.click;

import android.view.MotionEvent;
import android.view.View;

import com.seldeno.app.utils.task.KKTask;

public class MyItemTouchListener implements View.OnTouchListener {

    private View.OnClickListener listener;
    private PressHelper itemPress;
    private int index;

    public MyItemTouchListener(PressHelper itemPress, View.OnClickListener listener, int index) {
        this.listener = listener;
        this.itemPress = itemPress;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MyTouchListener.perfromClick(v, listener, 50);
            itemPress.press(true, index);
            KKTask.uiPost(new Runnable() {
                @Override
                public void run() {
                    itemPress.press(false, index);
                }
            }, 100);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after the click.
        return false;
    }
}
