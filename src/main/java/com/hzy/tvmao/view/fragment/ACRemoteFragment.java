/*
 * Drives an air-conditioner remote screen. Fragment arguments supply an ACStateV2 and IR data,
 * which are loaded into a KKACManagerV2 that holds the live state. Each button click changes that
 * state, redraws the affected indicators, then sends the IR pattern for the resulting state
 * through IrManager at the IR data's frequency. While the unit is off, any button turns it on
 * first. refreshAllViews redraws every indicator and every button's enabled state, while the
 * smaller update methods each redraw one area. onHidden and onShown pause and resume the manager.
 */
package com.hzy.tvmao.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

public class ACRemoteFragment extends LazyLoadFragment {
    //状态显示区域
    private ImageView modelImage;//模式指示灯
    private TextView degreeText;//温度文字
    private ImageView sweepWindImage;//扫风指示灯
    private ImageView putWindImage;//送风指示灯
    private ImageView windSpeedImage;//风速指示灯

    //命令区域
    private View dragreeView;
    private TextView modelButton;//模式
    private TextView powerButton;//开关
    private TextView sweepWindButton;//扫风
    private TextView warmWindButton;//暖风
    private TextView coldWindButton;//冷风
    private ImageView heatUpButton;// 升温
    private ImageView heatDownButton;// 降温
    private TextView windSpeedButton;//风速
    private TextView putWindButton;//送风

    /**
     * Taken from the arguments and handed to the manager in onLazyLoad; clicks then read the state
     * back from the manager.
     */
    private ACStateV2 acState;
    /**
     * Created with the fragment and left without IR data until onLazyLoad finds irData in the
     * arguments.
     */
    private KKACManagerV2 acManager = new KKACManagerV2();
    /**
     * Null until onLazyLoad sets it; while it is null, onClick does nothing.
     */
    private IrData irData;

    private View screenLine;//屏幕上下位置线条

    /**
     * Page position from the arguments; only positions 0 and 1 broadcast their clicks.
     */
    private int position;

    private TextView timingButton,sleepButton;

    //设置字体的颜色，和是否可以点击
    private void setButtonEnabled(TextView button, boolean is_enanled) {
        // Disabled buttons get a muted blue-grey text color, and enabled ones get white.
        button.setEnabled(is_enanled);
        if (is_enanled) {
            button.setTextColor(Color.WHITE);
        } else {
            button.setTextColor(Color.rgb(108, 145, 174));
        }
    }

