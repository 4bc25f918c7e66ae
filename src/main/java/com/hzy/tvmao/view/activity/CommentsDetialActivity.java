package com.hzy.tvmao.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.request.CommentManager;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.hzy.tvmao.utils.ui.SoftKeyboardUtils;
import com.hzy.tvmao.view.adapter.ReplyListAdapter;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshListView;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;
import com.seldeno.app.data.ReplyListData;

/**
 * One comment with its replies (opened with the extras "itemdata", "tyid", "resid" and "title"):
 * the comment on top, the replies below in pages of ten (pull down reloads, pull up loads more),
 * a like button, and an input to reply to the comment or to one of its repliers.
 */
public class CommentsDetialActivity extends BaseActivity {

    CommentListData.CommentItemData itemData;
    short tyId;
    String resId;
    /** Id of the replier being answered (replyingToUser). */
    int tid;
    int pageIndex;
    /** Offset of the next reply page. */
    int offset;
    /** Below this many replies there is no next page to pull up. */
    int pageThreshold = 10;
    int replyMode;
    int replyType;
    boolean replyingToUser;

    ImageView likeIcon;
    TextView supportCountView;
    TextView replyNameView;
    EditText contentEdit;
    PullToRefreshListView refreshListView;
    ProgressDialog loadingDialog;
    ReplyListAdapter replyAdapter;
    ReplyListData replyData = new ReplyListData();

    private CommentManager commentManager;
    private View sendButton;
    private View replyButton;
    private View allRepliesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            itemData = (CommentListData.CommentItemData) extras.getSerializable("itemdata");
            tyId = extras.getShort("tyid");
            resId = extras.getString("resid");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_detail);
    }

    @Override
    public void onBindViews() {
        String title = getIntent().getStringExtra("title");
        setActionBarTitle(title != null ? title : TmApp.getInstance().getResources().getString(R.string.content_text_review));
        likeIcon = (ImageView) findViewById(R.id.comment_detail_like);
        supportCountView = (TextView) findViewById(R.id.comment_detail_upnum);
        replyNameView = (TextView) findViewById(R.id.comment_detail_uname);
        contentEdit = (EditText) findViewById(R.id.comment_detail_input);
        sendButton = findViewById(R.id.comment_detail_send);
        replyButton = findViewById(R.id.comment_detail_reply);
        allRepliesView = findViewById(R.id.comment_detail_all_replies);
        refreshListView = (PullToRefreshListView) findViewById(R.id.comment_detail_list);
        loadingDialog = DialogUtils.createProgressDialog(this);
        replyAdapter = new ReplyListAdapter(this);
        refreshListView.setAdapter(replyAdapter);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (itemData != null) {
            ((TextView) findViewById(R.id.comment_detail_date)).setText(itemData.date);
            ((TextView) findViewById(R.id.comment_detail_desc)).setText(itemData.desc);
            replyNameView.setText(itemData.uname);
            supportCountView.setText(String.valueOf(itemData.upnum));
            ImageLoaderHelper.getInstance().display((ImageView) findViewById(R.id.comment_detail_uthumb),
                    ImageUrls.imageUrl(itemData.uthumb), R.drawable.default_user);
        }
    }

    @Override
    public void onSetListeners() {
        if (itemData == null) {
            return;
        }
        likeIcon.setOnClickListener(new CommentLikeClickListener(this, itemData));
        sendButton.setOnClickListener(new CommentSubmitClickListener(this, itemData));
        replyButton.setOnClickListener(new CommentReplyClickListener(this));
        allRepliesView.setOnClickListener(new CommentSortClickListener(this));
        contentEdit.setOnTouchListener(new CommentTouchListener(this));
        refreshListView.setOnRefreshListener(new CommentsPullRefreshListener(this, itemData));
    }

    @Override
    public void onLoadData() {
        commentManager = new CommentManager();
        if (itemData != null) {
            loadComments(tyId, String.valueOf(itemData.cid), 1);
        }
    }

    /**
     * Loads a page of the comment's replies; reload (1) starts again from the first page and
     * replaces the list, else the next page is added.
     */
    final void loadComments(short typeId, String commentId, int reload) {
        if (reload == 1) {
            offset = 0;
        }
        DialogUtils.showProgressDialog(loadingDialog);
        commentManager.getCommentsReply(typeId, commentId, offset, 10, new CommentsReplyCallback(this, reload));
    }

    final void loadReplies(short typeId, String commentId, int reload) {
        loadComments(typeId, commentId, reload);
    }

    final void onLikeClicked(CommentListData.CommentItemData item) {
        commentManager.postAgree(String.valueOf(item.cid), new CommentsActionCallback(this));
    }

    final void submitReply(short typeId, String resourceId, String content, String commentId, String toUserId) {
        commentManager.replyComment(typeId, resourceId, content, commentId, toUserId, new CommentReplyCallback(this));
    }

    /**
     * Mode 1 answers the comment's author: the input starts with "@name:".
     */
    final void onReplyClicked(int mode, String replyName) {
        replyingToUser = mode == 1;
        showReplyHint(replyType, replyName);
    }

    /**
     * Opens the input with the hint given, or the plain review hint.
     */
    final void showReplyHint(int type, String hint) {
        contentEdit.setHint(TextUtils.isEmpty(hint)
                ? TmApp.getInstance().getResources().getString(R.string.content_text_review) : hint);
        contentEdit.requestFocus();
        SoftKeyboardUtils.showKeyboard(contentEdit);
    }

    /**
     * Closing (hide true) drops a pending answer to a user and puts the plain hint back; the
     * keyboard goes away either way.
     */
    final void restoreEditState(boolean hide, int type) {
        if (hide) {
            replyingToUser = false;
            contentEdit.setHint(TmApp.getInstance().getResources().getString(R.string.content_text_review));
        }
        SoftKeyboardUtils.hideKeyboard(contentEdit);
    }
}
