/*
 * Turns pager visibility changes into onLazyLoad, onShown, onHidden and onFirstHidden callbacks.
 * onLazyLoad first runs on the second call to lazyLoad. That call comes from onActivityCreated or
 * from the first setUserVisibleHint(true), whichever happens later.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Bundle;

/**
 * 懒加载
 */

public abstract class LazyLoadFragment extends BaseFragment {
    private boolean loaded;
    private boolean skipFirstResume = true;

    private boolean firstVisible = true;

    private boolean firstHidden = true;

    /**
     * The first call only sets loaded; the second and any later calls invoke onLazyLoad.
     */
    public synchronized void lazyLoad() {
        if (loaded) {
            onLazyLoad();
        } else {
            loaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation does not fire onShown; later resumes fire it only while
        // the fragment is the visible page.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            if (getUserVisibleHint()) {
                onShown();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible){
                firstVisible = false;
                lazyLoad();
            }else{
                onShown();
            }
        } else {
            // The first hidden hint goes to onFirstHidden instead of onHidden.
            if(firstHidden){
                firstHidden = false;
                onFirstHidden();
            }else{
                onHidden();
            }
        }
    }

    public void onFirstHidden(){}

    public void onLazyLoad(){}

    public void onHidden(){}

    public void onShown(){}
}