    //刷新所有组件的UI
    private void refreshAllViews() {
        //刷新模式
        if (acManager.getPowerState() == 1) {//关的时候，隐藏状态显示界面
            // Power state 1 means off. Every status indicator and the screen line are hidden,
            // while the button enabled states below are still refreshed.
            modelImage.setVisibility(View.INVISIBLE);
            dragreeView.setVisibility(View.INVISIBLE);
            sweepWindImage.setVisibility(View.INVISIBLE);
            windSpeedImage.setVisibility(View.INVISIBLE);
            putWindImage.setVisibility(View.INVISIBLE);
            screenLine.setVisibility(View.INVISIBLE);
        } else {//开启的时候
            screenLine.setVisibility(View.VISIBLE);
            modelImage.setVisibility(View.VISIBLE);
            // Model types 0 to 4 map to the cold, hot, auto, fan and dehumidify icons; any other
            // type shows the cold icon.
            switch (acManager.getCurrentACModel().getModelType()) {
                case 1:
                    modelImage.setImageResource(R.drawable.remote_ac_mode_hot);//制热模式
                    break;
                case 0:
                    modelImage.setImageResource(R.drawable.remote_ac_mode_cold);//制冷模式
                    break;
                case 3:
                    modelImage.setImageResource(R.drawable.remote_ac_mode_fan);//送风
                    break;
                case 2:
                    modelImage.setImageResource(R.drawable.remote_ac_mode_auto);//自动
                    break;
                case 4:
                    modelImage.setImageResource(R.drawable.remote_ac_mode_dehumidity);//除湿
                    break;
                default:
                    modelImage.setImageResource(R.drawable.remote_ac_mode_cold);//制冷模式
                    break;
            }
            // The wind speed and temperature indicators are hidden when the current model cannot
            // control them.
            updateWindSpeed();
            updateTemperature();
            updateSweepWind();
        }

        //设置按钮enable状态，冷风和暖风不一定有
        if (acManager.getAcStateV2().isContainsTargerModel(0)) {
            // The cold and warm buttons work only when the state contains model 0 or model 1
            // respectively.
            setButtonEnabled(coldWindButton, true);
        } else {
            setButtonEnabled(coldWindButton, false);
        }

        if (acManager.getAcStateV2().isContainsTargerModel(1)) {
            setButtonEnabled(warmWindButton, true);
        } else {
            setButtonEnabled(warmWindButton, false);
        }

        if (acManager.getAcStateV2().getACCurModel().isTempCanControl()) {
            // These are ImageViews, so only the enabled flag changes, not a text color.
            heatUpButton.setEnabled(true);
            heatDownButton.setEnabled(true);
        } else {
            heatUpButton.setEnabled(false);
            heatDownButton.setEnabled(false);
        }

        if (acManager.getAcStateV2().getACCurModel().isWindSpeedCanControl()) {
            setButtonEnabled(windSpeedButton, true);
        } else {
            setButtonEnabled(windSpeedButton, false);
        }

        //根据上下风向类型设置扫风和送风按钮
        ACStateV2.UDWindDirectType udDriectType = acManager.getAcStateV2().getCurUDDirectType();
        // Only-swing enables only sweep, only-fix enables only put-wind, and full enables
        // both. Any other type leaves them as they were.
        switch (udDriectType) {
            case UDDIRECT_ONLY_SWING: {
                setButtonEnabled(sweepWindButton, true);
                setButtonEnabled(putWindButton, false);
            }
            break;
            case UDDIRECT_ONLY_FIX: {
                setButtonEnabled(sweepWindButton, false);
                setButtonEnabled(putWindButton, true);
            }
            break;
            case UDDIRECT_FULL: {
                setButtonEnabled(sweepWindButton, true);
                setButtonEnabled(putWindButton, true);
            }
            break;
        }
    }

    //刷新温度显示
    private void updateTemperature() {
        // The current model's temperature is shown as a bare number.
        if (acManager.getCurrentACModel().isTempCanControl()) {
            dragreeView.setVisibility(View.VISIBLE);
            degreeText.setText(acManager.getCurrentACModel().getCurTmp() + "");
        } else {
            dragreeView.setVisibility(View.INVISIBLE);
        }
    }

