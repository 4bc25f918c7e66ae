/*
 * An air-conditioner IR test panel: a remote's IR data is loaded, every command button changes the
 * AC state held in KKACManagerV2, and the IR pattern built from that state is sent. The search
 * button gets its own listener, which is given this fragment. The fragment is the ResultCallback,
 * so the loaded data arrives in onResult. That method feeds the rid, extras and keys into the
 * manager, creates its state, fills the expand-key grid and shows the panel. After that, onClick
 * changes the state, redraws the display through refreshPanel or refreshAll, and transmits with
 * initViews. acManager and irData are shared by all of these, and most commands do nothing until
 * both are set.
 */
package com.hzy.tvmao.view.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.IrCloudController;
import com.hzy.tvmao.utils.AppUtils;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.widget.GridViewEx;
import com.hzy.tvmao.view.widget.LongTextView;
import com.hzy.tvmao.view.widget.TouchImageView;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class AcTestFragment extends RemoterBaseFragment implements BaseTask.ResultCallback {

    /**
     * Holds the only copy of the AC state. Every icon, label and button enablement is read back
     * from it, and every transmitted pattern is generated from it.
     */
    KKACManagerV2 acManager = new KKACManagerV2();
    /**
     * Stays null until onResult receives IrData. onClick uses it as a gate for most keys, and
     * initViews reads its carrier frequency.
     */
    IrData irData;
    // 查询按钮
    private Button testButton;
    // 查询的idex
    EditText ridEdit;
    private View panelView;
    private View screenLine;
    private ImageView modelImage, sweepImage, windSpeedImage, putWindImage;//模式 扫风 风速，放风
    private View tempDragView;
    private TextView degreeText;
    private ImageView timingImage, sleepImage;//定时 睡眠
    private TextView timeText, sleepNumText;
    ProgressDialog loadingDialog;
    /**
     * Created in onLoadData. refreshPanel calls notifyDataSetChanged on it, so no refresh may run
     * before onLoadData.
     */
    private ExpandKeyAdapter expandKeyAdapter;

    private TextView warmButton, coldButton, putWindButton, sleepButton, timingButton;
    private TextView modelButton, powerButton, sweepButton, windSpeedButton;
    private TouchImageView heatUpButton, heatDownButton;
    public GridViewEx expandPad;
    IrCloudController testHelper;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_testacirv2;
    }

    @Override
    public void onBindViews() {
        ridEdit = getView().findViewById(R.id.testacir_et_rid);
        testButton = getView().findViewById(R.id.testacir_btn);

        panelView = getView().findViewById(R.id.ac_panel);
        modelImage = (ImageView) getView().findViewById(R.id.ac_state_model);
        degreeText = (TextView) getView().findViewById(R.id.ac_state_degree);

        sweepImage = (ImageView) getView().findViewById(R.id.ac_state_sweep_wind);
        windSpeedImage = (ImageView) getView().findViewById(R.id.ac_state_wind_speed);
        putWindImage = (ImageView) getView().findViewById(R.id.ac_state_put_wind);


        tempDragView = getView().findViewById(R.id.ac_dragree_view);
        timingImage = (ImageView) getView().findViewById(R.id.ac_state_timeing);
        sleepImage = (ImageView) getView().findViewById(R.id.ac_state_sleep);
        timeText = (TextView) getView().findViewById(R.id.ac_state_time);
        sleepNumText = (TextView) getView().findViewById(R.id.ac_state_sleep_num);
        modelButton = (TextView) getView().findViewById(R.id.ac_command_model);
        powerButton = (TextView) getView().findViewById(R.id.ac_command_power);
        sweepButton = (TextView) getView().findViewById(R.id.ac_command_sweep_wind);
        warmButton = (TextView) getView().findViewById(R.id.ac_command_warm_wind);
        coldButton = (TextView) getView().findViewById(R.id.ac_command_cold_wind);

        heatUpButton = (TouchImageView) getView().findViewById(R.id.ac_command_heat_up);
        heatDownButton = (TouchImageView) getView().findViewById(R.id.ac_command_heat_down);
        windSpeedButton = (TextView) getView().findViewById(R.id.ac_command_wind_speed);
        putWindButton = (TextView) getView().findViewById(R.id.ac_command_put_wind);
        screenLine = getView().findViewById(R.id.ac_screen_line);

        // This dialog is created here but only dismissed in onResult.
        loadingDialog = DialogUtils.createProgressDialog(getActivity());
        timingButton = (TextView) getView().findViewById(R.id.ac_command_timeing);
        sleepButton = (TextView) getView().findViewById(R.id.ac_command_sleep);
        expandPad = (GridViewEx) getView().findViewById(R.id.remoter_extpad);
    }

    @Override
    public void onSetListeners() {
        modelButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        sweepButton.setOnClickListener(this);
        warmButton.setOnClickListener(this);
        coldButton.setOnClickListener(this);
        heatUpButton.setOnClickListener(this);
        heatDownButton.setOnClickListener(this);
        windSpeedButton.setOnClickListener(this);
        putWindButton.setOnClickListener(this);
        sleepButton.setOnClickListener(this);
        timingButton.setOnClickListener(this);
        testButton.setOnClickListener(new SearchClickListener(this));
    }

    @Override
    public void onLoadData() {
        setTitleText("空调测试面板");
        testHelper = new IrCloudController();

        expandKeyAdapter = new ExpandKeyAdapter();
        expandPad.setAdapter(expandKeyAdapter);
    }

    @Override
    public void onClick(View v) {
        // Expand key 22 is the sleep function; its state is toggled, shown and transmitted at
        // once.
        if (v.getId() == R.id.ac_command_sleep) {
            acManager.changeExpandKeyState(22);
            refreshPanel();
            initViews();
            return;
        } else if (v.getId() == R.id.ac_command_timeing) {
            showTimingDialog();
            return;
        }
        // Until onResult has set both the AC state and irData, these keys do nothing and nothing
        // is sent.
        if (acManager.getAcStateV2() == null || irData == null) {
            return;
        }

        // The return skips the switch, so the key that was pressed has no effect of its own; only
        // the power-on pattern is sent.
        if (acManager.getPowerState() == 1) {
            //处于关机状态，点击任何键都转换成开机
            acManager.changePowerState();
            refreshAll();
            initViews();
            return;
        }

        // Power, mode, cold and warm use refreshAll so that updateButtonStates re-reads which
        // controls the new state supports; the other keys only redraw the display.
        if (v.getId() == R.id.ac_command_power) {
            acManager.changePowerState();
            refreshAll();
        } else {
            switch (v.getId()) {
                case R.id.ac_command_model:
                    acManager.changeACModel();
                    refreshAll();
                    break;
                case R.id.ac_command_sweep_wind:
                    acManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
                    refreshPanel();
                    break;
                case R.id.ac_command_wind_speed:
                    acManager.changeWindSpeed();
                    refreshPanel();
                    break;
                case R.id.ac_command_put_wind:
                    acManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX);
                    refreshPanel();
                    // The tag cycles the fixed-direction icon through 0, 1 and 2. The icon for the
                    // current tag is drawn first, then the tag advances. For example, tag "2"
                    // shows the middle icon and stores "0", so case 3 of setPutWindImage is never
                    // reached from here.
                    int state = StringUtils.parseIntSafe((String) putWindImage.getTag());
                    setPutWindImage(state);
                    if (++state == 3) {
                        state = 0;
                    }
                    putWindImage.setTag("" + state);
                    break;
                case R.id.ac_command_heat_up:
                    acManager.increaseTmp();
                    refreshPanel();
                    break;
                case R.id.ac_command_heat_down:
                    acManager.decreaseTmp();
                    refreshPanel();
                    break;
                case R.id.ac_command_cold_wind:
                    acManager.changeACTargetModel(0);
                    refreshAll();
                    break;
                case R.id.ac_command_warm_wind:
                    acManager.changeACTargetModel(1);
                    refreshAll();
                    break;
                default:
                    break;
            }
        }
        //发送按键的红外
        initViews();
    }

    /**
     * Values outside 0 to 3 leave the image as it was.
     */
    private void setPutWindImage(int state) {
        switch (state) {
            case 0:
                putWindImage.setImageResource(R.drawable.remote_ac_wind_direction_auto);
                break;
            case 1:
                putWindImage.setImageResource(R.drawable.remote_ac_wind_direction_down);
                break;
            case 2:
                putWindImage.setImageResource(R.drawable.remote_ac_wind_direction_middle);
                break;
            case 3:
                putWindImage.setImageResource(R.drawable.remote_ac_wind_direction_up);
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name, this transmits: it takes the IR pattern for the manager's current state
     * and sends it at irData.fre with 300L as the last argument. It must run after the state
     * change so that the pattern includes it.
     */
    final void initViews() {
        int[] pattern = acManager.getACIRPatternIntArray();
        IrManager.getInstance().sendTimings(irData.fre, pattern, 300L);
    }

    /**
     * With power state 1 the state icons are hidden. Otherwise the mode, wind speed, temperature
     * and direction are drawn. Sleep, timing and the expand grid are updated in both cases.
     */
    final void refreshPanel() {
        if (acManager.getPowerState() == 1) {
            modelImage.setVisibility(View.INVISIBLE);
            tempDragView.setVisibility(View.INVISIBLE);
            sweepImage.setVisibility(View.INVISIBLE);
            windSpeedImage.setVisibility(View.INVISIBLE);
            putWindImage.setVisibility(View.INVISIBLE);
            screenLine.setVisibility(View.INVISIBLE);
            sleepImage.setVisibility(View.INVISIBLE);
        } else {
            screenLine.setVisibility(View.VISIBLE);
            modelImage.setVisibility(View.VISIBLE);
            // Mode codes 0 to 4 map to the cold, hot, auto, fan and dehumidify icons; any other
            // code keeps the cold icon.
            int modelte = R.drawable.remote_ac_mode_cold;
            int model = acManager.getCurModelType();
            switch (model) {
                case 0:
                    modelte = R.drawable.remote_ac_mode_cold;
                    break;
                case 1:
                    modelte = R.drawable.remote_ac_mode_hot;
                    break;
                case 3:
                    modelte = R.drawable.remote_ac_mode_fan;
                    break;
                case 4:
                    modelte = R.drawable.remote_ac_mode_dehumidity;
                    break;
                case 2:
                    modelte = R.drawable.remote_ac_mode_auto;
                    break;
                default:
                    break;
            }
            modelImage.setImageResource(modelte);

            updateWindSpeedIcon();
            updateTempState();
            updateDirectionIcons();
        }
        updateSleepState();
        updateTimingState();
        expandKeyAdapter.notifyDataSetChanged();
    }

    /**
     * The sleep icon shows only when expand key 22 is usable and its state is nonzero. The number
     * beside it is written only for keys that have several states.
     */
    private void updateSleepState() {
        if (acManager.isExpandCanUse(22)) {
            int state = acManager.getExpandKeyState(22);
            if (state == 0) {
                sleepImage.setVisibility(View.INVISIBLE);
                sleepNumText.setText("");
            } else {
                sleepImage.setVisibility(View.VISIBLE);
                if (acManager.isManyStateKey(22)) {
                    sleepNumText.setText(state + "");
                }
            }
        } else {
            sleepImage.setVisibility(View.INVISIBLE);
            sleepNumText.setText("");
        }
    }

    /**
     * The icon and remaining time appear only when timing is supported and a time has been set; in
     * every other case both are blanked.
     */
    void updateTimingState() {
        if (acManager.isTimeingCanUse()) {
            if (acManager.isHsBeenSet()) {
                timingImage.setVisibility(View.VISIBLE);
                timeText.setText(TimeUtils.formatTime(acManager.getDisplayTime()));
            } else {
                timingImage.setVisibility(View.INVISIBLE);
                timeText.setText("");
            }
        } else {
            timingImage.setVisibility(View.INVISIBLE);
            timeText.setText("");
        }
    }

    /**
     * The digits are written only when temperature can be controlled; when it can't, the whole
     * drag view is hidden.
     */
    private void updateTempState() {
        if (acManager.isTempCanControl()) {
            tempDragView.setVisibility(View.VISIBLE);
            degreeText.setText("" + acManager.getCurTemp());
        } else {
            tempDragView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateDirectionIcons() {
        // The sweep icon is made visible for every direction type. What changes per type is its
        // image and whether the fixed-direction icon shows.
        sweepImage.setVisibility(View.VISIBLE);
        ACStateV2.UDWindDirectType type = acManager.getCurUDDirectType();
        switch (type) {
            case UDDIRECT_FULL: {//支持扫风和固定风向
                if (acManager.getCurUDDirect() == 0) {//当前扫风有效
                    sweepImage.setImageResource(R.drawable.remote_ac_wd_auto_play);
                    putWindImage.setVisibility(View.INVISIBLE);
                } else {
                    sweepImage.setImageResource(R.drawable.remote_ac_wd_auto_display);
                    putWindImage.setVisibility(View.VISIBLE);
                }
            }
            break;
            case UDDIRECT_ONLY_SWING: {//只支持扫风,不支持固定风向
                sweepImage.setImageResource(R.drawable.remote_ac_wd_auto_display);
                putWindImage.setVisibility(View.INVISIBLE);
            }
            break;
            case UDDIRECT_ONLY_FIX: {//只支持固定风向,不支持扫风
                sweepImage.setImageResource(R.drawable.remote_ac_wd_auto_display);
                putWindImage.setVisibility(View.VISIBLE);
            }
            default:
                break;
        }
    }

    /**
     * Speed codes 0 to 3 map to the auto, low, mid and high icons; an unknown code keeps the auto
     * icon.
     */
    private void updateWindSpeedIcon() {
        if (acManager.isWindSpeedCanControl()) {//支持风速调节
            windSpeedImage.setVisibility(View.VISIBLE);
            int windSpeed = acManager.getCurWindSpeed();
            int windSpeedRes = R.drawable.remote_ac_wd_auto;
            switch (windSpeed) {
                case 0:
                    windSpeedRes = R.drawable.remote_ac_wd_auto;
                    break;
                case 1:
                    windSpeedRes = R.drawable.remote_ac_fanspped_low;
                    break;
                case 2:
                    windSpeedRes = R.drawable.remote_ac_fanspped_mid;
                    break;
                case 3:
                    windSpeedRes = R.drawable.remote_ac_fanspped_high;
                    break;
                default:
                    break;
            }
            windSpeedImage.setImageResource(windSpeedRes);
        } else {
            windSpeedImage.setVisibility(View.INVISIBLE);
        }
    }

    final void refreshAll() {
        refreshPanel();
        updateButtonStates();
    }

    /**
     * Target model 0 is the cold key and 1 is the warm key, which matches the codes onClick passes
     * to changeACTargetModel. Each control is enabled only when the manager reports that the
     * current state supports it.
     */
    private void updateButtonStates() {
        if (acManager.isContainsTargetModel(0)) {
            setButtonEnabled(coldButton, true);
        } else {
            setButtonEnabled(coldButton, false);
        }

        if (acManager.isContainsTargetModel(1)) {
            setButtonEnabled(warmButton, true);
        } else {
            setButtonEnabled(warmButton, false);
        }

        if (acManager.isTempCanControl()) {
            heatUpButton.setEnabled(true);
            heatDownButton.setEnabled(true);
        } else {
            heatUpButton.setEnabled(false);
            heatDownButton.setEnabled(false);
        }

        if (acManager.isWindSpeedCanControl()) {
            setButtonEnabled(windSpeedButton, true);
        } else {
            setButtonEnabled(windSpeedButton, false);
        }

        // A direction type other than these three leaves both direction buttons as they were.
        ACStateV2.UDWindDirectType type = acManager.getCurUDDirectType();
        switch (type) {
            case UDDIRECT_FULL: {//支持扫风和固定风向
                setButtonEnabled(sweepButton, true);
                setButtonEnabled(putWindButton, true);
            }
            break;
            case UDDIRECT_ONLY_SWING: {//只支持扫风,不支持固定风向
                setButtonEnabled(sweepButton, true);
                setButtonEnabled(putWindButton, false);
            }
            break;
            case UDDIRECT_ONLY_FIX: {//只支持固定风向,不支持扫风
                setButtonEnabled(sweepButton, false);
                setButtonEnabled(putWindButton, true);
            }
            default:
                break;
        }
        if (acManager.isExpandCanUse(22)) {
            setButtonEnabled(sleepButton, true);
        } else {
            setButtonEnabled(sleepButton, false);
        }

        if (acManager.isTimeingCanUse()) {
            setButtonEnabled(timingButton, true);
        } else {
            setButtonEnabled(timingButton, false);
        }
    }

    /**
     * A button also changes text colour, white when enabled and a fixed dimmed blue-grey when
     * disabled, so the state is visible as well as enforced.
     */
    private void setButtonEnabled(TextView button, boolean enable) {
        button.setEnabled(enable);
        if (enable) {
            button.setTextColor(Color.WHITE);
        } else {
            button.setTextColor(Color.rgb(108, 145, 174));
        }
    }

    @Override
    public void onPause() {
        acManager.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        acManager.onResume();
        super.onResume();
    }

    /**
     * Builds a bottom dialog as wide as the screen. Each listener is given this fragment and the
     * text views it updates. The +/- views also repeat their action on long press, with 200 passed
     * as the repeat interval. The operate listener gets all the views plus the dialog so that it
     * can refresh them or close the dialog.
     */
    private void showTimingDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View myView =
                UiUtils.inflateFromContext(R.layout.dialog_set_timeing, getActivity());
        TextView tipTopView = (TextView) myView.findViewById(R.id.timeing_top_tips);
        final LongTextView increaseVView =
                (LongTextView) myView.findViewById(R.id.timeing_increase);
        final LongTextView decreaseView =
                (LongTextView) myView.findViewById(R.id.timeing_decrease);
        final TextView timeText = (TextView) myView.findViewById(R.id.timeing_time);
        final TextView displayText = (TextView) myView.findViewById(R.id.timeing_display_tip);
        final TextView operTimeText = (TextView) myView.findViewById(R.id.timeing_operate);
        Button cancelButton = (Button) myView.findViewById(R.id.timeing_cancle);

        // The views are filled from the manager's current timer state before any listener is
        // attached.
        updateTimingViews(increaseVView, decreaseView, tipTopView, displayText, timeText,
                operTimeText);


        increaseVView.setOnClickListener(new TimerIncreaseListener(this, timeText, displayText));
        decreaseView.setOnClickListener(new TimerDecreaseListener(this, timeText, displayText));
        increaseVView.setLongClickRepeatListener(new IncreaseTimeRepeatListener2(this, timeText, displayText), 200);
        decreaseView.setLongClickRepeatListener(new TimerRepeatListener(this, timeText, displayText), 200);

        operTimeText.setOnClickListener(new OperateTimeClickListener(this, increaseVView, decreaseView, tipTopView, displayText, timeText, operTimeText, dialog));

        cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));

        // The content view is set first, and the window attributes are changed afterwards to apply
        // the full width and bottom gravity.
        dialog.setContentView(myView);
        int with = AppUtils.getScreenSize()[0];
        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
        param.width = with;
        dialog.getWindow().setAttributes(param);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * There are two modes. When a time is already set, the +/- views are locked, the end-time
     * message is shown and the operate button offers cancel. When no time is set, the +/- views
     * are enabled, the chosen duration is shown and the operate button offers on or off.
     */
    final void updateTimingViews(TextView increaseVView, TextView decreaseView,
                                 TextView tipTopView, TextView displayText, TextView timeText, TextView operTimeText) {
        if (acManager.isHsBeenSet()) {
            increaseVView.setEnabled(false);
            decreaseView.setEnabled(false);

            long endTime = acManager.getTimeingEndTime();
            displayText.setText(getTimingText(endTime));
            tipTopView.setTextColor(TmApp.getInstance().getResources().getColor(R.color.set_time_display_light));
            operTimeText.setText(TmApp.getInstance().getResources().getString(R.string.set_timeing_cancle));
            timeText.setText(TimeUtils.formatTime(acManager.getDisplayTime(), false));

        } else {
            increaseVView.setEnabled(true);
            decreaseView.setEnabled(true);
            // The action word is chosen from the current power state: state 1, which onClick
            // treats as off, gives "打开" (turn on), and any other state gives "关闭".
            displayText.setText(String.format(TmApp.getInstance().getResources().getString(R.string.set_timeing_time_tip),
                    TimeUtils.formatTime((long) acManager.getDisplayTime(), false), (acManager.getPowerState() == 1 ? "打开" : "关闭")
            ));
            tipTopView.setTextColor(TmApp.getInstance().getResources().getColor(R.color.set_time_tip_nomal));
            timeText.setText(TimeUtils.formatTime(acManager.getDisplayTime(), true));
            // This picks the set_timeing_off label for power state 0 and set_timeing_on for any
            // other state, so the labels follow the same opposite-of-current rule as the tip
            // above.
            if (acManager.getPowerState() == 0) {
                operTimeText.setText(TmApp.getInstance().getResources().getString(R.string.set_timeing_off));
            } else {
                operTimeText.setText(TmApp.getInstance().getResources().getString(R.string.set_timeing_on));
            }
        }
    }

    /**
     * An end time at or before TimeUtils.getCurrentTime() counts as finished; a later one is
     * formatted into the tip together with the power action word.
     */
    private String getTimingText(long endTime) {
        if (endTime <= TimeUtils.getCurrentTime()) {
            return ("定时已结束");
        } else {
            return String
                    .format(TmApp.getInstance().getResources().getString(R.string.set_timeing_time_tip),
                            TimeUtils.formatTime(endTime),
                            (acManager.getPowerState() == 1 ? "打开"
                                    : "关闭"));
        }
    }

    @Override
    public void onResult(ModelBean result) {
        // The progress dialog is dismissed before the result is checked, so it closes on failure
        // too.
        DialogUtils.dismissProgressDialog(loadingDialog);
        if (result.isOk()) {
            // A successful result whose data is not IrData is ignored, with no toast.
            if (result.getData() instanceof IrData) {
                irData = (IrData) result.getData();
                // initIRData must come first, because createAcState and getExpandKeys work on the
                // manager once it holds this remote's data. setACStateV2 makes getAcStateV2
                // non-null, which is what unlocks onClick.
                acManager.initIRData(irData.rid, irData.exts, irData.keys);
                acManager.setACStateV2(acManager.createAcState(irData.exts));
                ArrayList<IrData.IrKey> keys = acManager.getExpandKeys(irData.keys);
                if (keys.size() > 0) {
                    expandKeyAdapter.setKeys(keys);
                    expandPad.setVisibility(View.VISIBLE);
                } else {
                    // GONE removes the grid from the layout, so it takes no space when the remote
                    // has no expand keys.
                    expandPad.setVisibility(View.GONE);
                }
                // refreshAll runs before the panel is made visible, so the panel first appears
                // with the loaded state.
                refreshAll();
                panelView.setVisibility(View.VISIBLE);
                DialogUtils.showToast("数据获取成功, 点击按钮开始测试");
            }
        } else {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail));
        }
    }

    /**
     * keys is null until setKeys, and getCount reports 0 then. getItem and getView index keys
     * directly, so they rely on the list view only asking for positions below getCount.
     */
    class ExpandKeyAdapter extends BaseAdapter {
        final AcTestFragment fragment = AcTestFragment.this;


        private List<IrData.IrKey> keys;

        private ExpandKeyAdapter() {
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
            // Recycled rows are reused, and the views inside them are fetched through
            // ViewUtils.findViewCached. Because a recycled row may have held another key, its
            // text, style and click listener are all set again here.
            IrData.IrKey key = keys.get(position);
            if (convertView == null) {
                convertView = ViewUtils.inflateInGroup(R.layout.layout_remote_ac_rec_btn, parent);
            }
            TouchTextView v = (TouchTextView) ViewUtils.findViewCached(convertView, R.id.remoter_ac_rectbtn);
            final TextView stateV = (TextView) ViewUtils.findViewCached(convertView, R.id.remoter_ac_btn_state);
            v.setText(key.fname);
            // A key the current state can't use is drawn gray with an empty state label; a usable
            // key is styled by updateKeyButton with isFirst true.
            if (!acManager.isExpandCanUse(key.fid)) {
                v.setBackgroundResource(R.drawable.remote_bt_bg_rect_gray);
                v.setTextColor(TmApp.getInstance().getResources().getColor(R.color.expand_key_enable_color));
                stateV.setText("");
            } else {
                updateKeyButton(key.fid, v, stateV, true);
            }
            v.setOnClickListener(new KeyClickListener5(this, key));
            return convertView;
        }

        public void setKeys(List<IrData.IrKey> keys) {
            this.keys = keys;
            notifyDataSetChanged();
        }

        /**
         * Builds a sentence listing the modes in which a key works, separated by "、". For example,
         * [0, 1] gives "只能在制冷、制热模式下使用". A null or empty list gives "不支持使用". The final substring
         * trims the last separator, so the list must contain at least one code from 0 to 4.
         */
        String describeSupportModels(int fid) {
            List<Integer> modelList = acManager.getExpandKeySupportModel(fid);
            if (modelList == null || modelList.size() == 0) {
                return "不支持使用";
            } else {
                StringBuffer result = new StringBuffer("只能在");
                for (Integer integer : modelList) {
                    if (integer == 0) {
                        result.append("制冷").append("、");
                    }
                    if (integer == 1) {
                        result.append("制热").append("、");
                    }
                    if (integer == 2) {
                        result.append("自动").append("、");
                    }
                    if (integer == 3) {
                        result.append("送风").append("、");
                    }
                    if (integer == 4) {
                        result.append("除湿").append("、");
                    }
                }
                int index = result.lastIndexOf("、");
                return result.substring(0, index) + "模式下使用";
            }
        }

        /**
         * Picks one of three looks. A single-state key is plain, with no number. A closable key is
         * plain at state 0; otherwise it is blue, and its number shows only if it has many states.
         * A key that can't be closed is always blue with its state number. The text colour is
         * reset only when isFirst is true.
         */
        private void updateKeyButton(int fid, TouchTextView v, TextView stateV, boolean isFirst) {
            if (acManager.isSingleStateKey(fid)) {
                if (isFirst) {
                    v.setTextColor(TmApp.getInstance().getResources().getColor(R.color.expand_key_normal_color));
                }
                stateV.setText("");
                v.setBackgroundResource(R.drawable.remote_bt_bg_rect);
            } else {
                if (acManager.isExpandKeyCanClose(fid)) {
                    int state = acManager.getExpandKeyState(fid);
                    if (state == 0) {
                        if (isFirst) {
                            v.setTextColor(TmApp.getInstance().getResources().getColor(R.color.expand_key_normal_color));
                        }
                        stateV.setText("");
                        v.setBackgroundResource(R.drawable.remote_bt_bg_rect);
                    } else {
                        if (acManager.isManyStateKey(fid)) {
                            stateV.setText(state + "");
                        } else {
                            stateV.setText("");
                        }
                        if (isFirst) {
                            v.setTextColor(TmApp.getInstance().getResources().getColor(R.color.expand_key_normal_color));
                        }
                        v.setBackgroundResource(R.drawable.remote_bt_blue_bg);
                    }

                } else {
                    if (isFirst) {
                        v.setTextColor(TmApp.getInstance().getResources().getColor(R.color.expand_key_normal_color));
                    }
                    stateV.setText(acManager.getExpandKeyState(fid) + "");
                    v.setBackgroundResource(R.drawable.remote_bt_blue_bg);
                }
            }
        }
    }
}
