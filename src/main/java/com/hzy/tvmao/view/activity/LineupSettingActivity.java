/*
 * Settings screen for the current device's channel lineup. onLoadData sets the HD and pay boxes
 * from the cached channel list and requests the lineups for the stored area and sp ids;
 * renderLineups turns them into radio buttons whose view ids are lineup lids. Changes are
 * committed on back press: a newly selected lineup is loaded, otherwise pending changes are saved
 * on a background thread, otherwise a change notice is sent. updateLineupFlags rewrites the
 * channels' hidden flags from the two choices, saves them and broadcasts lineupChanged.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.request.StbControl;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.ui.UiUtils;
import android.widget.RadioGroup;
import com.seldeno.app.R;
import com.seldeno.app.data.LineupList;

import java.util.List;

/**
 * 用于配置节目单的界面
 *
 */
public class LineupSettingActivity extends BaseActivity {

    /**
     * 提供给用户输入
     */
    CheckBox payCheckBox;
    CheckBox hdCheckBox;
    CheckBox preferHdCheckBox;

    /**
     * 节目单集合
     */
    RadioGroup lineupGroup;
    /**
     * This button shows the device code and is never treated as a switch target on back press.
     */
    private RadioButton defaultLineupButton;

    /**
     * 当前设备
     */
    Device device;
    /**
     * 是否需要当前页面数据同步以及之前数据发送更改
     */
    boolean needsSync = false;
    /**
     * interceptBackPress checks needsSync before needsNotify, and only the needsNotify path lets
     * back go ahead, by returning false.
     */
    boolean needsNotify = false;

    /**
     * 节目单切换
     */
    @Override
    protected boolean interceptBackPress() {
        Logger.logDebug(" >>>>> onWindowExit");

        // This id is a lineup lid, because createLineupButton sets each button's id to its lid.
        final int selectedId = lineupGroup.getCheckedRadioButtonId();
        // 如果有网络上数据
        if (lineupGroup.getChildCount() > 0
                // 确定选择按下确认按键后的选项不为空切不是现行的默认选项
                && selectedId != View.NO_ID
                && selectedId != device.findIrPannel().getState()
                && selectedId != R.id.lineup_setting_defaultLineup) {
            // Progress is shown and back is consumed while the selected lineup loads; the callback
            // receives the selected id.
            showProgress();
            LineupManager.getInstance().loadLineupDataCached(
                    selectedId,
                    new LineupChangeCallback(this,selectedId));
            return true;
        } else if (needsSync) {
            // 在后台线程中保存节目单
            new Thread(new LineupSettingRunnable(this))
                    .start();
            // Back is consumed while the background thread saves the changes.
            return true;
        } else if (needsNotify) {
            // 通知节目单已更改
            ReceiverRegistry.getInstance().dispatch(
                    new ReceiverRegistry.Message2(NotificationType.lineupChanged));
        }
        // Reached when there is nothing to switch or save, including after the needsNotify
        // dispatch, so back goes ahead.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineup_setting);

        setTitle(TmApp.getInstance().getResources().getString(R.string.text_lineupset_change));
    }

    /**
     * 添加勾选的checkbox的监听器
     */
    @Override
    public void onSetListeners() {
        hdCheckBox.setOnClickListener(new LineupSettingSaveListener(this));
        payCheckBox.setOnClickListener(new LineupSettingResetListener(this));
        preferHdCheckBox.setOnClickListener(new LineupSettingCheckListener(this));
    }

    @Override
    public void onBindViews() {
        /**
         * 查找更换节目栏集合
         */
        lineupGroup = (RadioGroup) findViewById(R.id.lineup_setting_lineups);
        defaultLineupButton = (RadioButton) findViewById(R.id.lineup_setting_defaultLineup);

        hdCheckBox = (CheckBox) findViewById(R.id.lineup_type_hd);
        payCheckBox = (CheckBox) findViewById(R.id.lineup_type_pay);

        preferHdCheckBox = (CheckBox) findViewById(R.id.lineup_type_prefer_hd);
        // The prefer-HD box defaults to checked when the preference has never been stored.
        boolean checked = PreferenceStore.getInstance().getBoolean(
                PreferenceKeys.lineupSettingPreferHd, Boolean.valueOf(true));

        preferHdCheckBox.setChecked(checked);
    }