    //初始化扫风显示
    private void updateSweepWind() {
        // Made visible in every case, even for a direction type that none of the branches below
        // handles.
        sweepWindImage.setVisibility(View.VISIBLE);
        ACStateV2.UDWindDirectType udDriectType = acManager.getAcStateV2().getCurUDDirectType();
        switch (udDriectType) {
            case UDDIRECT_ONLY_SWING: {//没有送风按钮时，隐藏送风指示灯
                sweepWindImage.setImageResource(R.drawable.remote_ac_wd_auto_display);
                putWindImage.setVisibility(View.INVISIBLE);
            }
            break;
            case UDDIRECT_ONLY_FIX: {
                sweepWindImage.setImageResource(R.drawable.remote_ac_wd_auto_display);
                putWindImage.setVisibility(View.VISIBLE);
            }
            break;
            case UDDIRECT_FULL: {
                //初始化扫风的显示，若只是在固定风向中才显示
                if (acManager.getAcStateV2().getCurUDDirect() == 0) {//扫风中
                    // Direction 0 means sweeping, so the animated sweep icon shows and the
                    // put-wind indicator hides; any other direction shows the put-wind indicator.
                    sweepWindImage.setImageResource(R.drawable.remote_ac_wd_auto_play);
                    putWindImage.setVisibility(View.INVISIBLE);
                } else {
                    sweepWindImage.setImageResource(R.drawable.remote_ac_wd_auto_display);
                    putWindImage.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }

    //更新风速显示
    private void updateWindSpeed() {
        if (acManager.getCurrentACModel().isWindSpeedCanControl()) {
            windSpeedImage.setVisibility(View.VISIBLE);
            // Speeds 0 to 3 map to auto, low, mid and high; any other value falls back to auto.
            switch (acManager.getCurrentACModel().getCurWindSpeed()) {
                case 0:
                    windSpeedImage.setImageResource(R.drawable.remote_ac_wd_auto);
                    break;
                case 1:
                    windSpeedImage.setImageResource(R.drawable.remote_ac_fanspped_low);
                    break;
                case 2:
                    windSpeedImage.setImageResource(R.drawable.remote_ac_fanspped_mid);
                    break;
                case 3:
                    windSpeedImage.setImageResource(R.drawable.remote_ac_fanspped_high);
                    break;
                default:
                    windSpeedImage.setImageResource(R.drawable.remote_ac_wd_auto);
                    break;
            }
        } else {
            windSpeedImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Nothing to load here; all setup happens in onLazyLoad.
     */
    @Override
    public void onLoadData() {
    }

    @Override
    public void onBindViews() {
        // Views are bound here. onSetListeners and refreshAllViews use these fields, so this must have
        // run before them.
        Logger.logError("initView");
        modelImage = (ImageView) getView().findViewById(R.id.ac_state_model);
        degreeText = (TextView) getView().findViewById(R.id.ac_state_degree);
        sweepWindImage = (ImageView) getView().findViewById(R.id.ac_state_sweep_wind);
        windSpeedImage = (ImageView) getView().findViewById(R.id.ac_state_wind_speed);
        putWindImage = (ImageView) getView().findViewById(R.id.ac_state_put_wind);
        dragreeView = getView().findViewById(R.id.ac_dragree_view);
        modelButton = (TextView) getView().findViewById(R.id.ac_command_model);
        powerButton = (TextView) getView().findViewById(R.id.ac_command_power);
        sweepWindButton = (TextView) getView().findViewById(R.id.ac_command_sweep_wind);
        warmWindButton = (TextView) getView().findViewById(R.id.ac_command_warm_wind);
        coldWindButton = (TextView) getView().findViewById(R.id.ac_command_cold_wind);
        heatUpButton = (ImageView) getView().findViewById(R.id.ac_command_heat_up);
        heatDownButton = (ImageView) getView().findViewById(R.id.ac_command_heat_down);
        windSpeedButton = (TextView) getView().findViewById(R.id.ac_command_wind_speed);
        putWindButton = (TextView) getView().findViewById(R.id.ac_command_put_wind);
        screenLine = getView().findViewById(R.id.ac_screen_line);
        timingButton = (TextView) getView().findViewById(R.id.ac_command_timeing);
        sleepButton = (TextView) getView().findViewById(R.id.ac_command_sleep);

        // Timing and sleep are hidden and get no click listener in onSetListeners.
        timingButton.setVisibility(View.INVISIBLE);
        sleepButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_remote_airv2;
    }

    /**
     * Every command button shares this fragment's onClick, which tells the buttons apart by view
     * id.
     */
    @Override
    public void onSetListeners() {
        modelButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        sweepWindButton.setOnClickListener(this);
        warmWindButton.setOnClickListener(this);
        coldWindButton.setOnClickListener(this);
        heatUpButton.setOnClickListener(this);
        heatDownButton.setOnClickListener(this);
        windSpeedButton.setOnClickListener(this);
        putWindButton.setOnClickListener(this);
    }

    @Override
    public void onLazyLoad() {
        Bundle bundle = getArguments();
        // With no arguments or no irData, the manager gets no IR data and every click is ignored.
        if (null != bundle) {
            acState = (ACStateV2) bundle.getSerializable("ACState");
            irData = (IrData) bundle.getSerializable("irData");
            // getInt returns 0 when the key is absent, so such a fragment broadcasts its clicks.
            position = bundle.getInt("position");
            if (null != irData) {
                //初始化空调matcher
                acManager.initIRData(irData.rid, irData.exts, irData.keys);
                // refreshAllViews runs after both the IR data and the state are applied, so the
                // first draw reflects the passed-in state.
                acManager.setACStateV2(acState);
                refreshAllViews();
            }
        }
    }

    @Override
    public void onHidden() {
        // Paired with the onResume call in onShown on the same manager.
        acManager.onPause();
    }

    @Override
    public void onShown() {
        acManager.onResume();
    }

    //处理点击事件
    @Override
    public void onClick(View v) {
        // The calls below modify this state object before the IR pattern is read from the manager.
        ACStateV2 acStateV2 = acManager.getAcStateV2();
        if (null != acStateV2 && null != irData) {
            //前两个位置的按键发送通知
            if(position<2){
                // The clicked view's tag, cast to String, is sent as the key of an AC_KEY_CLICK
                // message through ReceiverRegistry.
                String key = (String)v.getTag();
                ReceiverRegistry.Message2 msg2 = new ReceiverRegistry.Message2(NotificationType.AC_KEY_CLICK, key);
                ReceiverRegistry.getInstance().dispatch(msg2);
            }
            if ( acStateV2.getCurPowerState() == 1) { //如果空调处于关闭状态，点击任意个按钮，都是执行开机操作
                // Power-on replaces the clicked button's own action: the state is switched on,
                // redrawn and sent, and the method returns before the switch below.
                acStateV2.changePowerState();
                refreshAllViews();
                // The pattern is read from the manager after the state change, with no key
                // argument.
                int[] codeArray = acManager.getACIRPatternIntArray();
                IrManager.getInstance().sendTimings(irData.fre, codeArray, 300L);
                return;
            }
            // Each case changes one part of the state. Model, power, warm and cold redraw every
            // view; the other cases redraw only the area they change.
            switch (v.getId()) {
                case R.id.ac_command_model:// 切换空调工作模式
                    acStateV2.changeModel();
                    refreshAllViews();
                    break;
                case R.id.ac_command_power:// 空调开关
                    acStateV2.changePowerState();
                    refreshAllViews();
                    break;
                case R.id.ac_command_sweep_wind: {// 切换风向模式，扫风和送风之间进行切换
                    // Both the sweep and put-wind cases call changeUDWindDirect, with
                    // UDDIRECT_KEY_SWING and UDDIRECT_KEY_FIX respectively.
                    acStateV2.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
                    updateSweepWind();
                }
                    break;
                case R.id.ac_command_warm_wind: {// 点击暖风
                    acStateV2.changeToTargetModel(1);
                    refreshAllViews();
                }
                    break;
                case R.id.ac_command_cold_wind: {// 点击冷风
                    acStateV2.changeToTargetModel(0);
                    refreshAllViews();
                }
                    break;
                case R.id.ac_command_heat_up:// 加温度
                    acStateV2.increaseTmp();
                    updateTemperature();
                    break;
                case R.id.ac_command_heat_down:// 减温度
                    acStateV2.decreaseTmp();
                    updateTemperature();
                    break;
                case R.id.ac_command_wind_speed: {// 点击风速
                    acStateV2.changeWindSpeed();
                    updateWindSpeed();
                }
                    break;
                case R.id.ac_command_put_wind: {//切换风向指示灯
                    acStateV2.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX);
                    updateSweepWind();
                    int current_put_wind;
                    // The tag on putWindImage holds the direction index to show on this click,
                    // cycling through 0, 1 and 2.
                    String put_wind_tag = (String) putWindImage.getTag();
                    current_put_wind = StringUtils.parseIntSafe(put_wind_tag);
                    // The icon reflects the tag as read before the increment. Example: tag "1"
                    // shows the down icon and stores "2". Tag "2" shows the middle icon, counts up
                    // to 3 and wraps to "0".
                    updatePutWind(current_put_wind);
                    ++current_put_wind;
                    if (current_put_wind == 3) {//循环回到第一个
                        current_put_wind = 0;
                    }
                    putWindImage.setTag(current_put_wind + "");
                }
                    break;
                default:
                    break;
            }
            // Reached by every case, including default, so each click handled while the unit is on
            // sends the pattern.
            int[] codeArray = acManager.getACIRPatternIntArray();
            IrManager.getInstance().sendTimings(irData.fre, codeArray, 300L);
        }
    }

    //处理风向图标显示
    private void updatePutWind(int put_wind) {
        // Values outside 0 to 3 leave the icon unchanged.
        switch (put_wind) {
            case 0: {
                putWindImage.setImageResource(R.drawable.remote_ac_wind_direction_auto);
            }
                break;
            case 1: {
                putWindImage.setImageResource(R.drawable.remote_ac_wind_direction_down);
            }
                break;
            case 2: {
                putWindImage.setImageResource(R.drawable.remote_ac_wind_direction_middle);
            }
                break;
            case 3: {
                putWindImage.setImageResource(R.drawable.remote_ac_wind_direction_up);
            }
                break;
        }
    }
}
