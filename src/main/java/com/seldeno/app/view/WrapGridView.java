/*
 * A MyGridView whose height follows its content up to maxHeight, which can be set by XML
 * attribute.
 */
package com.seldeno.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.seldeno.app.R;

public class WrapGridView extends MyGridView {
    /**
     * A quarter of Integer.MAX_VALUE fits in the 30-bit size field of a MeasureSpec, so it works
     * as a practical "no limit".
     */
    private int maxHeight = Integer.MAX_VALUE / 4;

    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray st = context.obtainStyledAttributes(attrs, R.styleable.WrapGridView);
        maxHeight = st.getDimensionPixelSize(0, maxHeight);
        st.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced, so with AT_MOST the grid measures up to its
        // content, no more than maxHeight.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
