/*
 * Builds an audio/video remote panel in which only the menu and mute keys become reassignable
 * slots 1 and 2. The base constructor runs onBindViews, which inflates the layout, finds the views
 * and hides the number pad toggle and drawer. It then runs onLoadData, which tags and binds the
 * two slots once keyMap is loaded.
 */
package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

public class AvRemote extends RemoteBase {

	/** 数字键 */
	private RadioButton numpadButton;
	/** 数字键面板 */
	private SlidingDrawer drawer;

	private TextView menuText;

	private TextView muteText;
	
	public AvRemote(Context context, View rootView) {
		super(context, rootView);
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// Must follow super.onLoadData, which replaces keyMap; binding before it would use the
		// empty placeholder map.
		applyTags();
	}

	@Override
	public void onBindViews() {

		View.inflate(getContext(), R.layout.fragment_remote_av, (ViewGroup) getRootView());

		menuText = (TextView) getRootView().findViewById(R.id.av_remote_menu);
		muteText = (TextView) getRootView().findViewById(R.id.av_remote_mute);
		numpadButton = (RadioButton) getRootView().findViewById(R.id.av_remoter_numpad_btn);
		drawer = (SlidingDrawer) getRootView().findViewById(R.id.remoter_slidingdrawer);
		
		// Both number pad controls are made INVISIBLE, so the layout keeps their space.
		numpadButton.setVisibility(View.INVISIBLE);
		drawer.setVisibility(View.INVISIBLE);
	}

	public void applyTags() {
		menuText.setTag(RemoteKeyUtils.tagPrefix + "1");
		muteText.setTag(RemoteKeyUtils.tagPrefix + "2");

		menuText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		muteText.setBackgroundResource(R.drawable.replace_remote_rec_bg);

		RemoteKeyUtils.bindMainKeyView(keyMap, menuText, false);
		RemoteKeyUtils.bindMainKeyView(keyMap, muteText, false);
	}
}
