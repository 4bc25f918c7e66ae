package com.seldeno.app.activity.ble;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.utils.TipsUtil;

/**
 * Second step of the Bluetooth remote checks, reached from PermisstionCheckActivity once
 * Bluetooth, location and the location service pass. The phone acts as a HID device, which from
 * API 31 also needs BLUETOOTH_ADVERTISE to be found by the other side. When that holds, the scan
 * screen opens; its result is handed back to the caller of this step.
 */
public class PermissionCheck2Activity extends BaseActivity {

    private static final int CODE_ADVERTISE = 789;
    private static final int CODE_SCAN = 790;

    public static void start(Activity act, int requestCode) {
        act.startActivityForResult(new Intent(act, PermissionCheck2Activity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The scan screen is already open above this one.
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_ADVERTISE}, CODE_ADVERTISE);
        } else {
            toScan();
        }
    }

    private void toScan() {
        BleScanActivity.start(this, CODE_SCAN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CODE_ADVERTISE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            toScan();
        } else {
            TipsUtil.toast(R.string.permission_ble);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_SCAN) {
            setResult(resultCode, data);
            finish();
        }
    }
}
