/*
 * Draws page indicator dots. The number of dots comes from setCount instead of a backing list, and
 * each position stands for one page. setIndex marks which dot uses the selected drawable, and both
 * setters call notifyDataSetChanged so every dot rebinds at once.
 */
package com.seldeno.app.module.camera.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.utils.ViewUtil;

public class ViewPagerDotGridAdapter extends MyRecyclerBaseAdapter2 {

    @Override
    public int getLayoutId() {
        return R.layout.adapter_dot_grid;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data: each item is just its own position.
        return position;
    }

    @Override
    public int getItemCount() {
        // The dot count comes from setCount, not from a list, so it is zero until setCount is
        // called.
        return getCount();
    }

    private int count;
    public int getCount() {
        return count;
    }

    public ViewPagerDotGridAdapter setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
        return this;
    }

    private int index = 0;
    public ViewPagerDotGridAdapter setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public void setViewData(ViewGroup parent, View contentView, Object item, SparseViewHolder viewHolder, int position) {
        viewHolder.getView(R.id.view).setBackgroundResource(index == position ?
                R.drawable.dot_selected : R.drawable.dot_normal);
        // Every dot except the last gets 5dp of right padding, e.g. a count of 4 puts gaps after
        // dots 0, 1 and 2. The explicit zero padding resets a recycled view that was padded
        // before.
        if(position != getCount() - 1)
            contentView.setPadding(0, 0, ViewUtil.dp2px(5), 0);
        else
            contentView.setPadding(0, 0, 0, 0);
    }
}
