/*
 * Drives the set-top-box infrared remote screen: it loads the current device and its panels,
 * builds the on-screen keys, and routes taps and hardware keys either to sendKey or to a linked
 * sub panel. onLoadData sets up the adapter, the device fields, the views, the pop menu and both
 * panels, in that order. initViews maps the tagged main keys through keyTagMap and fills the
 * sliding drawer's extra-key grid. BINDPOWER and the volume hardware keys go to the linked panel,
 * and when that panel is absent they open a selection dialog. A REMOTE_KEYS_CHANGED notification,
 * registered between onStart and onStop, re-runs initViews.
 */
package com.hzy.tvmao.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.RemoteSession;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.core.notification.ReceiverRegistry.Message2;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.KeyConstants;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.hzy.tvmao.view.activity.MainActivity;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.activity.ReplaceRemoteKeyActivity;
import com.hzy.tvmao.view.activity.badkey.ChooseBoxBrokenKeyActivity;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.PopMenu.PopMenuItem;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrData.IrKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 机顶盒红外遥控器
 */
@SuppressLint("NewApi")
public class BoxIrFragment extends RemoterBaseFragment implements View.OnKeyListener {

    /**
     * Gates sending in onClick: while false, main and numpad taps are not sent, though they are
     * still logged to analytics.
     */
    boolean bound = false;
    /**
     * Set in onLoadData from the device: deviceId takes getOrder() and deviceName takes getCode(),
     * and both feed the change-control matcher; they keep -1 and null when there is no device.
     */
    private int deviceId = -1;
    private String deviceName;
    private String deviceCode;
    /**
     * Result of hasMatchInfo for the loaded device; decides whether initPopMenu offers the
     * change-control item.
     */
    private boolean hasChangeControl = false;
    private Device device;
    /**
     * Built by initViews; maps the tags set on the back, home, menu and power views to their
     * CustomRemoteKey, which onClick looks up to find the key to send.
     */
    com.hzy.tvmao.utils.DualKeyMap<String, String, CustomRemoteKey> keyTagMap;
    //setView
    private TextView backView;
    private ImageView homeView;
    private ImageView menuView;
    private TwoKeyView volView;
    ImageView drawerHandle;
    RadioButton numpadBtn;
    private View powerLayer;
    private View numpadLayer;
    TextView powerView;
    private ViewFlipper padFlipper; // Number Trackpad
    public GridView extPad;         // extPad
    private SlidingDrawer drawer;   // Sliding drawer
    private KeyAdapter keyAdapter;  // extpad adapter
    private NavView navPad;         // navipad

    /**
     * irPannel: button set of the current device
     * subPannel: power key Set of bindDevice
     */
    IRPannel irPannel;  // settop box
    /**
     * Null until a linked panel is read; while null, the volume hardware keys fall through to
     * default handling and sub-panel presses open the selection dialog.
     */
    IRPannel subPannel; // tv

    IrData irData;
    com.hzy.tvmao.utils.ui.KeyPanelHelper keyPad;

    // Pop up menu related ~ ~ ~ Start ~ ~ ~

    private final int MENU_DISCONNECT = 0;
    /**
     * Ids passed to PopMenuItem and matched in onPopMenuItemSelected; the broken-key item uses the
     * literal 5 instead, so new ids must avoid 5.
     */
    private final int MENU_CHANGE_CONTROL = 1;
    private final int MENU_REPLACE = 2;
    private final int MENU_HELP = 3;
    private final int MENU_LEARN = 4;

    // Pop up menu related ~ ~ ~ End ~ ~ ~

