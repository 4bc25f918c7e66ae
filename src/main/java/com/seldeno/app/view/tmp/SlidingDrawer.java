package com.seldeno.app.view.tmp;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drawer that slides the episode list over the drama pages. It is the platform drawer
 * (handle and content named by android:handle and android:content in the layout), kept under this
 * name for the layouts and callers that use it.
 */
@SuppressWarnings("deprecation")
public class SlidingDrawer extends android.widget.SlidingDrawer {

    public SlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
