/*
 * Shows one channel's program schedule for a single day and marks each program as played, playing
 * or upcoming. setData stores the ChannelEpg and takes the day from its date; setInfo then records
 * today's date and the channel's number, HD flag, id and country, copying the loaded day into the
 * date used for detail pages, so setData should come first and setInfo before any row binds, since
 * binding reads nowDay. Tapping a row opens the program detail page, and the play button on the
 * playing row sends the channel number to the device. setPlayingPosition computes the playing
 * index separately for getPlayingPosition.
 */
package com.seldeno.app.adapter.tvwall;

import android.media.RemoteController;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerAdapter;
import com.seldeno.app.data.ChannelEpg;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.DateUtil;
import com.seldeno.app.utils.tmp.TvWallToDetailManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 电视墙EPG界面，节目adapter
 */
public class EpgChannelAdapter extends MyRecyclerAdapter<ChannelEpg.PG, EpgChannelAdapter.ViewHolder> {
    private ChannelEpg epg;
    /**
     * Index of the program on air, or -1 until setPlayingPosition finds one.
     */
    private int playPosition = -1;
    private String mChannelNum;
    /**
     * nowDay is today's date given by the caller and day the date part of the loaded schedule;
     * they are compared as strings, which orders correctly only when both share the same
     * zero-padded format.
     */
    private String nowDay, day;
    private short mIsHd;
    private int mCid;
    private String mCtry;
    /**
     * Date joined with each program's start time for the detail page; copied from day in setInfo.
     */
    private String mCdate;
    private long refreshTime;
    private ShareData device;

    public EpgChannelAdapter(ShareData device) {
        super();
        this.device = device;
    }

    public int getPlayingPosition() {
        return playPosition;
    }

    public boolean needRefresh() {
        //没有数据时需要刷新
        return getItemCount() == 0;
    }

    public void setData(ChannelEpg channelEpg) {
        this.epg = channelEpg;
        // Keeps the text before the first space of epg.date, or the whole string when it has no
        // space.
        this.day = epg.date.split(" ")[0];
        refresh(channelEpg.epgList);
        refreshTime = System.currentTimeMillis();
    }

    public void setInfo(String nowDay, String channelNum, short isHd, int cid, String ctry) {
        this.mChannelNum = channelNum;
        this.nowDay = nowDay;
        this.mIsHd = isHd;
        this.mCid = cid;
        this.mCtry = ctry;
        // day is read here, so this holds the loaded day only if setData ran before.
        this.mCdate = day;
    }

    public void setPlayingPosition() {
        if (epg == null) {
            return;
        }
        if (epg.epgList == null) {
            return;
        }

        // Only today's schedule has a playing program; for any other day playPosition keeps
        // whatever it held before.
        Date date = new Date();
        //不是查看今天的pg  不设置正在播放的节目
        if (!nowDay.equals(day))
            return;
        String nowTimeStr = new SimpleDateFormat("HH:mm").format(date);
        // Picks the last index whose start is at or before now and that is either the final
        // program or followed by one starting after now. Example: starts 08:00, 09:30, 11:00 at
        // 10:15 give 1. Before the first start nothing matches and playPosition is left unchanged.
        // "HH:mm" is zero-padded, so string order equals time order.
        for (int i = 0; i < epg.epgList.size(); i++) {
            int pgCompare = nowTimeStr.compareTo(epg.epgList.get(i).time);//正在播放电视的时间
            if (pgCompare >= 0) {
                if (i + 1 <= epg.epgList.size()) {
                    if (i + 1 == epg.epgList.size()) {//最后一个节目
                        playPosition = i;
                    } else if (nowTimeStr.compareTo(epg.epgList.get(i + 1).time) < 0) {//小于下一节目时间
                        playPosition = i;
                    }
                }
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        View convertView = inflate(R.layout.adapter_live_detail_list_item, parent);
        return new ViewHolder(convertView);
    }

    @Override
    public void setViewData(ViewGroup parent, View v, final ChannelEpg.PG program, final ViewHolder holder, final int position) {
        super.setViewData(parent, v, program, holder, position);

        //点击进入程序详情页
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EPGProgramData.EPGData epgData = new EPGProgramData.EPGData();
                epgData.pname = program.name;
                epgData.typeId = program.typeId;
                epgData.resId = program.resId;
                epgData.isHd = mIsHd;
                epgData.cid = mCid;
                epgData.ctryid = mCtry;
                // The start is the schedule's day plus the program's start time; the end uses the
                // program's own end date and time, so an end on a later date is kept.
                epgData.cdate = DateUtil.parseLongDate(mCdate + " " + program.time);
                epgData.ndate = DateUtil.parseLongDate(program.edate + " " + program.etime);
                TvWallToDetailManager.startDetailActivity(epgData, device, v.getContext(), TvWallToDetailManager.DETAIL_PAGE_OBJ);
            }
        });


