/*
 * Shows a program's details in three tabs held by a ViewFlipper: comments (child 0), votes (child
 * 1) and a detail page chosen by program type (child 2). Each tab is backed by a fragment placed
 * through FragmentNavigator. onLoadData reads the program and its type id from the intent, picks
 * the starting tab and simulates a click on that tab's radio button. It then starts a timer that
 * runs a comment refresh task every 15 seconds until onDestroy cancels it. Comment-update
 * notifications from the receiver registry reach updateCommentBadge, which rewrites the comments
 * tab label and hides the unread-messages button.
 */
package com.hzy.tvmao.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.CommentManager;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.navigation.FragmentNavigator;
import com.hzy.tvmao.utils.ui.DetailHeaderController;
import com.hzy.tvmao.view.adapter.CommentListAdapter2;
import com.hzy.tvmao.view.fragment.BaseRemoterActivity;
import com.hzy.tvmao.view.fragment.CommentsFragment;
import com.hzy.tvmao.view.fragment.DramaDetailFragment;
import com.hzy.tvmao.view.fragment.MovieDetailFragment;
import com.hzy.tvmao.view.fragment.SportDetailFragment;
import com.hzy.tvmao.view.fragment.TvShowDetailFragment;
import com.hzy.tvmao.view.fragment.VoteFragment;
import com.seldeno.app.R;
import com.seldeno.app.data.ProgramData;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：节目详情
 */

