/*
 * Shows default channel names as a single-choice list in which only the row at checkedIndex
 * carries a check image.
 */
package com.seldeno.app.adapter.tvwall;

import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.data.DefaultChannelList.DefaultChannel;

public class ChooseChannelAdapter extends MyRecyclerBaseAdapter2<DefaultChannel> {

    /**
     * Position of the checked row; -1 checks none.
     */
    int checkedIndex = -1;

    public int getCheckedIndex() {
        return checkedIndex;
    }

    /**
     * Rebinds all rows so the old check disappears and the new one appears.
     */
    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;

        notifyDataSetChanged();
    }

    @Override
    public void setViewData(ViewGroup parent, View v, DefaultChannel data, SparseViewHolder holder, int position) {
        holder.getTextView(R.id.item_default_channel_name).setText(data.name);
        // Other rows get a transparent image so a recycled holder drops an old check.
        holder.getImageView(R.id.item_default_channel_ok).setImageResource(
            checkedIndex == position ? R.drawable.select_res : android.R.color.transparent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_default_channel_list;
    }
}
