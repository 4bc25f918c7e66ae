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
     * The adapter reads bleHidKeyUtil in its initializer, so this field must stay declared above
     * it. Both then share one BleHidUtil.
     */
    private BleHidUtil bleHidKeyUtil = new BleHidUtil(this);
    private BleAllKeyAdapter adapter = new BleAllKeyAdapter(bleHidKeyUtil);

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
        myGridView.setAdapter(adapter);
    }
    
    
    
}
