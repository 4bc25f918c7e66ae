/*
 * Builds the DVD remote panel inside the given LinearLayout and binds its playback, power, eject,
 * menu, mute and navigation keys to infrared codes from irData. The constructor inflates and
 * attaches the layout, finds the views and calls refresh. Since this class keeps the base
 * setIrData, loading new data resets the pressed-key record before refresh rebinds every key. No
 * TwoKeyView volume pair is bound, and the numpad button and sliding drawer are found only to hide
 * them.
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
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;

public class DvdRemoteFragment extends BaseRemoteFragment {
    private View rootView;

    private ImageView nextButton;
    private ImageView pauseButton;
    private ImageView playButton;
    private ImageView previousButton;
    private TextView powerButton;
    private TextView ejectButton;
    private TextView menuButton;
    private TextView muteButton;
    private ImageView rewindButton;
    private ImageView fastForwardButton;
    private ImageView stopButton;
    private RadioButton numpadButton;
    private NavView navPad;
    private SlidingDrawer drawer;
    private KeyPanelHelper keyPanel;

    public DvdRemoteFragment(Context context, LinearLayout remoteRootView) {
        View rv = View.inflate(context, R.layout.fragment_remote_dvd, null);
        rootView = rv;
        remoteRootView.addView(rootView);
        initViews();
        // Runs after initViews so the view fields are set; with irData still null it binds
        // nothing.
        refresh();
    }

    private void bindKeys(ArrayList<IrData.IrKey> keys) {
        // Twelve views are bound, each through a new KeyPanelHelper built on every refresh.
        keyPanel = new KeyPanelHelper(keys);
        keyPanel.bindKey(powerButton);
        keyPanel.bindKey(menuButton);
        keyPanel.bindKey(ejectButton);
        keyPanel.bindKey(muteButton);
        keyPanel.bindKey(playButton);
        keyPanel.bindKey(pauseButton);
        keyPanel.bindKey(stopButton);
        keyPanel.bindKey(rewindButton);
        keyPanel.bindKey(fastForwardButton);
        keyPanel.bindKey(previousButton);
        keyPanel.bindKey(nextButton);
        keyPanel.bindKey(navPad);
    }

    @Override
    public void refresh() {
        // Reached from the constructor and from the inherited setIrData after its reset.
        if (null != irData) {
            bindKeys(irData.keys);
        }
    }

    public void initViews() {
        powerButton = (TextView) rootView.findViewById(R.id.dvd_remote_power);
        ejectButton = (TextView) rootView.findViewById(R.id.dvd_remote_eject);
        menuButton = (TextView) rootView.findViewById(R.id.dvd_remote_menu);
        muteButton = (TextView) rootView.findViewById(R.id.dvd_remote_mute);
        navPad = (NavView) rootView.findViewById(R.id.remoter_navpad);
        playButton = (ImageView) rootView.findViewById(R.id.dvd_remote_play);
        stopButton = (ImageView) rootView.findViewById(R.id.dvd_remote_stop);
        pauseButton = (ImageView) rootView.findViewById(R.id.dvd_remote_pause);
        rewindButton = (ImageView) rootView.findViewById(R.id.dvd_remote_rewind);
        fastForwardButton = (ImageView) rootView.findViewById(R.id.dvd_remote_fast_forward);
        previousButton = (ImageView) rootView.findViewById(R.id.dvd_remote_previous);
        nextButton = (ImageView) rootView.findViewById(R.id.dvd_remote_next);
        drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
        // The numpad button and drawer come from the layout only to be hidden; they are not bound.
        numpadButton = (RadioButton) rootView.findViewById(R.id.dvd_remoter_numpad_btn);

        numpadButton.setVisibility(View.INVISIBLE);
        drawer.setVisibility(View.INVISIBLE);
    }
}
