/*
 * Builds the box IR remote panel inside the LinearLayout passed in and binds its keys from irData.
 * Construction inflates the layout, attaches it, finds the views and calls refresh. Because this
 * class keeps the base setIrData, new data first clears the pressed-key record and power repeat
 * count, then refresh rebuilds the bindings. The power, numpad and drawer views are looked up only
 * to be hidden.
 */
package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;

/**
 * Remote panel built from fragment_remote_box_ir2. Back, home, menu, the navigation pad and the
 * volume keys are bound.
 */
public class BoxIrRemoteFragment extends BaseRemoteFragment {
    private View rootView;
    private Context context;

    private TextView backButton;
    private ImageView homeButton;
    private ImageView menuButton;
    private NavView navPad;
    private RadioButton numpadButton;
    private SlidingDrawer drawer;
    private TextView powerButton;
    private KeyPanelHelper keyPanel;
    private TwoKeyView volumeKeys;


    public BoxIrRemoteFragment(Context context, LinearLayout remoteRootView) {
        this.context = context;
        rootView = View.inflate(context, R.layout.fragment_remote_box_ir2, null);
        remoteRootView.addView(rootView);
        // Views are found before refresh so bindKeys has them; irData is still null here, so no
        // keys are bound until setIrData.
        initViews();
        refresh();
    }

    /**
     * Only these five views get keys; each call replaces the previous helper.
     */
    private void bindKeys(ArrayList<IrData.IrKey> keys) {
        keyPanel = new KeyPanelHelper(keys);
        keyPanel.bindKey(backButton);
        keyPanel.bindKey(homeButton);
        keyPanel.bindKey(menuButton);
        keyPanel.bindKey(navPad);
        keyPanel.bindVolumeKeys(volumeKeys);
    }

    @Override
    public void refresh() {
        // Called once from the constructor and again by the inherited setIrData, after its
        // reset().
        if (irData != null) {
            bindKeys(irData.keys);
        }

    }

    public void initViews() {
        navPad = (NavView) rootView.findViewById(R.id.remoter_navpad);
        backButton = (TextView) rootView.findViewById(R.id.box_ir_remoter_back);
        homeButton = (ImageView) rootView.findViewById(R.id.remote_home);
        menuButton = (ImageView) rootView.findViewById(R.id.remote_menu);
        powerButton = (TextView) rootView.findViewById(R.id.box_ir_remoter_tv_power);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
        numpadButton = (RadioButton) rootView.findViewById(R.id.box_ir_remoter_numpad_btn);
        volumeKeys = (TwoKeyView) rootView.findViewById(R.id.box_ir_remote_vol_view);

        numpadButton.setVisibility(View.INVISIBLE);
        drawer.setVisibility(View.INVISIBLE);
        // The power button stays hidden and is not passed to bindKeys, so this panel gets no power
        // binding.
        powerButton.setVisibility(View.INVISIBLE);

    }
}
