/*
 * Shows a fan remote layout on which the user picks a key to test as a broken key. onLoadData
 * takes the current device from DeviceManager, records its code, order and alias, and calls
 * bindKeyViews. bindKeyViews builds a key map with RemoteKeyUtils, tags and binds four main text
 * keys, and hands the filtered remaining keys to FanKeyAdapter for the grid. Tagged views route
 * clicks through toTestKeyActivityByTagedView, while grid cells use FanKeyClickListener. Between
 * onStart and onStop the activity listens for REMOTE_KEY_CHANGED and rebinds on each one, and when
 * the device has an IR panel it starts a reset task with OnFanKeyLoaded.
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

import com.hzy.tvmao.TmApp;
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
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:    坏键重对频电扇
 */

public class ChooseFanBrokenKeyActivity extends BaseChooseBrokenKeyActivity {

    /**
     * Current device; it stays null when DeviceManager returns none, and bindKeyViews then does
     * nothing.
     */
    private Device device;
    private TextView powerButton, timingButton, swingButton, speedButton, swingModeButton;
    public GridView keyGrid;
    private ImageView handlerImage;
    IRPannel irPannel;
    IrData irData;
    /**
     * Rebuilt from the device by each bindKeyViews call; the main-key bind calls and filterKeys
     * all read this same instance.
     */
    private DualKeyMap<String, String, CustomRemoteKey> keyGroup;
    private FanKeyAdapter adapter;


    /**
     * Device order, -1 until a device is loaded; a value above -1 together with a null or empty
     * alias asks for the change-control menu entry.
     */
    private int deviceCode = -1;
    /**
     * Stays -1 unless onLoadData sets it to menuIdChangeControl; any other value adds the
     * change-control item to the popup list.
     */
    private int pendingMenu = -1;
    /**
     * These three ids are passed as item ids to the PopMenuItem entries built in onLoadData.
     */
    private final int menuIdChangeControl = 0;
    private final int menuIdReplace = 1;
    private final int menuIdHelp = 2;
    private String brandName;
    private String remoteId;

    /**
     * Rebuilds the key map from the current device and rebinds the four tagged main keys and the
     * extra-key grid. It runs from onLoadData and again on every REMOTE_KEY_CHANGED, so it must stay
     * safe to repeat. It returns without binding anything when device is null.
     */
    public void bindKeyViews() {
        if (device == null) {
            return;
        }
        // 主按TextView导航
        keyGroup = RemoteKeyUtils.buildKeyMap(device, false);
        // Each tag is tagPrefix followed by a slot number, from timing as 1 through swing mode as
        // 4. The tags are set before the bind calls, so the views already carry them when bound.
        // The power button gets no tag here.
        timingButton.setTag(RemoteKeyUtils.tagPrefix + "1");
        swingButton.setTag(RemoteKeyUtils.tagPrefix + "2");
        speedButton.setTag(RemoteKeyUtils.tagPrefix + "3");
        swingModeButton.setTag(RemoteKeyUtils.tagPrefix + "4");

        // Timing goes through bindMainKeyView and the other three through bindTextKeyView; all
        // pass true and share the same keyGroup.
        RemoteKeyUtils.bindMainKeyView(keyGroup, timingButton, true);
        RemoteKeyUtils.bindTextKeyView(keyGroup, swingButton, true);
        RemoteKeyUtils.bindTextKeyView(keyGroup, speedButton, true);
        RemoteKeyUtils.bindTextKeyView(keyGroup, swingModeButton, true);

        // 副键GridView
        List<IrData.IrKey> extKeys = RemoteKeyUtils.filterKeys(device.getKind(), keyGroup);
        // An empty filtered list clears the adapter, so the grid shows no keys.
        if (extKeys != null) {
            // GridView只更新adapter
            adapter.setKeys(extKeys);
        }
    }

