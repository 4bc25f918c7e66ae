/*
 * A TextView that, once long-pressed, calls a repeat listener again and again until the press
 * ends. The long click starts a background thread that polls isPressed and posts a message on
 * every fifth poll. The handler turns each message into repeatAction on the thread that created
 * the view.
 */
package com.hzy.tvmao.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 长按重复响应类
 *
 */

public class LongTextView extends TextView{

    private MyHandler handler;
    private LongClickRepeatListener repeatListener;
    /**
     * Repeat period in milliseconds. The poll thread sleeps a fifth of it between checks.
     */
    private long intervalTime;


    private static class MyHandler extends Handler {

        /**
         * Held weakly so queued messages do not keep a discarded view alive. If the reference has
         * been cleared, the message does nothing.
         */
        private WeakReference ref;

        MyHandler(LongTextView view) {
            ref = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LongTextView view = (LongTextView) ref.get();
            if (view != null) {
                if (view.repeatListener != null) {
                    view.repeatListener.repeatAction();
                }
            }
        }
    }

    private class LongClickThread implements Runnable {

        private int num;

        @Override
        public void run() {
            while (isPressed()) {
                num++;
                // With the default 100 ms, each poll sleeps 20 ms and num reaches 5 after four
                // sleeps. The first repeat therefore comes about 80 ms after the long click, then
                // about every 100 ms.
                if (num % 5 == 0) {
                    handler.sendEmptyMessage(1);
                }
                SystemClock.sleep(intervalTime / 5);
            }
        }
    }

    public LongTextView(Context context) {
        super(context);
        init();
    }

    public LongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("NewApi")
    public LongTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init(){
        handler = new MyHandler(this);
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Each long click gets a new thread with its own counter. Returning true consumes
                // the long click.
                new Thread(new LongClickThread()).start();
                return true;
            }
        });
    }

    public void setLongClickRepeatListener(LongClickRepeatListener repeatListener){
        this.setLongClickRepeatListener(repeatListener, 100);
    }

    public void setLongClickRepeatListener(LongClickRepeatListener repeatListener, long intervalTime){
        this.repeatListener = repeatListener;
        this.intervalTime = intervalTime;
    }

    /**
     * 长按重复响应接口
     *
     */
    public interface LongClickRepeatListener {

        void repeatAction();
    }



}
