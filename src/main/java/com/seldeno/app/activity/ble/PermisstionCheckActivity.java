/*
 * Requires four conditions before Bluetooth use: Bluetooth permissions, Bluetooth switched on,
 * fine location permission and the GPS provider enabled. The static checkBlePermisstion with a
 * target goes straight to that target when all four hold; otherwise it opens this activity for
 * result, with the target and device as extras. Here each condition is a row whose CheckListener
 * both tests it and opens the matching prompt or settings screen, and permission callbacks and
 * settings results refresh the rows. Every onResume checks again, and once all rows pass, the
 * activity moves on to the target and finishes.
 */
package com.seldeno.app.activity.ble;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.PermissionChecker;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.PermisstionListAdapter;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.permission.PermisstionUtil2;
import com.seldeno.app.utils.starter.ActivityStarter2;
import com.seldeno.app.view.MyListView;

import java.util.List;

public class PermisstionCheckActivity extends BaseActivity implements PermissionUtil.OnPermissionListener {
    public final static int CODE_PERMISSTION = 123;
    private final static int CODE_PERMISSTION_2 = 456;
    private PermisstionListAdapter adapter = new PermisstionListAdapter();
    private MyListView listView;

    PermisstionUtil2 permisstionUtil2 = new PermisstionUtil2(this);
    /**
     * Launches the settings screens; an OK result refreshes the rows, and onResume rechecks in
     * every case.
     */
    private ActivityStarter2 starter2 = new ActivityStarter2(this) {
        @Override
        public void onActivityResultOK(Intent result) {
            super.onActivityResultOK(result);
            adapter.notifyDataSetChanged();
        }
    };
    private UserDevice device;

    /**
     * Values for the "towhere" extra, which chooses the next screen once every check passes.
     */
    public static final int TO_PERMISSTION2 = 1;
    public static final int TO_BLE_DEVICE = 2;

    private int towhere;

    /**
     * True only when all of these hold: fine location granted, GPS provider enabled, BLUETOOTH
     * granted (plus BLUETOOTH_CONNECT and BLUETOOTH_SCAN on Android 12 and later), and a default
     * adapter exists and is enabled. Hardware without Bluetooth therefore always returns false.
     */
    public static boolean checkBlePermisstion(Context context) {
        boolean gps = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean loc = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
        boolean bl = PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PermissionChecker.PERMISSION_GRANTED;
        // VERSION_CODES.S is Android 12, where Bluetooth connecting and scanning are runtime
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bl = bl && PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PermissionChecker.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PermissionChecker.PERMISSION_GRANTED;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean blStat = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        return bl && loc && gps && blStat;
    }

    private boolean isGranted(String permisstion) {
        return PermissionChecker.checkSelfPermission(this, permisstion) == PermissionChecker.PERMISSION_GRANTED;
    }

    private PermisstionListAdapter.Info getBleInfo() {
        return new PermisstionListAdapter.Info(R.string.permission_bl_name, new PermisstionListAdapter.CheckListener() {
            // Two bits hold the state seen by the last isOpened call, so gotoOpen acts only on
            // what is missing.
            final int FLAG_GRANTED = 0x00000001;
            final int FLAG_OPEN = 0x00000002;
            int flag = 0;

            @Override
            public void gotoOpen(Context context) {
                // Example: flag 2 (on but not granted) only requests the permissions, and flag 1
                // (granted but off) only opens Bluetooth settings. Flag 0, which is also the value
                // before isOpened first runs, does both.
                if ((flag & FLAG_GRANTED) == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        permisstionUtil2.requestPermissions(new String[]{
                                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, PermisstionCheckActivity.this);
                    } else {
                        permisstionUtil2.requestPermissions(new String[]{
                                Manifest.permission.BLUETOOTH}, PermisstionCheckActivity.this);
                    }
                }
                // The shift moves the open bit down to bit 0, so the result is zero exactly when
                // FLAG_OPEN is clear.
                if ((flag & FLAG_OPEN) >> 1 == 0) {
                    starter2.launch(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                }
            }

            @Override
            public boolean isOpened(Context context) {
                boolean granted;
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                granted = isGranted(Manifest.permission.BLUETOOTH);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    granted = granted && isGranted(Manifest.permission.BLUETOOTH_CONNECT) && isGranted(Manifest.permission.BLUETOOTH_SCAN) && isGranted(Manifest.permission.BLUETOOTH_CONNECT);
                }
                boolean open = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
                // Reset first so that a condition lost since the last check clears its bit; the
                // method returns true only for flag 3, with both bits set.
                flag = 0;
                if (granted) {
                    flag |= (FLAG_GRANTED);
                }
                if (open) {
                    flag |= (FLAG_OPEN);
                }
                return flag == FLAG_GRANTED + FLAG_OPEN;
            }
        });
    }

