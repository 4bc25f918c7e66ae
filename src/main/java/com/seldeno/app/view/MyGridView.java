/*
 * A RecyclerView that builds its own grid: init reads span count, spacing and side padding from
 * XML, then gives the same span count to both a GridLayoutManager and a SpaceItemDecoration.
 * Subclasses can change the fallback span count through getDefaultSpanCount, which init calls
 * while the super constructor is still running.
 */
package com.seldeno.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.R;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.view.recycler.SpaceItemDecoration;

public class MyGridView extends RecyclerView {
    private static final String TAG = "MyGridView";
    /**
     * The field defaults are used only when no attribute set is given; with XML, vertical spacing
     * falls back to 10dp, not 20.
     */
    int spancount = 3;
    int spacingV = 20;
    int spacingH = 0;
    private int lrPadding;

    public MyGridView(Context context) {
        super(context, null);
        init(context, null);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 2130969195);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray st;
            st = context.obtainStyledAttributes(attrs, R.styleable.MyGridView);
            // The styleable indices are 0 for side padding, 1 for span count, 2 for horizontal
            // spacing and 3 for vertical spacing.
            spancount = st.getInt(1, getDefaultSpanCount());
            spacingV = st.getDimensionPixelSize(3, ViewUtil.dp2px(10));
            spacingH = st.getDimensionPixelSize(2, 0);
            lrPadding = st.getDimensionPixelSize(0, 0);
            st.recycle();
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), spancount);
        // The decoration and the layout manager both take spancount here, so both must agree on
        // the column count.
        addItemDecoration(new SpaceItemDecoration(spancount, lrPadding, spacingV, spacingH));
        setLayoutManager(manager);
        setOverScrollMode(OVER_SCROLL_NEVER);
        //取消闪烁
        setItemAnimator(null);
    }

    public int getDefaultSpanCount() {
        return 3;
    }

    public int getSpanCount() {
        return spancount;
    }

    /**
     * Changes only the stored value; the layout manager and decoration keep the count from init.
     */
    public void setSpancount(int spancount) {
        this.spancount = spancount;
    }
}
