/*
 * Set-top-box remote screen. onBindViews looks up the views, onSetListeners wires the drawer and
 * the volume keys, and onLoadData calls loadDevice. loadDevice reads the current device, decides
 * whether change-control is offered, fills the drawer's key grid and builds the pop-up menu. Two
 * pannels are kept: mainPannel, reset with KeysLoadCallback and the source of IR data for
 * learning, and subPannel, a linked TV pannel that volume, power and BINDPOWER keys go through;
 * when subPannel is null those keys open the bind-TV dialog instead. Between onStart and onStop,
 * KEY_EVENT, KEYS_CHANGED and DEVICE_CHANGED notifications replay keys, rebuild the key views, or
 * reload everything.
 */
package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.KeyConstants;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.activity.ReplaceRemoteKeyActivity;
import com.hzy.tvmao.view.activity.badkey.ChooseSTBBrokenKeyActivity;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchImageView;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class StbRemoterFragment extends RemoterBaseFragment implements View.OnKeyListener {
    private String deviceName;
    KeyPanelHelper progressDialog;
    NavView navPad;
    TextView powerText;
    View numPad;
    private Device device;
    private KeyListAdapter keyAdapter;
    /**
     * Rebuilt by initViews from the current device. onClick resolves prefixed button tags through
     * it to a CustomRemoteKey.
     */
    protected DualKeyMap<String, String, CustomRemoteKey> keyMap;
    IRPannel mainPannel;
    private ViewFlipper padFlipper;
    public GridView extPad;
    /**
     * Taken from DeviceManager.getLinkedPannel() in loadDevice. It is null when no TV is bound,
     * and sendPannelKey and menu item 0 test that to choose between sending and binding.
     */
    IRPannel subPannel;
    RadioButton numPadButton;
    private SlidingDrawer drawer;
    ImageView handler;
    TwoKeyView volumeKeys;
    TwoKeyView channelKeys;
    private TouchTextView menuButton;
    private TouchImageView muteButton;
    private TouchImageView backButton;
    private TouchTextView lastButton;
    TouchTextView tvPowerButton;
    private boolean fromTvWall;
    /**
     * deviceType and deviceId stay -1 until loadDevice finds a device.
     */
    private int deviceType = -1;
    private boolean hasChangeControl = false;
    private int deviceId = -1;
    /**
     * Read per device from PreferenceStore under the opAreaId and opSpId keys with the device
     * order appended, defaulting to 0 when unset.
     */
    private int sessionCodeA = 0;
    private int sessionCodeB = 0;
    /**
     * buildPopMenu and onPopMenuItemSelected use the literal ids 0 to 5 rather than these
     * constants, so the values here must stay equal to those literals.
     */
    private final int MENU_DISCONNECT = 0;
    private final int MENU_CHANGE_CONTROL = 1;
    private final int MENU_REPLACE_KEY = 2;
    private final int MENU_HELP = 3;
    private final int MENU_BROKEN_KEY = 4;
    private final int MENU_LEARN = 5;
    ServerSocket serverSocket = null;
    Socket socket = null;

    @Override
    public void onClick(View view) {
        // Every view other than the num-pad toggle must carry a String tag. A tag without
        // RemoteKeyUtils.tagPrefix is sent unchanged.
        if (view.getId() != R.id.remoter_numpad_btn) {
            String key = (String) view.getTag();
            if (key.contains(RemoteKeyUtils.tagPrefix)) {
                // A prefixed tag, such as the prefix plus "1" that initViews sets on menuButton,
                // is replaced by the remote key mapped to it. A mapped BINDPOWER goes to the TV
                // pannel as "power" and is not logged.
                key = this.keyMap.lookup(key).getRemoteKey();
                if (TextUtils.equals(key, "BINDPOWER")) {
                    sendPannelKey("power");
                    return;
                }
            }
            sendKey(key);
            AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, key);
            // For analytics, keys listed in KeyConstants.stbKeys count as number keys and all
            // other keys as home keys.
            if (KeyConstants.stbKeys.contains(key)) {
                AnalyticsUtils.logKeyCategory(1, AnalyticsUtils.numKey);
                return;
            } else {
                AnalyticsUtils.logKeyCategory(1, AnalyticsUtils.homeKey);
                return;
            }
        }
        // The toggle switches the flipper between child 1 and child 0 and keeps the radio button's
        // checked state matching. If any other child is showing, it switches to 1.
        if (this.padFlipper.getDisplayedChild() != 1) {
            this.padFlipper.setDisplayedChild(1);
            this.numPadButton.setChecked(true);
        } else {
            this.padFlipper.setDisplayedChild(0);
            this.numPadButton.setChecked(false);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only ACTION_DOWN is handled. BACK only closes an open drawer. VOLUME_UP and VOLUME_DOWN
        // go to the bound TV. With no TV bound the method returns false, so the system handles the
        // key.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (this.drawer.isOpened()) {
                    this.drawer.animateClose();
                    return true;
                }
            } else if (keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && this.subPannel != null) {
                    sendPannelKey("volume_down");
                    return true;
                }
            } else if (this.subPannel != null) {
                sendPannelKey("volume_up");
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes this fragment the key listener again on every resume, so hardware keys reach
        // onKey.
        setKeyListener(this);
    }

    @Override
    public void onStart() {
        // All three types are registered before super.onStart and removed in onStop, and
        // onNotification dispatches them.
        ReceiverRegistry.getInstance().register(this, NotificationType.KEY_EVENT);
        ReceiverRegistry.getInstance().register(this, NotificationType.KEYS_CHANGED);
        ReceiverRegistry.getInstance().register(this, NotificationType.DEVICE_CHANGED);
        super.onStart();
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.KEY_EVENT);
        ReceiverRegistry.getInstance().unregister(this, NotificationType.KEYS_CHANGED);
        ReceiverRegistry.getInstance().unregister(this, NotificationType.DEVICE_CHANGED);
        super.onStop();
    }

    void sendPannelKey(String key) {
        // With a TV bound, an empty key sends nothing and shows no dialog. With no TV bound, the
        // key is dropped and the bind dialog appears.
        if (this.subPannel != null && !TextUtils.isEmpty(key)) {
            this.subPannel.sendKey(key);
            Logger.logDebug("sending subpannel ---- " + key);
        }
        if (this.subPannel == null) {
            showBindTvDialog();
        }
    }

    /**
     * Order matters here. keyAdapter must exist before initViews fills it and before buildPopMenu
     * asks it hasKeys(). initViews also calls device.getKind(), so it needs a non-null device.
     */
    final void loadDevice() {
        this.device = DeviceManager.getInstance().getOrCreateDevice();
        if (this.device != null) {
            setTitleText(this.device.getName());
            this.deviceName = this.device.getCode();
            this.deviceId = this.device.getOrder();
            this.deviceType = this.device.getType();
            this.sessionCodeA = PreferenceStore.getInstance().getInt(PreferenceKeys.opAreaId + this.deviceId, 0);
            this.sessionCodeB = PreferenceStore.getInstance().getInt(PreferenceKeys.opSpId + this.deviceId, 0);
            // hasChangeControl is true for types -1234 and -1235, for a positive type with both
            // session codes non-zero, or for a non-empty device key. For example, type 3 with
            // codes 10 and 0 and an empty key gives false.
            int type = this.deviceType;
            if (type == -1234) {
                this.hasChangeControl = true;
            } else if (type == -1235) {
                this.hasChangeControl = true;
            } else if (type > 0 && this.sessionCodeA != 0 && this.sessionCodeB != 0) {
                this.hasChangeControl = true;
            } else if (!TextUtils.isEmpty(this.device.getKey())) {
                this.hasChangeControl = true;
            } else {
                this.hasChangeControl = false;
            }
        }
        // A fresh adapter is made on every load, including DEVICE_CHANGED reloads, and initViews
        // then fills it with the new device's keys.
        this.keyAdapter = new KeyListAdapter();
        this.extPad.setAdapter((ListAdapter) this.keyAdapter);
        initViews();
        // Called with false, so the disconnect item is never added from here.
        buildPopMenu(false);
        this.subPannel = DeviceManager.getInstance().getLinkedPannel();
        // Each pannel is reset through DeviceManager with its own callback: the linked TV pannel
        // with ExpandPowerCallback and the main pannel with KeysLoadCallback.
        DeviceManager.getInstance().runResetTask(this.subPannel, new ExpandPowerCallback(this));
        this.mainPannel = DeviceManager.getInstance().getPannel();
        DeviceManager.getInstance().runResetTask(this.mainPannel, new KeysLoadCallback(this));
    }

    private void showBindTvDialog() {
        List<Device> devices = DeviceManager.getInstance().getDevices();
        List tvDevices = new ArrayList<>();
        for (Device device : devices) {
            // Only devices of kind 2 that have an IR pannel are offered for binding. Null entries
            // are skipped.
            if (device != null && device.getKind() == 2 && device.findIrPannel() != null) {
                tvDevices.add(device);
            }
        }
        // If no device qualifies, no dialog is built and a toast asks the user to add a TV.
        if (!tvDevices.isEmpty()) {
            String[] tvNames = new String[tvDevices.size()];
            for (int i = 0; i < tvNames.length; i++) {
                tvNames[i] = ((Device) tvDevices.get(i)).getName();
            }
            Dialog dialog = new Dialog(getActivity(), R.style.dialog_common_transparent);
            View dialogView = UiUtils.inflateFromContext(R.layout.dialog_view_bind_tv, getActivity());
            ListView listView = (ListView) dialogView.findViewById(R.id.dialog_view_bind_tv_list);
            View okButton = dialogView.findViewById(R.id.dialog_view_bind_tv_ok);
            View cancelButton = dialogView.findViewById(R.id.dialog_view_bind_tv_cancel);
            // The list tag is set to -1. Row i of the adapter corresponds to item i of tvDevices,
            // which the ok listener receives together with the list.
            listView.setTag(-1);
            listView.setAdapter((ListAdapter) new ArrayAdapter(getActivity(), R.layout.common_dialog_single_choice_item, tvNames));
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(new TvSelectListener(this, listView));
            okButton.setOnClickListener(new BindTvOkListener(this, listView, tvDevices, dialog));
            cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
            // This must follow setAdapter, because fitListHeight returns early when the list has
            // no adapter.
            fitListHeight(listView);
            dialog.setContentView(dialogView);
            dialog.show();
            return;
        }
        DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stbremoter_addtv));
    }

    private void showUnbindDialog() {
        // No negative action is passed, and confirming goes to UnbindConfirmListener.
        DialogUtils.showConfirmDialog(getActivity(), TmApp.getInstance().getResources().getString(R.string.text_stbremoter_unbinddevice), null, new UnbindConfirmListener(this));
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public StbRemoterFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_stb2;
    }

    /**
     * Looks up every view field and reads the fromTvWall argument. onSetListeners, initViews and the
     * click handlers use these fields, which stay null until this runs.
     */
    @Override
    public void onBindViews() {
        if (getArguments() != null) {
            // fromTvWall keeps its default of false when the fragment has no arguments.
            this.fromTvWall = getArguments().getBoolean("fromTvWall", false);
        }
        this.padFlipper = (ViewFlipper) this.rootView.findViewById(R.id.remoter_padflipper);
        this.extPad = (GridView) this.rootView.findViewById(R.id.remoter_extpad);
        this.handler = (ImageView) this.rootView.findViewById(R.id.remoter_hanlder);
        this.drawer = (SlidingDrawer) this.rootView.findViewById(R.id.remoter_slidingdrawer);
        this.numPadButton = (RadioButton) this.rootView.findViewById(R.id.remoter_numpad_btn);
        this.volumeKeys = (TwoKeyView) this.rootView.findViewById(R.id.remoter_twokey_vol);
        this.navPad = (NavView) this.rootView.findViewById(R.id.remoter_navpad);
        this.channelKeys = (TwoKeyView) this.rootView.findViewById(R.id.remoter_twokey_channel);
        this.powerText = (TextView) this.rootView.findViewById(R.id.remote_power);
        this.numPad = this.rootView.findViewById(R.id.remote_numpad);
        this.menuButton = (TouchTextView) this.rootView.findViewById(R.id.remote_menu);
        this.lastButton = (TouchTextView) this.rootView.findViewById(R.id.remote_last);
        this.muteButton = (TouchImageView) this.rootView.findViewById(R.id.remoter_mute);
        this.backButton = (TouchImageView) this.rootView.findViewById(R.id.remoter_back);
        this.tvPowerButton = (TouchTextView) this.rootView.findViewById(R.id.stb_remoter_tv_power);
    }

    @Override
    public void onSetListeners() {
        // Every listener is set on a view from onBindViews, so that method must have run first.
        this.volumeKeys.setOnTwoKeyLongClickListener(new TwoKeyLongClickHandler2(this));
        this.drawer.setOnDrawerScrollListener(new DrawerScrollHideListener(this));
        this.drawer.setOnDrawerCloseListener(new ExpandDrawerCloseListener(this));
        this.drawer.setOnDrawerOpenListener(new ExpandDrawerOpenListener(this));
    }

    public void initViews() {
        // Also rerun on KEYS_CHANGED. This rebuilds keyMap and rebinds the five fixed buttons.
        this.keyMap = RemoteKeyUtils.buildKeyMap(this.device, false);
        // The five fixed buttons get tags made of the prefix and the numbers 1 to 5, and onClick
        // resolves these through keyMap.
        this.menuButton.setTag(RemoteKeyUtils.tagPrefix + "1");
        this.lastButton.setTag(RemoteKeyUtils.tagPrefix + "2");
        this.muteButton.setTag(RemoteKeyUtils.tagPrefix + "3");
        this.backButton.setTag(RemoteKeyUtils.tagPrefix + "4");
        this.tvPowerButton.setTag(RemoteKeyUtils.tagPrefix + "5");
        RemoteKeyUtils.bindMainKeyView(this.keyMap, this.menuButton, true);
        RemoteKeyUtils.bindMainKeyView(this.keyMap, this.lastButton, true);
        RemoteKeyUtils.bindMainKeyView(this.keyMap, this.muteButton, true);
        RemoteKeyUtils.bindMainKeyView(this.keyMap, this.backButton, true);
        RemoteKeyUtils.bindMainKeyView(this.keyMap, this.tvPowerButton, true);
        // The drawer keys come from RemoteKeyUtils.filterKeys for the device's kind and replace
        // the adapter's whole list.
        List<IrData.IrKey> filterKeys = RemoteKeyUtils.filterKeys(this.device.getKind(), this.keyMap);
        this.keyAdapter.setKeys(filterKeys);
    }

    @Override
    public void onLoadData() {
        // In single-device mode, a device with an empty key, or a screen opened from the TV wall,
        // gets the back drawable with no padding as its left icon.
        if (AppConfig.isSingleDeviceMode() && (TextUtils.isEmpty(DeviceManager.getInstance().getOrCreateDevice().getKey()) || this.fromTvWall)) {
            setLeftMenuIcon(R.drawable.action_icon_back, 0);
        }
        loadDevice();
    }

    @Override
    protected boolean onViewTouched(View view) {
        // Each touch is logged under category 1, and the superclass result is returned unchanged.
        AnalyticsUtils.logRemoteTouched(1);
        return super.onViewTouched(view);
    }

    /**
     * Item ids match the MENU_ constants. Disconnect appears only when withDisconnect is true;
     * loadDevice passes false. Replace-key needs drawer keys, and help is always last.
     */
    void buildPopMenu(boolean withDisconnect) {
        List<PopMenu.PopMenuItem> items = new ArrayList<>();
        if (withDisconnect) {
            items.add(new PopMenu.PopMenuItem(0, TmApp.getInstance().getResources().getString(R.string.text_boxir_jiechu), R.drawable.drop_icon_disconnect));
        }
        if (this.hasChangeControl) {
            items.add(new PopMenu.PopMenuItem(1, TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control), R.drawable.drop_icon_remote_exchange));
        }
        if (this.keyAdapter.hasKeys()) {
            items.add(new PopMenu.PopMenuItem(2, TmApp.getInstance().getResources().getString(R.string.text_rrk_key_replace), R.drawable.drop_icon_replace));
        }
        // The broken-key and learn items are added every time, after the optional items.
        items.add(new PopMenu.PopMenuItem(4, TmApp.getInstance().getResources().getString(R.string.content_text_broken_key_repair), R.drawable.drop_icon_remote_badkey));
        items.add(new PopMenu.PopMenuItem(5, TmApp.getInstance().getResources().getString(R.string.drop_icon_remote_learn), R.drawable.drop_icon_remote_learn_ir));
        items.add(new PopMenu.PopMenuItem(3, TmApp.getInstance().getResources().getString(R.string.content_text_help), R.drawable.drop_icon_help));
        showPopMenu(items);
    }

    // Shows at most six rows; longer lists scroll inside that height.
    private void fitListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Fewer than six items use WRAP_CONTENT. Otherwise the height is six measured rows
        // plus five dividers. For example, rows of 40 px and 1 px dividers give 240 + 5 = 245.
        if (adapter.getCount() < 6) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            int totalHeight = 0;
            for (int row = 0; row < 6; row++) {
                // Each row is built with no convert view and measured with unspecified size
                // (measure spec 0), giving its natural height.
                View view = adapter.getView(row, null, listView);
                view.measure(0, 0);
                totalHeight += view.getMeasuredHeight();
            }
            layoutParams.height = totalHeight + (listView.getDividerHeight() * 5);
        }
        listView.setLayoutParams(layoutParams);
    }

    @Override
    public void onNotification(ReceiverRegistry.Message2 message2) {
        // The superclass handles the message first, then the three registered types are
        // dispatched.
        super.onNotification(message2);
        int what = message2.what;
        if (what == NotificationType.KEY_EVENT) {
            Object payload = message2.obj;
            if (payload instanceof KeyEvent) {
                KeyEvent keyEvent = (KeyEvent) payload;
                // Forwarded key events go through onKey with the fragment's root view, so they
                // follow the same drawer and volume rules as direct keys.
                onKey(getView(), keyEvent.getKeyCode(), keyEvent);
                Logger.logDebug("keyevent from MainActivity");
            }
        } else if (what == NotificationType.KEYS_CHANGED) {
            // KEYS_CHANGED rebuilds keyMap and the drawer keys but leaves the pop-up menu as it
            // was.
            initViews();
        } else if (what == NotificationType.DEVICE_CHANGED) {
            // A device change reruns onLoadData, which reloads the device and binds both pannels
            // again.
            onLoadData();
        }
    }

    @Override
    protected void onPopMenuItemSelected(PopMenu.PopMenuItem popMenuItem) {
        // Ids match buildPopMenu: 0 disconnect, 1 change control, 2 replace key, 3 help, 4 broken
        // key, 5 learn.
        switch (popMenuItem.getId()) {
            case 0:
                // Item 0 asks to unbind when a TV is linked; otherwise it offers the bind dialog.
                if (this.subPannel != null) {
                    showUnbindDialog();
                    return;
                } else {
                    showBindTvDialog();
                    return;
                }
            case 1:
                // Every accepted type first stores the device name and session codes in
                // RemoteSession. Type -1234 sets the session type to -1 and matches with type 0,
                // -1235 loads a remote list, and other non-negative types match with their own
                // type. Any other negative type only shows a toast. matchByCode receives
                // sessionCodeB before sessionCodeA.
                int type = this.deviceType;
                if (type == -1234) {
                    RemoteSession.getInstance().setRemote(1, this.deviceName, this.sessionCodeA, this.sessionCodeB, -1, null);
                    RemoteSession.getInstance().type = -1;
                    new RemoteMatcher(getActivity()).matchByCode(1, 0, this.sessionCodeB, this.sessionCodeA);
                    return;
                } else if (type == -1235) {
                    RemoteSession.getInstance().setRemote(1, this.deviceName, this.sessionCodeA, this.sessionCodeB, -1, null);
                    RemoteSession.getInstance().type = this.deviceType;
                    new RemoteMatcher(getActivity()).loadRemoteList();
                    return;
                } else if (type > -1) {
                    RemoteSession.getInstance().setRemote(1, this.deviceName, this.sessionCodeA, this.sessionCodeB, -1, null);
                    RemoteSession.getInstance().type = this.deviceType;
                    new RemoteMatcher(getActivity()).matchByCode(1, this.deviceType, this.sessionCodeB, this.sessionCodeA);
                    return;
                } else {
                    DialogUtils.showToastResId(R.string.text_cannot_change_remote);
                    return;
                }
            case 2:
                ActivityStack.getInstance().startActivity(getActivity(), ReplaceRemoteKeyActivity.class);
                return;
            case 3:
                AnalyticsUtils.logHelpOpened(1);
                ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
                return;
            case 4:
                AnalyticsUtils.logBrokenKeyOpened(1);
                startActivity(new Intent(getActivity(), ChooseSTBBrokenKeyActivity.class));
                return;
            case 5:
                // Uses mainPannel, which loadDevice assigns.
                LearnDeviceActivity.startWithDevice(getActivity(), this.device, this.mainPannel.getIrData());
                return;
            default:
                return;
        }
    }

    @Override
    protected boolean onViewLongClicked(View view) {
        // In single-device mode, a long click on a device with an empty key and a type other than
        // -1236 finishes the activity and consumes the event. Every other case returns false so
        // the caller handles it.
        if (AppConfig.isSingleDeviceMode() && TextUtils.isEmpty(this.device.getKey()) && this.device.getType() != -1236) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * Adapter for the drawer's key grid. keys is null until setKeys runs, and getCount then
     * reports 0.
     */
    class KeyListAdapter extends BaseAdapter {
        final StbRemoterFragment fragment = StbRemoterFragment.this;

        private List<IrData.IrKey> keys;

        private KeyListAdapter() {
        }

        public void setKeys(List<IrData.IrKey> list) {
            this.keys = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            List<IrData.IrKey> list = this.keys;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getView are called only for positions below getCount, so keys is set
            // whenever they run.
            return this.keys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            IrData.IrKey irKey = this.keys.get(position);
            // A recycled view is reused as it is, and only a missing one is inflated.
            if (view == null) {
                view = ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, viewGroup);
            }
            TextView textView = (TouchTextView)ViewUtils.findViewCached(view, R.id.remoter_common_rectbtn);
            textView.setText(irKey.fname);
            // fkey values red, green, blue and yellow, compared without regard to case, pick
            // colored backgrounds; every other key gets the plain one.
            if (StringUtils.equalsIgnoreCase(irKey.fkey, "red")) {
                textView.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "green")) {
                textView.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "blue")) {
                textView.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "yellow")) {
                textView.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
            } else {
                textView.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            }
            // A new listener is set on every bind, so a recycled view sends the key of the row it
            // now shows.
            textView.setOnClickListener(new IrKeyClickListener(this, irKey));
            return textView;
        }

        public boolean hasKeys() {
            List<IrData.IrKey> list = this.keys;
            // True only for a non-null, non-empty list, and buildPopMenu relies on this to offer
            // replace-key.
            return (list == null || list.isEmpty()) ? false : true;
        }
    }
}
