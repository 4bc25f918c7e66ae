/*
 * Feeds a list with comment rows, each showing the commenter's avatar, name, text, time,
 * organisation label and like count, plus up to two latest replies and a "more replies" link.
 * getView inflates or reuses a row, hides every optional reply section, then calls bindItem for
 * the comment and bindReplies only when the comment has replies, so a recycled row never keeps
 * sections from its earlier comment. Clicks go to separate listener classes built with this
 * adapter and the item; openDetail and reloadComment are package-private, so other classes in this
 * package can reach them. replaceComments swaps in the whole list and appendComments adds a page,
 * and both refresh the list through notifyDataSetChanged.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.request.CommentManager;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.hzy.tvmao.view.activity.CommentsDetialActivity;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;
import com.seldeno.app.data.CommentListData.CommentItemData;
import com.seldeno.app.data.ReplyItemData;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter2 extends BaseAdapter {

    public static String replyAdapterTag = "reply_adpter";

    public static String refreshAction = "refresh";

    public static String clearAction = "clear";
    /**
     * Holder of the row currently being bound. getView assigns it before calling bindItem and
     * bindReplies, which read it instead of taking it as a parameter, so those two must only run
     * inside getView after it is set.
     */
    private CommentViewHolder viewHolder = null;
    /**
     * Starts as an empty list, so getCount and appendComments work before the first load;
     * replaceComments later points this at the result's own list object.
     */
    private List<CommentListData.CommentItemData> items = new ArrayList<>();// 评论列表
    /**
     * resId, title and typeId are passed unchanged into the detail screen's extras by openDetail.
     */
    private String resId;
    private String title;
    private short typeId;
    /**
     * Used only by reloadComment to post a like.
     */
    private CommentManager commentService;
    Context context;

    /**
     * The context serves both to inflate rows and to start the detail activity.
     */
    public CommentListAdapter2(Context context, short typeId, String resId, String title) {
        this.context = context;
        this.typeId = typeId;
        this.title = title;
        this.resId = resId;
        commentService = new CommentManager();
    }

    /**
     * Fills the comment part of the current row and attaches three click listeners, each built
     * with this adapter and the item, so a recycled row always acts on the comment it now shows.
     */
    private void bindItem(CommentItemData item) {
        // When ImageUrls yields a URL the avatar is loaded from it with default_user as
        // placeholder; otherwise the default is set directly so a recycled row does not keep the
        // previous user's picture.
        if (ImageUrls.imageUrl(item.uthumb) != "") {
            ImageLoaderHelper.getInstance().display(viewHolder.thumbView,
                    ImageUrls.imageUrl(item.uthumb), R.drawable.default_user);
        } else {
            viewHolder.thumbView.setImageResource(R.drawable.default_user);
        }

        // For accessibility the avatar is described as the user name followed by the u_photo
        // string.
        viewHolder.thumbView
                .setContentDescription(item.uname
                        + TmApp.getInstance().getResources()
                        .getString(R.string.u_photo));
        viewHolder.nameView.setText(item.uname);

        // Leading and trailing whitespace of the comment text is trimmed before display.
        viewHolder.contentView.setText(item.desc.toString().trim());
        viewHolder.timeView.setText(TimeUtils.formatTime(item.date));

        String commentNum = "";
        // With an organisation name the label is the comment string followed by that name; without
        // one the label is cleared, which also wipes text left by a recycled row.
        if (item.orgName != null) {
            commentNum = TmApp.getInstance().getResources()
                    .getString(R.string.text_commentlistadapter_comment)
                    + item.orgName;
            viewHolder.orgNameView.setText(commentNum);
        } else {
            viewHolder.orgNameView.setText("");
        }

        // Concatenating with an empty string makes the count a String; a bare int passed to
        // setText would be taken as a string resource id.
        viewHolder.numberView.setText(item.upnum + "");
        viewHolder.numberView.setContentDescription(item.upnum
                + TmApp.getInstance().getResources()
                .getString(R.string.content_desc_praise));

        viewHolder.agreeLayout.setOnClickListener(new AgreeClickListener(this, item));

        viewHolder.replyView.setOnClickListener(new CommentDetailClickListener(this, item));

        viewHolder.thumbView.setOnClickListener(new UserProfileClickListener(this, item));
    }

    /**
     * Shows the first reply, the second one when present, and the more link when the total exceeds
     * two. It reads the first entry unconditionally, so it relies on getView having checked that
     * latestReplies is non-null and non-empty.
     */
    private void bindReplies(CommentItemData item) {
        List<ReplyItemData> replies = item.latestReplies;
        viewHolder.repliesLayout.setVisibility(View.VISIBLE);
        // Each reply name gets a trailing colon before the reply text.
        viewHolder.replyNameView.setText(replies.get(0).uname + ":");
        viewHolder.replyContentView.setText(replies.get(0).desc);
        viewHolder.replyTimeView.setText(TimeUtils.formatTime(replies.get(0).date));

        viewHolder.repliesLayout.setOnClickListener(new ReplyFirstClickListener(this, item, replies));

        // The second reply row was hidden by getView beforehand, so a comment with a single reply
        // keeps it hidden.
        if (replies.size() > 1) {
            viewHolder.secondReplyLayout.setVisibility(View.VISIBLE);

            viewHolder.replyNameSecView.setText(replies.get(1).uname + ":");
            viewHolder.replyContentSecView.setText(replies.get(1).desc);
            viewHolder.replyTimeSecView.setText(TimeUtils.formatTime(replies.get(1).date));

            viewHolder.secondReplyLayout.setOnClickListener(new ReplySecondClickListener(this, item, replies));

        }

        // rnum is the total reply count, of which at most two are shown; e.g. rnum 5 gives the
        // content_text_more_space string, then 3, then the text_commentlistadapter_huifu string.
        if (item.rnum > 2) {
            viewHolder.moreReplyLayout.setVisibility(View.VISIBLE);
            viewHolder.moreReplyView.setText(TmApp.getInstance().getResources()
                    .getString(R.string.content_text_more_space)
                    + (item.rnum - 2)
                    + TmApp.getInstance().getResources()
                    .getString(R.string.text_commentlistadapter_huifu));

            viewHolder.moreReplyView.setOnClickListener(new CommentOptionClickListener(this, item));
        }

    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list and the list size otherwise.
        return items != null && items.size() > 0 ? items.size() : 0;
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
        CommentItemData item = items.get(position);

        // A new row is inflated and its sub-views looked up once, then stored as the row's tag; a
        // recycled row gets its holder back from that tag.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.cn_comments_ls_item, null);
            viewHolder = new CommentViewHolder();
            viewHolder.thumbView = (ImageView) convertView
                    .findViewById(R.id.comment_thumb);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.comment_name);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.comment_content);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.comment_time);
            viewHolder.orgNameView = (TextView) convertView
                    .findViewById(R.id.comment_orgname);
            viewHolder.numberView = (TextView) convertView
                    .findViewById(R.id.comment_number);
            viewHolder.replyView = convertView
                    .findViewById(R.id.comment_reply);
            viewHolder.agreeImageView= (ImageView) convertView.findViewById(R.id.agree_image);
            viewHolder.agreeLayout = convertView.findViewById(R.id.agree_ll);
            viewHolder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.item_reply_content);

            viewHolder.repliesLayout = (LinearLayout) convertView
                    .findViewById(R.id.comments_reply_ll);
            viewHolder.replyNameView = (TextView) convertView
                    .findViewById(R.id.reply_name);
            viewHolder.replyContentView = (TextView) convertView
                    .findViewById(R.id.reply_content);
            viewHolder.replyTimeView = (TextView) convertView
                    .findViewById(R.id.reply_time);

            viewHolder.secondReplyLayout = (LinearLayout) convertView
                    .findViewById(R.id.comments_reply_sec_ll);
            viewHolder.replyNameSecView = (TextView) convertView
                    .findViewById(R.id.reply_name_sec);
            viewHolder.replyContentSecView = (TextView) convertView
                    .findViewById(R.id.reply_content_sec);
            viewHolder.replyTimeSecView = (TextView) convertView
                    .findViewById(R.id.reply_time_sec);

            viewHolder.moreReplyLayout = (LinearLayout) convertView
                    .findViewById(R.id.more_reply_ll);

            viewHolder.moreReplyView = (TextView) convertView
                    .findViewById(R.id.more_reply);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();

        }

        // All optional reply sections are hidden first because a recycled row may still show them
        // for a previous comment; only the ones this comment needs are made visible again below.
        viewHolder.contentLayout.setVisibility(View.GONE);
        viewHolder.repliesLayout.setVisibility(View.GONE);
        viewHolder.secondReplyLayout.setVisibility(View.GONE);
        viewHolder.moreReplyLayout.setVisibility(View.GONE);

        bindItem(item);
        List<ReplyItemData> replies = item.latestReplies;
        // This null and size check is the precondition bindReplies depends on to read the first
        // reply.
        if (replies != null && replies.size() > 0) {
            Logger.logDebug("zhixing:");
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            bindReplies(item);
        }

        return convertView;
    }


    /**
     * Takes result.list itself rather than a copy, so later appendComments calls add into that
     * same list object.
     */
    public void replaceComments(CommentListData result) {
        items = result.list;
        notifyDataSetChanged();
    }

    /**
     * Adds a page of comments; a null or empty page instead shows the text_commentlistadapter_tip
     * toast and leaves the list unchanged.
     */
    public void appendComments(CommentListData result) {
        if (result != null && result.list != null && !result.list.isEmpty()) {
            items.addAll(result.list);
            notifyDataSetChanged();
        } else {
            DialogUtils.showToast(TmApp.getInstance().getResources()
                    .getString(R.string.text_commentlistadapter_tip));
        }

    }

    /**
     * Starts CommentsDetialActivity through ActivityStack, passing the comment as a Serializable
     * under itemdata and the adapter's title, type id and resource id under title, tyid and resid.
     */
    void openDetail(final CommentItemData item) {

        Bundle data = new Bundle();
        data.putSerializable("itemdata", item);
        data.putString("title", title);
        data.putShort("tyid", typeId);
        data.putString("resid", resId);
        ActivityStack.getInstance()
                .startActivityWithExtras(context,
                        CommentsDetialActivity.class, data);

    }

    /**
     * Caches a row's sub-views, grouped as the comment itself, the first reply, the second reply
     * and the more-replies link.
     */
    static class CommentViewHolder {
        private ImageView thumbView;
        private TextView numberView;
        private TextView contentView;
        private TextView timeView;
        private TextView orgNameView;
        private TextView nameView;
        private View replyView;
        private ImageView agreeImageView;
        private View agreeLayout;

        /**
         * Outer container of the reply area, shown only when the comment has replies.
         */
        private LinearLayout contentLayout;

        private LinearLayout repliesLayout;
        private TextView replyNameView;
        private TextView replyContentView;
        private TextView replyTimeView;

        private LinearLayout secondReplyLayout;
        private TextView replyNameSecView;
        private TextView replyContentSecView;
        private TextView replyTimeSecView;

        private LinearLayout moreReplyLayout;
        private TextView moreReplyView;
    }

    /**
     * Posts a like for the comment's id, converted to a string, and hands the outcome to a
     * LikeResultListener built with this adapter and the item.
     */
    void reloadComment(CommentListData.CommentItemData item) {
        commentService.postAgree(item.cid + "", new LikeResultListener(this, item));
    }

}
