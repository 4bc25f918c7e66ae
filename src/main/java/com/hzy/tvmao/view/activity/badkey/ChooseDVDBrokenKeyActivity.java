/*
 * Shows a DVD remote on which the user picks a broken key. Three text keys and seven transport
 * image keys are tagged 1 to 10 and bound from the current device, the device's other keys fill a
 * grid, and taps lead on to the key test. onBindViews must look up the views before onLoadData
 * creates the grid adapter, reads the device and its panel, binds the keys, assembles the menu
 * entries and starts a reset task with an OnDvdKeyLoaded callback. While started, each
 * REMOTE_KEY_CHANGED notification rebinds all keys from a freshly built map.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class ChooseDVDBrokenKeyActivity extends BaseChooseBrokenKeyActivity {

	private Device device;

	/**
	 * Set in onLoadData from device.getCode() and device.getAlias(); an empty deviceCode is one
	 * condition for switchable.
	 */
	private String deviceName, deviceCode;
	/**
	 * -1 means the control cannot be switched. onLoadData sets 0 when switching is allowed, and
	 * nothing sets it back to -1.
	 */
	private int switchable = -1;

	/**
	 * Assigned only when a device exists; while it is null, onLoadData starts no reset task.
	 */
	IRPannel irPannel;
	IrData irData;

	private ImageView playKey, nextKey, previousKey, pauseKey, stopKey,
			rewindKey, fastForwardKey;
	private View numpadView, powerView;
	private TextView muteKey, ejectKey, menuKey;
	public GridView extPadGrid;
	private RadioButton numpadButton;
	private ViewFlipper padFlipper;
	private NavView navPad;

	private ImageView handleView;

	private DualKeyMap<String, String, CustomRemoteKey> keyTags;
	/**
	 * Device order read in onLoadData, and -1 when there is no device.
	 */
	private int deviceTypeCode = -1;
	private DvdKeyAdapter adapter;

	/**
	 * Rebuilds the key map on every call, so the adapter and all ten key views must already exist;
	 * nothing is bound while device is null. Eject, menu and mute are text keys; the transport keys
	 * are images and use bindImageKeyView.
	 */
	public void bindKeyViews() {
		if (device == null) {
			return;
		}
		keyTags = RemoteKeyUtils.buildKeyMap(device, false);

		// Numbered eject 1, menu 2, mute 3, play 4, pause 5, stop 6, rewind 7, fast forward 8,
		// previous 9 and next 10. They are set again on each rebind before the bind calls.
		ejectKey.setTag(RemoteKeyUtils.tagPrefix + "1");
		menuKey.setTag(RemoteKeyUtils.tagPrefix + "2");
		muteKey.setTag(RemoteKeyUtils.tagPrefix + "3");
		playKey.setTag(RemoteKeyUtils.tagPrefix + "4");
		pauseKey.setTag(RemoteKeyUtils.tagPrefix + "5");
		stopKey.setTag(RemoteKeyUtils.tagPrefix + "6");
		rewindKey.setTag(RemoteKeyUtils.tagPrefix + "7");
		fastForwardKey.setTag(RemoteKeyUtils.tagPrefix + "8");
		previousKey.setTag(RemoteKeyUtils.tagPrefix + "9");
		nextKey.setTag(RemoteKeyUtils.tagPrefix + "10");

		RemoteKeyUtils.bindMainKeyView(keyTags, ejectKey, true);
		RemoteKeyUtils.bindMainKeyView(keyTags, menuKey, true);
		RemoteKeyUtils.bindMainKeyView(keyTags, muteKey, true);
		RemoteKeyUtils.bindImageKeyView(keyTags, playKey, true);
		RemoteKeyUtils.bindImageKeyView(keyTags, pauseKey, true);
		RemoteKeyUtils.bindImageKeyView(keyTags, stopKey, true);
		RemoteKeyUtils.bindImageKeyView(keyTags, rewindKey, true);
		RemoteKeyUtils.bindImageKeyView(keyTags, fastForwardKey, true);
		RemoteKeyUtils.bindImageKeyView(keyTags, previousKey, true);
		RemoteKeyUtils.bindImageKeyView(keyTags, nextKey, true);

		List<IrData.IrKey> remoterKeys = RemoteKeyUtils.filterKeys(
				device.getKind(), keyTags);

		// There is no null check here. A null result stores null, which getCount treats as 0 rows
		// and hasKeys as no keys.
		adapter.setKeys(remoterKeys);

	}

	@Override
	public void onClick(View v) {
		toTestKeyActivityByTagedView(v);
	}

	/**
	 * Menu ids for this screen, numbered from 0 without a disconnect entry.
	 */
	private final int MENU_CHANGE_CONTROL = 0, MENU_REPLACE = 1, MENU_HELP = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_dvd_broken_key);
	}

	@Override
	public void onStart() {
		ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_KEY_CHANGED);
		super.onStart();
	}

	@Override
	public void onStop() {
		ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_KEY_CHANGED);
		super.onStop();
	}

	@Override
	public void onBindViews() {

		// Each view that bindKeyViews tags is assigned here. If an id is not in the layout,
		// findViewById returns null and the setTag call there fails.
		ejectKey = (TextView) findViewById(R.id.dvd_remote_eject);
		menuKey = (TextView) findViewById(R.id.dvd_remote_menu);
		muteKey = (TextView) findViewById(R.id.dvd_remote_mute);
		navPad = (NavView) findViewById(R.id.remoter_navpad);
		playKey = (ImageView) findViewById(R.id.dvd_remote_play);
		stopKey = (ImageView) findViewById(R.id.dvd_remote_stop);
		pauseKey = (ImageView) findViewById(R.id.dvd_remote_pause);
		rewindKey = (ImageView) findViewById(R.id.dvd_remote_rewind);
		fastForwardKey = (ImageView) findViewById(R.id.dvd_remote_fast_forward);
		previousKey = (ImageView) findViewById(R.id.dvd_remote_previous);
		nextKey = (ImageView) findViewById(R.id.dvd_remote_next);

		handleView = (ImageView) findViewById(R.id.remoter_hanlder);
		extPadGrid = (GridView) findViewById(R.id.remoter_extpad);
		padFlipper = (ViewFlipper) findViewById(R.id.remoter_padflipper);

		numpadButton = (RadioButton) findViewById(R.id.dvd_remoter_numpad_btn);
		powerView = findViewById(R.id.dvd_remote_power);
		numpadView = findViewById(R.id.remote_numpad);
	}

	@Override
	public void onLoadData() {

		adapter = new DvdKeyAdapter();
		extPadGrid.setAdapter(adapter);

		device = DeviceManager.getInstance().getOrCreateDevice();

		if (device != null) {
			irPannel = device.findIrPannel();

			deviceName = device.getCode();
			deviceTypeCode = device.getOrder();
			deviceCode = device.getAlias();
			// For example, order 0 with a null alias sets switchable to 0, while order -1 or a
			// non-empty alias leaves it at -1.
			if (deviceTypeCode > -1 && TextUtils.isEmpty(deviceCode)) {
				switchable = 0;
			}
		}

		// Binding runs before the menu list is assembled, because adapter.hasKeys() reports keys
		// only after bindKeyViews has called setKeys.
		bindKeyViews();

		// Entries are change control when switchable is not -1, replace when the grid has keys,
		// then help in every case.
		List<PopMenu.PopMenuItem> menuItems = new ArrayList<PopMenu.PopMenuItem>();

		if (switchable != -1) {
			menuItems.add(new PopMenu.PopMenuItem(MENU_CHANGE_CONTROL, TmApp
					.getInstance().getResources()
					.getString(R.string.text_acfragment_change_control),
					R.drawable.drop_icon_remote_exchange));
		}
		if (adapter.hasKeys()) {
			menuItems.add(new PopMenu.PopMenuItem(MENU_REPLACE, TmApp.getInstance()
					.getResources().getString(R.string.text_rrk_key_replace),
					R.drawable.drop_icon_replace));
		}
		menuItems.add(new PopMenu.PopMenuItem(MENU_HELP, TmApp.getInstance()
				.getResources().getString(R.string.content_text_help),
				R.drawable.drop_icon_help));

		// The panel's reset task reports to this activity through OnDvdKeyLoaded.
		if (irPannel != null)
			DeviceManager.getInstance().runResetTask(irPannel,
					new OnDvdKeyLoaded(
							ChooseDVDBrokenKeyActivity.this));
	}

	@Override
	public void handleNotification(ReceiverRegistry.Message2 msg) {
		super.handleNotification(msg);
		// Any other message type is handled only by the base class call above.
		if (msg.what == NotificationType.REMOTE_KEY_CHANGED) {
			bindKeyViews();
		}
	}

	class DvdKeyAdapter extends BaseAdapter {

	    final ChooseDVDBrokenKeyActivity outer = ChooseDVDBrokenKeyActivity.this;

		private List<IrData.IrKey> keys;

		private DvdKeyAdapter() {
		}

		/**
		 * Null and empty lists both count as no keys and keep the replace entry out of the menu.
		 */
		public boolean hasKeys() {
			if (keys == null || keys.isEmpty())
				return false;
			else
				return true;
		}

		public void setKeys(List<IrData.IrKey> keys) {
			this.keys = keys;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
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
			IrData.IrKey key = keys.get(position);
			// Only a missing view is inflated; a recycled one is reused and refreshed below.
			if (convertView == null) {
				convertView = ViewUtils.inflateInGroup(
						R.layout.layout_remoter_rect_btn, parent);
			}

			TouchTextView tv = ViewUtils.findViewCached(convertView,
					R.id.remoter_common_rectbtn);

			tv.setText(key.fname);
			// fkey is matched case-insensitively; for example "Green" gets the green background,
			// and an unmatched value gets the plain rectangle.
			if (StringUtils.equalsIgnoreCase(key.fkey, "red")) {
				tv.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
			} else if (StringUtils.equalsIgnoreCase(key.fkey, "green")) {
				tv.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
			} else if (StringUtils.equalsIgnoreCase(key.fkey, "blue")) {
				tv.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
			} else if (StringUtils.equalsIgnoreCase(key.fkey, "yellow")) {
				tv.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
			} else {
				tv.setBackgroundResource(R.drawable.remote_bt_bg_rect);
			}
			// Each call attaches a new listener so the button acts on the key currently at this
			// position.
			tv.setOnClickListener(new DvdKeyClickListener(this, key));
			return tv;
		}
	}

	void showKeys(ArrayList<IrData.IrKey> keys) {
	}

	@Override
	public void onSetListeners() {

	}

}
