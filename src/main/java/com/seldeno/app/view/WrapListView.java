/*
 * A MyListView measured to the full height of its content.
 */
package com.seldeno.app.view;

import android.content.Context;
import android.util.AttributeSet;

public class WrapListView extends MyListView {

    public WrapListView(Context context) {
        super(context);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Ignores the parent's height limit; the quarter of MAX_VALUE keeps the size inside the
        // MeasureSpec size bits.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE / 4, MeasureSpec.AT_MOST));
    }
}
