/*
 * Lazily created singleton that shows the TV-wall guidance UI. Prompts are either PopupWindows
 * from createPopup or full-screen overlays added through the activity's WindowManager. Progress
 * lives in PreferenceStore plus two static fields that last as long as the process.
 * recordChannelSwitch prompts on the 5th and 20th distinct channel, and checkRepeatedChannel
 * prompts when the same channel is chosen twice in a row. The remote-button guide leads into the
 * tune-in guide through UserGuideRemoteListener. Callers must pass an Activity as the Context.
 */
package com.hzy.tvmao.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.utils.PreferenceStore;
import com.seldeno.app.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 电视墙界面提示框
 */
public class TvWallTipManager {

	//region Members
	private static TvWallTipManager instance;

	/** 二次引导弹框，换台统计数据 */
	public static Set<String> shownChannelKeys = new HashSet<String>();

	/** 二次引导，换台 */
	public static String lastChannelKey;

	/**
	 * Zero means not yet measured; it is filled from the first Activity passed and reused
	 * afterwards.
	 */
	private int cachedStatusBarHeight;
	//endregion

	/**
	 * 单例
	 */
	public static TvWallTipManager getInstance() {
		if (instance == null) {
			instance = new TvWallTipManager();
		}
		return instance;
	}

    /**
     * 显示更换频道提示框
     */
	private void showReplaceChannelTip(Context context) {
		int deviceType = DeviceManager.getInstance().getOrCreateDevice().getType();
		// Devices of type -1235 get no tip. The same guard appears in every show method except
		// showChannelListDropdown.
		if (deviceType == -1235) return;
		// Any Context that is not an Activity makes this cast throw ClassCastException.
		Activity activity = (Activity) context;
		PopupWindow popup = createPopup(R.layout.layout_tvwall_dialog_replace_channel);
		View target = activity.getWindow().findViewById(android.R.id.content);
		// The y offset converts 42 dp to pixels and adds the status bar height. For example, 126
		// px plus 72 px puts the popup 198 px below the top, against the right edge.
		popup.showAtLocation(target, Gravity.TOP | Gravity.RIGHT, 0, UiUtils.dpToPx(42.0F) + getStatusBarHeight(context));
	}

	/**
	 * 切台引导
	 */
	final void showTuneInGuide(Context context) {
		int deviceType = DeviceManager.getInstance().getOrCreateDevice().getType();
		if (deviceType == -1235) return;

		Activity activity = (Activity)context;
		WindowManager windowManager = activity.getWindowManager();
		View guideView = UiUtils.inflateFromContext(R.layout.layout_tvwall_userguide_tunein, TmApp.getInstance());
		windowManager.addView(guideView, createOverlayLayoutParams());

		// The first touch anywhere on the overlay removes it.
		guideView.setOnTouchListener(new UserGuideTouchListener(this, windowManager, guideView));
	}

	/**
	 * 更换频道提示弹框
	 */
	private void showChangeChannelDialog(Context context, String key) {
		int deviceType = DeviceManager.getInstance().getOrCreateDevice().getType();
		if (deviceType == -1235) return;
		Activity activity = (Activity) context;
		View target = activity.getWindow().findViewById(android.R.id.content);
		PopupWindow changeChannel = createPopup(R.layout.layout_tvwall_dialog_change_channel);
		// Unlike createPopup's defaults, this popup takes no focus, so the activity below keeps
		// key input. Closing is left to the popup's buttons.
		changeChannel.setBackgroundDrawable(null);
		changeChannel.setFocusable(false);
		changeChannel.showAtLocation(target, Gravity.BOTTOM, 0, 0);
		
		View dialogView = changeChannel.getContentView();
		View closeBtn = dialogView.findViewById(R.id.tvwall_contact_userguide_close);
		TextView msgView = (TextView)dialogView.findViewById(R.id.tvwall_contact_userguide_msg);
		View noView = dialogView.findViewById(R.id.dialog_change_channel_no);
		View userGuideYesBtn = dialogView.findViewById(R.id.tvwall_contact_userguide_yes);
		
		// The message is the resource text, then the channel label, then a question mark.
		msgView.setText(TmApp.getInstance().getResources().getString(R.string.text_tvwalluser_tvhuan)+key+"?");
		
		closeBtn.setOnClickListener(new LeadPopupClickListener(this,changeChannel));
		// The "no" button opens a QQ chat and does not close the popup.
		noView.setOnClickListener(new QqChatClickListener(this));
		
		userGuideYesBtn.setOnClickListener(new UserGuideDismissListener(this, changeChannel));
	}
	
	/*** 显示引导弹窗 */
	public boolean checkRepeatedChannel(Context context, ChannelInfo channel) {
		// Active only while showTvWallCount stays at 1 (the default when unset) and fewer than 3
		// repeat prompts have been shown.
		int showTvwallCount = PreferenceStore.getInstance().getInt(PreferenceKeys.showTvWallCount, 1);
		int turnEpgCount = PreferenceStore.getInstance().getInt(PreferenceKeys.tvWallTipsTurnEpgCount, 0);
		if (showTvwallCount == 1 && turnEpgCount<3) {
			int type = channel.num;
			short freq = channel.hd;
			// The key is "num_hd"; for example, num 5 and hd 1 give "5_1". A first call or a
			// different channel only stores the key and returns false.
			if (TextUtils.isEmpty(lastChannelKey) || !lastChannelKey.equals(type+"_"+freq)){
				lastChannelKey = channel.num+"_"+channel.hd;
			}else {
				if (lastChannelKey.equals(type+"_"+freq)){
					// The counter is saved before showing. Because lastChannelKey is not reset, a
					// third identical call prompts again, and the counter caps prompts at 3 across
					// sessions.
					PreferenceStore.getInstance().putInt(PreferenceKeys.tvWallTipsTurnEpgCount, turnEpgCount+1);
					showChangeChannelDialog(context, channel.num+TmApp.getInstance().getResources().getString(R.string.text_headerview_channel) +channel.name);
					return true;
				}
			}
		}
		return false;
	}
	
