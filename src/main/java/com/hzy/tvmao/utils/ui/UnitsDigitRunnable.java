/*
 * Appends a space and the units digit to the layer's text; for 205 it adds " 5" after the earlier
 * digits.
 */
package com.hzy.tvmao.utils.ui;

/**
 * 个位数值
 */
class UnitsDigitRunnable implements Runnable{
    final ChannelNumberLayer owner;
    final int unit;
    UnitsDigitRunnable(ChannelNumberLayer owner,int unit) {
        this.owner = owner;
        this.unit=unit;
    }

    @Override
    public void run() {
        owner.numberText.append(" " + unit);
    }
}
