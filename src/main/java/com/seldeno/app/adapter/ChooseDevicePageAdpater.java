/*
 * Supplies the device-choice pages: position 0 is the IR device page and any other position is the
 * BLE page. The count is 2 only when KKConfig.isBleOn() is true, so otherwise the BLE page never
 * exists.
 */
package com.seldeno.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.seldeno.app.KKConfig;
import com.seldeno.app.fragment.BleDevFragment;
import com.seldeno.app.fragment.IrDevFragment;

public class ChooseDevicePageAdpater extends FragmentStateAdapter {

	public ChooseDevicePageAdpater(@NonNull FragmentActivity fragmentActivity) {
		super(fragmentActivity);
	}

	@NonNull
	@Override
	public Fragment createFragment(int position) {
		if (position == 0) {
			return new IrDevFragment();
		} else {
			return new BleDevFragment();
		}
	}

	@Override
	public int getItemCount() {
		return KKConfig.isBleOn() ? 2 : 1;
	}

}
