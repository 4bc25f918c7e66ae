/*
 * Hosts the detail screen for one program, with three tabs in a ViewFlipper: comments (child 0),
 * vote (1) and base info (2). `start` merges the caller's bundle into the extras and adds a
 * `ShareData` under "tvWallData". `initView` binds the views and positions the messages button.
 * `initData` reads the program type and EPG data, selects the starting tab by invoking its click
 * handling, and then starts a repeating timer. `onClick` keeps `mPage` in step with the flipper
 * child. The base tab loads a type-specific detail fragment and sends it an `OP_REFRESH_HEADER`
 * update; `onDestroy` cancels the timer.
 */
package com.seldeno.app.activity.tvwall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.fragment.tmp.DramaDetailFragment;
import com.seldeno.app.fragment.tmp.MovieDetailFragment;
import com.seldeno.app.fragment.tmp.SportsDetailFragment;
import com.seldeno.app.fragment.tmp.TVShowDetailFragment;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.model.share.TvWallData;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.tmp.TmFragmentManager;
import com.seldeno.app.utils.tmp.TvWallToDetailManager;
import com.seldeno.app.view.tmp.DetailHomeHeaderViewV2;

import java.util.Timer;
import java.util.TimerTask;

public class DetailsContainerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code 123; permission results reach it through `onRequestPermissionsResult`.
     */
    private PermissionUtil permissionUtil = new PermissionUtil(this, 123);

    private Button mURMessages;
    private RadioButton mCommentsBt;
    private RadioButton mVoteBt;
    private RadioButton mBaseBt;
    private LinearLayout mllayout;
    private ViewFlipper mViewFlipper;
    /**
     * Read with `getShort` from "detail_typeId"; the values 11, 12, 13 and 51 select the drama,
     * variety, sports and movie detail fragment and title.
     */
    private short mType;

    private Timer mCommentsCount;
    private ShareData tvWallData;

    private EPGProgramData.EPGData mProgram;
    private String mTitle;

    private int mNewNumber = 0;

    public static String WATCHNUM = "watchnum";


    private int mOtherNum;
    private boolean mIsNumberSame = true;
    private int mWatchNum;

    /**
     * 0评论 1投票 2基本信息
     */
    private int mPage;

    /**
     * Set to 1 by any comments-tab click (0→1, and 1→2 is reset to 1) and to 0 by any other tab,
     * so it is always 0 or 1.
     */
    private int mFlag = 0;

    /**
     * Used as both key and value in the bundles that tell detail fragments to refresh their
     * header.
     */
    public static String OP_REFRESH_HEADER = "OP_REFRESH_HEADER";


    /**
     * The caller's extras are added first, so a "tvWallData" key in them is overwritten by `data`.
     */
    public static void start(Context context, Bundle bundle, ShareData data) {
        Intent intent = new Intent(context, DetailsContainerActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("tvWallData", data);
        context.startActivity(intent);
    }

    @Override public PermissionUtil getPermissionUtil() {
        return permissionUtil;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_container_layout);
    }

    @Override
    public void initView() {


        // `getTvWallData` dereferences this, so the activity must be launched with a non-null
        // `ShareData`.
        tvWallData = getIntent().getParcelableExtra("tvWallData");
        mCommentsBt = findViewById(R.id.details_container_comments_bt);
        mVoteBt = findViewById(R.id.details_container_vote_bt);
        mBaseBt = findViewById(R.id.details_container_base_bt);
        mllayout = findViewById(R.id.details_container_layout);
        mViewFlipper = findViewById(R.id.details_container_viewflipper);
        mURMessages = findViewById(R.id.details_container_umessages_bt);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mURMessages.getLayoutParams();
        // Multiplying before dividing keeps the integer result nonzero: on a 1080-pixel screen, 8
        // * 1080 / 30 = 288, whereas 8 / 30 would be 0.
        lp.leftMargin = 8 * w_screen / 30;
        mURMessages.setLayoutParams(lp);
        getToolbarUtil().showRedDot(true);

    }

    /**
     * Only the four known types set `mPage` and the title; any other value leaves both unchanged.
     */
    private void setChooseTitle(int type) {
        switch (type) {
            case 11: //电视剧
                mPage = TvWallToDetailManager.DETAIL_PAGE_OBJ;
                setTitle(MyApp.getContext().getResources().getString(R.string.details_tvplay));
                break;
            case 12: //综艺
                mPage = TvWallToDetailManager.DETAIL_PAGE_OBJ;
                setTitle(MyApp.getContext().getResources().getString(R.string.details_funShow));
                break;
            case 13: //体育
                mPage = TvWallToDetailManager.DETAIL_PAGE_OBJ;
                setTitle(MyApp.getContext().getResources().getString(R.string.details_sports));
                break;
            case 51: //电影
                mPage = TvWallToDetailManager.DETAIL_PAGE_OBJ;
                setTitle(MyApp.getContext().getResources().getString(R.string.details_title_info));
                break;
        }
    }

    /**
     * Creates the Timer on the first call and schedules the task with no delay and a 15 000 ms
     * period; the task runs on the Timer's own thread, not the UI thread.
     */
    private void getConmentsNumber() {
        if (mCommentsCount != null) {
            mCommentsCount.cancel();
        } else {
            mCommentsCount = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
            }
        };
        mCommentsCount.schedule(task, 0, 1000 * 15);
    }

    @Override
    public void initData() {

        Bundle bundle = getIntent().getExtras();
        // The page starts at `DETAIL_PAGE_OBJ`, and the 0/1/2 routing below picks the tab from it.
        mPage = TvWallToDetailManager.DETAIL_PAGE_OBJ;
        if (bundle != null) {
            mType = bundle.getShort("detail_typeId");
            mProgram = (EPGProgramData.EPGData) bundle.getSerializable(TvWallToDetailManager.PROGRAM_DATA_KEY);
            // The program must be in the bundle under `PROGRAM_DATA_KEY`, since `pname` is read
            // without a null check.
            setTitle(mProgram.pname);
        } else {
            setChooseTitle(mType);
        }
        //点击选择页路由
        if (mPage == 0) {
            // `callOnClick` reaches `onClick` only if `setListener` has already registered this
            // activity; the base tab calls `onClick` directly and so works either way.
            mCommentsBt.callOnClick();
            mCommentsBt.setChecked(true);
        } else if (mPage == 1) {
            mVoteBt.callOnClick();
            mVoteBt.setChecked(true);
        } else if (mPage == 2) {
            onClick(mBaseBt);
            mBaseBt.setChecked(true);
        }
        getConmentsNumber();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so `permissionUtil` can match its request code 123.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void setListener() {

        mCommentsBt.setOnClickListener(this);
        mVoteBt.setOnClickListener(this);
        mBaseBt.setOnClickListener(this);
        mURMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mURMessages.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every tab gets the program under `PROGRAM_DATA_KEY`, but only the base and default
        // branches pass this bundle on.
        Bundle bundle = new Bundle();
        bundle.putSerializable(TvWallToDetailManager.PROGRAM_DATA_KEY, mProgram);
        switch (v.getId()) {
            case R.id.details_container_comments_bt:
                mViewFlipper.setDisplayedChild(0);
                mPage = 0;
                bundle.putInt("page_0", 0);
                Bundle newBundle = new Bundle();
                newBundle.putString(OP_REFRESH_HEADER, OP_REFRESH_HEADER);

                // Repeated comments clicks hold the flag at 1 rather than counting up.
                mFlag++;
                if (mFlag == 2) {
                    mFlag = 1;
                }
                break;
            case R.id.details_container_vote_bt:
                mFlag = 0;
                mViewFlipper.setDisplayedChild(1);
                mPage = 1;
                break;
            case R.id.details_container_base_bt:
                mFlag = 0;
                mViewFlipper.setDisplayedChild(2);
                mPage = 2;
                gotoChooseDetail(mType, bundle);
                break;
            // Any other view id shows child 2 and puts a `MovieDetailFragment` into
            // `R.id.details_container`, not the base-info layout.
            default:
                mFlag = 0;
                mViewFlipper.setDisplayedChild(2);
                mPage = 2;
                TmFragmentManager.getInstance().replaceFragment(DetailsContainerActivity.this, R.id.details_container, MovieDetailFragment.class, bundle);
                break;
        }
    }

    /**
     * Creates the fragment for the type in the base-info layout if needed, with the program
     * bundle, and then sends it a separate `OP_REFRESH_HEADER` bundle. For example, type 13 uses
     * `SportsDetailFragment`; unknown types change nothing, and child 2 keeps its previous
     * content.
     */
    private void gotoChooseDetail(int type, Bundle bundle) {
        switch (type) {
            case 11: //电视剧
                TmFragmentManager.getInstance().replaceFragmentCreateIfNeed(DetailsContainerActivity.this, R.id.details_container_base_fragment_layout, DramaDetailFragment.class, bundle);
                Bundle dramaBundle = new Bundle();
                dramaBundle.putString(OP_REFRESH_HEADER, OP_REFRESH_HEADER);
                TmFragmentManager.update(DetailsContainerActivity.this, DramaDetailFragment.class, dramaBundle);
                break;
            case 12: //综艺
                TmFragmentManager.getInstance().replaceFragmentCreateIfNeed(DetailsContainerActivity.this, R.id.details_container_base_fragment_layout, TVShowDetailFragment.class, bundle);
                Bundle tvBundle = new Bundle();
                tvBundle.putString(OP_REFRESH_HEADER, OP_REFRESH_HEADER);
                TmFragmentManager.update(DetailsContainerActivity.this, TVShowDetailFragment.class, tvBundle);
                break;
            case 13: //体育
                TmFragmentManager.getInstance().replaceFragmentCreateIfNeed(DetailsContainerActivity.this, R.id.details_container_base_fragment_layout, SportsDetailFragment.class, bundle);
                Bundle sportsBundle = new Bundle();
                sportsBundle.putString(OP_REFRESH_HEADER, OP_REFRESH_HEADER);
                TmFragmentManager.update(DetailsContainerActivity.this, SportsDetailFragment.class, sportsBundle);
                break;
            case 51: //电影
                TmFragmentManager.getInstance().replaceFragmentCreateIfNeed(DetailsContainerActivity.this, R.id.details_container_base_fragment_layout, MovieDetailFragment.class, bundle);
                Bundle movieBundle = new Bundle();
                movieBundle.putString(OP_REFRESH_HEADER, OP_REFRESH_HEADER);
                TmFragmentManager.update(DetailsContainerActivity.this, MovieDetailFragment.class, movieBundle);
                break;
            default:
                break;
        }
    }

    /**
     * Exposes the current tab index (0, 1 or 2 after any click).
     */
    public int getmPage() {
        return mPage;
    }

    public ShareData getShareData() {
        return tvWallData;
    }

    public void showNumber(String comment, int watch) {
    }


    public TvWallData getTvWallData() {
        return tvWallData.getTvwallData();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further timer runs, and nulling the field makes a later
        // `getConmentsNumber` build a new Timer.
        if (mCommentsCount != null) {
            mCommentsCount.cancel();
            mCommentsCount = null;
        }
        // Runs `DetailHomeHeaderViewV2.clearHead()` before the base class's teardown.
        DetailHomeHeaderViewV2.clearHead();
        super.onDestroy();
    }
}
