/*
 * Camera remote screen on which the user picks the key that does not work, so that the key can be
 * tested. onBindViews finds the views and clears the timed-shooting controls. onLoadData creates
 * the grid adapter, reads the current device and starts a reset task for its panel, passing this
 * activity to OnSlrKeyLoaded. initKeyViews uses irData.keys to enable keys and to choose between a
 * full layout and a centred shutter. Between onStart and onStop the activity listens for
 * REMOTE_KEYS_CHANGED and rebinds the keys. Tapping a tagged key goes through
 * toTestKeyActivityByTagedView.
 */
package com.hzy.tvmao.view.activity.badkey;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.data.entity.CustomRemoteKey;
import com.hzy.tvmao.utils.DualKeyMap;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class ChooseSLRBrokenKeyActivity extends BaseChooseBrokenKeyActivity
{

    /**
     * 快门Layout
     */
    RelativeLayout           shutterLayout;
	ImageView          shutterImage;
    private TextView         shutterText;
    /**
     * 高级功能
     */
	TextView           startButton;
	ViewFlipper        padFlipper;
    private Button     delayButton;
    private Button     intervalButton;
    private Button     timesButton;
	TextView           delayText;
	TextView           intervalText;
	TextView           countText;
    Timer              seniorTimer;
    Timer              intervalTimer;
    ScrollView         scrollView;

    /**
     * 遥控器6个功能键
     */
    private TouchTextView recordKey;
    private TouchTextView stopKey;
    private TouchTextView playKey;
    private TouchTextView nearKey;
    private TouchTextView farKey;
    private TouchTextView deleteKey;

    private ImageView       handler;
    public  GridView        extPad;
    /**
     * running and count are set back to false and 0 by resetState; nothing else in this class
     * writes them.
     */
    boolean                 running;
    int                     count;
    private Device          device;
    IRPannel                pannel;
    IrData                  irData;
    private DualKeyMap<String, String, CustomRemoteKey> keyMap;

    private String tagName;
    private int type;
    private String brand;

    private KeyAdapter               adapter;
    private KeyPanelHelper keyPanel;

    /**
     * Only onLoadData sets this flag, when the device's order is above -1 and its alias is empty.
     */
    private boolean hasPreset = false;

    /**
     * Formats minutes and seconds in the same mm:ss shape as the "00:00" placeholders that
     * resetState writes.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_slr_camera_broken_key);
    }
    
    

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStart();
    }

    @Override
    public void onStop()
    {
        ReceiverRegistry.getInstance().unregister(this, NotificationType.REMOTE_KEYS_CHANGED);
        super.onStop();
    }

    @Override
    public void onBindViews() {

        padFlipper = (ViewFlipper) findViewById(R.id.remoter_padflipper); //翻页按钮
        delayText = (TextView) findViewById(R.id.tv_delay);  //延时
        intervalText = (TextView) findViewById(R.id.tv_interval);
        countText = (TextView) findViewById(R.id.tv_count);

        shutterLayout = (RelativeLayout) findViewById(R.id.rl_shutter);
        shutterImage = (ImageView) findViewById(R.id.iv_shutter);
        shutterText = (TextView) findViewById(R.id.tv_shutter);
        startButton = (TextView) findViewById(R.id.btn_slr_camera_senior_start);
        recordKey = (TouchTextView) findViewById(R.id.slr_remote_record);
        stopKey = (TouchTextView) findViewById(R.id.slr_remote_stop);
        playKey = (TouchTextView) findViewById(R.id.slr_remote_play);
        nearKey = (TouchTextView) findViewById(R.id.slr_remote_near);
        farKey = (TouchTextView) findViewById(R.id.slr_remote_far);
        deleteKey = (TouchTextView) findViewById(R.id.slr_remote_delete);
        delayButton = (Button) findViewById(R.id.btn_delay);
        intervalButton = (Button) findViewById(R.id.btn_internal);
        timesButton = (Button) findViewById(R.id.btn_times);

        // resetState writes to startButton, the three text fields and the three setting buttons,
        // so it has to run after all of them are found.
        resetState();

        handler = (ImageView) findViewById(R.id.remoter_hanlder);
        extPad = (GridView) findViewById(R.id.remoter_extpad);
        scrollView = (ScrollView) findViewById(R.id.choose_slr_camera_scrollview);
    }

    @Override
    public void onLoadData() {
        // The adapter must exist before any REMOTE_KEYS_CHANGED notification, because
        // bindKeyViews calls adapter.setKeys.
        adapter = new KeyAdapter();
        extPad.setAdapter(adapter);

        // Without a device, pannel stays null and no reset task is started, so nothing here leads
        // on to loading the key data.
        device = DeviceManager.getInstance().getOrCreateDevice();
        if(device != null){
            pannel = device.findIrPannel();
            tagName = device.getCode();
            type = device.getOrder();
            brand = device.getAlias();
            // Example: order 0 with a null or empty alias sets hasPreset; order -1 or a non-empty
            // alias leaves it false.
            if(type > -1 && TextUtils.isEmpty(brand)){
                hasPreset = true;
            }
        }

        if(pannel != null) {
            DeviceManager.getInstance().runResetTask(pannel, new OnSlrKeyLoaded(this));
        }


    }

    /**
     * irData must be set before this runs. KeyPanelHelper decides which key views are enabled from
     * irData.keys, and the outcome then sets which rows are shown and where the shutter sits.
     */
    final void initKeyViews()
    {
        keyPanel = new KeyPanelHelper(irData.keys);
        keyPanel.updateViewEnabled(recordKey);
        keyPanel.updateViewEnabled(stopKey);
        keyPanel.updateViewEnabled(playKey);
        keyPanel.updateViewEnabled(nearKey);
        keyPanel.updateViewEnabled(farKey);
        keyPanel.updateViewEnabled(deleteKey);

        boolean hasNavpad = true;
        // hasNavpad is false only when all six function keys are disabled.
        if (!recordKey.isEnabled() && !stopKey.isEnabled() && !playKey.isEnabled() &&
                !nearKey.isEnabled() && !farKey.isEnabled() && !deleteKey.isEnabled()) {
            hasNavpad = false;
        }
        NavView navView = (NavView) findViewById(R.id.remoter_navpad);
        keyPanel.updateNavKeys(navView);
        // 所有功能键和方向键都不可用时隐藏控制行，快门居中
        if (!hasNavpad && navView.isAllDisable()) {
            findViewById(R.id.ll_control_buttons_line_1).setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_control_buttons_line_2).setVisibility(View.INVISIBLE);
            navView.setVisibility(View.INVISIBLE);
        } else {
            navView.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_control_buttons_line_1).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_control_buttons_line_2).setVisibility(View.VISIBLE);
        }
        if (!hasNavpad && navView.isAllDisable()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)shutterLayout.getLayoutParams();
            // addRule with 0 removes that rule. Each branch clears the other branch's rule first,
            // so repeated calls never leave both ALIGN_PARENT_TOP and CENTER_IN_PARENT set.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            shutterLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)shutterLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            shutterLayout.setLayoutParams(params);
        }

        keyPanel.updateViewEnabled(shutterImage);
        keyPanel.updateViewEnabled(shutterLayout);
        // The layout and its label copy the image's enabled state, which replaces whatever
        // updateViewEnabled set on the layout.
        shutterLayout.setEnabled(shutterImage.isEnabled());
        shutterText.setEnabled(shutterImage.isEnabled());
        shutterImage.isEnabled();

        // The Handler is created on the UI thread, so ScrollToTop runs there about 300 ms later,
        // after the layout changes above.
        new Handler().postDelayed(new ScrollToTop(this), 300);
    }

    /**
     * Puts the timed-shooting controls back in their idle state: start label and background, count
     * 0 with tag 0, delay and interval "00:00" with null tags, and the three setting buttons
     * enabled again.
     */
    private void resetState()
    {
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
        setButtonsEnabled(true);
    }

    final void onTextChanged(String text)
    {
    }

    @Override
    public void enableAllViews() {
        super.enableAllViews();
    }

    public void bindKeyViews()
    {
        // The suffixes 1 to 6 give each fixed key its own slot. bindCameraKeyView then binds each
        // view to the keyMap entry for its tag.
        keyMap = RemoteKeyUtils.buildKeyMap(device, false);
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

        // All six keys are enabled after binding, whatever their state was before.
        recordKey.setEnabled(true);
        stopKey.setEnabled(true);
        playKey.setEnabled(true);
        nearKey.setEnabled(true);
        farKey.setEnabled(true);
        deleteKey.setEnabled(true);

        List<IrData.IrKey> keys = null;
        // If keyMap is null, keys stays null and the grid keeps its old contents.
        if(keyMap != null){
            keys = RemoteKeyUtils.filterKeys(device.getKind(), keyMap); //转换成按钮
        }

        // An empty list clears the grid; a null list leaves it as it was.
        if(keys != null) {
            adapter.setKeys(keys);
        }
    }

    /**
     * Example: a Date whose minutes and seconds read 01:30 gives 90 seconds, which is 90000 ms.
     * The hour field is dropped.
     */
    long toMillis(Date date)
    {
        return minutesAndSeconds(date) * 1000;
    }

    /**
     * resetState runs even when timer is null, so the controls go back to idle either way.
     */
    void stopTimer(Timer timer)
    {
        if (timer != null)
        {
            timer.cancel();
        }
        resetState();
    }

    /**
     * Uses the default Calendar, so MINUTE and SECOND are read in the device's time zone. For a
     * time of 1:02:05 this returns 2*60+5 = 125.
     */
    long minutesAndSeconds(Date date)
    {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        return instance.get(Calendar.MINUTE) * 60 + instance.get(Calendar.SECOND);
    }

    /**
     * Used to lock the delay, interval and count buttons. resetState unlocks them.
     */
    void setButtonsEnabled(boolean enabled)
    {
        delayButton.setEnabled(enabled);
        intervalButton.setEnabled(enabled);
        timesButton.setEnabled(enabled);
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg)
    {
        super.handleNotification(msg);

        // The base class handles the message first. Only a key-change message rebuilds the key map
        // and the grid.
        if(msg.what == NotificationType.REMOTE_KEYS_CHANGED){
            bindKeyViews();
        }
    }

    @Override
    public void onClick(View v) {
        // Any view with a click listener on this activity is routed by its tag to the key test.
        toTestKeyActivityByTagedView(v);
    }

    @Override
    public void onSetListeners() {
        // Click handlers are attached here, in onSetListeners, not in initViews.
        delayButton.setOnClickListener(new OnDelayTimeClick(this));
        intervalButton.setOnClickListener(new OnIntervalTimeClick(this));
        timesButton.setOnClickListener(new ShowTimesDialogListener(this));
        startButton.setOnClickListener(new RecordToggleClickListener(this));

    }

    /**
     * Supplies the extra keys in the extPad grid. Each cell is a rectangular TouchTextView
     * labelled with the key's fname.
     */
    class KeyAdapter extends BaseAdapter
    {
        final ChooseSLRBrokenKeyActivity outer = ChooseSLRBrokenKeyActivity.this;

        private List<IrData.IrKey> keys;

        private KeyAdapter()
        {
        }

        public void setKeys(List<IrData.IrKey> keys)
        {
            this.keys = keys;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // A null list counts as empty, so the grid never calls getItem or getView before
            // setKeys.
            return keys == null ? 0 : keys.size();
        }

        @Override
        public Object getItem(int position)
        {
            return keys.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final IrData.IrKey key = keys.get(position);
            // findViewCached looks up the button inside a recycled cell or inside a newly inflated
            // one.
            View v = convertView != null ? convertView : ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);
            TouchTextView btn = (TouchTextView) ViewUtils.findViewCached(v, R.id.remoter_common_rectbtn);
            btn.setText(key.fname);
            btn.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            // A new listener is set on each bind, so a recycled button always acts on its current
            // key.
            btn.setOnClickListener(new KeyItemClickListener(this, key));
            return btn;
        }
    }

}
