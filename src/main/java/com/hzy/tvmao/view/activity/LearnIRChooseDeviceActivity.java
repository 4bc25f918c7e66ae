/*
 * Lets the user pick a device type for IR learning from a spinner of six names; the next button is
 * handled by DeviceTypeClickListener, which receives this activity.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

/**
 * 学习遥控器配置
 * 
 */
public class LearnIRChooseDeviceActivity extends BaseActivity {

	// 设备类型名称
	private static final String[] deviceTypeNames = new String[] {
			TmApp.getInstance().getResources().getString(R.string.content_text_settopbox),
			TmApp.getInstance().getResources().getString(R.string.content_text_tvplayer),
			TmApp.getInstance().getResources().getString(R.string.content_text_box), "DVD",
			TmApp.getInstance().getResources().getString(R.string.content_text_power_amplifier),
			TmApp.getInstance().getResources().getString(R.string.content_text_projector) };

	/**
	 * Spinner positions follow the order of deviceTypeNames, starting at 0 for the set-top box
	 * entry.
	 */
	Spinner deviceTypeSpinner;
	private Button nextButton;

	@Override
	public void onBindViews() {
		deviceTypeSpinner = (Spinner) findViewById(R.id.learn_ir_devicetype_spinner);
		nextButton=(Button) findViewById(R.id.learn_ir_btn);
	}
	
	@Override
	public void onSetListeners() {
		nextButton.setOnClickListener(new DeviceTypeClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_learn_ir_choose_type);
		super.onCreate(savedInstanceState);
	}

	// 将数组引入到下拉列表中
	@Override
	public void onLoadData() {
		// deviceTypeNames is a static array built from TmApp resources when the class is
		// initialized, so the spinner shows the strings resolved at that time.
		ArrayAdapter<String> spAdapter = new ArrayAdapter<>(
				LearnIRChooseDeviceActivity.this,
				android.R.layout.simple_spinner_item, deviceTypeNames);

		spAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		deviceTypeSpinner.setAdapter(spAdapter);
	}

}
