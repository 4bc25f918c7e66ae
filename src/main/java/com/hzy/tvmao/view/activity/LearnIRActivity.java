/*
 * Screen for learning IR keys into a new remote control of one device type. onCreate reads the
 * device type from the intent; onLoadData loads that type's preset key labels into keyItems and
 * shows the learned keys from irData.keys in IrKeyAdapter. Learning results are merged into irData
 * by raw code in registerResultListener. saveLearnedKey turns irData into a new selected device,
 * then either requests location first (type 1) or calls finishLearning at once. finishLearning
 * broadcasts learnIrDone, opens MainActivity and finishes the stacked activities. Buttons are
 * wired to separate listener classes that receive this activity, its dialogs and its views.
 */
package com.hzy.tvmao.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.dao.IrKeyDao;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.manager.IrKeyList;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.ir2.IrLearner;
import com.hzy.tvmao.utils.LocationHelper;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习遥控器按键
 */
public class LearnIRActivity extends BaseActivity {

	/**
	 * 添加新的设备界面
	 */
	private void showNameDialog() {
		// Naming and saving is allowed only after at least one key is learned; when keys is null
		// or empty a toast asks the user to add a key and no dialog is created.
		if (irData.keys != null && !irData.keys.isEmpty()) {
			final Dialog roomDialog = new Dialog(LearnIRActivity.this,
					R.style.dialog_common_transparent);
			final View dialogView = UiUtils.inflateFromContext(
					R.layout.dialog_irlearn_add_device, LearnIRActivity.this);
			final EditText name = (EditText) dialogView
					.findViewById(R.id.irlearn_add_device_name);
			TextView title = (TextView) dialogView
					.findViewById(R.id.irlearn_add_device_title);
			final Button ok = (Button) dialogView
					.findViewById(R.id.irlearn_add_device_ok);
			Button cancel = (Button) dialogView
					.findViewById(R.id.irlearn_add_device_ok_cancel);
			title.setText(TmApp.getInstance().getResources().getString(R.string.text_learnir_devicebrand));

			// The confirm listener receives the name field and the dialog; the cancel listener
			// below receives only the dialog.
			ok.setOnClickListener(new LearnIRNameConfirmClickListener(LearnIRActivity.this, name,
					roomDialog));

			cancel.setOnClickListener(new DismissDialogClickListener(LearnIRActivity.this, roomDialog));
			roomDialog.setContentView(dialogView);
			roomDialog.show();
		} else {
			DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_learnir_addkey));
		}
	}

	/**
	 * 学习完成后发送通知并返回主界面
	 */
	final void finishLearning() {
		hideProgress();
		ReceiverRegistry.getInstance().sendEvent(NotificationType.learnIrDone);
		startActivity(new Intent(this, MainActivity.class));
		ActivityStack.getInstance().finishAllActivities();
	}

	/**
	 * 显示进度并请求定位
	 */
	private void requestLocation() {
		showProgress();
		// The progress dialog stays up until something calls hideProgress, as finishLearning
		// does.
		LocationHelper.requestLocation(this, permissionRequester, new LocationListener(this));
	}

	/**
	 * 弹出学习中对话框并开始学习按键
	 */
	final void showLearningDialog() {
		// When the IR engine reports it cannot learn, a toast is shown and neither the dialog nor
		// the result callback is set up.
		if (!IrManager.getInstance().isLearningEngine()) {
			DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_learnir_sorry));
			return;
		}
		final Dialog dialog = new Dialog(this,
				R.style.dialog_common_transparent);
		final View dialogView = UiUtils.inflateFromContext(
				R.layout.dialog_irlearn_learning, this);
		Button cancel = (Button) dialogView
				.findViewById(R.id.dialog_irlearn_learning_cancel);
		dialog.setContentView(dialogView);
		dialog.show();
		// Non-cancelable, so back presses and taps outside do not close the learning dialog.
		dialog.setCancelable(false);
		cancel.setOnClickListener(new LearnIRDeleteClickListener(this, dialog));
		// The result callback holds both this activity and the dialog it has to close.
		IrManager.getInstance().registerCallback(new LearnIRResultCallback(this, dialog));
	}

	/**
	 * Request code 2 tags this helper's permission requests; onRequestPermissionsResult forwards
	 * every result to it.
	 */
	PermissionHelper permissionRequester = new PermissionHelper(this, 2);

	// 只是初始化了TextView，listView控件
	@Override
	public void onBindViews() {
		deviceNameView = (TextView) findViewById(R.id.learn_ir_device);
		nextKeyButton = (Button) findViewById(R.id.learn_ir_next_key);
		keyListView = (ListView) findViewById(R.id.learn_ir_key_list);
		// The empty view shows while the adapter count is zero, which includes the case where
		// irData.keys is still null.
		keyListView.setEmptyView(findViewById(R.id.learn_ir_list_emptyview));
	}

	/**
	 * 绑定 nextkeybutton的点击事件
	 */
	@Override
	public void onSetListeners() {
		nextKeyButton.setOnClickListener(new LearnIRNextKeyClickListener(this));
	};

	@Override
	protected void onStop() {
		IrManager.getInstance().isEngineReady();
		super.onStop();
	}

	/**
	 * Read from the "deviceType" extra; it selects the preset key list and the title text, and
	 * when it equals 1 saving requests location before finishing.
	 */
	private int mDeviceType;
	/**
	 * Collects the learned keys, the carrier frequency and the allocated rid that addDevice saves
	 * as the new remote.
	 */
	IrData irData = new IrData();
	/**
	 * Preset key labels for the choose-key dialog, filled in onLoadData.
	 */
	List<IrLearner.LearnResult> keyItems = new ArrayList<>();

	// 将学习的数据保存为新的遥控器设备
	void saveLearnedKey(String name) {
		if (DeviceManager.getInstance().getDevices() != null) {
			DeviceManager.getInstance().getDevices().size();
		}
		// The id is allocated before addDevice, so irData already carries its rid when the device
		// is created.
		irData.rid = IrKeyDao.getInstance().allocateId();
		Logger.logDebug("rid " + irData.rid);
		// addDevice returns the new device id, and that device is then made the selected one.
		int did = DeviceManager.getInstance().addDevice(irData, name,
				mDeviceType);
		DeviceManager.getInstance().selectDevice(did);

		// Type 1 goes through requestLocation, which shows progress; every other type finishes
		// straight away.
		if (mDeviceType == 1) {
			requestLocation();
		} else {
			finishLearning();
		}
	}

	ListView keyListView;
	IrKeyAdapter keyAdapter;

	private TextView deviceNameView;
	Button nextKeyButton;

	// 从上个页面获取对应值之后调用对应的方法显示数据
	@Override
	public void onLoadData() {
		keyItems.addAll(IrKeyList.getKeysByType(mDeviceType));
		// Clears repeatFlag on every preset entry before the list is used.
		for (int i = 0; i < keyItems.size(); i++) {
			keyItems.get(i).repeatFlag = false;
		}

		// The adapter reads irData.keys, not keyItems, so the list shows the learned keys and not
		// the presets.
		keyAdapter = new IrKeyAdapter();
		keyListView.setAdapter(keyAdapter);

		// The title is the type name with a localized suffix appended.
		deviceNameView.setText(Device.getTypeName(mDeviceType)
				+ TmApp.getInstance().getResources().getString(R.string.content_text_tvcontrol));
	}

	/**
	 * 为列表控件设置自定义适配器
	 */
	class IrKeyAdapter extends BaseAdapter {
	    /**
	     * Refers to the same object as the enclosing activity, kept as a field on the adapter.
	     */
	    final LearnIRActivity activity = LearnIRActivity.this;


		/**
		 * Reuses convertView when one is passed and finds child views through
		 * ViewUtils.findViewCached; new row listeners are created on every bind, so each holds the
		 * current position and key.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				v = ViewUtils.inflateInGroup(R.layout.layout_irlearn_list_item,
						parent);
			}
			// The position indexes irData.keys directly; getCount keeps it in range and returns 0
			// when keys is null.
			IrData.IrKey item = irData.keys.get(position);

			TextView cmd = (TextView) ViewUtils.findViewCached(v, R.id.irlearn_item_cmd);
			View delete = ViewUtils.findViewCached(v,
					R.id.irlearn_item_delete);
			View test = ViewUtils.findViewCached(v, R.id.irlearn_item_test);

			cmd.setText(item.fname);
			// The delete listener gets the row position, while the test listener gets the key
			// object itself.
			delete.setOnClickListener(new IrKeyDeleteListener(this, position));
			test.setOnClickListener(new IrKeyClickListener2(this,item));

			return v;
		}

		/**
		 * Ids are plain positions, so after a row is deleted the rows below it take new ids.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return irData.keys.get(position);
		}

		@Override
		public int getCount() {
			// A null key list counts as empty, so the list shows its empty view until the first
			// key is learned.
			return irData.keys == null ? 0 : irData.keys.size();
		}
	}


	/**
	 * 弹出选择按键名称的对话框
	 */
	private void handleNotification(final IrLearner.LearnResult result) {
		final Dialog dialog = new Dialog(LearnIRActivity.this,
				R.style.dialog_common_transparent);
		final View dialogView = UiUtils.inflateFromContext(
				R.layout.dialog_irlearn_choosekey, this);
		final ListView lv = (ListView) dialogView
				.findViewById(R.id.dialog_irlearn_keylist);
		View ok = dialogView.findViewById(R.id.dialog_irlearn_choosekey_ok);
		View cancel = dialogView
				.findViewById(R.id.dialog_irlearn_choosekey_cancel);
		View custom = dialogView
				.findViewById(R.id.dialog_irlearn_choosekey_custom);

		// This check comes after the dialog and its views are built; when keyItems is null the
		// method returns without showing anything.
		if (keyItems == null) {
			return;
		}
		// The list's tag starts at -1 before any item is clicked; both the item-click and OK
		// listeners receive this ListView.
		lv.setTag(Integer.valueOf(-1));
		// The same array backs the adapter and the OK listener, so a position in the list maps to
		// the same LearnResult in both.
		final IrLearner.LearnResult[] arr = IrKeyList
				.toLearnResultArray(keyItems);
		lv.setAdapter(new ArrayAdapter<IrLearner.LearnResult>(this,
				R.layout.common_dialog_single_choice_item, arr));
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setOnItemClickListener(new ListItemClickListener(this, lv));
		// The dialog has three exits: a custom name, OK with a chosen preset, or cancel.
		custom.setOnClickListener(new DeviceChooseClickListener(this, result, dialog));
		ok.setOnClickListener(new LearnKeyItemClickListener(this, lv, arr, result, dialog));
		cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));

		dialog.setContentView(dialogView);
		dialog.show();
	}

	// 调用dismiss方法将学习对话框隐藏
	void dismissIfLearned(Dialog dialog) {
		// The learning dialog closes only when the engine reports ready; otherwise it stays open
		// and a toast asks the user to wait.
		if (IrManager.getInstance().isEngineReady()) {
			dialog.dismiss();
		} else {
			DialogUtils.showToast("请等待学习完成");
		}
	}


	/**
	 * 重新输入学习成功按键名称对话框
	 */
	void showKeyNameDialog(final IrLearner.LearnResult learnResult) {
		// Reuses the add-device layout and changes only its title, asking for a key name instead
		// of a device name.
		final Dialog roomDialog = new Dialog(this,
				R.style.dialog_common_transparent);
		final View dialogView = UiUtils.inflateFromContext(
				R.layout.dialog_irlearn_add_device, this);
		final EditText name = (EditText) dialogView
				.findViewById(R.id.irlearn_add_device_name);
		TextView title = (TextView) dialogView
				.findViewById(R.id.irlearn_add_device_title);
		final Button ok = (Button) dialogView
				.findViewById(R.id.irlearn_add_device_ok);
		Button cancel = (Button) dialogView
				.findViewById(R.id.irlearn_add_device_ok_cancel);
		title.setText(TmApp.getInstance().getResources().getString(R.string.text_learnir_keyname));

		// The learn result goes with the name field into the confirm listener.
		ok.setOnClickListener(new InputNameClickListener(this, name, learnResult, roomDialog));

		cancel.setOnClickListener(new LearnIRDismissClickListener(this, roomDialog));
		roomDialog.setContentView(dialogView);
		roomDialog.show();
	}

	/**
	 * 从录制完成的按键数据中将值赋给相应的按键自定义对象缓存 以便保存到数据库
	 */
	void registerResultListener(IrLearner.LearnResult result) {

		// The key list is created the first time a result arrives.
		if (irData.keys == null) {
			irData.keys = new ArrayList<IrData.IrKey>();
		}
		boolean hasKey = false;
		for (int i = 0; i < irData.keys.size(); i++) {
			IrData.IrKey k = irData.keys.get(i);
			// Keys are matched by raw code. A result whose rawCode equals an existing fkey
			// overwrites that key's pulse and name instead of adding a second entry;
			// TextUtils.equals also counts two nulls as equal.
			if (TextUtils.equals(result.rawCode, k.fkey)) {
				hasKey = true;
				k.pulse = result.pattern;
				k.fname = result.label;
				break;
			}
		}
		if (!hasKey) {
			IrData.IrKey key = new IrData.IrKey();
			key.pulse = result.pattern;
			key.fkey = result.rawCode;
			key.fname = result.label;
			// The frequency is set only when a new key is added, so irData.fre ends up as that of
			// the last new key; overwriting an existing key leaves it as it was.
			irData.fre = result.frequency;
			irData.keys.add(key);
		}

	}

		/**
		 * The base class handles the result first, and then it goes to the PermissionHelper
		 * created with request code 2.
		 */
		@Override
		public void onRequestPermissionsResult(int requestCode,
				@NonNull String[] permissions, @NonNull int[] grantResults) {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			permissionRequester.onRequestPermissionsResult(requestCode,
					permissions, grantResults);
		}

	/**
	 * 加载标题栏菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_learn_ir_add_device, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// 从上个页面获取值
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Needs an intent with extras, because getExtras() is called without a null check; if the
		// extras lack "deviceType", getInt returns 0.
		mDeviceType = getIntent().getExtras().getInt("deviceType");
		Logger.logDebug("mDeviceType is " + mDeviceType);
		setContentView(R.layout.activity_learn_ir);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 运行时添加 自定义物品
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every menu item, including this one, is still passed on to the superclass.
		if (item.getItemId() == R.id.menu_learn_ir_add_device) {
			showNameDialog();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean interceptBackPress() {

		// Back is always consumed here; the confirm dialog's listener receives this activity to
		// act on the give-up choice.
		DialogUtils.showConfirmDialog(this,
				TmApp.getInstance().getResources().getString(R.string.text_learnir_tip),
				TmApp.getInstance().getResources().getString(R.string.text_learnir_giveup),
				new LearnIRCloseClickListener(this));
		return true;

	}

}
