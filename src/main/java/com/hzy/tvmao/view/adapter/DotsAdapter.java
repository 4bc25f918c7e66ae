/*
 * Draws a row of indicator dots. setCount sets how many dots there are and setSelectedIndex sets
 * which one is highlighted. Each setter redraws and returns the adapter so calls can be chained.
 * The item for each position is just the position.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.view.adapter.a.LayoutListAdapter;
import com.hzy.tvmao.view.adapter.a.SparseViewHolder;
import com.seldeno.app.R;

public class DotsAdapter extends LayoutListAdapter {

    private int selectedIndex = 0;
    private int count;

    public DotsAdapter setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
        return this;
    }

    public DotsAdapter setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_gv_dots;
    }

    @Override
    public void bindItem(ViewGroup parent, View convertView, Object item, SparseViewHolder holder,
                         int position) {
        // Only the dot at selectedIndex gets the checked shape. An index outside 0..count-1 leaves
        // every dot normal.
        holder.findView(R.id.tv_gv_dot).setBackgroundResource(selectedIndex == position ? R.drawable.shape_gv_dot_checked : R.drawable.shape_gv_dot_normal);
        // Every dot but the last gets 5dp of right padding as spacing. The last is set back to
        // zero because a recycled view keeps its old padding. With count 3, dots 0 and 1 are
        // padded and dot 2 is not.
        if (position != getCount() - 1) {
            convertView.setPadding(0, 0, UiUtils.dpToPx(5.0F), 0);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }
}
