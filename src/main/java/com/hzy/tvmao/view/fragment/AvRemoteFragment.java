/*
 * Runs the remote-control screen for a kind-7 device. It has menu and mute keys, a volume pair, a
 * navigation pad, a number pad the radio button flips to, and a sliding drawer grid of extra keys.
 * onLoadData fetches the device from DeviceManager and fills the title and device fields. It then
 * calls initViews to build keyMap2 and the drawer, assembles the pop-up menu and, when a panel
 * exists, starts a reset task with a callback bound to this fragment. Key taps resolve the view
 * tag to a remote key and send it, and menu choices open other screens. While started, the
 * fragment listens for REMOTE_KEYS_CHANGED and rebuilds the keys.
 */
package com.hzy.tvmao.view.fragment;

import android.content.Intent;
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
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.core.notification.NotificationType;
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
import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.activity.ReplaceRemoteKeyActivity;
import com.hzy.tvmao.view.activity.badkey.ChooseAVBrokenKeyActivity;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote screen for one device. initViews reads menuButton, muteButton and drawer2, which onBindViews
 * looks up, and device2, which onLoadData sets, so it needs both to have run first.
 */
public class AvRemoteFragment extends RemoterBaseFragment {

    /**
     * Built by initViews from device2 and stays null while no device exists. onClick and the
     * replace-key menu entry read it.
     */
    private DualKeyMap<String,String,CustomRemoteKey> keyMap2;
    private Device device2;
    /**
     * Null when no device was found. It gates both the reset task in onLoadData and the learn menu
     * entry.
     */
    IRPannel pannel2;
    IrData irData2;
    private TextView menuButton, muteButton;

    private TwoKeyView volumeKeys2;
    private NavView navPad2;
    public GridView extPad2;
    private KeyButtonAdapter keyAdapter2;
    private SlidingDrawer drawer2;
    ImageView handleButton2;
    RadioButton numpadButton2;
    private ViewFlipper padFlipper2;
    private String deviceName2;
    private String deviceAlias2;
    /**
     * Stays -1 until onLoadData finds a device, then holds the device's order, which the
     * change-control entry passes on as the device id.
     */
    private int deviceId2 = -1;

    /**
     * Set from hasMatchInfo in onLoadData. It decides whether the change-control entry is added to
     * the pop-up menu.
     */
    private boolean canChangeControl2 = false;

    /**
     * Pop-up menu item ids that onPopMenuItemSelected dispatches on, so they must stay distinct.
     * The broken-key entry uses the literal 5 in both onLoadData and the switch, so those two must
     * change together.
     */
    private final int ID_CHANGE_CONTROL = 0;
    private final int ID_REPLACE_KEY = 1;
    private final int ID_HELP = 2;
    private final int ID_LEARN = 6;

    private View powerView2, numpadView2;

    KeyPanelHelper keyPanel2;

    /**
     * Also rerun on REMOTE_KEYS_CHANGED. With no device it returns early and leaves keyMap2, the
     * drawer and the adapter as they were.
     */
    public void initViews() {
        if (device2 == null) {
            return;
        }
        keyMap2 = RemoteKeyUtils.buildKeyMap(device2, false);

        // The menu and mute views get placeholder tags, tagPrefix followed by "1" or "2". onClick
        // then resolves them through keyMap2 instead of sending the tag text itself.
        menuButton.setTag(RemoteKeyUtils.tagPrefix + "1");
        muteButton.setTag(RemoteKeyUtils.tagPrefix + "2");
        RemoteKeyUtils.bindMainKeyView(keyMap2, menuButton, true);
        RemoteKeyUtils.bindMainKeyView(keyMap2, muteButton, true);
        List<IrData.IrKey> extKeys = RemoteKeyUtils.filterKeys(device2.getKind(), keyMap2);
        // The drawer is hidden with INVISIBLE rather than GONE, so it keeps its space in the
        // layout when the device has no extra keys.
        if (extKeys.size() > 0) {
            drawer2.setVisibility(View.VISIBLE);
            keyAdapter2.setKeys(extKeys);
        } else {
            drawer2.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_av;
    }

    @Override
    public void onClick(View v) {
        // The numpad button toggles the flipper between child 0 and child 1 and sets the radio
        // button's checked state to match the child shown.
        if (v.getId() == R.id.av_remoter_numpad_btn) {
            if (padFlipper2.getDisplayedChild() != 1) {
                padFlipper2.setDisplayedChild(1);
                numpadButton2.setChecked(true);
            } else {
                padFlipper2.setDisplayedChild(0);
                numpadButton2.setChecked(false);
            }
        } else {
            // Any other view carries its key in its tag, and a null or empty tag sends nothing.
            // Tags containing tagPrefix are looked up in keyMap2 for the real remote key, and all
            // other tags are sent as they are.
            String rkey = (String) v.getTag();
            if (!TextUtils.isEmpty(rkey)) {
                if (rkey.contains(RemoteKeyUtils.tagPrefix)) {
                    rkey = keyMap2.lookup(rkey).getRemoteKey();
                }
                sendKey(rkey);
                AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, rkey);

                // For analytics, keys listed in NUMBER_KEYS count as number keys and every other
                // key counts as a home key.
                if (KeyConstants.NUMBER_KEYS.contains(rkey)) {
                    AnalyticsUtils.logDeviceTypeEventBa(7, AnalyticsUtils.numKey);
                } else {
                    AnalyticsUtils.logDeviceTypeEventBa(7, AnalyticsUtils.homeKey);
                }
            }
        }
    }

