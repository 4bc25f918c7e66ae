/*
 * Binds a device's channel lineup into editable rows and applies the user's edits directly to the
 * Chnnum items held by the adapter. Tapping a row's pen icon opens that row's operation panel and
 * closes any other, because the open item is kept in mCurrentChannelInfo and every rebind compares
 * each row against it. From the panel a channel can be hidden or shown, deleted after confirmation
 * with optional renumbering of the channels after it, or replaced by starting
 * LineUpEditChooseChActivity for a result. The host reads getIsEdited and getmChangePostion
 * afterwards to learn what changed and which row started the replacement.
 */
package com.seldeno.app.adapter.tvwall;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.tvwall.LineUpEditChooseChActivity;
import com.seldeno.app.adapter.base.MyRecyclerAdapter;
import com.seldeno.app.adapter.base.ViewHolder;
import com.seldeno.app.data.api.LineupData.Chnnum;
import com.seldeno.app.dialog.ConfirmDialogFragment;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.ViewUtil;

import java.util.List;

public class ChannelAdapter extends MyRecyclerAdapter<Chnnum, ChannelAdapter.MyViewHolder> {

    /**
     * Device handed to the channel chooser when a row's replace action starts it.
     */
    private UserDevice device;
    /**
     * Item whose operation panel is open, compared by reference during binding; null means every
     * panel is closed.
     */
    private Chnnum mCurrentChannelInfo;
    /**
     * Position that shows the search marker, or -1 for none; set by updateSeachItem and cleared
     * when any pen icon is tapped.
     */
    private int mSearchPosition = -1;
    /**
     * Last kind of edit made: 0 none, 1 hidden state toggled, 2 channel deleted. Each action
     * overwrites it, so deleting and then toggling a row reports 1, and nothing here resets it to
     * 0.
     */
    private int isEdited;//标记 0-未改变 1-隐藏或取消隐藏 2-删除
    /**
     * Position the replace action was started from, kept so the host can apply the chosen channel
     * to that row when the chooser returns.
     */
    private int mChangePostion;

    public ChannelAdapter(UserDevice device) {
        this.device = device;
    }

    public int getIsEdited() {
        return isEdited;
    }

    public int getmChangePostion() {
        return mChangePostion;
    }

    /**
     * Rebinds every row so that only the row at position shows the search marker; a value that
     * matches no row, such as -1, hides it everywhere.
     */
    public void updateSeachItem(int position) {
        this.mSearchPosition = position;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends ViewHolder {
        final ImageView hideView, editView;
        TextView adapter_epgedit_item_channname;
        TextView adapter_epgedit_item_channnum;
        TextView tv_hide_channel;
        View adapter_epgedit_item_operation;
        View adapter_epgedit_item_seach;
        View adapter_epgedit_item_show;
        View adapter_epgedit_item_add;
        View adapter_epgedit_item_edit;
        View adapter_epgedit_item_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.hideView = itemView.findViewById(R.id.adapter_epgeditchannel_item_hidechannel);
            this.editView = itemView.findViewById(R.id.adapter_epgeditchannel_item_editchannel);
            this.adapter_epgedit_item_channname = itemView.findViewById(R.id.adapter_epgedit_item_channname);
            this.adapter_epgedit_item_channnum = itemView.findViewById(R.id.adapter_epgedit_item_channnum);
            this.adapter_epgedit_item_operation = itemView.findViewById(R.id.adapter_epgedit_item_operation);
            this.adapter_epgedit_item_seach = itemView.findViewById(R.id.adapter_epgedit_item_seach);
            this.adapter_epgedit_item_show = itemView.findViewById(R.id.adapter_epgedit_item_show);
            this.adapter_epgedit_item_add = itemView.findViewById(R.id.adapter_epgedit_item_add);
            this.adapter_epgedit_item_edit = itemView.findViewById(R.id.adapter_epgedit_item_edit);
            this.adapter_epgedit_item_delete = itemView.findViewById(R.id.adapter_epgedit_item_delete);
            this.tv_hide_channel = itemView.findViewById(R.id.tv_hide_channel);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.adapter_epgedit_item, parent);
        return new MyViewHolder(view);
    }

