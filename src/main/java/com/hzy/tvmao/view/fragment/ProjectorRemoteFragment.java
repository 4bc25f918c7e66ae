/*
 * Drives a projector remote screen. onBindViews finds the views, and onSetListeners wires the zoom
 * and volume pairs and the extended-key drawer. onLoadData then reads the current device, builds
 * the key map and drawer through initViews, and assembles the pop-up menu; when the device has an
 * IR panel it also starts a reset task that reports to KeyListCallback. onClick resolves tagged
 * custom keys through the key map before sending them, and a REMOTE_KEYS_CHANGED notification,
 * registered from onStart to onStop, rebuilds the key views.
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
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.activity.ReplaceRemoteKeyActivity;
import com.hzy.tvmao.view.activity.badkey.ChooseProjectorBrokenKeyActivity;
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
 * 投影仪遥控
 */
public class ProjectorRemoteFragment extends RemoterBaseFragment {
    /**
     * Ids of the pop-up menu items, matched again in onPopMenuItemSelected. The broken-key item
     * uses the literal id 5 in both places, so a new id must avoid 0, 1, 2, 5 and 6.
     */
    private final int menuChangeControl = 0;
    private final int menuReplaceKey = 1;
    private final int menuHelp = 2;
    private final int menuLearn = 6;
    private TextView menuBtn, backBtn;
    private TwoKeyView zoomKeys, volumeKeys;
    public GridView extGrid; // 扩展按键面板
    private NavView navPad;
    KeyPanelHelper keyPanel;
    /**
     * 抽屉
     */
    private SlidingDrawer drawer;
    /**
     * Created in onLoadData before initViews runs, because initViews hands the filtered keys to
     * it.
     */
    private RemoteKeyAdapter keyAdapter;
    /**
     * Rebuilt on every initViews call; onClick and the replace-key menu item both read it to
     * resolve prefixed tags and to filter the extended keys.
     */
    private DualKeyMap<String, String, CustomRemoteKey> keyMap;
    // 控制点数据
    private Device device;
    /**
     * Stays -1 until onLoadData finds a device, then holds the device order that the remote
     * session and the matcher receive.
     */
    private int deviceId = -1;
    private String remoteCode;
    private String remoteName;
    /**
     * Set from hasMatchInfo in onLoadData; the change-control menu item is added only while this
     * is true.
     */
    private boolean hasChangeControl = false;
    /**
     * 红外数据
     */
    IrData irData;
    /**
     * 投影仪的控制面板
     */
    IRPannel pannel;
    /**
     * The numpad button in onClick switches this flipper between child 0 and child 1, and child 1
     * is shown while the button is checked.
     */
    private ViewFlipper padFlipper;
    RadioButton numpadBtn;
    ImageView handlerImage;
    private View powerView, numpadView;

