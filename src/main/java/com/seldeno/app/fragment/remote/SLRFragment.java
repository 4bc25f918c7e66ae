/*
 * Camera remote panel. initView looks up the shutter, tips, fan image, pad and senior views.
 * setListener makes the senior view open a delay dialog, but only when IrScanner reports usable
 * IR; otherwise a toast says no IR was found.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.dialog.remote.camera.DelayDlgFragment;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.compat.ComUtil;
import com.seldeno.app.utils.ir.IrScanner;
import com.seldeno.app.view.panel.KKRectButton;

/**
 * SLR camera
 */
public class SLRFragment extends BaseRemoteFragment {
    private KKRectButton btn_shutter;
    private FrameLayout tv_extpad;
    private TextView     tv_slr_tips;
    private ImageView    iv_fan_big;
    private TextView     tv_senior;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_remote_slr;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        iv_fan_big   = rootView.findViewById(R.id.iv_fan_big);
        tv_slr_tips  = rootView.findViewById(R.id.tv_slr_tips);
        btn_shutter  = rootView.findViewById(R.id.btn_shutter);
        tv_senior    = rootView.findViewById(R.id.tv_senior);
        tv_extpad    = rootView.findViewById(R.id.tv_extpad);
    }

    /**
     * This depends on initView having run first, since tv_senior must already be set.
     */
    @Override public void setListener() {
        super.setListener();
        tv_senior.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The check runs on every tap, so no dialog is created while IR is unusable.
                if (!IrScanner.isIrUseable()) {
                    TipsUtil.toast(R.string.no_ir_found);
                    return;
                }
                // The dialog goes through the child fragment manager, so it belongs to this
                // fragment rather than the activity.
                ComUtil.showDlgFt(getChildFragmentManager(), new DelayDlgFragment());
            }
        });
    }
}
