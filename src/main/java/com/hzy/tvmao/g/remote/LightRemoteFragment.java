/*
 * Builds the light remote panel inside the given LinearLayout and binds its power toggle, separate
 * on and off buttons and four digit buttons to infrared codes from irData. Construction inflates
 * and attaches the layout, finds the views and calls refresh, which binds only when data is set.
 * setIrData stores the data and rebinds, and the sliding drawer is hidden at setup.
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

public class LightRemoteFragment extends BaseRemoteFragment {
    private View rootView;

    private TextView digitButton1;
    private TextView digitButton2;
    private TextView digitButton3;
    private TextView digitButton4;
    private TextView powerButton;
    private TextView powerOnButton;
    private TextView powerOffButton;
    private SlidingDrawer drawer;
    private KeyPanelHelper keyPanel;

    public LightRemoteFragment(Context context, LinearLayout remoteRootView) {
        View rv = View.inflate(context, R.layout.fragment_remote_light, null);
        rootView = rv;
        remoteRootView.addView(rootView);
        initViews();
        // initViews must come first so bindKeys sees the buttons; irData is null here, so nothing
        // is bound yet.
        refresh();
    }

    private void bindKeys(ArrayList<IrData.IrKey> keys) {
        // Seven views are bound through a new KeyPanelHelper each time, replacing the previous
        // helper.
        keyPanel = new KeyPanelHelper(keys);
        keyPanel.bindKey(powerButton);
        keyPanel.bindKey(powerOnButton);
        keyPanel.bindKey(powerOffButton);
        keyPanel.bindKey(digitButton1);
        keyPanel.bindKey(digitButton2);
        keyPanel.bindKey(digitButton3);
        keyPanel.bindKey(digitButton4);
    }

    @Override
    public void refresh() {
        if (irData != null) {
            bindKeys(irData.keys);
        }
    }

    public void initViews() {
        powerButton = (TextView) rootView.findViewById(R.id.light_remote_power);
        powerOnButton = (TextView) rootView.findViewById(R.id.light_remote_power_on);
        powerOffButton = (TextView) rootView.findViewById(R.id.light_remote_power_off);
        digitButton1 = (TextView) rootView.findViewById(R.id.light_remote_1);
        digitButton2 = (TextView) rootView.findViewById(R.id.light_remote_2);
        digitButton3 = (TextView) rootView.findViewById(R.id.light_remote_3);
        digitButton4 = (TextView) rootView.findViewById(R.id.light_remote_4);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);

        drawer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setIrData(IrData irData) {
        this.irData = irData;
        refresh();
    }
}
