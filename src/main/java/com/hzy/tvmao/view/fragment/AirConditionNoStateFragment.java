/*
 * Shows an air-conditioner remote without tracked state: a grid of IR keys taken from the current
 * panel's IrData, plus a pop-up menu. onBindViews must run first, because it attaches the
 * KeyAdapter and creates the loading dialog. onLoadData then reads the device from DeviceManager,
 * sets the title and menu, and refills the shared keys list that the adapter reads. Each grid cell
 * is a TextView tagged with its key value and handled by a TagClickListener. The change-remote
 * menu item either requests AC remotes through AcRemoteControl, with IrDataResultCallback
 * receiving the result, or opens RemoteMatcher results when the device already has a key.
 */
package com.hzy.tvmao.view.fragment;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.request.AcRemoteControl;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.widget.PopMenu;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class AirConditionNoStateFragment extends RemoterBaseFragment {

    private GridView commandGrid;
    /**
     * The only key storage: onLoadData refills it in place and KeyAdapter reads it directly, so
     * the grid changes only when this list is refilled and the adapter is notified.
     */
    private ArrayList<IrData.IrKey> keys = new ArrayList<IrData.IrKey>();

    /**
     * Set true when the panel supplies IrData and false when it supplies none; left as it was when
     * there is no panel at all.
     */
    boolean hasKeys = false;
    private IrData irData;
    private IRPannel irPannel;
    private AcRemoteControl irSender = new AcRemoteControl();
    /**
     * Both stay -1 until onLoadData finds a device.
     */
    private int deviceId = -1;
    private int deviceType = -1;
    private String deviceModel;
    /**
     * Decided by hasMatchInfo(device); when false, the menu holds only the help item.
     */
    private boolean showChangeControl = false;
    /**
     * These are constant variables (final with constant initialisers), which lets
     * onPopMenuItemSelected use them as case labels.
     */
    private final int menuChangeId = 0x01;//更换遥控
    private final int menuHelpId = 0x02;//使用帮助
    /**
     * Created in onBindViews and shown just before remotes are requested.
     */
    ProgressDialog loadingDialog;
    private String deviceCode;

    @Override
    public void onLoadData() {
        irPannel = DeviceManager.getInstance().getPannel();
        Device device = DeviceManager.getInstance().getOrCreateDevice();
        // With no device the title falls back to the generic air-conditioner string, and
        // showChangeControl keeps its false default.
        if (device != null) {
            deviceType = device.getType();
            deviceModel = device.getAlias();
            deviceId = device.getType();
            deviceCode = device.getCode();
            showChangeControl = hasMatchInfo(device);
            setTitleText(device.getName());
        } else {
            setTitleText(TmApp.getInstance().getResources().getString(R.string.content_text_air_condition));
        }
        // Order matters for display: the change-remote item comes first when present, and help is
        // always last.
        List<PopMenu.PopMenuItem> menuItems = new ArrayList<>();
        if (showChangeControl) {
            menuItems.add(new PopMenu.PopMenuItem(menuChangeId, TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control),
                    R.drawable.drop_icon_remote_exchange));
        }
        menuItems.add(new PopMenu.PopMenuItem(menuHelpId, TmApp.getInstance().getResources().getString(R.string.content_text_help),
                R.drawable.drop_icon_help));
        showPopMenu(menuItems);
        // Without a panel, the key list and hasKeys keep their previous values.
        if (irPannel != null) {
            irData = irPannel.getIrData();
            if (irData != null) {
                hasKeys = true;
                // This casts the grid's adapter to KeyAdapter, so onBindViews must already have set
                // it.
                keys.clear();
                keys.addAll(irData.keys);
                ((KeyAdapter) commandGrid.getAdapter()).notifyDataSetChanged();
            } else
                hasKeys = false;
        }
    }

    @Override
    public void onBindViews() {
        // Binds the grid to a KeyAdapter over the shared keys list and creates the loading dialog.
        // onLoadData relies on both.
        commandGrid = (GridView) getView().findViewById(R.id.ac_nostate_command_gv);
        commandGrid.setAdapter(new KeyAdapter());
        loadingDialog = DialogUtils.createProgressDialog(getActivity());
    }

    @Override
    protected void onPopMenuItemSelected(PopMenu.PopMenuItem menuItem) {
        int id = menuItem.getId();
        switch (id) {
            case menuChangeId:
                Device device = DeviceManager.getInstance().getOrCreateDevice();
                // An empty device key means there is nothing to match against yet, so remotes are
                // fetched from the server; otherwise the existing match results are opened for the
                // same device.
                if (TextUtils.isEmpty(device.getKey())) {
                    DialogUtils.showProgressDialog(loadingDialog);
                    sendCommand(deviceId, deviceModel);
                } else {
                    RemoteMatcher remoteMatcher = new RemoteMatcher(getActivity());
                    remoteMatcher.openMatchResult(DeviceManager.getInstance().getOrCreateDevice());
                }
                break;
            case menuHelpId:
                ActivityStack.getInstance().startActivity(
                        getActivity(), PannelUseHelpActivity.class);
                break;
        }
    }

    @Override
    public void onSetListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Draws one cell per entry of the fragment's keys list; it keeps no list of its own.
     */
    class KeyAdapter extends BaseAdapter {

        /**
         * Reference to the enclosing fragment, reachable from the adapter instance.
         */
        final AirConditionNoStateFragment fragment = AirConditionNoStateFragment.this;

        private KeyAdapter() {
        }

        @Override
        public int getCount() {
            // The null check yields an empty grid rather than an exception.
            return keys != null ? keys.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return keys.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids are not stable across refills of the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call with no parent, so the passed convertView is not
            // reused.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_ac_nostate_item, null);
            TextView commandView = (TextView) convertView.findViewById(R.id.ac_nostate_item_comand);
            commandView.setText(keys.get(position).fname);
            // fname is the visible label, and the tag carries fkey so one listener type can tell
            // which key was pressed.
            commandView.setTag(keys.get(position).fkey);
            commandView.setOnClickListener(new TagClickListener(this));
            return convertView;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_air_nostate;
    }

    /**
     * The deviceId and deviceModel passed here come from the fields set in onLoadData, and the
     * callback also receives this fragment.
     */
    private void sendCommand(int deviceId, final String deviceModel) {
        irSender.loadAcRemotes(5, deviceId, 0, 0, new IrDataResultCallback(this, deviceModel, deviceId));
    }
}
