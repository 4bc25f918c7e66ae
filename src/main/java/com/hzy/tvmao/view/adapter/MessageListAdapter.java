/*
 * List adapter for push messages. setMessages swaps in the list and redraws. getView inflates or
 * reuses a row whose child views are cached in a ViewHolder stored as the view's tag, and
 * bindMessage fills that row. The holder of the row being bound is kept in a field, so bindMessage
 * has to run right after getView sets it. A null list gives an empty adapter, and getItem and
 * getItemId both return the position itself.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.data.entity.JPushMessage.MessageItem;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.seldeno.app.R;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Points at the holder of the row currently being bound; bindMessage reads it here instead of
     * taking it as an argument.
     */
    private ViewHolder holder = null;
    private List<MessageItem> messages;
    private Context context;
    public MessageListAdapter(Context context) {
        this.context = context;
    }
    /**
     * Keeps a reference to the given list, so changes made to it later appear after the next
     * notifyDataSetChanged.
     */
    public void setMessages(List<MessageItem> messages) {
        this.messages = messages;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (messages != null) {
            return messages.size();
        }
        return 0;
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItem messageItem = messages.get(position);
        // A new row has its views looked up once and stored as its tag; a recycled row reuses the
        // stored holder.
        if(convertView==null){
            // Inflated with no parent, so the layout params on the row's XML root are not applied.
            convertView=View.inflate(context,R.layout.cn_message_list_item_layout,null);
            holder=new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.message_list_item_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.message_list_item_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.message_list_item_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.message_list_item_time);
            holder.messageView = (TextView) convertView.findViewById(R.id.message_list_item_mymessage);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        bindMessage(messageItem);
        return convertView;
    }
    static class ViewHolder{
        private ImageView iconView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private TextView messageView;
    }
    private void bindMessage(MessageItem item){
        if(ImageUrls.imageUrl(item.commentThumb)!="")
        ImageLoaderHelper.getInstance().display(holder.iconView, ImageUrls.imageUrl(item.commentThumb), R.drawable.default_user);
        else
        holder.iconView.setImageResource(R.drawable.default_user);
        holder.nameView.setText(item.commentName);
        holder.contentView.setText(item.text);
        // A time of 0 or less counts as unset and clears the text, so a recycled row does not keep
        // an old time.
        if (item.time > 0) {
            holder.timeView.setText(TimeUtils.formatTime(TimeUtils.toDate(item.time)));
        } else {
            holder.timeView.setText("");
        }
        holder.messageView.setText(item.subtitle);
    }
}
