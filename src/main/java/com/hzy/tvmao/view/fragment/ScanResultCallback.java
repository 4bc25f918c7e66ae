/*
 * Keeps the list position captured at construction and forwards each loaded result together with
 * that position to BrandSearchFragment.onRemotesLoaded.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class ScanResultCallback implements BaseTask.ResultCallback {
    final BrandSearchFragment owner;
    final int position;

    ScanResultCallback(BrandSearchFragment fragment, int position) {
        this.owner = fragment;
        this.position = position;
    }

    @Override
    public void onResult(ModelBean data) {
        this.owner.onRemotesLoaded(data, this.position);
    }
}
