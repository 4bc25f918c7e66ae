/*
 * Touch listener that restarts a TimerUtil when the finger goes down and cancels it on up or
 * cancel. onLongPressTriggered is called each time the timer's UI callback fires.
 */
package com.seldeno.app.utils;

import androidx.lifecycle.LifecycleOwner;

import android.view.MotionEvent;
import android.view.View;


import com.seldeno.app.utils.task.UICallback;

/**
 * 长按时定时触发
 */

public abstract class LongPressIrUtil implements View.OnTouchListener {
    private TimerUtil timerUtil;

    public LongPressIrUtil() {
    }

    /**
     * Must run before the listener receives touches, since onTouch uses timerUtil; the view's
     * activity has to be a LifecycleOwner for the cast to succeed.
     */
    public void init(View v) {
        timerUtil = new TimerUtil((LifecycleOwner) ViewUtil.getActivity(v));
        timerUtil.set(1000, 500);
        timerUtil.setUiCallback(new UICallback<TimerUtil>() {
            @Override
            public void onPostUI(TimerUtil timer) {
                onLongPressTriggered();
            }
        });
    }

    public abstract void onLongPressTriggered();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                timerUtil.restart();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                timerUtil.cancel();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still run.
        return false;
    }
}
