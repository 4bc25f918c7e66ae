/*
 * Runs an air-conditioner remote screen. Each button click changes the state held in a
 * KKACManagerV2, the screen is redrawn from that state, and sendIrPattern transmits the encoded
 * state at the carrier frequency of irData. Lifecycle callbacks bind the views, load the device,
 * panel and menu, and save the state string to PreferenceStore on pause and on AC_V3_STATE_CHANGE
 * notifications. A one-second Timer runs only while a timing is set. A KeyAdapter fills the drawer
 * grid with extra keys, and a bottom dialog sets or cancels the timing.
 */
package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.request.AcRemoteControl;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.NetworkUtils;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.widget.LongTextView;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchImageView;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ACRemoteFragment2 extends RemoterBaseFragment {
	/**
	 * Single source of AC state: every refresh reads from it, and every IR send encodes whatever
	 * it holds at that moment.
	 */
	KKACManagerV2 acManager = new KKACManagerV2();
	private ImageView modelIcon;
	private TextView tempText;
	private ImageView sweepWindIcon;
	private ImageView putWindIcon;
	private ImageView windSpeedIcon;
	private View temperatureDragView;
	private ImageView timeingIcon;
	private ImageView sleepIcon;
	TextView timeText;
	private TextView sleepNumText;
	private TextView modelButton;
	private TextView sweepWindButton;
	private TextView powerButton;
	private TextView warmWindButton;
	private TextView coldWindButton;
	private TextView windSpeedButton;
	private TextView putWindButton;
	private TextView timeingButton;
	private TextView sleepButton;
	private TouchImageView btnHeatUp;
	private TouchImageView btnHeatDown;
	private AcRemoteControl requester = new AcRemoteControl();
	private View screenLine;

	/**
	 * onClick ignores commands while this is null, and sendIrPattern reads its fre field as the
	 * carrier frequency.
	 */
	IrData irData;
	/**
	 * Stays -1 until onLoadData finds a device, and is passed unchanged to sendIrKey.
	 */
	private int deviceType = -1;
	IRPannel pannel;
	private String deviceName;
	ProgressDialog progressDialog;

	// 定时
	private Timer timingTimer;
	/**
	 * Reset to false each time the timing dialog opens, so it only reflects edits made in the
	 * current dialog.
	 */
	boolean timingChanged;
	Handler handler = new CountdownHandler3(this);

	/**
	 * Maps speed 1, 2 and 3 to the low, mid and high drawables. Speed 0 and any other value keep
	 * the auto drawable, so speed 2 shows the mid icon. The icon is hidden when wind speed can't
	 * be controlled.
	 */
	private void updateWindSpeedView() {
		if (acManager.isWindSpeedCanControl()) {
			windSpeedIcon.setVisibility(View.VISIBLE);
			int speed = acManager.getCurWindSpeed();
			int id = R.drawable.remote_ac_wd_auto;
			switch (speed) {
			case 0:
				break;
			case 1:
				id = R.drawable.remote_ac_fanspped_low;
				break;
			case 2:
				id = R.drawable.remote_ac_fanspped_mid;
				break;
			case 3:
				id = R.drawable.remote_ac_fanspped_high;
				break;
			}
			windSpeedIcon.setImageResource(id);
		} else {
			windSpeedIcon.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// Only views whose tag is a String log a remote event, but the device event on the next
		// line is logged for every click.
		if (v.getTag() instanceof String) {
			AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey,
					(String) v.getTag());
		}
		AnalyticsUtils.logDeviceBoolEventVw(5, AnalyticsUtils.homeKey);
		// Sleep toggles expand key 22 and sends at once. It returns before the power check below,
		// so it changes the state in any power state.
		if (v.getId() == R.id.ac_command_sleep) {
			if (acManager.getAcStateV2() == null || irData == null) {
				return;
			}
			acManager.changeExpandKeyState(22);
			refreshAcState();
			sendIrPattern();
			return;
		} else if (v.getId() == R.id.ac_command_timeing) {
			refreshAcState();
			showTimingDialog();
			return;
		} else {
			if (acManager.getAcStateV2() == null || irData == null) {
				return;
			}
			// In power state 1, every other command button only flips power and sends. Pressing
			// heat-up in that state toggles power instead of raising the temperature.
			if (acManager.getPowerState() == 1) {
				acManager.changePowerState();
				refreshControls();
				sendIrPattern();
				return;
			} else if (v.getId() == R.id.ac_command_power) {
				acManager.changePowerState();
				refreshControls();
			} else {
				switch (v.getId()) {
				// Mode changes use refreshControls because the enabled buttons depend on the mode;
				// direction, temperature and speed changes only redraw the screen.
				case R.id.ac_command_cold_wind: // 制冷
					acManager.changeACTargetModel(0);
					refreshControls();
					break;
				case R.id.ac_command_warm_wind: // 制热
					acManager.changeACTargetModel(1);
					refreshControls();
					break;
				case R.id.ac_command_sweep_wind: // 自动摆风
					acManager
							.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
					refreshAcState();
					break;
				case R.id.ac_command_model: // 模式
					acManager.changeACModel();
					refreshControls();
					break;
				case R.id.ac_command_heat_down: // 减温度
					acManager.decreaseTmp();
					refreshAcState();
					break;
				case R.id.ac_command_heat_up: // 加温度
					acManager.increaseTmp();
					refreshAcState();
					break;
				case R.id.ac_command_wind_speed: // 风速
					acManager.changeWindSpeed();
					refreshAcState();
					break;
				case R.id.ac_command_put_wind: // 风向
					acManager
							.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX);
					refreshAcState();
					// the icon cycles through three fixed directions, the index is kept in the tag
					int curDirect = StringUtils.parseIntSafe((String) putWindIcon.getTag());
					// Worked trace: a tag of "0" shows the auto icon and stores "1". Then "1"
					// shows down and "2" shows middle, after which the tag wraps back to "0".
					updateWindDirectIcon(curDirect);
					curDirect++;
					if (curDirect == 3) {
						curDirect = 0;
					}
					putWindIcon.setTag("" + curDirect);
					break;
				}
			}
			// Reached after the power key or any id in the switch, including ids that match no
			// case, so a send happens whenever the state was non-null.
			sendIrPattern();
		}
	}

	@Override
	public void onPause() {
		// The manager is paused first, then the serialized state is stored under acV3ModelState
		// plus deviceId, giving each id its own saved entry.
		acManager.onPause();

		String modelStr = acManager.getACStateV2InString();
		PreferenceStore.getInstance().putString(PreferenceKeys.acV3ModelState + deviceId, modelStr);
		
		super.onPause();
	}

	@Override
	public void onResume() {
		acManager.onResume();
		super.onResume();
	}

	@Override
	public void onStart() {
		// initViews restarts the timing ticker here if a timing is still set, because onStop
		// cancels it.
		super.onStart();
		initViews();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the one-second ticker while the fragment isn't visible. onStart restarts it.
		cancelTiming("onStop");

	}

	/**
	 * With no running timer this only clears timeText. The invoker string is used only in the log
	 * line.
	 */
	void cancelTiming(String invoker) {
		if (timingTimer != null) {
			timingTimer.cancel();
			timingTimer = null;
			Log.d("ACRemoteFragmentV2", "timing cancel by " + invoker);
		}
		timeText.setText("");
	}

	int lastStatus;
	private View remoteView;
	View upgradeView;
	private Button upgradeRepeatBtn;
	ViewFlipper upgradeFlipper;

	/**
	 * Shows the upgrade view with flipper child 0 while loading. Without a network it switches to
	 * child 1 and sends no request; otherwise status goes to loadAcIrDataList as a string, with
	 * RemoteDataCallback receiving the result.
	 */
	final void showUpgradeProgress(int status) {
		upgradeView.setVisibility(View.VISIBLE);
		upgradeFlipper.setDisplayedChild(0);

		if (!NetworkUtils.isConnected()) {
			upgradeFlipper.setDisplayedChild(1);
			return;
		}
		
		requester.loadAcIrDataList(status+"", new RemoteDataCallback(this));
	}

	/**
	 * Despite the name, this only starts or stops the timing ticker. It keeps at most one Timer,
	 * whose task runs at once and then every 1000 ms. It returns early while the manager has no
	 * state, and updateTimingState calls it on every refreshAcState.
	 */
	private void initViews() {
		if (acManager == null || acManager.getAcStateV2() == null) {
			return;
		}
		if (acManager.isHsBeenSet()) {
			if (timingTimer == null) {
				timingTimer = new Timer();
				timingTimer.schedule(new ACRemoteTimerTask(this), 0, 1000);
				Log.d("ACRemoteFragmentV2", "timing is started");
			}
		} else {
			cancelTiming("checkTiming");
		}
	}

	/**
	 * Does nothing without a panel. Otherwise it reruns the panel reset task, with
	 * RemoteLoadCallback handling the outcome.
	 */
	final void loadPannelState() {
		if (pannel != null) {
			DeviceManager.getInstance().runResetTask(pannel, new RemoteLoadCallback(this));
		}
	}

	/**
	 * Encodes the manager's current state into timings and sends them at irData.fre. It assumes
	 * irData is non-null, which the onClick guards ensure for their sends.
	 */
	final void sendIrPattern() {
		int[] pattern = acManager.getACIRPatternIntArray();
		IrManager.getInstance().sendTimings(irData.fre, pattern, 300L);
	}

	
	private void showTimingDialog() {
		// Back cancels the dialog but touching outside doesn't. Its width is set to the full
		// screen width and it is pinned to the bottom before show.
		final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		View layout = UiUtils.inflateFromContext(R.layout.dialog_set_timeing,
				getActivity());
		final TextView topTip = (TextView) layout
				.findViewById(R.id.timeing_top_tips);
		final LongTextView increaseBtn = (LongTextView) layout
				.findViewById(R.id.timeing_increase);
		final LongTextView decreaseBtn = (LongTextView) layout
				.findViewById(R.id.timeing_decrease);
		final TextView timeTip = (TextView) layout
				.findViewById(R.id.timeing_time);
		final TextView displayTip = (TextView) layout
				.findViewById(R.id.timeing_display_tip);
		final TextView operateBtn = (TextView) layout
				.findViewById(R.id.timeing_operate);
		Button cancelBtn = (Button) layout.findViewById(R.id.timeing_cancle);
		// Fills the dialog from the current timing state before any listener can fire.
		updateTimingViews(increaseBtn, decreaseBtn, topTip, displayTip,
				timeTip, operateBtn);
		timingChanged = false;

		// Every listener gets this fragment and the dialog's views, so each can change the timing
		// through acManager and redraw the texts.
		increaseBtn.setOnClickListener(new TimerToggleClickListener(this,timeTip, displayTip));
		decreaseBtn.setOnClickListener(new DecreaseTimeClickListener(this,timeTip, displayTip));
		// Holding either button repeats its step, with 200 passed as the repeat interval.
		increaseBtn.setLongClickRepeatListener(new IncreaseTimeRepeatListener(this,timeTip, displayTip), 200);
		decreaseBtn.setLongClickRepeatListener(new TimerRepeatDecreaseListener(this,timeTip, displayTip), 200);
		operateBtn.setOnClickListener(new TimerConfirmListener(this,increaseBtn, decreaseBtn,
				topTip, displayTip, timeTip, operateBtn, dialog));
		cancelBtn.setOnClickListener(new DialogDismissListener(this,dialog));

		dialog.setContentView(layout);
		int screenWidth = AppUtils.getScreenSize()[0];
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.width = screenWidth;
		dialog.getWindow().setAttributes(wl);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	/**
	 * Redraws the screen first, then the enabled state of the buttons, which can change after a
	 * mode or power change.
	 */
	final void refreshControls() {
		refreshAcState();
		updateButtonStates();
	}

	private void updateButtonStates() {
		// Cold is enabled only when target model 0 is supported and warm only when target model 1
		// is, matching the ids passed to changeACTargetModel in onClick.
		if (acManager.isContainsTargetModel(0)) {
			setButtonEnabled(coldWindButton, true);
		} else {
			setButtonEnabled(coldWindButton, false);
		}
		if (acManager.isContainsTargetModel(1)) {
			setButtonEnabled(warmWindButton, true);
		} else {
			setButtonEnabled(warmWindButton, false);
		}
		if (acManager.isTempCanControl()) {
			btnHeatUp.setEnabled(true);
			btnHeatDown.setEnabled(true);
		} else {
			btnHeatUp.setEnabled(false);
			btnHeatDown.setEnabled(false);
		}
		if (acManager.isWindSpeedCanControl()) {
			setButtonEnabled(windSpeedButton, true);
		} else {
			setButtonEnabled(windSpeedButton, false);
		}

		// Only-swing leaves just the sweep button usable. Only-fix leaves just the fixed direction
		// button usable. Other types leave both buttons as they were.
		switch (acManager.getCurUDDirectType()) {
		case UDDIRECT_ONLY_SWING:
			setButtonEnabled(sweepWindButton, true);
			setButtonEnabled(putWindButton, false);
			break;
		case UDDIRECT_ONLY_FIX:
			setButtonEnabled(sweepWindButton, false);
			setButtonEnabled(putWindButton, true);
			break;
		// Full direction support enables both the sweep and the fixed-direction buttons.
		case UDDIRECT_FULL:
			setButtonEnabled(sweepWindButton, true);
			setButtonEnabled(putWindButton, true);
			break;
		default:
			break;
		}

		// The sleep button follows the availability of expand key 22, the same key that onClick
		// toggles.
		if (acManager.isExpandCanUse(22)) {
			setButtonEnabled(sleepButton, true);
		} else {
			setButtonEnabled(sleepButton, false);
		}

		if (acManager.isTimeingCanUse()) {
			setButtonEnabled(timeingButton, true);
		} else {
			setButtonEnabled(timeingButton, false);
		}

	}

	final void refreshAcState() {
		// In power state 1 the screen icons are hidden. Otherwise mode 0 to 4 picks its drawable,
		// and any other mode keeps the cold drawable. Sleep, timing and the extension grid are
		// refreshed in both branches.
		if (acManager.getPowerState() == 1) {
			modelIcon.setVisibility(View.INVISIBLE);
			temperatureDragView.setVisibility(View.INVISIBLE);
			sweepWindIcon.setVisibility(View.INVISIBLE);
			windSpeedIcon.setVisibility(View.INVISIBLE);
			putWindIcon.setVisibility(View.INVISIBLE);
			screenLine.setVisibility(View.INVISIBLE);
			sleepIcon.setVisibility(View.INVISIBLE);
		} else {
			screenLine.setVisibility(View.VISIBLE);
			modelIcon.setVisibility(View.VISIBLE);
			int modelType = acManager.getCurModelType();
			int id = R.drawable.remote_ac_mode_cold;
			switch (modelType) {
			case 0:
				break;
			case 1:
				id = R.drawable.remote_ac_mode_hot;
				break;
			case 2:
				id = R.drawable.remote_ac_mode_auto;
				break;
			case 3:
				id = R.drawable.remote_ac_mode_fan;
				break;
			case 4:
				id = R.drawable.remote_ac_mode_dehumidity;
				break;
			}
			modelIcon.setImageResource(id);
			updateWindSpeedView();
			updateTempDisplay();
			updateSweepWindState();
		}
		// Runs even in power state 1, so the sleep number and the timing ticker keep tracking the
		// state.
		updateSleepState();
		updateTimingState();
		keyAdapter.notifyDataSetChanged();
	}

	/**
	 * State 0 hides the icon and clears the number. A nonzero state shows the icon, and writes the
	 * number only for a many-state key, so state 2 shows "2". For other keys the text is left as
	 * it was.
	 */
	private void updateSleepState() {
		if (acManager.isExpandCanUse(22)) {
			int sleepKeyState = acManager
					.getExpandKeyState(22);
			if (sleepKeyState == 0) {
				sleepIcon.setVisibility(View.INVISIBLE);
				sleepNumText.setText("");
			} else {
				sleepIcon.setVisibility(View.VISIBLE);
				if (acManager
						.isManyStateKey(22)) {
					sleepNumText.setText(sleepKeyState + "");
				}
			}
		} else {
			sleepIcon.setVisibility(View.INVISIBLE);
			sleepNumText.setText("");
		}
	}

	private void updateTimingState() {
		// timeingCheck runs before isHsBeenSet is read, and initViews then starts or stops the
		// ticker to match.
		acManager.timeingCheck();
		if (acManager.isTimeingCanUse()) {
			if (acManager.isHsBeenSet()) {
				timeingIcon.setVisibility(View.VISIBLE);
			} else {
				timeingIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			timeingIcon.setVisibility(View.INVISIBLE);
		}
		initViews();
	}

	private void updateTempDisplay() {
		if (acManager.isTempCanControl()) {
			temperatureDragView.setVisibility(View.VISIBLE);
			// Shows the raw integer from getCurTemp with no unit.
			tempText.setText(acManager.getCurTemp() + "");
		} else {
			temperatureDragView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * With full support, direction 0 shows the playing sweep icon and hides the fixed icon, and
	 * any other direction shows the static icon with the fixed icon. Unknown types leave both
	 * icons as they were.
	 */
	private void updateSweepWindState() {
		sweepWindIcon.setVisibility(View.VISIBLE);
		switch (acManager.getCurUDDirectType()) {
		case UDDIRECT_ONLY_SWING:
			sweepWindIcon
					.setImageResource(R.drawable.remote_ac_wd_auto_display);
			putWindIcon.setVisibility(View.INVISIBLE);
			break;
		case UDDIRECT_ONLY_FIX:
			sweepWindIcon.setImageResource(R.drawable.remote_ac_wd_auto_display);
			putWindIcon.setVisibility(View.VISIBLE);
			break;
		case UDDIRECT_FULL:

			if (acManager.getCurUDDirect() == 0) {
				sweepWindIcon
						.setImageResource(R.drawable.remote_ac_wd_auto_play);
				putWindIcon.setVisibility(View.INVISIBLE);
			} else {
				sweepWindIcon
						.setImageResource(R.drawable.remote_ac_wd_auto_display);
				putWindIcon.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSetListeners() {
		// All command buttons route through onClick, which dispatches on view id.
		modelButton.setOnClickListener(this);
		powerButton.setOnClickListener(this);
		sweepWindButton.setOnClickListener(this);

		warmWindButton.setOnClickListener(this);
		coldWindButton.setOnClickListener(this);
		btnHeatUp.setOnClickListener(this);
		btnHeatDown.setOnClickListener(this);
		windSpeedButton.setOnClickListener(this);
		putWindButton.setOnClickListener(this);
		sleepButton.setOnClickListener(this);
		timeingButton.setOnClickListener(this);

		drawer.setOnDrawerScrollListener(new DrawerScrollListener4(this));
		drawer.setOnDrawerCloseListener(new DrawerClosedHandleListener(this));
		drawer.setOnDrawerOpenListener(new PanelDrawerOpenListener(this));
		upgradeRepeatBtn.setOnClickListener(new PanelClickListener(this));
	}

	@Override
	protected int getLayoutId() {
		// Registers for AC state notifications as a side effect each time the layout id is
		// requested.
		ReceiverRegistry.getInstance().register(this,
				NotificationType.AC_V3_STATE_CHANGE);
		return R.layout.fragment_remote_airv2;
	}

	public GridView extPad;
	SlidingDrawer drawer;
	ImageView drawerHandle;
	KeyAdapter keyAdapter;
	View remoterScreen;

	@Override
	public void onBindViews() {
		modelIcon = (ImageView) getView().findViewById(R.id.ac_state_model);
		tempText = (TextView) getView().findViewById(R.id.ac_state_degree);
		sweepWindIcon = (ImageView) getView().findViewById(
				R.id.ac_state_sweep_wind);
		windSpeedIcon = (ImageView) getView().findViewById(
				R.id.ac_state_wind_speed);
		putWindIcon = (ImageView) getView().findViewById(R.id.ac_state_put_wind);
		temperatureDragView = getView().findViewById(R.id.ac_dragree_view);

		timeingIcon = (ImageView) getView().findViewById(R.id.ac_state_timeing);
		sleepIcon = (ImageView) getView().findViewById(R.id.ac_state_sleep);
		timeText = (TextView) getView().findViewById(R.id.ac_state_time);
		sleepNumText = (TextView) getView().findViewById(R.id.ac_state_sleep_num);

		modelButton = (TextView) getView().findViewById(R.id.ac_command_model);
		powerButton = (TextView) getView().findViewById(R.id.ac_command_power);
		sweepWindButton = (TextView) getView().findViewById(
				R.id.ac_command_sweep_wind);
		warmWindButton = (TextView) getView().findViewById(
				R.id.ac_command_warm_wind);
		coldWindButton = (TextView) getView().findViewById(
				R.id.ac_command_cold_wind);
		btnHeatUp = (TouchImageView) getView().findViewById(
				R.id.ac_command_heat_up);
		btnHeatDown = (TouchImageView) getView().findViewById(
				R.id.ac_command_heat_down);
		windSpeedButton = (TextView) getView().findViewById(
				R.id.ac_command_wind_speed);
		putWindButton = (TextView) getView().findViewById(
				R.id.ac_command_put_wind);
		screenLine = getView().findViewById(R.id.ac_screen_line);

		// The progress dialog is created here and shown later by the change-control menu item.
		progressDialog = DialogUtils.createProgressDialog(getActivity());

		timeingButton = (TextView) getView().findViewById(R.id.ac_command_timeing);
		sleepButton = (TextView) getView().findViewById(R.id.ac_command_sleep);

		extPad = (GridView) getView().findViewById(R.id.remoter_extpad);
		drawer = (SlidingDrawer) getView().findViewById(R.id.remoter_slidingdrawer);
		drawerHandle = (ImageView) getView().findViewById(R.id.remoter_hanlder);
		remoterScreen = getView().findViewById(R.id.ac_remoter_screen);
		remoteView = getView().findViewById(R.id.ac_remote_view);
		upgradeView = getView().findViewById(R.id.ac_upgrade_view);

		upgradeRepeatBtn = (Button) getView().findViewById(R.id.ac_upgrade_repeat);
		upgradeFlipper = (ViewFlipper) getView().findViewById(R.id.upgrade_flipper);
	}

	/**
	 * Sizes the drawer to fill the space below the given view. With a 1920 px screen and a view at
	 * y 400 that is 600 px tall, the drawer gets 1920 - (400 + 600) = 920 px.
	 */
	private void adjustDrawerHeight(View screenView) {
		int[] location = new int[2];
		screenView.getLocationOnScreen(location);
		int y = location[1];
		int extHeight = screenView.getHeight();
		int[] size = AppUtils.getScreenSize();
		int screenHeight = size[1];
		int drawerHeight = screenHeight - (y + extHeight);

		ViewGroup.LayoutParams params = drawer.getLayoutParams();
		params.height = drawerHeight;
		drawer.setLayoutParams(params);
	}

	/**
	 * Pads to two digits: 5 gives "05" and 12 gives "12".
	 */
	String formatTime(long min) {
		return min < 10 ? "0" + min : min + "";
	}

	/**
	 * Grid adapter for the extra keys. It reads expand-key state from the enclosing acManager, so
	 * notifyDataSetChanged in refreshAcState redraws every key from the current state.
	 */
	class KeyAdapter extends BaseAdapter {

	    final ACRemoteFragment2 owner = ACRemoteFragment2.this;

		private List<IrData.IrKey> keys;

		private KeyAdapter() {
		}

		@Override
		public int getCount() {
			// Reports 0 while keys is null, so the grid never calls getItem or getView before
			// setKeys.
			return keys == null ? 0 : keys.size();
		}

		@Override
		public Object getItem(int position) {
			return keys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final IrData.IrKey key = keys.get(position);
			if (convertView == null) {
				convertView = ViewUtils.inflateInGroup(
						R.layout.layout_remote_ac_rec_btn, parent);
			}
			// Looks up the subviews through ViewUtils.findViewCached, which receives the recycled
			// row view.
			TouchTextView rectBtn = (TouchTextView) ViewUtils.findViewCached(convertView,
					R.id.remoter_ac_rectbtn);
			rectBtn.setText(key.fname);

			TextView btnState = (TextView) ViewUtils.findViewCached(convertView,
					R.id.remoter_ac_btn_state);

			// Unusable keys get the plain background, the normal color and an empty state text.
			// Usable keys are drawn by updateKeyState.
			if (!acManager.isExpandCanUse(key.fid)) {
				rectBtn.setBackgroundResource(R.drawable.remote_bt_bg_rect);
				rectBtn.setTextColor(TmApp.getInstance().getResources().getColor(R.color.expand_key_normal_color));
				btnState.setText("");
			} else {
				updateKeyState(key.fid, rectBtn, btnState, true);
			}
			// A new listener is set on each bind, so a recycled row always acts on the key at its
			// current position.
			rectBtn.setOnClickListener(new ExpandKeyClickListener(this,key));
			return convertView;
		}

		/**
		 * Replaces the list and redraws the grid right away.
		 */
		public void setKeys(List<IrData.IrKey> keys) {
			this.keys = keys;
			notifyDataSetChanged();
		}

		/**
		 * Builds a hint naming the modes a key works in. Models [0, 1] give "只能在制冷、制热模式下使用", the
		 * trailing "、" is cut at its last index, and a null or empty list gives "不支持使用".
		 */
		String buildSupportModelText(int keyCode) {
			List<Integer> models = acManager
					.getExpandKeySupportModel(keyCode);
			if (models == null || models.size() == 0) {
				return "不支持使用";
			} else {
				StringBuffer sb = new StringBuffer("只能在");
				for (Integer model : models) {
					if (model == 0) {
						sb.append("制冷").append("、");
					}
					if (model == 1) {
						sb.append("制热").append("、");
					}
					if (model == 2) {
						sb.append("自动").append("、");
					}
					if (model == 3) {
						sb.append("送风").append("、");
					}
					if (model == 4) {
						sb.append("除湿").append("、");
					}
				}
				String modeNames = sb.substring(0, sb.lastIndexOf("、"));
				return modeNames + "模式下使用";
			}
		}

		/**
		 * Single-state keys are drawn plain with no text. Closable keys are blue only while their
		 * state is nonzero, and show the number only for many-state keys. All other keys are
		 * always blue and show their state number. needChangeTextColor sets the same normal color
		 * in every branch.
		 */
		private void updateKeyState(int keyCode, TouchTextView rectBtn,
				TextView btnState, boolean needChangeTextColor) {
			if (acManager.isSingleStateKey(keyCode)) {
				if (needChangeTextColor) {
					rectBtn.setTextColor(TmApp.getInstance().getResources().getColor(R.color.expand_key_normal_color));
				}
				btnState.setText("");
				rectBtn.setBackgroundResource(R.drawable.remote_bt_bg_rect);
			} else if (acManager.isExpandKeyCanClose(keyCode)) {
				int state = acManager.getExpandKeyState(keyCode);
				if (state != 0) {
					if (acManager.isManyStateKey(keyCode)) {
						btnState.setText(state + "");
					} else {
						btnState.setText("");
					}
					if (needChangeTextColor) {
						rectBtn.setTextColor(TmApp.getInstance().getResources().getColor(R.color.expand_key_normal_color));
					}
					rectBtn.setBackgroundResource(R.drawable.remote_bt_blue_bg);
				} else {
					if (needChangeTextColor) {
						rectBtn.setTextColor(TmApp.getInstance().getResources().getColor(R.color.expand_key_normal_color));
					}
					btnState.setText("");
					rectBtn.setBackgroundResource(R.drawable.remote_bt_bg_rect);
				}
			} else {
				if (needChangeTextColor) {
					rectBtn.setTextColor(TmApp.getInstance().getResources().getColor(R.color.expand_key_normal_color));
				}
				btnState.setText(acManager.getExpandKeyState(keyCode) + "");
				rectBtn.setBackgroundResource(R.drawable.remote_bt_blue_bg);
			}
		}

	}

	@Override
	public void onLoadData() {
		// The adapter is attached before the device and panel lookups, so the grid exists while
		// the panel loads.
		keyAdapter = new KeyAdapter();
		extPad.setAdapter(keyAdapter);

		Device device = DeviceManager.getInstance().getOrCreateDevice();
		if (device != null) {
			// Both deviceId and deviceType come from getType, so the preference key used in
			// onPause and onNotification ends with the type value.
			deviceId = device.getType();
			deviceType = device.getType();
			deviceName = device.getName();
			deviceKey = device.getKey();
			canExchangeControl = hasMatchInfo(device);
			setTitleText(device.getName());
		} else {
			setTitleText(TmApp.getInstance().getResources().getString(R.string.content_text_air_condition));
		}

		List<PopMenu.PopMenuItem> menuItems = new ArrayList<PopMenu.PopMenuItem>();
		// The change-control item appears only when hasMatchInfo accepts the device. The help item
		// is always added.
		if (canExchangeControl) {
			menuItems.add(new PopMenu.PopMenuItem(menuChangeControlId, TmApp.getInstance().getResources()
					.getString(R.string.text_acfragment_change_control),
					R.drawable.drop_icon_remote_exchange));
		}
		menuItems.add(new PopMenu.PopMenuItem(menuHelpId, TmApp.getInstance().getResources()
				.getString(R.string.content_text_help), R.drawable.drop_icon_help));
		showPopMenu(menuItems);

		pannel = DeviceManager.getInstance().getPannel();
		if(pannel != null){
			// The panel reset runs with IrDataLoadCallback, which receives this fragment.
			DeviceManager.getInstance().runResetTask(pannel, new IrDataLoadCallback(this));
		}
	}

	/**
	 * Maps indices 0 to 3 to the auto, down, middle and up icons. Other values leave the icon
	 * unchanged.
	 */
	private void updateWindDirectIcon(int index) {
		switch (index) {
		case 0:
			putWindIcon.setImageResource(R.drawable.remote_ac_wind_direction_auto);
			break;
		case 1:
			putWindIcon.setImageResource(R.drawable.remote_ac_wind_direction_down);
			break;
		case 2:
			putWindIcon.setImageResource(R.drawable.remote_ac_wind_direction_middle);
			break;
		case 3:
			putWindIcon.setImageResource(R.drawable.remote_ac_wind_direction_up);
			break;
		default:
			break;
		}
	}

	@Override
    protected boolean onViewTouched(View v){
		// Logs a device event before the base class handles the touch.
		AnalyticsUtils.logDeviceEventCa(5);
		return super.onViewTouched(v);
    }

	/**
	 * Enabled buttons get white text and disabled ones get rgb(108, 145, 174), besides setEnabled.
	 */
	private void setButtonEnabled(TextView textView, boolean enable) {
		textView.setEnabled(enable);
		if (enable) {
			textView.setTextColor(Color.WHITE);
		} else {
			textView.setTextColor(Color.rgb(108,145, 174));
		}
	}

	final void updateTimingViews(TextView increaseBtn, TextView decreaseBtn,
			TextView topTip, TextView displayTip, TextView timeTip,
			TextView operateBtn) {
		// While a timing is set, both step buttons are disabled, the end time and a cancel label
		// are shown, and the display time is formatted with false.
		if (acManager.isHsBeenSet()) {
			increaseBtn.setEnabled(false);
			decreaseBtn.setEnabled(false);
			displayTip.setText(formatEndTime(acManager.getTimeingEndTime()));
			topTip.setTextColor(TmApp.getInstance().getResources().getColor(R.color.set_time_display_light));
			operateBtn.setText(TmApp.getInstance().getResources().getString(R.string.set_timeing_cancle));
			timeTip.setText(TimeUtils.formatTime(acManager.getDisplayTime(),
					false));
		} else {
			increaseBtn.setEnabled(true);
			decreaseBtn.setEnabled(true);
			// With no timing set, the tip fills the template with the display time and "打开" in
			// power state 1 or "关闭" otherwise. The operate button text depends on whether the
			// power state is 0.
			displayTip.setText(String
					.format(TmApp.getInstance().getResources().getString(R.string.set_timeing_time_tip),
							TimeUtils.formatTime((long) acManager.getDisplayTime(),
									false),
							(acManager.getPowerState() == 1) ? "打开" : "关闭"));
			topTip.setTextColor(TmApp.getInstance().getResources().getColor(R.color.set_time_tip_nomal));
			timeTip.setText(TimeUtils.formatTime(acManager.getDisplayTime(),
					true));
			if (acManager.getPowerState() == 0) {
				operateBtn.setText(TmApp.getInstance().getResources().getString(R.string.set_timeing_off));
			} else {
				operateBtn.setText(TmApp.getInstance().getResources().getString(R.string.set_timeing_on));
			}
		}
	}

	/**
	 * An end time at or before the current time gives "定时已结束". Otherwise the same template as the
	 * unset dialog is filled with the end time.
	 */
	private String formatEndTime(long time) {
		if (time <= TimeUtils.getCurrentTime()) {
			return "定时已结束";
		}

		return String.format(TmApp.getInstance().getResources().getString(R.string.set_timeing_time_tip),
				TimeUtils.formatTime(time),
				(acManager.getPowerState() == 1) ? "打开" : "关闭");

	}

	/** 状态发生改变 **/
	@Override
	public void onNotification(ReceiverRegistry.Message2 msg) {
		// Saves the state on the same key as onPause, so each state change is persisted without
		// waiting for a pause.
		if (msg.what == NotificationType.AC_V3_STATE_CHANGE) {
			String modelStr = acManager.getACStateV2InString();
			PreferenceStore.getInstance().putString(PreferenceKeys.acV3ModelState + deviceId, modelStr);
		}
		super.onNotification(msg);
	}

	int deviceId = -1;
	private boolean canExchangeControl = false;
	private final int menuChangeControlId = 1;
	private final int menuHelpId = 2;
	private String deviceKey;

	@Override
	protected void onPopMenuItemSelected(PopMenu.PopMenuItem item) {
		// With an empty device key, the progress dialog is shown and remotes are requested by
		// device type. Otherwise the match result opens directly for the device.
		switch (item.getId()) {
		case menuChangeControlId:
			if (TextUtils.isEmpty(DeviceManager.getInstance().getOrCreateDevice().getKey())) {
				DialogUtils.showProgressDialog(progressDialog);
				sendIrKey(deviceType, deviceName);
			} else {
				new RemoteMatcher(getActivity()).openMatchResult(DeviceManager.getInstance().getOrCreateDevice());
			}
			break;
		case menuHelpId:
			// Logs a device event before opening the panel help screen.
			AnalyticsUtils.logDeviceEventDa(5);
			ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the device name and type to IrDataCallback so the response can be tied back to this
	 * device.
	 */
	private void sendIrKey(int deviceType, String deviceName) {
		requester.loadAcRemotes(5, deviceType,
				0, 0, new IrDataCallback(this,deviceName, deviceType));
	}

}
