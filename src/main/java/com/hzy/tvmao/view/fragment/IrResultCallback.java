/*
 * Completes a cloud IR lookup started by ChannelItemClickListener. It registers the fetched IrData
 * as a device through DeviceManager, announces DEVICE_ADDED, selects the new device and reports
 * it. It then dismisses the progress dialog and either shows an error toast or starts MainActivity
 * and clears the activity stack. The index returned by addDevice is written into the owning
 * BrandSearchFragment's selectedIndex.
 */
package com.hzy.tvmao.view.fragment;

import android.content.Intent;

import com.hzy.tvmao.control.bean.ChannelItem;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.MainActivity;
import com.seldeno.app.data.IrData;

class IrResultCallback implements BaseTask.ResultCallback {

    final ChannelItemClickListener listener;
    final ChannelItem channelItem;

    IrResultCallback(
            final ChannelItemClickListener listener,
            ChannelItem item
    ) {
        this.listener = listener;
        this.channelItem = item;
    }

    @Override
    public void onResult(ModelBean modelBean) {
        // Device registration runs only when the payload is IrData; the dialog dismissal and the
        // failure check below run for every result.
        if (modelBean.getData() instanceof IrData)
        {
            IrData data = (IrData) modelBean.getData();
            if (this.listener.owner.brandInfo.count == 5) {
                // map the IR data type to the device kind
                int kind = -1;
                // When the fragment's count is 5, the device kind comes from the IR data type:
                // type 1 gives 51, type 2 gives 52, and any other type keeps -1.
                if (data.type == 1) {
                    kind = 51;
                } else if (data.type == 2) {
                    kind = 52;
                }
                this.listener.owner.selectedIndex = DeviceManager.getInstance().
                        addDevice(data, this.channelItem.name, kind
                                , this.channelItem.brandId, this.channelItem.tag);
            } else {
                this.listener.owner.selectedIndex = DeviceManager.getInstance().
                        addDevice(data, this.channelItem.name, this.listener.owner.brandInfo.count
                                , this.channelItem.brandId, this.channelItem.tag);
            }
            ReceiverRegistry.getInstance().sendEvent(NotificationType.DEVICE_ADDED);

            // A negative index from addDevice leaves the current device selection unchanged.
            if (this.listener.owner.selectedIndex > -1) {
                DeviceManager.getInstance().selectDevice(this.listener.owner.selectedIndex);
            }
            ReportManager.getInstance().reportKeyCode(data.rid, this.listener.owner.brandInfo.count, this.channelItem.brandId, -1, -1);
        }
        DialogUtils.dismissProgressDialog(this.listener.owner.progressDialog);
        if (modelBean.isFailed()) {
            // On failure, the toast shows the response message with a fixed suffix, and the method
            // stops before any navigation.
            DialogUtils.showToast(modelBean.getRespMsg() + ",输入的rid无效");
            return;
        }
        // On success, MainActivity is started first and only then is ActivityStack asked to finish
        // all activities.
        Intent intent = new Intent(this.listener.owner.getActivity(), MainActivity.class);
        this.listener.owner.startActivity(intent);
        ActivityStack.getInstance().finishAllActivities();
    }
}
