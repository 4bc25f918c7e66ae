/*
 * Builds the projector remote panel inside the given LinearLayout and binds menu, back, a zoom
 * pair, a volume pair and the navigation pad to infrared codes from irData. The constructor
 * inflates, attaches and looks up the views, then calls refresh. The inherited setIrData resets
 * the pressed-key record before refresh rebinds. The numpad button and drawer are only hidden.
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

public class ProjectorRemoteFragment extends BaseRemoteFragment {
    private View rootView;


    private TextView backButton;
    private TextView menuButton;
    private TwoKeyView zoomKeys;
    private TwoKeyView volumeKeys;
    private NavView navPad;
    private RadioButton numpadButton;
    private SlidingDrawer drawer;
    private KeyPanelHelper keyPanel;

    public ProjectorRemoteFragment(Context context, LinearLayout remoteRootView) {
        View rv = View.inflate(context, R.layout.fragment_remote_projector, null);
        rootView = rv;
        remoteRootView.addView(rootView);
        initViews();
        // Runs after initViews; with no irData yet it binds nothing.
        refresh();
    }

    private void bindKeys(ArrayList<IrData.IrKey> keys) {
        keyPanel = new KeyPanelHelper(keys);
        keyPanel.bindKey(menuButton);
        keyPanel.bindKey(backButton);
        // The zoom pair uses updateZoomKeys while the volume pair uses bindVolumeKeys; the other
        // three are plain single keys.
        keyPanel.updateZoomKeys(zoomKeys);
        keyPanel.bindVolumeKeys(volumeKeys);
        keyPanel.bindKey(navPad);
    }

    @Override
    public void refresh() {
        // Called from the constructor and from the inherited setIrData.
        if (null != irData) {
            bindKeys(irData.keys);
        }
    }

    public void initViews() {
        backButton = (TextView) rootView.findViewById(R.id.projector_remote_back);
        menuButton = (TextView) rootView.findViewById(R.id.projector_remote_menu);
        navPad = (NavView) rootView.findViewById(R.id.remoter_navpad);
        numpadButton = (RadioButton) rootView.findViewById(R.id.projector_remoter_numpad_btn);
        zoomKeys = (TwoKeyView) rootView.findViewById(R.id.remoter_twokey_zoom);
        volumeKeys = (TwoKeyView) rootView.findViewById(R.id.remoter_twokey_anther_vol);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);

        numpadButton.setVisibility(View.INVISIBLE);
        drawer.setVisibility(View.INVISIBLE);

    }
}
