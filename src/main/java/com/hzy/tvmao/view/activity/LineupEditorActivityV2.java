/*
 * Edits the stored channel list: channels from ChannelManager feed a ChannelListAdapter, and edit
 * and delete dialogs are built per channel. Helpers renumber channels when one is removed or
 * inserted, and updateChannel and insertChannel save the list at once. New channels arrive as
 * CHANNEL_ADDED notifications, which set the edited flag. saveIfEdited replaces the stored list
 * and posts CHANNEL_LIST_CHANGED only when that flag is set. runTask works on a background thread,
 * and onTaskResult reloads the list on success.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.view.Menu;
import android.view.MenuItem;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.manager.ChannelManager;
import com.hzy.tvmao.manager.task.ResultEvent;
import com.hzy.tvmao.model.db.entity.ChannelInfo;
import com.hzy.tvmao.core.notification.NotificationCenter;
import com.hzy.tvmao.core.notification.NotificationEvent;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.utils.AppLog;
import com.hzy.tvmao.utils.PrefsUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.config.AppConstants;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LineupEditorActivityV2 extends BaseHttpTaskActivity {

	ListView listView;
	EditText searchEdit;
	View clearButton;

	/** 频道列表 */
	List<ChannelInfo> channels = new ArrayList<ChannelInfo>();
	/** 频道列表 */
	ChannelListAdapter adapter = new ChannelListAdapter(this);
	/** 频道是否修改过 */
	boolean edited;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers for CHANNEL_ADDED, which onNotification handles, before the base class setup
		// runs.
		NotificationCenter.getInstance().register(this, NotificationType.CHANNEL_ADDED);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channellist_editorv2);
	}

	@Override
	public void onBindViews() {
		super.setTitleText("频道编辑");
		listView = (ListView) findViewById(R.id.channellist_lv);
		searchEdit = (EditText) findViewById(R.id.channellist_search_et);
		clearButton = findViewById(R.id.channellist_search_clear_button);
		listView.setAdapter(adapter);
	}

	@Override
	public void onSetListeners() {
		listView.setOnTouchListener(new ListTouchListener(this));
		searchEdit.setOnClickListener(new SearchClickListener(this));
		clearButton.setOnClickListener(new SearchClearListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	public void onLoadData() {
		// Empties the list currently held, then points the field at the list from
		// getChannels(true) and gives that one to the adapter.
		channels.clear();
		channels = ChannelManager.getInstance().getChannels(true);
		adapter.setChannels(channels);
	}

	void showEditDialog(final ChannelInfo channel) {
		final Dialog dialog = new Dialog(this, R.style.dialog_common_transparent);
		View contentView = ViewUtils.inflate(R.layout.dialog_channellist_editorv2_edit, this);
		final EditText channelNumberEdit = (EditText) contentView.findViewById(R.id.channeledit_channelnum);
		TextView titleText = (TextView) contentView.findViewById(R.id.channeledit_channelname);
		titleText.setText("频道：" + channel.name);
		// The hint shows the current number, so an empty field still reveals the existing value.
		channelNumberEdit.setHint(channel.number + "");
		Button saveButton = (Button) contentView.findViewById(R.id.channeledit_save);
		saveButton.setOnClickListener(new SaveChannelListener(this,channelNumberEdit,channel,saveButton,dialog));

		dialog.setContentView(contentView);
		WindowManager wm = (WindowManager) TmApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Dialog width is 80% of the default display width, e.g. 1080 px gives 864; the cast drops
		// any fraction.
		lp.width = (int) (display.getWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	void showDeleteDialog(final ChannelInfo info) {
		final Dialog dialog = new Dialog(this, R.style.dialog_common_transparent);
		View contentView = ViewUtils.inflate(R.layout.dialog_channellist_editorv2_delete, this);
		TextView deleteTitle = (TextView) contentView.findViewById(R.id.dialog_channellist_editor_delete_delete_title);
		View ok = contentView.findViewById(R.id.dialog_channellist_editor_delete_ok);
		final CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.dialog_channellist_editor_delete_decrease);
		checkBox.setButtonDrawable(ViewUtils.createStateDrawable(R.drawable.eidt_channel_empty, R.drawable.eidt_channel_play));

		deleteTitle.setText("是否删除" + info.name);
		// The checkbox offers to pull every later channel number down by one;
		// DeleteChannelListener gets the box with the channel and dialog.
		checkBox.setText(info.number + "台往后的频道号自动-1");
		ok.setOnClickListener(new DeleteChannelListener(this,info,checkBox,dialog));

		dialog.setContentView(contentView);
		WindowManager wm = (WindowManager) TmApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (display.getWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	/** 节目号向前移 */
	void shiftNumbersDown(List<ChannelInfo> channels, ChannelInfo edit) {
		// Only numbers strictly greater than the edited channel's drop by one, e.g. removing 5
		// turns 6 and 7 into 5 and 6; the edited entry keeps its number and nothing is saved here.
		for (ChannelInfo info : channels) {
			if (info.number > edit.number) {
				info.number--;
			}
		}
	}

	/** 更新频道节目 */
	void updateChannel(List<ChannelInfo> channels, ChannelInfo newChannel) {
		for (ChannelInfo info : channels) {
			// A channel matches only when id, hd and code all agree; TextUtils.equals also treats
			// two null codes as equal. Every match takes the new fields, then the whole list is
			// saved.
			if (info.id == newChannel.id && info.hd == newChannel.hd
					&& TextUtils.equals(info.code, newChannel.code)) {
				info.name = newChannel.name;
				info.hd = newChannel.hd;
				info.number = newChannel.number;
				info.hidden = newChannel.hidden;
			}
		}
		ChannelManager.getInstance().saveChannels(channels);
	}

	/** 插入频道 */
	private void insertChannel(List<ChannelInfo> channels, ChannelInfo newChannel, int previousNum, boolean isIncrease) {
		if (isIncrease) {
			for (ChannelInfo info : channels) {
				// Every channel at or above previousNum moves up one, e.g. previousNum 3 turns 3
				// and 4 into 4 and 5; the new channel is then appended at the end and the list
				// saved.
				if (info.number >= previousNum) {
					info.number++;
				}
			}
		}
		channels.add(newChannel);
		ChannelManager.getInstance().saveChannels(channels);
	}


	@Override
	protected boolean runTask() {

		showLoading();
		// BackgroundTask runs on a new thread, and onTaskResult hides the loading view when its
		// result comes back.
		new Thread(new BackgroundTask(this)).start();
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A lineup id above 0 offers reset to defaults (item 111); otherwise the menu offers
		// adding a channel (item 222).
		if(IrManager.getInstance().getPanel().getLineupId()>0){
			menu.add(0, 111, 0, "恢复默认频道表").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}else{
			menu.add(0, 222, 0, "添加频道").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == 111){//恢复默认频道表
			DialogUtils.showConfirmDialog(LineupEditorActivityV2.this, "恢复默认",
					"确定要恢复默认频道吗?", new ResetConfirmListener(this));
			// Reset is consumed here, while the add branch opens the create screen and still falls
			// through to the base handler.
			return true;
		}else if(item.getItemId() == 222){//添加频道
			Intent intentChannelCreate = new Intent(LineupEditorActivityV2.this,ChannelUpListCreateActivity.class);
			startActivity(intentChannelCreate);
		}

		return super.onOptionsItemSelected(item);
	}

	final void saveIfEdited() {
		AppLog.debug("isEdited : " + edited);
		if (edited) {
			// Passes a copy, so replaceChannels gets a list object separate from the field.
			List<ChannelInfo> newList = new ArrayList<ChannelInfo>(channels);
			ChannelManager.getInstance().replaceChannels(newList);

			NotificationCenter.getInstance().postType(NotificationType.CHANNEL_LIST_CHANGED);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onNotification(NotificationEvent ev) {
		if (ev.type == NotificationType.CHANNEL_ADDED) {// 添加频道
			HashMap<String, Object> data = (HashMap<String, Object>) ev.data;
			ChannelInfo addChannel = (ChannelInfo) data.get("ChannelInfo");
			// Unboxing throws NullPointerException if a key is missing, so senders must supply
			// ChannelInfo, channeledit_isIncrease and previousNum.
			boolean isModify = (Boolean) data.get("channeledit_isIncrease");
			int pos = (Integer) data.get("previousNum");
			AppLog.debug("Adding : " + addChannel.toString());
			insertChannel(channels, addChannel, pos, isModify);
			adapter.notifyDataSetChanged();
			// The preference key is the prefix plus ChannelManager's current count; setting edited
			// lets saveIfEdited persist the list.
			PrefsUtils.getInstance().putBoolean(AppConstants.KEY_CHANNEL_EDITED_PREFIX+ChannelManager.getInstance().count(), true);
			edited = true;
		}
	}

	@Override
	public void onTaskResult(ResultEvent result) {
		hideLoading();
		if (result.isSuccess()) {
			// A successful background task counts as an edit, and the list is reloaded from
			// ChannelManager.
			edited = true;
			onLoadData();
		}
	}

}
