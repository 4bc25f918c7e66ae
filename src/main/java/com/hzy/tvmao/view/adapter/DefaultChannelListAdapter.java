/*
 * Lists default channels grouped by the first letter of their fl field. A letter header and
 * divider are shown only on the first row of each letter group. The header scan assumes entries
 * with the same letter are contiguous. A one-shot flag can turn the next drawn header red. Tapping
 * a name hands the channel to DefaultChannelClickListener.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.R;
import com.seldeno.app.data.DefaultChannelList;

import java.util.List;

public class DefaultChannelListAdapter extends BaseAdapter {
    Context context;
    List<DefaultChannelList.DefaultChannel> channels;
    /**
     * Index of the first channel whose fl equals exactly "C". If no such channel exists, the
     * previous value is kept, starting at 0.
     */
    private int categoryPosition; // 类别索引

    public DefaultChannelListAdapter(Context context) {
        super();
        this.context = context;
    }

    public int getCategoryPosition() {
        return this.categoryPosition;
    }

    public int getCount() {
        return channels == null || channels.size() <= 0 ? 0 : channels.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final DefaultChannelList.DefaultChannel channel = channels.get(position);
        ChannelGroupViewHolder holder = null;

        // Fresh rows are inflated and their child views cached in a holder; recycled rows reuse
        // the holder from their tag.
        if (convertView == null) {
            holder = new ChannelGroupViewHolder();
            convertView = View.inflate(context, R.layout.adapter_createnewchannel_list_nothave, null);
            holder.container = ((LinearLayout) convertView.findViewById(R.id.have_add));

            holder.titleView = ((TextView) convertView.findViewById(R.id.title));
            holder.nameView = ((TextView) convertView.findViewById(R.id.content));

            holder.dividerView = convertView.findViewById(R.id.devider_title);
            convertView.setTag(holder);
        } else {
            holder = (ChannelGroupViewHolder) convertView.getTag();
        }

        holder.nameView.setText(channel.name);

        // A section is the uppercase first character's code, so 'a' and 'A' land in the same
        // group. -1 means fl is empty and the row gets no header.
        int section = getFirstLetter(position);
        if (section != -1) {
            int sectionStart = getPositionForLetter(section);
            // Example: fl values A, A, B give headers at positions 0 and 2 and none at 1. Both
            // branches set visibility explicitly, because recycled rows may carry a previous
            // header.
            if (position == sectionStart) { // 当前position指向该首字母开头的第一个
                holder.titleView.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
                // Opaque black is reset first so a recycled row does not keep a red header.
                holder.titleView.setTextColor(0xFF000000);
                // Only the first header row bound after markColorChanged turns opaque red. The
                // flag is then cleared, so later rows show black.
                if (colorChanged) {
                    Logger.logDebug("改变颜色");
                    holder.titleView.setTextColor(0xffff0000);
                    colorChanged = false;
                }
                holder.titleView.setText(channel.fl);
            } else {
                holder.titleView.setVisibility(View.GONE);
                holder.dividerView.setVisibility(View.GONE);
            }
        } else {
            holder.titleView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        }
        // A new listener bound to this row's channel replaces any listener left on a recycled
        // view.
        holder.nameView.setOnClickListener(new DefaultChannelClickListener(this, channel));
        return convertView;
    }

    public void setChannels(List<DefaultChannelList.DefaultChannel> channels) {
        this.channels = channels;
        // A null list is treated as size 0, so no category index is searched and the previous
        // index stays.
        int size = this.channels == null ? 0 : this.channels.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(this.channels.get(i).fl, "C")) {
                this.categoryPosition = i;
                Logger.logDebug(">>>>>>>>  " + this.categoryPosition);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public int getFirstLetter(int position) {
        // Reads channels directly, so the position must be within the list that setChannels
        // supplied.
        if (!TextUtils.isEmpty(channels.get(position).fl)) {
            return channels.get(position).fl.toUpperCase().charAt(0);
        }
        return -1;
    }

    public int getPositionForLetter(int letter) {
        // Linear scan from the top returns the first index whose fl starts with the given letter,
        // ignoring case, or -1 if there is none. It runs once per bound row, so cost grows with
        // list length.
        for (int i = 0; i < getCount(); i++) {
            String nickname = channels.get(i).fl;
            if ((!TextUtils.isEmpty(nickname))
                    && (nickname.toUpperCase().charAt(0) == letter)) {
                return i;
            }
        }
        return -1;
    }

    static class ChannelGroupViewHolder {
        LinearLayout container;
        TextView titleView;
        TextView nameView;
        View dividerView;
    }

    /**
     * Set by markColorChanged and consumed by the next header bound in getView.
     */
    private boolean colorChanged = false;

    public void markColorChanged() {
        colorChanged = true;
    }

    /**
     * Copies only id, country, fee, logo, name and type. Fields such as num are left at their
     * defaults for the add-number dialog to fill in.
     */
    public ChannelInfo toChannelInfo(DefaultChannelList.DefaultChannel channel) {
        ChannelInfo info = new ChannelInfo();

        info.channelId = channel.cid;
        info.countryId = channel.ctrid;
        info.fee = channel.fee;
        info.logo = channel.logo;
        info.name = channel.name;
        info.type = channel.type;

        return info;
    }
}
