/*
 * Lets the user tune per-device air-conditioner settings: the allowed minimum and maximum
 * temperature, half-degree steps and multi-level wind speed, plus a wind-direction switch shown
 * only in debug builds. Callers launch it through start, which packs the device limits into intent
 * extras that initView unpacks; temperatures travel as strings and are parsed back to doubles.
 * initData loads the stored ACSettings asynchronously and seeds the controls, falling back to the
 * device limits when no positive value is stored. Each control change in setListener writes into
 * the shared mACSettings and sends the whole object back through updateSetting, while the
 * wind-direction switch is kept separately in SpMgr preferences.
 */
package com.seldeno.app.activity.ac;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.seldeno.app.KKConfig;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.model.control.AcSettingControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.store.data.ACSettings;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.view.AddMinusView;

/** 空调的设置，列入，温度范围, 多级风, 半度温度 */
public class ACSettingActivity extends BaseActivity {

    /**
     * Device id attached to every update; -1 when the extra is missing.
     */
    private int                   did;

    /**
     * Number of wind-speed levels; the multi-speed row is shown only when this is 4 or more.
     */
    private int                   totalSpeed;
    private boolean               supportTemp;

    /**
     * Device temperature limits parsed from the string extras; they bound the two pickers and are
     * the defaults when no positive stored value exists.
     */
    private double                actMinTemp;
    private double                actMaxTemp;
    private Switch                sb_half_temp, sb_wind_direct;
    private AddMinusView          am_view_min_temp, am_view_max_temp;
    private TextView              tv_1, tv_2, tv_3, tv_4, tv_5, tv_ws_value;
    /**
     * Working copy that every control edits and updateSetting sends in full; it is replaced by the
     * loaded settings when getSettings returns non-null.
     */
    private ACSettings            mACSettings = new ACSettings();

    private AcSettingControl      asc         = new AcSettingControl(this);
    private Switch                sb_wind_speed_step;
    private SpMgr                 spMgr       = new SpMgr();

    /**
     * @param did 用户设备ID
     * @param totalSpeed 风速段数
     * @param supportTemp 是否支持半度
     * @param minTemp 空调的最低温度
     * @param maxTemp 空调的最高温度
     * @param context 启动页面的上下文
     */
    public static ActivityStarter start(
            int did, int totalSpeed, boolean supportTemp, double minTemp, double maxTemp, Context context) {
        // Temperatures are stored as strings and parsed back with Double.valueOf in initView, so
        // this starter is the expected entry point: if the extra is missing, that parse throws.
        ActivityStarter starter = new ActivityStarter(context, ACSettingActivity.class);
        // 设备did
        starter.putExtra("did", did);
        // 多级风的档位个数
        starter.putExtra("totalSpeed", totalSpeed);
        // 是否是半度
        starter.putExtra("supportTemp", supportTemp);
        // 空调的最低温度
        starter.putExtra("minTemp", String.valueOf(minTemp));
        // 空调的最高温度
        starter.putExtra("maxTemp", String.valueOf(maxTemp));
        return starter;
    }

    // ==========================================================================

