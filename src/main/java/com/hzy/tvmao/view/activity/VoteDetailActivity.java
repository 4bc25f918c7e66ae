/*
 * Shows one vote, with its options in a list header above a paged, pull-to-refresh list of its
 * comments, and lets the user vote, comment on the vote or reply to a comment. onSetListeners and
 * onLoadData both use views bound in onBindViews. onLoadData reads the vote and program from the
 * intent and starts the vote detail request and the first comment page request. Every network
 * result returns through onResult, which dispatches on the task key. A single input bar serves
 * both comment mode (replyMode 0) and reply mode (1). Sending saves the typed text as a per-mode
 * draft in preferences, and a successful post or reply clears that draft again.
 */
package com.hzy.tvmao.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.CommentManager;
import com.hzy.tvmao.request.VoteControl;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.PullRefreshLabels;
import com.hzy.tvmao.utils.ui.SoftKeyboardUtils;
import com.hzy.tvmao.utils.ui.VoteItemView;
import com.hzy.tvmao.view.adapter.CommentListAdapter;
import com.hzy.tvmao.view.fragment.VoteFragment;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshListView;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;
import com.seldeno.app.data.ObjectVoteData;
import com.seldeno.app.data.ObjectVoteList;
import com.seldeno.app.data.ProgramData;

import java.util.ArrayList;
import java.util.List;

