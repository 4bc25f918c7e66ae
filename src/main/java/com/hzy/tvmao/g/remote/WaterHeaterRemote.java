/*
 * Shows a water heater remote panel whose eight keys are enabled from the IR key list. The
 * constructor inflates the layout into the container and calls postClickEvent, which finds the
 * views and hides the drawer, then calls refresh. setIrData stores new data and calls refresh.
 * refresh rebuilds a KeyPanelHelper from irData.keys and binds every key view to it. Nothing is
 * bound while irData is null.
 */
package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchImageView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrData.IrKey;

import java.util.ArrayList;

public class WaterHeaterRemote extends BaseRemoteFragment {

	private View rootView;
	private TextView powerText;
	private TextView modeText;
	private TouchImageView tempUpButton;
	private TouchImageView tempDownButton;
	private TextView okText;
	private TextView reservationText;
	private TextView insulationText;
	private TextView setText;

	/**
	 * Replaced on each refresh; it keeps the helper built from the latest key list.
	 */
	private KeyPanelHelper binder;
	private SlidingDrawer drawer;

	public WaterHeaterRemote(Context context, LinearLayout container) {
		rootView = View.inflate(context, R.layout.fragment_remote_water_heater, null);
		container.addView(rootView);
		postClickEvent();
		// Binds nothing unless irData is already set.
		refresh();
	}

	private void bindKeys(ArrayList<IrKey> keyList) {
		// A new helper is built from the current list on every call, so the bindings reflect only
		// that list.
		binder = new KeyPanelHelper(keyList);

		binder.bindView(powerText);
		binder.bindView(modeText);
		binder.bindView(tempUpButton);
		binder.bindView(tempDownButton);
		binder.bindView(reservationText);
		binder.bindView(insulationText);
		binder.bindView(setText);
		binder.bindView(okText);
	}

	@Override
	public void refresh() {
		if (irData == null) {
			return;
		}

		bindKeys(irData.keys);
	}

	public void postClickEvent() {
		powerText =(TextView) rootView.findViewById(R.id.water_heater_remote_key_power);
		modeText = (TextView) rootView.findViewById(R.id.water_heater_remote_key_mode);
		tempUpButton = (TouchImageView) rootView.findViewById(R.id.water_heater_remote_key_temp_up);
		tempDownButton = (TouchImageView) rootView.findViewById(R.id.water_heater_remote_key_temp_down);
		reservationText = (TextView) rootView.findViewById(R.id.water_heater_remote_key_reservation);
		insulationText = (TextView) rootView.findViewById(R.id.water_heater_remote_key_Insulation);
		setText = (TextView) rootView.findViewById(R.id.water_heater_remote_key_set);
		okText = (TextView) rootView.findViewById(R.id.water_heater_remote_key_ok);
		drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
		// INVISIBLE hides the drawer but keeps its layout space.
		drawer.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setIrData(IrData irData) {
		// Calling refresh right after the assignment applies the new keys at once; if the new data
		// is null, the views keep their last binding.
		this.irData = irData;
		refresh();
	}

}