    @Override
    public void onNotification(ReceiverRegistry.Message2 msg) {
        super.onNotification(msg);

        // A change to the remote's keys reruns initViews, so the menu and mute bindings and the
        // drawer grid reflect the new key map.
        if (msg.what == NotificationType.REMOTE_KEYS_CHANGED) {
            initViews();
        }
    }

    @Override
    public void onStart() {
        // Registration is paired with the unregister in onStop, so notifications only arrive while
        // the fragment is started.
        ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStart();
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStop();
    }

    @Override
    public void onBindViews() {
        // Looks up all views from rootView. initViews, onSetListeners, onLoadData and showKeyPanel all use
        // these fields.
        menuButton = (TextView) rootView.findViewById(R.id.av_remote_menu);
        muteButton = (TextView) rootView.findViewById(R.id.av_remote_mute);
        navPad2 = (NavView) rootView.findViewById(R.id.remoter_navpad);
        padFlipper2 = (ViewFlipper) rootView.findViewById(R.id.remoter_padflipper);
        numpadButton2 = (RadioButton) rootView.findViewById(R.id.av_remoter_numpad_btn);
        volumeKeys2 = (TwoKeyView) rootView.findViewById(R.id.remoter_twokey_anther_vol);
        handleButton2 = (ImageView) rootView.findViewById(R.id.remoter_hanlder);
        extPad2 = (GridView) rootView.findViewById(R.id.remoter_extpad);
        drawer2 = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
        powerView2 = rootView.findViewById(R.id.av_remote_power);
        numpadView2 = rootView.findViewById(R.id.remote_numpad);
    }

    @Override
    public void onSetListeners() {

        // Each listener is given this fragment so it can act on the fragment's views.
        volumeKeys2.setOnTwoKeyLongClickListener(new TwoKeyLongClickListener(this));

        drawer2.setOnDrawerScrollListener(new AvDrawerScrollListener(this));
        drawer2.setOnDrawerCloseListener(new DrawerCloseListener(this));
        drawer2.setOnDrawerOpenListener(new DrawerOpenListener(this));
    }

    /**
     * A static entry to the instance showKeyPanel that takes the fragment explicitly. The raw list
     * is passed on unchecked, so it must hold IrData.IrKey items.
     */
    static void showKeyPanel(AvRemoteFragment fragment, ArrayList list) {
        fragment.showKeyPanel(list);
    }

    @Override
    public void onLoadData() {
        // The adapter is created before initViews runs, because initViews hands the filtered keys
        // to keyAdapter2.setKeys.
        keyAdapter2 = new KeyButtonAdapter();
        extPad2.setAdapter(keyAdapter2);

        // The device fields must be set before initViews, since initViews does nothing while
        // device2 is null.
        device2 = DeviceManager.getInstance().getOrCreateDevice();
        if (device2 != null) {
            pannel2 = device2.findIrPannel();
            setTitleText(device2.getName());
            deviceName2 = device2.getCode();
            deviceId2 = device2.getOrder();
            deviceAlias2 = device2.getAlias();

            canChangeControl2 = hasMatchInfo(device2);
        } else {
            // With no device, the title falls back to the type name for kind 7 and every device
            // field keeps its default.
            setTitleText(Device.getTypeName(7));
        }

        initViews();

        // Menu order: change control only when match info exists, then replace key only when the
        // drawer has keys, then broken-key repair, learn and help, which are always added.
        List<PopMenu.PopMenuItem> menuItems = new ArrayList<PopMenu.PopMenuItem>();
        if (canChangeControl2) {
            menuItems.add(new PopMenu.PopMenuItem(ID_CHANGE_CONTROL, TmApp.getInstance().getResources().getString(R.string
                    .text_acfragment_change_control), R.drawable.drop_icon_remote_exchange));
        }
        // This reads the adapter that initViews just filled, so moving initViews below this point
        // would drop the replace-key entry.
        if (keyAdapter2.hasKeys()) {
            menuItems.add(new PopMenu.PopMenuItem(ID_REPLACE_KEY, TmApp.getInstance().getResources().getString(R.string
                    .text_rrk_key_replace), R.drawable.drop_icon_replace));
        }
        menuItems.add(new PopMenu.PopMenuItem(5, TmApp.getInstance().getResources().getString(R.string
                .content_text_broken_key_repair), R.drawable.drop_icon_remote_badkey));
        menuItems.add(new PopMenu.PopMenuItem(ID_LEARN, TmApp.getInstance().getResources().getString(R.string
                .drop_icon_remote_learn), R.drawable.drop_icon_remote_learn_ir));
        menuItems.add(new PopMenu.PopMenuItem(ID_HELP, TmApp.getInstance().getResources().getString(R.string
                .content_text_help), R.drawable.drop_icon_help));

        showPopMenu(menuItems);

        if (pannel2 != null) {//设备无效时  不发reset 命令
            DeviceManager.getInstance().runResetTask(pannel2, new DeviceDataCallback(this));
        }
    }

