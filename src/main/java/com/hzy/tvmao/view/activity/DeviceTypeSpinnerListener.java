/*
 * Responds to changes on the device type spinner. It reloads brands for the new position and shows
 * spSpinner only when the selected type is STB. The first call is skipped through the activity's
 * firstLoad flag.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.ir.control.objects.DeviceType;

class DeviceTypeSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		// The first selection event comes from the initial setup and is skipped.
		if (activity.firstLoad) {
			activity.firstLoad = false;
			return;
		}
		
		activity.loadBrands(i);
		// The type comes from the spinner's current selection, which is the same position i passed
		// to this callback.
		DeviceType devicetype = activity.deviceTypeAdapter.getDeviceType((long) activity.deviceTypeSpinner
				.getSelectedItemPosition());
		// GONE removes spSpinner's space for every type other than STB.
		activity.spSpinner.setVisibility(devicetype == DeviceType.STB ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterview) {
	}

	DeviceTypeSpinnerListener(ChooseLearnDeviceTypeActivity chooselearndevicetypeactivity) {
		activity = chooselearndevicetypeactivity;
	}

	final ChooseLearnDeviceTypeActivity activity;
}
