/*
 * Builds the TV replace-key panel. onBindViews inflates the layout and keeps five key views.
 * onLoadData, once the base class has loaded, runs applyTags on them. applyTags gives each view a
 * slot tag, the replace-key background and a binding to keyMap, and it needs onBindViews to have
 * filled the fields first.
 */
package com.hzy.tvmao.remote.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.g.remote.RemoteBase;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.seldeno.app.R;

/**
 * Replace-key panel of a TV remote: its layout with the replaceable keys tagged by slot
 * (tagPrefix + 1 to 5, the same slots its remote screen uses) and bound to the custom keys.
 */
public class TvRemote extends RemoteBase {

	private View inputText;
	private View menuText;
	private View backText;
	private View homeText;
	private View muteText;

	public TvRemote(Context context, View rootView) {
		super(context, rootView);
	}

	@Override
	public void onLoadData() {
		// The base class finishes loading before any key is tagged or bound.
		super.onLoadData();
		applyTags();
	}

	@Override
	public void onBindViews() {
		// The root view must be a ViewGroup; the inflated layout is attached to it.
		View.inflate(getContext(), R.layout.fragment_remote_tv2, (ViewGroup) getRootView());
		// The ids follow no single prefix, so each one must match the layout exactly, or
		// findViewById returns null for that key.
		inputText = getRootView().findViewById(R.id.input);
		menuText = getRootView().findViewById(R.id.tv_remoter_menu);
		backText = getRootView().findViewById(R.id.tv_remote_back);
		homeText = getRootView().findViewById(R.id.remote_home);
		muteText = getRootView().findViewById(R.id.remote_mute);
	}

	public void applyTags() {
		// Slots run in field order: input is tagPrefix + "1" and mute is tagPrefix + "5".
		inputText.setTag(RemoteKeyUtils.tagPrefix + "1");
		menuText.setTag(RemoteKeyUtils.tagPrefix + "2");
		backText.setTag(RemoteKeyUtils.tagPrefix + "3");
		homeText.setTag(RemoteKeyUtils.tagPrefix + "4");
		muteText.setTag(RemoteKeyUtils.tagPrefix + "5");

		inputText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		menuText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		backText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		homeText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		muteText.setBackgroundResource(R.drawable.replace_remote_rec_bg);

		// Binding follows tagging and styling, so every key carries its slot tag when it reaches
		// bindKeyView.
		RemoteKeyUtils.bindKeyView(keyMap, inputText, false);
		RemoteKeyUtils.bindKeyView(keyMap, menuText, false);
		RemoteKeyUtils.bindKeyView(keyMap, backText, false);
		RemoteKeyUtils.bindKeyView(keyMap, homeText, false);
		RemoteKeyUtils.bindKeyView(keyMap, muteText, false);
	}
}
