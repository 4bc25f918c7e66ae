/*
 * Shows an infrared remote panel for one device and routes each key tap by the current mode. A tap
 * either sends IR and reports the key, or opens the replace or repair flow. Data moves from the
 * fragment arguments or a device-id lookup into the view model's LDdevice, and its observer calls
 * setIrData. setIrData fills the panel kit, applies stored key replacements and enables the number
 * and extra pads. The mode field is shared by onTap, the menus and the pad dialogs. init
 * dereferences the model, so it may only run after onCreateView has assigned it.
 */
package com.seldeno.app.fragment;

import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;

import com.hzy.tvmao.BaseACManager;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.seldeno.app.KKConfig;
import com.seldeno.app.R;
import com.seldeno.app.activity.ChooseReplaceKeyActivity;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.activity.badkey.TestReplaceBrokenKeyActivity;
import com.seldeno.app.activity.log.LogActivity;
import com.seldeno.app.constants.IconKeyMapper;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.dialog.remote.ExtpadFragment;
import com.seldeno.app.menu.MenuHelper;
import com.seldeno.app.model.bean.ReplaceKey;
import com.seldeno.app.model.control.PreControl;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.control.ReplaceControl;
import com.seldeno.app.model.control.ReportControl;
import com.seldeno.app.model.entity.RemoteData;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.uikit.KKPanelKit;
import com.seldeno.app.uikit.config.ExtCfg;
import com.seldeno.app.uikit.data.IrDataManager;
import com.seldeno.app.uikit.data.IrViewInfo;
import com.seldeno.app.uikit.iface.IKKIrData;
import com.seldeno.app.uikit.iface.IPanelView;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.uikit.iface.KeyInfoQueryer;
import com.seldeno.app.uikit.listener.OnTapListener;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.utils.listener.IrTipsable;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.starter.ActivityStarter2;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.view.panel.util.EnableUtil;
import com.seldeno.app.view.panel.util.ModeUtil;
import com.seldeno.app.viewmodel.ObserveUtil;
import com.seldeno.app.viewmodel.RemoteModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRemoteFragment extends BaseFragment implements OnTapListener<RemoteKey> {
    /**
     * These values are also passed to ExtpadFragment.setMode, and ModeUtil.tranMode converts them
     * for each view binder in setMode.
     */
    public static final int MODE_NORMAL = 0;//正常模式
    public static final int MODE_TEST_IR = 1;//测试遥控器信号
    public static final int MODE_REPLACE = 2;//替换有问题按钮
    public static final int MODE_REPAIR = 3;//按钮对应码有问题 修复按钮
    /**
     * Holds the panel views found under the root view; applyReplace and setMode index and iterate
     * its getPanelViews list.
     */
    protected final KKPanelKit<RemoteKey, RemoteData> kkPanelKit = KKPanelKit.from(RemoteKey.class);
    protected ExtpadFragment extPadFt;
    private final ObserveUtil observeUtil = new ObserveUtil(this, false);
    private int dtype;
    private RemoteModel model;
    private View extpad;
    private View numpad;
    private View nav_view;
    private ExtpadFragment numPadFt;
    private int did;
    private int mode;//当前页面的状态 显示遥控器/消除损坏按钮
    /**
     * Counts taps that sent IR in test mode; onTap resets it each time the test tips are shown.
     */
    private int testClickCount;
    private KeyInfoQueryer iconMapUtil;
    private IrTipsable irTipsable;
    /**
     * 帮组测试 修复按钮
     */
    private ActivityStarter2 activityStarter2 = new ActivityStarter2(this) {
        @Override
        public void onActivityResult(ActivityResult result) {
            // Reads the repaired key's rkid from the result and fetches that key. The matching
            // entry in the device's key list is then replaced, so later taps send the new key.
            final int rkid = TestReplaceBrokenKeyActivity.getActivityResultRkid(result.getData());
            RemoteControl.getIrKeyByRkid(getOwner(), rkid, new UICallback<RemoteKey>() {
                @Override
                public void onPostUI(RemoteKey data) {
                    final UserDevice device = getDevice();
                    if (device != null) {
                        // getIndex gives a negative index when no key has this rkid; then nothing
                        // is changed and no toast appears.
                        int index = ListUtil.getIndex(device.getKeys(), new ListUtil.OnFilterListener<RemoteKey>() {
                            @Override
                            public boolean onFilter(int position, RemoteKey object) {
                                return object.getRkid() == rkid;
                            }
                        });
                        if (index >= 0) {
                            device.getKeys().set(index, data);
                            // The wrapper is null until setIrData has run at least once, so the
                            // queryer update is skipped before that.
                            if (getIrDataWrapper() != null) {
                                getIrDataWrapper().getIrDataQueryer2().update(data);
                            }
                            TipsUtil.toast(String.format(getString(R.string.tip_fix_btn),
                                    data.getFname()));
                        }
                    }
                }
            });
        }
    };
    private IrDataManager<RemoteKey, RemoteData> irDataWrapper;
    private String curFkey;
    private MenuHelper menuHelper = new MenuHelper(this);


    private KKACManagerV2 onCreateAcManager(IrDataList irDataList) {

        return null;
    }


    /**
     * Hook called by setIrData after the panel kit is filled, with the kit's AC manager; the base
     * version does nothing.
     */
    public void onIrDataInited(RemoteData irData, IrDataManager<RemoteKey, RemoteData> irDataWrapper, BaseACManager  baseACManager) {

    }

    /**
     * Hook called by initPanelViews after views are collected from the root, but before the tap
     * listener, queryer and icons are set.
     */
    public void preAcViewInit(View rootView, KKPanelKit<RemoteKey, RemoteData> kkPanelKit) {

    }


    /**
     * Returns empty extras, so view models created through this fragment receive no default
     * creation extras.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public UserDevice getDevice() {
        // Null before onCreateView creates the model, and also while LDdevice has no value yet.
        return model == null ? null : (UserDevice) model.LDdevice.getValue();
    }

    public int getDeviceType() {
        return dtype;
    }

    public int getDid() {
        return did;
    }

    public KeyInfoQueryer getIconMapUtil() {
        return iconMapUtil;
    }

    public IrDataManager<RemoteKey, RemoteData> getIrDataWrapper() {
        return irDataWrapper;
    }

    public int getMode() {
        return mode;
    }


    public RemoteModel getViewModel() {
        return model;
    }

    public String getCurFkey() {
        return curFkey;
    }

    /**
     * Closes any visible pad dialog; onTap calls this before launching the repair activity.
     */
    private void dismissExtNum() {
        if (extPadFt != null && extPadFt.isVisible()) extPadFt.dismiss();
        if (numPadFt != null && numPadFt.isVisible()) numPadFt.dismiss();
    }

    /**
     * 初始化
     */
    private void initPanelViews(View contentView, int type) {
        if (contentView == null) {
            TipsUtil.toast("contentView is null");
            return;
        }
        iconMapUtil = new IconKeyMapper(type);
        kkPanelKit.setAcVersion(2);
        // Flags 1 and 2 are set when the layout lacks a numpad or nav_view. This is why
        // initViewInner must look up those views before this method runs.
        kkPanelKit.setExtCfg(new ExtCfg().setSpecIntoFlag(1, numpad == null)
                .setSpecIntoFlag(2, nav_view == null));
        // Clearing first keeps the kit from holding duplicate panel views if this method runs
        // again.
        kkPanelKit.clearViews();
        kkPanelKit.addByRoot(contentView);
        preAcViewInit(contentView, kkPanelKit);
        kkPanelKit.setOnTapListener(this);

        kkPanelKit.setKeyInfoQueryer(iconMapUtil);
        kkPanelKit.setIconByGroupKey();

    }

    private void initViewInner(View contentView) {
        numpad = contentView.findViewById(R.id.numpad);
        extpad = contentView.findViewById(R.id.extpad);
        nav_view = contentView.findViewById(R.id.nav_view);
        if (null != numpad) {
            // Both pads start disabled; setIrData enables each one only if the loaded data has
            // number or extra keys.
            EnableUtil.setEnableWithAlpha(false, numpad);//默认都都没有
            Utils.setOnTapListener(numpad, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNumPad();
                }
            }, false);
        }
        if (null != extpad) {
            EnableUtil.setEnableWithAlpha(false, extpad);
            Utils.setOnTapListener(extpad, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExtPad();
                }
            }, false);
        }
    }

    /**
     * 处理替换按钮
     */
    public void applyReplace(String fkey) {
        // Replacements are not applied in test mode, which has no stored device.
        if (isInTestMode()) {
            return;
        }
        // Replacement rules are stored per device id. Each rule's position indexes the panel-view
        // list.
        final List<ReplaceKey> replaceKeys = getDevice() != null ? ReplaceControl.getReplaceKeys(getDevice().getDid()) : null;
        LogUtil.d("processReplace:" + replaceKeys);
        if (replaceKeys != null) {
            for (ReplaceKey replaceKey : replaceKeys) {
                // Rules with bad positions are skipped; for example, position 5 with four panel
                // views fails the size check.
                if (replaceKey.getPosition() < 0) {
                    continue;
                }
                if (kkPanelKit.getPanelViews().size() <= replaceKey.getPosition()) {
                    continue;
                }
                final IViewBinder viewBinder = kkPanelKit.getPanelViews().get(replaceKey.getPosition()).getViewBinder();
                // The rule's own from-key wins. The caller's fkey is tried only if the binder
                // lacks it. setIrData passes null, so there only from-keys are replaced.
                if (viewBinder.hasFkey(replaceKey.getFrom())) {
                    viewBinder.replaceKey(replaceKey.getFrom(), replaceKey.getTo());
                    viewBinder.onUpdateIcon();
                } else if (fkey != null && viewBinder.hasFkey(fkey)) {
                    viewBinder.replaceKey(fkey, replaceKey.getTo());
                    viewBinder.onUpdateIcon();
                }
            }
        }
    }

    public void init(Context context, View fragmentRootView) {
        Utils.updateTalkbackState(context);
        model.setTaskManager(KKRequestListener.getTaskManager(context));
        initViewInner(fragmentRootView);
        // Runs for each device posted to LDdevice, whether it came from the arguments or from
        // model.getDevice. It updates the title, remembers the last remote id outside test mode,
        // and reloads the panel data.
        observeUtil.observe(model.LDdevice, new Observer<UserDevice>() {
            @Override
            public void onChanged(UserDevice device) {
                if (getActivity() != null) {
                    if (!isInTestMode()) {
                        getActivity().setTitle(device.getName());
                        SPUtil.getInstance().putInt("last_remote_id", device.getDid());
                    }
                    getActivity().invalidateOptionsMenu();
                }
                setIrData(device.getRemoteData(), device.getRemoteData().keyGroups);
                PreControl.getInstance().apply(getActivity(), device);
            }
        });
        // Arguments are read in this order. A device is used first. If there is none, an irdata
        // code set switches to test mode. Otherwise a did of -1 or more triggers a lookup. dtype
        // comes from the device if present, otherwise from the "dtype" argument, defaulting to -1.
        final Bundle argument = getArguments();
        if (argument != null) {
            final UserDevice device = argument.getParcelable("device");
            final IrData irData = (IrData) argument.getSerializable("irdata");
            final ArrayList keyGroups = argument.getParcelableArrayList("keygroups");
            did = argument.getInt("did", -1);
            dtype = device != null ? device.getDtype() : argument.getInt("dtype", -1);
            // Panel views are bound here, before any data is set, so setIrData always finds the
            // kit already filled with views.
            initPanelViews(fragmentRootView, dtype);

            if (device != null) {
                // postValue delivers the device later on the main thread, so the observer above
                // runs after init returns.
                model.LDdevice.postValue(device);
            } else if (irData != null) {//测试红外码模式
                mode = MODE_TEST_IR;
                setIrData(IKKIrData.fillFromIrDataByClass(irData, new RemoteData(), RemoteKey.class), keyGroups);
            } else {
                // A did of -1 means no id was given; then no data is loaded and the pads stay
                // disabled.
                if (did != -1) {
                    model.getDevice(did);
                }
            }
        }
    }

    public boolean isInTestMode() {
        return this.mode == MODE_TEST_IR;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // irTipsable stays null unless the host context implements IrTipsable.
        if (context instanceof IrTipsable) {
            irTipsable = (IrTipsable) context;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Normal mode gets the full device menus plus the superclass items. Every other mode gets
        // only the test-mode menu. setMode invalidates the menu, so it is rebuilt after each
        // switch.
        if (mode == MODE_NORMAL) {
            menuHelper.addMenus(inflater, menu, dtype, getDevice());
            super.onCreateOptionsMenu(menu, inflater);
        } else {//测试模式
            menuHelper.addOtherTestMode(inflater, menu, dtype, getDevice());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // NewInstanceFactory builds RemoteModel with its no-argument constructor, scoped to this
        // fragment.
        model = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RemoteModel.class);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the remembered remote id when a device view is torn down; test sessions never set
        // it, so they leave it alone.
        if (!isInTestMode()) {
            SPUtil.getInstance().putInt("last_remote_id", -1);
        }
    }

    @Override
    public final View onInflateLayout(LayoutInflater inflater, int layoutId, ViewGroup container) {
        View view = super.onInflateLayout(inflater, layoutId, container);
        init(view.getContext(), view);
        return view;
    }

    /**
     * Returns true when nothing was sent, such as an empty key slot, and false after sending. It
     * reads the frequency from irDataWrapper, so setIrData must have run first.
     */
    public boolean processSendIr(IViewBinder viewBinder, String fkey, RemoteKey irKey) {
        if (irKey == null) { //留空或其他问题
            return true;
        }
        //发红外
        final int fre = irDataWrapper.getFre();
        IrUtil.getInstance().sendIr(fre, irKey.getPulse(), getActivity());
        //上报
        ReportControl.getInstance().reportKey(irKey, getDevice());
        return false;
    }

    /**
     * Looks for the first panel view whose binder holds fKey. A binder that is a View is clicked,
     * so its own tap path runs. Otherwise onTap is called directly with the key looked up in the
     * wrapper. Returns that binder, or null if no binder has the key.
     */
    public IViewBinder sendIr(String fKey) {
        for (IPanelView panelView : kkPanelKit.getPanelViews()) {
            IViewBinder viewBinder = panelView.getViewBinder();
            if (viewBinder.hasFkey(fKey)) {
                if (viewBinder instanceof View) {
                    ((View) viewBinder).performClick();
                } else {
                    onTap(viewBinder, fKey, irDataWrapper.getIrKey(fKey));
                }
                return viewBinder;
            }
        }
        return null;
    }

    /**
     * The order matters: the kit is filled before replacements are applied, and the wrapper is
     * fetched before the hook and the pad checks, which both read it.
     */
    public final void setIrData(RemoteData irData, List<? extends IrDataList.IrKeyGroup> keyGroups) {
        kkPanelKit.setIrDataList(irData, keyGroups, "");
        applyReplace(null);//处理替换按钮
        irDataWrapper = kkPanelKit.getIrDataManager();
        onIrDataInited(irData, irDataWrapper,  kkPanelKit.getKkacManagerV2());
        if (numpad != null) {
            EnableUtil.setEnableWithAlpha(irDataWrapper.hasNumKey(), numpad);
        }
        if (extpad != null) {
            EnableUtil.setEnableWithAlpha(irDataWrapper.hasExtKey(), extpad);
        }
    }

    public void setMode(int mode) {
        // Mode changes are ignored until IR data exists, since the pad states below depend on the
        // wrapper.
        if (irDataWrapper == null) {
            return;
        }
        final Activity activity = getActivity();
        if (activity != null) {
            // MODE_TEST_IR has no case here, so the title stays as it is.
            switch (mode) {
                case MODE_NORMAL:
                    final UserDevice device = getDevice();
                    activity.setTitle(device != null ? device.getName() : "");
                    break;
                case MODE_REPLACE:
                    activity.setTitle(R.string.menu_replace);
                    break;
                case MODE_REPAIR:
                    activity.setTitle(R.string.test_fix_btn_title);
                    break;
            }
        }
        this.mode = mode;
        if (extpad != null) {
            // In replace mode both pads are disabled. In other modes each pad is enabled only when
            // the data has matching keys.
            EnableUtil.setEnableWithAlpha(mode != MODE_REPLACE && irDataWrapper.hasExtKey(), extpad);
        }
        if (numpad != null) {
            EnableUtil.setEnableWithAlpha(mode != MODE_REPLACE && irDataWrapper.hasNumKey(), numpad);
        }
        for (IPanelView p : kkPanelKit.getPanelViews()) {
            p.getViewBinder().setMode(ModeUtil.tranMode(mode));
        }
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public void showExtPad() {
        // Created once and then reused, so its key list is the one present the first time the pad
        // opens.
        if (extPadFt == null) {
            // The second argument is 0 for the extra pad and 1 for the number pad; the flag passes
            // whether the IR type equals 2.
            extPadFt = ExtpadFragment.newInstance((ArrayList) getIrDataWrapper().getExtKeys(), 0, getIrDataWrapper().getIrType() == 2);
        }
        extPadFt.setMode(mode);
        // Checking isAdded keeps a second tap from showing the dialog again while it is already
        // attached.
        if (!extPadFt.isAdded()) {
            extPadFt.show(getChildFragmentManager(), "extpad");
        }
    }

    public void showNumPad() {
        if (numPadFt == null) {
            numPadFt = ExtpadFragment.newInstance((ArrayList) getIrDataWrapper().getNumKeys(), 1, getIrDataWrapper().getIrType() == 2);
        }
        numPadFt.setMode(mode);
        if (!numPadFt.isAdded()) {
            numPadFt.show(getChildFragmentManager(), "numpad");
        }
    }

    public void showTestTips() {
        if (getActivity() instanceof RemoteActivity) {
            ((RemoteActivity) getActivity()).showTestTips(true);
        }
    }

    @Override
    public boolean onTap(IViewBinder binder, String fkey, RemoteKey ikey) {
        LogUtil.d(fkey);
        if (KKConfig.isDebug()) {
            LogActivity.writeLog("onTap", fkey);
        }
        curFkey = fkey;
        // Replace mode opens the key chooser for this binder's position and returns to normal
        // mode. No signal is sent.
        if (mode == MODE_REPLACE) {
            LogUtil.d("ReplacePosition:" + binder.getPosition() + "-" + fkey);
            ChooseReplaceKeyActivity.startForResult(getActivity(), 2, binder.getPosition(),
                    irDataWrapper.getMainKeys(), getDevice().getKeys());
            setMode(MODE_NORMAL);//切换状态 结束
            //不发射信号
            return false;
        } else if (mode == MODE_REPAIR) {
            // Repair mode ignores taps on empty slots and keeps its mode.
            if (ikey == null) { //留空或其他问题
                return false;
            }
            IrViewInfo binderKey = binder != null ? binder.getKey(fkey) : null;
            dismissExtNum();
            // The repaired key comes back through activityStarter2, which patches the device's key
            // list.
            activityStarter2.launch(TestReplaceBrokenKeyActivity.startForResult(getActivity(), getDevice(), ikey, binderKey, 3)
                    .getIntent());
            setMode(MODE_NORMAL);
            return false;
        }
        // Stops here when processSendIr sent nothing, so empty slots never count toward the test
        // tips.
        if (processSendIr(binder, fkey, ikey)) {
            return false;
        }
        if (isInTestMode()) {//测试模式按一个按钮触发一些提示用户
            // The counter goes 0 to 1 on the first send. The second send shows the tips and resets
            // it to 0, so tips appear on every second send.
            if (testClickCount >= 1) {
                showTestTips();
                testClickCount = 0;
            } else {
                testClickCount++;
            }
        }
        return false;
    }

}
