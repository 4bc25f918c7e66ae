/*
 * Adapter for a channel list that shows each channel's name and marks at most one row, the
 * selected position, with a check icon; the selection lives only in this adapter, and changing it
 * redraws the whole list.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.view.adapter.a.LayoutListAdapter;
import com.hzy.tvmao.view.adapter.a.SparseViewHolder;
import com.seldeno.app.R;
import com.seldeno.app.data.DefaultChannelList;

public class ChannelListAdapter extends LayoutListAdapter<DefaultChannelList.DefaultChannel> {
    /**
     * -1 means no row is selected, since positions start at 0.
     */
    int selectedIndex = -1;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public void bindItem(ViewGroup container, View convertView, DefaultChannelList.DefaultChannel item, SparseViewHolder holder, int position) {
        holder.getTextView(R.id.tv).setText(item.name);
        // Unselected rows get a transparent color rather than being left as they are, because a
        // recycled row view may still show the check icon from an earlier position.
        holder.getImageView(R.id.iv_checked).setImageResource(selectedIndex == position ? R.drawable.eidt_select_chanel_icon : android.R.color.transparent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_choose_channel;
    }
}
