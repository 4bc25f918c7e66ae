/*
 * Long-press repeat handler that raises the AC timer one step per repeat and refreshes the time
 * label and the timing tip text.
 */
package com.hzy.tvmao.view.fragment;

import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.view.widget.LongTextView;
import com.seldeno.app.R;

class IncreaseTimeRepeatListener2 implements LongTextView.LongClickRepeatListener {
    final AcTestFragment owner;
    final TextView timeText;
    final TextView stateText;

    IncreaseTimeRepeatListener2(AcTestFragment owner, TextView timeText, TextView stateText) {
        this.owner = owner;
        this.timeText = timeText;
        this.stateText = stateText;
    }

    @Override
    public void repeatAction() {
        int ret = owner.acManager.increaseTime();
        timeText.setText(TimeUtils.formatTime(ret, true));
        int sec = owner.acManager.getDisplayTime();
        // The tip shows getDisplayTime rather than the increaseTime result, and power state 1
        // selects the first wording while any other state selects the second.
        String text = String.format(TmApp.getInstance().getResources().getString(
                R.string.set_timeing_time_tip), TimeUtils.formatTime((long) sec, false),
                owner.acManager.getPowerState() == 1 ? "打开" : "关闭");
        stateText.setText(text);
    }
}
