/*
 * Binds each TV-wall row from an EpgList item's program and the lineup channel that airs it. A row
 * shows the title with episode, channel name and number, a thumbnail, play progress, an HD label,
 * and an icon whose state depends on the start time. Taps on the logo, title, EPG area and channel
 * frame go to four listener classes. Reminder lookup, creation and deletion go through one
 * AlarmControl instance, using records built by buildRemindRecord.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.data.entity.AlarmRecord;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.model.legacy.api.PannelTypeId;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult;
import com.hzy.tvmao.model.legacy.api.data.epg.EpgList;
import com.hzy.tvmao.request.AlarmControl;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.request.ProgramManager;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.seldeno.app.R;
import com.seldeno.app.data.ProgramData;

import java.util.Date;

public class TvWallProgramAdapter extends BaseContextAdapter<EpgList> {

    /**
     * Stored from the constructor but not read by the shown code.
     */
    private String channelTag;

    public TvWallProgramAdapter(Context context, String tag) {
        super(context);
        this.channelTag = tag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tvwall_program_item;
    }

    /**
     * Shared by findRemind, addRemind and removeRemind, and used from RemindToggleClickListener
     * through them.
     */
    AlarmControl remindManager = new AlarmControl();

    @Override
    public void bindView(View v, int position) {

        ProgramData.PairProgram program = items.get(position).getProgram();

        TextView titleView = (TextView) findView(v, R.id.tvwall_program_item_title);
        TextView channelView = (TextView) findView(v, R.id.tvwall_program_item_channel);
        ImageView imageview = (ImageView) findView(v, R.id.tvwall_program_item_img);
        ProgressBar progressView = (ProgressBar) findView(v, R.id.tvwall_program_item_progress);
        ImageView remindIcon = (ImageView) findView(v,
                R.id.layout_tvwall_program_change_channel);
        View epgView = findView(v, R.id.tvwall_program_item_epg);
        TextView hdTextView = (TextView) findView(v, R.id.tvwall_program_item_channel_hd);

        // The channel is dereferenced for name, num and hd below, so LineupManager must return a
        // channel for every program shown.
        ChannelInfo channel = LineupManager.getInstance().getLineupByProgram(program);

        // 节目标题
        String subtitle = program.epi == 0 ? ""
                : " (" + program.epi + ")";
        titleView.setText(program.sn + subtitle);
        imageview.setContentDescription(program.sn + subtitle);
        channelView.setText(channel.name + " " + channel.num
                + TmApp.getApp().getResources().getString(R.string.text_headerview_channel));

        // 显示logo
        // 避免重复加载logo
        if (!(imageview.getTag() instanceof String)
                || !TextUtils.equals((String) imageview.getTag(), program.thumb)) {
            ImageLoaderHelper.getInstance().display(imageview, program.thumb,
                    R.drawable.tvwall_favourite_default);
            imageview.setTag(program.thumb);
        }
        // 显示进度
        PannelTypeId.setProgress(progressView, program, ProgramManager.getInstance().getLastUpdate());

        if (channel.hd == 1) {
            hdTextView.setText("HD");
        } else {
            hdTextView.setText("");
        }

        // 显示当前状态(是否被添加过)
        if (program.cdate.after(new Date())) {
            if (findRemind(program, channel.name) == null) {
                remindIcon.setImageResource(R.drawable.tvwall_remind_normal);
            } else {
                remindIcon.setImageResource(R.drawable.tvwall_remind_pressed);
            }
        } else {
            remindIcon.setImageResource(R.drawable.tvwall_item_sendir_img);
        }

        imageview.setOnClickListener(new ProgramLogoClickListener(this, program, position));
        titleView.setOnClickListener(new ProgramTitleClickListener(this, program, position));
        epgView.setOnClickListener(new ProgramEpgClickListener(this, channel));
        View view = findView(v, R.id.tvwall_program_frame_channelnum);
        // The whole channel frame is the tap target, but it updates remindIcon, which is passed in
        // directly.
        view.setOnClickListener(new RemindToggleClickListener(this, program, channel, remindIcon));
    }

    /**
     * Matching is done by AlarmControl against a record freshly built from the program and channel
     * name, so lookups depend on those copied fields and not on object identity.
     */
    final AlarmRecord findRemind(ProgramData.PairProgram program, String channelName) {
        return remindManager.findReminder(buildRemindRecord(program, channelName));
    }

    void addRemind(ProgramData.PairProgram program, String channelName) {
        // The string "TVWallProgramAdapter" is passed as the source label, and no callback is
        // given.
        remindManager.scheduleReminder(getContext(), "TVWallProgramAdapter",
                buildRemindRecord(program, channelName), null);
    }

    void removeRemind(AlarmRecord record) {
        remindManager.deleteReminder(record);
    }

    /**
     * Copies the fields AlarmControl needs to schedule or match a reminder. The channel name comes
     * from the lineup, not from the program, so the same program under a differently named channel
     * builds a different record.
     */
    private PlayTimeResult.ProgramItem buildRemindRecord(ProgramData.PairProgram program,
                                                         String channelName) {
        PlayTimeResult.ProgramItem programItem = new PlayTimeResult.ProgramItem();
        programItem.cdate = program.cdate;
        programItem.cedate = program.cedate;
        programItem.hd = program.ishd;
        programItem.channelId = program.cid;
        programItem.typeId = program.typeId;
        programItem.resId = program.resId;
        programItem.showName = program.sn;
        programItem.channelName = channelName;
        programItem.thumb = program.thumb;
        return programItem;
    }

}
