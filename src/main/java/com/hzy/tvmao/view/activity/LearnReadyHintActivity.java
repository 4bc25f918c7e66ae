/*
 * Hint screen shown before learning starts: start() launches it with a DeviceType extra,
 * onBindViews reads that extra back into deviceInfo, and the next button is handled by
 * LearnReadyClickListener.
 */
package com.hzy.tvmao.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.ir.control.objects.DeviceType;
import com.seldeno.app.R;

/**
 * 学习准备提示界面
 */
public class LearnReadyHintActivity extends BaseActivity {

	/**
	 * 学习准备
	 *
	 */
	DeviceType deviceInfo;

	@Override
	public void onBindViews() {
		// Read in onBindViews, not in onLoadData; it is null when the activity is started without
		// the "deviceType" extra.
		deviceInfo = (DeviceType) getIntent().getSerializableExtra(
				"deviceType");
		nextStepButton = findViewById(R.id.btn_learn_device_next_step);
	}

	@Override
	public void onSetListeners() {
		nextStepButton.setOnClickListener(new LearnReadyClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learn_ready_hint);
		setFlowAction("com.hzy.tvmao.view.activity.ChooseLearnDeviceTypeActivity");
	}

	private View nextStepButton;

	/**
	 * Writes the same "deviceType" key that onBindViews reads, as a Serializable extra to match
	 * getSerializableExtra.
	 */
	public static void start(Context context, DeviceType deviceType) {
		final Intent i = new Intent(context, LearnReadyHintActivity.class);
		i.putExtra("deviceType", deviceType);
		context.startActivity(i);
	}

	@Override
	public void onLoadData() {

	}

}
