/*
 * Builds an air purifier remote panel: the constructor inflates the layout into the given
 * container, looks up the seven key views, hides the sliding drawer and then tries a first key
 * binding. Binding happens only once irData is non-null, which setIrData supplies by storing the
 * data and rerunning refresh. Each refresh wraps the current key list in a new KeyPanelHelper and
 * attaches every key view to it.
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

public class AirPurifierRemotePanel extends BaseRemoteFragment {
    private View view;
    private TextView powerKey;
    private TextView timingKey;
    private TextView fanSpeedKey;
    private TextView autoKey;
    private TextView sleepKey;
    private TextView anionKey;
    private TextView lockKey;

    private SlidingDrawer drawer;
    private KeyPanelHelper keyHelper;

    public AirPurifierRemotePanel(Context context, LinearLayout content) {
        view = View.inflate(context, R.layout.fragment_remote_air_purifier, null);
        content.addView(view);
        // Must run before refresh, because bindKeys hands these TextView fields to KeyPanelHelper
        // and they stay null until looked up here.
        postClickEvent();
        refresh();
    }

    private void bindKeys(ArrayList<IrData.IrKey> keys) {
        // A fresh helper is built on every refresh, and the panel keeps no reference to the
        // previous one.
        keyHelper = new KeyPanelHelper(keys);
        keyHelper.bindKey(powerKey);
        keyHelper.bindKey(timingKey);
        keyHelper.bindKey(fanSpeedKey);
        keyHelper.bindKey(autoKey);
        keyHelper.bindKey(sleepKey);
        keyHelper.bindKey(anionKey);
        keyHelper.bindKey(lockKey);
    }

    @Override
    public void refresh() {
        if (irData != null) {
            bindKeys(irData.keys);
        }
    }

    public void postClickEvent() {
        powerKey = (TextView) view.findViewById(R.id.airpurifier_remote_key_power);
        timingKey = (TextView) view.findViewById(R.id.airpurifier_remote_key_timing);
        sleepKey = (TextView) view.findViewById(R.id.airpurifier_remote_key_sleep);
        autoKey = (TextView) view.findViewById(R.id.airpurifier_remote_key_auto);
        fanSpeedKey = (TextView) view.findViewById(R.id.airpurifier_remote_key_fanspeed);
        anionKey = (TextView) view.findViewById(R.id.airpurifier_remote_key_anion);
        lockKey = (TextView) view.findViewById(R.id.airpurifier_remote_lock);
        drawer = (SlidingDrawer) view.findViewById(R.id.remoter_slidingdrawer);
        // INVISIBLE hides the drawer but keeps its layout space, unlike GONE.
        drawer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setIrData(IrData irData) {
        this.irData = irData;
        refresh();
    }

}
