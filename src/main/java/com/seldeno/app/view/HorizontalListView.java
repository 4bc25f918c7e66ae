/*
 * Subclass of MyGridView whose only change is returning 100 from getDefaultSpanCount.
 */
package com.seldeno.app.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向列表
 */
public class HorizontalListView extends MyGridView {
    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getDefaultSpanCount() {
        return 100;
    }
}
