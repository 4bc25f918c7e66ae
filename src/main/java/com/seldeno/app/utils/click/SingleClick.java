/*
 * Click listener base that runs onClick2 only when more than CLICK_INTERVAL_LONG ms have passed
 * since MyTouchListener.last. Every call refreshes that shared timestamp, including skipped ones.
 */
package com.seldeno.app.utils.click;

import android.view.View;

public abstract class SingleClick implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (MyTouchListener.last == 0 || System.currentTimeMillis() - MyTouchListener.last > MyTouchListener.CLICK_INTERVAL_LONG) {
            this.onClick2(v);
        }
        MyTouchListener.last = System.currentTimeMillis();
    }

    public abstract void onClick2(View v);
}
