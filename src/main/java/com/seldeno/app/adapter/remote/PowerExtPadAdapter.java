/*
 * Mixes a power-key view type with the key grid of a three-column ExtPadAdapter in one list. The
 * constructor puts the power view first and the ExtPadAdapter second. getItemViewType returns 0
 * for power keys and 1 for every other key. Both views share ExtPadAdapter's PressHelper,
 * re-pointed at this adapter, and power taps send IR through ExtPadAdapter.
 */
package com.seldeno.app.adapter.remote;

import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyMixRecyclerAdapter;
import com.seldeno.app.adapter.base.OnGetViewListener2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.utils.Utils;
import com.seldeno.app.utils.click.PressHelper;
import com.seldeno.app.view.panel.util.KKBtnUtil;

/**
 * 遥控器中的电源按键布局，以及与 ExtPadAdapter 的混合
 */
public class PowerExtPadAdapter extends MyMixRecyclerAdapter<RemoteKey, SparseViewHolder> {
    private ExtPadAdapter extPadAdapter;
    private final PressHelper helper;

    public PowerExtPadAdapter() {
        super();
        put(new OnGetViewListener2<RemoteKey>() {
            @Override
            public void setViewData2(ViewGroup parent, final View convertView, final RemoteKey data, final SparseViewHolder holder, int position) {
                super.setViewData2(parent, convertView, data, holder, position);
                holder.setText(R.id.tv, data.getFname());
                holder.display(R.id.mImg, R.drawable.ic_power_key);

                // The press helper and extPadAdapter are read at bind and click time, after the
                // constructor has assigned both.
                Utils.setOnItemListener(PowerExtPadAdapter.this.helper, convertView, position, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        extPadAdapter.performSendIr(data);
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.adapter_power_ext_pad;
            }
        });
        //是在已有的 布局基础上加上个电源键
        extPadAdapter = new ExtPadAdapter(3);
        put(extPadAdapter);
        // Reusing ExtPadAdapter's helper and pointing it at this adapter lets both view types
        // press through one helper tied to the mixed list.
        this.helper = extPadAdapter.pressHelper;
        helper.setAdapter(this);

    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the item count skip the lookup and fall back to type 1.
        if (getItemCount() > position) {
            RemoteKey data = getItem(position);
            if (KKBtnUtil.isPower(data.getFkey())) {
                return 0;
            }
        }
        return 1;
    }
}
