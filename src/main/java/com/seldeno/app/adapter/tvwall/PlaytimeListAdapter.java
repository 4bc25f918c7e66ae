/*
 * Backs a ListView of EPG program rows, turning a flat list of program entries into rows that can
 * be split by date header rows, then binding each row's channel name, program name, HD badge, play
 * time and alarm icon. setData rebuilds the rows through addData and notifies the list, and
 * getView then draws either a header or a program row. Rows whose program has not started get a
 * click listener that adds or removes an alarm through AlarmControl. The alarm icon's tag records
 * whether an alarm is set, and each successful change posts a refresh message and redraws the
 * list.
 */
package com.seldeno.app.adapter.tvwall;

import androidx.lifecycle.LifecycleOwner;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;


import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.control.AlarmControl;
import com.seldeno.app.model.entity.Alarm;
import com.seldeno.app.utils.DateUtil;
import com.seldeno.app.utils.KKMessageCenter;
import com.seldeno.app.utils.task.UICallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PlaytimeListAdapter extends BaseAdapter {

    /**
     * Rows shown by the list. setData replaces this list rather than changing it, and it stays
     * empty until setData is first called.
     */
    private List<ItemData> epgs = Collections.emptyList();
    /**
     * Start of the day of the row most recently bound. getView parses it again on each bind and
     * then compares it with the current time.
     */
    private Date epgDayTime = null;

    private Context context;
    /**
     * When non-null, addData inserts date header rows and future-day rows show only the time; when
     * null, no headers are made and the date is shown with the time.
     */
    private String[] weekDays;
    private final AlarmControl alarmControl;

    public PlaytimeListAdapter(String[] weekDays, Context context, AlarmControl alarmControl) {
        this.alarmControl = alarmControl;
        this.context = context;
        this.weekDays = weekDays;
    }

    /**
     * One list row: a date header when epgData is null, with its label in timeTag, otherwise a
     * program row.
     */
    public static class ItemData {
        private String timeTag;
        private EPGProgramData.EPGData epgData;

        public ItemData(String timeTag, EPGProgramData.EPGData epgData) {
            this.timeTag = timeTag;
            this.epgData = epgData;
        }
    }

    /**
     * Appends rows for es to list in order. When weekDays is set, each change of e.date from the
     * previous entry first adds a header row with null epgData, labelled with the weekday text for
     * that date. If the date does not parse as yyyy-MM-dd, the raw date string is used instead,
     * and the same label is kept on the program rows that follow. For example, dates A, A, B give
     * header A, A, A, header B, B: five rows. When weekDays is null, no headers are added and
     * every tag stays empty.
     */
    private void addData(List<EPGProgramData.EPGData> es, List<ItemData> list) {
        String curTag = "";
        String tag = "";
        DateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        for (EPGProgramData.EPGData e : es) {
            if(weekDays != null && !curTag.equals(e.date)){
                curTag = e.date;
                try {
                    Date date = sdfDate.parse(curTag);
                    tag = DateUtil.prettyCNDateOfWeek(date);
                } catch (ParseException e1) {
                    tag = curTag;
                }
                // The header goes in just before the entry that started the new date, so it sits
                // directly above that date's first program.
                list.add(new ItemData(tag, null));
                list.add(new ItemData(tag, e));
            }else{
                list.add(new ItemData(tag, e));
            }
        }
    }


    @Override
    public int getCount() {
        return epgs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ItemData getItem(int position) {
        // Positions past the end give null instead of throwing.
        if (position < epgs.size())
            return epgs.get(position);

        return null;
    }


    /**
     * Holds a program row's child views on the row's tag so a recycled row skips findViewById;
     * dataPair records the last bound row and whether it is past.
     */
    public static class ViewHolder {
        private View chnView;
        private TextView tvName, playTime, resNam;
        private ImageView alarm, hdView, tvLogo;
        private Pair<Boolean, ItemData> dataPair;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemData itemData = getItem(position);
        //weekDay数据显示week
        if (itemData.epgData == null) {
            View header =
                    LayoutInflater.from(context).inflate(R.layout.item_epg_header, null);
            TextView tv = header.findViewById(R.id.tv_weekday);
            tv.setText(itemData.timeTag);
            return header;
        }

        final ViewHolder holder;
        // A header view returned above gets no holder tag here, so when it comes back as
        // convertView it is replaced by a newly inflated program row.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_channel_playtime, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.playTime = (TextView) convertView.findViewById(R.id.play_time);
            holder.resNam = (TextView) convertView.findViewById(R.id.tv_prNam);
            holder.alarm = (ImageView) convertView.findViewById(R.id.img_alert);
            holder.hdView = (ImageView) convertView.findViewById(R.id.hdview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(itemData.epgData.cname);
        holder.resNam.setText(itemData.epgData.pname);

        boolean isPast = true;
        // Fee 1 wins over the HD flag: it shows the gray HD badge even on an HD channel.
        if (itemData.epgData.fee == 1) {
            holder.hdView.setImageResource(R.drawable.pic_hd_gray);
            holder.hdView.setVisibility(View.VISIBLE);
        } else if (itemData.epgData.isHd == 1) {
            holder.hdView.setImageResource(R.drawable.pic_hd);
            holder.hdView.setVisibility(View.VISIBLE);
        } else {
            holder.hdView.setVisibility(View.GONE);
        }

        Date now = new Date();
        // Full start date and time of the program, used to tell a program that has already started
        // from one later today.
        Date epgDate = DateUtil.parseLongDate(itemData.epgData.date + " " + itemData.epgData.time);
        DateFormat deco = new SimpleDateFormat("yy-MM-dd");
        try {
            epgDayTime = deco.parse(itemData.epgData.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // There are three cases: the program's day starts after now (a later day), the start time
        // has passed, or the program starts later today. The first and last cases bind the alarm
        // toggle, and only the middle case leaves isPast true.
        if (epgDayTime.after(now)) {
            if(weekDays != null){
                holder.playTime.setText(itemData.epgData.time);
            }else{
                // Drops the first five characters, the year and dash of a yyyy-MM-dd date, so
                // month-day is shown before the time.
                holder.playTime.setText(itemData.epgData.date.substring(5) +
                        " " +  itemData.epgData.time);
            }

            // The icon's tag mirrors the stored alarm: null means none and 0 means set. The click
            // handler reads this tag, not AlarmControl, to choose between add and delete.
            Alarm alarm = alarmControl.getAlarmByEpg(itemData.epgData);
            if (alarm == null) {
                holder.alarm.setImageResource(R.drawable.ic_action_alarm);
                holder.alarm.setTag(null);
            } else {
                holder.alarm.setImageResource(R.drawable.ic_action_alarm_set);
                holder.alarm.setTag(0);
            }

            // The listener is set again on every bind because convertView is reused across
            // positions; each listener holds this row's itemData.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ImageView imageView = (ImageView) v.findViewById(R.id.img_alert);
                    if (imageView.getTag() == null) {
                        alarmControl.addAlarm(v.getContext(),
                                "PlaytimeListAdapter",
                                itemData.epgData,
                                new UICallback<Boolean>() {
                                    @Override
                                    public void onPostUI(Boolean res) {
                                        // The icon and tag change only when the add succeeded; a
                                        // failed add leaves the row as it was.
                                        if (res) {
                                            imageView.setImageResource(R.drawable.ic_action_alarm_set);
                                            imageView.setTag(0);
                                            KKMessageCenter.addMsg(KKMessageCenter.Msg.N_ALARM_UPDATE_REFRESH);
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                    } else {
                        // The view's context must be a LifecycleOwner, or this cast throws.
                        alarmControl.deleteAlarm((LifecycleOwner) v.getContext(),
                                alarmControl.getAlarmByEpg(itemData.epgData),
                                new UICallback<Alarm>() {
                                    @Override
                                    public void onPostUI(Alarm alarm) {
                                        // The delete callback resets the icon and tag whatever
                                        // Alarm value it receives.
                                        imageView.setImageResource(R.drawable.ic_action_alarm);
                                        imageView.setTag(null);
                                        KKMessageCenter.addMsg(KKMessageCenter.Msg.N_ALARM_UPDATE_REFRESH);
                                        notifyDataSetChanged();
                                    }
                                });
                    }
                }
            });

            isPast = false;
        } else if (!epgDate.after(now)) {
            // Removing the listener stops a reused view from keeping an earlier row's alarm
            // toggle.
            convertView.setOnClickListener(null);
            holder.playTime.setText(MyApp.getContext().getResources().getString(R.string.past_schedule));
        } else {
            CharSequence ctm = DateUtil.formatTvTime(itemData.epgData.date, itemData.epgData.time);
            // When the formatted time is 16 characters long, only its last six, from index 10, are
            // kept.
            if (ctm.length() == 16) {
                ctm = ctm.subSequence(10, ctm.length());
            }

            holder.playTime.setText(ctm);
            Alarm alarm = alarmControl.getAlarmByEpg(itemData.epgData);
            if (alarm == null) {
                holder.alarm.setImageResource(R.drawable.ic_action_alarm);
                holder.alarm.setTag(null);
            } else {
                holder.alarm.setImageResource(R.drawable.ic_action_alarm_set);
                holder.alarm.setTag(0);
            }
            // Same alarm toggle as the later-day branch; only the tag string passed to addAlarm
            // differs.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ImageView imageView = (ImageView) v.findViewById(R.id.img_alert);
                    if (imageView.getTag() == null) {
                        alarmControl.addAlarm(v.getContext(),
                                "PlayTimeListAdapter",
                                itemData.epgData,
                                new UICallback<Boolean>() {
                                    @Override
                                    public void onPostUI(Boolean res) {
                                        if (res) {
                                            imageView.setImageResource(R.drawable.ic_action_alarm_set);
                                            imageView.setTag(0);
                                            KKMessageCenter.addMsg(KKMessageCenter.Msg.N_ALARM_UPDATE_REFRESH);
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                    } else {
                        alarmControl.deleteAlarm((LifecycleOwner) v.getContext(),
                                alarmControl.getAlarmByEpg(itemData.epgData),
                                new UICallback<Alarm>() {
                                    @Override
                                    public void onPostUI(Alarm alarm) {
                                        imageView.setImageResource(R.drawable.ic_action_alarm);
                                        imageView.setTag(null);
                                        KKMessageCenter.addMsg(KKMessageCenter.Msg.N_ALARM_UPDATE_REFRESH);
                                        notifyDataSetChanged();
                                    }
                                });
                    }
                }
            });
            isPast = false;
        }

        // Past rows hide the alarm icon but still lay out its space, since INVISIBLE keeps the
        // view in the layout.
        if (isPast) {
            holder.alarm.setVisibility(View.INVISIBLE);
        } else {
            holder.alarm.setVisibility(View.VISIBLE);
        }

        holder.dataPair = Pair.create(isPast, itemData);

        return convertView;
    }

    /**
     * The old rows are always dropped and the change is notified; a null list leaves no rows.
     */
    public void setData(List<EPGProgramData.EPGData> epgList) {
        // The new list is assigned to epgs before it is filled, so the count is correct by the
        // time notifyDataSetChanged runs.
        List<ItemData> list = epgs = new ArrayList<>();
        if (epgList != null) {
            addData(epgList, list);
        }
        notifyDataSetChanged();
    }
}
