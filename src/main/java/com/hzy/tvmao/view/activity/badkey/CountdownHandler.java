/*
 * Countdown tick. Each message first passes the first "p_key" key in the IR data to onTextChanged,
 * then lowers the count shown in countText by one and stops seniorTimer at zero.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Handler;
import android.os.Message;

import com.seldeno.app.data.IrData;

class CountdownHandler extends Handler {

    final RecordToggleClickListener owner;

    CountdownHandler(RecordToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        for (IrData.IrKey key : owner.activity.irData.keys) {
            if (key.fkey.equals("p_key")) {
                owner.activity.onTextChanged(key.fkey);
                break;
            }
        }
        // The count lives in countText's tag as an Integer set by TimesSetListener. It is clamped
        // at zero, so 3 becomes 2, while 1 or 0 shows 0 and stops the timer.
        int curSec = (int) owner.activity.countText.getTag();
        if (--curSec <= 0) {
            curSec = 0;
        }
        owner.activity.countText.setText(curSec + "");
        owner.activity.countText.setTag(curSec);

        if (curSec <= 0) {
            owner.activity.stopTimer(owner.activity.seniorTimer);
        }
    }
}
