/*
 * Runs the single-key matching flow for adding or re-matching a remote. BaseActivity calls
 * initView, initData and setListener in that order, so initView first reads the extras and creates
 * the view model (AddAcModel for AC, otherwise AddRemoteModel with its match manager). initData
 * then registers observers on the model's LiveData and starts loading IR data from the preselected
 * rids. The user sends the current key, answers through the bottom yes/no fragment, and the model
 * reports a match, a failure or a saved device. A match either opens a naming dialog or, when
 * re-matching an existing device, saves straight onto it.
 */
package com.seldeno.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hzy.tvmao.KKSingleMatchManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.param.MatchType;
import com.seldeno.app.R;
import com.seldeno.app.activity.help.IRFeedbackHelpActivity;
import com.seldeno.app.activity.help.ReportRemoteActivity;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.constants.SingleTestIcon;
import com.seldeno.app.dialog.remote.BottomTipsFragment;
import com.seldeno.app.dialog.remote.SaveRemoteDlgFragment;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.listener.NullResult;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.utils.ui.DevUtil;
import com.seldeno.app.viewmodel.AddAcModel;
import com.seldeno.app.viewmodel.AddRemoteModel;
import com.seldeno.app.viewmodel.BaseRemoteModel;

import java.util.ArrayList;
import java.util.List;

public class AddRemoteActivity extends BaseActivity implements BottomTipsFragment.OnYesNoListener, SaveRemoteDlgFragment.OnDialogCallback {

    private LinearLayout ll_power_layout;
    private LinearLayout ll_other_key_layout;

    private ImageView iv_letf;
    private TextView tv_power_tips;
    private TextView tv_keep_try;
    private ImageView iv_key_icon;
    private TextView tv_key_icon;

    private TextView tv_no_use_0;
    private TextView tv_key_tips;
    private TextView tv_rids; // 按键码库

    private ImageView iv_right;
    private TextView tv_key_index;  // 当然的测试进度 1/30
    private ImageView iv_device_icon;

    /**
     * Only set for non-AC models; for AC it stays null and getProgress reports 0 and 0.
     */
    private KKSingleMatchManager singleMatchManager;
    private BaseRemoteModel model;
    private BottomTipsFragment tipsFragment;

    /**
     * IR data of the key whose fid is 1, captured on key change and resent by the toolbar power
     * item.
     */
    private BaseRemoteModel.IrInfo powerKey;

    /**
     * Set once the power item has been added, so invalidateOptionsMenu is requested only while the
     * item is still missing.
     */
    private boolean isPowerMenuShow;

    private int dtype;

    private int brandId;
    private String brandName;
    /**
     * -1 when the extra is absent; a value of 0 or more means an existing device is re-matched,
     * which changes the title and skips the naming dialog.
     */
    private int changeRemoteDid;
    private DType dtypeObj;

    private List<Integer> pre_rids;
    /**
     * Begin and end percentages from the match manager, shown by showTestRids as "b%-e%".
     */
    private int[] getProgress() {
        if (singleMatchManager != null) {
            return new int[]{singleMatchManager.getProgressBegin(), singleMatchManager.getProgressEnd()};
        } else {
            return new int[]{0, 0};
        }
    }

    /**
     * True only while a power item is needed but not yet in the menu.
     */
    private boolean isNeedInvalidateMenu() {
        return isNeedShowPower() && !isPowerMenuShow;
    }

    /**
     * Needs a captured power key and a current key other than it, so after moving off the fid 1
     * key the toolbar offers the power key.
     */
    private boolean isNeedShowPower() {
        return powerKey != null && model != null && model.getCurTestKeyIrData().fid != 1;
    }

    /**
     * Only TV and STB start on the power layout with the power prompt.
     */
    private boolean needShowPowerTest() {
        return dtype == ConstsDeviceType.TV || dtype == ConstsDeviceType.STB;
    }

    public static ActivityStarter starter(Context context, DType dType, int brandId, String brandName,
                                          int changeRemoteDid, List<Integer> pre_rids) {
        ActivityStarter starter = new ActivityStarter(context, AddRemoteActivity.class);
        // The list is cast to ArrayList, so callers must pass an ArrayList or null or this throws
        // ClassCastException.
        starter.putIntegerArrayListExtra("pre_rids", (ArrayList<Integer>) pre_rids);
        starter.putExtra("dtype", dType);
        starter.putExtra("brandId", brandId);
        starter.putExtra("brandName", brandName);
        starter.putExtra("changeRemoteDid", changeRemoteDid);
        return starter;
    }

