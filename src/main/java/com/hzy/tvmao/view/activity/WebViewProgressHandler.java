/*
 * Turns the web view screen's indeterminate progress indicator on or off from messages: what 0
 * shows it, what 1 hides it, and other values change nothing.
 */
package com.hzy.tvmao.view.activity;

import android.os.Handler;
import android.os.Message;

class WebViewProgressHandler extends Handler {

	final WebViewActivity activity;

	WebViewProgressHandler(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// Messages are skipped while the handling thread is marked interrupted.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 0:
				activity.setSupportProgressBarIndeterminateVisibility(true);
				break;

			case 1:
				activity.setSupportProgressBarIndeterminateVisibility(false);
				break;
			}
		}
		super.handleMessage(msg);
	}
}
