/*
 * Shows a water heater remote so the user can pick a broken key. onBindViews finds the fixed key
 * views and the extra-key grid. onLoadData then gets the current device and its IR panel, tags and
 * binds five mode-style keys through RemoteKeyUtils, and fills the grid with the keys that
 * RemoteKeyUtils.filterKeys returns. Between onStart and onStop the activity listens for
 * REMOTE_KEYS_CHANGED and rebinds the keys each time that message arrives. A grid item click goes
 * through WaterHeaterKeyItemClickListener to replaceKey, while onClick passes a view to
 * toTestKeyActivityByTagedView.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.widget.TouchImageView;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.List;

/**
 * 热水器遥控器
 *
 */
public class ChooseWaterHeaterBrokenActivity extends
        BaseChooseBrokenKeyActivity {
    /**
     * The key views below are looked up in onBindViews and tagged and bound in bindKeyViews.
     */
    private TextView powerKey;
    private TextView modeKey;
    private TouchImageView tempUpKey;
    private TouchImageView tempDownKey;
    private TextView reservationKey;
    private TextView insulationKey;
    private TextView setKey;
    private TextView okKey;

    /**
     * Package-visible so WaterHeaterDataCallback can read it. It stays null when there is no
     * device or the device has no panel, and then no reset task is started.
     */
    IRPannel irPannel;
    /**
     * Set by WaterHeaterDataCallback when the reset task finishes.
     */
    IrData irData;
    public GridView keyGrid;
    private KeyAdapter keyAdapter;
    private Device device;
    /**
     * Rebuilt on every bindKeyViews call, so the bound views follow the latest key set after a
     * REMOTE_KEYS_CHANGED message.
     */
    private DualKeyMap<String, String, CustomRemoteKey> keyMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_water_heater_broken_key);
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop means notifications reach
        // handleNotification only while the activity is started.
        ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStart();
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStop();
    }

    /**
     * Looks up every key view and the grid. This must run before onLoadData and bindKeyViews, which
     * dereference these fields.
     */
    @Override
    public void onBindViews() {
        powerKey = (TextView) this
                .findViewById(R.id.water_heater_remote_key_power);
        modeKey = (TextView) this
                .findViewById(R.id.water_heater_remote_key_mode);
        tempUpKey = (TouchImageView) this
                .findViewById(R.id.water_heater_remote_key_temp_up);
        tempDownKey = (TouchImageView) this
                .findViewById(R.id.water_heater_remote_key_temp_down);
        reservationKey = (TextView) this
                .findViewById(R.id.water_heater_remote_key_reservation);
        insulationKey = (TextView) this
                .findViewById(R.id.water_heater_remote_key_Insulation);
        setKey = (TextView) this
                .findViewById(R.id.water_heater_remote_key_set);
        okKey = (TextView) this
                .findViewById(R.id.water_heater_remote_key_ok);
        keyGrid = (GridView) findViewById(R.id.remoter_extpad);

    }

    @Override
    public void onLoadData() {
        // The adapter must exist before bindKeyViews, which passes the filtered keys to it.
        keyAdapter = new KeyAdapter();
        keyGrid.setAdapter(keyAdapter);

        // If this is null, irPannel stays null, bindKeyViews returns at once, and the grid keeps
        // its empty adapter.
        device = DeviceManager.getInstance().getOrCreateDevice();
        if (device != null) {
            irPannel = device.findIrPannel();
        }
        // The views are bound from the device's current keys before the reset task is started.
        bindKeyViews();
        if (irPannel != null) {
//            根据板子id加载数据
            DeviceManager.getInstance().runResetTask(irPannel, new WaterHeaterDataCallback(this));
        }
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 message) {
        super.handleNotification(message);
        // Other message types are left to the base class alone.
        if (message.what == NotificationType.REMOTE_KEYS_CHANGED) {
            bindKeyViews();
        }
    }

    @Override
    public void onSetListeners() {
    }

    /**
     * Returns without touching any view when device is null. Otherwise it rebuilds keyMap from the
     * device, gives the five mode-style views fixed tags and binds each one, then refreshes the
     * grid.
     */
    public void bindKeyViews() {
        if (device == null) {
            return;
        }
        keyMap = RemoteKeyUtils.buildKeyMap(device, false);
        // The tags follow the fixed order mode, reservation, insulation, set, ok, so
        // reservationKey gets tagPrefix followed by "2". They are set before bindModeKeyView
        // receives each view. powerKey, tempUpKey and tempDownKey get no tag here.
        modeKey.setTag(RemoteKeyUtils.tagPrefix + "1");
        reservationKey.setTag(RemoteKeyUtils.tagPrefix + "2");
        insulationKey.setTag(RemoteKeyUtils.tagPrefix + "3");
        setKey.setTag(RemoteKeyUtils.tagPrefix + "4");
        okKey.setTag(RemoteKeyUtils.tagPrefix + "5");
        RemoteKeyUtils.bindModeKeyView(keyMap, modeKey, true);
        RemoteKeyUtils.bindModeKeyView(keyMap, reservationKey, true);
        RemoteKeyUtils.bindModeKeyView(keyMap, insulationKey, true);
        RemoteKeyUtils.bindModeKeyView(keyMap, setKey, true);
        RemoteKeyUtils.bindModeKeyView(keyMap, okKey, true);

        List<IrData.IrKey> keys = RemoteKeyUtils.filterKeys(device.getKind(), keyMap);
        // An empty result clears the grid.
        if (keys != null) {
            // A null list from filterKeys leaves the grid showing whatever list it had before.
            keyAdapter.setKeys(keys);
        }
    }

    @Override
    public void onClick(View v) {
        // The view is passed on as is, for example insulationKey with its tag of tagPrefix plus
        // "3".
        toTestKeyActivityByTagedView(v);
    }

    /**
     * Backs keyGrid with a list that setKeys replaces as a whole. getCount reports 0 until the
     * first list arrives, so the grid asks for no items before then.
     */
    class KeyAdapter extends BaseAdapter {


        // Owning activity, used by the item click listeners
        final ChooseWaterHeaterBrokenActivity outer = ChooseWaterHeaterBrokenActivity.this;

        private List<IrData.IrKey> keys;

        private KeyAdapter() {
        }

        public void setKeys(List<IrData.IrKey> keys) {
            this.keys = keys;
            // Makes the grid ask for its items again from the new list.
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return keys == null ? 0 : keys.size();
        }

        @Override
        public Object getItem(int position) {
            return keys.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id does not stay with a key when the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View v = convertView;
            TouchTextView tv;
            final IrData.IrKey key = keys.get(position);
            // A view is only inflated when no recycled one is given; both branches look up the
            // same TouchTextView.
            if (v == null) {
                v = ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);
                tv = (TouchTextView) ViewUtils.findViewCached(v, R.id.remoter_common_rectbtn);
            } else {
                tv = (TouchTextView) ViewUtils.findViewCached(v, R.id.remoter_common_rectbtn);
            }
            tv.setText(key.fname);
            // fkey is compared ignoring case, so "RED" also gets the red background. Any fkey
            // other than the four colours gets the plain rectangle.
            if (StringUtils.equalsIgnoreCase(key.fkey, "red")) {
                tv.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "green")) {
                tv.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "blue")) {
                tv.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "yellow")) {
                tv.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
            } else {
                tv.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            }
            // A fresh listener is made on each bind, so a recycled view always clicks through to
            // the key now at this position.
            tv.setOnClickListener(new WaterHeaterKeyItemClickListener(this, key));
            return tv;
        }

    }
}
