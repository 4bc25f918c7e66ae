/*
 * Lists channels already in a lineup, each row showing number, name and at most one label image. A
 * tap on a row passes the item at the row's bound position to showEditDialog, and a long press is
 * left unhandled.
 */
package com.seldeno.app.adapter.tvwall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyMixRecyclerAdapter;
import com.seldeno.app.adapter.base.ViewHolder;
import com.seldeno.app.data.api.LineupData.Chnnum;

public class CreateChannelUpListHaveAdapter extends MyMixRecyclerAdapter<Chnnum, CreateChannelUpListHaveAdapter.MyViewHolder> {

    public static class MyViewHolder extends ViewHolder {

        RelativeLayout mRe;
        TextView mNumber;
        TextView mName;
        ImageView mImage;
        TextView mDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            mRe = (RelativeLayout) itemView.findViewById(R.id.channel_up_item_ll);
            mNumber = (TextView) itemView.findViewById(R.id.channel_up_have_number);
            mName = (TextView) itemView.findViewById(R.id.channel_up_have_name);
            mImage = (ImageView) itemView.findViewById(R.id.lock_hd_img);
        }
    }

    int mDownx = 0;
    int mMovex = 0;

    @Override
    public MyViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.channel_up_have_list, parent);

        return new MyViewHolder(view);
    }

    @Override
    public void setViewData(ViewGroup parent, View v, Chnnum data, MyViewHolder holder, final int position) {
        super.setViewData(parent, v, data, holder, position);

        // Concatenation with an empty string turns the numeric channel number into display text.
        holder.mNumber.setText(data.num + "");

        holder.mName.setText(data.name);

        // Hidden first so a recycled holder from a paid or HD row doesn't keep its label; paid is
        // checked before HD, so fee 1 wins when both are set.
        holder.mImage.setVisibility(View.INVISIBLE);

        if (data.fee == 1) {
            holder.mImage.setVisibility(View.VISIBLE);
            holder.mImage.setBackgroundResource(R.drawable.lable_no_free);
        } else if (data.hd == 1) {
            holder.mImage.setVisibility(View.VISIBLE);
            holder.mImage.setBackgroundResource(R.drawable.lable_free);
        }

        holder.mRe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is looked up by the position captured at bind time when the click
                // happens, rather than using the bound data object.
                showEditDialog(getDataItem(position));
            }
        });

        holder.mRe.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning false reports the long press as not consumed.
                return false;
            }
        });


    }

    // 编辑显示的选项
    private void showEditDialog(Chnnum data) {

    }

    private void deleteChannelInfo(int position) {

    }

}
