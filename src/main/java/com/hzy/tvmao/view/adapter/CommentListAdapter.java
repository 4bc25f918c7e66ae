/*
 * Shows a vote's comments below a fixed header view. Row 0 is always the header, and each later
 * row n maps to items[n - 1]. A comment row shows author, text, formatted time and praise count.
 * Its listeners open the author's user center or send a praise request through CommentManager, and
 * PraiseCallback handles the reply. setData replaces the list, and appendData adds a further page
 * or shows a tip toast when that page is empty.
 */
package com.hzy.tvmao.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.request.CommentManager;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.view.activity.VoteDetailActivity;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private View headerView;
    private View.OnClickListener clickListener;
    /**
     * Starts as an empty list so appendData can add a page before any setData call. setData then
     * swaps in the response's own list.
     */
    private List<CommentListData.CommentItemData> items = new ArrayList<CommentListData.CommentItemData>();
    VoteDetailActivity activity;
    private CommentManager api = new CommentManager();

    public CommentListAdapter(View.OnClickListener listener, VoteDetailActivity activity,
                              View header) {
        clickListener = listener;
        this.activity = activity;
        headerView = header;
    }

    @Override
    public int getCount() {
        // The count is comments plus one for the header, so an empty list still shows the header
        // as one row. If setData was given a null list, the count is 0 and the header is hidden
        // too.
        if (items == null) {
            return 0;
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Always null here, because getView reads items directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The same header instance is returned every time and is never inflated or rebound.
        if (position == 0) {
            return headerView;
        }

        // The header can come back as a recycled view. It is swapped for a fresh comment row
        // instead of being rebound.
        if (convertView == null || convertView == headerView) {
            convertView = ViewUtils.inflateInGroup(
                    R.layout.adapter_votedetail_commentlist_item, parent);
        }

        // Shifts past the header: position 3 reads items.get(2).
        CommentListData.CommentItemData data = items.get(position - 1);
        TextView tvCreator = (TextView) ViewUtils.findViewCached(convertView,
                R.id.votedetail_commentlist_item_creator);
        TextView tvDes = (TextView) ViewUtils.findViewCached(convertView,
                R.id.votedetail_commentlist_item_des);
        TextView tvTime = (TextView) ViewUtils.findViewCached(convertView,
                R.id.votedetail_commentlist_item_time);
        TextView tvPrise = (TextView) ViewUtils.findViewCached(convertView,
                R.id.votedetail_commentlist_item_prise);
        ImageView ivUserIcon = (ImageView) ViewUtils.findViewCached(convertView,
                R.id.votedetail_commentlist_item_usericon);

        tvCreator.setText(data.uname);
        tvDes.setText(data.desc);
        tvTime.setText(TimeUtils.formatTime(data.date));
        tvPrise.setText(data.upnum + "");
        // New listeners are made on each bind, so a recycled row always acts on the comment it now
        // shows.
        ivUserIcon.setOnClickListener(new UserIconClickListener(this, data));
        tvPrise.setOnClickListener(new PraiseClickListener(this, data));

        // With no thumbnail, the default image is set directly so a recycled row does not keep the
        // previous author's picture.
        if (!TextUtils.isEmpty(data.uthumb)) {
            ImageLoaderHelper.getInstance().display(ivUserIcon, ImageUrls.imageUrl(data.uthumb),
                    R.drawable.default_user);
        } else {
            ivUserIcon.setImageResource(R.drawable.default_user);
        }

        return convertView;
    }

    public void setData(CommentListData data) {
        // Takes the response list by reference, and later appendData calls add into that same
        // list.
        this.items = data.list;
        notifyDataSetChanged();
    }

    public void appendData(CommentListData data) {
        // data.list must be non-null. An empty page leaves the rows unchanged and only shows the
        // tip toast.
        if (!data.list.isEmpty()) {
            items.addAll(data.list);
            notifyDataSetChanged();
        } else {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentlistadapter_tip));
        }
    }

    void praise(final CommentListData.CommentItemData item) {
        // The comment id is sent as a string. PraiseCallback raises the local count only when the
        // reply's itemId is 1.
        api.postAgree(String.valueOf(item.cid), new PraiseCallback(this, item));
    }
}