	public void showChannelListDropdown(View anchor){
		PopupWindow p = createPopup(R.layout.layout_tvwall_dialog_open_channellist);
		// Offset 17 px horizontally from the anchor. There is no device-type check or Activity
		// cast here.
		p.showAsDropDown(anchor, 17, 0, 0);
	}
	
	/**
	 * 记录换台信息到本地，记录数达到5或20时弹窗提示，达到20后不再记录。
	 * @return 是否弹出了提示
	 */
	public boolean recordChannelSwitch(Context context, ChannelInfo channel) {
		// Once 20 distinct channels are reached the flag is false and recording stops for good.
		if(!PreferenceStore.getInstance().getBoolean(PreferenceKeys.tvWallTipsShowChangeEpg, true)) {
			return false;
		}

		// The static set is refilled from preferences when empty. An empty first stored entry is
		// treated as nothing saved.
		if (shownChannelKeys.size() == 0) {
			String[] keys = PreferenceStore.getInstance().getStringArray(PreferenceKeys.tvWallTipsTurnEpg);
			if(keys != null && !TextUtils.isEmpty(keys[0])) {
				for (String key : keys) {
					shownChannelKeys.add(key);
				}
			}
		}
		int type = channel.num;
		short freq = channel.hd;
		// A channel already counted changes nothing and never prompts.
		if (shownChannelKeys.contains(type+"_"+freq)) {
			return false;
		}

		shownChannelKeys.add(type+"_"+freq);
		// For example, the 5th distinct channel saves the set and prompts. The 20th also turns
		// recording off. Both return true even if the device-type guard suppresses the popup.
		if (shownChannelKeys.size() == 5 || shownChannelKeys.size() == 20) {
			if (shownChannelKeys.size() ==20) {
				PreferenceStore.getInstance().putBoolean(PreferenceKeys.tvWallTipsShowChangeEpg, false);
			}
			// The set is saved in both branches. HashSet order is arbitrary, so the stored array
			// order is too.
			String[] newKeys = new String[shownChannelKeys.size()];
			shownChannelKeys.toArray(newKeys);
			PreferenceStore.getInstance().putStringArray(PreferenceKeys.tvWallTipsTurnEpg, newKeys);
			showReplaceChannelTip(context);
			return true;
		} else {
			String[] newKeys = new String[shownChannelKeys.size()];
			shownChannelKeys.toArray(newKeys);
			PreferenceStore.getInstance().putStringArray(PreferenceKeys.tvWallTipsTurnEpg, newKeys);
			return false;
		}
	}
	
	public boolean shouldShowSecondGuide(){
		// Fires only when the stored value is exactly 2, then bumps it to 3, so it returns true at
		// most once. Its default of 0 differs from the 1 used in checkRepeatedChannel.
		int value = PreferenceStore.getInstance().getInt(PreferenceKeys.showTvWallCount, 0);
		if (value==2) {
			PreferenceStore.getInstance().putInt(PreferenceKeys.showTvWallCount, value+1);
			return true;
		}
		return false;
	}
	
	/**
	 * 首次显示遥控器悬浮引导。
	 */
	public void showRemoteGuide(Context context) {
		int deviceType = DeviceManager.getInstance().getOrCreateDevice().getType();
		if (deviceType == -1235) return;
		// Uses a separate "USERGUIDE_CONFIG" store. The flag is cleared before the overlay is
		// added, so this guide is attempted only once.
		if(PreferenceStore.getInstanceFor("USERGUIDE_CONFIG").getBoolean(PreferenceKeys.showTvWallRemoteBtn, true)) {
			PreferenceStore.getInstanceFor("USERGUIDE_CONFIG").putBoolean(PreferenceKeys.showTvWallRemoteBtn, false);
			
			Activity activity = (Activity)context;
			WindowManager windowManager = activity.getWindowManager();
			View remoteGuideView = UiUtils.inflateFromContext(R.layout.layout_tvwall_userguide_remote, TmApp.getInstance());
			windowManager.addView(remoteGuideView, createOverlayLayoutParams());

			// A click removes this overlay and opens the tune-in guide, chaining the two guides.
			remoteGuideView.setOnClickListener(new UserGuideRemoteListener(this, windowManager, remoteGuideView, context));
		}
	}

	private int getStatusBarHeight(Context context){
		if(cachedStatusBarHeight == 0) {
			cachedStatusBarHeight = UiUtils.getStatusBarHeight((Activity)context);
		}
		return cachedStatusBarHeight;
	}

	private PopupWindow createPopup(int layoutId) {
		View view = UiUtils.inflateFromContext(layoutId, TmApp.getInstance());
		// The last argument makes the popup focusable, so it takes key input such as back.
		PopupWindow popup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		// A non-null background lets outside touches and the back key dismiss the popup on older
		// platform versions.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.update();
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		return popup;
	}

	private WindowManager.LayoutParams createOverlayLayoutParams() {
		// A full-screen translucent application window. FLAG_FORCE_NOT_FULLSCREEN keeps the status
		// bar visible above the overlay.
		WindowManager.LayoutParams wmLayoutParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, PixelFormat.TRANSLUCENT);
		wmLayoutParam.gravity = Gravity.LEFT | Gravity.TOP;
		return wmLayoutParam;
	}
}
