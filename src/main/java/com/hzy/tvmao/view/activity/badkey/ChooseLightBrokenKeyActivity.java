/*
 * Shows a light remote layout for picking a broken key to test. onLoadData gets the current device
 * from DeviceManager, stores its code, order and alias, and calls bindKeyViews. bindKeyViews
 * builds a key map, tags four numbered keys, binds them as label keys, enables them, and passes
 * the filtered remaining keys to LightKeyAdapter for the grid. Tagged views send clicks to
 * toTestKeyActivityByTagedView, and grid cells send them to LightKeyClickListener. From onStart to
 * onStop it listens for REMOTE_KEY_CHANGED and rebinds on each, and when an IR panel is present it
 * starts a reset task using OnLightKeyLoaded.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.List;

/**
 * Desc:    坏键重对灯
 */

public class ChooseLightBrokenKeyActivity extends BaseChooseBrokenKeyActivity {

    private TextView powerButton, powerOnButton, powerOffButton, key1Button, key2Button, key3Button, key4Button;
    public GridView keyGrid;
    private ImageView handlerImage;

    IRPannel irPannel;
    IrData irData;

    private LightKeyAdapter adapter;
    /**
     * Null when DeviceManager returns no device, in which case bindKeyViews leaves every view
     * unbound.
     */
    private Device device;
    private DualKeyMap<String, String, CustomRemoteKey> keyGroup;

    private String brandName;
    private String remoteId;

    /**
     * Has no explicit start value, so it reads 0 until a device is loaded.
     */
    private int deviceCode;
    /**
     * Set true when the device order is above -1 and the alias is null or empty.
     */
    private boolean needsReplace = false;

    /**
     * Rebuilds the key map and rebinds the four numbered keys and the grid. It is called from
     * onLoadData and on every REMOTE_KEY_CHANGED. It does nothing while device is null.
     */
    public void bindKeyViews() {
        if (device == null) {
            return;
        }
        // 主按TextView导航
        keyGroup = RemoteKeyUtils.buildKeyMap(device, false);
        // Tags are tagPrefix plus the slot number 1 to 4 and are set before the label binds; the
        // power buttons get no tag here.
        key1Button.setTag(RemoteKeyUtils.tagPrefix + "1");
        key2Button.setTag(RemoteKeyUtils.tagPrefix + "2");
        key3Button.setTag(RemoteKeyUtils.tagPrefix + "3");
        key4Button.setTag(RemoteKeyUtils.tagPrefix + "4");


        RemoteKeyUtils.bindLabelKeyView(keyGroup, key1Button, true);
        RemoteKeyUtils.bindLabelKeyView(keyGroup, key2Button, true);
        RemoteKeyUtils.bindLabelKeyView(keyGroup, key3Button, true);
        RemoteKeyUtils.bindLabelKeyView(keyGroup, key4Button, true);

        // The four keys are enabled after binding, so they are clickable whatever state the views
        // held before.
        key1Button.setEnabled(true);
        key2Button.setEnabled(true);
        key3Button.setEnabled(true);
        key4Button.setEnabled(true);

        // 副键GridView
        List<IrData.IrKey> extKeys = RemoteKeyUtils.filterKeys(device.getKind(), keyGroup);
        // With no extra keys the adapter gets the empty list and the grid is cleared.
        if (extKeys != null) {
            // GridView只更新adapter
            adapter.setKeys(extKeys);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click routed here is passed on with the clicked view, so its tag decides what is
        // tested.
        toTestKeyActivityByTagedView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_light_broken_key);
    }

    @Override
    public void onStart() {
        // Paired with the unregister in onStop, so rebinds from notifications happen only while
        // the activity is started.
        ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_KEY_CHANGED);
        super.onStart();
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_KEY_CHANGED);
        super.onStop();
    }

    @Override
    public void onBindViews() {
        // These lookups must run before onLoadData, which uses keyGrid and key1Button to key4Button.
        powerButton = ((TextView) findViewById(R.id.light_remote_power));
        powerOnButton = (TextView) findViewById(R.id.light_remote_power_on);
        powerOffButton = (TextView) findViewById(R.id.light_remote_power_off);
        key1Button = (TextView) findViewById(R.id.light_remote_1);
        key2Button = (TextView) findViewById(R.id.light_remote_2);
        key3Button = (TextView) findViewById(R.id.light_remote_3);
        key4Button = (TextView) findViewById(R.id.light_remote_4);

        handlerImage = (ImageView) findViewById(R.id.remoter_hanlder);

        // 扩展键用gridview
        keyGrid = (GridView) findViewById(R.id.remoter_extpad);
    }

    @Override
    public void onLoadData() {
        // 扩展部分GridView
        adapter = new LightKeyAdapter();
        // The adapter must exist before bindKeyViews, which calls adapter.setKeys.
        keyGrid.setAdapter(adapter);


        // For example, order 4 with a null alias sets needsReplace; an order of -1 leaves it
        // false.
        device = DeviceManager.getInstance().getOrCreateDevice();
        if (device != null) {
            irPannel = device.findIrPannel();
            brandName = device.getCode();
            deviceCode = device.getOrder();
            remoteId = device.getAlias();
            if (deviceCode > -1 && TextUtils.isEmpty(remoteId)) {
                needsReplace = true;
            }
        }
        // Runs even without a device; it then returns at once and the grid stays empty.
        bindKeyViews();

        // The reset task starts only when the device has a panel; the callback holds this
        // activity.
        if (irPannel != null) {
            // 更新遥控界面
            DeviceManager.getInstance().runResetTask(irPannel, new OnLightKeyLoaded(this));
        }
    }

    /**
     * Grid adapter over the extra keys, holding the list reference given to setKeys.
     */
    class LightKeyAdapter extends BaseAdapter {
        final ChooseLightBrokenKeyActivity outer = ChooseLightBrokenKeyActivity.this;

        private List<IrData.IrKey> keys;

        private LightKeyAdapter() {}

        public void setKeys(List<IrData.IrKey> keys) {
            // Replacing the list and notifying makes the grid rebuild its cells from the new keys.
            this.keys = keys;
            this.notifyDataSetChanged();
        }

        @Override public int getCount() {
            // Until setKeys runs keys is null, so the grid shows zero cells.
            return this.keys == null ? 0 : this.keys.size();
        }

        @Override public Object getItem(int position) {
            return this.keys.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            IrData.IrKey key = this.keys.get(position);

            // Reuses a recycled cell, or inflates the button layout into the parent when none is
            // given.
            View v = convertView != null ? convertView : ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);

            TextView txtKeyName = ((TouchTextView)ViewUtils.findViewCached(v, R.id.remoter_common_rectbtn));
            txtKeyName.setText(key.fname);
            // Light keys always use the plain background, and it is set again on every bind.
            txtKeyName.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            // A new listener per bind ties a recycled cell to the key now at this position.
            txtKeyName.setOnClickListener(new LightKeyClickListener(this, key));
            return txtKeyName;
        }
    }

    @Override public void onSetListeners() {
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg) {
        // The base handler runs first; only REMOTE_KEY_CHANGED then triggers a rebind.
        super.handleNotification(msg);

        if (msg.what == NotificationType.REMOTE_KEY_CHANGED) {
            bindKeyViews();
        }
    }
}