    private PermisstionListAdapter.Info getBleOnOffInfo() {
        return new PermisstionListAdapter.Info(R.string.permission_bl_onoff, new PermisstionListAdapter.CheckListener() {


            @Override
            public void gotoOpen(Context context) {
                starter2.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }

            @Override
            public boolean isOpened(Context context) {

                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
            }
        });
    }

    /**
     * Location row, asking for fine location through the same listener that handles the Bluetooth
     * permission results.
     */
    private PermisstionListAdapter.Info getLocInfo() {
        return new PermisstionListAdapter.Info(R.string.permission_loc, new PermisstionListAdapter.CheckListener() {
            @Override
            public void gotoOpen(Context context) {
                permisstionUtil2.requestPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION}, PermisstionCheckActivity.this);
            }

            @Override
            public boolean isOpened(Context context) {
                return PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
            }
        });
    }

    /**
     * Location-services row, which passes only while the GPS provider is enabled and otherwise
     * opens location settings.
     */
    private PermisstionListAdapter.Info getLocServiceInfo() {
        return new PermisstionListAdapter.Info(R.string.permission_loc_service, new PermisstionListAdapter.CheckListener() {
            @Override
            public void gotoOpen(Context context) {
                starter2.launch(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            @Override
            public boolean isOpened(Context context) {
                return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        });
    }

    /**
     * When the checks already pass, the target is started directly and true is returned; for
     * TO_BLE_DEVICE below Android 9 (P), nothing is started but true is still returned. When the
     * checks fail, this screen opens for result with requestCode and false is returned.
     */
    public static boolean checkBlePermisstion(Activity act, int requestCode, int target, UserDevice ud) {
        if (checkBlePermisstion(act)) {
            if (target == TO_PERMISSTION2) {
                PermissionCheck2Activity.start(act, requestCode);
            } else if (target == TO_BLE_DEVICE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    BleRemoteActivity.start(act, ud, requestCode);
                }
            }
            return true;
        } else {
            Intent intent = new Intent(act, PermisstionCheckActivity.class);
            intent.putExtra("towhere", target);
            intent.putExtra("device", ud);
            act.startActivityForResult(intent, requestCode);
            return false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // A missing "towhere" extra falls back to TO_PERMISSTION2, and device stays null when the
        // caller passed none.
        towhere = getIntent().getIntExtra("towhere", TO_PERMISSTION2);
        device = getIntent().getParcelableExtra("device");
        listView = findViewById(R.id.lv);
        // Three rows: Bluetooth permission and state, location permission, and location services.
        adapter.add(getBleInfo(), getLocInfo(), getLocServiceInfo());
        listView.setAdapter(adapter);
    }


    /**
     * Permission results only refresh the rows; moving on to the target happens in onResume.
     */
    @Override
    public void onAllPermisstionGranted() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permisstion_check);
        setTitle(R.string.permission_ble);
    }

    @Override
    public void onPermisstionDeny(List<String> deny) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, including after a permission dialog
        // or settings screen closes, so meeting the last condition moves on without another tap.
        if (adapter.isAllGranted(this)) {
            if (towhere == TO_PERMISSTION2) {
                // This screen finishes at once, so the next step answers this screen's caller.
                startActivity(new Intent(this, PermissionCheck2Activity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            } else if (towhere == TO_BLE_DEVICE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // -1 starts the remote without a result, so the caller's request code is not
                    // passed on along this path.
                    BleRemoteActivity.start(this, device, -1);
                }
            }
            // Finishes whenever every row passes, so the checklist does not stay behind the next
            // screen.
            finish();
        }else{
            adapter.notifyDataSetChanged();
        }
    }
}
