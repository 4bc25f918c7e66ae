/*
 * Holds the main AC key panel as one view that is built once and handed to the recycler on demand.
 * preViewInit inflates it and wires clicks, and preAcManagerInit enables the extension-pad button
 * when the IR data has extension keys. updatePanels sets each button's label, timing action and
 * enabled state from the manager. preViewInit has to run before preAcManagerInit or
 * onCreateViewHolder2, since both read the holder without a null check.
 */
package com.seldeno.app.adapter.viewpager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hzy.tvmao.BaseACManager;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.seldeno.app.R;
import com.seldeno.app.adapter.base.OnGetViewListener;
import com.seldeno.app.adapter.base.ViewHolder;
import com.seldeno.app.constants.AcActionMapper;
import com.seldeno.app.dialog.remote.AcTimingDlgFragment;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.model.entity.RemoteData;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.uikit.data.IrDataManager;
import com.seldeno.app.utils.ACManagerWrapper;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.view.panel.KKRectButton;
import com.seldeno.app.view.panel.util.EnableUtil;

public class AcModePageMainView implements OnGetViewListener<Object, AcModePageMainView.AcModeViewHolder2> {

    /**
     * The single prebuilt panel, null until preViewInit.
     */
    private AcModeViewHolder holder;

    public AcModeViewHolder getHolder() {
        return holder;
    }

    public void preAcManagerInit(AcFragment acFragment, BaseACManager kkacManagerV2) {
        IrDataManager<RemoteKey, RemoteData> data = acFragment.getIrDataWrapper();
        // Enabled only if IR data exists and has an extension key; otherwise the button stays
        // dimmed.
        EnableUtil.setEnableWithAlpha(data != null && data.hasExtKey(), holder.tv_extpad);
    }

