/*
 * Shows TV-wall programs, one row per program, and lets the user watch them now or schedule a
 * reminder. addAll drops hidden programs before they reach the base adapter. setViewData2 looks up
 * each program's channel in the ShareData's TV-wall data, shows channel text and an airtime
 * progress bar, and styles one action button by whether the program has started. For a future
 * program the button adds or removes an Alarm through the adapter's AlarmControl. For a running
 * one it sends the channel number to the ShareData's device. The image, title and EPG area open
 * detail or channel screens.
 */
package com.seldeno.app.adapter.tvwall;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldeno.app.KKConfig;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.tvwall.EpgChannelActivity;
import com.seldeno.app.adapter.base.FooterAdapater;
import com.seldeno.app.adapter.base.ViewHolder;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.control.AlarmControl;
import com.seldeno.app.model.entity.Alarm;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.ImageUtil;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.tmp.TvWallToDetailManager;
import com.seldeno.app.view.MyImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TVWallProgramListAdapter extends FooterAdapater<EPGProgramData.EPGData,TVWallProgramListAdapter.TVWallViewHolder>{

    private String type;
    /**
     * One AlarmControl per adapter; every add, delete and lookup for the rows goes through it.
     */
    private AlarmControl alarmControl = new AlarmControl();
    private ShareData shareData;
    public TVWallProgramListAdapter(String type,ShareData shareData){
        this.type = type;
        this.shareData = shareData;
    }

    /**
     * Adds the alarm with the tag "TVWallProgramAdapter"; only context and epgData reach addAlarm.
     */
    private void addAlarmByData(final Context context, final EPGProgramData.EPGData epgData, final String channelName){
        alarmControl.addAlarm(context,"TVWallProgramAdapter",epgData,null);
    }

    /**
     * The synchronous delete is wrapped in a Runnable and handed to KKTask.post, rather than
     * called straight from the click handler.
     */
    private void deleteAlarmByData(final  Alarm alarm){
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                alarmControl.deleteAlarmSync(alarm);
            }
        });
    }

    /**
     * The match is made on epgData alone; the channel name argument does not take part in the
     * lookup.
     */
    private Alarm findAlarmByData(EPGProgramData.EPGData epgData,String channelname){
       return alarmControl.getAlarmByEpg(epgData);
   }

    /**
     * Keeps only programs whose hidden is 0. For example, hidden values 0, 1, 0 add two rows. The
     * cast assumes the list holds EPGData itself, so the filter can take it.
     */
    @Override
    public void addAll(List<? extends EPGProgramData.EPGData> data) {//首页tvwall 渲染数据时候不显示 hidden节目
        List<EPGProgramData.EPGData> epgDataList = ListUtil.filter((List<EPGProgramData.EPGData>) data, new ListUtil.OnFilterListener<EPGProgramData.EPGData>() {
            @Override
            public boolean onFilter(int i, EPGProgramData.EPGData data) {
                return  data.hidden == 0;
            }
        });
        super.addAll(epgDataList);
    }

    @Override
    public TVWallViewHolder onCreateViewHolder3(ViewGroup viewGroup, int viewType) {
        return new TVWallViewHolder(inflate(R.layout.tv_wall_program_list_item, viewGroup));
    }

    @Override
    public void setViewData2(ViewGroup viewGroup, final View convertView, final EPGProgramData.EPGData epgData, TVWallViewHolder viewHolder, int position) {
        ImageUtil.getInstance().loadImage(viewHolder.tvwall_program_item_img, epgData.pthumb);
        final TextView sendIr = viewHolder.layout_tvwall_program_change_channel;

        String epi = "";
        if (epgData.epi != 0) {
            epi = " (" + epgData.epi + ")";
        }
        viewHolder.tvwall_program_item_title.setText(epgData.pname + epi);
        // The channel is found by cid, ctryid and isHd together. A null result means no matching
        // channel, which later hides the schedule button and progress bar for future programs and
        // disables the EPG area click.
        final EPGProgramData.EPGData channelInfo = this.shareData.getTvwallData().getChannelInfo(epgData.cid, epgData.ctryid, epgData.isHd);
        // A channel found with an empty name is treated the same as no channel for the text
        // fields.
        boolean isInvisibleModel = channelInfo == null || TextUtils.isEmpty(channelInfo.cname);

        // Built as name, space, number, then the localized channel string. For example, cname
        // "One" and chnum 5 give "One 5" followed by that string.
        String channelStr = isInvisibleModel ? "" : channelInfo.cname + " " + channelInfo.chnum + MyApp.getContext().getResources().getString(R.string.channel);
        viewHolder.tvwall_program_item_channel.setText(channelStr);
        String hdStr = isInvisibleModel ? "" : channelInfo.isHd == 1 ? "HD" : "";
        viewHolder.tvwall_program_item_channel_hd.setText(hdStr);
        long startTime = epgData.cdate.getTime();
        long endTime = epgData.cedate.getTime();
        // Both values are in milliseconds, cast to int. For example, a program from 20:00 to 21:00
        // gets max 3,600,000, and at 20:15 the progress is 900,000, a quarter of the bar. For a
        // future program the elapsed time is negative, and ProgressBar clamps it to 0.
        viewHolder.tvwall_program_item_progress.setMax((int) (endTime - startTime));
        viewHolder.tvwall_program_item_progress.setProgress((int) (System.currentTimeMillis() - startTime));

        // First visibility rule: hidden when there is no positive start time. The future-program
        // branch below sets it again from channelInfo.
        sendIr.setVisibility((epgData.cdate != null && epgData.cdate.getTime() > 0) ? View.VISIBLE : View.INVISIBLE);
        // A start time after now means schedule mode. A matching alarm gives the blue background
        // with white text. No alarm gives red text on shape_current. The click handler flips
        // between these same two styles.
        if (epgData.cdate.after(new Date())) {//预约
            sendIr.setText(R.string.schedule);
            sendIr.setVisibility(channelInfo == null ? View.INVISIBLE : View.VISIBLE);
            viewHolder.tvwall_program_item_progress.setVisibility(channelInfo == null ? View.INVISIBLE : View.VISIBLE);
            if (channelInfo != null && findAlarmByData(epgData, channelInfo.cname) != null) {
                sendIr.setBackgroundResource(R.drawable.btn_selector_bule);
                sendIr.setTextColor(Color.WHITE);
            } else {
                sendIr.setTextColor(Color.parseColor("#ffff6363"));
                sendIr.setBackgroundResource(R.drawable.shape_current);
            }
        } else {//正在播放
            // Started programs always show watch_now and the progress bar, whatever channelInfo
            // is. Sending still needs a channel number above 0.
            sendIr.setText(R.string.watch_now);
            viewHolder.tvwall_program_item_progress.setVisibility(View.VISIBLE);
            sendIr.setTextColor(convertView.getContext().getColorStateList(R.color.shape_broadcast_text));
            sendIr.setBackgroundResource(R.drawable.selector_watch_product_bg);
        }
        viewHolder.tvwall_program_item_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image opens the detail screen on DETAIL_PAGE_COMMENTS, while the title opens
                // DETAIL_PAGE_OBJ.
                TvWallToDetailManager.startDetailActivity(epgData, shareData, convertView.getContext(), TvWallToDetailManager.DETAIL_PAGE_COMMENTS);
            }
        });

        // for test
        if(KKConfig.isDebug()){
            // Debug-only long presses on the title and EPG area toast the program's ids. They
            // return false, so the press is not consumed.
            viewHolder.tvwall_program_item_title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    TipsUtil.toast("typeId:"+epgData.typeId + " resId:"+epgData.resId);
                    return false;
                }
            });
            viewHolder.tvwall_program_item_epg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    TipsUtil.toast("cid:"+epgData.cid +" hd:"+epgData.isHd +" ctrl:"+epgData.ctryid);
                    return false;
                }
            });
        }

        viewHolder.tvwall_program_item_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TvWallToDetailManager.startDetailActivity(epgData, shareData, view.getContext(), TvWallToDetailManager.DETAIL_PAGE_OBJ);
            }
        });
        // Opens the channel's EPG from channelInfo, not from the program's own fields, and does
        // nothing when no channel was found.
        viewHolder.tvwall_program_item_epg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (channelInfo == null) return;
                EpgChannelActivity.start(view.getContext(), channelInfo.cid, channelInfo.ctryid,
                        channelInfo.cname, channelInfo.chnum + "", String.valueOf(channelInfo.isHd),shareData);

            }
        });
        // The times are logged on every tap. Whether the program has started is worked out again
        // at click time, so a row bound before start time but tapped after it takes the watch-now
        // path.
        sendIr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                LogUtil.d(sdf.format(epgData.cdate) + "->" + sdf.format(epgData.cedate));
                if (epgData.cdate.after(new Date())) {//预约
                    Alarm alarm = findAlarmByData(epgData, channelInfo.cname);
                    // Toggles the reminder and restyles the button right away, without rebinding.
                    // In this branch the button is visible only when channelInfo is non-null, so
                    // its cname can be read.
                    if (alarm == null) {
                        addAlarmByData(view.getContext(), epgData, channelInfo.cname);
                        sendIr.setBackgroundResource(R.drawable.btn_selector_bule);
                        sendIr.setTextColor(Color.WHITE);
                    } else {
                        sendIr.setBackgroundResource(R.drawable.shape_current);
                        sendIr.setTextColor(Color.parseColor("#ffff6363"));
                        deleteAlarmByData(alarm);
                    }
                } else {//正在播放
                    // Returns early when ViewUtil.isEnableTap() is false. Then only a found
                    // channel with chnum above 0 is sent to the ShareData's device.
                    if (!ViewUtil.isEnableTap()) return;
                    if (channelInfo != null && channelInfo.chnum > 0) {
                        ShareData.sendChannelNum(channelInfo.chnum, view.getContext(), TVWallProgramListAdapter.this.shareData.getDevice());
                    }

                }
            }
        });
    }

    /**
     * Holds every child view of a row, found once when the row is inflated. The fields are
     * private, so only the adapter uses them.
     */
    public static final class TVWallViewHolder extends ViewHolder{
        private MyImageView tvwall_program_item_img;
        private TextView layout_tvwall_program_change_channel,
        tvwall_program_item_title,tvwall_program_item_channel,tvwall_program_item_channel_hd;
        private ProgressBar tvwall_program_item_progress;
        private LinearLayout tvwall_program_item_epg;
        public TVWallViewHolder(View view){
            super(view);
            tvwall_program_item_img = view.findViewById(R.id.tvwall_program_item_img);
            layout_tvwall_program_change_channel = view.findViewById(R.id.layout_tvwall_program_change_channel);
            tvwall_program_item_title = view.findViewById(R.id.tvwall_program_item_title);
            tvwall_program_item_epg = view.findViewById(R.id.tvwall_program_item_epg);
            tvwall_program_item_channel = view.findViewById(R.id.tvwall_program_item_channel);
            tvwall_program_item_channel_hd = view.findViewById(R.id.tvwall_program_item_channel_hd);
            tvwall_program_item_progress = view.findViewById(R.id.tvwall_program_item_progress);
        }
    }

}