    @Override
    public void setViewData(final ViewGroup parent, View v, final Chnnum channelInfo, final MyViewHolder holder, final int position) {
        super.setViewData(parent, v, channelInfo, holder, position);

        // The marker visibility is set on every bind, not only on the matching row, because a
        // recycled holder would otherwise keep a marker from an earlier position.
        if (mSearchPosition == -1) {
            holder.adapter_epgedit_item_seach.setVisibility(View.INVISIBLE);
        } else {
            if (mSearchPosition == position) {
                holder.adapter_epgedit_item_seach.setVisibility(View.VISIBLE);
            } else {
                holder.adapter_epgedit_item_seach.setVisibility(View.INVISIBLE);
            }
        }

        //切换频道隐藏状态
        holder.adapter_epgedit_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag between 1 and 0, where any value other than 1 counts as shown and
                // becomes 1; the full rebind then refreshes this row's label and colours.
                if (channelInfo.hidden == 1) {
                    channelInfo.hidden = 0;
                    notifyDataSetChanged();
                } else {
                    channelInfo.hidden = 1;
                    notifyDataSetChanged();
                }

                isEdited = 1;
            }
        });
        holder.adapter_epgedit_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown through BaseActivity's support fragment manager, so this
                // cast requires the list to be hosted in a BaseActivity.
                BaseActivity activity = (BaseActivity) v.getContext();
                showDeleteDialog(channelInfo, activity);

            }
        });
        holder.adapter_epgedit_item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; every edit here calls
                // notifyDataSetChanged, so rows are rebound and listeners recaptured after a
                // deletion shifts positions.
                mChangePostion = position;
                // Request code 3 identifies this chooser result to the starting activity, which
                // can then read getmChangePostion.
                LineUpEditChooseChActivity.startForResult((Activity) v.getContext(), device, 3);
            }
        });

        // A hidden row offers the show action and uses the show-channel colour; a shown row offers
        // hide with the normal colour. Both branches set the same properties so a recycled holder
        // never keeps the other state.
        if (channelInfo.hidden == 1) {
            holder.tv_hide_channel.setText(R.string.show_channel);
            holder.tv_hide_channel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_eyes, 0, 0);
            holder.hideView.setContentDescription(MyApp.getContext().getResources().getString(R.string.holo_edit_ch_list_show_ch_description));
            holder.adapter_epgedit_item_channname.setTextColor(MyApp.getContext().getResources().getColor(R.color.channel_item_show_channel));
            holder.adapter_epgedit_item_channnum.setTextColor(MyApp.getContext().getResources().getColor(R.color.channel_item_show_channel));
        } else {
            holder.tv_hide_channel.setText(R.string.hide_channel);
            holder.tv_hide_channel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_eyes, 0, 0);
            holder.hideView.setContentDescription(MyApp.getContext().getResources().getString(R.string.holo_edit_ch_list_hide_ch_description));
            holder.adapter_epgedit_item_channname.setTextColor(MyApp.getContext().getResources().getColor(R.color.channel_item_channel));
            holder.adapter_epgedit_item_channnum.setTextColor(MyApp.getContext().getResources().getColor(R.color.channel_item_channel));
        }

        holder.hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 付费、高清标签显示
        if (channelInfo.fee == 1) {//付费
            // Paid is checked before HD, so a channel with fee 1 and hd 1 shows only the paid
            // label. setCompoundDrawables draws with the drawable's own bounds, hence the explicit
            // 18 by 12 dp size.
            Drawable drawable = v.getContext().getResources().getDrawable(R.drawable.lable_no_free);
            drawable.setBounds(0, 0, ViewUtil.dp2px(18), ViewUtil.dp2px(12));
            holder.adapter_epgedit_item_channname.setCompoundDrawables(null, null, drawable, null);
            holder.adapter_epgedit_item_channname.setCompoundDrawablePadding(ViewUtil.dp2px(3));
        } else if (channelInfo.hd == 1) {  //高清
            Drawable drawable = v.getContext().getResources().getDrawable(R.drawable.lable_free);
            drawable.setBounds(0, 0, ViewUtil.dp2px(18), ViewUtil.dp2px(12));
            holder.adapter_epgedit_item_channname.setCompoundDrawables(null, null, drawable, null);
            holder.adapter_epgedit_item_channname.setCompoundDrawablePadding(ViewUtil.dp2px(3));
        } else {
            // Clears any label left on a recycled holder by an earlier paid or HD row.
            holder.adapter_epgedit_item_channname.setCompoundDrawables(null, null, null, null);
        }

        // 频道
        holder.adapter_epgedit_item_channname.setText(channelInfo.name);
        holder.adapter_epgedit_item_channnum.setText("" + channelInfo.num);
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除搜索标记
                mSearchPosition = -1;
                // Opening makes this item the single open one and closing clears it; the views
                // change at once, then the full rebind applies the block below to every row, which
                // closes the panel on any other row that was open.
                if (holder.adapter_epgedit_item_operation.getVisibility() == View.VISIBLE) {
                    mCurrentChannelInfo = null;
                    holder.adapter_epgedit_item_operation.setVisibility(View.GONE);
                    holder.adapter_epgedit_item_show.setVisibility(View.INVISIBLE);
                    holder.editView.setImageResource(R.drawable.icon_pen);
                } else {
                    mCurrentChannelInfo = channelInfo;
                    holder.adapter_epgedit_item_operation.setVisibility(View.VISIBLE);
                    holder.adapter_epgedit_item_show.setVisibility(View.VISIBLE);
                    holder.editView.setImageResource(R.drawable.icon_pen_select);
                }
                notifyDataSetChanged();
                // On the last row the opened panel can extend below the visible area, so the list
                // scrolls to it; parent is the RecyclerView hosting the rows.
                if (position == getItemCount() - 1) {
                    RecyclerView recyclerView = (RecyclerView) parent;
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });

        // Restores the panel state on every bind, because holders are recycled and the panel would
        // otherwise follow the view rather than the item.
        if (mCurrentChannelInfo == channelInfo) {
            holder.adapter_epgedit_item_operation.setVisibility(View.VISIBLE);
            holder.adapter_epgedit_item_show.setVisibility(View.VISIBLE);
            holder.editView.setImageResource(R.drawable.icon_pen_select);
        } else {
            holder.adapter_epgedit_item_operation.setVisibility(View.GONE);
            holder.adapter_epgedit_item_show.setVisibility(View.INVISIBLE);
            holder.editView.setImageResource(R.drawable.icon_pen);
        }
    }

    /**
     * 频道数字变化
     */
    private void decreaseChannelNum(List mList, Chnnum channelInfo) {
        // Lowers by one every channel numbered above the deleted one; lower or equal numbers stay.
        // Example: with numbers 3, 5, 7, 9 and 5 deleted, the remaining 3, 7, 9 become 3, 6, 8.
        // Each raw List element is cast to Chnnum.
        int size = mList.size();
        Chnnum temp;
        for (int i = 0; i < size; i++) {
            temp = (Chnnum) mList.get(i);
            if (temp.num > channelInfo.num) {
                temp.num = temp.num - 1;
            }
        }
    }

    /**
     * 删除dialog
     */
    private void showDeleteDialog(final Chnnum channelInfo, BaseActivity activity) {
        ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
        // The prompt ends with the channel name and a question mark; the checkbox text starts with
        // the channel's number.
        builder.setMessage(MyApp.getContext().getResources().getString(R.string.if_delete) + channelInfo.name + "?");
        builder.setCheckText(channelInfo.num + MyApp.getContext().getResources().getString(R.string.if_change));
        builder.setOnConfrimListener(new ConfirmDialogFragment.OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(ConfirmDialogFragment dialog) {
                //删除该频道
                remove(channelInfo);
                // Renumbering runs only when the dialog's extra checkbox was ticked, and after
                // remove, so it walks the list without the deleted item.
                if (dialog.isExtraChecked()) {//重新整理频道序号
                    decreaseChannelNum(getList(), channelInfo);
                }
                notifyDataSetChanged();
                isEdited = 2;
                dialog.dismiss();
                return false;
            }
        });
        builder.show(activity.getSupportFragmentManager(), "delete");
    }
}
