/*
 * Builds the fan replace-key panel. onBindViews inflates the layout and keeps four key views.
 * onLoadData, after the base class loads, calls applyTags to tag, style and bind them, which needs
 * the fields from onBindViews to be set.
 */
package com.hzy.tvmao.remote.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.g.remote.RemoteBase;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.seldeno.app.R;

/**
 * Replace-key panel of a fan remote: its layout with the replaceable keys tagged by slot
 * (tagPrefix + 1 to 4, the same slots its remote screen uses) and bound to the custom keys.
 */
public class FanRemote extends RemoteBase {

	private View timingText;
	private View swingText;
	private View speedText;
	private View swingModeText;

	public FanRemote(Context context, View rootView) {
		super(context, rootView);
	}

	@Override
	public void onLoadData() {
		// The base class loads first; tagging and binding follow only after it returns.
		super.onLoadData();
		applyTags();
	}

	@Override
	public void onBindViews() {
		// With a non-null root, the layout is attached to the root view, which must be a
		// ViewGroup.
		View.inflate(getContext(), R.layout.fragment_remote_fan, (ViewGroup) getRootView());
		timingText = getRootView().findViewById(R.id.fan_remote_timing);
		swingText = getRootView().findViewById(R.id.fan_remote_swing);
		speedText = getRootView().findViewById(R.id.fan_remote_speed);
		swingModeText = getRootView().findViewById(R.id.fan_remote_swing_mode);
	}

	public void applyTags() {
		// Slot numbers run 1 to 4 in this order: timing is tagPrefix + "1" and swing mode is
		// tagPrefix + "4".
		timingText.setTag(RemoteKeyUtils.tagPrefix + "1");
		swingText.setTag(RemoteKeyUtils.tagPrefix + "2");
		speedText.setTag(RemoteKeyUtils.tagPrefix + "3");
		swingModeText.setTag(RemoteKeyUtils.tagPrefix + "4");

		timingText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		swingText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		speedText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		swingModeText.setBackgroundResource(R.drawable.replace_remote_rec_bg);

		// Binding comes last, after every key has its tag and background.
		RemoteKeyUtils.bindKeyView(keyMap, timingText, false);
		RemoteKeyUtils.bindKeyView(keyMap, swingText, false);
		RemoteKeyUtils.bindKeyView(keyMap, speedText, false);
		RemoteKeyUtils.bindKeyView(keyMap, swingModeText, false);
	}
}
