/*
 * Drives a remote screen for device kind 10 with power buttons, four label buttons and a sliding
 * drawer grid of extra keys. onLoadData loads the current device and panel, binds the label
 * buttons through tagCodec in initViews, builds the popup menu and starts a reset task on the
 * panel. Clicks turn button tags into remote keys through tagCodec before sending. KEYS_CHANGED
 * notifications, received between onStart and onStop, rebuild the label buttons and drawer keys.
 * The inner KeyAdapter feeds the drawer grid and hands this fragment to IrKeyClickListener4.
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
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.activity.LearnDeviceActivity;
import com.hzy.tvmao.view.activity.PannelUseHelpActivity;
import com.hzy.tvmao.view.activity.ReplaceRemoteKeyActivity;
import com.hzy.tvmao.view.activity.badkey.ChooseLightBrokenKeyActivity;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class LightRemoteFragment extends RemoterBaseFragment {

    /**
     * The ID_ values match the menu ids used in onLoadData and onPopMenuItemSelected. The broken-key
     * item uses 5 directly.
     */
    public LightRemoteFragment() {
        canChangeControl = false;
        ID_CHANGE_CONTROL = 0;
        ID_REPLACE_KEY = 1;
        ID_HELP = 2;
        ID_LEARN = 6;
    }

    public void initViews() {
        // tagCodec must exist before the labelled buttons are bound. It relies on device as set in
        // onLoadData.
        tagCodec = RemoteKeyUtils.buildKeyMap(device, false);
        // Each label button gets a tag made of tagPrefix and its slot number, for example
        // tagPrefix + 1 for the first. onClick later maps these tags back to a custom key through
        // tagCodec.
        remote1Button.setTag(RemoteKeyUtils.tagPrefix + 1);
        remote2Button.setTag(RemoteKeyUtils.tagPrefix + 2);
        remote3Button.setTag(RemoteKeyUtils.tagPrefix + 3);
        remote4Button.setTag(RemoteKeyUtils.tagPrefix + 4);
        RemoteKeyUtils.bindLabelKeyView(tagCodec, remote1Button, true);
        RemoteKeyUtils.bindLabelKeyView(tagCodec, remote2Button, true);
        RemoteKeyUtils.bindLabelKeyView(tagCodec, remote3Button, true);
        RemoteKeyUtils.bindLabelKeyView(tagCodec, remote4Button, true);
        // The drawer shows only when filterKeys returns at least one key. INVISIBLE rather than
        // GONE keeps its layout space when there are none.
        List<IrData.IrKey> expandKeyList = RemoteKeyUtils.filterKeys(device.getKind(), tagCodec);
        if (expandKeyList.size() > 0) {
            slidingDrawer.setVisibility(View.VISIBLE);
            keyAdapter.setKeys(expandKeyList);
        } else {
            slidingDrawer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tags are read as String. A view with a null or empty tag sends nothing and logs nothing.
        String key = (String) v.getTag();
        if (!TextUtils.isEmpty(key)) {
            // Tags containing tagPrefix come from the label buttons and are swapped for their
            // bound remote key; any other tag is sent as the key itself.
            if (key.contains(RemoteKeyUtils.tagPrefix)) {
                key = tagCodec.lookup(key).getRemoteKey();
            }
            sendKey(key);
            AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, key);
            // Number keys and all other keys are counted under separate analytics names, both
            // under kind 10.
            if (KeyConstants.numKeys.contains(key)) {
                AnalyticsUtils.logKeyEvent(10, AnalyticsUtils.numKey);
            } else {
                AnalyticsUtils.logKeyEvent(10, AnalyticsUtils.homeKey);
            }

        }
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop limits KEYS_CHANGED handling to the period
        // while the fragment is started.
        ReceiverRegistry.getInstance().register(this, NotificationType.KEYS_CHANGED);
        super.onStart();
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.KEYS_CHANGED);
        super.onStop();
    }

    @Override
    public void onBindViews() {
        powerButton = (TextView) rootView.findViewById(R.id.light_remote_power);
        powerOnButton = (TextView) rootView.findViewById(R.id.light_remote_power_on);
        powerOffButton = (TextView) rootView.findViewById(R.id.light_remote_power_off);
        remote1Button = (TextView) rootView.findViewById(R.id.light_remote_1);
        remote2Button = (TextView) rootView.findViewById(R.id.light_remote_2);
        remote3Button = (TextView) rootView.findViewById(R.id.light_remote_3);
        remote4Button = (TextView) rootView.findViewById(R.id.light_remote_4);
        handlerImage = (ImageView) rootView.findViewById(R.id.remoter_hanlder);
        extPad = (GridView) rootView.findViewById(R.id.remoter_extpad);
        slidingDrawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
    }

    @Override
    public void onSetListeners() {
        // The close listener handles the collapsed look, while LightDrawerOpenListener sets the
        // open look.
        slidingDrawer.setOnDrawerCloseListener(new DrawerClosedListener2(this));
        slidingDrawer.setOnDrawerOpenListener(new LightDrawerOpenListener(this));
    }

    @Override
    public void onLoadData() {
        // A fresh adapter on each load replaces any earlier one on the grid, so hasKeys below
        // reflects only keys set by this call's initViews.
        keyAdapter = new KeyAdapter();
        extPad.setAdapter(keyAdapter);
        device = DeviceManager.getInstance().getOrCreateDevice();
        // With no device, the title falls back to the kind 10 type name, pannel is not assigned
        // and initViews is skipped.
        if (device != null) {
            pannel = device.findIrPannel();
            deviceCode = device.getCode();
            remoteId = device.getOrder();
            setTitleText(device.getName());
            deviceAlias = device.getAlias();
            // hasMatchInfo decides whether the change-control item is offered in the menu.
            canChangeControl = hasMatchInfo(device);
        } else {
            setTitleText(Device.getTypeName(10));
        }
        if (device != null) {
            initViews();
        }
        // Menu ids are 0 change control, 1 replace key (only when the drawer adapter has keys), 5
        // broken-key repair, 6 IR learning and 2 help, added in that order.
        List<PopMenu.PopMenuItem> menuList = new ArrayList<>();
        if (canChangeControl) {
            menuList.add(new PopMenu.PopMenuItem(0, TmApp.getContext().getResources().getString(R.string.text_acfragment_change_control), R.drawable.drop_icon_remote_exchange));
        }
        if (keyAdapter.hasKeys()) {
            menuList.add(new PopMenu.PopMenuItem(1, TmApp.getContext().getResources().getString(R.string.text_rrk_key_replace), R.drawable.drop_icon_replace));
        }
        menuList.add(new PopMenu.PopMenuItem(5, TmApp.getContext().getResources().getString(R.string.content_text_broken_key_repair), R.drawable.drop_icon_remote_badkey));
        menuList.add(new PopMenu.PopMenuItem(6, TmApp.getContext().getResources().getString(R.string.drop_icon_remote_learn),R.drawable.drop_icon_remote_learn_ir));
        menuList.add(new PopMenu.PopMenuItem(2, TmApp.getContext().getResources().getString(R.string.content_text_help), R.drawable.drop_icon_help));
        showPopMenu(menuList);
        // The reset task runs only when a panel exists, and KeysLoadedCallback2 receives this
        // fragment.
        if (pannel != null) {
            DeviceManager.getInstance().runResetTask(pannel, new KeysLoadedCallback2(this));
        }
    }

    @Override
    protected boolean onViewTouched(View view) {

        // Touch analytics is logged under kind 10 before the base class decides whether the touch
        // is consumed.
        AnalyticsUtils.logRemoteTouched(10);
        return super.onViewTouched(view);

    }

    @Override
    public void onNotification(ReceiverRegistry.Message2 message) {
        super.onNotification(message);
        // Only KEYS_CHANGED rebuilds the views; the base class has already handled the message
        // first.
        if (message.what == NotificationType.KEYS_CHANGED)
            initViews();
    }

    @Override
    protected void onPopMenuItemSelected(PopMenu.PopMenuItem popmenuitem) {
        switch (popmenuitem.getId()) {
            case 0:
                // Stores kind 10, the device code and its order in the session before matching
                // starts from that order.
                RemoteSession.getInstance().setRemote(10, deviceCode, remoteId, null);
                RemoteMatcher matcher = new RemoteMatcher(getActivity());
                matcher.matchByCode(10, remoteId, 0, 0);
                break;

            case 1:
                // Filters the keys again rather than using the adapter, so the check follows the
                // current tagCodec.
                List<IrData.IrKey> keyList = RemoteKeyUtils.filterKeys(device.getKind(), tagCodec);
                if (keyList.size() > 0) {
                    ActivityStack.getInstance().startActivity(getActivity(), ReplaceRemoteKeyActivity.class);
                } else {
                    DialogUtils.showToastResId(R.string.no_more_ext_replace);
                }
                break;

            case 2:
                AnalyticsUtils.logHelpOpened(10);
                ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
                break;
            case 6:
                // Both device and panel are needed, since the panel's IrData is handed to the
                // learning screen.
                if (device != null && pannel != null) {
                    LearnDeviceActivity.startWithDevice(getActivity(), device, pannel.getIrData());
                }
                break;
            case 5:
                AnalyticsUtils.logBrokenKeyRepair(10);
                this.startActivity(new Intent(this.getActivity(), ChooseLightBrokenKeyActivity.class));
                break;
        }
    }

    /**
     * Adapter over the filtered extra keys; its count is 0 until setKeys is called.
     */
    class KeyAdapter extends BaseAdapter {

        // Fragment that owns this adapter, used by the key click listeners
        final LightRemoteFragment owner = LightRemoteFragment.this;

        private KeyAdapter() {
        }

        /**
         * Stores the given list reference and redraws the grid.
         */
        public void setKeys(List<IrData.IrKey> list) {
            keys = list;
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
        public View getView(int position, View view, ViewGroup viewgroup) {
            // A reused row skips inflation; its button then gets this position's key name and a
            // new listener, replacing the previous one.
            IrData.IrKey key = keys.get(position);
            if (view == null) {
                view = ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, viewgroup);
            }
            TextView button = (TouchTextView) ViewUtils.findViewCached(view, R.id.remoter_common_rectbtn);
            button.setText(key.fname);
            button.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            button.setOnClickListener(new IrKeyClickListener4(this, key));
            // Returns the button found inside the row rather than the row view passed in or
            // inflated.
            return button;
        }

        private List<IrData.IrKey> keys;

        /**
         * Returns false for both a null and an empty list.
         */
        public boolean hasKeys() {
            return keys != null && keys.isEmpty() == false;
        }
    }

    private String deviceCode;
    private String deviceAlias;
    private int remoteId;
    private boolean canChangeControl;
    private Device device;
    IrData irData;
    IRPannel pannel;
    /**
     * Maps slot tags such as tagPrefix + 1 to custom remote keys; each initViews call rebuilds it.
     */
    private DualKeyMap<String, String, CustomRemoteKey> tagCodec;
    private KeyAdapter keyAdapter;

    TextView powerButton;
    TextView powerOnButton;
    TextView powerOffButton;
    private TextView remote1Button;
    private TextView remote2Button;
    private TextView remote3Button;
    private TextView remote4Button;
    public GridView extPad;
    private SlidingDrawer slidingDrawer;
    ImageView handlerImage;
    KeyPanelHelper keyPanelHelper;

    private final int ID_CHANGE_CONTROL;
    private final int ID_REPLACE_KEY;
    private final int ID_HELP;
    private final int ID_LEARN;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_light;
    }
}
