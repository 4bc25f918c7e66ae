/*
 * Binds popup rows of EPG entries using item_popwin_layout. Each row takes its channel name and HD
 * flag from TvWallData's channel record rather than from the entry itself, and the divider under
 * the last row is hidden.
 */
package com.seldeno.app.adapter.tvwall;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.share.TvWallData;
import com.seldeno.app.utils.ViewUtil;

public final class PopAdapter extends MyRecyclerBaseAdapter2<EPGProgramData.EPGData>{

    private TvWallData tvWallData;

    public PopAdapter(TvWallData tvWallData) {
        this.tvWallData = tvWallData;
    }

    @Override
    public void setViewData(ViewGroup parent, View view, EPGProgramData.EPGData epgData, SparseViewHolder holder, int position) {
        super.setViewData(parent, view, epgData, holder, position);
        TextView cnameView = (TextView) holder.getView(R.id.pop_channel_name);
        View divider = holder.getView(R.id.line_divider);
        // Looks up the channel by id, country id and HD flag; the name and HD badge below come
        // from this record, not from epgData.
        EPGProgramData.EPGData oldData = tvWallData.getChannelInfo(epgData.cid, epgData.ctryid, epgData.isHd);
        cnameView.setText(oldData.cname);

        if (oldData.isHd == 1) {
            // setCompoundDrawables draws nothing without bounds, so the bounds are first set to
            // the drawable's minimum size.
            Drawable drawable = view.getContext().getResources().getDrawable(R.drawable.pic_hd);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            cnameView.setCompoundDrawables(null, null, drawable, null);
            cnameView.setCompoundDrawablePadding(ViewUtil.dp2px(7));
        } else {
            // The badge is removed explicitly because holders are reused across rows.
            cnameView.setCompoundDrawables(null, null, null, null);
        }

        // Only the last row hides its divider, and INVISIBLE keeps that row the same height as the
        // others.
        if (position == getItemCount() - 1)
            divider.setVisibility(View.INVISIBLE);
        else
            divider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_popwin_layout;
    }
}
