/*
 * Reopens the tap gate that UiUtils.isTapAllowed closes.
 */
package com.hzy.tvmao.utils.ui;

class EnableTapRunnable implements Runnable {
    @Override
    public void run() {
        UiUtils.tapEnabled = true;
    }
}
