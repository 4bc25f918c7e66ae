/*
 * Fires an OnClickListener on ACTION_DOWN rather than on release, and drops touches that come too
 * soon after the previous one. The timestamp last is static, so all instances, MyItemTouchListener
 * and SingleClick share one throttle window.
 */
package com.seldeno.app.utils.click;

import android.view.MotionEvent;
import android.view.View;

public class MyTouchListener implements View.OnTouchListener{
	private View.OnClickListener listener;
	static long last;
	private short click_interval;

	public static final short CLICK_INTERVAL_SHORT = 50;
	public static final short CLICK_INTERVAL_LONG = 300;

	public MyTouchListener(View.OnClickListener listener, boolean shortTimeInterval) {
		this.listener = listener;
		click_interval = shortTimeInterval ? CLICK_INTERVAL_SHORT : CLICK_INTERVAL_LONG;
	}

	/**
	 * Fires on the first call ever (last is 0) or when more than click_interval ms have passed
	 * since the last call.
	 */
	public static void perfromClick(View v, View.OnClickListener listener, int click_interval) {
		if (last == 0 || System.currentTimeMillis() - last > click_interval) {
			listener.onClick(v);
		}
		// last is refreshed even when the click is skipped: at interval 300, touches at 0, 200 and
		// 450 fire only once, because 450 is just 250 after 200.
		last = System.currentTimeMillis();
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			perfromClick(v, listener, click_interval);
		}
		return false;
	}
	
}