    @Override
    public void initData() {
        super.initData();
        // 更新界面
        asc.getSettings(did, new UICallback<ACSettings>() {
            @Override
            public void onPostUI(ACSettings ret) {
                // A null result keeps the current mACSettings, which before any load is a fresh
                // ACSettings, so the pickers then fall back to the device limits.
                if (ret != null) {
                    mACSettings = ret;
                }
                // 最低和最高温度
                am_view_min_temp.setValue(
                        mACSettings.getMinTemp() > 0? mACSettings.getMinTemp() : (float) actMinTemp);
                // The minimum picker is given a range from the device minimum up to 22, and the
                // maximum picker from 26 up to the device maximum, so the two ranges never
                // overlap; e.g. a 16 to 30 device gives 16..22 and 26..30.
                am_view_min_temp.setRange(actMinTemp, 22);
                am_view_max_temp.setValue(
                        mACSettings.getMaxTemp() > 0? mACSettings.getMaxTemp() : (float) actMaxTemp);
                am_view_max_temp.setRange(26, actMaxTemp);
                // 是否支持半度
                sb_half_temp.setChecked(mACSettings.isSupportHalf());
                // 是否支持多级风
                sb_wind_speed_step.setChecked(mACSettings.isSupportMultiSpeed());
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // 上界面传来的参数
        did = getIntent().getIntExtra("did", -1);
        // Defaults to -1 when absent, which is below 4 and so hides the multi-speed row.
        totalSpeed = getIntent().getIntExtra("totalSpeed", -1);
        supportTemp = getIntent().getBooleanExtra("supportTemp", false);
        actMinTemp = Double.valueOf(getIntent().getStringExtra("minTemp"));
        actMaxTemp = Double.valueOf(getIntent().getStringExtra("maxTemp"));
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        am_view_min_temp = (AddMinusView) findViewById(R.id.am_view_min_temp);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        am_view_max_temp = (AddMinusView) findViewById(R.id.am_view_max_temp);
        // 支持半度
        tv_3 = (TextView) findViewById(R.id.tv_3);
        sb_half_temp = (Switch) findViewById(R.id.sb_half_temp);
		// The wind-direction switch reads its state from SpMgr below, defaulting to true, and
		// never goes into mACSettings or asc.
		sb_wind_direct = (Switch) findViewById(R.id.sb_wind_direct);
        // 不支持半度不显示
        tv_3.setVisibility(supportTemp ? View.VISIBLE : View.GONE);
        sb_half_temp.setVisibility(supportTemp ? View.VISIBLE : View.GONE);
        // 多级风，风速档位不少于4才显示
        tv_4 = (TextView) findViewById(R.id.tv_4);
        sb_wind_speed_step = (Switch) findViewById(R.id.sb_wind_speed_step);
        tv_4.setVisibility(totalSpeed >= 4 ? View.VISIBLE : View.GONE);
        sb_wind_speed_step.setVisibility(totalSpeed >= 4 ? View.VISIBLE : View.GONE);
        // The label shows the level count through the format string; it is set even when the row
        // is hidden.
        tv_4.setText(String.format(this.getResources().getString(R.string.ac_notify_multi_speed),
                totalSpeed));
        // 只有区分半度才能设置
        sb_half_temp.setEnabled(supportTemp);

        // 只有app是测试版, 才显示
        if (!KKConfig.isDebug()) {
            // Release builds hide the wind-direction row; its saved state is still loaded into the
            // switch below.
            tv_5.setVisibility(View.GONE);
            sb_wind_direct.setVisibility(View.GONE);
        }
    	// 读取风向设置
		sb_wind_direct.setChecked(SettingControl.acMultiWindDirect(spMgr).get(true));
        setTitle(R.string.title_temp_wind_safe_setting);
    }

    // ==========================================================================

    private void updateSetting() {
        // The device id is written before each send, so updates carry it even when mACSettings is
        // still the default instance created before loading.
        mACSettings.setDid(did);
        // A null callback means the outcome of the update is not observed here.
        asc.update(mACSettings, null);
    }

    @Override
    public void setListener() {
        super.setListener();
        // 最低温度
        am_view_min_temp.setOnCheckListener(new AddMinusView.OnCheckListener() {
            @Override
            public void onChange(float currValue) {
                // Each step is saved at once: the whole mACSettings, including its unchanged
                // fields, is sent again.
                mACSettings.setMinTemp(currValue);
                updateSetting();
            }
        });
        // 最高温度
        am_view_max_temp.setOnCheckListener(new AddMinusView.OnCheckListener() {
            @Override
            public void onChange(float currValue) {
                mACSettings.setMaxTemp(currValue);
                updateSetting();
            }
        });

        // 半度
        sb_half_temp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mACSettings.setSupportHalf(isChecked);
                updateSetting();
            }
        });
        // 多级风
        sb_wind_speed_step.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mACSettings.setSupportMultiSpeed(isChecked);
                updateSetting();
            }
        });
        
        // 风向
        sb_wind_direct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	// Wind direction is saved only to local preferences through SettingControl, not
            	// through asc.
            	SettingControl.acMultiWindDirect(spMgr).set(isChecked);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_and_wind_speed_safe_setting;
    }
}
