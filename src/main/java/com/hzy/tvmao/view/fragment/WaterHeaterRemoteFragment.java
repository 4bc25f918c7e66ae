/*
 * Water-heater remote screen. onBindViews finds the key views. onLoadData resolves the device from
 * DeviceManager, sets the title, calls initViews and builds the pop-up menu. initViews maps five
 * tagged mode keys through keyTagMap and fills the drawer grid with any extra keys. View clicks
 * turn a tag into a remote key and send it, while grid buttons use IrKeyRecordClickListener.
 * Between onStart and onStop the fragment listens for KEY_MAP_UPDATED and rebuilds the key views.
 * Menu choices open control matching, key replacement, broken-key repair, learning or help.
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
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.KeyConstants;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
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
import com.hzy.tvmao.view.activity.badkey.ChooseWaterHeaterBrokenActivity;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchImageView;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class WaterHeaterRemoteFragment extends RemoterBaseFragment {
    private TextView powerKey;  //电源键
    private TextView modeKey;   //模式键
    TouchImageView tempUpKey;  //+温度键
    TouchImageView tempDownKey;//-温度键
    private TextView reservationKey;  //预约键
    private TextView insulationKey;//保温键
    private TextView setKey; //设置键
    private TextView okKey; //确定键
    public GridView extPadGrid;

    private SlidingDrawer drawer;

    ImageView handleImage;

    private KeyAdapter adapter;

    /**
     * Null when there is no device; in that case the reset task and the learn action are skipped.
     */
    IRPannel irPannel;
    IrData irData;

    private Device device;
    private String deviceCode;

    /**
     * Stays -1 unless onLoadData finds a device, in which case it takes the device's order.
     */
    private int deviceIndex = -1;
    private boolean hasControlChange = false; //控制器是否有变更

    /**
     * These are constant variables, so the switch in onPopMenuItemSelected can use them as case
     * labels. The broken-key entry uses the literal 5, and all ids must stay distinct.
     */
    private final int menuIdControl = 0;
    private final int menuIdReplace = 1;
    private final int menuIdHelp = 2;
    private final int menuIdLearn = 6;

    int remoteType = 12; //热水器类型

    /**
     * Maps a view tag (tagPrefix plus a digit) to the custom key bound to it. It stays null until
     * initViews runs with a device.
     */
    private DualKeyMap<String, String, CustomRemoteKey> keyTagMap;

    KeyPanelHelper keyPanelHelper;

    /**
     * Returns early without a device, leaving keyTagMap null and the views unchanged. The map is
     * rebuilt on each call, so a KEY_MAP_UPDATED notification refreshes the bindings.
     */
    public void initViews() {
        if (device == null) {
            return;
        }
        keyTagMap = RemoteKeyUtils.buildKeyMap(device, false);

        // onClick later resolves these tags through keyTagMap. modeKey carries tagPrefix followed
        // by 1, and so on up to okKey with 5.
        modeKey.setTag(RemoteKeyUtils.tagPrefix + "1");
        reservationKey.setTag(RemoteKeyUtils.tagPrefix + "2");
        insulationKey.setTag(RemoteKeyUtils.tagPrefix + "3");
        setKey.setTag(RemoteKeyUtils.tagPrefix + "4");
        okKey.setTag(RemoteKeyUtils.tagPrefix + "5");

        RemoteKeyUtils.bindModeKeyView(keyTagMap, modeKey, true);
        RemoteKeyUtils.bindModeKeyView(keyTagMap, reservationKey, true);
        RemoteKeyUtils.bindModeKeyView(keyTagMap, insulationKey, true);
        RemoteKeyUtils.bindModeKeyView(keyTagMap, setKey, true);
        RemoteKeyUtils.bindModeKeyView(keyTagMap, okKey, true);

        // An empty list hides the drawer with INVISIBLE, which keeps its space in the layout.
        List<IrData.IrKey> list = RemoteKeyUtils.filterKeys(device.getKind(), keyTagMap);
        if (list.size() > 0) {
            drawer.setVisibility(View.VISIBLE);
            adapter.setKeys(list);
        } else {
            drawer.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        // A null or empty tag sends nothing. A tag containing tagPrefix is replaced by the remote
        // key of the custom key it maps to; any other tag is itself the remote key.
        String oriKey = (String) view.getTag();
        if (!TextUtils.isEmpty(oriKey)) {
            String remoteKey = oriKey;
            if (oriKey.contains(RemoteKeyUtils.tagPrefix)) {
                remoteKey = keyTagMap.lookup(oriKey).getRemoteKey();
            }
            sendKey(remoteKey);
            AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, remoteKey);
            // Number keys and all other keys are counted under separate analytics categories for
            // this device type.
            if (KeyConstants.numKeys.contains(remoteKey)) {
                AnalyticsUtils.logDeviceTypeEventBa(remoteType, AnalyticsUtils.numKey);
            } else {
                AnalyticsUtils.logDeviceTypeEventBa(remoteType, AnalyticsUtils.homeKey);
            }
        }

    }

    @Override
    public void onStart() {
        // Registered in onStart and removed in onStop, so notifications arrive only while the
        // fragment is started. The two calls must stay paired.
        ReceiverRegistry.getInstance().register(this, NotificationType.KEY_MAP_UPDATED);
        super.onStart();
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.KEY_MAP_UPDATED);
        super.onStop();
    }

    @Override
    public void onBindViews() {
        // initViews, onSetListeners and onLoadData dereference these fields, so this lookup has to have run
        // first.
        powerKey = (TextView) findView(R.id.water_heater_remote_key_power);
        modeKey = (TextView) findView(R.id.water_heater_remote_key_mode);
        tempUpKey = (TouchImageView) findView(R.id.water_heater_remote_key_temp_up);
        tempDownKey = (TouchImageView) findView(R.id.water_heater_remote_key_temp_down);
        reservationKey = (TextView) findView(R.id.water_heater_remote_key_reservation);
        insulationKey = (TextView) findView(R.id.water_heater_remote_key_Insulation);
        setKey = (TextView) findView(R.id.water_heater_remote_key_set);
        okKey = (TextView) findView(R.id.water_heater_remote_key_ok);
        extPadGrid = (GridView) findView(R.id.remoter_extpad);
        handleImage = (ImageView) rootView.findViewById(R.id.remoter_hanlder);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
    }


    @Override
    public void onSetListeners() {
        // Drawer open and close events go to separate listener objects that hold this fragment.
        drawer.setOnDrawerCloseListener(new WaterHeaterDrawerCloseListener(this));
        drawer.setOnDrawerOpenListener(new WaterHeaterDrawerOpenListener(this));
    }

    @Override
    public void onLoadData() {
        // The adapter must exist before initViews, which gives it the extended keys, and before
        // the menu is built, which checks adapter.hasKeys.
        adapter = new KeyAdapter();
        extPadGrid.setAdapter(adapter);

        // The null check covers a missing device. In that case the title falls back to the type
        // name for remoteType and no panel is set.
        device = DeviceManager.getInstance().getOrCreateDevice();

        if (device != null) {
            irPannel = device.findIrPannel();
            setTitleText(device.getName());
            deviceCode = device.getCode();
            deviceIndex = device.getOrder();
            hasControlChange = hasMatchInfo(device);
        }else {
         setTitleText(Device.getTypeName(remoteType));
        }

        initViews();

        List<PopMenu.PopMenuItem> items = new ArrayList<PopMenu.PopMenuItem>();

        if (hasControlChange) {
            items.add(
                    new PopMenu.PopMenuItem(menuIdControl,
                            TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control),
                            R.drawable.drop_icon_remote_exchange));
        }

        // Depends on initViews having just run. Without a device the adapter has no keys, so the
        // replace entry is left out.
        if (adapter.hasKeys()) {
            items.add(new PopMenu.PopMenuItem(menuIdReplace,
                    TmApp.getInstance().getResources().getString(R.string.text_rrk_key_replace),
                    R.drawable.drop_icon_replace));
        }

        // These three entries are added even without a device, and the broken-key entry uses id 5.
        items.add(new PopMenu.PopMenuItem(5, TmApp.getInstance().getResources().getString(R.string.content_text_broken_key_repair), R.drawable.drop_icon_remote_badkey));
        items.add(new PopMenu.PopMenuItem(menuIdLearn, TmApp.getInstance().getResources().getString(R.string.drop_icon_remote_learn), R.drawable.drop_icon_remote_learn_ir));
        items.add(new PopMenu.PopMenuItem(menuIdHelp, TmApp.getInstance().getResources().getString(R.string.content_text_help), R.drawable.drop_icon_help));
        showPopMenu(items);

        if (irPannel != null) {
            // Runs only when a panel was found. WaterHeaterPannelCallback receives the outcome.
            DeviceManager.getInstance().runResetTask(irPannel, new WaterHeaterPannelCallback(this));
        }
    }

    @Override
    protected boolean onViewTouched(View v) {
        // Every touch is logged under remoteType before the base class decides how it is handled.
        AnalyticsUtils.logDeviceEventCa(remoteType);
        return super.onViewTouched(v);
    }

    @Override
    public void onNotification(ReceiverRegistry.Message2 message) {
        // The base handler runs first, and only KEY_MAP_UPDATED triggers a rebuild here.
        super.onNotification(message);
        if (message.what == NotificationType.KEY_MAP_UPDATED) {
            initViews();
        }
    }

    @Override
    protected void onPopMenuItemSelected(PopMenu.PopMenuItem item) {
        List<IrData.IrKey> irKeys;
        switch (item.getId()) {
            case menuIdControl:
                // Stores the device's code and order in the session before matching starts.
                // matchByCode receives the type and order, with the last two arguments set to 0.
                RemoteSession.getInstance().setRemote(remoteType, deviceCode, deviceIndex, null);
                new RemoteMatcher(getActivity()).matchByCode(remoteType, deviceIndex, 0, 0);
                break;

            case menuIdReplace:
                // The keys are recomputed from the current map rather than read from the adapter.
                // An empty result shows a toast instead of opening the activity.
                irKeys = RemoteKeyUtils.filterKeys(device.getKind(), keyTagMap);
                if (irKeys.size() > 0) {
                    ActivityStack.getInstance().startActivity(getActivity(), ReplaceRemoteKeyActivity.class);
                } else {
                    DialogUtils.showToastResId(R.string.no_more_ext_replace);
                }
                break;
            case 5:
                AnalyticsUtils.logDeviceEventFa(remoteType);
                Intent i = new Intent(getActivity(), ChooseWaterHeaterBrokenActivity.class);
                startActivity(i);
                break;
            case menuIdHelp:
                AnalyticsUtils.logDeviceEventDa(remoteType);
                ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
                break;
            case menuIdLearn:
                // Learning is skipped without notice when there is no panel, since the panel's IR
                // data is passed to the activity.
                if (irPannel != null) {
                    LearnDeviceActivity.startWithDevice(getActivity(), device, irPannel.getIrData());
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_water_heater;
    }

    /**
     * Grid adapter for the extended keys. keys stays null until setKeys is called, and getCount
     * reports 0 in that case.
     */
    class KeyAdapter extends BaseAdapter {
        final WaterHeaterRemoteFragment fragment = WaterHeaterRemoteFragment.this;


        private List<IrData.IrKey> keys;

        /**
         * Replaces the list reference without copying it, then redraws the grid.
         */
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
            IrData.IrKey irKey = keys.get(position);
            // A row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);
            }

            TextView mExtendBtn = (TouchTextView) ViewUtils.findViewCached(convertView, R.id.remoter_common_rectbtn);
            mExtendBtn.setText(irKey.fname);

            // fkey is compared ignoring case, so "RED" and "red" both get the red background. Any
            // other key gets the plain rectangle.
            if (StringUtils.equalsIgnoreCase(irKey.fkey, "red")) {
                mExtendBtn.setBackgroundResource(R.drawable.remote_bt_bg_rect_red);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "green")) {
                mExtendBtn.setBackgroundResource(R.drawable.remote_bt_bg_rect_green);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "blue")) {
                mExtendBtn.setBackgroundResource(R.drawable.remote_bt_bg_rect_blue);
            } else if (StringUtils.equalsIgnoreCase(irKey.fkey, "yellow")) {
                mExtendBtn.setBackgroundResource(R.drawable.remote_bt_bg_rect_yellow);
            } else {
                mExtendBtn.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            }

            // A new listener is attached on every call, replacing the one left from the recycled
            // row's previous position.
            mExtendBtn.setOnClickListener(new IrKeyRecordClickListener(this, irKey));
            return mExtendBtn;
        }

        /**
         * onLoadData uses this to decide whether the replace entry is offered.
         */
        public boolean hasKeys() {
            return keys != null && !keys.isEmpty();
        }
    }
}
