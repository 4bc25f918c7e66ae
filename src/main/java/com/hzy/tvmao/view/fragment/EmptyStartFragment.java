/*
 * A placeholder fragment that inflates fragment_empty_start and binds and loads nothing.
 */
package com.hzy.tvmao.view.fragment;

import com.seldeno.app.R;

public class EmptyStartFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty_start;
    }

    @Override
    public void onLoadData() {
    }

    @Override
    public void onBindViews() {
    }

}
