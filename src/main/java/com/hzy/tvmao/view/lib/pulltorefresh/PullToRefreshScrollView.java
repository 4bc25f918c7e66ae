/*
 * Supplies the vertical ScrollView that PullToRefreshBase wraps and tells the base class when that
 * view sits at either scroll edge, so a pull can begin there. On API 9 and later the wrapped view
 * is an inner subclass that passes each overscroll, with the current scroll range, to
 * OverscrollHelper along with the outer widget. Older releases get a plain ScrollView.
 */
package com.hzy.tvmao.view.lib.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.seldeno.app.R;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView;
        // Overscroll callbacks exist only from API 9, so the subclass that hooks overScrollBy is
        // used only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView = new InternalScrollViewSDK9(context, attrs);
        } else {
            scrollView = new ScrollView(context, attrs);
        }

        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // Compares against the outer widget's height. With a 1000 px child in a 400 px widget,
            // the end is reached once scrollY is 600 or more. With no child, a pull from the end
            // is never allowed.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @TargetApi(9)
    final class InternalScrollViewSDK9 extends ScrollView {

        public InternalScrollViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * @return The scroll range of this scroll view.
         */
        private int getScrollRange() {
            int scrollRange = 0;
            if (getChildCount() > 0) {
                int childSize = getChildAt(0).getHeight();
                // Visible space excludes padding. A 1000 px child in a 420 px view with 10 px top
                // and bottom padding gives 1000 - 400 = 600, and a child shorter than that space
                // gives 0.
                int parentSpace = getHeight() - getPaddingBottom() - getPaddingTop();
                scrollRange = Math.max(0, childSize - parentSpace);
            }
            return scrollRange;
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {

            // The platform result is kept and returned unchanged; the helper call below only adds
            // pull handling on top of it.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshScrollView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(), isTouchEvent);

            return returnValue;
        }
    }
}
