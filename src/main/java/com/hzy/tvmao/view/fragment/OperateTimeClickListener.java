/*
 * Applies a timing change from a dialog in AcTestFragment. It tells acManager to operate the
 * timer, then has the fragment refresh its timing state, the two time views and four label views
 * given here, and the panel, and then closes the dialog. The views and the dialog are captured at
 * construction, so the listener updates the same dialog it belongs to.
 */
package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.view.widget.LongTextView;

class OperateTimeClickListener implements View.OnClickListener {
    final AcTestFragment fragment;
    final LongTextView firstTimeView;
    final LongTextView secondTimeView;
    final TextView firstLabelView;
    final TextView secondLabelView;
    final TextView thirdLabelView;
    final TextView fourthLabelView;
    final Dialog dialog;

    OperateTimeClickListener(AcTestFragment actestfragment, LongTextView firstTimeView, LongTextView secondTimeView, TextView firstLabelView, TextView secondLabelView, TextView thirdLabelView, TextView fourthLabelView, Dialog dialog) {
        fragment = actestfragment;
        this.firstTimeView = firstTimeView;
        this.secondTimeView = secondTimeView;
        this.firstLabelView = firstLabelView;
        this.secondLabelView = secondLabelView;
        this.thirdLabelView = thirdLabelView;
        this.fourthLabelView = fourthLabelView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The manager changes first, so the state, the views and the panel all read its new value.
        fragment.acManager.operateTimeing();
        fragment.updateTimingState();
        fragment.updateTimingViews(firstTimeView, secondTimeView, firstLabelView, secondLabelView, thirdLabelView, fourthLabelView);
        fragment.refreshPanel();
        // Closes the dialog shortly after the timing change is applied
        AppExecutor.postDelayed(new DismissDialogRunnable2(this), 300L);
    }
}
