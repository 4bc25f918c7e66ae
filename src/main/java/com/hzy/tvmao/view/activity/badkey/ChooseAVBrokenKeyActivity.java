/*
 * AV-device variant of the broken-key chooser. onLoadData takes the current device, fills the
 * extension-key grid through bindKeyViews, builds pop menu entries and runs the panel's reset task
 * with OnAvKeyLoaded. Between onStart and onStop, key-mapping changes rebind the keys. Taps on
 * fixed keys reach onClick and then the base class's tag resolution; grid keys get
 * KeyClickListener.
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
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class ChooseAVBrokenKeyActivity extends BaseChooseBrokenKeyActivity {

    /**
     * Ids of the pop menu entries built in onLoadData.
     */
    private final int menuChange = 0;
    private final int menuReplace = 1;
    private final int menuHelp = 2;

    private Device device;
    IRPannel irPannel;

    private TextView menuView;
    private TextView muteView;
    private TwoKeyView twoKeyView;
    private KeyAdapter keyAdapter;

    private String deviceName;
    private String deviceTag;
    /**
     * Stays -1 until a device supplies its order.
     */
    private int controlId = -1;
    /**
     * Stays -1, which hides the change-control entry, unless the device qualifies in onLoadData.
     */
    private int controlMode = -1;

    private NavView navView;
    private ViewFlipper padFlipper;
    public GridView gridView;
    private RadioButton numpadButton;
    IrData irData;
    private View powerView;
    private View numpadView;
    private ImageView handlerView;

    /**
     * Slot-to-key map rebuilt on every bindKeyViews so that custom mappings stay current.
     */
    private DualKeyMap<String, String, CustomRemoteKey> keyMap;

    public ChooseAVBrokenKeyActivity() {
    }

    final void onKeySelected(String fkey) {
    }

    @Override
    public void onSetListeners() {
        twoKeyView.setOnTwoKeyLongClickListener(new TwoKeyLongClickListener(this));
    }

    /**
     * Rebuilds the key map and rebinds menu and mute to custom slots 1 and 2. The grid is replaced
     * by the filtered keys, so an empty result clears it. Nothing is bound while device is null.
     */
    public void bindKeyViews() {
        if (device == null) {
            return;
        }
        keyMap = RemoteKeyUtils.buildKeyMap(device, false);

        // These slot tags are what the base class resolves through the key map when menu or mute
        // is tapped.
        menuView.setTag(RemoteKeyUtils.tagPrefix + "1");
        muteView.setTag(RemoteKeyUtils.tagPrefix + "2");
        RemoteKeyUtils.bindMainKeyView(keyMap, menuView, true);
        RemoteKeyUtils.bindMainKeyView(keyMap, muteView, true);
        List<IrData.IrKey> extentionList = RemoteKeyUtils.filterKeys(device.getKind(), keyMap);
        if (extentionList != null) {
            keyAdapter.setKeys(extentionList);
        }
    }

    @Override
    public void onClick(View view) {
        toTestKeyActivityByTagedView(view);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_av_choose_broken_key);
    }

    @Override
    public void onStart() {
        // Registered here and removed in onStop, so mapping changes are handled only while the
        // screen is started.
        ReceiverRegistry.getInstance().register(this, NotificationType.KEY_MAPPING_CHANGED);
        super.onStart();
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.KEY_MAPPING_CHANGED);
        super.onStop();
    }

    @Override
    public void onBindViews() {
        menuView = (TextView) findViewById(R.id.av_remote_menu);
        muteView = (TextView) findViewById(R.id.av_remote_mute);
        navView = (NavView) findViewById(R.id.remoter_navpad);
        padFlipper = (ViewFlipper) findViewById(R.id.remoter_padflipper);
        numpadButton = (RadioButton) findViewById(R.id.av_remoter_numpad_btn);
        twoKeyView = (TwoKeyView) findViewById(R.id.remoter_twokey_anther_vol);
        handlerView = (ImageView) findViewById(R.id.remoter_hanlder);
        gridView = (GridView) findViewById(R.id.remoter_extpad);
        powerView = findViewById(R.id.av_remote_power);
        numpadView = findViewById(R.id.remote_numpad);
    }

    /**
     * Static bridge that forwards to the instance showKeys.
     */
    static void showKeys(ChooseAVBrokenKeyActivity activity, ArrayList<IrData.IrKey> list) {
        activity.showKeys(list);
    }

    @Override
    public void onLoadData() {
        // The adapter must be attached before bindKeyViews writes keys into it, and gridView must
        // already be bound by onBindViews. With a null device, the grid stays empty.
        keyAdapter = new KeyAdapter();
        gridView.setAdapter(keyAdapter);
        device = DeviceManager.getInstance().getOrCreateDevice();
        if (device != null) {
            irPannel = device.findIrPannel();
            deviceName = device.getCode();
            controlId = device.getOrder();
            deviceTag = device.getAlias();
            // Change control is offered only for a device with an order but no alias. Order 2 with
            // an empty alias gives mode 0, while any alias keeps -1.
            if (controlId > -1 && TextUtils.isEmpty(deviceTag)) {
                controlMode = 0;
            }
        }
        bindKeyViews();
        List<PopMenu.PopMenuItem> menuItems = new ArrayList<>();
        // Entries keep the order change, replace, help, and help is always added.
        if (controlMode != -1) {
            menuItems.add(new PopMenu.PopMenuItem(menuChange, TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control), R.drawable.drop_icon_remote_exchange));
        }
        // The replace entry depends on bindKeyViews having loaded keys just above.
        if (keyAdapter.hasKeys()) {
            menuItems.add(new PopMenu.PopMenuItem(menuReplace, TmApp.getInstance().getResources().getString(R.string.text_rrk_key_replace), R.drawable.drop_icon_replace));
        }
        menuItems.add(new PopMenu.PopMenuItem(menuHelp, TmApp.getInstance().getResources().getString(R.string.content_text_help), R.drawable.drop_icon_help));
        // With no IR panel, the reset task is skipped.
        if (irPannel != null) {
            DeviceManager.getInstance().runResetTask(irPannel, new OnAvKeyLoaded(this));
        }
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 message) {
        super.handleNotification(message);
        // Other notifications get only the base handling.
        if (message.what == NotificationType.KEY_MAPPING_CHANGED) {
            bindKeyViews();
        }
    }

    void showKeys(ArrayList<IrData.IrKey> arrayList) {
    }

    /**
     * Grid adapter for extension keys. keys is null until setKeys is called, and getCount reports
     * 0 until then.
     */
    class KeyAdapter extends BaseAdapter {
        final ChooseAVBrokenKeyActivity outer = ChooseAVBrokenKeyActivity.this;

        private List<IrData.IrKey> keys;

        private KeyAdapter() {
        }

        /**
         * True only for a non-null, non-empty list, so an empty filter result also hides the
         * replace entry.
         */
        public boolean hasKeys() {
            return keys != null && !keys.isEmpty();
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
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            IrData.IrKey irKey = keys.get(position);
            View convertView = view;
            // A recycled row view is reused; a null one is inflated into the grid.
            if (view == null) {
                convertView = ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, viewGroup);
            }
            TextView textKeyView = (TouchTextView) ViewUtils.findViewCached(convertView, R.id.remoter_common_rectbtn);
            textKeyView.setText(irKey.fname);

            // Colour keys are matched ignoring case, so "RED" and "red" both get the red
            // background; any other key gets the plain rectangle.
            if (StringUtils.equalsIgnoreCase(irKey.fkey, "red")) {
                textKeyView.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "green")) {
                textKeyView.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "blue")) {
                textKeyView.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "yellow")) {
                textKeyView.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
            } else {
                textKeyView.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            }
            // The listener is set on every bind because a recycled view may now show a different
            // key.
            textKeyView.setOnClickListener(new KeyClickListener(this, irKey));
            return textKeyView;
        }

        public void setKeys(List<IrData.IrKey> list) {
            // The list is kept as given, and the grid is told to redraw.
            keys = list;
            notifyDataSetChanged();
        }
    }
}
