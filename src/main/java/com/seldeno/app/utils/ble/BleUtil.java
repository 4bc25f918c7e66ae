/*
 * Finds nearby Bluetooth devices by classic discovery, by Bluetooth LE scanning, or by both, as
 * chosen by the bit flags in scanType. Each new device is reported to a BleCallback along with the
 * whole list found so far. startScan stores the callback and calls startScanInner. When the
 * adapter is missing or turned off, startScanInner launches the system request to enable Bluetooth
 * through the ActivityStarter2, and the result callback set in the constructor resumes the flow on
 * RESULT_OK. processScan stops any running scan before it starts the chosen kinds. Both the
 * broadcast receiver and the LE ScanCallback feed addInner, which drops duplicates and keeps the
 * shared scanResultList ordered.
 */
package com.seldeno.app.utils.ble;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.seldeno.app.utils.starter.ActivityStarter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressLint("MissingPermission")
public class BleUtil {
    public static final String TAG = "BleUtil";
    /**
     * Bit flags for scanType: LE is 1, classic is 2, and BOTH is their OR, 3. processScan tests
     * each bit on its own.
     */
    public static final int SCAN_TYPE_LE = 1;
    public static final int SCAN_TYPE_NORMAL = 1<<1;
    public static final int SCAN_TYPE_BOTH = SCAN_TYPE_NORMAL | SCAN_TYPE_LE;

    //普通蓝牙扫描广播
    private BroadcastReceiver broadcastReceiver;

    //扫描到的设备
    private List<MyScanResult> scanResultList = new ArrayList<>();
    private Map<ScanResult,String> map = new HashMap<>();

    //低功耗蓝牙的回调
    private ScanCallback callback;
    /**
     * The scanner is kept, along with the callback, so that stopScan can stop the same LE scan it
     * started.
     */
    private BluetoothLeScanner scanner;
    /**
     * Filled lazily by getAdapter. processLeScan and processNormalScan read this field directly,
     * so they depend on startScanInner having called getAdapter first.
     */
    private BluetoothAdapter adapter;

    private BluetoothManager manager;

    private Context context;

    private BleCallback bleCallback;
    private ActivityStarter2 starter;

    private int scanType = SCAN_TYPE_BOTH;

    /**
     * Registers the result callback once. It runs when the enable-Bluetooth request launched in
     * startScanInner returns, and only RESULT_OK goes on to scan, so a declined request starts
     * nothing.
     */
    public BleUtil(ActivityStarter2 starter, Context context) {
        this.context = context;
        this.starter = starter;
        starter.setResultCallback(new ActivityResultCallback() {
            public void onActivityResult(ActivityResult activityResult) {
                if(activityResult.getResultCode() == Activity.RESULT_OK){
                    startScanInner();
                }
            }

            @Override
            public void onActivityResult(Object o) {
                // The raw ActivityResultCallback entry point casts its argument and forwards it to
                // the typed overload above.
                onActivityResult((ActivityResult) o);
            }
        });
    }

    /**
     * A null device is ignored. A null result marks a classic discovery hit, so isBle becomes
     * false. Named devices are inserted before the first unnamed one: with [A named, B unnamed, C
     * unnamed], adding named D gives [A, D, B, C], while an unnamed E is appended at the end. The
     * callback fires only for entries not already in the list.
     */
    private void addInner(BluetoothDevice device, ScanResult result) {
        if(device == null){
            return;
        }
        // Equality includes isBle, so a device seen by both classic discovery and LE scanning
        // produces two entries.
        MyScanResult temp = new MyScanResult(result,device,result != null);
        if(!contains(temp)){
            if(device.getName() == null){
                scanResultList.add(temp);
            }else {
                // 有名字的设备排在无名设备之前
                int index = scanResultList.size();
                for (int i = 0; i < scanResultList.size(); i++) {
                    MyScanResult s = scanResultList.get(i);
                    if(s.device.getName() == null){
                        index = i;
                        break;
                    }
                }
                scanResultList.add(index,temp);
            }
            if(bleCallback != null){
                bleCallback.onNewDeviceFound(temp,scanResultList);
            }
        }
    }

    /**
     * A linear scan that uses MyScanResult.equals, which compares device and isBle, so each
     * incoming result costs one pass over the list.
     */
    private boolean contains(MyScanResult temp) {
        if(temp == null)return false;
        for (MyScanResult s : scanResultList) {
            if(temp.equals(s)){
                return true;
            }
        }
        return false;
    }

    private BluetoothAdapter getAdapter(){
        if(adapter == null){
            adapter = getManager().getAdapter();
        }
        return adapter;
    }

    private BluetoothManager getManager() {
        if(manager == null){
            manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        return manager;
    }

    /**
     * Location permissions are always listed. BLUETOOTH_CONNECT and BLUETOOTH_SCAN are added only
     * on Android 12 (S) and later, where those runtime permissions exist.
     */
    public static List<String> getRequirePermisstions(){
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
            list.add(Manifest.permission.BLUETOOTH_SCAN);
        }
        return list;
    }


