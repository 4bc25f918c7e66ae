/*
 * Developer settings screen. onBindViews finds the rows, shows the stored device-id type with the
 * device id and the debug state, and hides the IR test panel and device-id rows unless the intent
 * asks for all options. onSetListeners gives each row its own helper listener, and onLoadData
 * fills in the user id. The debug checkbox mirrors the static DebugConfig.debugEnabled flag, which
 * setDebugEnabled writes.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hzy.tvmao.DebugConfig;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.data.entity.ChinaUser;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.PreferenceStore;
import com.seldeno.app.R;

public class KKDeveloperActivity extends BaseActivity {

	private TextView userIdView;
	private View changeDomainView;
	private CheckBox debugCheckBox;
	private View irDataLoadView;
	private View logView;
	private View testIrPanelView;

	private View currentDeviceIdRow;
	private TextView currentDeviceIdText;

	/**
	 * The flag is read on each call, so the box shows whatever value the static field holds at
	 * that moment.
	 */
	private void showDebugState() {
		boolean debugEnabled = DebugConfig.debugEnabled;
		debugCheckBox.setChecked(debugEnabled);
	}

	@Override
	public void onBindViews() {
		setTitle("开发者选项");

		userIdView = (TextView) findViewById(R.id.developer_user_id);
		changeDomainView = findViewById(R.id.developer_change_domin);
		logView = findViewById(R.id.developer_log);
		debugCheckBox = (CheckBox) findViewById(R.id.developer_debugg);
		irDataLoadView = findViewById(R.id.developer_change_irdata_load);
		testIrPanelView = findViewById(R.id.developer_open_test_ir_panel);

		currentDeviceIdRow = findViewById(R.id.current_deviceid);
		currentDeviceIdText = (TextView) findViewById(R.id.tv_current_deviceid);

		// With nothing stored the default null is used, and string concatenation then shows "null"
		// before the comma.
		String didType = PreferenceStore.getInstance().getString("did_real_type", null);
		currentDeviceIdText.setText("设备id:" + didType + "," + AppUtils.getDeviceId());

		showDebugState();

		boolean showIrDebug = false;
		// A missing intent or a missing extra keeps showIrDebug false.
		if (getIntent() != null) {
			showIrDebug = getIntent().getBooleanExtra("show_all_option", false);
		}

		if (!showIrDebug) { // the test panel and device id rows only show when show_all_option is set
			testIrPanelView.setVisibility(View.GONE);
			currentDeviceIdRow.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSetListeners() {

		// Every view used here is assigned in onBindViews, which must run first or these calls
		// throw NullPointerException.
		userIdView.setOnLongClickListener(new DeveloperLongClickListener(this));
		changeDomainView.setOnClickListener(new KKDeveloperDominClickListener(this));
		logView.setOnClickListener(new KKDeveloperEmptyClickListener(this));
		debugCheckBox.setOnCheckedChangeListener(new KKDeveloperDebugCheckListener(this));
		irDataLoadView.setOnClickListener(new KKDeveloperIrLoadClickListener(this));
		testIrPanelView.setOnClickListener(new KKDeveloperTestPanelClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_developer);
	}

	@Override
	public void onLoadData() {
		ChinaUser userInfo = UserApi.getUserInfo();
		// A null user shows a placeholder; otherwise appending empty text turns the id into a
		// string.
		userIdView.setText(userInfo == null ? "没有获取到UserId" : userInfo.id + "");
	}

	/**
	 * Only the static field is written here; this method stores the value nowhere else.
	 */
	void setDebugEnabled(boolean enabled) {
		DebugConfig.debugEnabled = enabled;
	}
}
