/*
 * When run, sets the holder's number text to the value with a leading space, so 7 becomes " 7".
 */
package com.hzy.tvmao.utils.ui;

class SetNumberTextRunnable implements Runnable {
    final int value;
    final ChannelNumberLayer holder;

    SetNumberTextRunnable(ChannelNumberLayer holder, int value) {
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void run() {
        holder.numberText.setText(" " + value);
    }
}