public class VoteDetailActivity extends BaseActivity implements BaseTask.ResultCallback,
        VoteItemView.OnVoteItemSelectListener {

    private CommentManager commentApi;
    VoteControl voteApi;
    /**
     * Offset of the next comment page to request. It is reset to 0 for a refresh and after a
     * successful post or reply, and advanced by pageSize after each loaded page.
     */
    int offset = 0;
    private int pageSize = 10;
    private ProgramData.PairProgram program;
    private PullToRefreshListView listView;
    EditText inputEdit;
    private CommentListAdapter adapter;
    Button sendButton;
    private View headerView;
    private Button voteButton;
    private LinearLayout replyLayout;
    private Button showEditButton;
    private TextView commentCountView;
    private ObjectVoteList.SimpleVote vote;

    private String replyPrefix;
    /**
     * 0 posts a comment on the vote, and 1 replies to the comment stored as the send button's tag.
     * The mode chooses both the send action and which draft is loaded or saved.
     */
    int replyMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
    }

    @SuppressLint("NewApi")
	@Override
    public void onSetListeners() {
        // Opens the bar in comment mode, loading any saved comment draft.
        showEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                replyMode = 0;
                showReplyInput(replyMode, null);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to the first page, so the loaded page replaces the list's data instead of
                // being appended.
                offset = 0;
                loadComments();
            }
        });

        // One-shot listener queued by onClick when a comment is tapped. After the next layout it
        // removes itself with the API that matches the SDK level, focuses the input, forces the
        // keyboard up and reopens the bar in reply mode for the comment tagged on the send button.
        // Any failure, such as a tag that is not a comment, is swallowed.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    sendButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    sendButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                inputEdit.requestFocus();
                showKeyboard(inputEdit);
                try {
                    CommentListData.CommentItemData cd = (CommentListData.CommentItemData) sendButton.getTag();
                    showReplyInput(1, "@" + cd.uname + ": ");
                } catch (Throwable t) { }
            }

            void showKeyboard(View v) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                imm.showSoftInput(v, InputMethodManager.RESULT_SHOWN);
            }
        };
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = inputEdit.getText().toString();

                // Empty input is rejected with a toast, and the bar stays open with nothing sent.
                if (TextUtils.isEmpty(text)) {
                    DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.toast_input_notnull));
                    return;
                }

                // The tag holds the comment data set in onClick; it is only read in reply mode.
                Object tag = v.getTag();
                switch (replyMode) {
                    case 0:
                        submitVote(text);
                        break;
                    case 1:
                        replyToComment(text, (CommentListData.CommentItemData) tag);
                        break;
                    default:
                        break;
                }
                // hideReplyInput(true, ...) saves the typed text as the draft before the text is
                // cleared.
                hideReplyInput(true, replyMode);
                inputEdit.setText("");
            }
        });

        listView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SoftKeyboardUtils.hideKeyboard(inputEdit);
                return false;
            }
        });
    }

    /**
     * 提交评论
     */
    final void submitVote(String string) {
        // Posts a comment on the vote itself, using type 48 with the vote id as the target (the
        // same type that loadComments requests) under the program's type and resource ids; the
        // result arrives under postCommentsDataKey.
        commentApi.postComment(program.typeId, program.resId, string,
                String.valueOf(48), String.valueOf(vote.id),
                this);
    }

    @Override
    public void onLoadData() {
        // The extras must carry a SimpleVote under VoteFragment.VOTE_DATA_KEY and a PairProgram
        // under DATA_KEY. commentCountView must already be bound by onBindViews.
        commentApi = new CommentManager();
        voteApi = new VoteControl();
        Bundle bundle = getIntent().getExtras();
        vote = (ObjectVoteList.SimpleVote) bundle.getSerializable(VoteFragment.VOTE_DATA_KEY);
        program = (ProgramData.PairProgram) bundle
                .getSerializable(ProgramDetailLauncher.DATA_KEY);
        setActionBarTitle(program.sn);
        commentCountView.setText(vote.commentNum + "");
        voteApi.loadVoteDetail(vote.id, this);
        loadComments();
    }

    /**
     * 回复评论
     */
    void replyToComment(String string, CommentListData.CommentItemData cd) {
        // Replies to the given comment by its cid; the result arrives under
        // replyOneCommentsDataKey.
        commentApi.replyComment(program.typeId, program.resId,
                string, String.valueOf(cd.cid),String.valueOf(""), this);
    }


    @Override
    public void onBindViews() {
        inputEdit = (EditText) findViewById(R.id.votedetail_et);
        sendButton = (Button) findViewById(R.id.votedetail_send_btn);
        headerView = LayoutInflater.from(this).inflate(
                R.layout.view_votedetail_header, null);
        // The vote button and the comment count live inside the inflated header view, not the
        // activity layout, so they are looked up on headerView.
        voteButton = (Button) headerView.findViewById(R.id.votedetail_votebtn);
        commentCountView = (TextView) headerView
                .findViewById(R.id.votedetail_commentNum);
        listView = (PullToRefreshListView) findViewById(R.id.votedetail_listview);
        listView.setAdapter(adapter = new CommentListAdapter(this, this,
                headerView));

        // Must follow the voteButton lookup above, since it sets that button's click listener.
        setupVoteButton();
        PullRefreshLabels.setupLabels(listView);

        showEditButton = (Button) findViewById(R.id.show_edit);
        replyLayout = (LinearLayout) findViewById(R.id.votedetail_reply);

    }

    final void loadComments() {
        // Requests pageSize comments starting at offset for this vote; the result arrives under
        // commentsDataKey.
        commentApi.getComments((short) 48, vote.id + "", offset,
                pageSize, this);
    }

    @Override
    public void onResult(ModelBean t) {
        String key = t.getTaskKey();
        if (CommentManager.commentsDataKey.equals(key)) {
            if (t.isOk()) {
                CommentListData cld = (CommentListData) t.getData();
                commentCountView.setText(cld.commentTotal + "");
                // The first page (offset 0) replaces the adapter data and later pages are
                // appended. The offset then advances by pageSize, so with a pageSize of 10 it goes
                // 0, 10, 20.
                if (offset == 0) {
                    adapter.setData(cld);
                } else {
                    adapter.appendData(cld);
                }
                offset += pageSize;
                List<CommentListData.CommentItemData> l = cld.list;
                // A short page means the end has been reached, so only pull-from-start stays
                // enabled: 7 of 10 switches to PULL_FROM_START, while 10 of 10 or a null list
                // keeps BOTH.
                if (l != null && l.size() < pageSize) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                listView.onRefreshComplete();
            } else {
                listView.onRefreshComplete();
            }
        }
        if (CommentManager.postCommentsDataKey.equals(key)) {
            if (t.isOk()) {
                IdName idName = (IdName) t.getData();
                // itemId 0 is a failure that shows the server message, or a default text if the
                // message is empty. 1 is success, and any other value shows the server message.
                if (idName.itemId == 0) {
                    if (!"".equals(idName.itemName)) {
                        DialogUtils.showToast(idName.itemName);
                    } else {
                        DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_votedetail_fail));
                    }
                } else if (idName.itemId == 1) {
                    ReceiverRegistry.getInstance()
                            .sendEvent(
                                    NotificationType.VOTE_UPDATED);
                    DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_votedetail_suc));
                    // On success the list reloads from the first page, hideReplyInput(false, ...)
                    // clears the draft that the send click saved, and a COMMENT_ADDED message
                    // carrying "addone" is dispatched.
                    inputEdit.setText("");
                    offset = 0;
                    loadComments();
                    hideReplyInput(false, replyMode);
                    ReceiverRegistry.Message2 msg1 = new ReceiverRegistry.Message2(
                            NotificationType.COMMENT_ADDED,"addone");
                    ReceiverRegistry.getInstance().dispatch(msg1);
                } else {
                    DialogUtils.showToast(idName.itemName);
                }
            }
        }

        if (CommentManager.replyOneCommentsDataKey.equals(key)) {
            // The input is cleared before the result is checked, so it empties whether or not the
            // reply succeeded.
            inputEdit.setText("");
            if (t.isOk()) {
                IdName idName = (IdName) t.getData();
                if (idName.itemId == 0) {
                    if (!"".equals(idName.itemName)) {
                        DialogUtils.showToast(idName.itemName);
                    } else {
                        DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentdetail_hffail));
                    }
                } else if (idName.itemId == 1) {
                    hideReplyInput(false, replyMode);
                    DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentdetail_hfsuc));
                    // Reloads from the first page so the new reply is shown.
                    offset = 0;
                    loadComments();
                } else {
                    DialogUtils.showToast(idName.itemName);
                }
            }
        }

        if (VoteControl.detailDataKey.equals(key) && t.isOk()) {
            // The details must be stored before fillHeader, because onSelected and the vote button
            // read voteData. hideCheckBoxes must run after fillHeader, which rebuilds itemViews.
            voteData = (ObjectVoteData) t.getData();
            fillHeader(voteData);
            if (voteData.isVoted) {
                hideCheckBoxes();
                voteButton.setText(TmApp.getInstance().getResources().getString(R.string.text_votedetail_voted));
            }
        }

        if (VoteControl.postVoteKey.equals(key)) {
            if (t.isOk()) {
                // A successful vote reloads the details so that the header counts refresh. The
                // response message is shown as a toast in both cases, and a failed vote hides the
                // checkboxes.
                voteApi.loadVoteDetail(vote.id, this);
                ReceiverRegistry.getInstance().sendEvent(
                        NotificationType.VOTE_UPDATED);
                voteButton.setText(TmApp.getInstance().getResources().getString(R.string.text_votedetail_voted));
                voteButton.setBackgroundResource(R.drawable.votedetail_vote_btn_nor_bg);
            } else{
                hideCheckBoxes();
            }
            DialogUtils.showToast(t.getRespMsg());
        }

    }
    /**
     * Latest vote details, null until the first detail result. onSelected reads it without a null
     * check, which holds because item views are only created by fillHeader after this field is
     * set.
     */
    ObjectVoteData voteData;
    /**
     * Header option views in the vote's item order; rebuilt on each fillHeader and scanned for
     * checked items.
     */
    List<VoteItemView> itemViews = new ArrayList<VoteItemView>();
    private void fillHeader(ObjectVoteData data) {
        TextView title = (TextView) headerView
                .findViewById(R.id.votedetail_header_title);
        TextView ctime = (TextView) headerView
                .findViewById(R.id.votedetail_header_ctime);
        TextView totalVoteNum = (TextView) headerView
                .findViewById(R.id.votedetail_header_totalVoteNum);
        LinearLayout itemsContainer = (LinearLayout) headerView
                .findViewById(R.id.votedetail_header_items_container);
        title.setText(data.title);
        ctime.setText(data.user.name + " "
                + TimeUtils.formatTime(data.ctime));
        totalVoteNum.setText(TmApp.getInstance().getResources().getString(R.string.text_votedetail_yiyou)
                + data.totalVoteNum + TmApp.getInstance().getResources().getString(R.string.text_votedetail_rcy));
        List<ObjectVoteData.VoteItem> items = data.items;
        boolean mult = data.multOption;
        int votes = data.totalVoteNum;
        // For multiple choice, the base passed to each VoteItemView is the sum of the per-item
        // counts: items with 3, 2 and 4 votes give 9. Single choice uses totalVoteNum.
        if (mult) {
            votes = 0;
            for (ObjectVoteData.VoteItem item : items) {
                votes += item.vn;
            }
        }
        // Both the old views and the list are cleared, so that repeated detail loads do not
        // duplicate items.
        itemsContainer.removeAllViews();
        itemViews.clear();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                VoteItemView itemView = new VoteItemView(this, items.get(i),
                        votes);
                itemView.setOnSelectListener(this);
                itemsContainer.addView(itemView.getView());
                itemViews.add(itemView);
            }
        }
    }

    private void hideCheckBoxes() {
        for (VoteItemView itemView : itemViews) {
            itemView.hideCheckBox();
        }
    }

    private void setupVoteButton() {
        voteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of checked items in header order; they are sent joined by
                // commas, for example "5,8".
                List<String> items = new ArrayList<String>();
                for (int i = 0; i < itemViews.size(); i++) {
                    VoteItemView vt = itemViews.get(i);
                    if (vt.isChecked()) {
                        items.add(vt.getVoteItem().id+"");
                    }
                }
                boolean canVote = true;
                if (voteData != null) {
                    // The count range is checked only when details are loaded and maxNum is
                    // nonzero: with minNum 1 and maxNum 2, selecting 0 or 3 items shows a toast
                    // and nothing is posted.
                    if (voteData.maxNum != 0) {
                        if (items.size() < voteData.minNum
                                || items.size() > voteData.maxNum) {
                            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_votedetail_hzxz)
                                    + voteData.minNum
                                    + TmApp.getInstance().getResources().getString(R.string.text_votedetail_shou)
                                    + voteData.maxNum
                                    + TmApp.getInstance().getResources().getString(R.string.text_votedetail_xiang));
                            canVote = false;
                        }
                    }
                }
                if (canVote) {
                    voteApi.postVoteToService(vote.id, TextUtils.join(",", items), VoteDetailActivity.this);
                }
            }

        });
    }


    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // A tap on a view tagged with comment data stores that comment on the send button, queues
        // the one-shot layoutListener and opens the bar in reply mode with the "@name: " prefix.
        if (tag instanceof CommentListData.CommentItemData) {
            CommentListData.CommentItemData cd = (CommentListData.CommentItemData) tag;
            sendButton.setTag(tag);
            ViewTreeObserver vto = sendButton.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(layoutListener);
            replyPrefix = "@" + cd.uname + ": ";
            replyMode = 1;
            showReplyInput(replyMode, replyPrefix);
        }
    }

    /**
     * Shows the input bar in place of the edit button, switches the list to its hidden custom
     * mode, raises the keyboard, then fills the input from the saved draft for the given mode.
     */
    void showReplyInput(int replyMode, String replyPrefix) {
        replyLayout.setVisibility(View.VISIBLE);
        showEditButton.setVisibility(View.GONE);
        inputEdit.requestFocus();
        inputEdit.setFocusable(true);
        listView.setCustomerMode(PullToRefreshBase.CUSTOM_HIDE);
        SoftKeyboardUtils.showKeyboard();
        switch (replyMode) {
            case 0:
                // In comment mode, a draft equal to the default prompt text, which is also the
                // fallback when no draft is saved, is shown as a hint; any other saved text is set
                // as the input with the cursor at the end.
                String comment = PreferenceStore.getInstance()
                        .getString(PreferenceKeys.saveCommentsDetailVote, TmApp.getInstance().getResources().getString(R.string.content_text_commnd));
                if (TmApp.getInstance().getResources().getString(R.string.content_text_commnd)
                        .equals(comment)) {
                    inputEdit.setHint(comment);
                } else {
                    inputEdit.setText(comment);
                    inputEdit.setSelection(comment.length());
                }
                break;
            case 1:
                inputEdit.setText("");
                String reply = PreferenceStore.getInstance().getString(
                        PreferenceKeys.saveReplyDetailVote, "");
                // Reply drafts are stored as prefix + "->" + text, and the text is restored only
                // when the saved prefix matches this comment's prefix: "@u: ->hi" restores "hi"
                // for "@u: " and shows only the hint for any other comment.
                if (!TextUtils.isEmpty(reply)) {
                    String replyPre = reply.substring(0, reply.indexOf("->"));
                    String replyText = reply.substring(reply.indexOf("->") + 2);
                    if (replyPre.equals(replyPrefix)) {
                        inputEdit.setText(replyText);
                        inputEdit.setSelection(replyText.length());
                    } else {
                        inputEdit.setHint(replyPrefix);
                    }
                } else {
                    inputEdit.setHint(replyPrefix);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the bar, restores the edit button and the list's shown mode, and closes the keyboard.
     * It then saves the current input as the mode's draft when isSubmit is true, or stores an
     * empty draft when it is false.
     */
    void hideReplyInput(boolean isSubmit, int replyMode) {
        replyLayout.setVisibility(View.GONE);
        showEditButton.setVisibility(View.VISIBLE);
        replyLayout.setFocusable(true);
        listView.setCustomerMode(PullToRefreshBase.CUSTOM_SHOW);
        replyLayout.setFocusableInTouchMode(true);
		SoftKeyboardUtils.hideKeyboard(inputEdit);
        switch (replyMode) {
            case 0:
                if (isSubmit) {
                    PreferenceStore.getInstance().putString(
                            PreferenceKeys.saveCommentsDetailVote,
                            inputEdit.getText().toString());
                } else {
                    PreferenceStore.getInstance().putString(
                            PreferenceKeys.saveCommentsDetailVote, "");
                }
                break;
            case 1:
                if (isSubmit) {
                    // The reply draft uses the replyPrefix field, set by the last comment tap, as
                    // its key part, whatever prefix the bar was opened with.
                    PreferenceStore.getInstance().putString(
                            PreferenceKeys.saveReplyDetailVote, replyPrefix
                                    + "->" + inputEdit.getText().toString());
                } else {
                    PreferenceStore.getInstance().putString(
                            PreferenceKeys.saveReplyDetailVote, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(VoteItemView selectedItem) {
        // Multiple choice enables the button only when some checkbox is visible and at least one
        // item is checked. Going over a nonzero maxNum unchecks the item just selected: with
        // maxNum 2, a third check shows a toast and is undone.
        if (voteData.multOption) {
            int selectedNum = 0;
            int visibleCount = 0;
            for (VoteItemView itemView : itemViews) {
                if (itemView.isChecked()) {
                    selectedNum++;
                }
                if (itemView.isCheckBoxVisible()) {
                    visibleCount++;
                }
            }

            if (visibleCount > 0 && selectedNum > 0) {
                voteButton.setEnabled(true);
                voteButton.setBackgroundResource(R.drawable.votedetail_vote_btn_bg);
            } else {
                voteButton.setEnabled(false);
                voteButton.setBackgroundResource(R.drawable.votedetail_vote_btn_nor_bg);
            }

            if (voteData.maxNum != 0 && selectedNum > voteData.maxNum) {
                DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_votedetail_more) + voteData.maxNum
                        + TmApp.getInstance().getResources().getString(R.string.text_votedetail_xiang));
                selectedItem.uncheck();
            }
        } else {
            // Single choice enables the button only while the selected item is visible and
            // checked, and unchecks every other item so that at most one stays checked.
            if (selectedItem.isCheckBoxVisible() && selectedItem.isChecked()) {
                voteButton.setEnabled(true);
                voteButton.setBackgroundResource(R.drawable.votedetail_vote_btn_bg);
            } else {
                voteButton.setEnabled(false);
                voteButton.setBackgroundResource(R.drawable.votedetail_vote_btn_nor_bg);
            }
            for (int i = 0; i < itemViews.size(); i++) {
                VoteItemView vt = itemViews.get(i);
                if (!selectedItem.equals(vt)){
                    vt.uncheck();
                }
            }
        }
    }
}
