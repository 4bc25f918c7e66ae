/*
 * Lists Bluetooth devices: the phone's bonded devices first, then named devices from a scan that
 * BleUtil reports through onNewDeviceFound. Bonded devices enter the list with src 1 and scanned
 * ones with src 0. When the scan sees a bonded device, its boundedList entry is set to src 2 and
 * it is not added a second time. scan asks for BleUtil's required permissions before scanning, and
 * onDestroy stops the scan.
 */
package com.seldeno.app.activity.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.BleListAdapter;
import com.seldeno.app.adapter.BleListAdapter.BleDevice;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ble.BleUtil;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.permission.PermisstionUtil2;
import com.seldeno.app.utils.starter.ActivityStarter2;
import com.seldeno.app.view.MyListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BleScanActivity extends BaseActivity implements BleUtil.BleCallback {

    public static void start(Activity act, int requestCode) {
        act.startActivityForResult(new Intent(act, BleScanActivity.class), requestCode);
    }

    private final static int CODE_TO_REMOTE = 123;

    private ActivityStarter2 activityStarter2 = new ActivityStarter2(this);
    /**
     * BleUtil gets this activity as its BleCallback, so scan results come back to
     * onNewDeviceFound.
     */
    private BleUtil bleUtil = new BleUtil(activityStarter2, this);
    private MyListView listView;
    private BleListAdapter adapter = new BleListAdapter(CODE_TO_REMOTE);
    private ImageView iv;
    private TextView textView;
    private PermisstionUtil2 permisstionUtil2 = new PermisstionUtil2(this);

    /**
     * Bonded devices as wrapped in initView, kept so that later scan results can be matched
     * against them with BleDevice.equals.
     */
    private List<BleDevice> boundedList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        listView = findViewById(R.id.lv);
        listView.setAdapter(adapter);
        iv = findViewById(R.id.iv);
        textView = findViewById(R.id.tv_scan_state);

        bleUtil.setScanType(BleUtil.SCAN_TYPE_LE);

        setTitle(R.string.blescan);

        // getDefaultAdapter returns null on hardware without Bluetooth; then the bonded step is
        // skipped and only the scan can fill the list.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        adapter.clear();
        bleUtil.setScanType(BleUtil.SCAN_TYPE_BOTH);
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> bounded = bluetoothAdapter.getBondedDevices();
            // Each bonded BluetoothDevice is wrapped with src 1, and the filter drops any already
            // in the adapter, which was cleared just above.
            boundedList = new ListUtil<>(bounded.toArray(new BluetoothDevice[0])).map(new OnMapListener<BluetoothDevice, BleDevice>() {
                @Override
                public BleDevice onMap(BluetoothDevice bluetoothDevice, int position) {
                    return new BleDevice(bluetoothDevice, 1);
                }
            }).filter(new ListUtil.OnFilterListener<BleDevice>() {
                @Override
                public boolean onFilter(int position, BleDevice bleDevice) {
                    return !adapter.getList().contains(bleDevice);
                }
            }).getList();
            adapter.addAll(boundedList);
        }
        // false selects startScan rather than restartScan, and it runs only after the permissions
        // are granted.
        scan(false);

        startRotate();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_scan);
    }

    /**
     * Serves as the scanning indicator: iv turns a full circle every 2 s about its own centre, and
     * nothing in this class stops it.
     */
    private void startRotate() {
        // 顺时针旋转
        Animation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置速率
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 设置时间
        rotateAnimation.setDuration(2000);
        // 设置重复次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // 设置开始延迟
        rotateAnimation.setStartOffset(10);
        iv.startAnimation(rotateAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scan so BleUtil stops reporting results to an activity that is gone.
        bleUtil.stopScan();
    }

    /**
     * allList is walked in full on every call, so the same device can arrive many times. Devices
     * with no name are skipped.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onNewDeviceFound(BleUtil.MyScanResult result, List<BleUtil.MyScanResult> allList) {

        // Keeps only results whose device is present and has a non-empty name, and wraps each one
        // with src 0.
        ListUtil<BleDevice> foundDevices = new ListUtil<>(allList).filter(new ListUtil.OnFilterListener<BleUtil.MyScanResult>() {
            @Override
            public boolean onFilter(int position, BleUtil.MyScanResult myScanResult) {
                BluetoothDevice device = myScanResult.device;
                return device != null && !TextUtils.isEmpty(device.getName());
            }
        }).map(new OnMapListener<BleUtil.MyScanResult, BleDevice>() {
            @Override
            public BleDevice onMap(BleUtil.MyScanResult myScanResult, int position) {
                return new BleDevice(myScanResult.device, 0);
            }
        });

        // Example: if bonded device A shows up in the scan, boundedList's A gets src 2 and A is
        // dropped from foundDevices, so the list keeps the bonded entry and no scanned copy.
        // Removing through the iterator avoids a ConcurrentModificationException.
        Iterator<BleDevice> iterator = foundDevices.getList().iterator();
        while (iterator.hasNext()) {
            BleDevice bleDevice = iterator.next();
            int index = boundedList.indexOf(bleDevice);
            if (index != -1) {
                Log.d("BaseActivity", "found bounded in scan: " + bleDevice.device.getName());
                boundedList.get(index).src = 2;
                iterator.remove();
            }
        }
        // allList repeats earlier results, so checking against the adapter's current list keeps
        // each device from being added twice.
        adapter.addAll(foundDevices.filter(new ListUtil.OnFilterListener<BleDevice>() {
            @Override
            public boolean onFilter(int position, BleDevice bleDevice) {
                return !adapter.getList().contains(bleDevice);
            }
        }).getList());

    }

    /**
     * restart picks restartScan over startScan. Neither runs until every permission from
     * BleUtil.getRequirePermisstions is granted, and a denial shows a toast naming the missing
     * ones.
     */
    public void scan(boolean restart) {
        textView.setVisibility(View.VISIBLE);
        permisstionUtil2.requestPermissions(BleUtil.getRequirePermisstions().toArray(new String[0]), new PermissionUtil.OnPermissionListener() {
            @Override
            public void onAllPermisstionGranted() {
                if (restart) {
                    bleUtil.restartScan();
                } else {
                    bleUtil.startScan(BleScanActivity.this);
                }
            }

            @Override
            public void onPermisstionDeny(List<String> deny) {
                TipsUtil.toast("缺少权限" + ":" + deny);
            }
        });

    }


}
