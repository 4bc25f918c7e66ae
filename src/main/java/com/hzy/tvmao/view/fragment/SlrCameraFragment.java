/*
 * Remote-control screen for a camera device that sends IR keys from a fixed pad, a navigation pad,
 * a shutter and a drawer grid of extra keys; its title and analytics calls use type 9. onBindViews
 * finds the views and resets the timed-shooting state. onLoadData then attaches the grid adapter,
 * loads the device and its IR panel, and starts a reset task whose callback receives this
 * fragment. initViews tags the six pad keys and fills the drawer from the device's key map, and
 * refreshPadState enables or hides controls from irData. Taps go through onClick or the adapter to
 * sendKey, and a REMOTE_KEYS_CHANGED notification, registered between onStart and onStop, rebuilds
 * the key views.
 */
package com.hzy.tvmao.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.hzy.tvmao.view.activity.badkey.ChooseSLRBrokenKeyActivity;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.PopMenu;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class SlrCameraFragment extends RemoterBaseFragment {
    /**
     * Menu item ids shared by buildPopMenu and onPopMenuItemSelected; the broken-key repair entry
     * uses the literal 5 in both places, so a new id must not reuse 0, 1, 2, 5 or 6.
     */
    private static final int idChangeControl = 0;
    private static final int idReplaceKey = 1;
    private static final int idHelp = 2;
    private static final int idLearn = 6;
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    private Button intervalButton;
    private Button delayButton;
    private Button timesButton;
    ImageView handle;
    TextView startButton;

    public GridView keyGrid;

    private SlidingDrawer drawer;

    ViewFlipper padFlipper;

    TextView delayText;
    TextView intervalText;
    TextView countText;
    RelativeLayout shutterLayout;
    ImageView shutterIcon;
    private TextView shutterText;
    RadioButton seniorRadio;
    private KeyPanelHelper keyPadHelper;
    private TouchTextView recordKey;
    private TouchTextView stopKey;
    private TouchTextView playKey;
    private TouchTextView nearKey;
    private TouchTextView farKey;
    private TouchTextView deleteKey;
    IRPannel pannel;
    private Device device;
    IrData irData;
    private int deviceId;
    private String deviceSerial;
    private String deviceName;
    /**
     * Built by initViews from the device; onClick looks up prefixed tags in it and the replace-key
     * menu filters it, so both depend on initViews having run first.
     */
    private DualKeyMap<String, String, CustomRemoteKey> keyMap;
    /**
     * Timed-shooting state: resetSeniorState sets running to false and count to 0, and cancelTimer
     * cancels the given timer before doing that reset.
     */
    boolean running;
    int count;
    Timer intervalTimer;
    Timer delayTimer;
    private KeyListAdapter keyAdapter;
    private boolean hasChangeControl = false;

    /**
     * Adapter for the drawer grid: it holds the extra keys set by initViews, and each cell sends
     * its key's origKey when tapped.
     */
    class KeyListAdapter extends BaseAdapter {
        final SlrCameraFragment fragment = SlrCameraFragment.this;

        private List<IrData.IrKey> keys;

        private KeyListAdapter() {
        }

        /**
         * Replaces the list reference and notifies the grid; a null list gives an empty grid
         * because getCount then returns 0.
         */
        public void setKeys(List<IrData.IrKey> keys) {
            this.keys = keys;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (keys == null) return 0;
            return keys.size();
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
            // Cells are inflated only when no recycled view is given; reused cells just get new
            // text, background and click listener through the cached lookup.
            if (convertView == null)
                convertView = ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);

            IrData.IrKey key = keys.get(position);
            TextView tv = (TouchTextView) ViewUtils.findViewCached(convertView,
                    R.id.remoter_common_rectbtn);
            tv.setText(key.fname);
            tv.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // origKey is sent unchanged, unlike onClick, which first resolves prefixed
                    // tags through keyMap.
                    String kk = key.origKey;
                    sendKey(kk);
                    AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, kk);
                    // Keys in KeyConstants.numKeys are counted as number-key use, all others as
                    // home-key use.
                    if (KeyConstants.numKeys.contains(kk))
                        AnalyticsUtils.logDeviceKeyEvent(
                                9, AnalyticsUtils.numKey);
                    else
                        AnalyticsUtils.logDeviceKeyEvent(
                                9, AnalyticsUtils.homeKey);
                }
            });

            return tv;
        }

        /**
         * False for a null or empty list; buildPopMenu uses it to decide whether to offer key
         * replacement.
         */
        public boolean hasKeys() {
            return !(keys == null || keys.isEmpty());
        }
    }

    /**
     * Reads only the minute and second fields in the default calendar, so hours and the date are
     * dropped: a time of 01:02:05 gives 2 * 60 + 5 = 125.
     */
    long toTotalSeconds(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
    }

    /**
     * Same minute-and-second reading scaled to milliseconds, so 00:01:30 gives 90 * 1000 = 90000.
     */
    long toMillis(Date date) {
        return toTotalSeconds(date) * 1000;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // Registered before super.onStart and removed in onStop, so key-change notifications reach
        // onNotification only while the fragment is started.
        ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStart();
    }

    @Override
    public void onSetListeners() {
        // The drawer listeners swap the handle image so the arrow points down while open and up
        // while closed.
        drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                handle.setImageResource(R.drawable.remote_handle_up);
            }
        });
        drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

            @Override
            public void onDrawerOpened() {
                handle.setImageResource(R.drawable.remote_handle_down);
            }
        });

        seniorRadio.setOnClickListener(new FlipperToggleClickListener(this));

        delayButton.setOnClickListener(new DelayTimeClickListener(this));
        intervalButton.setOnClickListener(new IntervalTimeClickListener(this));
        timesButton.setOnClickListener(new TimesClickListener(this));
        startButton.setOnClickListener(new RecordToggleListener(this));
    }

    @Override
    public void onLoadData() {
        // Relies on onBindViews having set keyGrid; the adapter is created here so initViews and
        // buildPopMenu can use it later.
        keyAdapter = new KeyListAdapter();
        keyGrid.setAdapter(keyAdapter);
        device = DeviceManager.getInstance().getOrCreateDevice();
        if (device != null) {
            pannel = device.findIrPannel();
            deviceName = device.getCode();
            deviceId = device.getOrder();
            setTitleText(device.getName());
            deviceSerial = device.getAlias();
            // hasChangeControl stays false when no device is found, so the change-control menu
            // entry is then left out.
            hasChangeControl = hasMatchInfo(device);
        } else {
            // Without a device the title falls back to the type name for 9, and pannel keeps its
            // previous value, null on a fresh fragment, so no reset task runs.
            setTitleText(Device.getTypeName(9));
        }

        if (pannel != null) {
            // The reset task receives the IR panel and a callback holding this fragment; nothing
            // is loaded when pannel is null.
            DeviceManager.getInstance().runResetTask(pannel, new SlrCameraLoadedCallback(this));
        }
    }

    @Override
    public void onBindViews() {
        padFlipper = (ViewFlipper) findView(R.id.remoter_padflipper);

        delayText = (TextView) findView(R.id.tv_delay);
        intervalText = (TextView) findView(R.id.tv_interval);
        countText = (TextView) findView(R.id.tv_count);
        shutterLayout = (RelativeLayout) findView(R.id.rl_shutter);
        shutterIcon = (ImageView) findView(R.id.iv_shutter);
        shutterText = (TextView) findView(R.id.tv_shutter);
        seniorRadio = (RadioButton) findView(R.id.btn_senior);

        startButton = (TextView) findView(R.id.btn_slr_camera_senior_start);

        recordKey = (TouchTextView) findView(R.id.slr_remote_record);
        stopKey = (TouchTextView) findView(R.id.slr_remote_stop);
        playKey = (TouchTextView) findView(R.id.slr_remote_play);
        nearKey = (TouchTextView) findView(R.id.slr_remote_near);
        farKey = (TouchTextView) findView(R.id.slr_remote_far);
        deleteKey = (TouchTextView) findView(R.id.slr_remote_delete);

        delayButton = (Button) findView(R.id.btn_delay);
        intervalButton = (Button) findView(R.id.btn_internal);
        timesButton = (Button) findView(R.id.btn_times);

        // Runs after every view resetSeniorState touches is bound (the start button, the three
        // senior buttons and the count, interval and delay texts); moving it earlier would
        // dereference null fields.
        resetSeniorState();

        handle = (ImageView) rootView.findViewById(R.id.remoter_hanlder);
        keyGrid = (GridView) rootView.findViewById(R.id.remoter_extpad);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
    }

    @Override
    public void onStop() {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slr_camera;
    }

    /**
     * 重置定时拍照状态
     */
    private void resetSeniorState() {
        // Puts the timed-shooting controls back to idle: count tag 0, interval and delay tags null
        // with 00:00 text, and the delay, interval and times buttons enabled again.
        running = false;
        count = 0;
        startButton.setText(TmApp.getInstance().getResources().getString(R.string.start));
        startButton.setBackgroundResource(R.drawable.remote_senior_start);
        countText.setText("0");
        countText.setTag(0);
        intervalText.setText("00:00");
        intervalText.setTag(null);
        delayText.setText("00:00");
        delayText.setTag(null);
        setSeniorButtonsEnabled(true);
    }

    /**
     * Switches together the three buttons that set delay, interval and shot count.
     */
    void setSeniorButtonsEnabled(boolean enabled) {
        delayButton.setEnabled(enabled);
        intervalButton.setEnabled(enabled);
        timesButton.setEnabled(enabled);
    }

    /**
     * A null timer is allowed; the state is reset either way, so this also works as a plain reset.
     */
    void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
        resetSeniorState();
    }

    /**
     * Requires irData to be set; the helper is rebuilt from irData.keys on each call, and the
     * checks below read each view's enabled state after it has been bound.
     */
    final void refreshPadState() {
        keyPadHelper = new KeyPanelHelper(irData.keys);
        keyPadHelper.bind(recordKey);
        keyPadHelper.bind(stopKey);
        keyPadHelper.bind(playKey);
        keyPadHelper.bind(nearKey);
        keyPadHelper.bind(farKey);
        keyPadHelper.bind(deleteKey);
        // ret1 is true only when all six pad keys are disabled after binding.
        boolean ret1 = !(recordKey.isEnabled() || stopKey.isEnabled() || playKey.isEnabled()
                || nearKey.isEnabled() || farKey.isEnabled() || deleteKey.isEnabled());

        NavView navigationView = (NavView) getView().findViewById(R.id.remoter_navpad);
        keyPadHelper.bind(navigationView);

        // When the pad keys and the navigation pad are all disabled, both button rows and the pad
        // become INVISIBLE, keeping their space, and the shutter is centered below; otherwise all
        // three are shown.
        if (ret1 && navigationView.isAllDisable()) {
            findView(R.id.ll_control_buttons_line_1).setVisibility(View.INVISIBLE);
            findView(R.id.ll_control_buttons_line_2).setVisibility(View.INVISIBLE);
            navigationView.setVisibility(View.INVISIBLE);
        } else {
            navigationView.setVisibility(View.VISIBLE);
            findView(R.id.ll_control_buttons_line_1).setVisibility(View.VISIBLE);
            findView(R.id.ll_control_buttons_line_2).setVisibility(View.VISIBLE);
        }

        //快门在中间
        if (ret1 && navigationView.isAllDisable()) {
            RelativeLayout.LayoutParams shutterLayoutLp = (RelativeLayout.LayoutParams) shutterLayout.getLayoutParams();
            // Passing 0 as the subject removes a rule, so each branch clears the other placement
            // before adding its own and the two rules never apply at once.
            shutterLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            shutterLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            shutterLayout.setLayoutParams(shutterLayoutLp);
        } else {
            RelativeLayout.LayoutParams shutterLayoutLp = (RelativeLayout.LayoutParams) shutterLayout.getLayoutParams();
            shutterLayoutLp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            shutterLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            shutterLayout.setLayoutParams(shutterLayoutLp);
        }

        keyPadHelper.bind(shutterIcon);
        keyPadHelper.bind(shutterLayout);
        // The shutter layout, the shutter text and the senior radio follow the shutter icon's
        // enabled state after binding, so timed shooting is offered only while the shutter icon is
        // enabled.
        shutterLayout.setEnabled(shutterIcon.isEnabled());
        seniorRadio.setVisibility(shutterIcon.isEnabled() ? View.VISIBLE : View.INVISIBLE);
        shutterText.setEnabled(shutterIcon.isEnabled());

        if (!shutterIcon.isEnabled()) {
            seniorRadio.setVisibility(View.INVISIBLE);
        } else {
            seniorRadio.setVisibility(View.VISIBLE);
        }
    }

    public void initViews() {
        keyMap = RemoteKeyUtils.buildKeyMap(device, false);

        // Tags made of the prefix plus 1 to 6 name the pad slots; onClick resolves these prefixed
        // tags through keyMap to the device's key codes.
        recordKey.setTag(RemoteKeyUtils.tagPrefix + "1");
        stopKey.setTag(RemoteKeyUtils.tagPrefix + "2");
        playKey.setTag(RemoteKeyUtils.tagPrefix + "3");
        nearKey.setTag(RemoteKeyUtils.tagPrefix + "4");
        farKey.setTag(RemoteKeyUtils.tagPrefix + "5");
        deleteKey.setTag(RemoteKeyUtils.tagPrefix + "6");

        RemoteKeyUtils.bindCameraKeyView(keyMap, recordKey, true);
        RemoteKeyUtils.bindCameraKeyView(keyMap, stopKey, true);
        RemoteKeyUtils.bindCameraKeyView(keyMap, playKey, true);
        RemoteKeyUtils.bindCameraKeyView(keyMap, nearKey, true);
        RemoteKeyUtils.bindCameraKeyView(keyMap, farKey, true);
        RemoteKeyUtils.bindCameraKeyView(keyMap, deleteKey, true);

        // Keys stay null when there is no key map, which hides the drawer; an empty filtered list
        // hides it too.
        List<IrData.IrKey> keys = null;
        if (keyMap != null) {
            keys = RemoteKeyUtils.filterKeys(device.getKind(), keyMap);
        }

        if (keys != null && keys.size() > 0) {
            drawer.setVisibility(View.VISIBLE);
            keyAdapter.setKeys(keys);
        } else {
            drawer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views with a null or empty tag are ignored, so an untagged view sends nothing.
        String keyTag = (String) v.getTag();
        String keyCode;
        if (!TextUtils.isEmpty(keyTag)) {
            // prefixed tags stand for mapped key slots and resolve to the remote key
            if (keyTag.contains(RemoteKeyUtils.tagPrefix)) {
                // Prefixed tags resolve through keyMap to the remote key, while any other tag is
                // sent as the key code itself.
                keyCode = keyMap.lookup(keyTag).getRemoteKey();
            } else {
                keyCode = keyTag;
            }

            sendKey(keyCode);
            AnalyticsUtils.logRemoteEvent(getActivity(), EventKeys.rmKey, keyCode);
            if (KeyConstants.numKeys.contains(keyCode))
                AnalyticsUtils.logDeviceKeyEvent(
                        9, AnalyticsUtils.numKey);
            else
                AnalyticsUtils.logDeviceKeyEvent(
                        9, AnalyticsUtils.homeKey);
        }
    }

    @Override
    protected boolean onViewTouched(View v) {
        AnalyticsUtils.logDeviceTouch(9);
        return super.onViewTouched(v);
    }

    @Override
    protected void onPopMenuItemSelected(PopMenu.PopMenuItem popMenuItem) {
        // Ids come from buildPopMenu; an unknown id falls to the default and does nothing.
        int id = popMenuItem.getId();
        switch (id) {
            case idChangeControl: {
                RemoteSession.getInstance().setRemote(9, deviceName, deviceId, null);
                new RemoteMatcher(getActivity()).matchByCode(9, deviceId, 0, 0);
                break;
            }
            case idReplaceKey: {
                // The extra keys are filtered again when the entry is chosen; the replace screen
                // opens only when at least one remains, otherwise a toast says none can be
                // replaced.
                List<IrData.IrKey> irKeys = RemoteKeyUtils.filterKeys(device.getKind(), keyMap);
                if (irKeys.size() > 0) {
                    ActivityStack.getInstance().startActivity(getActivity(), ReplaceRemoteKeyActivity.class);
                } else {
                    DialogUtils.showToastResId(R.string.no_more_ext_replace);
                }
                break;
            }
            case idHelp:
                AnalyticsUtils.logHelpOpen(9);
                ActivityStack.getInstance().startActivity(getActivity(), PannelUseHelpActivity.class);
                break;
            case idLearn: {
                // The learning screen gets the device and the panel's IR data, or null when no
                // panel was loaded.
                LearnDeviceActivity.startWithDevice(getActivity(), device,
                        pannel != null ? pannel.getIrData() : null);
                break;
            }
            case 5: {
                AnalyticsUtils.logBrokenKeyRepair(9);
                startActivity(new Intent(getActivity(), ChooseSLRBrokenKeyActivity.class));
                break;
            }
            default:
                break;
        }
    }

    final void buildPopMenu() {
        // Entries are added in a fixed order of change control, key replacement, broken-key
        // repair, learning and help; the last three always appear.
        List<PopMenu.PopMenuItem> menus = new ArrayList<>();
        // The change-control entry appears only when the device had match info in onLoadData.
        if (hasChangeControl) {
            menus.add(new PopMenu.PopMenuItem(idChangeControl, TmApp.getInstance().getResources().getString(R.string.text_acfragment_change_control), R.drawable.drop_icon_remote_exchange));
        }

        // Key replacement is offered only when the drawer adapter holds keys, matching the
        // non-empty check in onPopMenuItemSelected.
        if (keyAdapter.hasKeys()) {
            menus.add(new PopMenu.PopMenuItem(idReplaceKey, TmApp.getInstance().getResources().getString(R.string.text_rrk_key_replace), R.drawable.drop_icon_replace));
        }

        menus.add(new PopMenu.PopMenuItem(5, TmApp.getInstance().getResources().getString(R.string.content_text_broken_key_repair), R.drawable.drop_icon_remote_badkey));
        menus.add(new PopMenu.PopMenuItem(idLearn, TmApp.getInstance().getResources().getString(R.string.drop_icon_remote_learn), R.drawable.drop_icon_remote_learn_ir));
        menus.add(new PopMenu.PopMenuItem(idHelp, TmApp.getInstance().getResources().getString(R.string.content_text_help), R.drawable.drop_icon_help));
        showPopMenu(menus);
    }

    @Override
    public void onNotification(ReceiverRegistry.Message2 msg) {
        super.onNotification(msg);
        // Only REMOTE_KEYS_CHANGED rebuilds the key map and drawer; other messages are handled by
        // the base class alone.
        if (msg.what == NotificationType.REMOTE_KEYS_CHANGED) {
            initViews();
        }
    }
}