    public void preViewInit(LayoutInflater inflater, ViewGroup viewGroup, AcFragment acFragment) {
        // Builds the panel only once; later calls keep the existing view and listeners.
        if (holder != null) {
            return;
        }
        View view = inflater.inflate(R.layout.item_acmode_main, viewGroup, false);

        holder = new AcModeViewHolder(view);
        holder.tv_extpad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acFragment.showExtPad();
            }
        });
        // Starts disabled until preAcManagerInit checks for extension keys.
        EnableUtil.setEnableWithAlpha(false, holder.tv_extpad);

        holder.btn_wind_direct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((KKRectButton) v).performSendIrClick();
                // The blink needs both the manager and the state label; without either, the click
                // ends after sending.
                if (acFragment.getKkacManagerV2() == null || acFragment.tv_state_wind_direct == null) {
                    return;
                }
                // Only single-direction units get the direction state label blinked to mark the
                // change.
                if (ACManagerWrapper.isSignleDirect(acFragment.getKkacManagerV2())) {
                    ViewUtil.blink(acFragment.tv_state_wind_direct, acFragment.iv_state_wind_direct);
                }
            }
        });
    }

    @Override
    public void setViewData(ViewGroup recyclerView, View itemView, Object data, AcModeViewHolder2 holder, int position) {

    }

    public void updatePanels(ACManagerWrapper manager, AcFragment acFragment) {
        if (holder != null) {
            holder.updatePanels(manager,acFragment);
        }
    }

    @Override
    public AcModeViewHolder2 onCreateViewHolder2(ViewGroup recyclerView, int viewType) {
        // The same view is returned for every holder, and a view that already has a parent cannot
        // be added to another, so it is detached first.
        if (holder.view.getParent() != null) {
            ((ViewGroup) holder.view.getParent()).removeView(holder.view);
        }
        // This recycler holder only wraps the shared view; the buttons are reached through
        // AcModeViewHolder.
        return new AcModeViewHolder2(holder.view);
    }

    public static class AcModeViewHolder2 extends ViewHolder {

        public AcModeViewHolder2(View itemView) {
            super(itemView);
        }


    }


    /**
     * Plain field holder for the prebuilt panel, not a recycler holder.
     */
    public static class AcModeViewHolder {

        private KKRectButton btn_power;
        private KKRectButton btn_temp_add;
        private KKRectButton btn_mode;
        private KKRectButton btn_temp_minus;

        private KKRectButton btn_wind_swing;
        private KKRectButton btn_wind_direct;
        private KKRectButton btn_wind_speed;
        private KKRectButton btn_timing;
        private KKRectButton btn_sleep;
        private FrameLayout tv_extpad;

        public final View view;

        public AcModeViewHolder(View itemView) {
            this.view = itemView;

            btn_power = (KKRectButton) itemView.findViewById(R.id.btn_power);
            btn_temp_add = (KKRectButton) itemView.findViewById(R.id.btn_temp_add);
            btn_mode = (KKRectButton) itemView.findViewById(R.id.btn_mode);
            btn_temp_minus = (KKRectButton) itemView.findViewById(R.id.btn_temp_minus);
            btn_wind_swing = (KKRectButton) itemView.findViewById(R.id.btn_wind_swing);
            btn_wind_direct = (KKRectButton) itemView.findViewById(R.id.btn_wind_direct);
            btn_wind_speed = (KKRectButton) itemView.findViewById(R.id.btn_wind_speed);
            btn_timing = (KKRectButton) itemView.findViewById(R.id.btn_timing);
            btn_sleep = (KKRectButton) itemView.findViewById(R.id.btn_sleep);
            tv_extpad = (FrameLayout) itemView.findViewById(R.id.tv_extpad);
        }

        public void updatePanels(ACManagerWrapper manager,AcFragment acFragment) {
            // Stops when the layout has no power button, leaving every other button untouched.
            if(btn_power==null) return;

            BaseACManager kkacManagerV2 = manager.getManager();
            //定时设置有多个状态，通过设置btn的text的值不同来作为区别
            int trimDefStrId = R.string.itac_def;
            // Picks the cancel label while a timing is set and the default label otherwise.
            if (kkacManagerV2.isTimingBeenSet()) {
                trimDefStrId = R.string.itac_timingcancel;
            }
            //设置定时按键的text
            btn_timing.setText(trimDefStrId, R.drawable.ic_ir_sleep);

            //未设置定时时只能打开定时设置
            if (!kkacManagerV2.isTimingBeenSet()) {
                // The listener is replaced on every update, so it follows the timing state and the
                // manager of the latest call.
                btn_timing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDlgFragment.Builder builder = new AcTimingDlgFragment.Builder(acFragment.getActivity());
                        builder.setMessage(R.string.itdlg_timingac_title);
                        // The confirm text offers timed power-off when the power state is 0 (on),
                        // and timed power-on otherwise.
                        builder.setConfirmText(kkacManagerV2.getPowerState() == ACStateV2.POWER_ON ? R.string.it_add_aircondition_timing_power_off
                                : R.string.it_add_aircondition_timing_power_on);
                        builder.show(acFragment.getChildFragmentManager(), "actiming");
                    }
                });
            } else {
                // Toggles the manager's timing, then sends the resulting timing key through the
                // fragment's tap path.
                btn_timing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //定时状态则取消定时
                        kkacManagerV2.operateTimeing();
                        RemoteKey key = AcTimingDlgFragment.buildTimingKey(acFragment, kkacManagerV2);
                        acFragment.onTap(null, key.getFkey(), key);
                    }
                });
            }

            //初始化各个按键的是否可用状态
            btn_power.setEnabled(true);//开关机一直都是可用的
            btn_mode.setEnabled(true);//模式也一直可用

            boolean canSleep = kkacManagerV2.isExpandCanUse(22);//睡眠是否可用
            btn_sleep.setEnabled(canSleep);

            boolean canTimeing = kkacManagerV2.isTimeingCanUse();
            btn_timing.setEnabled(canTimeing);

            // The stored wind-direct version is passed with each key, so swing and fixed-direction
            // availability are judged for the same version.
            int version = AcActionMapper.getAcWindDirectVersion(new SpMgr());
            boolean swing = kkacManagerV2.isUDWindDirectKeyCanControl(version, ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
            btn_wind_swing.setEnabled(swing);//扫风是否可用

            boolean direction = kkacManagerV2.isUDWindDirectKeyCanControl(version, ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX);
            btn_wind_direct.setEnabled(direction);//定风是否可用

            boolean windspeed = kkacManagerV2.isWindSpeedCanControl();
            btn_wind_speed.setEnabled(windspeed);//风速是否可用

            // Both temperature buttons take the result of the same query, so they are always
            // enabled or disabled together.
            boolean tempup = kkacManagerV2.isTempCanControl(2);
            btn_temp_add.setEnabled(tempup);
            boolean tempdown = kkacManagerV2.isTempCanControl(2);//温度加减是否可用
            btn_temp_minus.setEnabled(tempdown);
        }
    }
}