        // pgCompare starts as the day comparison: for a past day it is positive and every row
        // shows as played; for a future day it is negative and every row shows as upcoming with
        // the alarm icon.
        int dayCompare = nowDay.compareTo(day);
        // 同一天时按节目时间比较，否则按日期比较
        int pgCompare = dayCompare;

        boolean canPlay = false;
        if (dayCompare == 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String nowTimeStr = simpleDateFormat.format(new Date());
            // Rows read epg.epgList by position, the list setData passed to refresh. On today a
            // program is playing when now equals its start, or when now is later and it is the
            // last program or the next one starts after now. With starts 08:00, 09:30, 11:00 at
            // 10:15, row 0 is played, row 1 playing, row 2 upcoming.
            pgCompare = nowTimeStr.compareTo(epg.epgList.get(position).time);

            if (pgCompare == 0) {//正在播放
                canPlay = true;
            } else if (pgCompare > 0) {//正在播放电视的时间
                if (position + 1 <= epg.epgList.size()) {
                    if (position + 1 == epg.epgList.size()) {//最后一个节目
                        canPlay = true;
                    } else if (nowTimeStr.compareTo(epg.epgList.get(position + 1).time) < 0) {//小于下一节目时间
                        canPlay = true;
                    }
                }
            }
        }


        holder.channelName.setText(epg.epgList.get(position).name);
        holder.tv_is_playing.setVisibility(canPlay ? View.VISIBLE : View.INVISIBLE);
        // 当前播放节目，以及时间比当前晚的节目，都可以提醒
        if (canPlay) {
            //正在播放
            holder.playTime.setTextColor(MyApp.getContext().getResources().getColor(R.color.channel_detail_playing));
            holder.channelName.setTextColor(MyApp.getContext().getResources().getColor(R.color.channel_detail_playing));
            holder.play_tv.setVisibility(View.VISIBLE);
            holder.alarmImg.setVisibility(View.GONE);
        } else if (pgCompare < 0) {
            //未播放
            holder.playTime.setTextColor(MyApp.getContext().getResources().getColor(R.color.channel_detail_unplay));
            holder.channelName.setTextColor(MyApp.getContext().getResources().getColor(R.color.channel_detail_unplay));
            holder.play_tv.setVisibility(View.GONE);
            holder.alarmImg.setVisibility(View.VISIBLE);
        } else {
            //已播放
            holder.playTime.setTextColor(MyApp.getContext().getResources().getColor(R.color.channel_detail_played));
            holder.channelName.setTextColor(MyApp.getContext().getResources().getColor(R.color.channel_detail_played));
            holder.play_tv.setVisibility(View.GONE);
            holder.alarmImg.setVisibility(View.GONE);
        }
        holder.playTime.setText(epg.epgList.get(position).time);
        holder.play_tv.setOnClickListener(new View.OnClickListener() {

            private RemoteController stbRc;

            @Override
            public void onClick(View v) {//直接切换到指定频道
                // Sends the stored channel number to the shared device so it switches to this
                // channel.
                ShareData.sendChannelNum(mChannelNum, v.getContext(), device.getDevice());

            }
        });
    }

    public static class ViewHolder extends com.seldeno.app.adapter.base.ViewHolder {

        private RelativeLayout itemLayout;
        private TextView playTime;
        private TextView channelName;
        private ImageView alarmImg;
        private View play_tv;
        private TextView tv_is_playing;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.adapter_live_detail_list_ll);
            playTime = (TextView) itemView.findViewById(R.id.adapter_live_detail_list_item_time);
            channelName = (TextView) itemView.findViewById(R.id.adapter_live_detail_list_item_name);
            alarmImg = (ImageView) itemView.findViewById(R.id.adapter_live_detail_list_item_alarm);
            play_tv = itemView.findViewById(R.id.play_tv);
            tv_is_playing = itemView.findViewById(R.id.tv_is_playing);
        }
    }

}