    /**
     * Pop a device selection dialog
     */
    private void showTvSelectDialog() {
        // Only devices of kind 2 are offered; if none exist a toast is shown and no dialog opens.
        List<Device> devices = DeviceManager.getInstance().getDevices();
        List<Device> tvs = new ArrayList<Device>();
        for (Device d : devices) {
            if (d != null && d.getKind() == 2) {
                tvs.add(d);
            }
        }
        if (tvs.isEmpty()) {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_boxir_tip_notv));
            return;
        }

        /** Pop up a dialog */
        String[] texts = new String[tvs.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = tvs.get(i).getName();
        }

        Dialog dialog = new Dialog(getActivity(), R.style.dialog_common_transparent);
        View dialogContent = UiUtils.inflateFromContext(R.layout.dialog_view_bind_tv, getActivity());

        final ListView listView = (ListView) dialogContent.findViewById(R.id.dialog_view_bind_tv_list);
        final View confirmOK = dialogContent.findViewById(R.id.dialog_view_bind_tv_ok);
        final View confirmCancel = dialogContent.findViewById(R.id.dialog_view_bind_tv_cancel);

        // The list's tag starts at -1 before any row is picked; both the row-click listener and
        // the OK listener receive this list view.
        listView.setTag(-1);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.common_dialog_single_choice_item, texts));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new ListItemTagClickListener(this, listView));
        // The OK listener gets the same tvs list used to build the labels, so row positions line
        // up with devices.
        confirmOK.setOnClickListener(new DeviceSelectListener(this, listView, tvs, dialog));
        confirmCancel.setOnClickListener(new DismissClickListener(this, dialog));

        // Height is fixed before the content is attached, so long lists are capped at six rows by
        // fixListHeight.
        fixListHeight(listView);
        dialog.setContentView(dialogContent);

        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dialog width is 90% of the display width, e.g. a 1080-pixel-wide display gives 972.
        lp.width = (int) (defaultDisplay.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Pop up the box tip confirmation dialog
     */
    private void showBoxTipDialog() {
        // PannelSwapClickListener is the confirm action; no cancel callback is passed.
        DialogUtils.showConfirmDialog(getActivity(), TmApp.getInstance().getResources().getString(R.string.text_boxir_tip), null, new PannelSwapClickListener(this));
    }


    public void initViews() {
        // Without a device nothing is bound and the drawer keeps its previous state.
        if (device == null) {
            return;
        }

        // The map is rebuilt on each call, so a REMOTE_KEYS_CHANGED relayout picks up edited keys.
        keyTagMap = com.hzy.tvmao.utils.RemoteKeyUtils.buildKeyMap(device, false);

        // Tags are tagPrefix plus 1 to 4; onClick treats any tag containing tagPrefix as a main
        // key and resolves it through keyTagMap, so these tags must match the map's keys.
        backView.setTag(com.hzy.tvmao.utils.RemoteKeyUtils.tagPrefix + 1);
        homeView.setTag(com.hzy.tvmao.utils.RemoteKeyUtils.tagPrefix + 2);
        menuView.setTag(com.hzy.tvmao.utils.RemoteKeyUtils.tagPrefix + 3);
        powerView.setTag(com.hzy.tvmao.utils.RemoteKeyUtils.tagPrefix + 4);

        com.hzy.tvmao.utils.RemoteKeyUtils.bindMainKeyView(keyTagMap, backView, true);
        com.hzy.tvmao.utils.RemoteKeyUtils.bindMainKeyView(keyTagMap, homeView, true);
        com.hzy.tvmao.utils.RemoteKeyUtils.bindMainKeyView(keyTagMap, menuView, true);
        com.hzy.tvmao.utils.RemoteKeyUtils.bindMainKeyView(keyTagMap, powerView, true);


        // The drawer is shown only when filterKeys leaves at least one extra key; otherwise it is
        // INVISIBLE, so it still keeps its space.
        List<IrKey> keys = com.hzy.tvmao.utils.RemoteKeyUtils.filterKeys(device.getKind(), keyTagMap);
        if (keys.size() > 0) {
            drawer.setVisibility(View.VISIBLE);
            keyAdapter.setKeys(keys);
        } else {
            drawer.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The numpad button flips the ViewFlipper between child 0 and child 1 and mirrors that in
        // the radio button's checked state.
        if (vid == R.id.box_ir_remoter_numpad_btn) {
            /** Toggle the numeric keypad */
            if (padFlipper.getDisplayedChild() != 1) {
                padFlipper.setDisplayedChild(1);
                numpadBtn.setChecked(true);
            } else {
                padFlipper.setDisplayedChild(0);
                numpadBtn.setChecked(false);
            }
        } else {
            // Other views carry their key in the tag; a prefixed tag is translated through
            // keyTagMap, and if the mapped remote key is BINDPOWER, power goes to the sub panel
            // instead of to sendKey.
            String key = (String) v.getTag();
            if (bound) {
                if (key.contains(com.hzy.tvmao.utils.RemoteKeyUtils.tagPrefix)) {
                    CustomRemoteKey rKey = keyTagMap.lookup(key);
                    key = rKey.getRemoteKey();
                    if (TextUtils.equals(key, "BINDPOWER")) {
                        sendSubPannelKey("power");
                        return;
                    }
                }
                sendKey(key);
            }
            // Analytics runs whether or not the key was sent, and it uses the translated key when
            // the tag was resolved through the map.
            if (KeyConstants.NUMBER_KEYS.contains(key)) {
                com.hzy.tvmao.utils.AnalyticsUtils.logDeviceTypeEventBa(3, com.hzy.tvmao.utils.AnalyticsUtils.numKey);
            } else {
                com.hzy.tvmao.utils.AnalyticsUtils.logDeviceTypeEventBa(3, com.hzy.tvmao.utils.AnalyticsUtils.homeKey);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled; returning false passes the event on, so back closes an
        // open drawer first, and the volume keys fall back to default handling when no sub panel
        // is linked.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (drawer.isOpened()) {
                        drawer.animateClose();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (subPannel != null) {
                        sendSubPannelKey("volume_down");
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (subPannel != null) {
                        sendSubPannelKey("volume_up");
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so that hardware keys reach onKey.
        setKeyListener(this);
    }

    @Override
    public void onStart() {
        // Paired with unregister in onStop, so notifications arrive only while the fragment is
        // started.
        ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStart();
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStop();
    }



    /**
     * Send the keyid button to the subpannel
     */
    private void sendSubPannelKey(String keyid) {
        // The event is logged even when nothing is sent.
        AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, keyid);
        if (subPannel != null && !TextUtils.isEmpty(keyid)) {
            // The cast that follows requires the host activity to be a MainActivity, or a
            // ClassCastException is thrown.
            subPannel.sendKey(keyid);
            ((MainActivity) getActivity()).onKeySent();
            Logger.logDebug("sending subpannel ---- " + keyid);
        }

        // With no linked panel the user is asked to pick a TV, and this key press is dropped.
        if (subPannel == null) {
            showTvSelectDialog();
        }
    }

    @Override
    public void onSetListeners() {
        volView.setOnTwoKeyLongClickListener(new TwoKeyLongClickHandler(this));
        drawer.setOnDrawerScrollListener(new DrawerScrollListener3(this));

        drawer.setOnDrawerCloseListener(new DrawerClosedListener(this));
        drawer.setOnDrawerOpenListener(new DrawerOpenedListener(this));
    }

    @Override
    public void onBindViews() {
        navPad = (NavView) rootView.findViewById(R.id.remoter_navpad);

        backView = (TextView) rootView.findViewById(R.id.box_ir_remoter_back);
        homeView = (ImageView) rootView.findViewById(R.id.remote_home);
        menuView = (ImageView) rootView.findViewById(R.id.remote_menu);
        powerView = (TextView) rootView.findViewById(R.id.box_ir_remoter_tv_power);

        // extPad and drawer are looked up through getView() rather than rootView, so the
        // fragment's view must already exist here.
        extPad = (GridView) getView().findViewById(R.id.remoter_extpad);
        drawer = (SlidingDrawer) getView().findViewById(R.id.remoter_slidingdrawer);

        numpadBtn = (RadioButton) rootView.findViewById(R.id.box_ir_remoter_numpad_btn);
        padFlipper = (ViewFlipper) rootView.findViewById(R.id.remoter_padflipper);

        drawerHandle = (ImageView) rootView.findViewById(R.id.remoter_hanlder);
        volView = (TwoKeyView) rootView.findViewById(R.id.box_ir_remote_vol_view);
        powerLayer = rootView.findViewById(R.id.box_ir_remote_power);
        numpadLayer = rootView.findViewById(R.id.remote_numpad);
    }

    @Override
    public void onLoadData() {
        /*extpad config*/
        keyAdapter = new KeyAdapter();
        // The adapter must exist before initViews and initPopMenu below, which call setKeys and
        // hasKeys on it.
        extPad.setAdapter(keyAdapter);

        /** Get device information  */
        device = DeviceManager.getInstance().getOrCreateDevice();
        // With no device the title falls back to the type name for 3, and initViews returns early,
        // leaving the main keys and drawer unbound.
        if (device != null) {
            setTitleText(device.getName());
            deviceName = device.getCode();
            deviceId = device.getOrder();
            deviceCode = device.getAlias();
            hasChangeControl = hasMatchInfo(device);
        } else {
            setTitleText(Device.getTypeName(3));
        }
        // (re) Layout
        initViews();
        // Pop up menu initialization
        initPopMenu(false);     /* Layout before this */
        /** Read device remotePanel */
        subPannel = DeviceManager.getInstance().getLinkedPannel();
        // initPopMenu already ran with false, so the disconnect item is left out even when a
        // linked panel is found here.
        DeviceManager.getInstance().runResetTask(subPannel, new PowerStatusListener(this));
        /** Read the box panel */
        irPannel = DeviceManager.getInstance().getPannel();
        // The box panel reset runs only when a panel exists, with KeysLoadListener receiving the
        // result.
        if (irPannel != null) {
            DeviceManager.getInstance().runResetTask(irPannel, new KeysLoadListener(this));
        }
    }

    @Override
    protected boolean onViewTouched(View target) {
        AnalyticsUtils.logDeviceEventCa(3);
        return super.onViewTouched(target);
    }

    @Override
    public void onNotification(Message2 message) {
        super.onNotification(message);
        // Only REMOTE_KEYS_CHANGED triggers a relayout; other messages go only to the superclass.
        if (message.what == NotificationType.REMOTE_KEYS_CHANGED) {
            /* re-layout remote */
            initViews();
        }
    }

    // Pop up menu related ~ ~ ~ Start ~ ~ ~

    void initPopMenu(boolean hasSubPannel) {
        // Items come in a fixed order: disconnect, change control and replace when their
        // conditions hold, then broken-key repair, learn and help every time. Replace depends on
        // the adapter already holding keys, so the menu has to be rebuilt after setKeys for that
        // item to appear.
        List<PopMenuItem> menuItems = new ArrayList<PopMenuItem>();
        if (hasSubPannel) {
            menuItems.add(new PopMenuItem(MENU_DISCONNECT, TmApp.getInstance().getResources().getString(R.string.text_boxir_jiechu), R.drawable.drop_icon_disconnect));
        }
        if (hasChangeControl) {
            menuItems.add(new PopMenuItem(MENU_CHANGE_CONTROL, TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control), R.drawable.drop_icon_remote_exchange));
        }
        if (keyAdapter.hasKeys()) {
            menuItems.add(new PopMenuItem(MENU_REPLACE, TmApp.getInstance().getResources().getString(R.string.text_rrk_key_replace), R.drawable.drop_icon_replace));
        }
        menuItems.add(new PopMenuItem(5, TmApp.getInstance().getResources().getString(R.string.content_text_broken_key_repair), R.drawable.drop_icon_remote_badkey));
        menuItems.add(new PopMenuItem(MENU_LEARN, TmApp.getInstance().getResources().getString(R.string.drop_icon_remote_learn), R.drawable.drop_icon_remote_learn_ir));
        menuItems.add(new PopMenuItem(MENU_HELP, TmApp.getInstance().getResources().getString(R.string.content_text_help), R.drawable.drop_icon_help));
        showPopMenu(menuItems);
    }

    /* Bind the keys to the key pads */
    void bindKeyPad(ArrayList<IrKey> extKeys) {
        // A new helper is built on each call from the given extra keys and bound to the volume,
        // numpad, power and navigation views.
        keyPad = new KeyPanelHelper(extKeys);
        keyPad.bindVolumeKeys(volView);
        keyPad.updateNumPad(numpadLayer, numpadBtn);
        keyPad.bindKey(powerLayer);
        keyPad.bindKey(navPad);
    }

    /**
     * Adjust ListView view height
     */
    private void fixListHeight(ListView listView) {

        ListAdapter adapter = listView.getAdapter();
        // With no adapter there is nothing to measure, and the height is left unchanged.
        if (adapter == null) {
            return;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int count = adapter.getCount();
        // Fewer than 6 rows wrap their content; 6 or more are capped at the height of the first 6
        // rows plus the 5 dividers between them. For example, 48-pixel rows with 1-pixel dividers
        // give 6*48 + 5 = 293.
        if (count < 6) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            int totalHeight = 0;
            for (int i = 0; i < 6; i++) {
                View listItem = adapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            params.height = totalHeight + (listView.getDividerHeight() * 5);
        }
        listView.setLayoutParams(params);
    }

    @Override
    protected void onPopMenuItemSelected(PopMenuItem item) {
        int id = item.getId();
        switch (id) {
            case MENU_DISCONNECT:
                // Bound TV: confirm unbinding; otherwise pop up the TV selection dialog
                if (subPannel != null) {
                    showBoxTipDialog();
                } else {
                    showTvSelectDialog();
                }
                break;
            case MENU_CHANGE_CONTROL:
                // The session is set with deviceName and deviceId before matching by code for type
                // 3.
                RemoteSession.getInstance().setRemote(3, deviceName, deviceId, null);
                RemoteMatcher rm = new RemoteMatcher(getActivity());
                rm.matchByCode(3, deviceId, 0, 0);
                break;
            case MENU_REPLACE:
                // The keys are filtered again here, so a toast is shown when none are left to
                // replace.
                List<IrKey> keys1 = com.hzy.tvmao.utils.RemoteKeyUtils.filterKeys(device.getKind(), keyTagMap);
                if (keys1.size() > 0) {
                    ActivityStack.getInstance().startActivity(getActivity(), ReplaceRemoteKeyActivity.class);
                } else {
                    DialogUtils.showToastResId(R.string.no_more_ext_replace);
                }
                break;
            case MENU_HELP:
                AnalyticsUtils.logDeviceTypeEventEb(3);
                ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
                break;
            case MENU_LEARN:
                // Learning needs the box panel's IR data, so this item does nothing until a panel
                // has loaded.
                if (irPannel != null) {
                    LearnDeviceActivity.startWithDevice(getActivity(), device, irPannel.getIrData());
                }
                break;
            // Id 5 is the broken-key repair item added in initPopMenu.
            case 5:
                AnalyticsUtils.logDeviceEventDa(3);
                startActivity(new Intent(getActivity(), ChooseBoxBrokenKeyActivity.class));
                break;
        }
    }

    /**
     * Adapter for the drawer's extra-key grid; keys stays null until setKeys is called, and until
     * then the grid shows no items.
     */
    class KeyAdapter extends BaseAdapter {
        final BoxIrFragment fragment = BoxIrFragment.this;

        private List<IrKey> keys; // external button List

        private KeyAdapter() {
        }

        public boolean hasKeys() {
            return keys != null && !keys.isEmpty();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getItem and getView are only asked for positions
            // below the key count.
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

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final IrKey key = keys.get(position);

            View view = convertView;
            // A recycled view is reused, and a new one is inflated only when none is given.
            if (null == view) {
                view = ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);
            }
            TouchTextView rectbtn = (TouchTextView) ViewUtils.findViewCached(view, R.id.remoter_common_rectbtn);
            rectbtn.setText(key.fname);


            // The fkey name picks the button colour, case-insensitively, for red, green, blue and
            // yellow; any other key gets the plain background.
            if (StringUtils.equalsIgnoreCase(key.fkey, "red")) {
                rectbtn.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "green")) {
                rectbtn.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "blue")) {
                rectbtn.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "yellow")) {
                rectbtn.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
            } else {
                rectbtn.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            }

            // The listener is reset on every bind because a recycled view may have shown a
            // different key before.
            rectbtn.setOnClickListener(new DeviceKeyClickListener(this, key));
            return rectbtn;
        }

        public void setKeys(List<IrKey> keys) {
            // notifyDataSetChanged makes the grid re-read the new list and redraw its buttons.
            this.keys = keys;
            notifyDataSetChanged();
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_box_ir2;
    }

}
