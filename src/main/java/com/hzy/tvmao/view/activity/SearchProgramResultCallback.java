/*
 * Result callback for program search. On a successful result it makes the result list visible and
 * passes the data to showResults; a failed result changes nothing.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;

class SearchProgramResultCallback implements BaseTask.ResultCallback {
    final SearchProgramActivity activity;

    SearchProgramResultCallback(SearchProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ModelBean result) {
        if (result.isOk()) {
            activity.resultList.setVisibility(View.VISIBLE);
            activity.showResults(result.getData());
        }
    }
}
