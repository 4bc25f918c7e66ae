/*
 * Handles a tap on a TV-wall row's channel frame. The action depends on whether the program has
 * started. For an upcoming program, it toggles a reminder through the adapter and swaps the icon
 * to match. For a program already on air or over, it tunes the TV by sending the channel number
 * over IR, then records the switch and reports it.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.data.entity.AlarmRecord;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.request.ProgramManager;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.ui.TvWallTipManager;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.ProgramData;

import java.util.Date;

class RemindToggleClickListener implements View.OnClickListener {

    RemindToggleClickListener(TvWallProgramAdapter adapter,
                              ProgramData.PairProgram pairProgram, ChannelInfo channel,
                              ImageView imageview) {
        super();
        this.adapter = adapter;
        this.program = pairProgram;
        this.channel = channel;
        this.remindIcon = imageview;
    }

    /**
     * The row's icon is passed in so it can be updated immediately, without rebinding the row.
     */
    final ImageView remindIcon;
    final ProgramData.PairProgram program;
    final ChannelInfo channel;
    final TvWallProgramAdapter adapter;

    public void onClick(View v) {
        // Compared with the current time at click: a start time later than now counts as upcoming,
        // and a start equal to now or earlier counts as already playing.
        if (program.cdate.after(new Date())) {
            // 未播放的
            AlarmRecord record = adapter.findRemind(program, channel.name);
            // A missing matching record means no reminder exists yet, so one is added. Otherwise
            // the found record is deleted, making the tap a toggle.
            if (record == null) {
                adapter.addRemind(program, channel.name);
                remindIcon.setImageResource(R.drawable.tvwall_remind_pressed);
            } else {
                remindIcon.setImageResource(R.drawable.tvwall_remind_normal);
                adapter.removeRemind(record);
            }
        } else {
            // 已经播放的
            if (!UiUtils.isTapAllowed())
                return;

            // Called with a null second argument, so nothing here waits for the load result.
            ProgramManager.getInstance().loadProgram(program, null);

            // The IR send is skipped when no panel is connected, but the tip checks and the report
            // below still run.
            if (DeviceManager.getInstance().getPannel() != null)
                DeviceManager.getInstance().getPannel()
                        .sendChannelNumber(channel.num);

            TvWallTipManager.getInstance().checkRepeatedChannel(adapter.getContext(), channel);
            TvWallTipManager.getInstance().recordChannelSwitch(adapter.getContext(), channel);

            // Falls back to -1 when no operator area has been stored. For example, channelId 12
            // with no stored area is reported as "12,-1".
            int stat = PreferenceStore.getInstance().getInt(
                    PreferenceKeys.opAreaIdStat, -1);
            ReportManager.getInstance().reportUserAction("tunein", channel.channelId + "," + stat);

            AnalyticsUtils.logEvent(EventKeys.twSendIr);
        }
    }
}