    /**
     * Rebuilds the key map, binds the top buttons and fills the extended-key drawer. It runs from
     * onLoadData and again on each REMOTE_KEYS_CHANGED, so it must be safe to call repeatedly.
     */
    public void initViews() {
        // Without a device there is no key map, so the top buttons stay untagged and the drawer
        // keeps its current visibility.
        if (device == null) {
            return;
        }
        keyMap = RemoteKeyUtils.buildKeyMap(device, false);
        // The menu and back buttons get tags made of tagPrefix plus 1 and 2. onClick sees the
        // prefix and looks up the real remote key in keyMap, so these buttons send whatever key is
        // mapped to them.
        menuBtn.setTag(RemoteKeyUtils.tagPrefix + "1");
        backBtn.setTag(RemoteKeyUtils.tagPrefix + "2");

        RemoteKeyUtils.bindMainKeyView(keyMap, menuBtn, true);
        RemoteKeyUtils.bindMainKeyView(keyMap, backBtn, true);

        // When the device kind has no extended keys, the drawer is set INVISIBLE, which keeps its
        // layout space, and the adapter keeps the keys it already held.
        List<IrData.IrKey> keys = RemoteKeyUtils.filterKeys(device.getKind(), keyMap);
        if (keys.size() > 0) {
            drawer.setVisibility(View.VISIBLE);
            keyAdapter.setKeys(keys);

        } else {
            drawer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles both the numpad toggle and every tagged key view. The numpad button flips the pad
     * between child 0 and child 1 and keeps its checked state in step. Any other view sends the
     * string in its tag, and a view without a tag does nothing. A tag that contains tagPrefix,
     * such as the menu button's prefix plus 1, is first replaced by its CustomRemoteKey's remote
     * key. Number keys are then logged as numKey and all other keys as homeKey.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.projector_remoter_numpad_btn) {
            if (padFlipper.getDisplayedChild() != 1) {
                padFlipper.setDisplayedChild(1);
                numpadBtn.setChecked(true);
            } else {
                padFlipper.setDisplayedChild(0);
                numpadBtn.setChecked(false);
            }
            //顶部按钮
        } else {
            String key = (String) v.getTag();
            if (!TextUtils.isEmpty(key)) {
                // 需要替换掉的才是特定的字符
                if (key.contains(RemoteKeyUtils.tagPrefix)) {
                    CustomRemoteKey customKey = keyMap.lookup(key);
                    key = customKey.getRemoteKey();
                }
                sendKey(key);
                AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, key);

                if (KeyConstants.numberKeys.contains(key)) {
                    AnalyticsUtils.logDeviceTypeEventBa(1, AnalyticsUtils.numKey);
                } else {
                    AnalyticsUtils.logDeviceTypeEventBa(1, AnalyticsUtils.homeKey);
                }
            }
        }
    }

    /**
     * Registers for REMOTE_KEYS_CHANGED before the base start, and onStop unregisters it, so key
     * changes reach onNotification while the fragment is started.
     */
    @Override
    public void onStart() {
        ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStart();
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStop();
    }

    /**
     * Fills the view fields from rootView. onSetListeners, onLoadData and initViews dereference
     * these fields, so they stay null until this runs.
     */
    @Override
    public void onBindViews() {
        menuBtn = (TextView) rootView.findViewById(R.id.projector_remote_menu);
        backBtn = (TextView) rootView.findViewById(R.id.projector_remote_back);

        navPad = (NavView) rootView.findViewById(R.id.remoter_navpad);
        numpadBtn = (RadioButton) rootView.findViewById(R.id.projector_remoter_numpad_btn);
        padFlipper = (ViewFlipper) rootView.findViewById(R.id.remoter_padflipper);

        zoomKeys = (TwoKeyView) rootView.findViewById(R.id.remoter_twokey_zoom);
        volumeKeys = (TwoKeyView) rootView.findViewById(R.id.remoter_twokey_anther_vol);
        handlerImage = (ImageView) rootView.findViewById(R.id.remoter_hanlder);

        extGrid = (GridView) rootView.findViewById(R.id.remoter_extpad);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);

        powerView = rootView.findViewById(R.id.projector_remote_power);
        numpadView = rootView.findViewById(R.id.remote_numpad);
    }

    /**
     * 设置扩展按钮区域
     */
    @Override
    public void onSetListeners() {
        /**
         * 两按钮长按
         */
        zoomKeys.setOnTwoKeyLongClickListener(new TwoKeyLongClickForwarder(this));
        // The zoom and volume pairs get different long-click wrappers, and each wrapper holds this
        // fragment.
        volumeKeys.setOnTwoKeyLongClickListener(new TwoKeyLongClickDelegate(this));


        // Scroll, close and open events of the extended-key drawer each go to their own listener,
        // which holds this fragment.
        drawer.setOnDrawerScrollListener(new RemoterDrawerScrollListener(this));

        drawer.setOnDrawerCloseListener(new RemoterDrawerCloseListener(this));

        drawer.setOnDrawerOpenListener(new RemoterDrawerOpenListener(this));
    }

    /**
     * Without a device, the title falls back to the type name for 6, and the change-control,
     * replace-key and learn items are not added. The broken-key and help items are added in every
     * case.
     */
    @Override
    public void onLoadData() {
        keyAdapter = new RemoteKeyAdapter();
        extGrid.setAdapter(keyAdapter);
        device = DeviceManager.getInstance().getOrCreateDevice();
        if (device != null) {
            setTitleText(device.getName());
            remoteCode = device.getCode();
            pannel = device.findIrPannel();
            deviceId = device.getOrder();
            remoteName = device.getAlias();
            // 如果列表为空是不可切换
            hasChangeControl = hasMatchInfo(device);
        } else {
            setTitleText(Device.getTypeName(6));
        }
        initViews();

        List<PopMenu.PopMenuItem> menuItems = new ArrayList<PopMenu.PopMenuItem>();
        if (hasChangeControl) {
            menuItems.add(new PopMenu.PopMenuItem(menuChangeControl,
                    TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control),
                    R.drawable.drop_icon_remote_exchange));
        }
        // Relies on initViews having just filled the adapter, so the replace-key item appears only
        // if the drawer had keys at load time.
        if (keyAdapter.hasKeys()) {
            menuItems.add(new PopMenu.PopMenuItem(menuReplaceKey, TmApp.getInstance().getResources().getString(R.string.text_rrk_key_replace),
                    R.drawable.drop_icon_replace));
        }
        menuItems.add(new PopMenu.PopMenuItem(5, TmApp.getInstance().getResources().getString(R.string.content_text_broken_key_repair),
                R.drawable.drop_icon_remote_badkey));
        if (pannel != null) {
            menuItems.add(new PopMenu.PopMenuItem(menuLearn, TmApp.getInstance().getResources().getString(R.string.drop_icon_remote_learn),
                    R.drawable.drop_icon_remote_learn_ir));
        }
        menuItems.add(new PopMenu.PopMenuItem(menuHelp, TmApp.getInstance().getResources().getString(R.string.content_text_help),
                R.drawable.drop_icon_help));
        showPopMenu(menuItems);
        // The reset task runs only for devices with an IR panel, and its result goes to a
        // KeyListCallback that holds this fragment.
        if (pannel != null) {
                DeviceManager.getInstance().runResetTask(pannel, new KeyListCallback(this));
        }
    }

    /**
     * Logs a device event for type 6 on every touch, then returns the base result, which decides
     * whether the touch is consumed.
     */
    @Override
    protected boolean onViewTouched(View v) {
        AnalyticsUtils.logDeviceEventCa(6);
        return super.onViewTouched(v);
    }

    /**
     * The base class sees every message first; a REMOTE_KEYS_CHANGED message then rebuilds the key
     * map and the drawer.
     */
    @Override
    public void onNotification(ReceiverRegistry.Message2 msg) {
        super.onNotification(msg);
        if (msg.what == NotificationType.REMOTE_KEYS_CHANGED) {
            initViews();
        }
    }

    /**
     * Wraps the given key list in a new KeyPanelHelper, keeps it in keyPanel, and applies it to
     * the power view, the numpad with its toggle button, the zoom and volume pairs and the
     * navigation pad.
     */
    void showKeyPanel(ArrayList<IrData.IrKey> irKey) {
        keyPanel = new KeyPanelHelper(irKey);
        keyPanel.updateViewEnabled(powerView);
        keyPanel.updateNumPad(numpadView, numpadBtn);
        keyPanel.updateZoomKeys(zoomKeys);
        keyPanel.updateVolumeKeys(volumeKeys);
        keyPanel.updateNavKeys(navPad);
    }

    @Override
    protected void onPopMenuItemSelected(PopMenu.PopMenuItem item) {
        switch (item.getId()) {
            case menuChangeControl:
                // Stores the current remote in the session first, then the matcher matches by code
                // for type 6 and this device's order.
                RemoteSession.getInstance().setRemote(6, remoteCode, deviceId, null);
                RemoteMatcher remoteChanger = new RemoteMatcher(getActivity());
                remoteChanger.matchByCode(6, deviceId, 0, 0);
                break;
            case menuReplaceKey:
                // The keys are checked again because they may have changed since onLoadData built
                // the menu.
                List<IrData.IrKey> keysList = RemoteKeyUtils.filterKeys(device.getKind(), keyMap);
                if (keysList.size() > 0) {
                    ActivityStack.getInstance().startActivity(getActivity(), ReplaceRemoteKeyActivity.class);
                } else {
                    DialogUtils.showToastResId(R.string.no_more_ext_replace);
                }
                break;
            case 5:
                AnalyticsUtils.logDeviceTypeEventEb(6);
                startActivity(new Intent(getActivity(), ChooseProjectorBrokenKeyActivity.class));
                break;
            case menuHelp:
                AnalyticsUtils.logDeviceEventDa(6);
                ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
                break;
            case menuLearn:
                // pannel is non-null here because onLoadData adds the learn item only when it
                // found a panel.
                LearnDeviceActivity.startWithDevice(getActivity(), device, pannel.getIrData());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_projector;
    }


    /**
     * Feeds the extended-key grid. Until setKeys is called, keys is null, so getCount reports 0
     * and hasKeys returns false; setKeys stores the caller's list itself, not a copy.
     */
    class RemoteKeyAdapter extends BaseAdapter {


        final ProjectorRemoteFragment fragment = ProjectorRemoteFragment.this;

        private List<IrData.IrKey> keys; // 所有按键

        private RemoteKeyAdapter() {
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
            // Each cell is bound again on every call: the cached button gets the key's name and a
            // new KeyClickListener2 that holds this adapter and the key.
            IrData.IrKey key = keys.get(position);
            View rowView = convertView;
            if (convertView == null) {
                rowView = ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);
            }

            TextView btn = (TouchTextView) ViewUtils.findViewCached(rowView,
                    R.id.remoter_common_rectbtn);
            btn.setText(key.fname);
            btn.setOnClickListener(new KeyClickListener2(this, key));
            return btn;
        }

        public boolean hasKeys() {
            return (keys != null && !keys.isEmpty());
        }
    }
}
