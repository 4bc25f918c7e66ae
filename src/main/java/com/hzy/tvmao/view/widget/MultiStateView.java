/*
 * FrameLayout that shows exactly one of its content, loading, empty and error views and sets the
 * others to GONE. The constructor inflates the state views from layout attributes and adds them
 * before any child from XML. onFinishInflate then takes the first remaining child as the content
 * and applies the initial state. setViewState switches states later, and getView gives callers a
 * view to fill.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.seldeno.app.R;

/**
 * Shows one of four states: the content (the child given in the layout) or the loading, empty or
 * error view, each inflated from the layout named by msv_loadingView, msv_emptyView and
 * msv_errorView. msv_viewState chooses the first state (0 content, 1 error, 2 empty, 3 loading).
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, ERROR, EMPTY, LOADING
    }

    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        // -1 marks a missing attribute. Each layout is inflated against this frame only to get its
        // layout params, then added, so the state views come before the XML children.
        int loadingViewResId = a.getResourceId(R.styleable.MultiStateView_msv_loadingView, -1);
        if (loadingViewResId > -1) {
            loadingView = inflater.inflate(loadingViewResId, this, false);
            addView(loadingView, loadingView.getLayoutParams());
        }
        int emptyViewResId = a.getResourceId(R.styleable.MultiStateView_msv_emptyView, -1);
        if (emptyViewResId > -1) {
            emptyView = inflater.inflate(emptyViewResId, this, false);
            addView(emptyView, emptyView.getLayoutParams());
        }
        int errorViewResId = a.getResourceId(R.styleable.MultiStateView_msv_errorView, -1);
        if (errorViewResId > -1) {
            errorView = inflater.inflate(errorViewResId, this, false);
            addView(errorView, errorView.getLayoutParams());
        }
        int state = a.getInt(R.styleable.MultiStateView_msv_viewState, 0);
        // Out-of-range values are clamped to the enum order CONTENT, ERROR, EMPTY, LOADING: 7
        // becomes LOADING and -2 becomes CONTENT.
        viewState = ViewState.values()[Math.max(0, Math.min(state, 3))];
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the child that is none of the state views.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != emptyView && child != errorView) {
                contentView = child;
                break;
            }
        }
        // Applies the state read from the attributes now that the content view is known.
        setView();
    }

    public View getView(ViewState state) {
        switch (state) {
            case LOADING:
                return loadingView;
            case EMPTY:
                return emptyView;
            case ERROR:
                return errorView;
            // CONTENT. contentView stays null until onFinishInflate finds a child, so views built
            // in code have none.
            default:
                return contentView;
        }
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        // Setting the current state again does nothing.
        if (state != viewState) {
            viewState = state;
            setView();
        }
    }

    private void setView() {
        // A state with no view of its own still hides all the others, leaving the frame blank.
        for (ViewState state : ViewState.values()) {
            View view = getView(state);
            if (view != null) {
                view.setVisibility(state == viewState ? View.VISIBLE : View.GONE);
            }
        }
    }
}
