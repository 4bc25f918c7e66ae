/*
 * Builds an air purifier remote panel inside a host view and turns six of its keys into slots the
 * user can reassign. The base constructor first calls onBindViews, which inflates the layout into
 * the root view, looks up the key views and hides the drawer. It then calls onLoadData, which lets
 * the base load the device and keyMap before applyTags tags, styles and binds each slot. The power
 * key is looked up but is given no slot.
 */
package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;

public class AirPurifierRemote extends RemoteBase {
	
	private TextView powerText;
	private TextView timingText;
	private TextView fanSpeedText;
	private TextView autoText;
	private TextView sleepText;
	private TextView anionText;
	private TextView lockText;

	private SlidingDrawer drawer;

	public AirPurifierRemote(Context context, View rootView) {
		super(context, rootView);
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// applyTags must run after super.onLoadData, which replaces keyMap with the device's built
		// map; binding earlier would use the empty placeholder map.
		applyTags();
	}

	@Override
	public void onBindViews() {

		View.inflate(getContext(), R.layout.fragment_remote_air_purifier,
				(ViewGroup) getRootView());
		powerText = (TextView) getRootView().findViewById(R.id.airpurifier_remote_key_power);
		timingText = (TextView) getRootView().findViewById(R.id.airpurifier_remote_key_timing);
		sleepText = (TextView) getRootView().findViewById(R.id.airpurifier_remote_key_sleep);
		autoText = (TextView) getRootView().findViewById(R.id.airpurifier_remote_key_auto);
		fanSpeedText = (TextView) getRootView().findViewById(R.id.airpurifier_remote_key_fanspeed);
		anionText = (TextView) getRootView().findViewById(R.id.airpurifier_remote_key_anion);
		lockText = (TextView) getRootView().findViewById(R.id.airpurifier_remote_lock);
		drawer = (SlidingDrawer) getRootView().findViewById(R.id.remoter_slidingdrawer);
		
		// INVISIBLE hides the shared drawer but keeps the space it takes in the layout.
		drawer.setVisibility(View.INVISIBLE);
	}

	public void applyTags() {

		// Each slot view gets a distinct tag, from the prefix plus 1 to the prefix plus 6; the
		// order here decides which view each slot digit refers to.
		timingText.setTag(RemoteKeyUtils.tagPrefix + "1");
		fanSpeedText.setTag(RemoteKeyUtils.tagPrefix + "2");
		autoText.setTag(RemoteKeyUtils.tagPrefix + "3");
		sleepText.setTag(RemoteKeyUtils.tagPrefix + "4");
		anionText.setTag(RemoteKeyUtils.tagPrefix + "5");
		lockText.setTag(RemoteKeyUtils.tagPrefix + "6");

		timingText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		fanSpeedText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		autoText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		sleepText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		anionText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		lockText.setBackgroundResource(R.drawable.replace_remote_rec_bg);

		// All six slots use bindKeyView with false, where AvRemote and BoxIrRemote use
		// bindMainKeyView.
		RemoteKeyUtils.bindKeyView(keyMap, timingText, false);
		RemoteKeyUtils.bindKeyView(keyMap, fanSpeedText, false);
		RemoteKeyUtils.bindKeyView(keyMap, autoText, false);
		RemoteKeyUtils.bindKeyView(keyMap, sleepText, false);
		RemoteKeyUtils.bindKeyView(keyMap, anionText, false);
		RemoteKeyUtils.bindKeyView(keyMap, lockText, false);
	}
}
