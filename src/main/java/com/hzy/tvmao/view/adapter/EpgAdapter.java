/*
 * Fills a list row for each programme in a channel's EPG and marks it as already aired, airing now
 * or not yet aired, by comparing the programme date with the current day and each start time with
 * the current clock time. getView reads the shared epg, channelDate and currentDay fields and
 * styles each row by status, while refreshSelection uses the same start-time rule to find the row
 * airing now. Row clicks go to one shared ChannelEpgClickListener, which gets the programme from
 * the row layout's tag. Play-icon clicks go to a PlayClickListener that reads irCode from this
 * adapter.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.ChannelEpg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EpgAdapter extends BaseAdapter
{

    private Context context;
    private ChannelEpg epg;
    private String currentDay;
    private String channelDate;// 频道节目单时间
    /**
     * Row status codes are 1, 2 and 3: getView picks one per row, and its switch maps each to
     * colours and to the play or alarm icon.
     */
    private final static int TV_ALL_OUTPLAY = 1;// 未播
    private final static int TV_ALL_PLAY = TV_ALL_OUTPLAY + 1;// 正在播
    private final static int TV_ALL_PLAYED = TV_ALL_OUTPLAY + 2;// 已播
    /**
     * Stays -1 until refreshSelection finds an airing row, and keeps its last value when a later
     * call finds none.
     */
    private int selectedIndex = -1;
    private final View.OnClickListener playClickListener;
    /**
     * Package-private, so listeners holding this adapter can read them; PlayClickListener reads
     * irCode from here.
     */
    String channelCode;
    String irCode;
    short channelId;
    int indexOfFirst;
    String dayKey;

    public EpgAdapter(
            Context context,
            ChannelEpg data,
            String currentDay,
            String channelDate,
            String ircode,
            short channelId,
            int indexOfFirst,
            String channelCode)
    {
        super();
        this.irCode = ircode;
        this.context = context;
        this.epg = data;
        this.currentDay = currentDay;
        this.channelDate = channelDate;
        this.channelId = channelId;
        this.indexOfFirst = indexOfFirst;
        this.channelCode = channelCode;

        // dayKey starts as a copy of currentDay.
        this.dayKey = currentDay;

        // One listener instance serves every row, so it must tell rows apart by the PG stored as
        // the layout tag in getView.
        playClickListener = new ChannelEpgClickListener(this, context);
    }

    @Override
    public int getCount()
    {
        // A null or empty list counts as zero rows, but epg itself must not be null here.
        List<ChannelEpg.PG> list = epg.epgList;
        if (list != null && list.size() > 0)
        {
            return epg.epgList.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the PG; code that needs the programme reads epgList or the row
        // layout's tag.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        EpgViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_epg_single_item, null);// 初始化convertView
            holder = new EpgViewHolder();
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.adapter_epg_single_item_layout);
            holder.timeText = (TextView) convertView.findViewById(R.id.adapter_epg_single_channel_time);
            holder.nameText = (TextView) convertView.findViewById(R.id.adapter_epg_single_channel_name);
            holder.alarmIcon = (ImageView) convertView.findViewById(R.id.adapter_epg_single_channel_alarm);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.play_tv);

            convertView.setTag(holder);
        }
        else
        {
            // Recycled rows reuse the holder, so every field below must be set again on each bind.
            holder = (EpgViewHolder) convertView.getTag(); // 主要节省findViewById
        }
        // Reset on every bind so a recycled row never carries the programme it showed before.
        holder.layout.setTag(epg.epgList.get(position));
        holder.layout.setOnClickListener(playClickListener);

        // Stays TV_ALL_PLAY when the current time equals the row's start time exactly, since tik
        // is then 0 and no branch changes it.
        int status = TV_ALL_PLAY;

        // Compares the date strings lexicographically, which works only when both use the same
        // fixed-width format.
        int dc = channelDate.compareTo(currentDay);
        if (dc == 0)// 频道日期为当天
        {
            // Start times are compared as "HH:mm" strings, which orders them correctly only when
            // PG.time is also zero-padded; with starts "08:00", "09:30", "11:00" and now "10:15",
            // rows 0, 1 and 2 become aired, airing and not yet aired.
            String nowTimeStr = new SimpleDateFormat("HH:mm").format(new Date(TimeUtils
                    .getCurrentTime()));
            int tik = nowTimeStr.compareTo(epg.epgList.get(position).time);
            if (tik != 0)
            {
                if (tik > 0) // 已播
                {
                    status = TV_ALL_PLAYED;
                    if (position + 1 <= epg.epgList.size())
                    {
                        // The last programme has no next start time to end it, so once it has
                        // started it stays marked as airing for the rest of the day.
                        if (position + 1 == epg.epgList.size())// 最后一条
                        {
                            status = TV_ALL_PLAY;
                        }
                        else if (nowTimeStr.compareTo(epg.epgList.get(position + 1).time) < 0)// 正在播
                        {
                            status = TV_ALL_PLAY;
                        }
                    }
                }
                else
                {
                    status = TV_ALL_OUTPLAY;
                }
            }
        }
        else if (dc < 0)
        {
            // A channel date that sorts before currentDay marks every row TV_ALL_OUTPLAY; one that
            // sorts after marks every row TV_ALL_PLAYED.
            status = TV_ALL_OUTPLAY;
        }
        else
        {
            status = TV_ALL_PLAYED;
        }

        // The name is set before the switch because the airing case appends a label to it.
        holder.nameText.setText(epg.epgList.get(position).name);

        switch (status)
        {
            case TV_ALL_PLAY:
            {

                holder.nameText.append("       "
                        + TmApp.getInstance().getResources().getString(R.string.text_epgadapter_playing));
                holder.timeText.setTextColor(TmApp.getInstance().getResources()
                        .getColor(R.color.channel_form_play_color));
                holder.nameText.setTextColor(TmApp.getInstance().getResources()
                        .getColor(R.color.channel_form_play_color));
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.alarmIcon.setVisibility(View.GONE);
            }
                break;

            case TV_ALL_PLAYED:
            {
                holder.timeText.setTextColor(TmApp.getInstance().getResources()
                        .getColor(R.color.channel_form_out_color));
                holder.nameText.setTextColor(TmApp.getInstance().getResources()
                        .getColor(R.color.channel_form_out_color));
                holder.playIcon.setVisibility(View.GONE);
                holder.alarmIcon.setVisibility(View.GONE);

            }
                break;
            case TV_ALL_OUTPLAY:
            {
                holder.timeText.setTextColor(TmApp.getInstance().getResources()
                        .getColor(R.color.channel_form_normal_color));
                holder.nameText.setTextColor(TmApp.getInstance().getResources()
                        .getColor(R.color.channel_form_normal_color));
                holder.playIcon.setVisibility(View.GONE);
                holder.alarmIcon.setVisibility(View.VISIBLE);
            }
                break;
        }

        holder.timeText.setText(epg.epgList.get(position).time);
        // A new listener is created on each bind; it holds only this adapter and reads irCode when
        // clicked.
        holder.playIcon.setOnClickListener(new PlayClickListener(this));

        return convertView;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    /** 根据时间刷新视图状态 */
    public void refreshSelection()
    {
        // Returns without changing selectedIndex when there is no programme list.
        if (epg == null)
        {
            return;
        }
        if (epg.epgList == null)
        {
            return;
        }

        Date date = new Date(TimeUtils.getCurrentTime());
        // Only today's schedule is checked, so on other days selectedIndex keeps its previous
        // value.
        if (channelDate.equals(currentDay))
        {
            SimpleDateFormat sf2 = new SimpleDateFormat("HH:mm");
            String targetTime = sf2.format(date);
            for (int i = 0; i < epg.epgList.size(); i++)
            {
                int tik = targetTime.compareTo(epg.epgList.get(i).time);
                // Applies the same rule as getView, except that an exact match of start time
                // counts as started. The loop does not stop at a match, so the last row that
                // matches wins.
                if (tik >= 0) // 已播
                {
                    int last = (i + 1);
                    if (last > epg.epgList.size())
                    {
                        continue;
                    }
                    if (last == epg.epgList.size())
                    {
                        selectedIndex = i;
                    }
                    else
                    // 正在播
                    {
                        int ct = targetTime.compareTo(epg.epgList.get(i + 1).time);
                        if (ct < 0)
                        {
                            selectedIndex = i;
                        }
                    }

                }
            }
        }

    }

    /**
     * Stored as the convertView tag so a recycled row skips the findViewById lookups.
     */
    static class EpgViewHolder
    {
        RelativeLayout layout;
        TextView timeText;
        TextView nameText;
        ImageView alarmIcon;
        View playIcon;
    }
}
