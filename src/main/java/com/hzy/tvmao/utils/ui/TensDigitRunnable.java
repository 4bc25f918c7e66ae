/*
 * Appends a space and the tens digit to the layer's number text, for example " 0" for 205.
 */
package com.hzy.tvmao.utils.ui;

/**
 * 两位数中的十位数
 */
class TensDigitRunnable implements Runnable{
    final ChannelNumberLayer owner;
    final int ten;
    TensDigitRunnable(ChannelNumberLayer owner,int ten) {
        this.owner = owner;
        this.ten=ten;
    }

    @Override
    public void run() {
        owner.numberText.append(" " + ten);
    }
}
