/*
 * Drives an air-conditioner remote page. When IR data is ready, it restores the device's saved AC
 * state into the shared BaseACManager, then draws the state panel (mode, temperature, wind, timer,
 * sleep) and the paged mode panels from it. Each button press goes through processSendIr, which
 * changes the manager state, asks it for an IR pattern, sends that pattern, redraws and saves the
 * state string under the device id. Per-device ACSettings decide whether half degrees and
 * multi-speed wind are shown; they are reloaded at start and when the settings activity returns. A
 * one-second timer counts down to the manager's timing end and redraws when it expires.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.hzy.tvmao.BaseACManager;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.seldeno.app.KKConfig;
import com.seldeno.app.activity.ac.ACSettingActivity;
import com.seldeno.app.adapter.AdapterUtil;
import com.seldeno.app.adapter.remote.AcIndicatorAdapter;
import com.seldeno.app.adapter.viewpager.AcModePageAdapter;
import com.seldeno.app.constants.AcActionMapper;
import com.seldeno.app.dialog.ac.SaveAcModeDFT;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.control.AcSettingControl;
import com.seldeno.app.model.control.AcStateControl;
import com.seldeno.app.model.control.ReportControl;
import com.seldeno.app.model.entity.RemoteData;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.uikit.KKPanelKit;
import com.seldeno.app.uikit.data.IrDataManager;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.utils.ACManagerWrapper;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.TimerUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.starter.ActivityStarter2;
import com.seldeno.app.utils.store.data.ACSettings;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.view.panel.util.KKBtnUtil;
import com.seldeno.sdk.ir.R;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public class AcFragment extends BaseRemoteFragment {

    private ImageView iv_power_off_img;
    private ConstraintLayout cl_state_panel;
    private TextView tv_state_temp;
    private TextView tv_state_temp_dot;
    private ImageView iv_state_timing_icon;
    private TextView tv_state_timing_text;
    private TextView tv_sleep_mode;
    private ImageView iv_state_sleep_mode;
    private TextView tv_state_temp_suffix;
    private ImageView iv_state_mode;
    private TextView tv_state_mode;
    private ViewGroup ll_state_wind_speed;
    private ImageView iv_state_wind_speed;
    private TextView tv_state_wind_speed;
    private ViewGroup ll_state_wind_direct;
    public ImageView iv_state_wind_direct;
    public TextView tv_state_wind_direct;
    private BaseACManager kkacManagerV2;
    private ACManagerWrapper acManagerWrapper;
    private ViewGroup ll_state_lr_wind_direct;
    public ImageView iv_state_lr_wind_direct;
    private List<String> windSpeedList;

    /**
     * Indexed by wind speed value; setWindSpeed falls back to index 0 when the speed is outside
     * 0..8, so a speed of 9 or -1 shows the first icon.
     */
    private List<Integer> windSpeedIconList = Arrays.asList(R.drawable.ch_0, R.drawable.ch_1, R.drawable.ch_2, R.drawable.ch_3, R.drawable.ch_4, R.drawable.ch_5, R.drawable.ch_6, R.drawable.ch_7, R.drawable.ch_8);


    /**
     * Loads and saves the manager's state string, keyed by device id.
     */
    private AcStateControl acStateControl = new AcStateControl(this);
    private ViewGroup ll_dots;
    private ViewPager2 viewPager2;
    private AcIndicatorAdapter dotadapter;
    private AcModePageAdapter adapter = new AcModePageAdapter();

    /**
     * Defaults stay in use until refreshSettings gets a non-null result; a null result keeps the
     * previous settings.
     */
    private ACSettings mACSettings = new ACSettings();

    private AcSettingControl control = new AcSettingControl(this);

    /**
     * Reloads settings when the activity launched by startACSettings returns, so the panel
     * reflects any edits made there.
     */
    private ActivityStarter2 activityStarter2 = new ActivityStarter2(this) {
        @Override
        public void onActivityResult(ActivityResult result) {
            super.onActivityResult(result);
            refreshSettings();
        }
    };
    /**
     * Each tick turns the time left into hh:mm:ss. For example, countDown 3725 gives du = 5, dh =
     * 1 and dm = (125 - 5) / 60 = 2, so the text reads "01:02:05". When the count or the remaining
     * time reaches zero, the manager re-checks its timing and the panels are redrawn, which also
     * runs checkTiming again.
     */
    private TimerUtil timerUtil = new TimerUtil(this)
            .setUiCallback(new UICallback<TimerUtil>() {
                @Override
                public void onPostUI(TimerUtil timerUtil) {
                    long countDown = (kkacManagerV2.getTimeingEndTime() - System.currentTimeMillis()) / 1000;
                    LogUtil.d("time:" + kkacManagerV2.getDisplayTime());
                    int du = (int) (countDown % 60);
                    int dh = (int) (countDown / 3600);
                    int dm = (int) ((countDown % 3600 - du) / 60);
                    tv_state_timing_text.setText(fullfill(dh) + ":" + fullfill(dm) + ":" + fullfill(du));
                    if (timerUtil.getCurCount() == 0 || countDown <= 0) {
                        kkacManagerV2.timeingCheck();
                        updatePanels(true);
                    }
                }
            }).setDelay(0).setInterval(1000);

    /**
     * The count is set only when the timer is not already running, so redrawing during a countdown
     * does not reset it; an end time 60 s away gives a count of 62. When no timing is set, the
     * timer is cancelled.
     */
    private void checkTiming() {
        if (kkacManagerV2.isTimingBeenSet()) {
            if (!timerUtil.isRunning()) {
                long diff = (kkacManagerV2.getTimeingEndTime() - System.currentTimeMillis()) / 1000 + 2;
                timerUtil.setCount((int) diff);
            }
            timerUtil.startOnce();
        } else {
            timerUtil.cancel();
        }
    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12".
     */
    private String fullfill(int a) {
        return (a < 10 ? "0" : "") + a;
    }

    @Override
    public int getLayoutId() {
        return R.layout.remote_fragment_page_ac;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        // Settings are requested here, before IR data arrives; until acManagerWrapper exists,
        // updatePanels only hides the power-off image.
        refreshSettings();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Binds all state-panel views. Only after this has run can setPanelText do anything,
        // because it returns early while tv_state_mode is null.
        windSpeedList = Arrays.asList(getResources().getStringArray(R.array.ac_wind_speed));
        iv_power_off_img = view.findViewById(R.id.iv_power_off_img);
        cl_state_panel = view.findViewById(R.id.cl_state_panel);
        tv_state_temp = view.findViewById(R.id.tv_state_temp);
        tv_state_temp_dot = view.findViewById(R.id.tv_state_temp_dot);
        iv_state_timing_icon = view.findViewById(R.id.iv_state_timing_icon);

        tv_state_timing_text = view.findViewById(R.id.tv_state_timing_text);
        iv_state_sleep_mode = view.findViewById(R.id.iv_state_sleep_mode);
        tv_state_temp_suffix = view.findViewById(R.id.tv_state_temp_suffix);
        iv_state_mode = view.findViewById(R.id.iv_state_mode);
        tv_state_mode = view.findViewById(R.id.tv_state_mode);
        ll_state_wind_speed = view.findViewById(R.id.ll_state_wind_speed);
        iv_state_wind_speed = view.findViewById(R.id.iv_state_wind_speed);
        tv_state_wind_speed = view.findViewById(R.id.tv_state_wind_speed);
        ll_state_wind_direct = view.findViewById(R.id.ll_state_wind_direct);
        iv_state_wind_direct = view.findViewById(R.id.iv_state_wind_direct);
        tv_state_wind_direct = view.findViewById(R.id.tv_state_wind_direct);
        ll_state_lr_wind_direct = view.findViewById(R.id.ll_state_lr_wind_direct);
        iv_state_lr_wind_direct = view.findViewById(R.id.iv_state_lr_wind_direct);
        tv_sleep_mode = view.findViewById(R.id.tv_sleep_mode);
        viewPager2 = view.findViewById(R.id.view_pager);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        ll_dots = view.findViewById(R.id.ll_dots);
        viewPager2.setAdapter(adapter);

        // Keeps the dot indicator in step when the user swipes between mode pages.
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        };
        // registered straight into the pager's external callback list
        viewPager2.registerOnPageChangeCallback(callback);
    }

    @Override
    public void onIrDataInited(RemoteData remoteData, IrDataManager<RemoteKey, RemoteData> dataWrapper, BaseACManager controlWrapper) {
        // The wrapper is created only for a non-null manager, and updatePanels treats a null
        // wrapper as "not ready".
        this.kkacManagerV2 = controlWrapper;
        if (kkacManagerV2 != null) {
            acManagerWrapper = new ACManagerWrapper(kkacManagerV2);
        }
        // With a device and a manager, the saved state string is fetched first and applied to the
        // manager, so the first drawing shows the restored state. Otherwise drawing starts at
        // once.
        if (getDevice() != null && kkacManagerV2 != null) {
            acStateControl.getAcState(getDevice().getDid(), new UICallback<String>() {
                @Override
                public void onPostUI(String data) {
                    controlWrapper.setACStateV2FromString(data);
                    initSync(controlWrapper);
                }
            });
        } else {
            initSync(controlWrapper);
        }
    }

    /**
     * The mode pages get the manager before the panels are drawn. updateDots(-1) rebuilds the dots
     * without changing the selected index.
     */
    private void initSync(BaseACManager acManagerV2) {
        adapter.preAcManagerInit(this, acManagerV2);
        updatePanels(false);
        updateDots(-1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // State is saved before the manager's onPause, so onIrDataInited can restore it on the
        // next load; no result callback is needed.
        if (kkacManagerV2 != null) {
            if (getDevice() != null) {
                String iracV2InString = kkacManagerV2.getACStateV2InString();
                acStateControl.saveAcState(getDevice().getDid(), iracV2InString, null);
            }
            kkacManagerV2.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (kkacManagerV2 != null) {
            kkacManagerV2.onResume();
        }
    }

    /**
     * Does nothing unless showAcModeDot holds. The adapter is built once. A dot click rebinds the
     * dots and moves the pager; the page callback then calls back here with the new position,
     * which updates the index.
     */
    private void updateDots(int curPage) {
        if (!showAcModeDot()) {
            return;
        }
        if (dotadapter == null) {
            dotadapter = new AcIndicatorAdapter();
            dotadapter.setListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AdapterUtil.setAdapter(ll_dots, dotadapter);
                    viewPager2.setCurrentItem(position);
                }
            });
        }
        if (curPage >= 0) {
            dotadapter.setIndex(curPage);
        }
        AdapterUtil.setAdapter(ll_dots, dotadapter);
    }

    @Override
    public void preAcViewInit(View view, KKPanelKit<RemoteKey, RemoteData> kit) {
        // Inflates the mode pager holder into the view and registers its root with the panel kit,
        // so its buttons are handled like the other remote keys.
        adapter.preViewInit(getLayoutInflater(), view.findViewById(R.id.view_pager), this);
        kit.addByRoot(adapter.getHolder().view);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * Needs a manager whose supported wind-speed list is not empty; its last element is passed as
     * the maximum speed. Half degrees count as supported only when the minimum temperature step is
     * exactly 0.5.
     */
    public void startACSettings() {
        List<Integer> arrayList = kkacManagerV2.getSupportedWindSpeedInAllModes(2);
        int maxSpeed = arrayList.get(arrayList.size() - 1);

        boolean supportHalf = kkacManagerV2.getMinTempStepInAllModes(2) == 0.5;
        double minTemp = kkacManagerV2.getMinTempInAllModes(2);
        double maxTemp = kkacManagerV2.getMaxTempInAllModes(2);
        Intent intent = ACSettingActivity.start(getDid(), maxSpeed, supportHalf, minTemp, maxTemp, getActivity()).getIntent();
        activityStarter2.launch(intent);
    }

    private void refreshSettings() {
        // A did of -1 means no stored device: the panel is drawn with the current settings and
        // nothing is loaded.
        if (getDid() == -1) {
            updatePanels(false);
            return;
        }
        control.getSettings(getDid(), new UICallback<ACSettings>() {
            @Override
            public void onPostUI(ACSettings aCSettings) {
                if (aCSettings != null) {
                    mACSettings = aCSettings;
                }
                updatePanels(false);
            }
        });
    }

    /**
     * Multi-speed settings read the wind speed through the variant that takes an argument;
     * otherwise the plain value is used.
     */
    private int getCurWindSpeed() {
        if (mACSettings.isSupportMultiSpeed()) {
            return kkacManagerV2.getCurWindSpeed(2);
        }
        return kkacManagerV2.getCurWindSpeed();
    }

    private void setPanelText() {
        if (tv_state_mode == null) {
            return;
        }
        // The timing is re-checked first, so the timer visibility and checkTiming below see the
        // current state.
        kkacManagerV2.timeingCheck();
        // Mode types 0 to 4 each set a label and an icon; any other value leaves the previous ones
        // on screen.
        switch (kkacManagerV2.getCurModelType()) {
            case 0:
                tv_state_mode.setText(R.string.ac_mode_cool);
                iv_state_mode.setImageResource(R.drawable.ac_state_cool);
                break;
            case 1:
                tv_state_mode.setText(R.string.ac_mode_heat);
                iv_state_mode.setImageResource(R.drawable.ac_state_heat);
                break;
            case 2:
                tv_state_mode.setText(R.string.ac_mode_auto);
                iv_state_mode.setImageResource(R.drawable.ac_state_auto);
                break;
            case 3:
                tv_state_mode.setText(R.string.ac_mode_fan);
                iv_state_mode.setImageResource(R.drawable.ac_state_fan);
                break;
            case 4:
                tv_state_mode.setText(R.string.ac_mode_dry);
                iv_state_mode.setImageResource(R.drawable.ac_state_dry);
                break;
        }
        // Only the integer part is shown. In auto-offset modes a value of 0 or more gets a plus
        // sign, for example 2.0 becomes "+2". A value of -100 leaves the old text.
        double curTemp = kkacManagerV2.getCurTemp(2);
        String tempString = String.valueOf((int) curTemp);
        if (AcActionMapper.isAutoOffsetTemp(kkacManagerV2) && curTemp >= 0) {
            tempString = "+" + tempString;
            // add +
        }
        if (curTemp != -100) {
            tv_state_temp.setText(tempString);
        }
        // With half-degree support, 24.5 shows ".5" and 24.0 shows ".0"; without it, the dot text
        // is empty.
        tv_state_temp_dot.setText(mACSettings.isSupportHalf() ? ((curTemp - (int) curTemp) != 0 ? ".5" : ".0") : "");
        // The power state sets the base visibilities. The wind-speed, left-right and sleep lines
        // below run afterwards and override them, for example hiding the wind speed when it cannot
        // be controlled even while the AC is on.
        switchPanelPowerState(kkacManagerV2.getPowerState() == ACStateV2.POWER_ON, kkacManagerV2.isTempCanControl(2));

        setWindSpeed(getCurWindSpeed());
        tv_state_wind_speed.setVisibility(kkacManagerV2.isWindSpeedCanControl() ? View.VISIBLE : View.INVISIBLE);
        iv_state_wind_speed.setVisibility(kkacManagerV2.isWindSpeedCanControl() ? View.VISIBLE : View.INVISIBLE);
        setWindDirect(kkacManagerV2.getCurUDDirect());
        // Expand key 21 decides whether the left-right direction row is shown.
        if (kkacManagerV2.isExpandCanUse(21)) {
            ll_state_lr_wind_direct.setVisibility(View.VISIBLE);
            setLeftRightWindDirect();
        } else {
            ll_state_lr_wind_direct.setVisibility(View.INVISIBLE);
        }
        iv_state_timing_icon.setVisibility(kkacManagerV2.isTimingBeenSet() ? View.VISIBLE : View.INVISIBLE);
        tv_state_timing_text.setVisibility(kkacManagerV2.isTimingBeenSet() ? View.VISIBLE : View.INVISIBLE);
        // Sleep shows only when expand key 22 has a positive state and lists at least one state;
        // for example, state 2 shows the text "2".
        int sleepCur = kkacManagerV2.getExpandKeyState(22);
        boolean showSleep = sleepCur > 0 && kkacManagerV2.getExpandKeyAllStates(22).size() > 0;
        iv_state_sleep_mode.setVisibility(showSleep ? View.VISIBLE : View.INVISIBLE);
        tv_sleep_mode.setVisibility(showSleep ? View.VISIBLE : View.INVISIBLE);
        tv_sleep_mode.setText((sleepCur > 0 ? "" + sleepCur : ""));
        checkTiming();
    }

    private void setLeftRightWindDirect() {
        // The icon is looked up in the drawable resources by the name the manager reports.
        int iconID = BaseACManager.getIconRes(R.drawable.class, kkacManagerV2.getCurLrWindDirectIcon());
        iv_state_lr_wind_direct.setImageResource(iconID);
    }

    private void switchPanelPowerState(boolean isPowerOn, boolean supportTempContrl) {
        // The panel and the power-off image follow the manager's own power state, while the
        // widgets below follow the isPowerOn argument.
        cl_state_panel.setVisibility((kkacManagerV2.getPowerState() == ACStateV2.POWER_ON) ? View.VISIBLE : View.INVISIBLE);
        iv_power_off_img.setVisibility((kkacManagerV2.getPowerState() == ACStateV2.POWER_ON) ? View.INVISIBLE : View.VISIBLE);
        tv_state_wind_speed.setVisibility(isPowerOn ? View.VISIBLE : View.INVISIBLE);
        tv_state_temp.setVisibility((isPowerOn && supportTempContrl) ? View.VISIBLE : View.INVISIBLE);
        tv_state_temp_suffix.setVisibility((isPowerOn && supportTempContrl) ? View.VISIBLE : View.INVISIBLE);

        tv_state_mode.setVisibility(isPowerOn ? View.VISIBLE : View.INVISIBLE);
        iv_state_wind_speed.setVisibility(isPowerOn ? View.VISIBLE : View.INVISIBLE);
        tv_state_wind_direct.setVisibility(isPowerOn ? View.VISIBLE : View.INVISIBLE);
        ll_state_lr_wind_direct.setVisibility(isPowerOn ? View.VISIBLE : View.INVISIBLE);
        iv_state_mode.setVisibility(isPowerOn ? View.VISIBLE : View.INVISIBLE);
        iv_state_sleep_mode.setVisibility(isPowerOn ? View.VISIBLE : View.INVISIBLE);
    }

    private void setWindDirect(int ud) {
        int iconID = BaseACManager.getIconRes(R.drawable.class, kkacManagerV2.getCurUdWindDirectIcon());
        iv_state_wind_direct.setImageResource(iconID);
    }

    /**
     * Without a manager, the base class handles the key. A non-power key pressed while the AC is
     * off first powers it on, if the mapper allows that key to. Keys the mapper does not handle
     * toggle the expand key named by the key's fid. An empty pattern shows a toast, and nothing is
     * sent or saved. The method returns false on every path.
     */
    @Override
    public boolean processSendIr(IViewBinder view, String btnId, RemoteKey keyData) {
        if (kkacManagerV2 == null) {
            super.processSendIr(view, btnId, keyData);
            return false;
        }
        if (!KKBtnUtil.isPower(btnId) && kkacManagerV2.getPowerState() == ACStateV2.POWER_OFF) {
            if (AcActionMapper.isAcMainCanPowerOn(btnId)) {
                kkacManagerV2.changePowerState();
                ((KKACManagerV2) kkacManagerV2).getACIRPattern();
            }
        }
        if (!AcActionMapper.map(btnId, acManagerWrapper, mACSettings)) {
            kkacManagerV2.changeExpandKeyState(keyData.getFid());
        }
        String pattern = ((KKACManagerV2) kkacManagerV2).getACIRPattern();
        if (TextUtils.isEmpty(pattern)) {
            TipsUtil.toast("pulse为空");
            return false;
        }

        // The pattern is sent at the remote data's carrier frequency. After that the panel is
        // redrawn, the press is reported and the new state is saved for the device.
        int fre = getIrDataWrapper().getFre();
        IrUtil.getInstance().sendIr(fre, pattern, getActivity());
        updatePanels(true);
        ReportControl.getInstance().reportStateAc(btnId, getDevice());
        if (getDevice() != null) {
            String iracV2InString = kkacManagerV2.getACStateV2InString();
            acStateControl.saveAcState(getDevice().getDid(), iracV2InString, null);
        }
        return false;
    }

    /**
     * Out-of-range speeds use icon 0 rather than throwing.
     */
    private void setWindSpeed(int windSpeed) {
        int index = (windSpeed < 0 || windSpeed >= windSpeedIconList.size()) ? 0 : windSpeed;
        iv_state_wind_speed.setImageResource(windSpeedIconList.get(index));
    }

    /**
     * Dots need the spec-mode config on, test mode off and a manager present.
     */
    public boolean showAcModeDot() {
        return KKConfig.isAcSpecModeOn() && !isInTestMode() && kkacManagerV2 != null;
    }

    /**
     * Before the wrapper exists, only the power-off image is hidden, and only if it has been
     * bound. After that, the state panel and the mode pages are both redrawn.
     */
    public void updatePanels(boolean isAnimation) {
        if (acManagerWrapper == null) {
            if (iv_power_off_img != null) {
                iv_power_off_img.setVisibility(View.INVISIBLE);
            }
            return;
        }
        setPanelText();
        adapter.updatePanels(acManagerWrapper, this);

    }

    /**
     * Re-initialises the mode pages with the current manager, for example after saved modes
     * change.
     */
    public void updateAcMode() {
        adapter.preAcManagerInit(this, kkacManagerV2);
    }

    public BaseACManager getKkacManagerV2() {
        return kkacManagerV2;
    }

    /**
     * Returns null when no manager has been set yet.
     */
    public String getStateString() {
        if (kkacManagerV2 != null) {
            return kkacManagerV2.getACStateV2InString();
        }
        return null;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Speed 0 gives the auto label; speed 3 gives the speed label, a word separator and "3".
     */
    private String getWindSpeedText(int winSpeed) {
        if (winSpeed == 0) { //auto
            return getResources().getString(R.string.KK_ac_wind_auto);
        }
        String speedText = getResources().getString(R.string.KK_ac_wind_speed);
        return speedText + StringUtil.getWordSep() + winSpeed;
    }

    /**
     * Angle 0 gives the auto-swing text; any other angle is formatted into the angle string.
     */
    private String getWindDirectText(int angle) {
        if (angle == 0) {
            return getString(R.string.KK_ac_swing_auto);
        }
        return String.format(getString(R.string.KK_ac_direct_angle), angle);
    }

    public void showAddExt() {
        // A did of -1 is passed when there is no device; the dialog gets the current manager so it
        // can save the present mode.
        int did = getDevice() != null ? getDevice().getDid() : -1;
        SaveAcModeDFT dft = SaveAcModeDFT.newInstance(kkacManagerV2, getResources(), did);
        dft.show(getChildFragmentManager(), "saveAcMode");
    }
}