    @Override
    protected boolean onViewTouched(View rootView) {
        AnalyticsUtils.logDeviceEventCa(7);
        return super.onViewTouched(rootView);
    }

    /**
     * Wraps the given keys in a fresh KeyPanelHelper and applies it to the power view, the number
     * pad with its button, the volume pair and the nav pad. The views from onBindViews must
     * already exist, and each call replaces the previous helper.
     */
    void showKeyPanel(ArrayList<IrData.IrKey> keys) {
        keyPanel2 = new KeyPanelHelper(keys);
        keyPanel2.updateViewEnabled(powerView2);
        keyPanel2.updateNumPad(numpadView2, numpadButton2);

        keyPanel2.updateVolumeKeys(volumeKeys2);
        keyPanel2.bindNavView(navPad2);
    }

    @Override
    protected void onPopMenuItemSelected(PopMenu.PopMenuItem item) {
        switch (item.getId()) {
            case ID_CHANGE_CONTROL:
                // The session records kind 7, the device code and the device id before matching
                // starts, and matchByCode then matches by that same kind and id.
                RemoteSession.getInstance().setRemote(7, deviceName2, deviceId2, null);
                RemoteMatcher matcher = new RemoteMatcher(getActivity());
                matcher.matchByCode(7, deviceId2, 0, 0);
                break;

            case ID_REPLACE_KEY:
                // The extra keys are filtered again from keyMap2 rather than read from the
                // adapter. When none remain, a toast is shown instead of opening the replace
                // screen.
                List<IrData.IrKey> keys = RemoteKeyUtils.filterKeys(device2.getKind(), keyMap2);
                if (keys.size() > 0) {
                    ActivityStack.getInstance().startActivity(getActivity(), ReplaceRemoteKeyActivity.class);

                } else {
                    DialogUtils.showToastResId(R.string.no_more_ext_replace);
                }

                break;

            case 5:
                AnalyticsUtils.logDeviceTypeEventEb(7);
                // This entry starts its activity directly rather than through ActivityStack, which
                // the other entries use.
                startActivity(new Intent(getActivity(), ChooseAVBrokenKeyActivity.class));
                break;

            case ID_HELP:
                AnalyticsUtils.logDeviceEventDa(7);
                ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
                break;

            case ID_LEARN:
                // Learning needs the panel's IR data, so without a panel this choice does nothing.
                if (pannel2 != null) {
                    LearnDeviceActivity.startWithDevice(getActivity(), device2, pannel2.getIrData());
                }
                break;
        }

    }

    /**
     * Backs the extPad2 grid. setKeys replaces the whole list, and a null list counts as zero
     * items.
     */
    class KeyButtonAdapter extends BaseAdapter {
        final AvRemoteFragment fragment = AvRemoteFragment.this;


        private List<IrData.IrKey> keys2;

        /**
         * The constructor is private, so only the enclosing fragment creates the adapter.
         */
        private KeyButtonAdapter() {
        }

        public boolean hasKeys() {
            return keys2 != null && !keys2.isEmpty();
        }

        /**
         * Keeps the caller's list reference and then notifies the grid so it rebinds every cell.
         */
        public void setKeys(List<IrData.IrKey> keys) {
            this.keys2 = keys;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return keys2 == null ? 0 : keys2.size();
        }

        @Override
        public Object getItem(int position) {
            // Assumes setKeys has run. Before that getCount reports 0, so the grid never asks for
            // an item.
            return keys2.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            IrData.IrKey key = keys2.get(position);

            View v = null;
            // A recycled cell is reused when the grid offers one; otherwise a new rectangular
            // button layout is inflated into the parent.
            if (convertView == null) {
                v = ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);
            } else {
                v = convertView;
            }

            TextView text = (TouchTextView) ViewUtils
                    .findViewCached(v, R.id.remoter_common_rectbtn);
            text.setText(key.fname);

            // The key's fkey is compared without regard to case to choose a colored background, so
            // "RED" gives the red one. Any other value gets the plain rectangle.
            if (StringUtils.equalsIgnoreCase(key.fkey, "red")) {
                text.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);

            } else if (StringUtils.equalsIgnoreCase(key.fkey, "green")) {
                text.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);

            } else if (StringUtils.equalsIgnoreCase(key.fkey, "blue")) {
                text.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);

            } else if (StringUtils.equalsIgnoreCase(key.fkey, "yellow")) {
                text.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);

            } else {
                text.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            }
            // A fresh listener is bound on every call, so a recycled cell sends the key for its
            // current position.
            text.setOnClickListener(new KeyClickListener(this, key));
            return text;
        }
    }

}
