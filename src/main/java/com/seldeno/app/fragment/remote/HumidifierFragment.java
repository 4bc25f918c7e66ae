/*
 * Shows an appliance's remote keys in a grid with the power key moved to the front. initView binds
 * the shared adapter to the grid. onIrDataInited reorders a copy of the delivered keys and
 * refreshes that adapter with it.
 */
package com.seldeno.app.fragment.remote;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.view.View;
import android.widget.ImageView;

import com.hzy.tvmao.BaseACManager;
import com.seldeno.app.R;
import com.seldeno.app.adapter.remote.PowerExtPadAdapter;
import com.seldeno.app.fragment.BaseRemoteFragment;
import com.seldeno.app.model.entity.RemoteData;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.uikit.data.IrDataManager;
import com.seldeno.app.view.MyGridView;
import com.seldeno.app.view.panel.util.KKBtnUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HumidifierFragment extends BaseRemoteFragment {
    protected MyGridView gv;
    protected ImageView  iv;
    /**
     * Created with the fragment rather than in initView, so this field is never null when
     * onIrDataInited refreshes it.
     */
    protected PowerExtPadAdapter adapter = new PowerExtPadAdapter();

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_remote_humidifier_cleaner;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        iv = rootView.findViewById(R.id.imageView);
        gv = rootView.findViewById(R.id.grid);
        gv.setAdapter(adapter);
    }

    @Override
    public void onIrDataInited(RemoteData irData, IrDataManager<RemoteKey,RemoteData> irDataWrapper, BaseACManager baseACManager) {
        // the power key, if any, is moved to the front
        List<RemoteKey> keys = new ArrayList<>(irData.getKeys());
        // This walks a copy, so removing the power key leaves irData's own key list unchanged.
        Iterator<RemoteKey> iterator = keys.iterator();
        RemoteKey key = null;
        while (iterator.hasNext()) {
            RemoteKey next = iterator.next();
            if (KKBtnUtil.isPower(next.getFkey())) {
                key = next;
                iterator.remove();
                // Because of the break, only the first power key moves: [mode, power, timer,
                // power] becomes [power, mode, timer, power].
                break;
            }
        }
        // With no power key found, the copy is shown in its original order and nothing is
        // inserted.
        if (key != null) {
            keys.add(0, key);
        }
        adapter.refresh(keys);
    }
}
