/*
 * Drives a remote-control panel. On load it takes the panel and device from DeviceManager, tags
 * the five fixed buttons with prefixed tags, and resolves those tags through a key map built from
 * the device. It also fills a grid with the device's remaining keys and then builds the drop-down
 * menu. A click turns the view's tag into a key that is sent with sendKey and logged, except for
 * the number-pad button, which flips between two pads. A DEVICE_CHANGED notification, received
 * between onStart and onStop, rebuilds the tags and the grid.
 */
package com.hzy.tvmao.view.fragment;

import android.content.Intent;
import android.view.KeyEvent;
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
import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.activity.ReplaceRemoteKeyActivity;
import com.hzy.tvmao.view.activity.badkey.ChooseTvBrokenKeyActivity;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class RemoteFragment extends RemoterBaseFragment implements View.OnKeyListener {

    /**
     * keyTag, key
     */
    private DualKeyMap<String, String, CustomRemoteKey> keyMap;
    /**
     * Set in initDevice from getOrCreateDevice and read by initViews, setupPopMenu and the learn
     * action.
     */
    private Device device;

    private KeyAdapter keyAdapter;

    NavView navView;
    /**
     * Package-visible so other classes in this package can use it. Its IR data goes to
     * LearnDeviceActivity, and the panel itself is handed to runResetTask.
     */
    IRPannel pannel;

    private View menuView;
    private ViewFlipper padFlipper;
    public GridView extPadGrid;
    /**
     * Its checked state mirrors the flipper: checked while child 1 is shown, unchecked for child
     * 0.
     */
    RadioButton numpadToggle;
    private SlidingDrawer drawer;
    ImageView handlerImage;
    private View homeView, muteView;

    private TextView backView, inputView;
    TextView powerView;
    View numpadView;
    TwoKeyView volumeKeys;

    /**
     * The device code, kept for the change-control action to pass to RemoteSession.
     */
    private String deviceKey;
    private View leftMenuView2;

    private String remoteName;

    KeyPanelHelper panelHelper;

    /**
     * Stays -1 until a device supplies its order; it is sent with the re-match request.
     */
    private int remoteId = -1;
    /**
     * True only when hasMatchInfo(device) holds, and only then does the change-control menu item
     * appear.
     */
    private boolean canChangeControl = false;
    
    /**
     * Menu item ids matched in onPopMenuItemSelected. The broken-key item uses the literal 5, so
     * none of these may take that value.
     */
    private final int ITEM_CHANGE_CONTROL = 0;
    private final int ITEM_REPLACE_KEY = 1;
    private final int ITEM_HELP = 2;
    private final int ITEM_LEARN = 3;

    // ---------- Initialization ----------
    private void initDevice() {
        // The adapter must exist before initViews fills it and before setupPopMenu asks it for
        // keys.
        this.pannel = DeviceManager.getInstance().getPannel();
        this.keyAdapter = new KeyAdapter();
        this.extPadGrid.setAdapter(keyAdapter);

        device = DeviceManager.getInstance().getOrCreateDevice();
        // initViews runs before setupPopMenu so that the replace-key item reflects the keys just
        // loaded.
        initViews();
        setupPopMenu();

        // Starts the panel reset through DeviceManager; KeyPadLoadCallback gets the outcome along
        // with a reference to this fragment.
        DeviceManager.getInstance().runResetTask(pannel, new KeyPadLoadCallback(this));
    }

    /**
     * Builds the drop-down in a fixed order. Change-control appears only when the device has match
     * info, and replace-key only when the grid has keys. Broken-key repair, learn and help always
     * follow. Without a device, the title falls back to a type name.
     */
    private void setupPopMenu() {
        if (null != device) {
            deviceKey = device.getCode();
            remoteId = device.getOrder();
            remoteName = device.getAlias();
            canChangeControl = hasMatchInfo(device);
            // 设置标题
            setTitleText(device.getName());
        } else {
            setTitleText(Device.getTypeName(2));
        }

        // 设置下拉项
        List<PopMenu.PopMenuItem> items = new ArrayList<>();
        if (canChangeControl) {
           PopMenu.PopMenuItem item = new PopMenu.PopMenuItem(ITEM_CHANGE_CONTROL,
                    TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control),
                    R.drawable.drop_icon_remote_exchange);
           items.add(item);
        }

        // True only after initViews has given the adapter a non-empty list.
        if (keyAdapter.hasKeys()) {
            PopMenu.PopMenuItem item = new PopMenu.PopMenuItem(ITEM_REPLACE_KEY, 
                    TmApp.getInstance().getResources().getString(R.string.text_rrk_key_replace),
                    R.drawable.drop_icon_replace);
            items.add(item);
        }

        // 按键失灵
        PopMenu.PopMenuItem item = new PopMenu.PopMenuItem(5,
                TmApp.getInstance().getResources().getString(R.string.content_text_broken_key_repair),
                R.drawable.drop_icon_remote_badkey);
        items.add(item);

        PopMenu.PopMenuItem LearnItem = new PopMenu.PopMenuItem(ITEM_LEARN,
                TmApp.getInstance().getResources().getString(R.string.drop_icon_remote_learn),
                R.drawable.drop_icon_remote_learn_ir);
        items.add(LearnItem);
        
        PopMenu.PopMenuItem helpItem = new PopMenu.PopMenuItem(ITEM_HELP,
                TmApp.getInstance().getResources().getString(R.string.content_text_help),
                R.drawable.drop_icon_help);
        items.add(helpItem);
        
        showPopMenu(items);
    }

    /**
     * Tags the five fixed buttons with tagPrefix plus "1" to "5" so onClick can resolve them
     * through keyMap, binds each one, then gives the filtered key list to the grid. It runs again
     * on DEVICE_CHANGED, so the map and list follow the current device.
     */
    public void initViews() {
        keyMap = RemoteKeyUtils.buildKeyMap(device, false);
        inputView.setTag(RemoteKeyUtils.tagPrefix + "1");
        menuView.setTag(RemoteKeyUtils.tagPrefix + "2");
        backView.setTag(RemoteKeyUtils.tagPrefix + "3");
        homeView.setTag(RemoteKeyUtils.tagPrefix + "4");
        muteView.setTag(RemoteKeyUtils.tagPrefix + "5");

        RemoteKeyUtils.bindKeyView(keyMap, inputView, true);
        RemoteKeyUtils.bindKeyView(keyMap, menuView, true);
        RemoteKeyUtils.bindKeyView(keyMap, backView, true);
        RemoteKeyUtils.bindKeyView(keyMap, homeView, true);
        RemoteKeyUtils.bindKeyView(keyMap, muteView, true);

        // 列出其所有键值
        List<IrData.IrKey> keys = RemoteKeyUtils.filterKeys(device.getKind(), keyMap);

        // setKeys also notifies the grid, which redraws with the new buttons.
        keyAdapter.setKeys(keys);
    }

    @Override
    public void onClick(View v) {

        // Every view except the number-pad button carries its key in its tag.
        if (v.getId() != R.id.remoter_numpad_btn) {
            String keyTag = (String) v.getTag();
            String key = keyTag;
            // A prefixed tag, such as tagPrefix + "3" on the back button, is replaced by the key
            // stored for it in keyMap. Any other tag is sent as it is.
            if (keyTag.contains(RemoteKeyUtils.tagPrefix)) {
                key = keyMap.lookup(keyTag).getRemoteKey();
            }
            sendKey(key);
            AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, key);
            // Analytics separate digits listed in KeyConstants.NUMBER_KEYS from every other key.
            if (KeyConstants.NUMBER_KEYS.contains(key)) {
                AnalyticsUtils.logDeviceKeyEvent(2, AnalyticsUtils.numKey);
            } else {
                AnalyticsUtils.logDeviceKeyEvent(2, AnalyticsUtils.homeKey);
            }
        } else {
            // Child 1 is the number pad. Pressing again returns to child 0, and the radio's check
            // is kept in step.
            if (padFlipper.getDisplayedChild() != 1) {
                padFlipper.setDisplayedChild(1);
                numpadToggle.setChecked(true);
            } else {
                padFlipper.setDisplayedChild(0);
                numpadToggle.setChecked(false);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on key-down. Back closes an open drawer and returns true to consume the event.
        // Other keys, or Back with the drawer closed, return false so normal handling continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (drawer.isOpened()) {
                    drawer.animateClose();
                    return true;
                }
                break;
            }
        }
        return false;
    }

    // ---------- LifeCycle ----------
    @Override
    public void onResume() {
        super.onResume();
        // Installs this fragment as the key listener, so onKey sees Back presses while the
        // fragment is resumed.
        setKeyListener(this);
    }

    @Override
    public void onStart() {
        // Paired with the unregister in onStop, so DEVICE_CHANGED reaches this fragment only while
        // it is started.
        ReceiverRegistry.getInstance().register(this, NotificationType.DEVICE_CHANGED);

        super.onStart();
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.DEVICE_CHANGED);

        super.onStop();
    }

    @Override
    public void onBindViews() {
        // Finds every view from rootView, plus the action bar's left menu. onSetListeners and
        // initViews dereference these fields, so this must run before them.
        leftMenuView2 = getActionBarCustomView().findViewById(R.id.common_actionbar_leftmenu);
        padFlipper = (ViewFlipper) rootView.findViewById(R.id.remoter_padflipper);
        extPadGrid = (GridView) rootView.findViewById(R.id.remoter_extpad);
        handlerImage = (ImageView) rootView.findViewById(R.id.remoter_hanlder);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);

        numpadToggle = (RadioButton) rootView.findViewById(R.id.remoter_numpad_btn);
        volumeKeys = (TwoKeyView) rootView.findViewById(R.id.remoter_twokey_anther_vol);

        homeView = rootView.findViewById(R.id.remote_home);

        backView = (TextView) rootView.findViewById(R.id.tv_remote_back);
        inputView = (TextView) rootView.findViewById(R.id.input);

        navView = (NavView) rootView.findViewById(R.id.remoter_navpad);
        muteView = rootView.findViewById(R.id.remote_mute);

        powerView = (TextView) rootView.findViewById(R.id.power);
        numpadView = rootView.findViewById(R.id.remote_numpad);

        menuView = rootView.findViewById(R.id.tv_remoter_menu);
    }

    @Override
    public void onSetListeners() {
        // Each listener receives this fragment so it can reach the package-visible views.
        volumeKeys.setOnTwoKeyLongClickListener(new TwoKeyLongClickListener(this));
        drawer.setOnDrawerScrollListener(new DrawerScrollListener(this));
        drawer.setOnDrawerCloseListener(new RemoteDrawerCloseListener(this));
        drawer.setOnDrawerOpenListener(new RemoteDrawerOpenListener(this));
        leftMenuView2.setOnClickListener(new MainMenuClickListener(this));
    }

    @Override
    public void onLoadData() {
        initDevice();
    }

    @Override
    protected void onPopMenuItemSelected(PopMenu.PopMenuItem item) {
        // Routes by item id. Id 5 opens broken-key selection, learn passes the device with the
        // panel's IR data, and replace-key and help open their activities through ActivityStack.
        int id = item.getId();
        switch (id) {
        case 5:
            AnalyticsUtils.logBrokenKeyEvent(2);
            Intent intent = new Intent(getActivity(), ChooseTvBrokenKeyActivity.class);
            startActivity(intent);
            break;
        case ITEM_LEARN:
            LearnDeviceActivity.startWithDevice(getActivity(), device, pannel.getIrData());
            break;
        case ITEM_REPLACE_KEY: // 按键替换
            ActivityStack.getInstance().startActivity(getActivity(), ReplaceRemoteKeyActivity.class);
            break;
        case ITEM_CHANGE_CONTROL: // 重新匹配
            // Stores the current remote in RemoteSession, then asks RemoteMatcher to match by code
            // using the same remoteId.
            RemoteSession.getInstance().setRemote(2, deviceKey, remoteId, null);
            new RemoteMatcher(getActivity()).matchByCode(2, remoteId, 0, 0);
            break;
        case ITEM_HELP:
            AnalyticsUtils.logHelpEvent(2);
            ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
            break;
        default:
            break;
        }
    }

    @Override
    protected boolean onViewTouched(View view) {
        // Logs each touch, then defers to the base handling and returns its result unchanged.
        AnalyticsUtils.logPanelTouchEvent(2);
        return super.onViewTouched(view);
    }

    @Override
    public void onNotification(ReceiverRegistry.Message2 msg) {
        super.onNotification(msg);
        // Only initViews runs here, so tags, key map and grid are rebuilt while the drop-down
        // keeps what setupPopMenu built.
        if (msg.what == NotificationType.DEVICE_CHANGED) {
            initViews();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_tv2;
    }

    // ---------- Private definition ----------
    class KeyAdapter extends BaseAdapter {

        /**
         * Null until setKeys is called; getCount reports 0 in that case. getItem and getView
         * expect a position below getCount.
         */
        private List<IrData.IrKey> keys;

        /**
         * Private, so only the enclosing fragment can create it.
         */
        private KeyAdapter() {}

        // Lets listeners outside this class reach the enclosing fragment
        RemoteFragment getFragment() {
            return RemoteFragment.this;
        }

        public void setKeys(List<IrData.IrKey> keys) {
            this.keys = keys;
            notifyDataSetChanged();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            IrData.IrKey key = keys.get(position);

            // Reuses a recycled row when one is given, otherwise inflates the rectangle button
            // layout.
            convertView = convertView != null ? convertView : ViewUtils.inflateInGroup(
                    R.layout.layout_remoter_rect_btn, parent);
            TextView view = (TouchTextView) ViewUtils.findViewCached(convertView, R.id.remoter_common_rectbtn);
            view.setText(key.fname);
            // The background follows fkey ignoring case: "red", "green", "blue" and "yellow" get
            // coloured rectangles, and any other key gets the plain one.
            if (StringUtils.equalsIgnoreCase(key.fkey, "red")) {
                view.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "green")) {
                view.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "blue")) {
                view.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
            } else if (StringUtils.equalsIgnoreCase(key.fkey, "yellow")) {
                view.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
            } else {
                view.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            }
            // A new listener on every bind, so a recycled view sends the key at its current
            // position rather than its previous one.
            view.setOnClickListener(new KeyClickListener3(this, key));
            return view;
        }

        /**
         * True only for a non-null, non-empty list.
         */
        public boolean hasKeys() {
            boolean hasKeys = false;
            if (keys != null && !keys.isEmpty()) {
                hasKeys = true;
            }
            return hasKeys;
        }

    }
}