    @Override
    public void onClick(View view) {
        // Each click that reaches this listener is forwarded with the clicked view, so the target
        // depends on the tag set in bindKeyViews.
        toTestKeyActivityByTagedView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_fan_broken_key);
    }

    @Override
    public void onStart() {
        // Paired with the unregister in onStop, so key-change notifications are only handled while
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
        // These lookups must run before onLoadData, which uses keyGrid and the four tagged buttons.
        powerButton = ((TextView) findViewById(R.id.fan_remote_power));

        timingButton = (TextView) findViewById(R.id.fan_remote_timing);
        swingButton = (TextView) findViewById(R.id.fan_remote_swing);
        speedButton = (TextView) findViewById(R.id.fan_remote_speed);
        swingModeButton = (TextView) findViewById(R.id.fan_remote_swing_mode);

        handlerImage = (ImageView) findViewById(R.id.remoter_hanlder);

        // 扩展键用gridview
        keyGrid = (GridView) findViewById(R.id.remoter_extpad);
    }

    @Override
    public void onLoadData() {
        // 扩展部分GridView
        adapter = new FanKeyAdapter();
        // The adapter is created first because bindKeyViews calls adapter.setKeys.
        keyGrid.setAdapter(adapter);

        // For example, a device with order 3 and a null alias sets pendingMenu to 0; with order -1
        // pendingMenu stays -1 whatever the alias.
        device = DeviceManager.getInstance().getOrCreateDevice();
        if (device != null) {
            irPannel = device.findIrPannel();
            brandName = device.getCode();
            deviceCode = device.getOrder();
            remoteId = device.getAlias();
            if (deviceCode > -1 && TextUtils.isEmpty(remoteId)) {
                pendingMenu = menuIdChangeControl;
            }
        }
        // Called even when device is null; it then returns at once, the adapter keeps no keys, and
        // hasKeys below is false.
        bindKeyViews();

        // 生成更多按钮上点击后的弹出窗口内容
        List<PopMenu.PopMenuItem> items = new ArrayList<PopMenu.PopMenuItem>();
        // The list is filled in the order change control, replace, help; help is added in every
        // case.
        if (pendingMenu != -1) {
            items.add(new PopMenu.PopMenuItem(
                    menuIdChangeControl,
                    TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control),
                    R.drawable.drop_icon_remote_exchange));
        }
        // This checks the keys set by bindKeyViews just above, so replace is offered only when
        // the grid has keys.
        if (adapter.hasKeys()) {
            items.add(new PopMenu.PopMenuItem(
                    menuIdReplace,
                    TmApp.getInstance().getResources().getString(R.string.text_rrk_key_replace),
                    R.drawable.drop_icon_replace));
        }
        items.add(new PopMenu.PopMenuItem(
                menuIdHelp,
                TmApp.getInstance().getResources().getString(R.string.content_text_help),
                R.drawable.drop_icon_help));

        // The reset task gets the panel and a callback holding this activity; when no panel is
        // found, no task starts.
        if (irPannel != null) {
            // 更新遥控界面
            DeviceManager.getInstance().runResetTask(irPannel, new OnFanKeyLoaded(this));
        }
    }

    /**
     * Grid adapter over the extra keys; it holds the list reference passed to setKeys and creates
     * one click listener per bound cell.
     */
    class FanKeyAdapter extends BaseAdapter {
        final ChooseFanBrokenKeyActivity outer = ChooseFanBrokenKeyActivity.this;

        private List<IrData.IrKey> keys;

        private FanKeyAdapter() {}

        /**
         * notifyDataSetChanged makes the grid ask getCount and getView again, so a new list shows
         * at once.
         */
        public void setKeys(List<IrData.IrKey> keys) {
            this.keys = keys;
            this.notifyDataSetChanged();
        }

        @Override public int getCount() {
            // Before any setKeys call keys is null, so the grid reports zero cells.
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

            // A recycled cell is reused; only when none is given is the button layout inflated
            // into the parent.
            View v = convertView != null ? convertView : ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);

            TextView txtKeyName = ((TouchTextView)ViewUtils.findViewCached(v, R.id.remoter_common_rectbtn));
            txtKeyName.setText(key.fname);
            // fkey is compared without case, so "RED" and "Red" both give the red background. The
            // final else resets a recycled cell that last showed a colored key back to the plain
            // background.
            if (StringUtils.equalsIgnoreCase(key.fkey, "red")) {
                txtKeyName.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "green")) {
                txtKeyName.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "blue")) {
                txtKeyName.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "yellow")) {
                txtKeyName.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
            } else {
                txtKeyName.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            }
            // A fresh listener is made on each bind, so a recycled cell sends the key now at this
            // position, not the one it held before.
            txtKeyName.setOnClickListener(new FanKeyClickListener(this, key));

            return txtKeyName;
        }

        /**
         * Used by onLoadData to decide whether the replace entry is offered; null and empty lists
         * both give false.
         */
        public boolean hasKeys() {
            return keys != null && !keys.isEmpty();
        }
    }

    @Override public void onSetListeners() {
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg) {
        // The base handler runs first; only REMOTE_KEY_CHANGED then leads to a full rebind.
        super.handleNotification(msg);

        if (msg.what == NotificationType.REMOTE_KEY_CHANGED) {
            bindKeyViews();
        }
    }
}
