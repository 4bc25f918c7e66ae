/*
 * Turns raw MotionEvents into drag, fling and pinch-scale callbacks on an OnGestureListener, with
 * the implementation chosen by platform level. The handlers build on each other through
 * inheritance. SinglePointerTouchHandler detects drags past the touch slop and measures flings
 * with a VelocityTracker. MultiPointerTouchHandler chooses which pointer those readings come from
 * and hands over to another finger when that pointer lifts. ScaleTouchHandler passes each event to
 * a ScaleGestureDetector before running the same drag logic. create sets the listener after
 * construction, and the handlers call it with no null check.
 */
package com.hzy.tvmao.view.lib.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class TouchGestureHandler {
    OnGestureListener listener;

    public static TouchGestureHandler create(Context context, OnGestureListener onGestureListener) {
        TouchGestureHandler touchGestureHandler;

        // API levels below 5 get single-pointer tracking, 5 to 7 get multi-pointer tracking, and 8
        // and above add pinch scaling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            touchGestureHandler = new SinglePointerTouchHandler(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            touchGestureHandler = new MultiPointerTouchHandler(context);
        } else {
            touchGestureHandler = new ScaleTouchHandler(context);
        }

        touchGestureHandler.listener = onGestureListener;
        return touchGestureHandler;
    }

    public abstract boolean isScaling();

    public abstract boolean onTouchEvent(MotionEvent ev);

    public interface OnGestureListener {
        void onDrag(float dx, float dy);

        /**
         * velocityX and velocityY arrive in pixels per second, negated from the finger's motion by
         * SinglePointerTouchHandler.
         */
        void onFling(float startX, float startY, float velocityX, float velocityY);

        void onScale(float scaleFactor, float focusX, float focusY);
    }


    @TargetApi(8)
    private static class ScaleTouchHandler extends MultiPointerTouchHandler {

        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureHandler(this);
        private final ScaleGestureDetector scaleDetector;

        public ScaleTouchHandler(Context context) {
            super(context);
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The detector sees every event first and its result is ignored; drag handling still
            // runs during a pinch, so callers can check isScaling to tell the two apart.
            scaleDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }


    @TargetApi(5)
    private static class MultiPointerTouchHandler extends SinglePointerTouchHandler {
        /**
         * -1 means no pointer is down; ACTION_DOWN sets it and ACTION_UP or ACTION_CANCEL clears
         * it.
         */
        private int activePointerId = -1;
        private int activePointerIndex = 0;

        public MultiPointerTouchHandler(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Masking strips the pointer-index bits, so secondary pointer events such as
            // ACTION_POINTER_UP match their case.
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Pulls out the index of the pointer that is lifting from the action's index
                    // bits.
                    int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // When the followed finger lifts, tracking moves to index 1 if the lifting
                        // finger was 0, otherwise to 0. lastX/lastY are reset to the new finger so
                        // the next move does not report a jump. With two fingers down, lifting
                        // index 0 hands over to index 1.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = ev.getPointerId(newPointerIndex);
                        lastX = ev.getX(newPointerIndex);
                        lastY = ev.getY(newPointerIndex);
                    }
                    break;
            }

            // The index is looked up again on every event because indices shift as pointers come
            // and go; with no active pointer it looks up id 0. findPointerIndex can return -1, and
            // getActiveX/getActiveY then catch the exception and fall back to the first pointer.
            activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
            return super.onTouchEvent(ev);
        }

        @Override
        float getActiveX(MotionEvent ev) {
            try {
                return ev.getX(activePointerIndex);
            } catch (Exception e) {
                return ev.getX();
            }
        }

        @Override
        float getActiveY(MotionEvent ev) {
            try {
                return ev.getY(activePointerIndex);
            } catch (Exception e) {
                return ev.getY();
            }
        }
    }

    private static class SinglePointerTouchHandler extends TouchGestureHandler {
        float lastX;
        float lastY;
        final float touchSlop;
        final float minFlingVelocity;
        private VelocityTracker velocityTracker;
        private boolean isDragging;

        public SinglePointerTouchHandler(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        @Override
        public boolean isScaling() {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The action is compared without masking, so secondary pointer down/up events match no
            // case here and only return true.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new tracker is obtained for each gesture and recycled on ACTION_UP or
                    // ACTION_CANCEL.
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                    lastX = getActiveX(ev);
                    lastY = getActiveY(ev);
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float currentX = getActiveX(ev);
                    final float currentY = getActiveY(ev);
                    // Until dragging starts, lastX/lastY stay at the down point, so the slop is
                    // measured from there. With a slop of 8, a move of (3,4) is 5 away and does
                    // not drag; a move of (6,8) is 10 away, starts the drag and calls onDrag(6,8).
                    final float dx = currentX - lastX;
                    final float dy = currentY - lastY;

                    if (!isDragging) {
                        // Use Pythagoras to see if drag length is larger than touch slop
                        isDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                    }

                    if (isDragging) {
                        listener.onDrag(dx, dy);
                        lastX = currentX;
                        lastY = currentY;

                        // Guards against a move that arrives without a preceding ACTION_DOWN, when
                        // no tracker exists.
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(ev);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isDragging && velocityTracker != null) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);
                        velocityTracker.addMovement(ev);
                        // Units of 1000 give velocity in pixels per second, matching the scaled
                        // minimum fling velocity.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        // The faster axis decides. With a minimum of 50, vX = -30 and vY = 80 pass
                        // because 80 >= 50, giving onFling(x, y, 30, -80).
                        if ((Math.max(Math.abs(vX), Math.abs(vY))) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                    // Recycled on every up, whether or not a drag or fling happened.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }

            // Always consumes the event, so later events of the gesture keep arriving.
            return true;
        }

        /**
         * The base reads the first pointer; MultiPointerTouchHandler overrides this to read the
         * active pointer.
         */
        float getActiveX(MotionEvent ev) {
            return ev.getX();
        }

        float getActiveY(MotionEvent ev) {
            return ev.getY();
        }
    }
}
