/*
 * Shows one candidate IR code's keys in a grid, and a tap sends that key's pattern at the code's
 * frequency. The arguments are read only in onLazyLoad, not in onLoadData. Until the lazy load
 * runs, irData stays null and the grid stays empty, and sendKey checks for that.
 */
package com.hzy.tvmao.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.view.widget.TouchTextView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

/**
 * One candidate code of a (non air-conditioner) remote under test: its keys as buttons; a tap
 * sends that key's pattern. The code comes in the arguments "irData" and "position", as the
 * pager adapter puts them.
 */
public class IrRemoteFragment extends LazyLoadFragment {

    private GridView keyGrid;
    /**
     * Starts with an empty list, so the grid can be bound before any keys arrive.
     */
    private final KeyAdapter keyAdapter = new KeyAdapter();
    IrData irData;
    int position;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ir_remote;
    }

    @Override
    public void onBindViews() {
        keyGrid = (GridView) getView().findViewById(R.id.ir_remote_keys);
        keyGrid.setAdapter(keyAdapter);
    }

    @Override
    public void onLoadData() {
    }

    @Override
    public void onLazyLoad() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            irData = (IrData) bundle.getSerializable("irData");
            position = bundle.getInt("position");
            // Without irData the adapter keeps the keys it already has.
            if (null != irData) {
                keyAdapter.setKeys(irData.keys);
            }
        }
    }

    final void sendKey(IrData.IrKey key) {
        // Skips taps made before the code is loaded and keys that have no pulse data; nothing is
        // sent and nothing is reported.
        if (irData != null && key.pulse != null) {
            // The frequency comes from the whole code, the pulses from the single key.
            IrManager.getInstance().sendPattern(irData.fre, key.pulse);
        }
    }

    class KeyAdapter extends BaseAdapter {
        private List<IrData.IrKey> keys = new ArrayList<IrData.IrKey>();

        void setKeys(List<IrData.IrKey> keys) {
            // Keeps the caller's list itself, here irData.keys, not a copy of it.
            this.keys = keys;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return keys.size();
        }

        @Override
        public Object getItem(int position) {
            return keys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final IrData.IrKey key = keys.get(position);
            // A recycled row keeps its inflated button; only the text and the listener are set
            // again.
            if (convertView == null) {
                convertView = ViewUtils.inflateInGroup(R.layout.layout_remoter_rect_btn, parent);
            }
            TouchTextView button = ViewUtils.findViewCached(convertView, R.id.remoter_common_rectbtn);
            button.setText(key.fname);
            // A fresh listener on each bind captures this row's key, so a recycled button never
            // sends the key it showed before.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendKey(key);
                }
            });
            return convertView;
        }
    }
}
