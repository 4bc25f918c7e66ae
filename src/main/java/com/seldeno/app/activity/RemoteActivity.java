/*
 * Hosts one remote for a saved device, or a pager of candidate remotes for a brand being tested. A
 * missing "did" extra selects test mode: RemoteModel loads candidate IR data, and the observers
 * feed it into the ViewPager2 adapter, whose pages are changed only through TestTipsFragment
 * callbacks. Otherwise ShareData loads the device, and fl_container shows either a remote panel
 * fragment or a TV wall. Saving a candidate goes through RemoteControl, and the shared callback
 * then leaves test mode, shows the panel and hides the pager. changeRemote re-enters test mode
 * with isChangeRemote set, so the save updates the existing device instead of creating one.
 */
package com.seldeno.app.activity;

import androidx.fragment.app.FragmentTransaction;

import androidx.lifecycle.ViewModelProvider;


import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.param.MatchType;
import com.seldeno.app.KKConfig;
import com.seldeno.app.R;
import com.seldeno.app.adapter.RemoteFragmentAdapter;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.dialog.AimTopTipsFt;
import com.seldeno.app.dialog.DialogUtil;
import com.seldeno.app.dialog.remote.ChooseTvPowerFragment;
import com.seldeno.app.dialog.remote.SaveRemoteDlgFragment;
import com.seldeno.app.dialog.remote.TestTipsFragment;
import com.seldeno.app.fragment.BaseFragment;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.fragment.remote.StbFragment;
import com.seldeno.app.fragment.tvwall.TVWallFragment;
import com.seldeno.app.menu.MenuHelper;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.bean.ReplaceKey;
import com.seldeno.app.model.control.AcStateControl;
import com.seldeno.app.model.control.PreControl;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.control.ReplaceControl;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.TimerUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.listener.NullResult;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.utils.starter.FragmentStarter;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.utils.ui.ConstraitUtil;
import com.seldeno.app.utils.ui.KKNavigator;
import com.seldeno.app.utils.ui.RemoteFragmentHelper;
import com.seldeno.app.utils.uifit.DynamicSize;
import com.seldeno.app.viewmodel.ObserveUtil;
import com.seldeno.app.viewmodel.RemoteModel;


import java.util.ArrayList;
import java.util.List;

/**
 * 遥控器页面.
 * <p>
 * 整机测试遥控器, 保存/更换遥控器, 显示遥控面板或 TVWall
 */
