/*
 * Feeds a popup menu of text items in which the row at index is drawn in the selected tab colour
 * and every other row in the normal colour.
 */
package com.seldeno.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.dialog.base.ItemInfo;
import com.seldeno.app.uikit.data.ResText;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.uikit.listener.OnMapListener;

import java.util.Arrays;
import java.util.List;

public class MainPopMenuAdapter extends MyRecyclerBaseAdapter2<ItemInfo> {

    /**
     * Selected row; it starts at 0, so the first row is highlighted until setIndex is called.
     */
    private int index;

    /**
     * Wraps each string in a ResText and an ItemInfo that carries its array position, then passes
     * the list to the inherited refresh; for example {"A","B"} becomes items at positions 0 and 1.
     */
    public void refresh(String[] data) {
        List<ItemInfo> t = ListUtil.map(Arrays.asList(data), new OnMapListener<String, ItemInfo>() {
            @Override
            public ItemInfo onMap(String s, int position) {
                return new ItemInfo(new ResText(s), position);
            }
        });
        refresh(t);
    }

    public MainPopMenuAdapter setIndex(int index) {
        this.index = index;
        // Redraws every row so the old highlight is cleared along with the new one being set;
        // returns this so calls can be chained.
        notifyDataSetChanged();
        return this;
    }

    @Override
    public void setViewData(final ViewGroup recyclerView, final View convertView, final ItemInfo item,
                            final SparseViewHolder holder, int position) {
        super.setViewData(recyclerView, convertView, item, holder, position);
        item.text.setToView(holder.getTextView(R.id.item));
        // The colour compares index with the adapter position, not with the position stored in the
        // item.
        int color = this.index == position ? convertView.getContext().getResources().getColor(com.seldeno.app.R.color.tab_clzz_color_selected) : convertView.getContext().getResources().getColor(com.seldeno.app.R.color.tab_clzz_color_normal);
        holder.getTextView(R.id.item).setTextColor(color);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_pop_txtview;
    }
}
