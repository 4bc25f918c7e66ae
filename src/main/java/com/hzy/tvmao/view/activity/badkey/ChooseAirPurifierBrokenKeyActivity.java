/*
 * Shows an air purifier remote on which the user picks a key that does not work. Six fixed key
 * views and a grid of further keys are tagged and bound from the current device, and a tapped key
 * leads on to the key test. The base class drives setup: onBindViews must look up the views before
 * onLoadData creates the grid adapter, fetches the device and calls bindKeyViews. While the
 * activity is started it listens for REMOTE_KEY_CHANGED and rebinds everything on each one.
 * onLoadData also starts a reset task on the device's panel with an OnAirPurifierKeyLoaded
 * callback.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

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
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.List;

public class ChooseAirPurifierBrokenKeyActivity extends
		BaseChooseBrokenKeyActivity {

	/**
	 * Set once in onLoadData from DeviceManager; while it is null, bindKeyViews returns without
	 * binding anything.
	 */
	private Device device;

	IRPannel irPannel;
	IrData irData;

	/**
	 * Replaced by each bindKeyViews call and read by the bind and filter calls that follow it in
	 * the same call.
	 */
	private DualKeyMap<String, String, CustomRemoteKey> keyTags;

	private TextView powerKey, timingKey, fanSpeedKey, autoKey, sleepKey,
			anionKey, lockKey;

	private AirPurifierKeyAdapter adapter;

	public GridView extPadGrid;

	/**
	 * Rebuilds the key map from device on every call, at start and on REMOTE_KEY_CHANGED. The key
	 * views and adapter must already exist. Nothing is bound while device is null.
	 */
	public void bindKeyViews() {
		if (device == null) {
			return;
		}
		keyTags = RemoteKeyUtils.buildKeyMap(device, false);

		// Tags are rewritten on every rebind, before the bindKeyView calls, numbered timing 1, fan
		// speed 2, auto 3, sleep 4, anion 5 and lock 6.
		timingKey.setTag(RemoteKeyUtils.tagPrefix + "1");
		fanSpeedKey.setTag(RemoteKeyUtils.tagPrefix + "2");
		autoKey.setTag(RemoteKeyUtils.tagPrefix + "3");
		sleepKey.setTag(RemoteKeyUtils.tagPrefix + "4");
		anionKey.setTag(RemoteKeyUtils.tagPrefix + "5");
		lockKey.setTag(RemoteKeyUtils.tagPrefix + "6");

		RemoteKeyUtils.bindKeyView(keyTags, timingKey, true);
		RemoteKeyUtils.bindKeyView(keyTags, fanSpeedKey, true);
		RemoteKeyUtils.bindKeyView(keyTags, autoKey, true);
		RemoteKeyUtils.bindKeyView(keyTags, sleepKey, true);
		RemoteKeyUtils.bindKeyView(keyTags, anionKey, true);
		RemoteKeyUtils.bindKeyView(keyTags, lockKey, true);

		// The grid receives whatever filterKeys selects from the same map for the device's kind.
		List<IrData.IrKey> remoterKeys = RemoteKeyUtils.filterKeys(
				device.getKind(), keyTags);

		// An empty result clears the grid.
		if (remoterKeys != null) {
			// A null result skips this call, so the grid keeps the keys it already showed.
			adapter.setKeys(remoterKeys);
		}
	}

	@Override
	public void onClick(View v) {
		// The tapped view is passed as is; the tag set in bindKeyViews is what identifies its key.
		toTestKeyActivityByTagedView(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_air_purifier_broken_key);
	}

	@Override
	public void onStart() {
		// Registration comes before super.onStart and removal before super.onStop, so
		// notifications reach this screen only while it is started.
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
		// Other message types are left to the base class handler called above.
		if (msg.what == NotificationType.REMOTE_KEY_CHANGED) {
			bindKeyViews();
		}
	}

	/**
	 * Looks up every view field. This must run before onLoadData, which uses extPadGrid, and before
	 * bindKeyViews, which tags these views.
	 */
	@Override
	public void onBindViews() {

		powerKey = (TextView) findViewById(R.id.airpurifier_remote_key_power);
		timingKey = (TextView) findViewById(R.id.airpurifier_remote_key_timing);
		sleepKey = (TextView) findViewById(R.id.airpurifier_remote_key_sleep);
		autoKey = (TextView) findViewById(R.id.airpurifier_remote_key_auto);
		fanSpeedKey = (TextView) findViewById(R.id.airpurifier_remote_key_fanspeed);
		anionKey = (TextView) findViewById(R.id.airpurifier_remote_key_anion);
		lockKey = (TextView) findViewById(R.id.airpurifier_remote_lock);

		extPadGrid = (GridView) findViewById(R.id.remoter_extpad);

	}

	@Override
	public void onLoadData() {

		// The adapter is created first because bindKeyViews calls adapter.setKeys().
		adapter = new AirPurifierKeyAdapter();
		extPadGrid.setAdapter(adapter);

		device = DeviceManager.getInstance().getOrCreateDevice();
		if (device != null) {
			irPannel = device.findIrPannel();
		}

		bindKeyViews();

		// With no device, or a device without a panel, irPannel stays null and no reset task is
		// started.
		if (irPannel != null)
			DeviceManager.getInstance().runResetTask(irPannel,
					new OnAirPurifierKeyLoaded(
							ChooseAirPurifierBrokenKeyActivity.this));
	}

	@Override
	public void onSetListeners() {

	}
	

	/**
	 * Grid adapter for the filtered keys. getItem and getView index the list directly and rely on
	 * getCount, which is 0 while the list is null, to keep positions in range.
	 */
	class AirPurifierKeyAdapter extends BaseAdapter {
	    final ChooseAirPurifierBrokenKeyActivity outer = ChooseAirPurifierBrokenKeyActivity.this;

		private List<IrData.IrKey> keys;

		private AirPurifierKeyAdapter() {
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
			// A recycled view keeps its layout; only its text, background and click listener are
			// replaced below.
			if (convertView == null) {
				convertView = ViewUtils.inflateInGroup(
						R.layout.layout_remoter_rect_btn, parent);
			}
			TouchTextView tv = ViewUtils.findViewCached(convertView,
					R.id.remoter_common_rectbtn);
			tv.setText(key.fname);
			// fkey is compared case-insensitively with four colour names. For example, "RED" or
			// "red" gets the red background, and any other value gets the plain rectangle.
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
			// A new listener is created for each call so that a recycled button acts on the key
			// now at this position.
			tv.setOnClickListener(new AirPurifierKeyClickListener(this, key));
			return tv;
		}

	}
}
