/*
 * Lets the user choose which channel groups stay visible for the current IR panel. onLoadData
 * reads the panel from IrManager and either finishes or calls showLineupOptions. That method scans
 * every channel from ChannelManager for HD and paid flags and lists an option for each group
 * found. setChannelFlags writes the matching hidden flags and stores the list back.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hzy.tvmao.ThreadHelper;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.ir.data.entity.IrPanel;
import com.hzy.tvmao.manager.ChannelManager;
import com.hzy.tvmao.model.db.entity.ChannelInfo;
import com.hzy.tvmao.core.notification.NotificationCenter;
import com.hzy.tvmao.core.notification.NotificationEvent;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.utils.AppLog;
import com.hzy.tvmao.utils.PrefsUtils;
import com.hzy.tvmao.config.AppConstants;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择频道节目单
 */
public class LineupChooseActivity extends BaseActivity {
	View container;
	private View okButton;
	private ListView listView;
	LineupAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Tapping outside the window does not close the activity, so it ends only through the
		// finish() calls below.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.activity_choose_lineup);
	}

	@Override
	public void onBindViews() {
		container = findViewById(R.id.choose_lineup_container);
		okButton = findViewById(R.id.choose_lineup_ok);
		listView = (ListView) findViewById(R.id.choose_lineup_list);
	}

	@Override
	public void onSetListeners() {
		okButton.setOnClickListener(new OkClickListener(this));
	}

	@Override
	public void onLoadData() {
		this.showLoading();
		// 当前IR的lineupId
		IrPanel panel = IrManager.getInstance().getPanel();
		AppLog.debug("获取的IRPannel的lineupidP:" + (panel != null ? String.valueOf(panel.getLineupId()) : "null"));
		if(panel != null){
			// Only lineup ids above 1 lead to the options list; a missing panel or an id of 0 or 1
			// finishes at once without hiding the loading view.
			if(panel.getLineupId() > 1){
				showLineupOptions();
			}else{
				finish();
			}
		}else{
			finish();
		}
	}

	/**
	 * The paid check runs second, so it decides for a channel with hd=1 and paid=1: isHD=true with
	 * isPaid=false gives hidden=1. Channels with neither flag keep their hidden value.
	 */
	void setChannelFlags(boolean isHD, boolean isPaid) {
		List<ChannelInfo> chanelsList = ChannelManager.getInstance().getAllChannels();
		for (int i = 0; i < chanelsList.size(); i++) {
			ChannelInfo info = chanelsList.get(i);
			if (info.hd == 1) {
				if(isHD){
					info.hidden = 0 ;
				}else{
					info.hidden = 1 ;
				}
			}
			if (info.paid == 1) {
				if(isPaid){
					info.hidden = 0 ;
				}else{
					info.hidden = 1 ;
				}
			}
		}
		ChannelManager.getInstance().replaceChannels(chanelsList);
	}

	/**
	 * 选择信号源 含三个选项：标准、HD、付费
	 */
	private void showLineupOptions() {
		IrPanel panel = IrManager.getInstance().getPanel();
		if(panel.getLineupId()>0){
			boolean hasPaid = false;
			boolean hasHD = false;

			List<ChannelInfo> allChannels = ChannelManager.getInstance()
					.getAllChannels();

			for (int i = 0; i < allChannels.size(); i++) {
				ChannelInfo channel = allChannels.get(i);
				if (channel.hd == 1) {
					hasHD = true;
				}
				if (channel.paid == 1) {
					hasPaid = true;
				}
			}
			// 没有付费/HD直接进入
			if (!hasPaid && !hasHD) {
				// With nothing to choose, listeners are told the list changed and the
				// choose-lineup preference is cleared before finishing.
				NotificationCenter.getInstance().post(
						new NotificationEvent(NotificationType.CHANNEL_LIST_CHANGED));
				PrefsUtils.getInstance().putBoolean(AppConstants.KEY_NEED_CHOOSE_LINEUP, false);
				LineupChooseActivity.this.finish();
				return;
			}

			List<LineupItem> listLineup = new ArrayList<LineupItem>();
			// The basic option (id 0) is always listed; HD (1) and paid (2) appear only when at
			// least one channel carries that flag.
			listLineup.add(new LineupItem(this, 0, "基本频道节目", true));
			if (hasHD) {
				listLineup.add(new LineupItem(this, 1, "高清频道节目", true));
			}
			if (hasPaid) {
				listLineup.add(new LineupItem(this, 2, "付费频道节目", true));
			}
			adapter = new LineupAdapter(this, listLineup);
			listView.setAdapter(adapter);
			// RefreshTask runs 300 ms after the adapter is attached.
			ThreadHelper.postDelayed(new RefreshTask(this), 300L);

			hideLoading();
		}
	}

}
