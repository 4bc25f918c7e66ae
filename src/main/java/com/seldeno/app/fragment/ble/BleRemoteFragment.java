/*
 * Remote-control screen that sends Bluetooth HID key presses for a saved device. initView reads
 * the UserDevice from arguments and binds the panel buttons through KKPanelKit2, using icons
 * chosen by device type. It then calls autoReconnect, which keeps the controls disabled while a
 * stored BLE record is looked up. The lookup either reuses the already loaded BluetoothDevice or
 * finds one among bonded devices, by MAC, or by scanning. reconnect then enables the controls or
 * shows a failure dialog whose retry repeats autoReconnect, and taps map a view tag to a BleHidKey
 * sent as a key-down/key-up pair.
 */
package com.seldeno.app.fragment.ble;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.ble.BleAllKeyActivity;
import com.seldeno.app.constants.IconKeyMapper;
import com.seldeno.app.constants.ble.BleHidKey;
import com.seldeno.app.constants.ble.BleHidKeyUtil;
import com.seldeno.app.constants.ble.BleKeyGroup;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.dialog.remote.ExtpadFragment;
import com.seldeno.app.fragment.BaseFragment;
import com.seldeno.app.model.control.BleControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.BleDevice;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.uikit.KKPanelKit2;
import com.seldeno.app.uikit.data.IconInfo;
import com.seldeno.app.uikit.data.IrViewInfo;
import com.seldeno.app.uikit.iface.IPanelView;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.uikit.listener.OnTapListener;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.ble.BleHidManager;
import com.seldeno.app.utils.ble.BleHidUtil;
import com.seldeno.app.utils.ble.BleUtil;
import com.seldeno.app.utils.starter.ActivityStarter2;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.utils.ui.ToolbarUtil;
import com.seldeno.app.view.panel.KKRoundButton;
import com.seldeno.app.view.panel.util.EnableUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BleRemoteFragment extends BaseFragment implements OnTapListener<RemoteKey> {
    public static final String TAG = "BleRemoteFragment";
    private BleHidUtil bleHidUtil;
    /**
     * Starts empty and is filled in setFakePanel from the layout. setAllEnable and the tap
     * handling work on its panel views.
     */
    private KKPanelKit2 kkPanelKit2 = new KKPanelKit2(null);
    private UserDevice device;
    /**
     * Used when no device is given, otherwise replaced by the device's dtype and handed to
     * IconKeyMapper.
     */
    private int type = 2;
    private BleHidKeyUtil util;
    /**
     * A value of zero or less means there is no stored BLE record, so autoReconnect skips
     * connecting.
     */
    private int bleid;
    private View numpad;
    private View extpad;
    private ExtpadFragment extPadFt;
    private ExtpadFragment numPadFt;
    private ActivityStarter2 starter2 = new ActivityStarter2(this);
    private SettingControl.Vibrate vibrate;

    public static BleRemoteFragment newInstance(UserDevice dv) {
        Bundle b = new Bundle();
        b.putParcelable("device", dv);
        BleRemoteFragment fm = new BleRemoteFragment();
        fm.setArguments(b);
        return fm;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        numpad = view.findViewById(R.id.numpad);
        extpad = view.findViewById(R.id.extpad);
        // The lines after the null check still dereference device, so newInstance needs a non-null
        // device.
        device = getArguments().getParcelable("device");
        if (device != null) {
            bleid = device.getBleid();
            type = device.getDtype();
            getActivity().setTitle(device.getName());
            // Records this remote's did as the last one opened.
            SPUtil.getInstance().putInt("last_remote_id", device.getDid());
        }
        util = new BleHidKeyUtil(device.getDtype());

        // Obtained from BleHidManager keyed by did, created if none exists yet.
        bleHidUtil = BleHidManager.getInstance().getOrCreate(device.getDid(), view.getContext());
        setFakePanel(view);

        if (getActivity() instanceof BaseActivity) {
            ToolbarUtil ut = ((BaseActivity) getActivity()).getToolbarUtil();
            ut.showRedDot(true);
            // With bleid > 0 this passes 2, the same status checkDevcie shows while looking the
            // device up; otherwise it passes 1.
            ut.showBleStatus(bleid > 0 ? 2 : 1);
        }

        // This must run after setFakePanel so setAllEnable finds the bound panel views.
        autoReconnect();

        initExtPad(view);

        this.vibrate = SettingControl.getVibrate();

        hidViews(view, new int[] {
                R.id.width_trans_layout, R.id.height_trans_layout, R.id.speed_layout
        });
    }

    /**
     * Each id must exist under root, because the found view is used without a null check.
     */
    private void hidViews(View root, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            View v = root.findViewById(ids[i]);
            v.setVisibility(View.GONE);
        }
    }

    private void initExtPad(View root) {
        numpad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNumPad();
            }
        });
        extpad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExtPad();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds one always-visible action that opens BleAllKeyActivity with an empty string
        // argument.
        MenuItem item = menu.add("全键盘");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                BleAllKeyActivity.start(getActivity(), ""); //启动全键盘
                return false;
            }
        });
    }

    @Override
    public void onResumeIsFirst(boolean isFirst) {
        super.onResumeIsFirst(isFirst);
        // The first resume is skipped because initView already ran autoReconnect. Later resumes,
        // such as returning from another screen, try again.
        if(!isFirst) {
            autoReconnect();
        }
    }

    /**
     * The controls are enabled only when there is nothing to connect. With bleid > 0 they stay
     * disabled until reconnect reports success.
     */
    private void autoReconnect() {
        setAllEnable(bleid <= 0);
        if (bleid > 0) {
            checkDevcie(bleid);
        } else {
            Log.d(TAG, "autoReconnect: 无法重连");
        }
    }

    private void checkDevcie(int bleid) {
        if (getActivity() instanceof BaseActivity) {
            ToolbarUtil ut = ((BaseActivity) getActivity()).getToolbarUtil();
            ut.showBleStatus(2);
        }
        BleControl b = new BleControl(this);
        // If the HID util already holds a device whose address equals the record's MAC, that
        // device is reconnected directly. Otherwise scanToAdd has to find one.
        b.getBleDevice(bleid, new UICallback<BleDevice>() {
            @Override
            public void onPostUI(BleDevice result) {
                if (!isBlueDeviceLoaded(result)) {
                    scanToAdd(result);
                } else {
                    reconnect(bleHidUtil.getBlueDevice());
                }
            }
        });
    }

    /**
     * Tries three sources in order and stops at the first hit: bonded devices whose address equals
     * the MAC, then getRemoteDevice for that MAC, then a BLE scan.
     */
    @SuppressLint("MissingPermission")
    private void scanToAdd(BleDevice result) {
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> dev = ba.getBondedDevices();
        Iterator<BluetoothDevice> it = dev.iterator();
        while (it.hasNext()) {
            BluetoothDevice bd = it.next();
            if (bd.getAddress().equals(result.getMac())) {
                reconnect(bd);
                return;
            }
        }

        BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(result.getMac());
        if (remoteDevice != null) {
            Log.d(TAG, "scanToAdd: getRemotes success");
            reconnect(remoteDevice);
        } else {
            BleUtil bu = new BleUtil(starter2, getActivity());
            bu.startScan(new BleUtil.BleCallback() {
                @Override
                public void onNewDeviceFound(BleUtil.MyScanResult scanResult, List<BleUtil.MyScanResult> deviceLists) {
                    // Each scan result is compared by MAC, and a match is reconnected and the scan
                    // stopped.
                    if (result.getMac().equals(scanResult.result.getDevice().getAddress())) {
                        Log.d(TAG, "scanToAdd:scan found: ");
                        reconnect(scanResult.result.getDevice());
                        bu.stopScan();

                    }
                }
            });
        }
    }

    /**
     * Returns false when no device is loaded yet or the loaded device's address differs from the
     * record's MAC.
     */
    private boolean isBlueDeviceLoaded(BleDevice result) {
        BluetoothDevice bd = bleHidUtil.getBlueDevice();
        if (bd == null) {
            return false;
        }
        return bd.getAddress().equals(result.getMac());
    }

    @SuppressLint("MissingPermission")
    private void reconnect(BluetoothDevice bd) {
        bleHidUtil.connect(bd, new BleHidUtil.OnConnectCallBack() {
            @Override
            public void onConnect(BleHidUtil bleHidUtil, int status, String msg) {
                // Status 1 counts as success and is shown as 1; any other status is shown as 3.
                showBleStatus(status == 1 ? 1 : 3);
                Log.d(TAG, "onConnect: " + bd.getBondState() + "," + status + "," + msg);
                if (status != 1) {
                    //connect fail
                    BleConnFailDFT.Builder builder = new BleConnFailDFT.Builder(getActivity(), msg);
                    builder.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
                        @Override
                        public boolean onDlgConfirm(BottomDlgFragment dlg) {
                            // Retry restarts the whole lookup, which first disables the controls
                            // again.
                            autoReconnect();
                            return false;
                        }
                    });
                    builder.show(getChildFragmentManager(), "BleConnectFailDFT");
                } else {
                    setAllEnable(true);
                }
            }
        });
    }

    /**
     * A null panel list is tolerated, and only the panel views and the number pad follow the
     * enable flag.
     */
    private void setAllEnable(boolean enable) {
        if (kkPanelKit2.getPanelViews() != null) {
            for (IPanelView iPanelView : kkPanelKit2.getPanelViews()) {
                iPanelView.setEnabled(null, enable);
            }
        }
        EnableUtil.setEnableWithAlpha(false, extpad);
        EnableUtil.setEnableWithAlpha(enable, numpad);
    }

    private void showBleStatus(int status) {
        if (getActivity() instanceof BaseActivity) {
            ToolbarUtil ut = ((BaseActivity) getActivity()).getToolbarUtil();
            ut.showBleStatus(status);
        }
    }

    /**
     * Each panel view with a group key gets the icon of the group's first key. KKRoundButton views
     * also get one IrViewInfo per key in the group, indexed by position, so a multi-key button
     * binds every key.
     */
    private void setFakePanel(View root) {
        kkPanelKit2.addByRoot(root);
        kkPanelKit2.setOnTapListener(this);

        IconKeyMapper iconKeyMapper = new IconKeyMapper(type);

        if (kkPanelKit2.getPanelViews() != null) {
            for (IPanelView v : kkPanelKit2.getPanelViews()) {
                // Views without a group key are left as laid out.
                if (v.getGroupKey() == null) continue;
                IconInfo icon = iconKeyMapper.getIcon(v.getGroupKey()[0]);
                v.setTextIcon(icon);
                if (v.getGroupKey() != null && v instanceof KKRoundButton) {
                    //设置额外的按钮
                    for (int i = 0; i < v.getGroupKey().length; i++) {
                        IViewBinder binder = v.getViewBinder();
                        IrViewInfo irViewInfo = new IrViewInfo(v.getGroupKey()[i], icon, i, null);
                        binder.addKey(irViewInfo);
                    }
                }
            }
        }
    }

    public void showExtPad() {
        // The pad is created once and reused. The isAdded check keeps a second tap from showing it
        // again while it is open.
        if (extPadFt == null) {
            extPadFt = ExtpadFragment.newInstance(BleHidKeyUtil.getBleExtKeys(), 0, false);
        }
        if (!extPadFt.isAdded()) {
            extPadFt.show(getChildFragmentManager(), "extpad");
        }
    }

    public void showNumPad() {
        if (numPadFt == null) {
            ArrayList<RemoteKey> list = new ArrayList<>();
            // Builds ten keys named and valued 1 to 10, then relabels the tenth as 0, giving 1 to
            // 9 followed by 0.
            for (int i = 1; i < 10 + 1; i++) {
                RemoteKey rk = new RemoteKey();
                rk.setFname(String.valueOf(i));
                rk.setFkey(String.valueOf(i));
                list.add(rk);
            }

            list.get(9).setFkey("0");
            list.get(9).setFname("0");

            numPadFt = ExtpadFragment.newInstance(list, 1, false);
        }
        if (!numPadFt.isAdded()) {
            numPadFt.show(getChildFragmentManager(), "numpad");
        }
    }

    @Override
    public boolean onTap(IViewBinder view, String tag, RemoteKey remoteKey) {
        BleKeyGroup group = util.get(tag);
        if (group == null) {
            Log.d(TAG, "onTap: no group " + tag);
            return false;
        }
        BleHidKey key = group.keyAt(0);
        Log.d(TAG, "onTap: " + tag + "->" + key.name[0] + "->" + key.kid);
        // Press, vibration and release run in one posted task, so the release always follows the
        // press and the vibration call.
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                bleHidUtil.keyDown(key.ktype, key.kid);
                IrUtil.processVibrate(vibrate);
                bleHidUtil.keyUp(key.ktype);
            }
        });
        return false;
    }

    @Override
    public int getLayoutId() {
        // This shares the IR remote layout, and initView hides its width, height and speed
        // layouts.
        return R.layout.fm_ir_remote;
    }
}
