/*
 * Drives an infrared remote screen for one device. onLoadData resolves the current device and its
 * IR panel, then initViews builds keyTagMap, binds six fixed buttons through tag strings and puts
 * the leftover keys into a grid inside a sliding drawer. Finally onLoadData builds the pop-up
 * menu. onClick turns a prefixed tag into the mapped remote key before sending it and logging
 * analytics. keyTagMap is rebuilt whenever a REMOTE_KEYS_CHANGED notification arrives; the
 * fragment registers for it in onStart and unregisters in onStop, so it gets that notification
 * only while started.
 */
package com.hzy.tvmao.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.KeyConstants;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.activity.ReplaceRemoteKeyActivity;
import com.hzy.tvmao.view.activity.badkey.ChooseAirPurifierBrokenKeyActivity;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:空气净化器界面
 */

public class AirPurifierRemoteFragment extends RemoterBaseFragment {
    private TextView timingButton;
    private TextView fanSpeedButton;
    /**
     * initViews gives this button no tag, so onClick sends nothing for it unless it carries a
     * non-empty String tag set elsewhere.
     */
    private TextView powerButton;
    private TextView autoButton;
    private TextView sleepButton;
    private TextView anionButton;
    private TextView lockButton;
    /**
     * Grid inside the drawer that shows keys not bound to a fixed button, fed by keyAdapter.
     */
    public GridView extPad;

