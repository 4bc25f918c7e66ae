/*
 * Set-top box remote that can also drive a TV bound to the box. When the host device reports a
 * bound TV id, the view model loads that TV into bindedTvLD. Its observer builds tvDataManager
 * from the TV's remote data and hands it to the bindTvPower binder. btn_tv_power then sends the
 * TV's power key, or opens a chooser when no TV is bound, and onKeyDown forwards hardware volume
 * keys to the bound TV. onUnbindTv and updateTvBind change the binding through the view model.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;


import com.seldeno.app.R;
import com.seldeno.app.dialog.remote.ChooseTvPowerFragment;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.uikit.KKViewBinder;
import com.seldeno.app.uikit.data.IrDataManager;
import com.seldeno.app.uikit.iface.IKKIrKey;
import com.seldeno.app.uikit.iface.IViewBinder;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.view.KKNavView;
import com.seldeno.app.view.panel.KKRoundButton;
import com.seldeno.app.view.panel.KKV2Button;
import com.seldeno.app.view.panel.util.EnableUtil;
import com.seldeno.app.viewmodel.StbExtraViewModel;

/**
 * Stb
 */
public class StbFragment extends BaseRemoteFragment {
    private KKRoundButton      btn_power;
    private KKRoundButton      btn_back;
    private KKRoundButton      btn_homepage;
    private TextView           tv_numpad;
    private KKRoundButton      btn_menu;
    private KKRoundButton      btn_mute;
    private KKV2Button         btn_vol;
    private KKNavView          nav_view;
    private View               btn_tv_power;
    private View               tv_extpad;
    /**
     * Holds bindedTvLD, the currently bound TV; a null value means no TV is bound.
     */
    private StbExtraViewModel  model;
    /**
     * IR data of the bound TV. It is non-null only after the observer has seen a device, and
     * onKeyDown checks it to decide whether volume keys go to the TV.
     */
    private IrDataManager      tvDataManager;
    /**
     * Binder for the bound TV's power key; it receives the TV's IR data from the bindedTvLD
     * observer and is clicked from btn_tv_power.
     */
    private KKViewBinder bindTvPower = new KKViewBinder(null);

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_remote_stb;
    }

    /**
     * True only when initView has created the view model and bindedTvLD holds a device.
     */
    public boolean hasBindedTv(){
        return model != null && model.bindedTvLD.getValue() != null;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Scoped to this fragment as owner; NewInstanceFactory builds StbExtraViewModel through
        // its no-argument constructor.
        model           = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(StbExtraViewModel.class);
        btn_tv_power    = rootView.findViewById(R.id.btn_tv_power);
        btn_power       = rootView.findViewById(R.id.btn_power);
        btn_mute        = rootView.findViewById(R.id.btn_mute);
        btn_menu        = rootView.findViewById(R.id.btn_menu);
        btn_homepage    = rootView.findViewById(R.id.btn_homepage);
        btn_back        = rootView.findViewById(R.id.btn_back);
        nav_view        = rootView.findViewById(R.id.nav_view);
        tv_numpad       = rootView.findViewById(R.id.tv_numpad);
        tv_extpad       = rootView.findViewById(R.id.tv_extpad);
        btn_vol         = rootView.findViewById(R.id.btn_vol);

        // in test mode the tv power button is shown disabled
        EnableUtil.setEnableWithAlpha(!isInTestMode(), (btn_tv_power));
        bindTvPower.setOnTapListener(this);
        // Each emission rebuilds tvDataManager from the TV's remote data, or clears it on null.
        // The activity's options menu is then invalidated so it is rebuilt for the new binding;
        // the activity check skips this once the fragment is detached.
        model.bindedTvLD.observe(this, new Observer<UserDevice>() {
            @Override public void onChanged(UserDevice d) {
                if (d != null) {
                    LogUtil.d("get bind tv power :" + d.getName());
                    tvDataManager = new IrDataManager<>(d.getRemoteData(), null);
                    bindTvPower.setIrDataWrapper(tvDataManager);
                } else {
                    LogUtil.d("unbind tv power");
                    tvDataManager = null;
                }
                if (null != getActivity()) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        });

        // virtual power key of the bound tv
        bindTvPower.addKey("power", null, 0);
        bindTvPower.setMapper(getIconMapUtil());
        // With a TV bound, a tap sends its power key straight away. Otherwise it opens
        // ChooseTvPowerFragment with the id from model.getCurBindTvid(), so the user can pick a
        // TV.
        Utils.setOnTapListener(btn_tv_power, new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (model.bindedTvLD.getValue() != null) {
                    bindTvPower.performClick(IViewBinder.Action.AutoSwitch);
                    LogUtil.d("send direct:" + model.bindedTvLD.getValue().getName()
                            + " power");
                    getActivity().invalidateOptionsMenu();
                } else {
                    LogUtil.d("show bind");
                    ChooseTvPowerFragment.newInstance(model.getCurBindTvid())
                            .show(getChildFragmentManager(), "choose_tv");
                }
            }
        }, false);

        // A bind id of -1, or a missing stbExtra, means no TV is bound and nothing is loaded. Any
        // other id is passed to model.getBindTv.
        getViewModel().LDdevice.observe(this, new Observer<UserDevice>() {
            @Override public void onChanged(UserDevice device) {
                if(device.getStbExtra() != null && device.getStbExtra().getBindTvDid() != -1){
                    int bindTvDid = device.getStbExtra().getBindTvDid();
                    model.getBindTv(bindTvDid);
                }
            }
        });
    }

    /**
     * Volume keys are consumed only while tvDataManager is set. Each sends the TV's volume_down or
     * volume_up key through IrUtil, or shows a toast if the TV has no such key. With no bound TV,
     * or for any other key code, the base class handles the event; for example, volume up with
     * tvDataManager null reaches super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // pass the volume change intent to TV
        if (tvDataManager != null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
                IKKIrKey key = tvDataManager.getIrKey("volume_down");
                if(key == null){
                    TipsUtil.toast(R.string.device_not_support);
                } else {
                    IrUtil.getInstance().sendIr(key.getFrequence(), key.getPulse(), getActivity());
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
                IKKIrKey key = tvDataManager.getIrKey("volume_up");
                if(key == null){
                    TipsUtil.toast(R.string.device_not_support_vol_up);
                } else {
                    IrUtil.getInstance().sendIr(key.getFrequence(), key.getPulse(), getActivity());
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the view model to drop the TV binding stored for this box's device.
     */
    public void onUnbindTv() {
        model.unBindTv(getDevice());
    }

    /**
     * Passes the chosen TV's did together with this box's device to model.updateStbExtra.
     */
    public void updateTvBind(UserDevice ud) {
        model.updateStbExtra(ud.getDid(), getDevice());
    }
}
