package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hzy.tvmao.control.StepListener;

/**
 * One page of the TV wall pager. The page view is inflated from getLayoutId() the first time
 * getView() is asked for it; then onBindViews finds the views and onSetListeners sets the listeners (a page
 * that needs more set-up runs its init itself). onLoadData (re)loads the page data. The title names the tab and is also the
 * key the page's data is cached under.
 */
public abstract class Pannel2 implements StepListener {

    /**
     * The host of the pages: asked to load the default page data again when a page is pulled to
     * refresh or its retry button is tapped.
     */
    public interface PannelListener {
        void loadDefaultPannel();
    }

    private final Context context;
    final PannelListener listener;
    private final String title;
    private View rootView;

    public Pannel2(Context context, PannelListener listener, String title) {
        this.context = context;
        this.listener = listener;
        this.title = title;
    }

    public abstract int getLayoutId();

    /**
     * Further set-up of the page, run by the page when its views are there.
     */
    public abstract void init();

    /**
     * Shows the page's refreshing state.
     */
    public abstract void onRefreshEnd();

    /**
     * Redraws the page from the data it holds.
     */
    public abstract void refreshAdapter();

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getCacheKey() {
        return title;
    }

    public View getView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            onBindViews();
            onSetListeners();
        }
        return rootView;
    }

    public View findView(int id) {
        return getView().findViewById(id);
    }

    /**
     * Loads the page data, building the page view first if it is not there yet.
     */
    public void loadData() {
        getView();
        onLoadData();
    }

    /**
     * Called when a page load has ended: the page reads its data again.
     */
    public void finishLoading() {
        loadData();
    }

    /**
     * Called before a page load starts.
     */
    public void refresh() {
        getView();
        onRefreshEnd();
    }

    /**
     * Redraws the page; a page whose view was never built has nothing to redraw.
     */
    public void refreshData() {
        if (rootView != null) {
            refreshAdapter();
        }
    }
}
