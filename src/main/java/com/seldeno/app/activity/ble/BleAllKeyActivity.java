package com.seldeno.app.activity.ble;

import android.content.Context;
import android.content.Intent;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.ble.BleAllKeyAdapter;
import com.seldeno.app.utils.ble.BleHidUtil;
import com.seldeno.app.view.MyGridView;

public class BleAllKeyActivity extends BaseActivity {
    
    private String mac;
    private MyGridView myGridView;
    /**
     * Made in initView: BleHidUtil keeps the application context, which an activity has only once
     * it is attached. The adapter and the screen share one BleHidUtil.
     */
    private BleHidUtil bleHidKeyUtil;
    private BleAllKeyAdapter adapter;

    public static void start(Context context, String mac) {
        Intent intent = new Intent(context, BleAllKeyActivity.class);
        intent.putExtra("mac", mac);
        context.startActivity(intent);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_all_key;
    }
    
    @Override
    public void initView() {
        // Null when the activity is opened without going through start().
        mac = getIntent().getStringExtra("mac");
        myGridView = findViewById(R.id.mgv_all_key);
        bleHidKeyUtil = new BleHidUtil(this);
        adapter = new BleAllKeyAdapter(bleHidKeyUtil);
        myGridView.setAdapter(adapter);
    }
    
    
    
}
