/*
 * Last step posted by ChannelNumberLayer.showNumber. It hides the overlay and clears the digits so
 * the next number starts from empty text, then calls the finish listener if one was given.
 */
package com.hzy.tvmao.utils.ui;

import android.view.View;

//隐藏
class HideNumberRunnable implements Runnable{
    final ChannelNumberLayer owner;
    final ChannelNumberLayer.OnFinishListener onFinish;

    HideNumberRunnable(ChannelNumberLayer owner,ChannelNumberLayer.OnFinishListener onFinish) {
        this.owner = owner;
        this.onFinish=onFinish;
    }

    @Override
    public void run() {
        owner.container.setVisibility(View.INVISIBLE);
        owner.numberText.setText("");
        if (onFinish != null) {
            onFinish.onFinish();
        }
    }
}