    /**
     * Returns true when either the GPS provider or the network provider is enabled.
     */
    public static boolean isLocationOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean isGpsLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean isNetWorkLocation = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsLocation || isNetWorkLocation;
    }

    private void processLeScan() {
        Log.d(TAG, "startScanInner: network "+isLocationOpen(context));

        // getBluetoothLeScanner can return null, for example when Bluetooth is off. The method
        // then returns without starting an LE scan.
        scanner = adapter.getBluetoothLeScanner();
        if(scanner == null){
            Log.d(TAG, "startScan: no scanner");
            return;
        }
        Log.d(TAG, "startScaning");

        callback = new ScanCallback() {
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Log.d(TAG, "onScanFailed: "+errorCode);
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                // Every advertisement passes through addInner, and repeats from the same device
                // are dropped by contains.
                addInner(result.getDevice(),result);
            }
        };

        ScanSettings.Builder builder = new ScanSettings.Builder();
        // A delay of 0 delivers each result at once through onScanResult instead of in batches.
        builder.setReportDelay(0);
        // A null filter list means every advertising device is reported.
        scanner.startScan(null,builder.build(),callback);
    }

    private void processNormalScan() {
        // Classic results arrive as ACTION_FOUND broadcasts to the receiver registered below. The
        // receiver is kept in the field so that stopScan can unregister it.
        adapter.startDiscovery();

        IntentFilter filter = new IntentFilter();
        filter.addAction (BluetoothDevice.ACTION_FOUND);
        filter.addAction (BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        broadcastReceiver = new BleReceiver();
        context.registerReceiver (broadcastReceiver, filter);
    }

    /**
     * 收蓝牙广播
     */
    public final class BleReceiver extends BroadcastReceiver {
        private BleReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_FOUND changes the device list; the other actions just log.
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Log.d(TAG, "onReceive: found:"+device.getName());
                    // Passing a null ScanResult marks the entry as classic (isBle false).
                    addInner(device,null);
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:// 配对状态改变监听
                    // 状态改变的广播
                    int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    // Stays null for any bond state not matched below, including the -1 default
                    // used when the extra is missing.
                    String bondstate = null;
                    switch (state) {
                        case BluetoothDevice.BOND_BONDING:// 正在配对
                            bondstate = "bouding";
                            break;
                        case BluetoothDevice.BOND_BONDED:// 配对结束
                            bondstate = "bouded";
                            break;
                        case BluetoothDevice.BOND_NONE:// 取消配对/未配对
                            bondstate = "none";
                            break;
                        default:
                            break;
                    }
                    Log.d(TAG, "onReceive: bound state ->"+bondstate);
                    break;
                case BluetoothAdapter.ACTION_SCAN_MODE_CHANGED:
                    Log.d(TAG, "onReceive: mode change");
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    Log.d(TAG, "onReceive: state change");
                    break;
            }
        }
    }

    private void processScan(){
        // Stopping first releases the previous LE scan, discovery and receiver before new ones
        // start. For example, scanType 3 passes both tests (3&2 is 2 and 3&1 is 1), while 1 runs
        // LE only.
        stopScan();

        if((scanType & SCAN_TYPE_NORMAL) == SCAN_TYPE_NORMAL){
            processNormalScan();
        }
        if((scanType & SCAN_TYPE_LE) == SCAN_TYPE_LE){
            processLeScan();
        }
    }

    private BleUtil setBleCallback(BleCallback callback) {
        this.bleCallback = callback;
        return this;
    }

    private void startScanInner(){
        getAdapter();

        // A null adapter means the device has no Bluetooth; otherwise the adapter is simply off.
        if (adapter == null || !adapter.isEnabled()) {
            // Device does not support Bluetooth 或者没打开蓝牙
            Intent enableBtIntent =
                    new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Scanning continues from the constructor's result callback once the user accepts.
            starter.launch(enableBtIntent);
            return;
        }
        processScan();
    }

    /**
     * Reuses the current bleCallback. startScan keeps the existing callback when passed null.
     */
    public void restartScan(){
        stopScan();
        startScan(bleCallback);
    }

    /**
     * Takes effect the next time processScan runs.
     */
    public void setScanType(int type){
        this.scanType = type;
    }

    /**
     * A null callback keeps the previously set one.
     */
    public void startScan(BleCallback newCallback) {
        if(newCallback != null){
            setBleCallback(newCallback);
        }
        startScanInner();
    }

    /**
     * Each step is guarded, so this can be called before any scan has started. Clearing
     * broadcastReceiver stops a second call from unregistering it again. scanResultList is not
     * cleared, so devices found earlier are not reported again after a restart.
     */
    public void stopScan() {
        if (scanner != null) {
            scanner.stopScan(callback);
        }
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        if(broadcastReceiver!=null) {
            context.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * Called from addInner once per newly added device, with the full ordered list.
     */
    public interface BleCallback {
        void onNewDeviceFound(MyScanResult currentFound,List<MyScanResult> allList);
    }

    /**
     * Wraps one found device. result is null for classic discovery entries.
     */
    public static class MyScanResult{
        public final ScanResult result;
        public final BluetoothDevice device;
        public final boolean isBle;

        public MyScanResult(ScanResult result, BluetoothDevice device, boolean isBle) {
            this.result = result;
            // When no device is given, it falls back to the device carried by the LE result.
            this.device = device == null ? result.getDevice() : device;
            this.isBle = isBle;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MyScanResult that = (MyScanResult) o;
            // Only device and isBle are compared, so fresh advertisements from an already-listed
            // device do not count as new.
            return isBle == that.isBle && Objects.equals(device, that.device);
        }

        /**
         * Returns the LE result's getTxPower value from API 26 (O) on. Classic entries and older
         * systems give 0.
         */
        public int getPowerStrong() {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return result != null ? result.getTxPower() : 0;
            }
            return 0;
        }


        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, keeping the two consistent.
            return Objects.hash(device, isBle);
        }
    }
}