public class RemoteActivity extends BaseActivity implements ChooseTvPowerFragment.OnUpdateTvBindCallback,
        RemoteFragmentHelper.RemoteFtGetter, TestTipsFragment.Callback, SaveRemoteDlgFragment.OnDialogCallback {

    /**
     * 遥控器模式:
     * <p>
     * 已添加的遥控器/整机测试时的遥控器
     */
    public enum Mode {
        /**
         * Test selects the fragment on the current pager page, Normal selects the panel in
         * fl_container, and a null mode lets getCurrentFragment choose by pager visibility.
         */
        Test, Normal
    }

    /**
     * Fragment tag used when the remote panel is put into fl_container.
     */
    public static final String TAG_REMOTE = "remote";
    private static final String TAG_TVWALL = "tvwall";

    /**
     * Of these request codes, onActivityResult matches CODE_CHOOSE_REPLACE, CODE_SINGLE_TEST,
     * CODE_HELP and CODE_REFRESH_DEVICE_DATA.
     */
    public static final int CODE_CHOOSE_REPLACE = 2;
    public static final int CODE_CHOOSE_REPAIR = 3;
    public static final int CODE_CHOOSE_CHANGE_CAMERA = 4;
    public static final int CODE_SINGLE_TEST = 123;
    public static final int CODE_HELP = 124;
    public static final int CODE_REFRESH_DEVICE_DATA = 125;

    /**
     * 整机测试时的遥控器
     */
    private ViewPager2 vg2;

    public int tvwallIndex = -1;
    public int channelIndex = -1;

    /**
     * 遥控面板/TVWall 的容器
     */
    private ViewGroup fl_container;
    private TestTipsFragment testTipsFragment;

    private ObserveUtil observeUtil = new ObserveUtil(this, false);
    private RemoteFragmentAdapter adapter;
    private RemoteModel model;
    /**
     * did stays -1 when the intent has no "did" extra, and that alone puts the activity in test
     * mode; syncDeviceState refreshes brandId and brandName from the loaded device.
     */
    private int dtype, brandId, did;
    private String brandName;
    private DType dtypeObj;
    /**
     * True while the candidate pager is the active remote; the save callback clears it, and
     * enterTestModeInner sets it again.
     */
    private boolean isInTestMode;

    /**
     * Holds the device loaded by init or set by the save callback; onSaveRemote reads it in
     * change-remote mode.
     */
    private ShareData shareData = new ShareData();
    /**
     * curRemoteFragment is the panel currently in fl_container, and dismissAddedRemote sets it to
     * null once candidate data arrives; tvwallFragment is kept so the title long-click can read
     * its device.
     */
    private Fragment tvwallFragment, curRemoteFragment;
    private ConstraitUtil util = new ConstraitUtil();
    /**
     * Static and overwritten on every onCreate from "testCount", which defaults to 2; onNextRemote
     * also reads it to pick the tips layout.
     */
    public static int remoteTestCount = 2;
    /**
     * When true, a saved set-top box always gets a remote panel rather than the TV wall.
     */
    private boolean stbForceRemote;
    /**
     * When non-null, candidates are loaded from these rids instead of by brand, service provider
     * and area.
     */
    private List<Integer> pre_rids_in;
    /**
     * Set by changeRemote and cleared at the end of the save callback; while set, saving updates
     * the current device instead of creating a new one.
     */
    private boolean isChangeRemote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // NewInstanceFactory builds RemoteModel with its no-argument constructor, and the model is
        // scoped to this activity.
        model = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RemoteModel.class);
        model.setTaskManager(getSdkTaskManager());

        pre_rids_in = getIntent().getIntegerArrayListExtra("pre_rids");
        did = getIntent().getIntExtra("did", -1);
        // testStarter never puts a "did" extra, so activities it starts always come here with did
        // -1 and run in test mode.
        isInTestMode = did < 0;
        brandId = getIntent().getIntExtra("brandId", -1);
        brandName = getIntent().getStringExtra("brandName");
        dtypeObj = DType.fromIntent(getIntent(), "dtype");
        remoteTestCount = getIntent().getIntExtra("testCount", 2);
        dtype = dtypeObj.dtype;
        stbForceRemote = getIntent().getBooleanExtra("stbForceRemote", false);

        vg2 = findViewById(R.id.vg2);

        // The page listener is registered only when KKConfig.autoSendMatch() is true.
        if (KKConfig.autoSendMatch()) {
            vg2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (isInTestMode()) {
                        // 测试模式下翻页后自动发送电源码
                        if (dtype == ConstsDeviceType.AC && scrollPos != position) {
                            scrollPos = position;
                            // Cancelling the pending send debounces paging: moving from page 0 to
                            // 1 to 2 within 300 ms sends "power" once, on page 2, because
                            // scrollPos is read when the Runnable runs.
                            KKTask.removeCallbacks(lastAcSend);
                            KKTask.uiPost(lastAcSend = new Runnable() {
                                @Override
                                public void run() {
                                    BaseRemoteFragment remoteFt = adapter.getFtByPosition(scrollPos);
                                    if (remoteFt != null) remoteFt.sendIr("power");
                                }
                            }, 300);
                        }
                    }
                }
            });
        }

        fl_container = findViewById(R.id.fl_container);

        // 禁用滑动
        vg2.setUserInputEnabled(false);

        testTipsFragment = (TestTipsFragment) getSupportFragmentManager().findFragmentById(R.id.fg_test_tips);
        int testType = getIntent().getIntExtra("testType", 0);
        // testType 为 1 时, 最后一页不显示帮助
        if (testType == 1) testTipsFragment.setShowHelpAtLast(false);

        showTestTips(false);

        // Observers are registered before enterTestModeInner starts loading, so the first count
        // and list reach the tips and the adapter.
        initObservers();

        if (isInTestMode) {
            enterTestModeInner();
        } else {
            // 非测试界面, 初始化时需要获取遥控器信息
            shareData.init(this, did, new UICallback<UserDevice>() {
                @Override
                public void onPostUI(UserDevice device) {
                    if (device == null) {
                        DialogUtil.showDeviceDeleted(RemoteActivity.this);
                        return;
                    }
                    syncDeviceState(device);
                    setTitle(device.getName());
                    showRemoteOrTvWall(isInTestMode /* false */, device);
                    PreControl.getInstance().apply(RemoteActivity.this, device);
                }
            });
        }

        // In test mode a panel built with a null device is shown first; the LDirDataList observer
        // removes it when the candidates arrive.
        if (isInTestMode) showRemoteOrTvWall(true, null);

        // A long press on the title shows the rid of whatever remote is currently visible.
        getToolbarUtil().setTitleClickListener(getLongClick(this));
        getToolbarUtil().showRedDot(true);
        MenuHelper.setRidToast(this);
        AimTopTipsFt.Companion.showIfNeed(getSupportFragmentManager());
    }

    /**
     * The remote is looked up with a null mode, so in test mode the visible pager page wins over
     * the panel; its rid is shown with lineup -1. Failing that, a TV wall shows its device rid
     * with the lineup id, and false is returned when neither applies, so the press is not
     * consumed.
     */
    public static View.OnLongClickListener getLongClick(RemoteActivity activity) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseRemoteFragment remoteFt = activity.getCurrentFragment(null);
                if (remoteFt != null && remoteFt.getIrDataWrapper() != null) {
                    TipsUtil.showRid(activity, remoteFt.getIrDataWrapper().getRid(), -1);
                    return true;
                }

                if (activity.tvwallFragment instanceof TVWallFragment) {
                    TVWallFragment tvwallFt = (TVWallFragment) activity.tvwallFragment;
                    int lineupid = tvwallFt.getDevice().getStbExtra().getLineupid();
                    TipsUtil.showRid(activity, tvwallFt.getDevice().getRid(), lineupid);
                    return true;
                }

                return false;
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 进入测试模式并加载待测试的遥控器
     */
    private void enterTestModeInner() {
        // The flag is set here because changeRemote calls this from normal mode.
        isInTestMode = true;
        setTitleWithIndex(brandName, 0);
        testTipsFragment.switchLayout(0, true);
        // A fresh adapter replaces any earlier pages, so a change-remote run starts from an empty
        // pager at page 0.
        adapter = new RemoteFragmentAdapter(this, dtype);
        vg2.setAdapter(adapter);
        // Both loads deliver their results through the LiveData observed in initObservers.
        if (pre_rids_in == null) {
            model.getIrDataByBrand(dtype, brandId, dtypeObj.spId, dtypeObj.areaId, remoteTestCount);
        } else {
            model.getIrDataByPreRids(dtype, brandId, pre_rids_in, remoteTestCount);
        }
    }

    private void initObservers() {
        observeUtil.observe(model.LDirDataCount, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                testTipsFragment.setIrCount(count);
            }
        });
        // Each new list replaces the adapter data, makes the pager visible and removes the
        // placeholder panel.
        observeUtil.observe(model.LDirDataList, new Observer<IrDataList>() {
            @Override
            public void onChanged(IrDataList irDataList) {
                LogUtil.d("irdatalist:" + irDataList.getIrDataList().size());
                adapter.setIrDataList(irDataList);
                vg2.setVisibility(View.VISIBLE);

                dismissAddedRemote();
            }
        });
    }

    /**
     * 显示遥控面板或 TVWall
     */
    private void showRemoteOrTvWall(boolean isTest, UserDevice device) {
        // The TV wall is used only outside test mode, when not forced to the panel, and for a
        // set-top box whose stbExtra has a positive lineupid or spid, e.g. lineupid 0 and spid 5
        // shows the wall. The save callback passes isChangeRemote as isTest, so a changed remote
        // always gets the panel.
        if (!isTest && !stbForceRemote && dtype == ConstsDeviceType.STB && device != null && device.getStbExtra() != null &&
                (device.getStbExtra().getLineupid() > 0 || device.getStbExtra().getSpid() > 0)) {
            showTVWallRaw();
        } else {
            toRemotePanelRaw(device);
        }
    }

    private void showTVWallRaw() {
        tvwallFragment = new TVWallFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever panel or wall was in the container before.
        ft.replace(R.id.fl_container, tvwallFragment, TAG_TVWALL);
        ft.commit();
    }

    private void toRemotePanelRaw(UserDevice device) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // KKNavigator picks the panel from dtype and the device's uiType, with -1 when there is no
        // device; the arguments pass did, which is -1 while testing a new remote.
        curRemoteFragment = KKNavigator.getRemoteFg(dtype, device != null ? device.getUiType() : -1);
        Bundle bundle = new Bundle();
        bundle.putInt("did", did);
        bundle.putInt("dtype", dtype);
        curRemoteFragment.setArguments(bundle);
        ft.replace(R.id.fl_container, curRemoteFragment, TAG_REMOTE);
        ft.commit();
    }

    @Override
    public boolean onWindowExit() {
        BaseRemoteFragment remoteFt = getCurrentFragment(Mode.Normal);
        if (remoteFt == null || remoteFt.getMode() == BaseRemoteFragment.MODE_NORMAL || remoteFt.getMode() == BaseRemoteFragment.MODE_TEST_IR) return false;
        LogUtil.d("reset to normal:" + remoteFt.getMode());
        remoteFt.setMode(BaseRemoteFragment.MODE_NORMAL);
        return true;
    }

    private void setTitleWithIndex(String brandName, int index) {
        // Pages are zero-based, so page 0 is titled as remote 1.
        setTitle(String.format(getResources().getString(R.string.test_remote_title), (index + 1), ConstsDeviceType.getDefaultName(dtypeObj, brandName)));
    }

    public static ActivityStarter starterRemote(Context context, UserDevice device, boolean stbForceRemote) {
        return starterRemote(context, device.getDid(), DType.from(device), stbForceRemote);
    }

    /**
     * Putting "did" into the intent is what makes the started activity open in normal mode.
     */
    private static ActivityStarter starterRemote(Context context, int did, DType dtype, boolean stbForceRemote) {
        ActivityStarter starter = new ActivityStarter(context, RemoteActivity.class);
        starter.putExtra("did", did);
        dtype.putToIntent(starter.getIntent());
        starter.putExtra("stbForceRemote", stbForceRemote);
        return starter;
    }

    public static ActivityStarter testStarter(Context context, DType dtype, int brandId, String brandName, List<Integer> pre_rids) {
        // Defaults to 2 candidates and test type 0, which keeps the help page on the last tips
        // layout.
        return testStarter(context, dtype, brandId, brandName, pre_rids, 2, 0);
    }

    /**
     * @param dtype     设备类型
     * @param brandId   品牌 id
     * @param testCount 测试次数
     */
    public static ActivityStarter testStarter(Context context, DType dtype, int brandId, String brandName, List<Integer> pre_rids,
                                              int testCount, int testType) {
        ActivityStarter starter = new ActivityStarter(context, RemoteActivity.class);
        starter.putExtra("brandId", brandId);
        starter.putExtra("brandName", brandName);
        starter.putExtra("dtype", dtype);
        starter.putExtra("testCount", testCount);
        starter.putExtra("testType", testType);
        // The cast means pre_rids must be null or an ArrayList.
        starter.putIntegerArrayListExtra("pre_rids", (ArrayList<Integer>) pre_rids);
        return starter;
    }

    public boolean isInTestMode() {
        return isInTestMode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes other than CODE_REFRESH_DEVICE_DATA act only on RESULT_OK; the single-key test and
        // help results end this screen with RESULT_OK too.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_SINGLE_TEST || requestCode == CODE_HELP) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == CODE_CHOOSE_REPLACE) {
                BaseRemoteFragment remoteFt = getCurrentFragment(Mode.Normal);
                if (remoteFt == null) return;
                // The key being replaced is the one currently selected on the panel, and the
                // replacement key comes from the chooser result.
                String fromKey = remoteFt.getCurFkey();
                String toKey = ChooseReplaceKeyActivity.getActivityResult(data);
                String key_name = ChooseReplaceKeyActivity.getActivityResultName(data);
                int key_position = ChooseReplaceKeyActivity.getActivityResultPosition(data);

                ReplaceKey replaceKey = new ReplaceKey();
                replaceKey.setFrom(fromKey);
                replaceKey.setTo(toKey);
                replaceKey.setPosition(key_position);
                // The mapping is stored under this device's did before the panel applies it and
                // returns to normal mode.
                ReplaceControl.addReplace(did, replaceKey); // 数据缓存

                remoteFt.applyReplace(fromKey);
                remoteFt.setMode(BaseRemoteFragment.MODE_NORMAL);
                LogUtil.d("processReplace: " + fromKey + "," + toKey);

                TipsUtil.toast(String.format(getString(R.string.key_replaced_fmt), "", key_name));
            }
        }
        // The refresh runs whatever the result code is, and it only re-syncs brand and type fields
        // without rebuilding the panel.
        if (CODE_REFRESH_DEVICE_DATA == requestCode) {
            shareData.init(this, did, new UICallback<UserDevice>() {
                @Override
                public void onPostUI(UserDevice device) {
                    if (device == null) {
                        DialogUtil.showDeviceDeleted(RemoteActivity.this);
                        return;
                    }
                    syncDeviceState(device);
                }
            });
        }
    }

    private void syncDeviceState(UserDevice device) {
        brandId = device.getBrandId();
        brandName = device.getBrandName();
        dtypeObj = DType.from(device);
    }

    /**
     * 移除已添加的遥控面板
     */
    private void dismissAddedRemote() {
        // The null check makes repeated calls do nothing once the panel is gone.
        if (curRemoteFragment == null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Only the exit animation is set, since this transaction only removes.
        ft.setCustomAnimations(0, com.seldeno.app.R.anim.remote_panel_exit, 0, 0);
        ft.remove(curRemoteFragment);
        ft.commit();
        // Until a new panel is shown, getCurrentFragment(Mode.Normal) returns null.
        curRemoteFragment = null;
    }

    @Override
    public BaseFragment getCurFtBase() {
        return getCurrentFragment(Mode.Normal);
    }

    /**
     * 返回当前 fragment
     */
    @Override
    public BaseRemoteFragment getCurrentFragment(Mode mode) {
        if (mode == Mode.Test) {
            if (vg2 != null && adapter != null) {
                return adapter.getFtByPosition(vg2.getCurrentItem());
            }
            return null;
        } else if (mode == Mode.Normal) {
            return (BaseRemoteFragment) curRemoteFragment;
        } else { // mode==null
            // 测试模式下, 测试遥控可见时返回测试遥控
            if (isInTestMode && vg2 != null && adapter != null) {
                // In test mode the pager page is returned only while the pager is visible; the
                // save callback hides it, so afterwards this falls through to the panel.
                if (vg2.getVisibility() == View.VISIBLE)
                    return adapter.getFtByPosition(vg2.getCurrentItem());
            }
        }
        return (BaseRemoteFragment) curRemoteFragment;
    }

    @Override
    public String getCurTestFkey() {
        BaseRemoteFragment f = getCurrentFragment(Mode.Test);
        return f != null ? f.getCurFkey() : null;
    }

    @Override
    public void onNextRemote(int index) {
        LogUtil.d("count:" + adapter.getItemCount() + ",index" + index);
        // Moves forward only if the current page is not the last one.
        if (vg2.getCurrentItem() < adapter.getItemCount() - 1) {
            switchPage(vg2.getCurrentItem() + 1);

            // Air conditioners, or tests with more than two candidates, use tips layout 2; other
            // tests use layout 1.
            if (dtype == ConstsDeviceType.AC || remoteTestCount > 2) {
                testTipsFragment.switchLayout(2, false);
            } else {
                testTipsFragment.switchLayout(1, false);
            }
        }
    }

    @Override
    public void onLastRemote(int index) {
        if (vg2.getCurrentItem() > 0) {
            switchPage(vg2.getCurrentItem() - 1);
        }
    }

    private void switchPage(int index) {
        vg2.setCurrentItem(index);
        setTitleWithIndex(brandName, index);
        // The isAdded check skips the tips update when that fragment is not attached.
        if (testTipsFragment != null && testTipsFragment.isAdded()) {
            testTipsFragment.updateCurrentIndex(index);
        }
    }

    @Override
    public void sendTestFkeyIr(String fkey) {
        BaseRemoteFragment testFt = getCurrentFragment(Mode.Test);
        if (testFt != null) testFt.sendIr(fkey);
    }

    // 进入单键测试界面
    @Override
    public void onToSingleKeyTest() {
        // The device did is passed only when changing a remote, with -1 otherwise, along with the
        // model's remaining rids; a RESULT_OK for CODE_SINGLE_TEST then finishes this activity.
        AddRemoteActivity.starter(this, dtypeObj, brandId, brandName, isChangeRemote ? did : -1,
                        (List<Integer>) model.LDRestRids.getValue())
                .startForResult(CODE_SINGLE_TEST);
    }

    @Override
    public void onSaveRemote() {
        // When changing a remote, the name dialog is skipped and the current device is updated
        // directly; otherwise the dialog calls onDialogSaveRemote with the entered name.
        if (isChangeRemote) {
            onDialogSaveRemote(null, null, shareData.getDevice(), 0);
        } else {
            SaveRemoteDlgFragment fr = SaveRemoteDlgFragment.newInstance(ConstsDeviceType.getDefaultName(dtypeObj, brandName));
            fr.show(getSupportFragmentManager(), "save remote");
        }
    }

    @Override
    public void onDialogSaveRemote(DialogInterface dialog, String name, UserDevice device, int dialogNumber) {
        showTestTips(false);

        // The saved candidate is the one on the current pager page, used as an index into the
        // loaded IrDataList; nothing is saved when no list has loaded.
        int currentItem = vg2.getCurrentItem();
        if (model.LDirDataList.getValue() == null) return;
        IrDataList irDataList = (IrDataList) model.LDirDataList.getValue();
        IrData irData = irDataList.getIrDataList().get(currentItem);
        if (isChangeRemote) {
            RemoteControl.updateDevice(this, device, irData, DataConvUtil.irKeyGroupToMy(irDataList.keyGroupsJSON), callback);
        } else {
            UserDevice userDevice = new UserDevice();
            userDevice.setName(name);

            userDevice.setDtype(dtype);
            userDevice.setBrandId(brandId);
            userDevice.setBrandName(brandName);
            userDevice.setSubtype(dtypeObj.subtype);

            StbExtra stbExtra = new StbExtra();
            stbExtra.setSpid(dtypeObj.spId);
            stbExtra.setAreaid(dtypeObj.areaId);
            RemoteControl.saveDevice(this, userDevice, stbExtra, irData, DataConvUtil.irKeyGroupToMy(irDataList.keyGroupsJSON), callback);
            // A match success is reported only when a new device is created, not when an existing
            // one is updated.
            KookongSDK.reportMatchSuccess(MatchType.FullPanel, dtype, irData.rid, brandId, dtypeObj.areaId,
                    dtypeObj.spId, new NullResult());
        }
    }

    /**
     * Runs after either a save or an update: it records the result, takes the device's did and
     * moves from test mode to the chosen remote.
     */
    UICallback<UserDevice> callback = new UICallback<UserDevice>() {
        @Override
        public void onPostUI(UserDevice result) {
            setResult(RESULT_OK);
            setTitle(result.getName());
            did = result.getDid();
            shareData.setDevice(result);

            BaseRemoteFragment remoteFt = getCurrentFragment(Mode.Test);
            if (remoteFt instanceof AcFragment) {
                String acStateString = ((AcFragment) remoteFt).getStateString();
                if (acStateString != null) {
                    AcStateControl acStateControl = new AcStateControl(null);
                    // The air-conditioner state from the tested page is stored under the new did,
                    // so the saved remote keeps it.
                    acStateControl.saveAcState(result.getDid(), acStateString, null);
                }
            }

            isInTestMode = false;
            // Both views go back to full height before the panel or wall is shown.
            resize(true);
            showRemoteOrTvWall(isChangeRemote, result);

            // The pager is hidden 100 ms later instead of at once.
            new TimerUtil(RemoteActivity.this).setDelay(100).setUiCallback(new UICallback() {
                @Override
                public void onPostUI(Object result) {
                    vg2.setVisibility(View.GONE);
                }
            }).startOnce();

            TipsUtil.toast(isChangeRemote ? R.string.remote_changed : R.string.remote_saved);
            // Reset last, because showRemoteOrTvWall and the toast above still depend on it.
            isChangeRemote = false;
        }
    };
    /**
     * The pending power send and the last page it handled, both used by the page-change listener
     * in onCreate.
     */
    Runnable lastAcSend;
    int scrollPos = -1;

    public void showTestTips(boolean show) {
        FragmentStarter.show(this, testTipsFragment, show);

        if (show) {
            // Showing the tips shrinks the remote area; hiding them leaves the height unchanged.
            resize(false);
        }
    }

    /**
     * 更换遥控器
     */
    public void changeRemote() {
        isChangeRemote = true;
        enterTestModeInner();
    }

    @Override
    public void onUpdateTvBind(UserDevice device) {
        // Forwards the chosen TV binding to the set-top box panel in the container.
        StbFragment stbFt = (StbFragment) curRemoteFragment;
        stbFt.updateTvBind(device);
    }

    public DType getDtypeObj() {
        return dtypeObj;
    }

    public int getDid() {
        return did;
    }

    public String getBrandName() {
        return brandName;
    }

    public RemoteModel getRemoteViewModel() {
        return model;
    }

    public void resize(boolean fullHeight) {
        BaseRemoteFragment remoteFragment = getCurrentFragment(Mode.Test);
        float viewHeightScale = 1f;
        // The scale comes from the bottom space of the current test page: for example, 250 keeps
        // 1, while 150 gives 0.9 on a long screen and 0.8 otherwise.
        int size = DynamicSize.cal_btm_space_dp(remoteFragment);
        if(size > 200) {
            viewHeightScale = 1f;
        } else {
            viewHeightScale = ViewUtil.isLongScreen() ? 0.9f : 0.8f;
        }
        // fullHeight overrides the computed scale to 1 for both the pager and the container.
        util.percentHeight(vg2, fullHeight? 1: viewHeightScale);
        util.percentHeight(fl_container, fullHeight? 1: viewHeightScale);
    }

    public ShareData getShareData() {
        return shareData;
    }
}
