/*
 * Shows a help screen whose test instructions are built around a device name from the intent, and
 * only when that name is present.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldeno.app.R;

public class TestDeviceHelpActivity extends BaseActivity {

	private TextView infoText;
	private View connectButton;
	private View bottomInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("帮助");
		setContentView(R.layout.activity_help);
	}

	@Override
	public void onBindViews() {
		infoText = (TextView) findViewById(R.id.help_info);
		connectButton = findViewById(R.id.help_connect);
		bottomInfo = findViewById(R.id.help_bottom_info);
	}

	@Override
	public void onSetListeners() {
		connectButton.setOnClickListener(new ConnectClickListener(this));
	}

	@Override
	public void onLoadData() {
		Bundle bundle = getIntent().getExtras();
		// The three instructions repeat the name from the TestDeviceHelpActivity_DeviceType extra.
		// Without that extra the bottom panel becomes INVISIBLE, which, unlike GONE, keeps its
		// layout space.
		if (bundle != null
				&& bundle.containsKey("TestDeviceHelpActivity_DeviceType")) {
			String deviceName = bundle
					.getString("TestDeviceHelpActivity_DeviceType");
			String helpText = "• 请在"
					+ deviceName
					+ "前测试；\n"
					+ "• 点击测试按键时，请讲手机头部对准"
					+ deviceName
					+ "；\n"
					+ "• 点击测试按键后，请注意观察"
					+ deviceName + "的响应。";
			TextView bottomInfoText = (TextView) findViewById(R.id.help_bottom_info_text);
			bottomInfoText.setText(helpText);
			bottomInfo.setVisibility(View.VISIBLE);
		} else {
			bottomInfo.setVisibility(View.INVISIBLE);
		}

	}

}
