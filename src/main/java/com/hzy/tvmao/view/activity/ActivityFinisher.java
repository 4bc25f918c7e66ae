/*
 * Posted by the channel save task once saving ends, it hides the progress indicator and closes the
 * editor activity.
 */
package com.hzy.tvmao.view.activity;

class ActivityFinisher implements Runnable {
    final ChannelSaveTask holder;

    ActivityFinisher(ChannelSaveTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.hideProgress();
        holder.activity.finish();
    }
}
