/*
 * Handles each timer tick for the object reached through outer.outer: it sends the first key whose
 * fkey is "p_key", then lowers the Integer count kept in countText's tag by one and shows it. At
 * zero it cancels delayTimer. countText's tag must already hold an Integer.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Handler;
import android.os.Message;

import com.seldeno.app.data.IrData;

/*
 * 倒计时处理器
 */
class CountdownHandler extends Handler {
	final RecordToggleListener	outer;

	CountdownHandler(RecordToggleListener recordToggleListener) {
		this.outer = recordToggleListener;
	}

	@Override
	public void handleMessage(Message msg) {
		for (IrData.IrKey key : outer.outer.irData.keys) {
			if (key.fkey.equals("p_key")) {
				outer.outer.sendKey(key.fkey);
				break;
			}
		}
		int count = (Integer) outer.outer.countText.getTag() - 1;
		// The count is clamped, so a tag of 0 or below still shows 0 and cancels the timer again
		// instead of going negative.
		if (count <= 0) {
			count = 0;
		}
		outer.outer.countText.setText("" + count);
		outer.outer.countText.setTag(count);
		if (count <= 0) {
			outer.outer.cancelTimer(outer.outer.delayTimer);
		}
	}
}
