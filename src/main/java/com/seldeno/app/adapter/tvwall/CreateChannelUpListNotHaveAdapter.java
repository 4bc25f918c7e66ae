/*
 * Lists default channels grouped by the first letter of each item's fl field, showing a letter
 * header and divider above the first row of each group. reFreshData must run first: it stores the
 * list the section lookups read by index and records where the "C" group starts. changeTitleColor
 * turns the next header bound red, once. getChannelInfo converts a DefaultChannel into a lineup
 * Chnnum.
 */
package com.seldeno.app.adapter.tvwall;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyMixRecyclerAdapter;
import com.seldeno.app.data.DefaultChannelList.DefaultChannel;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.data.api.LineupData.Chnnum;
import com.seldeno.app.utils.LogUtil;

import java.util.List;

public class CreateChannelUpListNotHaveAdapter extends MyMixRecyclerAdapter<DefaultChannel, CreateChannelUpListNotHaveAdapter.ViewHolder> {

    private Context mContext;

    public static class ViewHolder extends com.seldeno.app.adapter.base.ViewHolder {

        LinearLayout mLlayout;
        TextView mTitle;
        TextView mName;
        View mDevider;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlayout = (LinearLayout) itemView.findViewById(R.id.channel_up_item_ll);
            mTitle = (TextView) itemView.findViewById(R.id.channel_up_title_name);
            mName = (TextView) itemView.findViewById(R.id.channel_up_have_name);
            mDevider = itemView.findViewById(R.id.no_have_devider);
        }
    }

    /**
     * One-shot flag, consumed by whichever header row binds next.
     */
    private boolean isChooseTitle = false;
    /**
     * Index of the first item whose fl is exactly "C"; keeps its previous value, initially 0, when
     * no item matches.
     */
    private int mDefaultPosition;

    List<DefaultChannel> mList;

    public CreateChannelUpListNotHaveAdapter(Context context) {
        this.mContext = context;
    }

    public void changeTitleColor() {
        isChooseTitle = true;
    }

    /**
     * Copies only id, country id, fee, logo, name and type; fields such as num and hd stay as a
     * new Chnnum has them.
     */
    public LineupData.Chnnum getChannelInfo(DefaultChannel channel) {
        Chnnum c = new Chnnum();
        c.cid = channel.cid;
        c.ctrid = channel.ctrid;
        c.fee = channel.fee;
        c.logo = channel.logo;
        c.name = channel.name;
        c.type = channel.type;
        return c;
    }

    public int getDefaultPosition() {
        return mDefaultPosition;
    }

    // 快速搜索条目使用
    public int getPositionForSection(int section) {
        // Returns the first index whose fl, upper-cased, starts with the given character code, or
        // -1. Example: with fl values "a", "b", "Bx" and section 'B' it returns 1. It reads mList
        // for every index below getItemCount, so mList must hold at least that many items.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mList.get(i).fl;
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // Returns the code of fl's first character as stored, not upper-cased, or -1 when fl is
        // null or empty.
        if (!TextUtils.isEmpty(mList.get(position).fl)) {
            return mList.get(position).fl.charAt(0);
        }
        return -1;
    }

    public void reFreshData(List<DefaultChannel> list) {
        mList = list;
        // A null list gives zero iterations, yet mList still becomes null.
        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(mList.get(i).fl, "C")) {
                mDefaultPosition = i;
                LogUtil.d(">>>>>>>>  " + mDefaultPosition);
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.channel_up_nohave_list, parent);
        return new ViewHolder(v);
    }

    @Override
    public void setViewData(ViewGroup parent, View v, final DefaultChannel data, ViewHolder holder, int position) {
        super.setViewData(parent, v, data, holder, position);

        holder.mName.setText(data.name);

        int sectionId = getSectionForPosition(position);

        if (sectionId != -1) {
            // 判断是否显示fl
            int curPosition = getPositionForSection(String.valueOf((char) sectionId).toUpperCase().charAt(0));
            if (position == curPosition) {
                // 显示分组标题
                holder.mTitle.setVisibility(View.VISIBLE);
                holder.mDevider.setVisibility(View.VISIBLE);
                // Reset to black first, since a recycled holder may still show the red of an
                // earlier header.
                holder.mTitle.setTextColor(Color.BLACK);
                if (isChooseTitle) {
                    LogUtil.d("\u6539\u53d8\u989c\u8272");
                    holder.mTitle.setTextColor(Color.RED);
                    isChooseTitle = false;
                }
                holder.mTitle.setText(data.fl);
            } else {
                // 不用显示，只显示简单的item就行
                holder.mTitle.setVisibility(View.GONE);
                holder.mDevider.setVisibility(View.GONE);
            }
        } else {
            holder.mTitle.setVisibility(View.GONE);
            holder.mDevider.setVisibility(View.GONE);
        }

        holder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChannelInfo(data);
            }
        });
    }
}
