/*
 * Shows the keys of the current device as a grid of rectangular buttons, with a popup menu that
 * offers IR learning and help. onBindViews reads the current panel and device from DeviceManager
 * and attaches the adapter to the grid. onLoadData then starts a reset task whose
 * DeviceKeysCallback fills that adapter or shows the empty view. The adapter is created in the
 * constructor, so it exists before both steps, and the callback reaches it and the grid through
 * package access.
 */
package com.hzy.tvmao.view.fragment;

import android.widget.GridView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.adapter.RemoterRectButtonAdapter;
import com.hzy.tvmao.view.widget.PopMenu;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceKeysFragment extends RemoterBaseFragment {

    public DeviceKeysFragment() {
        // Created once per fragment instance. The grid and DeviceKeysCallback both use this same
        // adapter through the keyAdapter field.
        keyAdapter = new RemoterRectButtonAdapter();
    }

    @Override
    protected void onPopMenuItemSelected(PopMenu.PopMenuItem popmenuitem) {

        // Ids match the PopMenuItem ids built in onBindViews. Id 1 opens learning with the current
        // device and the panel's IR data, id 0 logs the help event and opens the help screen, and
        // any other id does nothing.
        switch (popmenuitem.getId()) {
            default:
                return;
            case 0:
                AnalyticsUtils.logHelpOpened(device.getKind());
                ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
                return;
            case 1:
                LearnDeviceActivity.startWithDevice(getActivity(), device, pannel.getIrData());
                return;
        }
    }

    @Override
    public void onBindViews() {
        // These fields are read once per bind. onLoadData asks DeviceManager for the panel again
        // instead of using this field.
        pannel = DeviceManager.getInstance().getPannel();
        device = DeviceManager.getInstance().getOrCreateDevice();
        brand = device.getCode();
        remoteId = device.getOrder();
        model = device.getAlias();

        // rootView must already be set here, or findViewById would throw.
        gvRemoteKeys = (GridView) rootView.findViewById(R.id.gv_remotekeys);
        gvRemoteKeys.setAdapter(keyAdapter);
        setTitleText(device.getName());
        // The learn item is added before help, so it comes first in the list passed to
        // showPopMenu.
        List<PopMenu.PopMenuItem> menuList = new ArrayList<>();
        menuList.add(new PopMenu.PopMenuItem(1, TmApp.getContext().getResources().getString(R.string.drop_icon_remote_learn),R.drawable.drop_icon_remote_learn_ir));
        menuList.add(new PopMenu.PopMenuItem(0, TmApp.getContext().getResources().getString(R.string.content_text_help),R.drawable.drop_icon_help));
        showPopMenu(menuList);
    }

    @Override
    public void onLoadData() {
        IRPannel pannel = DeviceManager.getInstance().getPannel();
        // The callback receives this same panel instance, so keys are read from the panel the task
        // was started for.
        DeviceManager.getInstance().runResetTask(pannel, new DeviceKeysCallback(this, pannel));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_device;
    }

    private String model;
    private Device device;
    private String brand;
    private int remoteId;
    private IRPannel pannel;
    GridView gvRemoteKeys;
    RemoterRectButtonAdapter keyAdapter;

}
