/*
 * Lists scanned Bluetooth devices and connects to the one the user taps. A tap marks the row as
 * connecting, starts a HID connection through one shared BleHidUtil, and shows a connection
 * dialog. The connection callback updates that dialog, stores the status as connected or failed,
 * and redraws the row. On success the device is saved through BleControl and the util is
 * registered in BleHidManager under the saved device id. The remote screen is then started with
 * the adapter's code, and the hosting activity is finished with RESULT_OK. The dialog field is
 * shared by the click handler, the connection callback and the dialog's own cancel and reconnect
 * callbacks.
 */
package com.seldeno.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.activity.ble.BleRemoteActivity;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.fragment.ble.BleConnectDFT;
import com.seldeno.app.model.control.BleControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ble.BleHidManager;
import com.seldeno.app.utils.ble.BleHidUtil;
import com.seldeno.app.utils.task.UICallback;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class BleListAdapter extends MyRecyclerBaseAdapter2<BleListAdapter.BleDevice> {
	/**
	 * Created on the first connect and reused for every later connection from this adapter; on
	 * success the instance is handed to BleHidManager.
	 */
	private BleHidUtil util;
	private int connectingPosition = -1;
	/**
	 * Passed unchanged to BleRemoteActivity.start when a connection succeeds.
	 */
	private int code;

	public BleListAdapter(int code) {
		this.code = code;
	}

	/**
	 * Wraps a scanned BluetoothDevice, copying its name and address when constructed; src and
	 * status stay mutable, and status drives the row's status label.
	 */
	@SuppressLint("MissingPermission")
	public static class BleDevice {
		public final String name;
		public final BluetoothDevice device;
		public final String mac;
		public int src;
		/** 0 未连接 1 连接中 2 已连接 3 连接失败 */
		public int status;

		@SuppressLint("MissingPermission")
		public BleDevice(BluetoothDevice d, int src) {
			name = d.getName();
			device = d;
			mac = d.getAddress();
			this.src = src;
		}

		/**
		 * Two entries match when both name and MAC address match; src and status are ignored, so a
		 * device found again with another status compares equal, and a null name equals only
		 * another null name.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;
			BleDevice myScanResult = (BleDevice) o;
			return Objects.equals(name, myScanResult.name) &&
					Objects.equals(mac, myScanResult.mac);
		}

		@Override
		public int hashCode() {
			return Objects.hash(name, mac);
		}
	}

	@Override
	@SuppressLint("MissingPermission")
	public void setViewData(final ViewGroup recyclerView, final View convertView, final BleDevice myScanResult,
			final SparseViewHolder holder, final int position) {
		super.setViewData(recyclerView, convertView, myScanResult, holder, position);

		holder.setText(R.id.wifi_name, myScanResult.name);

		// getType returns 1 for an audio/video class, which shows the keyboard icon; a phone class
		// (2), a missing class or any other class (0) all show the mouse icon.
		int btType = getType(myScanResult.device);
		if (btType == 1) {
			holder.display(R.id.known_brand_icon, R.drawable._replace_bt_kb2);
		} else {
			holder.display(R.id.known_brand_icon, R.drawable._replace_bt_mouse2);
		}

		// The source label shows only for bonded devices, and the status label is hidden only
		// while status is 0.
		boolean isPaired = myScanResult.device.getBondState() == BluetoothDevice.BOND_BONDED;
		holder.getTextView(R.id.dev_source).setVisibility(isPaired ? View.VISIBLE : View.GONE);
		holder.getTextView(R.id.status).setVisibility(myScanResult.status == 0 ? View.GONE : View.VISIBLE);
		holder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the row as connecting first; connDevice runs before showDialogIfNeed, so a
				// dialog left from an earlier tap is switched back to mode 1 and then replaced by
				// a fresh one.
				myScanResult.status = 1;
				connectingPosition = position;
				connDevice(v.getContext(), myScanResult, position);
				showDialogIfNeed(v, myScanResult, position);
			}
		});

	}

	private int getType(BluetoothDevice device) {
		BluetoothClass bluetoothClass = device.getBluetoothClass();
		if (bluetoothClass == null) {
			return 0;
		}
		int majorDeviceClass = bluetoothClass.getMajorDeviceClass();
		if (majorDeviceClass == BluetoothClass.Device.Major.PHONE) {
			return 2;
		} else if (majorDeviceClass == BluetoothClass.Device.Major.AUDIO_VIDEO) {
			return 1;
		}
		return 0;
	}

	private void connDevice(Context context, BleDevice myScanResult, int position) {
		// Puts any open dialog back into mode 1, the same mode a new dialog is created in;
		// onReconnect relies on this to reset the dialog it came from.
		if (dft != null) {
			dft.switchType(1, null);
		}
		if (util == null) {
			util = new BleHidUtil(context);
		}
		util.connect(myScanResult.device, new BleHidUtil.OnConnectCallBack() {
			@Override
			public void onConnect(BleHidUtil u, int code, String message) {
				connCallback(u, code, message, myScanResult, position);
			}
		});
	}

	private void connCallback(final BleHidUtil util, int code,
			String msg, final BleDevice device, int position) {
		if (dft != null) {
			// Code 1 means success: the dialog is dismissed and released; any other code keeps it
			// open in mode 0 showing the message.
			if (code == 1) {
				dft.dismiss();
				dft = null;
			} else {
				dft.switchType(0, msg);
			}
		}
		boolean success = code == 1;
		Log.e("BleHidUtil", "doInBackgroud: conn " + device.name + ","
				+ success);
		// Stores 2 on success or 3 on failure and redraws the row, which makes its status label
		// visible.
		device.status = success ? 2 : 3;
		connectingPosition = -1;
		notifyItemChanged(position);
		if (success) {
			// The util is registered only after BleControl returns the saved UserDevice, so the
			// remote screen can find the live connection by that device id.
			BleControl.save(device.device, new UICallback<UserDevice>() {
				@Override
				public void onPostUI(UserDevice userDevice) {
					// The inflater's context must be the hosting Activity; it is finished with
					// RESULT_OK after the remote screen is started.
					Activity activity = (Activity) getInflater().getContext();
					BleHidManager.getInstance().put(userDevice.getDid(), util);
					BleRemoteActivity.start(activity, userDevice, BleListAdapter.this.code);
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			});
		} else {
			TipsUtil.toast("connect failed" + msg);
		}
	}

	/**
	 * The one connection dialog; null means none is showing.
	 */
	private BleConnectDFT dft;

	private void showDialogIfNeed(View v, final BleDevice myScanResult, final int position) {
		// Dismisses any earlier dialog so only one is on screen at a time.
		if (dft != null) {
			dft.dismiss();
		}
		dft = BleConnectDFT.newInstance(1);
		// The row's context must be an AppCompatActivity, or this cast throws.
		dft.show(((AppCompatActivity) v.getContext()).getSupportFragmentManager(), "connect_ble");
		dft.setCallback(new BleConnectDFT.Callback() {
			@Override
			public void onCancel() {
				// Only the field is cleared, so a later connection result leaves the closed dialog
				// alone.
				dft = null;
			}

			@Override
			public void onReconnect() {
				// Retries with the same device and row; connDevice switches this dialog back to
				// mode 1.
				connDevice(v.getContext(), myScanResult, position);
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_ble;
	}
}
