package com.hzy.tvmao.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.KeyMapStore;
import com.hzy.tvmao.utils.photo.ImageChooser;
import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.RemoteKeyItem;
import com.hzy.tvmao.view.fragment.BaseRemoterActivity;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user build a learned remote, started either with just a device type or with a device
 * and its IR data. It shows the key list for that type through LearnDeviceAdapter, merges any
 * given IR keys into it, and asks before leaving with unsaved changes. onBindViews reads the
 * intent extras and sets up views, onSetListeners wires both add-key buttons to one listener, and
 * onLoadData fills the adapter and then updates the bottom bar.
 */
public class LearnDeviceActivity extends BaseRemoterActivity {

	ListView keysListView;
	private View addKeyView;
	private View bottomAddBar;
	private View emptyAddButton;

	private TextView tipText;

	com.hzy.tvmao.view.adapter.KeyAdapter adapter;

	/**
	 * -1 when the intent carries no device type extra.
	 */
	int deviceType;
	Device device;
	IrData irData;

	ImageChooser resultDispatcher = new ImageChooser(1, 2);
	/**
	 * Keeps Device.noDeviceId unless a device object arrives in the intent.
	 */
	int defaultDeviceType = Device.noDeviceId;
	PermissionHelper loader = new PermissionHelper(this, 3);

	/**
	 * While the list is empty the bottom bar is hidden and the list's empty view with its own add
	 * button shows instead; call this after the adapter's contents change.
	 */
	final void updateBottomBar() {
		bottomAddBar.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is forwarded to resultDispatcher after the base class has seen it.
		resultDispatcher.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_learn_support_device);

		setResultClass("com.hzy.tvmao.view.activity.ChooseLearnDeviceTypeActivity");
	}

	/** Name of the screen that receives this screen's result (kept for callers that ask for it). */
	String resultClass;

	/**
	 * The base class has no such setter, so the name is only stored here.
	 */
	void setResultClass(String className) {
		this.resultClass = className;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is always shown in the action bar, and its clicks go to
		// LearnDeviceMenuItemClickListener.
		MenuItem finishItem = menu.add(R.string.text_finish);
		finishItem.setOnMenuItemClickListener(new LearnDeviceMenuItemClickListener(this));
		MenuItemCompat.setShowAsAction(finishItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	public static void startWithType(Context context, int type) {
		Intent intent = new Intent(context, LearnDeviceActivity.class);
		// This key, "device object" and "irdaata" must match the reads in onBindViews exactly.
		intent.putExtra("device type", type);

		context.startActivity(intent);
	}

	@Override
	public void onBindViews() {
		setActionBarTitle(getString(R.string.drop_icon_remote_learn));
		// startWithType puts the given int here and startWithDevice puts device.getKind().
		deviceType = getIntent().getIntExtra("device type", -1);
		device = getIntent().getParcelableExtra("device object");

		if (device != null) {
			// Taken from getType, not from the type extra, which startWithDevice fills from
			// getKind.
			defaultDeviceType = device.getType();
		}

		irData = (IrData) getIntent().getSerializableExtra("irdaata");

		keysListView = (ListView) findViewById(R.id.lv_remote_keys);
		addKeyView = findViewById(R.id.tv_add_key);
		bottomAddBar = findViewById(R.id.rl_bottom_add_bar);

		keysListView.setEmptyView(findViewById(R.id.ll_empty_view));
		emptyAddButton = findViewById(R.id.btn_add_key_in_empty_view);
		tipText = (TextView) findViewById(R.id.tv_top_tips);

		// The adapter gets the intent's type, so it is -1 when the extra was missing.
		adapter = new LearnDeviceAdapter(this, deviceType);
		keysListView.setAdapter(adapter);
	}

	public void setTipRes(int resId) {
		tipText.setText(resId);
	}

	@Override
	protected boolean interceptBackPress() {

		// An active learning session is stopped with false before the modified check, even if
		// leaving is then blocked.
		if (adapter.isLearning()) {
			adapter.stopLearning(false);
		}

		if (adapter.isModified()) {

			DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(this);
			builder.setContentRes(R.string.learn_irdata_not_save);
			builder.show();

			builder.setPositiveListener(new LearnDeviceCloseClickListener(this));
			// Returning true keeps the screen open; the dialog's positive button goes to
			// LearnDeviceCloseClickListener.
			return true;
		}
		return false;
	}

	public void setTipText(String tipText) {
		this.tipText.setText(tipText);
	}

	@Override
	public void onSetListeners() {

		LearnDeviceMoreClickListener listener = new LearnDeviceMoreClickListener(this);
		addKeyView.setOnClickListener(listener);
		emptyAddButton.setOnClickListener(listener);
	}

	public static void startWithDevice(Context context, Device device, IrData irData) {
		// When the IR engine cannot learn, only a toast is shown and no screen is started.
		if (!IrManager.getInstance().isLearningEngine()) {
			DialogUtils.showToastResId(R.string.content_text_learn_unable_to_learn);
			return;
		}

		Intent intent = new Intent(context, LearnDeviceActivity.class);
		intent.putExtra("device object", device);
		intent.putExtra("device type", device.getKind());
		intent.putExtra("irdaata", irData);
		context.startActivity(intent);
	}

	@Override
	public void onLoadData() {
		HashMap<String, RemoteKeyItem> keyMap = KeyMapStore.getKeyMap(deviceType);
		// With no stored key map an empty ordered map is used, so without IR data the list starts
		// empty.
		if (keyMap == null) {
			keyMap = new LinkedHashMap<String, RemoteKeyItem>();
		}

		if (irData != null) { // merge the keys of the given IR data into the default key list

			List<RemoteKeyItem> keyList = new ArrayList<RemoteKeyItem>();

			LinkedHashMap<String, IrData.IrKey> irKeyMap = new LinkedHashMap<String, IrData.IrKey>();

			for (IrData.IrKey key : irData.keys) {
				// If two IR keys share an fkey, only the later one is kept.
				irKeyMap.put(key.fkey, key);
			}

			// Default keys keep their order. A matched key takes the IR code with the data's
			// frequency and is removed from irKeyMap, so only unmatched IR keys reach the next
			// loop.
			for (RemoteKeyItem keyItem : keyMap.values()) {
				IrData.IrKey irKey = irKeyMap.get(keyItem.getName());
				if (irKey != null) {
					keyItem.setKey(irData.fre, irKey);
					irKeyMap.remove(keyItem.getName());
				}
				keyList.add(keyItem);
			}

			// Leftover IR keys are added after the defaults in IR data order. For example,
			// defaults A, B with IR keys B, C give A, B with its code, then C built from its fkey
			// and fname.
			for (Map.Entry<String, IrData.IrKey> irKeyEntry : irKeyMap.entrySet()) {

				RemoteKeyItem remKeyItem = new RemoteKeyItem(irKeyEntry.getValue().fkey, irKeyEntry.getValue().fname,
						0, false);
				remKeyItem.setKey(irData.fre, irKeyEntry.getValue());

				keyList.add(remKeyItem);
			}
			adapter.addAll(keyList);

		} else {
			adapter.addAll(keyMap.values());
		}

		// Runs after the adapter is filled so the bar matches the loaded count.
		updateBottomBar();
	}
}
