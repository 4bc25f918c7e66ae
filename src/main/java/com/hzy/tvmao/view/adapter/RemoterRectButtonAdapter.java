/*
 * Grid adapter that draws each IR key as a rectangular button labelled with its fname and wires it
 * to RemoterKeyClickListener.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.view.adapter.a.LayoutListAdapter;
import com.hzy.tvmao.view.adapter.a.SparseViewHolder;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

public class RemoterRectButtonAdapter extends LayoutListAdapter<IrData.IrKey> {

    @Override
    public void bindItem(ViewGroup container, View layout, IrData.IrKey item,
                         SparseViewHolder holder, int position) {
        // Label and listener go on the same remoter_common_rectbtn view, so the tap target is the
        // visible button.
        holder.getTextView(R.id.remoter_common_rectbtn).setText(item.fname);
        // A new listener per bind ties a recycled button to its current key.
        holder.findView(R.id.remoter_common_rectbtn).setOnClickListener(
                new RemoterKeyClickListener(this, item));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_remoter_rect_btn;
    }

}