    /**
     * Once a long press sets this, every later key change also shows its rids; nothing resets it.
     */
    private boolean showRids;
    @Override
    public void setListener() {
        iv_letf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.lastKey();
                // Moving to another key hides the yes/no prompt; it reappears only when the new
                // key is sent.
                setBottomVisible(false);
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.nextKey();
                setBottomVisible(false);
            }
        });

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending the current key's IR also shows the prompt, whose answers arrive in
                // onBottomYes or onBottomNo.
                setBottomVisible(true);
                BaseRemoteModel.IrInfo irInfo = model.getCurTestKeyIrData();
                IrUtil.getInstance().sendIr(irInfo.fre, irInfo.pulse, v.getContext());
            }
        };

        iv_key_icon.setOnClickListener(onClickListener);
        tv_key_icon.setOnClickListener(onClickListener);

        tv_key_tips.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showRids = true;
                BaseRemoteModel.IrInfo irInfo = model.getCurTestKeyIrData();
                if (irInfo != null) {
                    showTestRids(irInfo.rids);
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });


    }

    @Override
    public void initData() {
        super.initData();

        model.getAllRidsLoadedLD().observe(this, new Observer<Integer>() {
            public void onChanged(Integer value) {
                // TV and STB get the prompt for the power test; other types skip it by answering
                // powerNo directly.
                if (needShowPowerTest()) {
                    setBottomVisible(true);
                } else {
                    model.powerNo();
                }
            }
        });

        model.getKeyChangeLD().observe(this, new Observer<BaseRemoteModel.KeyInfo>() {
            public void onChanged(BaseRemoteModel.KeyInfo keyInfo) {
                // A curIndex of 4 with size 12 displays "5/12".
                tv_key_index.setText((keyInfo.curIndex + 1) + "/" + keyInfo.size);
                setKeyInfo(keyInfo.curKeyName, SingleTestIcon.getIconByFid(keyInfo.fid));
                // The first key change enables the controls that initView disabled.
                setButtonEnable(true);
                // The keep-trying hint is shown for every key except the first.
                showTryTips(keyInfo.curIndex != 0);
                tipsFragment.updateTips(String.format(getString(R.string.add_remote_test_tips), ConstsDeviceType.getName(dtype)));
                // The fid 1 key becomes powerKey for the toolbar item.
                if (1 == keyInfo.fid) {
                    powerKey = model.getCurTestKeyIrData();
                }
                if (isNeedInvalidateMenu()) {
                    invalidateOptionsMenu();
                }

                if (showRids) {
                    showTestRids(keyInfo.rids);
                }

            }
        });

        model.getAddedDeviceLD().observe(this, new Observer<UserDevice>() {
            @Override
            public void onChanged(UserDevice userDevice) {
                // Opens the remote screen for the saved device, returns RESULT_OK to the caller
                // and closes this screen.
                RemoteActivity.starterRemote(AddRemoteActivity.this, userDevice, false).start();
                AddRemoteActivity.this.setResult(RESULT_OK);
                finish();
            }
        });

        model.getNotMatchedLD().observe(this, new Observer<Integer>() {
            public void onChanged(Integer integer) {
                // The report screen is started with request code 4574; its RESULT_OK is handled in
                // onActivityResult, which then finishes this activity too. The failure report to
                // the SDK uses NullResult.
                ReportRemoteActivity.start(AddRemoteActivity.this, dtypeObj, brandName, IRFeedbackHelpActivity.class).startForResult(4574);

                KookongSDK.reportMatchFailed(MatchType.SingleKeyTest, dtype, brandId, dtypeObj.areaId, dtypeObj.spId, new NullResult());
            }
        });

        model.getMatchedLD().observe(this, new Observer<String>() {
            public void onChanged(String value) {
                // Re-match path: loads the existing device and saves the match onto it with no
                // dialog; otherwise the dialog asks for a name and calls back onDialogSaveRemote.
                if (changeRemoteDid >= 0) {
                    RemoteControl.getDevice(AddRemoteActivity.this, changeRemoteDid, new UICallback<UserDevice>() {
                        @Override
                        public void onPostUI(UserDevice userDevice) {
                            onDialogSaveRemote(null, null, userDevice, 0);
                        }
                    });
                } else {
                    SaveRemoteDlgFragment.newInstance(ConstsDeviceType.getDefaultName(dtypeObj, brandName))
                            .show(getSupportFragmentManager(), "save remote");
                }
            }
        });

        // Called last so every observer above is registered before the model starts posting.
        model.getIrDataByPreRids(dtype, brandId, pre_rids, 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_remote;
    }

    @Override
    public void initView() {

        // The dtype extra must be present; dtypeObj is dereferenced immediately.
        dtypeObj = getIntent().getParcelableExtra("dtype");
        dtype = dtypeObj.dtype;

        if (dtype == ConstsDeviceType.AC) {
            model = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(AddAcModel.class);
        } else {
            model = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(AddRemoteModel.class);
            singleMatchManager = ((AddRemoteModel)model).getSingleMatchManager();
        }

        // Model tasks run through the activity's SDKTaskManager, which BaseActivity cancels in
        // onDestroy.
        model.setTaskManager(getSdkTaskManager());

        brandId = getIntent().getIntExtra("brandId", -1);
        brandName = getIntent().getStringExtra("brandName");
        changeRemoteDid = getIntent().getIntExtra("changeRemoteDid", -1);

        pre_rids = getIntent().getIntegerArrayListExtra("pre_rids");

        ll_power_layout = findViewById(R.id.ll_power_layout);
        ll_other_key_layout = findViewById(R.id.ll_other_key_layout);
        iv_letf = findViewById(R.id.iv_letf);
        tv_power_tips = findViewById(R.id.tv_power_tips);
        tv_keep_try = findViewById(R.id.tv_keep_try);
        iv_key_icon = findViewById(R.id.iv_key_icon);
        tv_key_icon = findViewById(R.id.tv_key_icon);
        tv_no_use_0 = findViewById(R.id.tv_no_use_0);
        tv_key_tips = findViewById(R.id.tv_key_tips);
        tv_rids = findViewById(R.id.tv_rids);
        iv_right = findViewById(R.id.iv_right);
        tv_key_index = findViewById(R.id.tv_key_index);
        iv_device_icon = findViewById(R.id.iv_device_icon);
        tipsFragment = (BottomTipsFragment) getSupportFragmentManager().findFragmentById(R.id.fragmeng_bottom);

        // The controls stay disabled and the prompt and hint hidden until the first key change
        // arrives.
        setButtonEnable(false);
        setBottomVisible(false);
        showTryTips(false);

        // Layout 0 is the power test view and layout 1 the other-key view.
        if (needShowPowerTest()) {
            switchLayout(0);
        } else {
            switchLayout(1);
        }

        dname = ConstsDeviceType.getName(dtype);

        setTitle(changeRemoteDid < 0 ? R.string.title_no_accurate_key : R.string.title_no_accurate_key_chage);

        iv_device_icon.setImageResource(ConstsDeviceType.getTestIcon(dtype));
        ViewUtil.setText(tv_keep_try, R.string.single_match_keep_try, dname);
        ViewUtil.setText(tv_power_tips, R.string.single_match_open_test, dname);
        ViewUtil.setText(tv_key_tips, R.string.single_match_open_test2, DevUtil.getIrOnRes(this), dname, "");

    }

    private void showTryTips(boolean show) {
        tv_keep_try.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        tv_no_use_0.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void showTestRids(String rids) {
        int[] progress = getProgress();
        // With progress 20 and 45 this shows the rids followed by " 20%-45%".
        tv_rids.setText(rids + " " + progress[0] + "%-" + progress[1] + "%");
    }

    private String dname;

    /**
     * 0 shows only the power layout, 1 only the other-key layout; any other value hides both.
     */
    private void switchLayout(int which) {
        ll_power_layout.setVisibility(which == 0 ? View.VISIBLE : View.GONE);
        ll_other_key_layout.setVisibility(which == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Each call commits its own transaction, which the FragmentManager applies asynchronously.
     */
    private void setBottomVisible(boolean show) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction builder = fm.beginTransaction();
        if (show) {
            builder.show(tipsFragment);
        } else {
            builder.hide(tipsFragment);
        }
        builder.commit();
    }

    private void setKeyInfo(String text, int iconId) {
        // A positive iconId shows the image; otherwise the key name is shown as text.
        boolean showIcon = iconId > 0;
        tv_key_icon.setVisibility(showIcon ? View.GONE : View.VISIBLE);
        iv_key_icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);

        if (!showIcon) {
            tv_key_icon.setText(text);
        } else {
            iv_key_icon.setImageResource(iconId);
        }
    }

    private void setButtonEnable(boolean enable) {
        iv_letf.setEnabled(enable);
        iv_right.setEnabled(enable);
        iv_key_icon.setEnabled(enable);
        tv_key_icon.setEnabled(enable);
    }

    /**
     * Before the power answer is confirmed, No answers the power test, switches to the other-key
     * layout and calls powerNo; after that it rejects the current key via no(). Either way the
     * prompt is hidden.
     */
    @Override
    public void onBottomNo() {
        if (!model.isUserPowerConfirmed()) {
            switchLayout(1);
            model.powerNo();
        } else {
            model.no();
        }
        setBottomVisible(false);
    }

    /**
     * Mirrors onBottomNo, with powerYes for the power test and yes() for later keys.
     */
    @Override
    public void onBottomYes() {
        if (!model.isUserPowerConfirmed()) {
            switchLayout(1);
            model.powerYes();
        } else {
            model.yes();
        }
        setBottomVisible(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The power item is added only when isNeedShowPower holds, which is why the key-change
        // observer invalidates the menu once a power key appears.
        if (isNeedShowPower()) {
            isPowerMenuShow = true;
            MenuItem powerItem = menu.add("power");
            powerItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            powerItem.setIcon(R.drawable.ic_wifi_remote);
            powerItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    IrUtil.getInstance().sendIr(powerKey.fre, powerKey.pulse, AddRemoteActivity.this);
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4574 matches the request code of the report screen started on a failed match.
        if (resultCode == RESULT_OK && requestCode == 4574) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDialogSaveRemote(DialogInterface dialog, String remoteName, UserDevice chooseRemote, int type) {
        // The matched value is read back from the LiveData; on the re-match path remoteName is
        // null and chooseRemote is the existing device.
        model.saveMatchRemote(remoteName, dtypeObj, (String) model.getMatchedLD().getValue(), brandId, brandName, chooseRemote);
    }
}
