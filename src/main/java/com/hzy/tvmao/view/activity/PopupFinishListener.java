package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.hzy.tvmao.view.widget.FloatKeyFrameLayout;

class PopupFinishListener implements FloatKeyFrameLayout.OnFinishListener {
    final TestKeyClickListener outer;
    final PopupWindow window;
    final String text;
    final View view;

    PopupFinishListener(TestKeyClickListener outer, PopupWindow window, String text, View view) {
        this.outer = outer;
        this.window = window;
        this.text = text;
        this.view = view;
    }

    @Override
    public void onFinished() {
        // Dismisses the popup first, then hands the text and the view to the activity through
        // appendKeyCount.
        this.window.dismiss();
        this.outer.activity.appendKeyCount(this.text, this.view);
    }
}
