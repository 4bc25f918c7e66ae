/*
 * A subclass supplies the refreshable view and tells whether it sits at its start or end edge. The
 * rest of the file uses those checks. onInterceptTouchEvent decides when a gesture becomes a pull
 * and takes it from the child. onTouchEvent then follows the finger through pullEvent, which
 * scrolls this whole layout and moves the state between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On
 * release, setState either starts REFRESHING or goes back to RESET. mCurrentMode records which end
 * the current pull or refresh belongs to, and setState uses it to choose the header or the footer.
 */
package com.hzy.tvmao.view.lib.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout holding a refreshable view (a list or a scroll view) with a header above and a
 * footer below it, both kept out of sight. Pulling the view down at its start (or up at its end)
 * drags the header (footer) into sight; releasing it once it is fully shown starts a refresh and
 * calls the listener, and onRefreshComplete hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * setCustomerMode: pulling is switched off and header and footer stay hidden (CUSTOM_HIDE), or
     * works again as the mode allows (CUSTOM_SHOW).
     */
    public static final int CUSTOM_SHOW = 0;
    public static final int CUSTOM_HIDE = 1;

    /**
     * The finger distance is divided by this factor; a 100 px drag scrolls the layout by 50 px.
     */
    static final float FRICTION = 2.0f;
    /**
     * Length of every smoothScrollTo animation.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * Which ends of the view may be pulled; DISABLED allows neither.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Only stored and returned here; nothing in this class reads it to change the display.
     */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * A pull runs RESET, then PULL_TO_REFRESH and RELEASE_TO_REFRESH (back and forth while the
     * finger moves), then REFRESHING or RESET on release; onRefreshComplete leads from REFRESHING
     * back to RESET.
     */
    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * mMode is the configured set of ends; mCurrentMode is the end of the pull in progress or of
     * the last refresh.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private AnimationStyle mAnimationStyle = AnimationStyle.ROTATE;
    private State mState = State.RESET;
    private int mCustomerMode = CUSTOM_SHOW;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    /**
     * Movement the finger must exceed before a pull starts, taken from the platform's touch slop.
     */
    private int mTouchSlop;
    /**
     * Y of the finger when the gesture started; pullEvent measures the pull from here.
     */
    private float mInitialY;
    private float mLastY;
    /**
     * Only onInterceptTouchEvent sets this to true; onTouchEvent follows moves only while it is
     * set.
     */
    private boolean mIsBeingDragged;
    /**
     * The running scroll animation, kept so the next smoothScrollTo can cancel it.
     */
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mMode = mode;
        mAnimationStyle = animStyle;
        init(context, null);
    }

    /**
     * The views are added as header, refreshable view, footer, so the header sits above the view.
     * The view gets height 0 with weight 1 so it fills the space left over. updateUIForMode runs
     * last because it needs both layouts to set the padding.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateUIForMode();
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Both readiness checks return whether the view sits at that edge, so a pull there may begin.
     */
    protected abstract boolean isReadyForPullEnd();

    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * Setting the mode it already has does nothing.
     */
    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final AnimationStyle getAnimationStyle() {
        return mAnimationStyle;
    }

    public void setCustomerMode(int customerMode) {
        mCustomerMode = customerMode;
        updateUIForMode();
    }

    /**
     * The mode must allow a pull and CUSTOM_HIDE must not be set.
     */
    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh() && mCustomerMode != CUSTOM_HIDE;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /**
     * Only one listener is kept: setting this one clears the OnRefreshListener2, and the overload
     * below does the reverse.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /**
     * The proxy keeps no state; each setter forwards to the header, the footer or both, as the
     * flags choose.
     */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) mHeaderLayout.setLastUpdatedLabel(label);
                if (includeEnd) mFooterLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) mHeaderLayout.setPullLabel(pullLabel);
                if (includeEnd) mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) mHeaderLayout.setRefreshingLabel(refreshingLabel);
                if (includeEnd) mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) mHeaderLayout.setReleaseLabel(releaseLabel);
                if (includeEnd) mFooterLayout.setReleaseLabel(releaseLabel);
            }
        };
    }

    /**
     * Shows the header refreshing and calls the listener, as a pull would.
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            // The header is preferred; a mode without a header, DISABLED included, uses the
            // footer.
            mCurrentMode = mMode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.REFRESHING, true);
        }
    }

    /**
     * Shows the header refreshing without calling the listener.
     */
    public final void setRefreshingWithoutCallback() {
        if (!isRefreshing()) {
            mCurrentMode = mMode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.REFRESHING, false);
        }
    }

    /**
     * Does nothing unless a refresh is shown.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    private void setState(State state, boolean callListener) {
        mState = state;
        // The header or footer of the current pull; RESET does not use it and resets both.
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                // Scrolling back to 0 puts both layouts behind the negative padding again.
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                layout.refreshing();
                // Scrolls by exactly the layout's size so it is fully in view: a 60 px header
                // gives -60, which shows the top; a footer gives +60.
                int size = layout.getContentSize();
                smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? size : -size);
                if (callListener) {
                    callRefreshListener();
                }
                break;
        }
    }

    private void callRefreshListener() {
        // An OnRefreshListener is checked first; the setters keep only one of the two anyway.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void updateUIForMode() {
        // Hidden layouts are made INVISIBLE, not GONE, so they keep their size and the padding
        // below still matches it.
        boolean enabled = mCustomerMode != CUSTOM_HIDE;
        mHeaderLayout.setVisibility(enabled && mMode.showHeaderLoadingLayout() ? View.VISIBLE : View.INVISIBLE);
        mFooterLayout.setVisibility(enabled && mMode.showFooterLoadingLayout() ? View.VISIBLE : View.INVISIBLE);
        refreshLoadingViewsSize();
        // A refresh on screen keeps its scroll, so its header or footer stays in view.
        if (!isRefreshing()) {
            scrollTo(0, 0);
        }
    }

    /**
     * The negative top and bottom padding keep header and footer just outside the visible area.
     */
    private void refreshLoadingViewsSize() {
        // For a 60 px header and a 40 px footer the padding is -60 on top and -40 at the bottom.
        setPadding(0, -mHeaderLayout.getContentSize(), 0, -mFooterLayout.getContentSize());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so that it runs after the current layout pass, when sizes are known;
        // requestLayout then applies the new padding.
        post(new Runnable() {
            @Override
            public void run() {
                refreshLoadingViewsSize();
                requestLayout();
            }
        });
    }

    /**
     * True when either enabled end is at its edge.
     */
    private boolean isReadyForPull() {
        return (mMode.showHeaderLoadingLayout() && isReadyForPullStart())
                || (mMode.showFooterLoadingLayout() && isReadyForPullEnd());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        // The mask removes the pointer-index bits, so multi-touch actions match the plain
        // constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // An up or cancel ends any drag, and the gesture goes back to the child.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a pull has started, every later move is taken from the child.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastY = mInitialY = event.getY();
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float y = event.getY();
                    float diff = y - mLastY;
                    // Past the slop, the direction picks the end. With an 8 px slop, a 10 px move
                    // down while at the start begins a header pull, and a move up at the end
                    // begins a footer pull. mLastY jumps to the finger but mInitialY keeps the
                    // start, so the slop distance counts toward the pull.
                    if (Math.abs(diff) > mTouchSlop) {
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            mLastY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            mLastY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
        }
        // Returning true takes the rest of the gesture from the child.
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps later events of this gesture coming here when no child took
                // the down event.
                if (isReadyForPull()) {
                    mLastY = mInitialY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Only a pull that went past the full layout size starts a refresh; a shorter
                    // one slides back.
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, false);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * The min and max clamp the pull to its own direction, so pulling back past the start scrolls
     * to 0, not toward the other end. For a header pull with mInitialY 100 and mLastY 300:
     * min(-200, 0) / 2 = -100. With an 80 px header, 80 < 100, so PULL_TO_REFRESH turns into
     * RELEASE_TO_REFRESH.
     */
    private void pullEvent() {
        int newScroll;
        int itemDimension;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScroll = Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
            itemDimension = mFooterLayout.getContentSize();
        } else {
            newScroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
            itemDimension = mHeaderLayout.getContentSize();
        }
        scrollTo(0, newScroll);
        if (newScroll != 0) {
            // The state becomes PULL_TO_REFRESH while the pull is within the layout's size, and
            // goes from PULL_TO_REFRESH to RELEASE_TO_REFRESH once it is beyond it; a scroll of 0
            // leaves the state as it is.
            if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScroll)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScroll)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    /**
     * Shows an overscroll of the refreshable view for a moment, then scrolls back.
     */
    void bounce(int overscroll) {
        // The overscroll is halved by integer division, so -41 gives -20, and the layout then
        // slides back to 0.
        scrollTo(0, overscroll / (int) FRICTION);
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int scrollValue) {
        // The previous animation is cancelled so that two animations never drive the scroll at
        // once; when the layout is already at the target, nothing more happens.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        if (getScrollY() == scrollValue) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollValue);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame scrolls the layout to the next value between the start and the
                // target.
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
