/*
 * Fragment that lists one program's comments and shows a header with a comment count and
 * thumbnails of recent watchers. It also lets the user post a comment or reply to one. onBindViews
 * reads the program from the arguments and wires the views. onLoadData then creates the
 * CommentManager and starts the first page and summary requests. Callback classes write their
 * results back into the package-visible fields. Bundles passed to onBundleReady put the input bar
 * into reply mode, refresh the list or clear the input. Unsent comment and reply text is kept in
 * PreferenceStore between openings of the input bar.
 */
package com.hzy.tvmao.view.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.request.CommentManager;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.DialogHelper;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DetailHeaderController;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.PullRefreshLabels;
import com.hzy.tvmao.utils.ui.SoftKeyboardUtils;
import com.hzy.tvmao.view.activity.CommentsDetialActivity;
import com.hzy.tvmao.view.activity.DetailsContainerActivity;
import com.hzy.tvmao.view.adapter.CommentListAdapter2;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshListView;
import com.seldeno.app.R;
import com.seldeno.app.data.CommentListData;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.RecentWatchUserData;

public class CommentsFragment extends BaseFragment {
    CommentListAdapter2 commentAdapter;
    CommentListData commentList;
    /**
     * Page index passed to getComments. It starts at 0 and is set back to 0 when a direct reload
     * from the top is needed.
     */
    int pageIndex = 0;
    /**
     * Number of comments requested per page.
     */
    int pageSize = 10;
    private ProgramData.PairProgram program;
    PullToRefreshListView commentsList;
    private View headerView;
    private CommentManager commentService;
    /**
     * Built on the first addUserThumb call and reused for every later thumbnail.
     */
    LinearLayout.LayoutParams userThumbParams;
    EditText commentEdit;
    private Button sendButton;
    /**
     * Copied from the program in onBindViews. Together with typeId it identifies the resource in
     * every comment request.
     */
    String resId;
    short typeId;
    int replyFlag;
    /**
     * Read from the "page_0" argument, defaulting to 1. A value of 0 together with a channel
     * number of -1 opens the edit-channel dialog.
     */
    private int startPage;
    TextView commentCount;
    LinearLayout userThumbContainer;
    /**
     * Compared with the WATCH_NUM_KEY value in onBundleReady. The summary is reloaded only when
     * the two differ.
     */
    float lastDataValue = 0.0F;
    private LinearLayout replyBar;
    private Button showEditButton;
    int replyMode;
    /**
     * Mode for switchToReplyMode and restoreInputState. 0 works with the saveComments draft and 1
     * with the saveReply draft.
     */
    int replyType;
    private String replyName;
    int replyTid;
    /**
     * Built as "@" + name + ":". It serves both as the hint and as the key a reply draft is saved
     * under.
     */
    private String replyPrefix;
    Context context;
    boolean replyPending;
    /**
     * Null until a reply bundle arrives. openCommentDetail passes it on to the detail screen.
     */
    private CommentListData.CommentItemData replyItem;
    ProgressDialog loadingDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        DetailsContainerActivity activity;
        if (getActivity() != null) {
            // Assumes the host is a DetailsContainerActivity; any other host throws
            // ClassCastException here.
            activity = (DetailsContainerActivity) getActivity();
            // OwnerLoadRunnable is posted only when the current tab equals STAT_DETAIL_OPENED.
            // Without an activity, RefreshRunnable is posted instead.
            if (ProgramDetailLauncher.STAT_DETAIL_OPENED == activity.getCurrentTab())
                AppExecutor.post(new OwnerLoadRunnable(this));
        } else {
            AppExecutor.post(new RefreshRunnable(this));
        }
        super.onStart();
    }

    final void loadComments() {
        // commentService exists only after onLoadData. Calling this earlier throws
        // NullPointerException. CommentListCallback receives page pageIndex of pageSize items.
        this.commentService.getComments(this.typeId, this.resId, this.pageIndex, this.pageSize, new CommentListCallback(this));
    }

    @SuppressLint("NewApi")
    private void loadSummary() {
        // Fetches recent-watcher data for the header. WatchUserCallback handles the result.
        commentService.getRecentData(typeId, resId, new WatchUserCallback(this));
    }

    final void openCommentDetail() {
        // Sends replyItem, the program's sn as the title, and the type and resource ids to
        // CommentsDetialActivity.
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemdata", this.replyItem);
        bundle.putString("title", this.program.sn);
        bundle.putShort("tyid", this.typeId);
        bundle.putString("resid", this.resId);
        ActivityStack.getInstance().startActivityWithExtras(getActivity(), CommentsDetialActivity.class,
                bundle);
    }

    final void showHeader() {
        // Does nothing before onBindViews has inflated the header. Otherwise
        // DetailHeaderController fills the header container for this program.
        if (this.headerView != null) {
            FrameLayout container = (FrameLayout) this.headerView.findViewById(R.id.comment_headerview_container);
            DetailHeaderController.getInstance().attach(container, this.program, getActivity());
        }
    }

    @Override
    public void onBindViews() {
        // The program argument is required; if it is missing, the next line throws
        // NullPointerException.
        this.program = (ProgramData.PairProgram) getArguments().getSerializable(ProgramDetailLauncher.DATA_KEY);
        this.resId = this.program.resId;
        this.typeId = this.program.typeId;
        this.startPage = getArguments().getInt("page_0", 1);
        this.commentsList = (PullToRefreshListView) this.rootView.findViewById(R.id.comments_list);
        this.commentEdit = ((EditText) this.rootView.findViewById(R.id.comments_content_send));
        this.sendButton = ((Button) this.rootView.findViewById(R.id.comments_send));
        this.headerView = View.inflate(getActivity(), R.layout.cn_comments_ls_head, null);
        // The header is added before setAdapter, which older Android ListView versions require.
        this.commentsList.getRefreshableView().addHeaderView(this.headerView);
        this.commentAdapter = new CommentListAdapter2(getActivity(), this.typeId, this.resId, this.program.sn);
        this.commentsList.setAdapter(this.commentAdapter);
        PullRefreshLabels.setupLabels(this.commentsList);
        this.commentCount = ((TextView) this.headerView.findViewById(R.id.comment_num));
        this.userThumbContainer = ((LinearLayout) this.headerView.findViewById(R.id.user_thumb));
        this.context = getActivity();
        this.loadingDialog = DialogUtils.createProgressDialog(getActivity());
        this.showEditButton = ((Button) this.rootView.findViewById(R.id.show_edit));
        this.replyBar = ((LinearLayout) this.rootView.findViewById(R.id.ll_reply));
        ChannelInfo channelInfo = LineupManager.getInstance().getLineupByProgram(this.program);
        // getLineupByProgram must not return null here, because num is read from it directly.
        if ((this.startPage == 0) && (channelInfo.num == -1)) {
            DialogHelper.create().showEditChannelDialog(getActivity(), channelInfo);
        }
    }

    @Override
    public void onSetListeners() {
        this.showEditButton.setOnClickListener(new ResetClickListener(this));

        this.commentsList.setOnRefreshListener(new PullRefreshListener(this));
        this.commentsList.getRefreshableView().setOnTouchListener(new BlankAreaTouchListener(this));
        this.sendButton.setOnClickListener(new CommentSubmitListener(this));
        super.onSetListeners();
    }

    @Override
    public void onBundleReady(Bundle bundle) {
        // The keys are checked in order. The reply and refresh branches clear the bundle, so later
        // checks in this call find nothing. A bundle holding both the reply tag and refreshAction
        // therefore only enters reply mode.
        if (bundle.containsKey(DetailsContainerActivity.REFRESH_HEADER_ACTION))
            showHeader();
        if (bundle.containsKey(DetailsContainerActivity.WATCH_NUM_KEY)) {
            float value = bundle.getFloat(DetailsContainerActivity.WATCH_NUM_KEY);
            // Floats are compared exactly, so any different watch value reloads the summary.
            if (value == this.lastDataValue) {
                Logger.logDebug("返回的数据一样：" + value);
            } else {
                Logger.logDebug("返回的数据不一样，更改界面：" + value);
                loadSummary();
            }
        }
        if (bundle.containsKey(CommentListAdapter2.replyAdapterTag)) {
            this.replyMode = bundle.getInt(CommentListAdapter2.replyAdapterTag);
            this.replyItem = (CommentListData.CommentItemData) bundle.getSerializable("data");
            this.replyName = bundle.getString("name");
            this.replyTid = bundle.getInt("tid");
            this.replyFlag = bundle.getInt("flag");
            // For a name "abc", the prefix is "@abc:".
            this.replyPrefix = ("@" + this.replyName + ":");
            Logger.logDebug("huifui:" + this.replyPrefix);
            this.replyType = 1;
            switchToReplyMode(this.replyType, replyPrefix);
            this.replyPending = true;
            bundle.clear();
        }
        if (bundle.containsKey(CommentListAdapter2.refreshAction)) {
            // Once the list exists, it is put into pull-from-start mode and set refreshing.
            // Without it, page 0 is requested directly.
            if (this.commentsList != null) {
                this.commentsList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                this.commentsList.setRefreshing();
            } else {
                Logger.logDebug("更新数据111");
                this.pageIndex = 0;
                loadComments();
            }
            bundle.clear();
        }
        if (bundle.containsKey(CommentListAdapter2.clearAction)) {
            // The input is cleared only when the window's softInputMode is not 0. This bundle is
            // not cleared here.
            if (this.getActivity().getWindow().getAttributes().softInputMode != 0) {
                Logger.logDebug("执行清楚数据");
                this.commentEdit.setText("");
                this.commentEdit.setHint(TmApp.getInstance().getResources().getString(R.string.content_text_review));
            }
        }
        super.onBundleReady(bundle);
    }

    @Override
    public void onLoadData() {
        // Creating the manager here is what makes the load, send and reply methods usable. The
        // dialog shown next was created in onBindViews, so that method must run first.
        this.commentService = new CommentManager();
        this.loadingDialog.show();
        loadComments();
        loadSummary();
    }

    final void sendComment(short typeId, String resId, String text) {
        AnalyticsUtils.logEvent(EventKeys.tvDtComment);
        // Posts a top-level comment with "0" for both extra arguments. VoteResultCallback handles
        // the result.
        this.commentService.postComment(typeId, resId, text, "0", "0", new VoteResultCallback(this));
    }

    final void replyComment(short typeId, String resId, String hfTid,
                            String cid, String text) {
        AnalyticsUtils.logEvent(EventKeys.tvDtReply);
        // hfTid and cid identify the comment being replied to. CommentReplyCallback empties
        // commentEdit only on success.
        this.commentService.replyComment(typeId, resId, hfTid, cid, text, new CommentReplyCallback(this));
    }

    void addUserThumb(ImageView thumb, RecentWatchUserData.UserInfo userInfo) {
        if (this.userThumbParams == null) {
            // Thumbnails are 36dp square with a 12dp left margin; at density 2.0
            // that is 72px and 24px. The params are built once and shared.
            int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36.0F, getResources().getDisplayMetrics());
            this.userThumbParams = new LinearLayout.LayoutParams(i, i);
            this.userThumbParams.leftMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, getResources()
                    .getDisplayMetrics()));
        }
        // Each thumbnail opens the page of its own user when clicked.
        thumb.setOnClickListener(new UserThumbClickListener(this, userInfo));
        this.userThumbContainer.addView(thumb, this.userThumbParams);
    }

    /**
     * Shows the input bar and hides the show-edit button and the list's custom area. It then
     * focuses the box, opens the keyboard and fills the box from a saved draft. Modes other than 0
     * and 1 stop after the view changes.
     */
    void switchToReplyMode(int mode, String defHint) {
        replyBar.setVisibility(View.VISIBLE);
        showEditButton.setVisibility(View.GONE);
        commentsList.setCustomerMode(PullToRefreshBase.CUSTOM_HIDE);
        commentEdit.requestFocus();
        commentEdit.setFocusable(true);
        SoftKeyboardUtils.showKeyboard();
        if (mode != 0) {
            if (mode == 1) {
                commentEdit.setText("");
                // a saved reply draft is stored as "<reply prefix>-><text>"
                String temp = PreferenceStore.getInstance().getString(PreferenceKeys.saveReply, "");
                if (!TextUtils.isEmpty(temp)) {
                    String name = temp.substring(0, temp.indexOf("->"));
                    String content = temp.substring(temp.indexOf("->") + 2);
                    // A reply draft is restored only when its prefix matches defHint. For example,
                    // the draft "@abc:->hi" with defHint "@abc:" puts "hi" in the box with the
                    // cursor at the end. With defHint "@xyz:" the box shows only the hint.
                    if (name.equals(defHint)) {
                        commentEdit.setText(content);
                        commentEdit.setSelection(content.length());
                    } else
                        commentEdit.setHint(defHint);
                } else {
                    commentEdit.setHint(defHint);
                }
            }
        } else {
            commentEdit.setHint(TmApp.getInstance().getResources().getString(R.string.content_text_commnd));
            String temp = PreferenceStore.getInstance().getString(PreferenceKeys.saveComments,
                    TmApp.getInstance().getResources().getString(R.string.content_text_commnd));
            // An unset comment draft defaults to the content_text_commnd string. Equality with it
            // means there is no draft, so only the hint is set. Otherwise the draft text is
            // restored with the cursor at its end.
            if (TmApp.getInstance().getResources().getString(R.string.content_text_commnd).equals(temp))
                commentEdit.setHint(temp);
            else {
                commentEdit.setText(temp);
                commentEdit.setSelection(temp.length());
            }
        }
    }

    /**
     * Reverses switchToReplyMode's view changes and hides the keyboard. Mode 1 then stores the
     * reply draft, and mode 0 the comment draft. When save is false, the matching draft is
     * overwritten with an empty string.
     */
    void restoreInputState(boolean save, int mode) {
        replyBar.setVisibility(View.GONE);
        showEditButton.setVisibility(View.VISIBLE);
        commentsList.setCustomerMode(PullToRefreshBase.CUSTOM_SHOW);
        SoftKeyboardUtils.hideKeyboard(commentEdit);
        if (mode != 0) {
            if (mode == 1) {
                if (save) {
                    // For replyPrefix "@abc:" and the text "hi", this stores "@abc:->hi".
                    // switchToReplyMode later splits that value at the first "->".
                    PreferenceStore.getInstance().putString(PreferenceKeys.saveReply, replyPrefix + "->" + commentEdit.getText().toString());
                } else {
                    PreferenceStore.getInstance().putString(PreferenceKeys.saveReply, "");
                }
            }
        } else if (save) {
            PreferenceStore.getInstance().putString(PreferenceKeys.saveComments,
                    commentEdit.getText().toString());
        } else {
            PreferenceStore.getInstance().putString(PreferenceKeys.saveComments, "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cn_comments_ls_layout;
    }
}