public class DetailsContainerActivity
        extends BaseRemoterActivity
        implements BaseTask.ResultCallback
{
    /**
     * Put into fragment argument bundles as both key and value each time the comments tab or a
     * detail fragment is shown.
     */
    public static String REFRESH_HEADER_ACTION = "OP_REFRESH_HEADER";

    public static String WATCH_NUM_KEY = "watchnum";

    /**
     * Left margin is set in onBindViews. Each action recognised by updateCommentBadge hides it,
     * and clicks go to OpenFragmentClickListener.
     */
    Button unreadMessagesButton;

    /**
     * Read from the intent extras and serialized into every bundle that onClick builds for a
     * fragment. It stays null when the activity starts without extras.
     */
    ProgramData.PairProgram program;

    private ViewFlipper containerFlipper;

    RadioButton commentsRadio;

    private RadioButton voteRadio, baseRadio;

    private LinearLayout bottomBar;

    /**
     * Holds 0 for comments, 1 for votes and 2 for the detail page, the same index as the flipper
     * child that onClick shows.
     */
    private int currentTab;

    /**
     * Program type read from the extras. The values 11, 12, 13 and 51 select the drama, TV-show,
     * sports and movie detail fragments, and any other value leaves the detail tab empty.
     */
    private short typeId;

    CommentManager dataHelper;

    /**
     * Incremented only by the "addone" action, which then shows it in the comments tab label.
     */
    int commentCount = 0;

    /**
     * totalComments is replaced by the count passed with "numberdata" and incremented by "addone".
     */
    int totalComments, extraCount;

    private Timer refreshTimer;

    boolean refreshEnabled = true;

    private void startRefreshTimer()
    {
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
        } else
        {
            refreshTimer = new Timer();
        }

        // A new RefreshCommentsTask is created for every schedule, because a TimerTask instance
        // cannot be scheduled twice.
        TimerTask task = new RefreshCommentsTask(this);

        // Runs the task at once and then every 15 * 1000 ms = 15 seconds, on the Timer's own
        // background thread rather than the UI thread.
        refreshTimer.schedule(task, 0, 15 * 1000);
    }

    public int getCurrentTab()
    {
        return currentTab;
    }

    /**
     * Counts consecutive clicks on the comments tab. A click on the vote or detail tab resets it
     * to 0.
     */
    private int clickCount = 0;

    @Override
    public void onClick(View v)
    {
        // The program goes into a fresh bundle on every click, so whichever fragment is created
        // receives the current program.
        Bundle bundle = new Bundle();
        bundle.putSerializable(ProgramDetailLauncher.DATA_KEY, program);

        //讨论和刷新的处理
        switch (v.getId())
        {
            case R.id.detail_container_commments:
                //讨论
                containerFlipper.setDisplayedChild(0);

                currentTab = 0;
                bundle.putInt("page_0", currentTab);
                FragmentNavigator.getInstance()
                        .showFragmentIfAbsent(this, R.id.detail_container_comments_view,
                                CommentsFragment.class, bundle);
                // Sends the refresh-header marker to the comments fragment on every click of this
                // tab, not only when the fragment is first shown.
                Bundle args2 = new Bundle();
                args2.putString(REFRESH_HEADER_ACTION, REFRESH_HEADER_ACTION);

                FragmentNavigator.updateFragmentArgs(this,
                        CommentsFragment.class, args2);
                PreferenceStore.getInstance().putString("UpdateComments", "no");

                //重复点击讨论时刷新列表
                clickCount++;

                // Worked example: the first click sets clickCount to 1. A second click in a row
                // makes it 2, sends the refresh action to the comments fragment and drops it back
                // to 1, so every further consecutive click refreshes again.
                if (clickCount == 2)
                {
                    clickCount = 1;
                    Bundle args3 = new Bundle();
                    args3.putString(CommentListAdapter2.refreshAction, "refresh");
                    FragmentNavigator.updateFragmentArgs(this, CommentsFragment.class, args3);
                }
                break;
            case R.id.detail_container_vote:
                //投票
                clickCount = 0;
                containerFlipper.setDisplayedChild(1);

                currentTab = 1;
                FragmentNavigator.getInstance()
                        .showFragmentIfAbsent(this, R.id.detail_container_vote_view,
                                VoteFragment.class, bundle);
                break;
            case R.id.detail_container_base:
                //选台、剧情、多闻
                clickCount = 0;
                containerFlipper.setDisplayedChild(2);

                currentTab = 2;
                // The fragment shown here depends on typeId; see showDetailFragment.
                showDetailFragment(typeId, bundle);
                break;
            default:
                clickCount = 0;
                containerFlipper.setDisplayedChild(2);

                currentTab = 2;
                FragmentNavigator.getInstance()
                        .addOrReplaceFragment(this, R.id.detail_container_comments_view,
                                MovieDetailFragment.class, bundle, true);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_container);

        // Subscribes to COMMENTS_UPDATED, which handleNotification turns into badge updates.
        ReceiverRegistry.getInstance().register(this, NotificationType.COMMENTS_UPDATED);
    }

    @Override
    protected void onDestroy()
    {
        // Cancels the periodic comment refresh so that the timer thread stops when the activity is
        // destroyed.
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        DetailHeaderController.reset();

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        //停止讨论区刷新
        PreferenceStore.getInstance().putString("UpdateComments", "no");

        super.onPause();
    }

    @Override
    public void onBindViews()
    {
        commentsRadio = (RadioButton) this.findViewById(R.id.detail_container_commments);

        voteRadio = (RadioButton) this.findViewById(R.id.detail_container_vote);

        baseRadio = (RadioButton) this.findViewById(R.id.detail_container_base);

        bottomBar = (LinearLayout) this.findViewById(R.id.detail_bottom);

        containerFlipper = (ViewFlipper) this.findViewById(R.id.detail_container_flipper);

        unreadMessagesButton = (Button) this.findViewById(R.id.detail_container_unread_messages);

        // Example: a display 1080 px wide gives 1080 * 8 / 30 = 288 px of left margin. Multiplying
        // before dividing keeps integer division from reducing the 8/30 ratio to 0.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;

        // The cast requires the button's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) unreadMessagesButton
                .getLayoutParams();
        params.leftMargin = screenWidth * 8 / 30;

        unreadMessagesButton.setLayoutParams(params);
    }

    @Override
    public void onSetListeners()
    {
        commentsRadio.setOnClickListener(this);

        voteRadio.setOnClickListener(this);

        baseRadio.setOnClickListener(this);

        unreadMessagesButton
                .setOnClickListener(new OpenFragmentClickListener(this));
    }

    @SuppressLint("NewApi")
    @Override
    public void onLoadData()
    {
        //不同节目对应不同的fragment内容
        Bundle bundle = getIntent().getExtras();
        // showContentForType assigns this same constant for known types, so the starting tab is
        // always STAT_LIST_CLICKED.
        currentTab = ProgramDetailLauncher.STAT_LIST_CLICKED;

        if (bundle != null)
        {
            typeId = bundle.getShort("detail_typeId");
            // The next line reads program.sn, so extras that are present must contain a
            // PairProgram under DATA_KEY.
            program = (ProgramData.PairProgram) bundle
                    .getSerializable(ProgramDetailLauncher.DATA_KEY);

            //上面显示不同的title
            setActionBarTitle(program.sn);
        } else
        {
            // Without extras, typeId is never read from the intent. At its default of 0 no case in
            // showContentForType matches, so no title is set.
            showContentForType(typeId);
        }

        // callOnClick runs onClick for the matching radio so the starting tab's fragment is shown,
        // and setChecked marks the radio as selected. A value outside 0 to 2 shows no tab.
        switch (currentTab)
        {
            case 0:
                commentsRadio.callOnClick();
                commentsRadio.setChecked(true);
                break;
            case 1:
                voteRadio.callOnClick();
                voteRadio.setChecked(true);
                break;
            case 2:
                baseRadio.callOnClick();
                baseRadio.setChecked(true);
                break;
            default:
                break;
        }

        dataHelper = new CommentManager();

        //按时间定时刷新
        startRefreshTimer();
    }

    //不同节目对应不同的id，显示不同的title
    private void showContentForType(int typeId)
    {
        // Each known type sets the action-bar title from its string resource. Unknown types leave
        // both the title and currentTab unchanged.
        switch (typeId)
        {
            case 11:
                currentTab = ProgramDetailLauncher.STAT_LIST_CLICKED;
                setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_tvdrama));
                break;
            case 12:
                currentTab = ProgramDetailLauncher.STAT_LIST_CLICKED;
                setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.text_tvwall_enter));
                break;
            case 13:
                currentTab = ProgramDetailLauncher.STAT_LIST_CLICKED;
                setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_sports));
                break;
            case 51:
                currentTab = ProgramDetailLauncher.STAT_LIST_CLICKED;
                setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_movie));
                break;
            default:
                break;
        }
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg)
    {
        // The payload is cast to String and passed as the badge action with a count of 0. Every
        // message, matching or not, is then passed on to the superclass.
        if (msg.what == NotificationType.COMMENTS_UPDATED)
        {
            Logger.logDebug("获取从投票来的评论:" + (String) msg.obj);
            updateCommentBadge((String) msg.obj, 0);
        }

        super.handleNotification(msg);
    }

    /**
     * Shows the detail fragment for the program type in the detail container, then sends it the
     * refresh-header marker. Types other than 11, 12, 13 and 51 show nothing.
     */
    private void showDetailFragment(int id, Bundle bundle)
    {
        //刷新标题
        switch (id)
        {
            case 11:
                FragmentNavigator.getInstance()
                        .showFragmentIfAbsent(this, R.id.detail_container_base_view,
                                DramaDetailFragment.class, bundle);
                Bundle args = new Bundle();
                args.putString(REFRESH_HEADER_ACTION, REFRESH_HEADER_ACTION);

                FragmentNavigator.updateFragmentArgs(this,
                        DramaDetailFragment.class, args);
                break;

            case 12:
                FragmentNavigator.getInstance()
                        .showFragmentIfAbsent(this, R.id.detail_container_base_view,
                                TvShowDetailFragment.class, bundle);
                Bundle args2 = new Bundle();
                args2.putString(REFRESH_HEADER_ACTION, REFRESH_HEADER_ACTION);

                FragmentNavigator.updateFragmentArgs(this,
                        TvShowDetailFragment.class, args2);
                break;

            case 13:
                FragmentNavigator.getInstance()
                        .showFragmentIfAbsent(this, R.id.detail_container_base_view,
                                SportDetailFragment.class, bundle);
                Bundle args3 = new Bundle();
                args3.putString(REFRESH_HEADER_ACTION, REFRESH_HEADER_ACTION);

                FragmentNavigator.updateFragmentArgs(this,
                        SportDetailFragment.class, args3);
                break;

            case 51:
                FragmentNavigator.getInstance()
                        .showFragmentIfAbsent(this, R.id.detail_container_base_view,
                                MovieDetailFragment.class, bundle);
                Bundle args4 = new Bundle();
                args4.putString(REFRESH_HEADER_ACTION, REFRESH_HEADER_ACTION);

                FragmentNavigator.updateFragmentArgs(this,
                        MovieDetailFragment.class, args4);
                break;
            default:
                break;
        }

    }

    /**
     * Chooses its behaviour by action. "addone" increments both counters and labels the tab with
     * commentCount. "numberdata" stores totalCount and labels the tab with that count. "hide" only
     * hides the unread button, and any other action changes nothing.
     */
    public void updateCommentBadge(String action, int totalCount)
    {
        //用户评论   通用
        if (StringUtils.equalsString(action, "addone"))
        {
            commentCount++;

            totalComments++;
            commentsRadio.setText(TmApp.getInstance().getResources().getString(R.string.content_text_comments) + "(" + commentCount
                    + ")");

            unreadMessagesButton.setVisibility(View.GONE);

            Logger.logDebug("个人评论movie：" + commentCount);
        } else if (StringUtils.equalsString(action, "hide"))
        {
            unreadMessagesButton.setVisibility(View.GONE);
        } else if (StringUtils.equalsString(action, "numberdata"))
        {
            //评论列表   通用
            totalComments = totalCount;

            commentsRadio.setText(TmApp.getInstance().getResources().getString(R.string.content_text_comments) + "(" + totalCount
                    + ")");

            unreadMessagesButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(ModelBean result)
    {

    }
}
