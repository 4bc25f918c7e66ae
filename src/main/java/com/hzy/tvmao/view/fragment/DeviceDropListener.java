/*
 * Handles drag-and-drop in the side menu's device list. It moves the dropped device within the
 * adapter, then saves fragment.devices through DeviceManager and logs the reorder.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.mobeta.android.dslv.DragSortListView;

class DeviceDropListener implements DragSortListView.DropListener {
    final SlidingMenuFragment fragment;

    DeviceDropListener(SlidingMenuFragment slidingmenufragment) {
        fragment = slidingmenufragment;
    }

    @Override
    public void drop(int from, int to) {
        // A drop on the starting position changes nothing and skips both the save and the log.
        if (from != to) {
            Device device = fragment.deviceAdapter.getItem(from);

            // The device is removed and then inserted at the target index. For example, A B C
            // dragged from 0 to 2 becomes B C A.
            fragment.deviceAdapter.remove(device);
            fragment.deviceAdapter.insert(device, to);
            DeviceManager.getInstance().addDevices(fragment.devices);
            AnalyticsUtils.logEventWithContext(fragment.getActivity(),
                    EventKeys.rmDsrt);
        }
    }
}
