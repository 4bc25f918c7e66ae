/*
 * Provides a fragment base whose onCreateView inflates the layout from getLayoutId and then calls
 * initView, initData and setListener in that order, so subclasses fill those hooks rather than
 * overriding view creation. When getLayoutId returns 0, nothing is inflated and onCreateView
 * returns null. onResume tells subclasses through onResumeIsFirst whether this is the first
 * resume.
 */
package com.seldeno.app.fragment;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    protected int index;
    /**
     * Stays true until the first onResume, then stays false for the rest of the fragment's life.
     */
    private boolean isFirst = true;
    private View rootView;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public int getLayoutId() {
        return 0;
    }

    public void setListener() {
    }

    public View getRootView() {
        return this.rootView;
    }

    /**
     * Marked final, so subclasses cannot change creation and must do their setup in the view
     * hooks.
     */
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        log(":onCreate");
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = null;
        // Options menu participation is turned on for every subclass, even one with no layout.
        setHasOptionsMenu(true);
        if (getLayoutId() != 0) {
            View inflated = onInflateLayout(layoutInflater, getLayoutId(), viewGroup);
            this.rootView = inflated;
            initView(inflated);
            initData(getActivity());
            setListener();
            view = this.rootView;
        }
        return view;
    }

    public void onDestroy() {
        log(":onDestroy");
        super.onDestroy();
    }

    public View onInflateLayout(LayoutInflater layoutInflater, int layoutId, ViewGroup viewGroup) {
        return layoutInflater.inflate(layoutId, viewGroup, false);
    }

    public void onResume() {
        super.onResume();
        // The flag is passed before it is cleared, so the hook sees true only on the first resume.
        onResumeIsFirst(this.isFirst);
        this.isFirst = false;
    }

    public void onResumeIsFirst(boolean isFirst) {
    }

    public void setTitle(int resId) {
        if (getActivity() != null) {
            getActivity().setTitle(resId);
        }
    }

    public void initView(View view) {
    }

    public void initData(Context context) {
    }

    private void log(String msg) {
    }

    /**
     * Returns false to mean the key was not handled; subclasses can override this to handle keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
