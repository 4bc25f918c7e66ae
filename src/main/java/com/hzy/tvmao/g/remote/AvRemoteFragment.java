/*
 * Builds the AV remote panel inside a caller-supplied LinearLayout and wires its menu, mute,
 * navigation pad and volume keys to infrared codes. The constructor inflates and attaches the
 * layout, looks up the views, then calls refresh. refresh binds keys only once irData is set, and
 * setIrData stores new data and binds again. The numpad button and sliding drawer are looked up
 * only to be hidden.
 */
package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.View;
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

public class AvRemoteFragment extends BaseRemoteFragment {
    private View rootView;

    private TextView menuButton;
    private TextView muteButton;
    private NavView navPad;
    private RadioButton numpadButton;
    private TwoKeyView volumeKeys;
    private SlidingDrawer drawer;
    private KeyPanelHelper keyPanel;

    public AvRemoteFragment(Context context, LinearLayout remoteRootView) {
        View rv = View.inflate(context, R.layout.fragment_remote_av, null);
        rootView = rv;
        remoteRootView.addView(rootView);
        // initViews must run before refresh, since bindKeys reads the view fields; at construction
        // irData is still null, so nothing is bound yet.
        initViews();
        refresh();
    }

    private void bindKeys(ArrayList<IrData.IrKey> keys) {
        // A fresh KeyPanelHelper is built from the current key list on every refresh, replacing
        // the earlier one.
        keyPanel = new KeyPanelHelper(keys);
        keyPanel.bindVolumeKeys(volumeKeys);
        keyPanel.bindKey(navPad);
        keyPanel.bindKey(menuButton);
        keyPanel.bindKey(muteButton);
    }

    @Override
    public void refresh() {
        if (null != irData) {
            bindKeys(irData.keys);
        }
    }

    public void initViews() {
        menuButton = (TextView) rootView.findViewById(R.id.av_remote_menu);
        muteButton = (TextView) rootView.findViewById(R.id.av_remote_mute);
        navPad = (NavView) rootView.findViewById(R.id.remoter_navpad);
        numpadButton = (RadioButton) rootView.findViewById(R.id.av_remoter_numpad_btn);
        volumeKeys = (TwoKeyView) rootView.findViewById(R.id.remoter_twokey_anther_vol);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);

        numpadButton.setVisibility(View.INVISIBLE);
        drawer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setIrData(IrData irData) {
        // Unlike the base version this skips reset(), so pressed keys and the power repeat count
        // carry over to the new data.
        this.irData = irData;
        refresh();
    }
}
