/*
 * A settings screen whose rows are shown or hidden by build config, debug state, available IR
 * drivers and stored crash logs. Most rows open a list dialog that reads a current value from
 * SettingControl, SPUtil or IrScanner to preselect it, and writes the chosen index back. Country
 * selection goes through ChooseCountryActivity, and an OK result refreshes the label from the
 * stored country code. A hidden gesture turns on test debug mode: tap the version tips, then tap
 * the version text quickly several times. initView assigns all row views, and setListener relies
 * on ll_help_feedback already being set by then.
 */
package com.seldeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.app.KKConfig;
import com.seldeno.app.R;
import com.seldeno.app.activity.help.FeedbackListActivity;
import com.seldeno.app.activity.log.LogActivity;
import com.seldeno.app.dialog.DbgOnOffDialog;
import com.seldeno.app.dialog.base.BaseListDlgFragment;
import com.seldeno.app.dialog.base.ItemInfo;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.uikit.data.ResText;
import com.seldeno.app.utils.CrashHandlers;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.utils.ir.BaseIrManager;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.starter.ActivityStarter2;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.utils.ui.KKNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingActivity extends BaseActivity {
    private LinearLayout ll_match_cfg;
    private LinearLayout ll_help_feedback;
    private LinearLayout ll_set_vibrate;
    private TextView tv_vibrate_level;
    private LinearLayout ll_check_update;
    private LinearLayout ll_set_country;
    private LinearLayout ll_onoff_cfg;
    private LinearLayout ll_lookup_crash;
    private LinearLayout ll_send_log;
    private TextView tv_version;
    private TextView tv_cur_ctry;
    private TextView tv_version_tips;
    private LinearLayout ll_private_policy;
    private LinearLayout ll_sendir_driver;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * An OK result from the country picker rereads the stored code, so the label shows the new
     * choice.
     */
    private ActivityStarter2 starter2 = new ActivityStarter2(this) {
        @Override
        public void onActivityResultOK(Intent data) {
            updateCtry();
        }
    };

    private void updateCtry() {
        // Shows an empty string when no country code has been stored yet.
        tv_cur_ctry.setText(SPUtil.getInstance().getString("current_country_code", ""));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();

        ll_set_vibrate = findViewById(R.id.ll_set_vibrate);
        tv_vibrate_level = findViewById(R.id.tv_vibrate_level);
        ll_check_update = findViewById(R.id.ll_check_update);
        ll_set_country = findViewById(R.id.ll_set_country);
        ll_send_log = findViewById(R.id.ll_send_log);
        tv_version = findViewById(R.id.tv_version);
        tv_cur_ctry = findViewById(R.id.tv_cur_ctry);
        tv_version_tips = findViewById(R.id.tv_version_tips);
        ll_help_feedback = findViewById(R.id.ll_help_feedback);
        ll_help_feedback.setVisibility(View.VISIBLE);
        ll_private_policy = findViewById(R.id.ll_private_policy);
        ll_lookup_crash = findViewById(R.id.ll_lookup_crash);
        ll_match_cfg = findViewById(R.id.ll_match_cfg);
        ll_onoff_cfg = findViewById(R.id.ll_onoff_cfg);
        // Hidden until the asynchronous crash-log callback finds at least one log.
        ll_lookup_crash.setVisibility(View.GONE);

        ll_sendir_driver = findViewById(R.id.ll_sendir_driver);
        // The driver row appears only when the scanner has some IR manager and the plugin is
        // available. Debug builds always show it.
        boolean av = IrScanner.getInstance().getAll().size() > 0 && IrScanner.isPluginAvaialbe();
        av |= KKConfig.isDebug();
        ll_sendir_driver.setVisibility(av ? View.VISIBLE : View.GONE);

        tv_version.setText(Utils.getVersionName());

        // 如果是国际版本，可以手动选择国家码
        ll_set_country.setVisibility(KKConfig.isIntlApk() ? View.VISIBLE : View.GONE);
        ll_send_log.setVisibility(KKConfig.showSendLog() ? View.VISIBLE : View.GONE);

        // 获得当前国家码
        updateCtry();


        tv_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps count only within 5 s after the version tips were tapped; in_try_time
                // starts at 0, so taps before that do nothing. A tap within 1 s of the previous
                // one adds to count, and a slower tap resets it to 0. For example, taps at 0.2,
                // 0.8, 1.3, 2.0 and 2.6 s bring count to 5, which enables KKTest mode and opens
                // the log screen.
                if (System.currentTimeMillis() - in_try_time < 5000) {
                    count = (count == 0 || System.currentTimeMillis() - lastclick < 1000) ? count + 1 : 0;
                    lastclick = System.currentTimeMillis();
                    if (count >= 5) {
                        KKConfig.setDebug(KKConfig.DbgMode.KKTest);
                        LogActivity.start(view.getContext(), "");
                        count = 0;
                    }
                }
            }
        });

        tv_version_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                in_try_time = System.currentTimeMillis();
            }
        });

        // The on/off config row is shown only when debug is already on when the screen is built.
        ll_onoff_cfg.setVisibility(KKConfig.isDebug() ? View.VISIBLE : View.GONE);
        ll_onoff_cfg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DbgOnOffDialog().show(getSupportFragmentManager(), "DbgOnOffDialog");


            }
        });

        // 隐私政策
        ll_private_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PrivacyActivity.class);
                startActivity(intent);
            }
        });

        tv_vibrate_level.setText(SettingControl.getVibrate().name);
        CrashHandlers.getCrashLogs(this, new UICallback<ArrayList<ItemInfo>>() {
            @Override
            public void onPostUI(ArrayList<ItemInfo> result) {
                // Kept for the dialog below. The crash row only becomes visible, and so clickable,
                // once this list is non-null and non-empty.
                crashList = result;
                ll_lookup_crash.setVisibility(result == null || result.size() <= 0 ? View.GONE : View.VISIBLE);
            }
        });

        ll_lookup_crash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查看应用崩溃日志
                BaseListDlgFragment dlg = new BaseListDlgFragment.Builder().
                        build(0, -1, new ResText(R.string.show_crush_logs), new ResText(""), crashList);
                dlg.setLisener(new BaseListDlgFragment.OnChooseLisener() {
                    @Override
                    public void onChoose(BaseListDlgFragment d, int id, int index) {
                        // Each item's text is a file name under the app cache directory, and the
                        // tapped one is opened from there.
                        KKNavigator.openFile(SettingActivity.this,
                                new File(getCacheDir() + "/" + crashList.get(index).text.text));
                    }
                });
                dlg.show(getSupportFragmentManager(), "log list");
            }
        });


        ll_send_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsUtil.showUid(SettingActivity.this);
            }
        });


        // 匹配逻辑
        ll_match_cfg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SpMgr spMgr = new SpMgr();
                BaseListDlgFragment.Builder builder = new BaseListDlgFragment.Builder();
                ArrayList<ItemInfo> items = new ArrayList<>();
                items.add(new ItemInfo(new ResText(R.string.first_match), 0));
                items.add(new ItemInfo(new ResText(R.string.voted_match), 1));
                // Item ids 0 and 1 match their positions, so the chosen index is stored directly
                // as the match type. The current value, read with get(0), selects the preselected
                // row.
                BaseListDlgFragment dlgDriver = builder.build(0, SettingControl.matchType(spMgr).get(0), new ResText(R.string.match_logic), new ResText(""), items);
                dlgDriver.setLisener(new BaseListDlgFragment.OnChooseLisener() {
                    @Override
                    public void onChoose(BaseListDlgFragment d, int id, int index) {
                        SettingControl.matchType(spMgr).set(index);
                    }
                });
                dlgDriver.show(getSupportFragmentManager(), "driver list");
            }
        });

        // 选择驱动口
        ll_sendir_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<BaseIrManager> managerList = IrScanner.getInstance().getAll();
                BaseListDlgFragment.Builder builder = new BaseListDlgFragment.Builder();
                ArrayList<ItemInfo> items = new ArrayList<>();

                // Stays -1 when no listed manager has the current driver's name, leaving nothing
                // preselected.
                int sel = -1;
                for (int i = 0; i < managerList.size(); i++) {
                    // 获得驱动的状态提示
                    BaseIrManager manager = managerList.get(i);
                    String add = manager.getState().getTips();
                    // A non-empty state tip is appended after a dash, so a manager "A" with tip
                    // "busy" shows as "A-busy". With an empty tip it shows just "A".
                    add = (TextUtils.isEmpty(add) ? "" : "-") + add;

                    // 获得当前的 BaseIRManager 实例，对比是否是当前驱动
                    BaseIrManager cur = IrScanner.getInstance().getCurrent();
                    if (cur != null && manager.getName().equals(cur.getName())) {
                        sel = i;
                    }
                    items.add(new ItemInfo(new ResText(manager.getName() + add), i));
                }
                BaseListDlgFragment dlgDriver = builder.build(0, sel, new ResText("选择驱动"), new ResText(""), items);
                dlgDriver.setLisener(new BaseListDlgFragment.OnChooseLisener() {
                    @Override
                    public void onChoose(BaseListDlgFragment d, int id, int index) {
                        BaseIrManager manager = managerList.get(index);
                        // The manager named "NoIR" clears the current driver instead of
                        // connecting. Any other choice connects first and is then made current.
                        if ("NoIR".equals(manager.getName())) {
                            IrScanner.getInstance().setCurrent(null);
                        } else {
                            // 执行连接
                            manager.connect(d.getActivity());
                            IrScanner.getInstance().setCurrent(manager);
                        }
                    }
                });
                dlgDriver.show(getSupportFragmentManager(), "driver list");

            }
        });

        // 设置震动强度
        ll_set_vibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preselected row is the current Vibrate's ordinal, and items are built in
                // values() order, so the chosen index maps straight back through values()[index].
                final BaseListDlgFragment dlg = new BaseListDlgFragment.Builder().
                        build(0, SettingControl.getVibrate().ordinal(), new ResText(R.string.set_vibrate), null,
                                ListUtil.map(Arrays.asList(SettingControl.Vibrate.values()), new OnMapListener<SettingControl.Vibrate, ItemInfo>() {
                                    @Override
                                    public ItemInfo onMap(SettingControl.Vibrate vibrate, int i) {
                                        return new ItemInfo(new ResText(vibrate.name), i);
                                    }
                                }));
                dlg.setLisener(new BaseListDlgFragment.OnChooseLisener() {
                    @Override
                    public void onChoose(BaseListDlgFragment d, int id, int index) {
                        SettingControl.Vibrate vibrate = SettingControl.Vibrate.values()[index];
                        SettingControl.setVibrate(vibrate);
                        // Besides storing the level, this applies it at once to IrUtil and
                        // refreshes the label.
                        IrUtil.getInstance().setCurVibrate(vibrate);
                        tv_vibrate_level.setText(vibrate.name);
                    }
                });
                dlg.show(getSupportFragmentManager(), "BaseListDlgFragment-Virbrate");
            }
        });

        // 选择国家码
        ll_set_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starter2.launch(new Intent(v.getContext(), ChooseCountryActivity.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.settings));
    }

    private ArrayList<ItemInfo> crashList;

    /**
     * Time of the last version tap, used for the 1 s gap in the debug gesture.
     */
    private long lastclick;
    /**
     * Number of quick version taps so far, reset after reaching 5.
     */
    private int count;
    /**
     * When the version tips were last tapped; this opens the 5 s window for the gesture.
     */
    private long in_try_time;

    @Override
    public void setListener() {
        super.setListener();
        // 应用内帮助
        ll_help_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), FeedbackListActivity.class);
                startActivity(intent);
            }
        });
    }

}
