/*
 * Handles the remind icon on a favourite program, branching on whether playing.bdate is still in
 * the future. Before the start, it calls the adapter's createRemindItem: a null result leads to
 * reportProgramStat and the pressed icon, and an AlarmRecord leads to the normal icon and
 * reportRemind. Once the program has started, the tap passes the debounce check and then sends the
 * channel number through DeviceManager's panel.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.hzy.tvmao.data.entity.AlarmRecord;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.TvWallFavList;

import java.util.Date;

// 节目未开始时切换提醒，已开始则直接发送红外
class TvWallRemindToggleListener implements View.OnClickListener {

    final TvWallFavList.TvWallFavProgram.ChannelPlaying playing;
    final ChannelInfo item;
    /**
     * Passed in so the tap can swap this icon's drawable directly.
     */
    final ImageView remindIcon;
    final TvWallFavList.TvWallFavProgram program;
    final TvWallFavPageAdapter adapter;

    TvWallRemindToggleListener(TvWallFavPageAdapter adapter, TvWallFavList.TvWallFavProgram.ChannelPlaying playing,
                               TvWallFavList.TvWallFavProgram program, ChannelInfo item, ImageView remindIcon) {
        this.adapter = adapter;
        this.playing = playing;
        this.program = program;
        this.item = item;
        this.remindIcon = remindIcon;
    }

    @Override
    public void onClick(View v) {

        // A bdate equal to the current time counts as started, because after() is strict.
        if (playing.bdate.after(new Date())) {

            // 结果为空时设置提醒，否则取消该提醒
            AlarmRecord data = adapter.createRemindItem(program, item, playing);
            if (data == null) {
                adapter.reportProgramStat(program, item, playing);
                remindIcon.setImageResource(R.drawable.tvwall_remind_pressed);
            } else {
                remindIcon.setImageResource(R.drawable.tvwall_remind_normal);
                adapter.reportRemind(data);
            }

        } else {

            // 如果是立即收看，需要防抖动
            if (!UiUtils.isTapAllowed()) {
                // Taps that come too quickly are dropped here, before anything is sent or logged.
                return;
            }

            if (DeviceManager.getInstance().getPannel() != null) {
                DeviceManager.getInstance().getPannel().sendChannelNumber(item.num);
            }
            // The event is logged even when no panel exists and nothing was sent.
            AnalyticsUtils.logEvent(EventKeys.twSendIr);
        }
    }
}
