/*
 * Builds the light replace-key panel. onBindViews inflates the layout and stores its four numbered
 * keys. onLoadData lets the base class load, then applyTags tags, styles and binds those keys, so
 * the fields must already be set by onBindViews.
 */
package com.hzy.tvmao.remote.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.g.remote.RemoteBase;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.seldeno.app.R;

/**
 * Replace-key panel of a light remote: its layout with the replaceable keys tagged by slot
 * (tagPrefix + 1 to 4, the same slots its remote screen uses) and bound to the custom keys.
 */
public class LightRemote extends RemoteBase {

	private View key1Text;
	private View key2Text;
	private View key3Text;
	private View key4Text;

	public LightRemote(Context context, View rootView) {
		super(context, rootView);
	}

	@Override
	public void onLoadData() {
		// Runs before applyTags, so binding happens only after the base class has loaded.
		super.onLoadData();
		applyTags();
	}

	@Override
	public void onBindViews() {
		// The inflated layout is attached to the root view, which must be a ViewGroup for the cast
		// to hold.
		View.inflate(getContext(), R.layout.fragment_remote_light, (ViewGroup) getRootView());
		key1Text = getRootView().findViewById(R.id.light_remote_1);
		key2Text = getRootView().findViewById(R.id.light_remote_2);
		key3Text = getRootView().findViewById(R.id.light_remote_3);
		key4Text = getRootView().findViewById(R.id.light_remote_4);
	}

	public void applyTags() {
		// Field number and slot number match: key1Text gets tagPrefix + "1" through key4Text with
		// tagPrefix + "4".
		key1Text.setTag(RemoteKeyUtils.tagPrefix + "1");
		key2Text.setTag(RemoteKeyUtils.tagPrefix + "2");
		key3Text.setTag(RemoteKeyUtils.tagPrefix + "3");
		key4Text.setTag(RemoteKeyUtils.tagPrefix + "4");

		key1Text.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		key2Text.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		key3Text.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		key4Text.setBackgroundResource(R.drawable.replace_remote_rec_bg);

		// Each key is bound after its tag and background are in place.
		RemoteKeyUtils.bindKeyView(keyMap, key1Text, false);
		RemoteKeyUtils.bindKeyView(keyMap, key2Text, false);
		RemoteKeyUtils.bindKeyView(keyMap, key3Text, false);
		RemoteKeyUtils.bindKeyView(keyMap, key4Text, false);
	}
}
