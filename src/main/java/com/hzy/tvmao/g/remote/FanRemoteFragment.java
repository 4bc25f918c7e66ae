/*
 * Builds the fan remote panel inside the given LinearLayout and binds its timing, swing, speed and
 * swing-mode buttons to infrared codes from irData. The constructor inflates, attaches and looks
 * up the views, then refresh binds keys once data exists. setIrData rebinds after each new data
 * set.
 */
package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;

public class FanRemoteFragment extends BaseRemoteFragment {
    private View rootView;
    private TextView speedButton;
    private TextView swingButton;
    private TextView timingButton;
    private SlidingDrawer drawer;
    private KeyPanelHelper keyPanel;
    private TextView swingModeButton;

    public FanRemoteFragment(Context context, LinearLayout remoteRootView) {
        View rv = View.inflate(context, R.layout.fragment_remote_fan, null);
        rootView = rv;
        remoteRootView.addView(rootView);
        initViews();
        // At construction irData is null, so refresh binds nothing until setIrData.
        refresh();
    }

    private void bindKeys(ArrayList<IrData.IrKey> keys) {
        keyPanel = new KeyPanelHelper(keys);
        keyPanel.bindKey(timingButton);
        keyPanel.bindKey(swingButton);
        keyPanel.bindKey(speedButton);
        keyPanel.bindKey(swingModeButton);
    }

    @Override
    public void refresh() {
        if (null != irData) {
            bindKeys(irData.keys);
        }
    }

    public void initViews() {
        timingButton = (TextView) rootView.findViewById(R.id.fan_remote_timing);
        swingButton = (TextView) rootView.findViewById(R.id.fan_remote_swing);
        speedButton = (TextView) rootView.findViewById(R.id.fan_remote_speed);
        swingModeButton = (TextView) rootView.findViewById(R.id.fan_remote_swing_mode);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);

        // Only the drawer is hidden here; no numpad button is looked up.
        drawer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setIrData(IrData irData) {
        this.irData = irData;
        refresh();
    }
}
