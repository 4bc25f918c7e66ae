/*
 * Shows the user's program reminders from AlarmControl in a ListView that falls back to an empty
 * view. onBindViews loads the list and registers for ALARM_LIST_CHANGED. Notifications from the
 * "playtime" or "detailhead" sources reload it, and when alarmChanged is set, onStop broadcasts a
 * change tagged "myalarm". Each row shows the title, the channel with an optional HD icon, a time
 * range, and a clock icon that marks the reminder as expired or not against the load time.
 */
package com.hzy.tvmao.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.AlarmRecord;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.request.AlarmControl;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserAlarmListActivity extends BaseActivity {
    /**
     * Each refresh replaces this list rather than changing it. The adapter reads the field on
     * every call, so after it is notified it shows the new list.
     */
    List<AlarmRecord> alarmList = new ArrayList<>();

    ListView alarmListView;

    private AlarmListAdapter adapter;

    /**
     * Epoch milliseconds of the initial load. Rows that ended before this time get the outdated
     * clock, and notification reloads leave it unchanged.
     */
    private long lastCheckTime;

    AlarmControl alarmDao = new AlarmControl();

    /**
     * When this is true at onStop, a change message tagged "myalarm" is sent to other receivers.
     */
    boolean alarmChanged = false;

    private void loadAlarms() {
        // 接收节目单被拿到的通知
        ReceiverRegistry.getInstance().register(this, NotificationType.ALARM_LIST_CHANGED);

        lastCheckTime = new Date().getTime();
        alarmList = alarmDao.refreshReminders();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_alarm);
    }

    @Override protected void onStop() {
        if (alarmChanged) {
            // handleNotification does not react to the "myalarm" tag, so this screen ignores its
            // own broadcast.
            ReceiverRegistry.Message2 msg2 = new ReceiverRegistry.Message2(NotificationType.ALARM_LIST_CHANGED, "myalarm");
            ReceiverRegistry.getInstance().dispatch(msg2);
        }
        super.onStop();
    }

    @Override public void onLoadData() {

    }


    @Override public void onBindViews() {
        // Loading happens here, not in the empty onLoadData, and before the adapter is built, so
        // the first getCount already sees the list.
        loadAlarms();

        alarmListView = (ListView)findViewById(R.id.alarm_list);
        alarmListView.setEmptyView(findViewById(R.id.alarm_emptyview));

        adapter = new AlarmListAdapter();
        alarmListView.setAdapter(adapter);
        setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_warning_mine));
    }


    @Override public void onSetListeners() {

    }

    void confirmRemoveAlarm(final AlarmRecord alarmRecord) {

        // The confirm action goes to UserAlarmAddClickListener, which is built with this activity
        // and the record.
        DialogUtils.showConfirmDialog(UserAlarmListActivity.this,
                TmApp.getInstance()
                        .getResources()
                        .getString(R.string.text_useralarm_tip), null,
                new UserAlarmAddClickListener(this, alarmRecord));
    }

    @Override public void handleNotification(ReceiverRegistry.Message2 msg) {
        if (msg == null) {
            return;
        }
        if (msg.what == NotificationType.ALARM_LIST_CHANGED) {
            final String what = (String)msg.obj;
            // Only the playtime and detailhead sources trigger a reload, and
            // notifyDataSetInvalidated makes the list rebuild from the replaced alarmList.
            if (TextUtils.equals(what, "playtime") || TextUtils.equals(what, "detailhead")) {
                alarmList = alarmDao.refreshReminders();
                adapter.notifyDataSetInvalidated();
            }
        }
    }

    public class AlarmListAdapter extends BaseAdapter {

        final UserAlarmListActivity activity = UserAlarmListActivity.this;


        /**
         * One drawable is loaded per adapter and shared by every HD row.
         */
        private final Drawable icon = getResources().getDrawable(R.drawable.tvwall_hd);

        @Override public int getCount() {
            return alarmList.size();
        }

        @Override public Object getItem(int position) {
            return alarmList.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View contentView, ViewGroup parent) {
            // Recycled rows are reused, and findViewCached looks up each child view within the
            // row.
            if (contentView == null) {
                contentView = ViewUtils.inflateInGroup(R.layout.adapter_user_alarm_item, parent);
            }
            View mAlarmInfo = ViewUtils.findViewCached(contentView, R.id.alarm_info);
            View mAlarmItem = ViewUtils.findViewCached(contentView, R.id.alarm_item_ll);
            TextView alarmName = (TextView)ViewUtils.findViewCached(contentView, R.id.alarm_item_name);
            TextView alarmChannelname = (TextView)ViewUtils.findViewCached(contentView,
                    R.id.alarm_item_cname);
            TextView alarmTime = (TextView)ViewUtils.findViewCached(contentView,
                    R.id.alarm_item_time);
            ImageView alarmImage = (ImageView)ViewUtils.findViewCached(contentView,
                    R.id.alarm_item_image);
            ImageView alarmIcon = (ImageView)ViewUtils.findViewCached(contentView,
                    R.id.alarm_item_alarm_icon);
            AlarmRecord alarmRecord = alarmList.get(position);
            alarmName.setText(alarmRecord.sn);
            alarmChannelname.setText(alarmRecord.cname);
            if (alarmRecord.isHd == 1) {
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first. The else branch clears the icon that a recycled row may
                // carry from an earlier HD record.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                alarmChannelname.setCompoundDrawables(null, null, icon, null);
            } else {
                alarmChannelname.setCompoundDrawables(null, null, null, null);
            }

            // Times are strings of epoch milliseconds. For example, an alarm ending at 1000 with
            // lastCheckTime 2000 gets the outdated clock.
            if (Long.parseLong(alarmRecord.endTime) < lastCheckTime) {
                alarmIcon.setImageResource(R.drawable.pc_remind_clock_outdate);
            } else {
                alarmIcon.setImageResource(R.drawable.pc_remid_clock_normal);
            }
            // Listeners are set anew on each bind so that a recycled row reports its current
            // position.
            mAlarmInfo.setOnClickListener(new UserAlarmProgramClickListener(this, position));
            mAlarmItem.setOnClickListener(new UserAlarmDeleteClickListener(this, position));
            alarmTime.setText(TimeUtils.formatTime(Long.valueOf(alarmRecord.startTime)) + "-"
                    + TimeUtils.formatTime(Long.valueOf(alarmRecord.endTime)));
            ImageLoaderHelper.getInstance().display(alarmImage, alarmRecord.thumb,
                    R.drawable.tvwall_other_default);
            return contentView;
        }
    }

}
