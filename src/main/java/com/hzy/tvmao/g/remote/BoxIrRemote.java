/*
 * Builds an infrared box remote panel whose back, home, menu and power keys become reassignable
 * slots 1 to 4. onBindViews runs first from the base constructor: it inflates the layout, finds
 * the views and hides the number pad toggle and drawer. onLoadData then calls applyTags against
 * the freshly loaded keyMap, which tags, styles and binds the four slots with bindMainKeyView.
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

public class BoxIrRemote extends RemoteBase {

	private TextView powerText;

	private TextView backText;

	/**
	 * Held as a plain View, so any widget type with this id in the layout works.
	 */
	private View homeButton;

	private View menuButton;

	private SlidingDrawer drawer;
	
	private RadioButton numpadButton;
	
	
	public BoxIrRemote(Context context, View rootView) {
		super(context, rootView);
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// Runs after super.onLoadData, so keyMap already holds the device's saved keys.
		applyTags();
	}

	@Override
	public void onBindViews() {
		
		View.inflate(getContext(), R.layout.fragment_remote_box_ir2, (ViewGroup) getRootView());
		powerText = (TextView) getRootView().findViewById(R.id.box_ir_remoter_tv_power);
		drawer = (SlidingDrawer) getRootView().findViewById(R.id.remoter_slidingdrawer);
		numpadButton = (RadioButton) getRootView().findViewById(R.id.box_ir_remoter_numpad_btn);
		
		numpadButton.setVisibility(View.INVISIBLE);
		drawer.setVisibility(View.INVISIBLE);
		
		backText = (TextView) getRootView().findViewById(R.id.box_ir_remoter_back);
		homeButton = getRootView().findViewById(R.id.remote_home);
		menuButton = getRootView().findViewById(R.id.remote_menu);
	}

	public void applyTags() {
		
		backText.setTag(RemoteKeyUtils.tagPrefix + "1");
		homeButton.setTag(RemoteKeyUtils.tagPrefix + "2");
		menuButton.setTag(RemoteKeyUtils.tagPrefix + "3");
		powerText.setTag(RemoteKeyUtils.tagPrefix + "4");
		
		backText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		// The two plain View slots get replace_remote_bg, while the two TextView slots get the
		// rectangular-suffixed resource.
		homeButton.setBackgroundResource(R.drawable.replace_remote_bg);
		menuButton.setBackgroundResource(R.drawable.replace_remote_bg);
		powerText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		
		
		RemoteKeyUtils.bindMainKeyView(keyMap, backText, false);
		RemoteKeyUtils.bindMainKeyView(keyMap, homeButton, false);
		RemoteKeyUtils.bindMainKeyView(keyMap, menuButton, false);
		RemoteKeyUtils.bindMainKeyView(keyMap, powerText, false);
	}
}
