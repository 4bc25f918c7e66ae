/*
 * Shows a set-top box remote on which the user picks a broken key. Back, home, menu and power are
 * tagged and bound from the current device, the device's other keys fill a grid, and a tapped key
 * leads on to the key test. onBindViews looks up the views. onLoadData then creates the adapter,
 * reads the device, binds the keys, assembles the menu entries and starts reset tasks on the
 * linked panel and, when present, the device panel. While started, the activity rebinds on every
 * REMOTE_KEY_CHANGED. bindKeyViews also decides whether the power key is shown by comparing its
 * label with the one captured on the first bind.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class ChooseBoxBrokenKeyActivity extends BaseChooseBrokenKeyActivity
		implements View.OnKeyListener {

	/**
	 * Filled in onLoadData, deviceName from device.getCode() and deviceCode from
	 * device.getAlias(). An empty deviceCode is one condition for canSwitch.
	 */
	private String deviceName, deviceCode;
	boolean pending = false;

	/**
	 * -1 means no device order is known. onLoadData overwrites it from device.getOrder().
	 */
	private int deviceType = -1;

	/**
	 * True only when onLoadData found a device whose order is above -1 and whose alias is empty;
	 * it decides the change-control menu entry.
	 */
	private boolean canSwitch = false;

	private Device device;

	private NavView navPad;
	private View numpadView, powerView;
	private TwoKeyView volumeView; // 音量调整
	private TextView backKey;
	TextView powerKey;
	/**
	 * Label powerKey showed before any binding. It is captured once and kept across rebinds, so
	 * later calls compare against the layout's label and not a bound one.
	 */
	private String powerKeyDefaultText;
	private ImageView handleView, menuKey, homeKey;
	public GridView extPadGrid;
	private RadioButton numpadButton;

	DualKeyMap<String, String, CustomRemoteKey> keyTags;

	private BoxKeyAdapter adapter;

	IRPannel irPannel, altPannel;
	IrData irData;

	public ChooseBoxBrokenKeyActivity() {
		super();
	}

	public void bindKeyViews() {
		if (device == null) {
			return;
		}
		// The power label is read before the first binding so the later comparison can tell whether
		// binding changed it.
		if (powerKeyDefaultText == null) {
			powerKeyDefaultText = powerKey.getText().toString();
		}
		String defaultPowerText = powerKeyDefaultText;

		// The map is rebuilt from the device on every call, so the views, and the adapter created
		// in onLoadData, must already exist.
		keyTags = RemoteKeyUtils.buildKeyMap(device, false);

		// Numbered back 1, home 2, menu 3 and power 4. They are set before the bindMainKeyView
		// calls on each rebind.
		backKey.setTag(RemoteKeyUtils.tagPrefix + "1");
		homeKey.setTag(RemoteKeyUtils.tagPrefix + "2");
		menuKey.setTag(RemoteKeyUtils.tagPrefix + "3");
		powerKey.setTag(RemoteKeyUtils.tagPrefix + "4");

		RemoteKeyUtils.bindMainKeyView(keyTags, backKey, true);
		RemoteKeyUtils.bindMainKeyView(keyTags, homeKey, true);
		RemoteKeyUtils.bindMainKeyView(keyTags, menuKey, true);
		RemoteKeyUtils.bindMainKeyView(keyTags, powerKey, true);

		List<IrData.IrKey> remoterKeys = RemoteKeyUtils.filterKeys(
				device.getKind(), keyTags);

		// A null result skips the update and leaves the grid's earlier keys in place; an empty
		// list clears it.
		if (remoterKeys != null) {
			adapter.setKeys(remoterKeys);
		}

		// Hide the power key when binding left its label unchanged
		boolean isReplaces = powerKey.getText().equals(defaultPowerText);
		// Visibility is set both ways on each call, so a later rebind that changes the label makes
		// a hidden power key visible again.
		if (isReplaces) {
			powerKey.setVisibility(View.GONE);
		} else {
			powerKey.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		toTestKeyActivityByTagedView(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_box_broken_key);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {

		event.getAction();

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		// Registering before super.onStart and removing before super.onStop limits rebinds to the
		// started period.
		ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_KEY_CHANGED);
		super.onStart();
	}

	@Override
	public void onStop() {
		ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_KEY_CHANGED);
		super.onStop();
	}

	@Override
	public void handleNotification(ReceiverRegistry.Message2 msg) {
		super.handleNotification(msg);
		if (msg.what == NotificationType.REMOTE_KEY_CHANGED) {
			bindKeyViews();
		}
	}

	@Override
	public void onSetListeners() {
		// The only listener set in this activity: long presses on the volume pair go to
		// VolumeLongClickListener.
		volumeView.setOnTwoKeyLongClickListener(new VolumeLongClickListener(this));
	}

	@Override
	public void onBindViews() {

		navPad = (NavView) findViewById(R.id.remoter_navpad);

		backKey = (TextView) findViewById(R.id.box_ir_remoter_back);
		homeKey = (ImageView) findViewById(R.id.remote_home);
		menuKey = (ImageView) findViewById(R.id.remote_menu);
		powerKey = (TextView) findViewById(R.id.box_ir_remoter_tv_power);

		handleView = (ImageView) findViewById(R.id.remoter_hanlder);
		extPadGrid = (GridView) findViewById(R.id.remoter_extpad);
		numpadButton = (RadioButton) findViewById(R.id.box_ir_remoter_numpad_btn);

		volumeView = (TwoKeyView) findViewById(R.id.box_ir_remote_vol_view);

		powerView = findViewById(R.id.box_ir_remote_power);
		numpadView = findViewById(R.id.remote_numpad);
	}

	@Override
	public void onLoadData() {

		adapter = new BoxKeyAdapter();
		extPadGrid.setAdapter(adapter);

		device = DeviceManager.getInstance().getOrCreateDevice();

		if (device != null) {
			deviceName = device.getCode();
			deviceType = device.getOrder();
			deviceCode = device.getAlias();
			// For example, order 2 with a null or empty alias gives true, while order -1 or any
			// non-empty alias gives false. Without a device canSwitch stays false.
			if (deviceType > -1 && TextUtils.isEmpty(deviceCode)) {
				canSwitch = true;
			} else {
				canSwitch = false;
			}
		}

		// This must run before buildMenu: buildMenu checks adapter.hasKeys(), which is only true
		// once bindKeyViews has filled the adapter.
		bindKeyViews();
		// false leaves out the disconnect entry.
		buildMenu(false);

		altPannel = DeviceManager.getInstance().getLinkedPannel();

		// The linked panel's reset task reports through OnBoxPowerLoaded and the device panel's
		// through OnBoxKeyLoaded.
		DeviceManager.getInstance().runResetTask(altPannel,
				new OnBoxPowerLoaded(
						ChooseBoxBrokenKeyActivity.this));

		irPannel = DeviceManager.getInstance().getPannel();
		if (irPannel != null)
			DeviceManager.getInstance().runResetTask(irPannel,
					new OnBoxKeyLoaded(
							ChooseBoxBrokenKeyActivity.this));
	}

	/**
	 * Menu item ids. The broken-key repair entry uses the literal id 5 instead of one of these.
	 */
	private final int MENU_DISCONNECT = 0, MENU_CHANGE_CONTROL = 1,
			MENU_REPLACE = 2, MENU_HELP = 3;

	/**
	 * 构建菜单
	 */
	void buildMenu(boolean isDisconnect) {
		// Entries are added in a fixed order: disconnect, change control, replace, repair and
		// help. The first three depend on isDisconnect, canSwitch and adapter.hasKeys(); the last
		// two are always added.
		List<PopMenu.PopMenuItem> menuItems = new ArrayList<PopMenu.PopMenuItem>();

		if (isDisconnect)
			menuItems.add(new PopMenu.PopMenuItem(MENU_DISCONNECT, TmApp.getInstance()
					.getResources().getString(R.string.text_boxir_jiechu),
					R.drawable.drop_icon_disconnect));
		if (canSwitch) {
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

		menuItems.add(new PopMenu.PopMenuItem(5, TmApp.getInstance().getResources()
				.getString(R.string.content_text_broken_key_repair),
				R.drawable.drop_icon_remote_badkey));

		menuItems.add(new PopMenu.PopMenuItem(MENU_HELP, TmApp.getInstance()
				.getResources().getString(R.string.content_text_help),
				R.drawable.drop_icon_help));
	}

	class BoxKeyAdapter extends BaseAdapter {

	    final ChooseBoxBrokenKeyActivity outer = ChooseBoxBrokenKeyActivity.this;

		private List<IrData.IrKey> keys;

		private BoxKeyAdapter() {
		}

		/**
		 * Both a null and an empty list count as no keys, which keeps the replace entry out of the
		 * menu.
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
			if (convertView == null) {
				convertView = ViewUtils.inflateInGroup(
						R.layout.layout_remoter_rect_btn, parent);
			}
			TouchTextView tv = ViewUtils.findViewCached(convertView,
					R.id.remoter_common_rectbtn);
			tv.setText(key.fname);
			// fkey is compared case-insensitively with red, green, blue and yellow; any other
			// value gets the plain rectangle background.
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
			// A fresh listener binds the possibly recycled button to the key at this position.
			tv.setOnClickListener(new BoxKeyClickListener(this, key));
			return tv;
		}
	}

	void showKeys(ArrayList<IrData.IrKey> keys) {
	}
}
