/*
 * Lets the user add a channel to a lineup. The user types a number, picks a channel on
 * ChooseChannelActivity (request code 2), sees an HD checkbox, and sets repeat and auto-increase
 * options. updateConfirmButton recomputes whether confirm is allowed after a pick, and the
 * attached listeners react to edits and checkbox changes. Callers open it through start with their
 * current channels and read the returned choice with parseResult.
 */
package com.hzy.tvmao.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加频道
 */

public class AddChannelActivity extends BaseActivity {

	EditText channelNumberInput;
	TextView channelNameText;
	TextView repeatHintText;
	CheckBox repeatCheckBox;
	CheckBox autoIncreaseCheckBox;
	CheckBox hdCheckBox;
	private Button confirmButton;

	/**
	 * Read from the intent in onBindViews. If the activity was opened without these extras,
	 * getIntegerArrayListExtra and getStringArrayListExtra return null.
	 */
	List<Integer> channelNums;
	List<String> channelNames;

	/**
	 * Stays null until a pick returns with RESULT_OK.
	 */
	ChannelInfo chosenChannel;

	/**
	 * Holds the channel and the auto-increase flag that parseResult reads back from a result
	 * intent.
	 */
	public static class ChannelSelection {

		public final ChannelInfo channel;
		public final boolean autoIncrease;

		public ChannelSelection(ChannelInfo channelinfo, boolean flag) {
			channel = channelinfo;
			autoIncrease = flag;
		}
	}

	CompoundButton.OnCheckedChangeListener repeatListener;
	CompoundButton.OnCheckedChangeListener autoIncreaseListener;

	/**
	 * Both listeners are built here so the fields are set before onSetListeners attaches them.
	 */
	public AddChannelActivity() {
		repeatListener = new AddChannelFirstCheckListener(this);
		autoIncreaseListener = new AddChannelSecondCheckListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any result other than RESULT_OK leaves the state unchanged.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode) {
		// A channel with hd == 1 checks the box. Any other value leaves the box as it was, so an
		// earlier check is not cleared.
		case 2:
			chosenChannel = ChooseChannelActivity.getChannelFromIntent(intent);
			channelNameText.setText(chosenChannel.name);
			hdCheckBox.setVisibility(View.VISIBLE);
			if (chosenChannel.hd == 1)
				hdCheckBox.setChecked(true);
			updateConfirmButton();
			return;
		default:
			return;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_add_channel_new);
	}

	// Confirm is enabled once a number and a channel are given and any repeat is resolved.
	final void updateConfirmButton() {
		// && binds tighter than ||, so confirm is disabled for any of three reasons: an empty
		// number, no picked channel with an empty name text, or a visible repeat hint with neither
		// option checked.
		if (channelNumberInput.getText().toString().isEmpty()
				|| chosenChannel == null && channelNameText.getText().toString().isEmpty()
				|| repeatHintText.getVisibility() == View.VISIBLE && !autoIncreaseCheckBox.isChecked()
				&& !repeatCheckBox.isChecked())
			confirmButton.setEnabled(false);
		else
			confirmButton.setEnabled(true);
	}

	@Override
	public void onBindViews() {
		setTitle(R.string.title_add_channel);
		channelNums = getIntent().getIntegerArrayListExtra("channel num list");
		channelNames = getIntent().getStringArrayListExtra("channel name list");
		channelNumberInput = (EditText) findViewById(R.id.et_input_channel_number);
		channelNameText = (TextView) findViewById(R.id.et_choose_or_input_channel);
		repeatHintText = (TextView) findViewById(R.id.tv_repeat_channel_hint);
		repeatCheckBox = (CheckBox) findViewById(R.id.cb_repeat_channel);
		autoIncreaseCheckBox = (CheckBox) findViewById(R.id.cb_auto_increase);
		hdCheckBox = (CheckBox) findViewById(R.id.cb_hd);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		// Run once after lookup, so confirm starts disabled while the number field is empty.
		updateConfirmButton();
	}

	@Override
	public void onSetListeners() {
		autoIncreaseCheckBox.setOnCheckedChangeListener(this.repeatListener);
		repeatCheckBox.setOnCheckedChangeListener(this.autoIncreaseListener);
		confirmButton.setOnClickListener(new AddChannelConfirmClickListener(this));
		// setOnCheckedChangeListener keeps one listener per view, so this listener replaces the
		// one set on repeatCheckBox two lines above.
		repeatCheckBox.setOnCheckedChangeListener(new AddChannelUpdateCheckListener(this));
		channelNameText.setOnClickListener(new AddChannelPickClickListener(this));
		channelNumberInput.addTextChangedListener(new AddChannelNumberWatcher(this));
	}

	@Override
	public void onLoadData() {
	}

	/**
	 * Sends the existing channel numbers and names as two lists matched by index. The result comes
	 * back under requestCode. A null list throws.
	 */
	public static void start(Activity activity, List<ChannelInfo> list, int requestCode) {
		ArrayList<Integer> channelNums = new ArrayList<Integer>();
		ArrayList<String> channelNames = new ArrayList<String>();
		for (ChannelInfo channelinfo : list) {
			channelNums.add(Integer.valueOf(channelinfo.num));
			channelNames.add(channelinfo.name);
		}

		Intent intent = new Intent(activity, com.hzy.tvmao.view.activity.AddChannelActivity.class);
		// These keys must match the ones read back in onBindViews.
		intent.putIntegerArrayListExtra("channel num list", channelNums);
		intent.putStringArrayListExtra("channel name list", channelNames);
		activity.startActivityForResult(intent, requestCode);

	}

	public static ChannelSelection parseResult(Intent intent) {
		// A missing "choosen channel" extra yields a null channel. A missing "auto increase" extra
		// yields false.
		ChannelInfo channelinfo = (ChannelInfo) intent.getSerializableExtra("choosen channel");
		boolean flag = intent.getBooleanExtra("auto increase", false);
		return new ChannelSelection(channelinfo, flag);
	}
}