    /**
     * 默认的 初始化Data
     */
    @Override
    public void onLoadData() {
        showProgress();
        //获得默认的频道行数据
        device = DeviceManager.getInstance().getOrCreateDevice();

        // When the device has no code, the default button keeps its text from the layout.
        if (!TextUtils.isEmpty(device.getCode())) {
            defaultLineupButton.setText(device.getCode());
        }

        // check fetched lineup flag
        List<ChannelInfo> lineupList = LineupManager.getInstance()
                .getLineupList();
        // A flag counts only if some channel with it is not hidden; for example, two HD channels
        // that are both hidden leave hd false.
        boolean hd = false, pay = false;
        for (int i = 0; i < lineupList.size(); i++) {
            ChannelInfo chinfo = lineupList.get(i);
            if (chinfo.hd == 1 && chinfo.hidden == 0)
                hd = true;
            if (chinfo.fee == 1 && chinfo.hidden == 0)
                pay = true;
        }

        if (hd) {
            hdCheckBox.setChecked(true);
        } else {
            hdCheckBox.setChecked(false);
        }

        if (pay) {
            payCheckBox.setChecked(true);
        } else {
            payCheckBox.setChecked(false);
        }

        // The area and sp ids come from preference keys that end in the device type, and default
        // to 0.
        new StbControl().loadLineUps(
                PreferenceStore.getInstance().getInt(
                        PreferenceKeys.opAreaId
                                + device.getType(), 0),
                PreferenceStore.getInstance().getInt(
                        PreferenceKeys.opSpId
                                + device.getType(), 0),
                new LineupListCallback(this));
    }

    /**
     * 更新选择节目单之后的节目单数据
     */
    void updateLineupFlags(boolean hd, boolean pay) {
        // HD is applied before pay, so for a channel that is both HD and paid the pay choice wins:
        // with hd true and pay false the channel ends up hidden.
        List<ChannelInfo> lineupList = LineupManager.getInstance()
                .getLineupList();
        for (int i = 0; i < lineupList.size(); i++) {
            ChannelInfo chinfo = lineupList.get(i);
            if (chinfo.hd == 1) {
                if (hd) {
                    chinfo.hidden = 0;
                } else {
                    chinfo.hidden = 1;
                }
            }
            if (chinfo.fee == 1) {
                if (pay) {
                    chinfo.hidden = 0;
                } else {
                    chinfo.hidden = 1;
                }
            }
        }
        // The whole list is saved first, and only then is lineupChanged broadcast.
        LineupManager.getInstance().saveLineups(lineupList);

        ReceiverRegistry.getInstance().dispatch(
                new ReceiverRegistry.Message2(NotificationType.lineupChanged));

    }

    /**
     * 为每一个Item创建布局
     */
    void renderLineups(List<LineupList.Lineup> data) {
        // Null or empty data leaves the current children of the group untouched.
        if (data == null || data.isEmpty())
            return;

        lineupGroup.removeAllViews();

        final LinearLayout.LayoutParams btnParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(50));
        final LinearLayout.LayoutParams splashParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(0.7f));

        for (int i = 0; i < data.size(); i++) {
            LineupList.Lineup lineup = data.get(i);
            RadioButton btn = createLineupButton(lineup);

            lineupGroup.addView(btn, btnParams);

            // A divider goes between buttons but not after the last one: 3 lineups give 3 buttons
            // and 2 dividers.
            if (i < data.size() - 1) {
                View splash = new View(this);
                splash.setBackgroundColor(0xffe6e6e6);
                lineupGroup.addView(splash, splashParams);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) splash
                        .getLayoutParams();

                // The 27dp left margin lines the divider up with the buttons' 27dp left padding.
                mlp.setMargins(UiUtils.dpToPx(27), 0, 0, 0);
            }
            // A button starts checked when its lid equals the IR panel's state, the same value
            // interceptBackPress compares against.
            if (device.findIrPannel().getState() == lineup.lid) {
                btn.setChecked(true);// 默认为选中
            }

        }
    }

    /**
     * 创建节目单一项
     */
    private RadioButton createLineupButton(LineupList.Lineup lupinfo) {
        int padRight = UiUtils.dpToPx(20);
        RadioButton btn = new RadioButton(this);
        // The standard radio mark is made transparent, and a check drawable is placed on the right
        // side instead.
        btn.setButtonDrawable(android.R.color.transparent);
        btn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.common_green_checkbox_noframe,0);
        btn.setBackgroundResource(R.drawable.common_list_click_bg);
        btn.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        btn.setTextColor(0xff222222);
        btn.setText(lupinfo.lname);
        // With the lid as view id, the group's checked id is the lineup id itself; the Lineup
        // object is also kept as the tag.
        btn.setId(lupinfo.lid);
        btn.setTag(lupinfo);

        btn.setPadding(0, 0, padRight, 0);
        // This call sets the padding that stays in effect: 27dp left and 20dp right.
        btn.setPadding(UiUtils.dpToPx(27),0,UiUtils.dpToPx(20),0);
        btn.setOnClickListener(new LineupSettingPrefClickListener(this));

        return btn;
    }


}
