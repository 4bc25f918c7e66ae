/*
 * Shows a projector remote layout for picking a broken key to test. onLoadData takes the current
 * device from DeviceManager, records its code, order and alias, and calls bindKeyViews.
 * bindKeyViews builds a key map, tags and binds the menu and back keys, and passes the filtered
 * remaining keys to ProjectorKeyAdapter for the grid. onSetListeners puts long-click listeners on
 * the zoom and volume key pairs, tagged views send clicks to toTestKeyActivityByTagedView, and
 * grid cells use ProjectorKeyClickListener. Between onStart and onStop the screen listens for
 * REMOTE_KEY_CHANGED and rebinds on each, and when an IR panel is present it starts a reset task
 * using OnProjectorKeyLoaded.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class ChooseProjectorBrokenKeyActivity extends BaseChooseBrokenKeyActivity {

    /**
     * Ids given to the PopMenuItem entries built in onLoadData.
     */
    private final int menuIdChangeControl = 0;
    private final int menuIdReplace = 1;
    private final int menuIdHelp = 2;

    public GridView keyGrid;
    private View powerView, numpadView;
    private TextView backButton, menuButton;
    private TwoKeyView zoomKeys;
    private TwoKeyView volumeKeys;
    private NavView navPad;
    private ViewFlipper padFlipper;
    private RadioButton numpadButton;
    private ImageView handlerImage;

    private ProjectorKeyAdapter adapter;
    /**
     * Null when DeviceManager returns no device; bindKeyViews then binds nothing.
     */
    private Device device;
    private DualKeyMap<String, String, CustomRemoteKey> keyGroup;

    private String brandName;
    private String remoteId;

    /**
     * Order of the loaded device, -1 until one is found.
     */
    private int deviceCode = -1;
    /**
     * Stays -1 unless onLoadData sets it to menuIdChangeControl; any other value adds the
     * change-control entry.
     */
    private int pendingMenu = -1;

    IRPannel irPannel;
    IrData irData;

    /**
     * zoomKeys and volumeKeys are looked up in onBindViews, which must have run before this.
     */
    @Override
    public void onSetListeners() {
        // 缩放键和音量键的长按监听
        zoomKeys.setOnTwoKeyLongClickListener(new ZoomLongClickListener(this));
        // Each pair gets its own listener class, and each listener is built with this activity.
        volumeKeys.setOnTwoKeyLongClickListener(new VolumeLongClickListener(this));
    }

    /**
     * Rebuilds the key map and rebinds menu and back plus the grid. It is called from onLoadData and
     * on every REMOTE_KEY_CHANGED. It returns without changes while device is null.
     */
    public void bindKeyViews() {
        if (device == null) {
            return;
        }
        // 主按TextView导航
        keyGroup = RemoteKeyUtils.buildKeyMap(device, false);
        // Menu is slot 1 and back is slot 2, each tagged tagPrefix plus the number; the tags are
        // set before binding.
        menuButton.setTag(RemoteKeyUtils.tagPrefix + "1");
        backButton.setTag(RemoteKeyUtils.tagPrefix + "2");

        // Both keys go through bindMainKeyView with the same keyGroup.
        RemoteKeyUtils.bindMainKeyView(keyGroup, menuButton, true);
        RemoteKeyUtils.bindMainKeyView(keyGroup, backButton, true);

        // 副键GridView
        List<IrData.IrKey> extKeys = RemoteKeyUtils.filterKeys(device.getKind(), keyGroup);
        // An empty filtered list clears the grid.
        if (extKeys != null) {
            // GridView只更新adapter
            adapter.setKeys(extKeys);
        }
    }

    @Override
    public void onClick(View view) {
        // Each click here is passed on with the clicked view, so the tag set in bindKeyViews
        // decides the key.
        toTestKeyActivityByTagedView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_projector_broken_key);
    }

    @Override
    public void onStart() {
        // Paired with the unregister in onStop, which limits rebinds to the period while the
        // activity is started.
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
        // All views used by onLoadData and onSetListeners are looked up here, so this must run before both.
        backButton = ((TextView) findViewById(R.id.projector_remote_back));
        menuButton = ((TextView) findViewById(R.id.projector_remote_menu));

        navPad = (NavView) findViewById(R.id.remoter_navpad);
        numpadButton = (RadioButton) findViewById(R.id.projector_remoter_numpad_btn);
        padFlipper = (ViewFlipper) findViewById(R.id.remoter_padflipper);
        zoomKeys = (TwoKeyView) findViewById(R.id.remoter_twokey_zoom);
        volumeKeys = (TwoKeyView) findViewById(R.id.remoter_twokey_anther_vol);

        handlerImage = (ImageView) findViewById(R.id.remoter_hanlder);

        // 扩展键用gridview
        keyGrid = (GridView) findViewById(R.id.remoter_extpad);
        powerView = findViewById(R.id.projector_remote_power);
        numpadView = findViewById(R.id.remote_numpad);
    }

    @Override
    public void onLoadData() {
        // 扩展部分GridView
        adapter = new ProjectorKeyAdapter();
        // The adapter is attached before bindKeyViews, which calls adapter.setKeys.
        keyGrid.setAdapter(adapter);
        // For example, order 1 with a null alias sets pendingMenu to 0; order -1 leaves it at -1.
        device = DeviceManager.getInstance().getOrCreateDevice();
        if (device != null) {
            brandName = device.getCode();
            irPannel = device.findIrPannel();
            deviceCode = device.getOrder();
            remoteId = device.getAlias();
            if (deviceCode > -1 && TextUtils.isEmpty(remoteId)) {
                pendingMenu = menuIdChangeControl;
            }
        }
        // With no device this returns at once, so hasKeys below is false.
        bindKeyViews();

        // 生成更多按钮上点击后的弹出窗口内容
        List<PopMenu.PopMenuItem> items = new ArrayList<PopMenu.PopMenuItem>();
        // Items are added in the order change control, replace, help; help is always added.
        if (pendingMenu != -1) {
            items.add(new PopMenu.PopMenuItem(
                    menuIdChangeControl,
                    TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control),
                    R.drawable.drop_icon_remote_exchange));
        }
        // This reflects the keys just set by bindKeyViews, so replace appears only when the grid
        // is non-empty.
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

        // The reset task starts only when a panel was found; the callback holds this activity.
        if (irPannel != null) {
            // 更新遥控界面
            DeviceManager.getInstance().runResetTask(irPannel, new OnProjectorKeyLoaded(this));
        }
    }

    /**
     * Grid adapter over the extra keys, holding the list reference set through setKeys.
     */
    class ProjectorKeyAdapter extends BaseAdapter {
        final ChooseProjectorBrokenKeyActivity outer = ChooseProjectorBrokenKeyActivity.this;

        private List<IrData.IrKey> keys;

        private ProjectorKeyAdapter() {}

        public void setKeys(List<IrData.IrKey> keys) {
            // notifyDataSetChanged makes the grid re-read the count and cells from the new list.
            this.keys = keys;
            this.notifyDataSetChanged();
        }

        @Override public int getCount() {
            // The grid has zero cells until setKeys has given it a list.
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

            // A recycled cell is reused; otherwise the button layout is inflated into the parent.
            View v = convertView != null ? convertView : ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);

            TextView txtKeyName = ((TouchTextView)ViewUtils.findViewCached(v, R.id.remoter_common_rectbtn));
            txtKeyName.setText(key.fname);
            // No background is set here, so each cell keeps the one from its layout. A new
            // listener per bind ties the cell to the key now at this position.
            txtKeyName.setOnClickListener(new ProjectorKeyClickListener(this, key));

            return txtKeyName;
        }

        /**
         * Read in onLoadData right after the first bind to decide on the replace entry; null and
         * empty lists both give false.
         */
        public boolean hasKeys() {
            return keys != null && !keys.isEmpty();
        }
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg) {
        // The base handler runs first; only REMOTE_KEY_CHANGED then causes a rebind.
        super.handleNotification(msg);

        if (msg.what == NotificationType.REMOTE_KEY_CHANGED) {
            bindKeyViews();
        }
    }

    void showKeys(ArrayList<IrData.IrKey> specialKeys) {

    }

    final void setRemoteName(String newName) {

    }
}
