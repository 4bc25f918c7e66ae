/*
 * Picks a fling-animation backend by platform level and puts one interface over it: below
 * Gingerbread it wraps a plain Scroller, otherwise an OverScroller. A caller starts a fling, then
 * on each frame calls computeScrollOffset and reads getCurrX and getCurrY until
 * computeScrollOffset returns false. forceFinished stops a fling early. Only the OverScroller
 * backend honours the overscroll distances.
 */
package com.hzy.tvmao.view.lib.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class FlingScroller {
    /**
     * The choice rests only on SDK_INT: levels below 9 get the Scroller wrapper, and 9 and above
     * get the OverScroller wrapper.
     */
    public static FlingScroller create(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new LegacyFlingScroller(context);
        } else {
            return new OverFlingScroller(context);
        }
    }

    /**
     * Arguments are the start position, the start velocity, the min/max bounds for each axis, and
     * how far past those bounds the position may travel (overX, overY).
     */
    public abstract void fling(int startX, int startY, int velX, int velY, int minX, int maxX, int minY, int maxY,
                               int overX, int overY);

    public abstract void forceFinished(boolean b);

    /**
     * Returns true while the fling is still running and moves the current position forward; call
     * it before getCurrX/getCurrY on each frame so they report fresh values.
     */
    public abstract boolean computeScrollOffset();

    public abstract int getCurrX();

    public abstract int getCurrY();

    private static class LegacyFlingScroller extends FlingScroller {

        private Scroller scroller;

        public LegacyFlingScroller(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }

        @Override
        public void fling(int startX, int startY, int velX, int velY, int minX, int maxX, int minY, int maxY,
                          int overX, int overY) {
            // overX and overY are dropped because Scroller.fling takes no overscroll range, so on
            // old platforms a fling stops at the bounds.
            scroller.fling(startX, startY, velX, velY, minX, maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean b) {
            scroller.forceFinished(b);
        }

    }

    /**
     * The annotation marks the class as needing API 9; create only builds it when SDK_INT is at
     * least GINGERBREAD.
     */
    @TargetApi(9)
    private static class OverFlingScroller extends FlingScroller {

        private OverScroller overScroller;

        public OverFlingScroller(Context context) {
            overScroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return overScroller.computeScrollOffset();
        }

        @Override
        public int getCurrX() {
            return overScroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return overScroller.getCurrY();
        }

        @Override
        public void fling(int startX, int startY, int velX, int velY, int minX, int maxX, int minY, int maxY,
                          int overX, int overY) {
            overScroller.fling(startX, startY, velX, velY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void forceFinished(boolean b) {
            overScroller.forceFinished(b);
        }
    }
}
