/*
 * Lists the replies held in a ReplyListData. setData stores the data and lastPosition and redraws.
 * getView reuses or builds a ReplyViewHolder, stores it in the holder field, toggles the marker
 * view, then calls bindItem, which writes into that same field. bindItem therefore depends on
 * getView having set holder for the current row just before. Avatar taps go to
 * ReplyUserClickListener and reply button taps go to ReplyNotifyClickListener.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.seldeno.app.R;
import com.seldeno.app.data.ReplyItemData;
import com.seldeno.app.data.ReplyListData;

/**
 * 评论列表
 */
public class ReplyListAdapter extends BaseAdapter {

	/**
	 * Package-visible so ReplyUserClickListener can open screens with it.
	 */
	Context context;
	private ReplyListData data;
	/**
	 * One past the index of the row that shows replyShowView.
	 */
	private int lastPosition;
	/**
	 * Holder of the row currently being bound, read by bindItem.
	 */
	private ReplyViewHolder holder;

	public ReplyListAdapter(Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		// Zero when data or its list is null, so getView never reads a missing list.
		return data != null && data.list != null && data.list.size() > 0 ? data.list
				.size() : 0;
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
		ReplyItemData reply = data.list.get(position);

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.cn_comments_reply_item, null);
			holder = new ReplyViewHolder();
			holder.thumbView  			= (ImageView) convertView.findViewById(R.id.comment_thumb);
			holder.nameView  			= (TextView) convertView.findViewById(R.id.comment_name);
			holder.contentView 			= (TextView) convertView.findViewById(R.id.comment_content);
			holder.timeView   			= (TextView) convertView.findViewById(R.id.comment_time);
			holder.replyButton  		= (Button) convertView.findViewById(R.id.comment_reply);
			holder.replyShowView     	= (TextView) convertView.findViewById(R.id.reply_show);
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}

		// Example: lastPosition 5 shows the view on row 4; lastPosition 0 shows it on no row.
		if (position == lastPosition - 1) {
			// 最后一条
			holder.replyShowView.setVisibility(View.VISIBLE);
		} else {
			holder.replyShowView.setVisibility(View.GONE);
		}

		bindItem(reply);

		return convertView;
	}

	public void setData(ReplyListData data, int lastPosition) {
		this.data = data;
		this.lastPosition = lastPosition;

		notifyDataSetChanged();
	}

	private void bindItem(ReplyItemData reply) {
		// Either loads the avatar with default_user as placeholder, or sets default_user directly.
		if (ImageUrls.imageUrl(reply.uthumb)!="") {
			ImageLoaderHelper.getInstance().display(holder.thumbView, ImageUrls.imageUrl(reply.uthumb),R.drawable.default_user);
		} else {
			holder.thumbView.setImageResource(R.drawable.default_user);
		}
		holder.nameView .setText(reply.uname);
		holder.contentView.setText(reply.desc);
		holder.timeView .setText(TimeUtils.formatTime(reply.date));
		// New listeners are made on every bind so a reused row acts on its current reply.
		holder.replyButton .setOnClickListener(new ReplyNotifyClickListener(this, reply));
		holder.thumbView.setOnClickListener(new ReplyUserClickListener(this, reply));

	}

	static class ReplyViewHolder {
		private ImageView thumbView;				// 评论的头像
		private TextView nameView;					// 评论的用户
		private TextView contentView;				// 评论的文字内容
		private TextView timeView;					// 评论的时间
		private Button replyButton;					// 回复按钮
		private TextView replyShowView;				// 只在 lastPosition - 1 处显示
	}

}