    private SlidingDrawer drawer;
    ImageView handle;
    private Device device;
    IrData irData;
    /**
     * Stays -1 while no device is found; it is passed as-is to RemoteSession and the matcher.
     */
    private int deviceIndex = -1;
    private String deviceId;
    IRPannel pannel;
    /**
     * Set from hasMatchInfo(device); decides whether the switch-control menu entry is added.
     */
    private boolean canSwitchControl = false;
    /**
     * Rebuilt by initViews and used by onClick to resolve prefixed tags; it stays null until
     * initViews has run with a non-null device.
     */
    private DualKeyMap<String, String, CustomRemoteKey> keyTagMap;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_air_purifier;
    }

    /**
     * Lists the extra keys in the drawer grid; getView colours a key by its fkey name, and every
     * key gets its own click listener.
     */
    class KeyAdapter extends BaseAdapter {
        final AirPurifierRemoteFragment outer = AirPurifierRemoteFragment.this;

        private List<IrData.IrKey> items;

        private KeyAdapter() {
        }

        /**
         * Keeps the caller's list reference and tells the grid to redraw.
         */
        public void setItems(List<IrData.IrKey> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows nothing before setItems is called.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IrData.IrKey item = items.get(position);
            // Reuses a recycled row when the grid supplies one, and inflates the rectangular
            // button layout otherwise.
            View v = convertView != null ? convertView : ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);
            TextView textView = (TouchTextView) ViewUtils.findViewCached(v, R.id.remoter_common_rectbtn);
            textView.setText(item.fname);
            // The colour match ignores case, so an fkey of "Red" gets the red background; any
            // other name gets the plain rectangle.
            if (StringUtils.equalsIgnoreCase(item.fkey, "red")) {
                textView.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
            } else if (StringUtils.equalsIgnoreCase(item.fkey, "green")) {
                textView.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
            } else if (StringUtils.equalsIgnoreCase(item.fkey, "blue")) {
                textView.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
            } else if (StringUtils.equalsIgnoreCase(item.fkey, "yellow")) {
                textView.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
            } else {
                textView.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            }
            // The listener is rebound on every call because a recycled view may now show a
            // different key.
            textView.setOnClickListener(new IrKeyClickListener2(this, item));
            return textView;
        }

        /**
         * Checked in onLoadData after initViews to decide whether the replace entry is offered.
         */
        public boolean hasItems() {
            return items != null && !items.isEmpty();
        }
    }

    private KeyAdapter keyAdapter;

    @Override
    public void onBindViews() {
        powerButton = (TextView) findView(R.id.airpurifier_remote_key_power);
        timingButton = (TextView) findView(R.id.airpurifier_remote_key_timing);
        sleepButton = (TextView) findView(R.id.airpurifier_remote_key_sleep);
        autoButton = (TextView) findView(R.id.airpurifier_remote_key_auto);
        fanSpeedButton = (TextView) findView(R.id.airpurifier_remote_key_fanspeed);
        anionButton = (TextView) findView(R.id.airpurifier_remote_key_anion);
        lockButton = (TextView) findView(R.id.airpurifier_remote_lock);
        extPad = (GridView) findView(R.id.remoter_extpad);
        handle = (ImageView) rootView.findViewById(R.id.remoter_hanlder);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
    }

    @Override
    public void onSetListeners() {
        drawer.setOnDrawerCloseListener(new DrawerCloseListener2(this));
        drawer.setOnDrawerOpenListener(new ShrinkDrawerListener(this));
    }

    @Override
    public void onLoadData() {
        // The adapter must exist before initViews runs, because initViews calls setItems on it.
        keyAdapter = new KeyAdapter();
        extPad.setAdapter(keyAdapter);
        // With no device, the title falls back to the name for type code 11 and initViews returns
        // early, leaving the buttons unbound.
        device = DeviceManager.getInstance().getOrCreateDevice();
        if (device != null) {
            pannel = device.findIrPannel();
            setTitleText(device.getName());
            deviceId = device.getCode();
            deviceIndex = device.getOrder();
            canSwitchControl = hasMatchInfo(device);
        } else {
            setTitleText(Device.getTypeName(11));
        }
        // Runs before the menu is built, so hasItems reflects the filtered extra keys.
        initViews();
        List<PopMenu.PopMenuItem> menus = new ArrayList<>();
        if (canSwitchControl) {
            menus.add(new PopMenu.PopMenuItem(MENU_CONTROL, TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control), R.drawable.drop_icon_remote_exchange));
        }
        if (keyAdapter.hasItems()) {
            menus.add(new PopMenu.PopMenuItem(MENU_REPLACE, TmApp.getInstance().getResources().getString(R.string.text_rrk_key_replace), R.drawable.drop_icon_replace));
        }
        // The broken-key repair entry is always added, under the literal id 5 that
        // onPopMenuItemSelected matches.
        menus.add(new PopMenu.PopMenuItem(5, TmApp.getInstance().getResources().getString(R.string.content_text_broken_key_repair), R.drawable.drop_icon_remote_badkey));
        menus.add(new PopMenu.PopMenuItem(MENU_LEARN, TmApp.getInstance().getResources().getString(R.string.drop_icon_remote_learn), R.drawable.drop_icon_remote_learn_ir));
        menus.add(new PopMenu.PopMenuItem(MENU_HELP, TmApp.getInstance().getResources().getString(R.string.content_text_help), R.drawable.drop_icon_help));
        showPopMenu(menus);
        // The reset task runs only when the device has an IR panel; its result goes to
        // ControlResultCallback.
        if (pannel != null) {
            DeviceManager.getInstance().runResetTask(pannel, new ControlResultCallback(this));
        }
    }

    /**
     * Ids must stay distinct from each other and from the literal 5, because onPopMenuItemSelected
     * switches on them.
     */
    private final int MENU_CONTROL = 0;
    private final int MENU_REPLACE = 1;
    private final int MENU_HELP = 2;
    private final int MENU_LEARN = 6;

    @Override
    protected boolean onViewTouched(View v) {
        // Logs the touch under type code 11, then defers to the base handling for the return
        // value.
        AnalyticsUtils.logRemoteTouch(11);
        return super.onViewTouched(v);
    }

    @Override
    public void onNotification(ReceiverRegistry.Message2 msg) {
        super.onNotification(msg);
        // Rebinds all buttons and the drawer so changed key assignments show without reopening the
        // screen.
        if (msg.what == NotificationType.REMOTE_KEYS_CHANGED) {
            initViews();
        }
    }

    @Override
    protected void onPopMenuItemSelected(PopMenu.PopMenuItem item) {
        switch (item.getId()) {
            case MENU_CONTROL:
                // The session is pointed at this device before matching starts.
                RemoteSession.getInstance().setRemote(11, deviceId, deviceIndex, null);
                RemoteMatcher matcher = new RemoteMatcher(getActivity());
                matcher.matchByCode(11, deviceIndex, 0, 0);
                break;

            case 5:
                AnalyticsUtils.logBrokenKeyRepair(11);
                Intent intent = new Intent(getActivity(), ChooseAirPurifierBrokenKeyActivity.class);
                startActivity(intent);
                break;

            case MENU_HELP:
                AnalyticsUtils.logHelpOpened(11);
                ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
                break;
            case MENU_REPLACE:
                // Recomputes the extra keys at click time; the replace screen opens only if at
                // least one key is left, otherwise a toast is shown.
                List<IrData.IrKey> keys = RemoteKeyUtils.filterKeys(device.getKind(), keyTagMap);
                if (keys.size() > 0) {
                    ActivityStack.getInstance().startActivity(getActivity(), ReplaceRemoteKeyActivity.class);
                } else {
                    DialogUtils.showToastResId(R.string.no_more_ext_replace);
                }
                break;
            case MENU_LEARN:
                // Learning needs a device; the panel's IR data is passed when a panel exists, and
                // null otherwise.
                if (device != null) {
                    LearnDeviceActivity.startWithDevice(getActivity(), device, pannel == null ? null : pannel.getIrData());
                }
                break;
        }
    }

    public void initViews() {
        if (device == null) {
            return;
        }
        // Built fresh on every call so that replaced keys are picked up.
        keyTagMap = RemoteKeyUtils.buildKeyMap(device, false);
        //timing
        timingButton.setTag(RemoteKeyUtils.tagPrefix + "1");
        fanSpeedButton.setTag(RemoteKeyUtils.tagPrefix + "2");
        autoButton.setTag(RemoteKeyUtils.tagPrefix + "3");
        sleepButton.setTag(RemoteKeyUtils.tagPrefix + "4");
        anionButton.setTag(RemoteKeyUtils.tagPrefix + "5");
        lockButton.setTag(RemoteKeyUtils.tagPrefix + "6");

        RemoteKeyUtils.bindKeyView(keyTagMap, timingButton, true);
        RemoteKeyUtils.bindKeyView(keyTagMap, fanSpeedButton, true);
        RemoteKeyUtils.bindKeyView(keyTagMap, autoButton, true);
        RemoteKeyUtils.bindKeyView(keyTagMap, sleepButton, true);
        RemoteKeyUtils.bindKeyView(keyTagMap, anionButton, true);
        RemoteKeyUtils.bindKeyView(keyTagMap, lockButton, true);

        //其余按键放入抽屉，没有则隐藏抽屉
        List<IrData.IrKey> keys = RemoteKeyUtils.filterKeys(device.getKind(), keyTagMap);
        // INVISIBLE hides the drawer but keeps its layout space; when no keys are left, the
        // adapter keeps its previous items.
        if (keys.size() > 0) {
            drawer.setVisibility(View.VISIBLE);
            keyAdapter.setItems(keys);
        } else {
            drawer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A null or empty tag sends nothing.
        String remoterKey = (String) v.getTag();
        if (!TextUtils.isEmpty(remoterKey)) {
            // Tags holding the prefix belong to the fixed buttons and are mapped to the real
            // remote key; other tags are sent unchanged.
            if (remoterKey.contains(RemoteKeyUtils.tagPrefix)) {
                remoterKey = keyTagMap.lookup(remoterKey).getRemoteKey();
            }
            sendKey(remoterKey);
            AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, remoterKey);
            // Keys found in KeyConstants.tagKeys are logged as numKey, and all others as homeKey.
            if (KeyConstants.tagKeys.contains(remoterKey)) {
                AnalyticsUtils.logKeyType(11,AnalyticsUtils.numKey);
            } else {
                AnalyticsUtils.logKeyType(11,AnalyticsUtils.homeKey);
            }
        }
    }
    @Override
    public void onStart() {
        // Registration here and removal in onStop limit notifications to the started period.
        ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStart();
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStop();
    }

}
