/*
 * Shows the saved AC states of the fragment's device as a grid of named buttons. preinit keeps the
 * fragment and wires the tap and long-press listeners. preAcManagerInit loads the device's list
 * through AcSpecModeControl and fills the adapter in the callback. A tap restores the saved state
 * string in the fragment's AC manager, sends the resulting IR pattern at the device's frequency
 * and redraws the fragment's panels. Taps read acFragment, so one of the two init methods must run
 * before the items are used.
 */
package com.seldeno.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hzy.tvmao.BaseACManager;
import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.dialog.ac.OpAcModeDFT2;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.model.control.AcSpecModeControl;
import com.seldeno.app.model.entity.AcSpecMode;
import com.seldeno.app.utils.IrUtil;
import com.seldeno.app.utils.task.UICallback;

import java.util.List;

/**
 * The AC states the user saved for this device (AcSpecMode). A tap applies the saved state and
 * sends it; a long press offers to rename or delete it.
 */
public class AcModePageExtAdapter extends MyRecyclerBaseAdapter2<AcSpecMode> {

    /**
     * Set by both init methods; apply looks up the manager and IR data through it at tap time, so
     * it always uses the fragment's current manager.
     */
    private AcFragment acFragment;

    public void preinit(final AcFragment acFragment) {
        this.acFragment = acFragment;
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                apply(getItem(position));
            }
        });
        // The base adapter's long-press hook takes an OnItemClickListener, hence the onItemClick
        // signature here.
        setOnItemLongClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OpAcModeDFT2.newInstance(getItem(position))
                        .show(acFragment.getChildFragmentManager(), "op_ac_mode");
            }
        });
    }

    /**
     * Loads the saved states of the fragment's device; without a device or manager the grid stays
     * empty.
     */
    public void preAcManagerInit(AcFragment acFragment, BaseACManager kkacManagerV2) {
        this.acFragment = acFragment;
        // Clearing drops states left over from an earlier device when there is nothing to load
        // now.
        if (kkacManagerV2 == null || acFragment.getDevice() == null) {
            clear();
            return;
        }
        new AcSpecModeControl(acFragment).getModeList(acFragment.getDevice().getDid(), kkacManagerV2,
                new UICallback<List<AcSpecMode>>() {
                    @Override
                    public void onPostUI(List<AcSpecMode> modes) {
                        refresh(modes);
                    }
                });
    }

    private void apply(AcSpecMode mode) {
        // A missing fragment, manager or item makes the tap do nothing.
        BaseACManager manager = acFragment == null ? null : acFragment.getKkacManagerV2();
        if (manager == null || mode == null) {
            return;
        }
        // The whole state must be restored in the manager first, because the pattern is built from
        // the manager's current state.
        manager.setACStateV2FromString(mode.getAcstate());
        String pattern = ((KKACManagerV2) manager).getACIRPattern();
        // An empty pattern sends nothing, but the panels below are still redrawn with the restored
        // state.
        if (!TextUtils.isEmpty(pattern)) {
            IrUtil.getInstance().sendIr(acFragment.getIrDataWrapper().getFre(), pattern, acFragment.getActivity());
        }
        acFragment.updatePanels(true);
    }

    @Override
    public void setViewData(ViewGroup parent, View view, AcSpecMode mode, SparseViewHolder holder, int position) {
        super.setViewData(parent, view, mode, holder, position);
        holder.setText(R.id.tv, mode.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_ext_pad;
    }
}
