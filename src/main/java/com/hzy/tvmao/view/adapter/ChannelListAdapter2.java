/*
 * Shows the channels already added to a lineup being built in ChannelListCreateActivity, with a
 * pay or HD badge on each row. Each row gets click and long-click listeners tied to its position.
 * Removal deletes through LineupDao2 and then from the in-memory list. Number edits go through a
 * dialog whose save button is handled by SaveChannelNumberListener, which writes the DAO and asks
 * the activity to reload.
 */
package com.hzy.tvmao.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.data.dao.LineupDao2;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.view.activity.ChannelListCreateActivity;
import com.seldeno.app.R;

import java.util.List;

/**
 * Several operations cast context to ChannelListCreateActivity, so the adapter must be created
 * with that activity as its context.
 */
public class ChannelListAdapter2 extends BaseAdapter {

    Context context;
    /**
     * Stays null until setChannels is called. getCount treats null as empty, but removeChannel and
     * clearChannels dereference it directly.
     */
    List<ChannelInfo> channels;
    int selectedIndex = 0;
    int highlightIndex = 0;

    public ChannelListAdapter2(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is not reached before setChannels
        // supplies data.
        return channels == null || channels.size() <= 0 ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned, not the ChannelInfo, so callers must index channels
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelInfo channel = channels.get(position);
        ChannelViewHolder holder = null;

        // Standard view-holder reuse: inflate and look up the child views only for a fresh row,
        // and otherwise take the holder stored in the recycled view's tag.
        if (convertView == null) {
            holder = new ChannelViewHolder();
            convertView = View.inflate(context,
                    R.layout.adapter_createnewchannel_list_have, null);
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.have_add);
            holder.numberView = (TextView) convertView
                    .findViewById(R.id.create_new_channellist_number);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.create_new_channellist_name);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.show_fee);

            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        // Appending an empty string converts the int number to text; passing the int directly
        // would be read as a string resource id.
        holder.numberView.setText(channel.num + ""); // 频道数
        holder.nameView.setText(channel.name);
        // The badge is reset to INVISIBLE first so a recycled row does not keep the previous
        // channel's badge. INVISIBLE keeps its space, so names stay aligned.
        holder.iconView.setVisibility(View.INVISIBLE);

        // Pay takes precedence over HD: a channel with fee 1 and hd 1 shows only the pay badge.
        if (channel.fee == 1) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setBackgroundResource(R.drawable.tvwall_pay);
        } else if (channel.hd == 1) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setBackgroundResource(R.drawable.tvwall_hd);
        }
        TextView extraView = holder.extraView;

        // New listeners are attached on every bind, because a recycled row must act on its new
        // position rather than the one it was first built for.
        holder.container.setOnClickListener(new LineupItemClickListener(this, position));
        holder.container.setOnLongClickListener(new LineupLongClickListener(this, position));

        return convertView;
    }

    static class ChannelViewHolder {
        RelativeLayout container;
        TextView numberView;
        TextView nameView;
        ImageView iconView;
        TextView extraView;
    }

    /**
     * Keeps the caller's list reference, so later removeChannel and clearChannels calls change the
     * caller's list too.
     */
    public void setChannels(List<ChannelInfo> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    /**
     * 当前频道列表中移除某频道数据
     *
     * @param position
     */
    void removeChannel(int position) {
        // The entity is fetched and deleted from storage before it is removed from the list,
        // because after remove(position) the index would point at the next channel.
        LineupDao2.getInstance().delete(channels.get(position));
        channels.remove(position);
        ((ChannelListCreateActivity) context).markModified(false);
        notifyDataSetChanged();
    }

    /**
     * 清空当前频道列表
     */
    public void clearChannels() {
        // Only the in-memory list is cleared; nothing is deleted from LineupDao2 here.
        channels.clear();
        notifyDataSetChanged();
    }

    /**
     * 编辑频道号，对话框
     *
     * @param channel
     */
    void showEditDialog(final ChannelInfo channel) {
        // The save button's listener gets the dialog so it can dismiss it after a successful save.
        // Until then, the dialog stays open.
        final Dialog dialog = new Dialog(context, R.style.dialog_common_transparent);
        View view = UiUtils.inflateFromContext(R.layout.dialog_channellist_editorv2_edit, context);
        final EditText channel_num_input = (EditText) view.findViewById(R.id.channeledit_channelnum);
        TextView channel_title = (TextView) view.findViewById(R.id.channeledit_channelname);
        Button channel_save = (Button) view.findViewById(R.id.channeledit_save);

        channel_title.setText(TmApp.getApp().getResources().getString(R.string.text_lneupedit_channel) + channel.name);
        // The current number is prefilled so the user edits it rather than typing it from scratch.
        channel_num_input.setText(String.valueOf(channel.num));
        channel_save.setOnClickListener(new SaveChannelNumberListener(this, channel_num_input, channel, dialog));

        dialog.setContentView(view);

        WindowManager wm = (WindowManager) TmApp.getApp().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is sized to 80 percent of the default display width. For example, a
        // 1080-pixel-wide display gives a width of 864.
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);

        dialog.show();
    }

}
