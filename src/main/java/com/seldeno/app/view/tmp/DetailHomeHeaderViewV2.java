/*
 * Builds the header of a program detail screen and fills it from an EPG program entry: thumbnail,
 * program name, progress, channel, a like button and a watch-on button. One static instance is
 * shared, and addDetailHomeHeaderView must be called first, because it stores the activity used as
 * mContext and LifecycleOwner and attaches the views. setHeaderViewData then requests head data
 * through headDataKKRequestListener. When start times are missing, the response also resolves the
 * channel in a background task. updateChannelInfo then makes the watch-on button either toggle a
 * reminder alarm for a future program, or send the channel number and show the digit animation for
 * one that has started.
 */
package com.seldeno.app.view.tmp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.hzy.tvmao.control.KKSpecControl;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.tvwall.DetailsContainerActivity;
import com.seldeno.app.data.ObjectHeadData;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.control.AlarmControl;
import com.seldeno.app.model.control.FavChannelUtil;
import com.seldeno.app.model.control.FavControl;
import com.seldeno.app.model.control.LineupControl;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.entity.Alarm;
import com.seldeno.app.model.entity.FavProgram;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.ImageUtil;
import com.seldeno.app.utils.KKMessageCenter;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.TVWallDataUtils;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.utils.tmp.PopMenuChannels;
import com.seldeno.app.view.MyImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The request methods here pass headDataKKRequestListener, so that listener handles every
 * head-data result.
 */
public class DetailHomeHeaderViewV2 extends KKRequestListener<ObjectHeadData> {

    private Context mContext;

    private MyImageView mThumbImage;
    private View mLikeBt;
    private ImageView mWatchOnBt;

    private TextView mProgramNameText;
    private View mContainer;

    //================== 切换频道的动画start ==================
    private ViewGroup fl_show_change_ch_tips;
    /**
     * This layer is rebuilt on each addDetailHomeHeaderView call, and sendIr needs it, so the
     * watch-on click depends on an earlier attach.
     */
    ChangeChannelLayer mChangeChannelLayer;

    private TextView mChannelName;
    private TextView mCollect;
    //================== 切换频道的动画end ==================

    //============频道切换 动画 ===============
    private View mDramadetail_channel_click, mDramadetail_channel_more;
    private ProgressBar mDramadetail_progress;
    /**
     * Comes from setUiProgramItemData. showProgramInfo fills mPairPrograms from its
     * getAllPlayingch, so it has to be set before setHeaderViewData for the channel chooser to
     * appear.
     */
    private EPGProgramData.EPGData mUiProgramItemData;
    private ShareData tvWallData;

    private List<EPGProgramData.EPGData> mPairPrograms = new ArrayList<>();

    private PopMenuChannels mPopMenuChannels;
    /**
     * Holds the channel picked in the popup. When set, the watch-on click sends its number instead
     * of the bound channel's. setHeaderViewData clears it on every call.
     */
    private EPGProgramData.EPGData mCurrentChannelInfo;

    /**
     * Shared across screens until clearHead. Its views, context and tvWallData therefore persist
     * between uses.
     */
    private static DetailHomeHeaderViewV2 mDetailHomeHeaderView;
    private ObjectHeadData mObjectHeadData;
    private EPGProgramData.EPGData mData;
    /**
     * True when the current entry lacks cdate or ndate. In that case the head request uses flag 1,
     * and the channel and times are resolved after the response arrives.
     */
    private boolean mRequestTime = false;
    /**
     * Head data is stored before fetchData runs, because updateLikeBtn writes into
     * mObjectHeadData.
     */
    KKRequestListener<ObjectHeadData> headDataKKRequestListener = new KKRequestListener<ObjectHeadData>(getTaskManager()) {

        @Override
        public void onSuccess(String method, ObjectHeadData result) {
            mObjectHeadData = result;
            fetchData(mObjectHeadData);

            if (mRequestTime) {
                // programData goes to the background filter, and updateChannelInfo runs only if
                // programData holds both cdate and ndate when the UI callback fires.
                final ProgramData.PairProgram programData = new ProgramData.PairProgram();
                new KKTask<LineupData.Chnnum>((LifecycleOwner) mContext).setBackgroudTask(
                        new BackgroudTask<LineupData.Chnnum>() {
                            @Override
                            public LineupData.Chnnum doInBackgroud() {
                                return FavChannelUtil.filterEpgChannel(tvWallData.getDevice(), mObjectHeadData.epgs, programData);
                            }
                        }).setUICallback(new UICallback<LineupData.Chnnum>() {
                    @Override
                    public void onPostUI(LineupData.Chnnum result) {
                        if (programData.cdate != null && programData.ndate != null) {
                            // ndate is passed as the end-time argument here, just as in the other
                            // callers.
                            updateChannelInfo(programData.cdate, programData.ndate, DataConvUtil.ch2epg(result));
                        }
                    }
                }).exec();
            }
        }

        @Override
        public void onFail(Integer errorCode, String errorMsg) {

        }
    };

    /**
     * Five minutes in milliseconds (300000). showProgramInfo uses it to decide when to show the
     * next program.
     */
    private long MINUTES_5 = 5 * 60 * 1000;
    private AlarmControl alarmControl;

    private DetailHomeHeaderViewV2(Context context, ShareData tvWallData) {
        super(context);
        this.tvWallData = tvWallData;
    }


    /**
     * Looks up the channel that matches the current entry in the tvwall lineup and refreshes the
     * channel row and watch-on button. It does nothing when no entry is bound.
     */
    private void addChannelRefresh() {
        if (mData == null) {
            return;
        }
        EPGProgramData.EPGData location = LineupControl.getChannelInfoByPairProgram(tvWallData.getTvwallData(), mData);
        updateChannelInfo(mData.cdate, mData.ndate, location);
    }

    /**
     * After this, the next getInstance() builds a new instance, which inflates its views again on
     * first attach.
     */
    public static void clearHead() {
        if (mDetailHomeHeaderView != null) {
            mDetailHomeHeaderView = null;
        }
    }

    /**
     * The like state is set twice: directly from headData.liked, and from the favorite lookup's
     * callback, which reports liked when a stored FavProgram exists. Whichever runs last decides
     * what is shown.
     */
    private void fetchData(final ObjectHeadData headData) {
        // get if the object is like
        FavControl.getProgram((LifecycleOwner) mContext, headData.typeId, headData.resId,
                new UICallback<FavProgram>() {
                    @Override
                    public void onPostUI(FavProgram result) {
                        updateLikeBtn(result != null);
                    }
                });

        // set image
        if (!TextUtils.isEmpty(headData.pic)) {
            ImageUtil.getInstance().loadImage(mThumbImage, headData.pic);
        } else {
            mThumbImage.setImageResource(R.drawable.ic_default_game);
        }

        new DecimalFormat("0.0");
        updateLikeBtn(headData.liked);

    }


    /**
     * The arguments are used only when the instance is created. Later calls return the existing
     * instance with its original tvWallData until clearHead runs.
     */
    public static DetailHomeHeaderViewV2 getInstance(Context context, ShareData tvWallData) {
        if (mDetailHomeHeaderView == null) {
            mDetailHomeHeaderView = new DetailHomeHeaderViewV2(context, tvWallData);
        }
        return mDetailHomeHeaderView;
    }

    /**
     * The layout is inflated without a parent and added later in addDetailHomeHeaderView. The view
     * lookups run once per instance, because the caller checks mContainer first.
     */
    private void initHeaderView(ViewGroup parent) {
        mContainer = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_detail_home_desc, null, false);
        mThumbImage = (MyImageView) mContainer.findViewById(R.id.image_thumb);
        mLikeBt = mContainer.findViewById(R.id.like_bt);
        mProgramNameText = mContainer.findViewById(R.id.program_name);
        mWatchOnBt = mContainer.findViewById(R.id.watch_on_bt);
        mChannelName = mContainer.findViewById(R.id.channel_name);
        mDramadetail_channel_click = mContainer.findViewById(R.id.dramadetail_channel_click);
        mCollect = mContainer.findViewById(R.id.collect);

        mDramadetail_channel_more = mContainer.findViewById(R.id.dramadetail_channel_more);
        mDramadetail_progress = mContainer.findViewById(R.id.dramadetail_progress);
        fl_show_change_ch_tips = (ViewGroup) mContainer.findViewById(R.id.fl_show_change_ch_tips);
    }

    /**
     * like is the current state, so true removes the favorite and false saves one. The save branch
     * reads the name and picture from mObjectHeadData, which the click listener checks for null.
     * Both branches flip the button and post REFRESH_TVWALL only after the callback.
     */
    private void like(final short type, final String resId, boolean like) {
        if (like) {
            // already liked: remove from favorites
            FavControl.delProgram((LifecycleOwner) mContext, type, resId,
                    new UICallback<FavProgram>() {
                        @Override
                        public void onPostUI(FavProgram program) {
                            updateLikeBtn(false);
                            KKMessageCenter.addMsg(KKMessageCenter.Msg.REFRESH_TVWALL);
                        }
                    });
        } else {
            // not liked yet: add to favorites
            FavProgram program = new FavProgram();
            program.setTypeid(type);
            program.setResId(resId);
            program.setName(mObjectHeadData.name);
            program.setThumb(mObjectHeadData.pic);
            FavControl.saveProgram((LifecycleOwner) mContext, program,
                    new UICallback<FavProgram>() {
                        @Override
                        public void onPostUI(FavProgram program) {
                            updateLikeBtn(true);
                            KKMessageCenter.addMsg(KKMessageCenter.Msg.REFRESH_TVWALL);
                        }
                    });
        }
    }


    /**
     * The channel number goes to the device held in tvWallData, and the same number is then shown
     * digit by digit on the header.
     */
    private void sendIr(int ch) {
        ShareData.sendChannelNum(ch, mContext, tvWallData.getDevice());
        //================== 切换频道的动画 ==================
        mChangeChannelLayer.showNum(ch, null);
    }

    private void setHeaderViewData(EPGProgramData.EPGData data) {
        // The popup choice is cleared even when the method returns early just below.
        mCurrentChannelInfo = null;
        LogUtil.d("====----PairProgram");
        // 更新数据
        if (data == null || data.equals(mData)) {
            return;
        }
        mData = data;

        mProgramNameText.setText("");
        mThumbImage.setImageDrawable(null);
        // Both start and next times must be present to skip the time lookup. A missing one makes
        // the response handler resolve the channel.
        if (mData.cdate != null && mData.ndate != null) {
            mRequestTime = false;
        } else {
            mRequestTime = true;
        }

        // 请求接口
        if (!mRequestTime) {
            LogUtil.d("====----setHeaderViewData");
            // With known times, the channel is looked up locally by cid, ctryid and isHd, and the
            // head request uses flag 0.
            EPGProgramData.EPGData epgData = tvWallData.getTvwallData().getChannelInfo(mData.cid, mData.ctryid, mData.isHd);
            updateChannelInfo(mData.cdate, mData.ndate, epgData);
            KKSpecControl.getDetailHeadData(mData.resId, mData.typeId, 0, headDataKKRequestListener);
        } else {
            // With unknown times, the channel row is blanked and the watch-on button hidden until
            // the response handler calls updateChannelInfo.
            mChannelName.setText("");
            mChannelName.setCompoundDrawables(null, null, null, null);
            mWatchOnBt.setVisibility(View.INVISIBLE);

            KKSpecControl.getDetailHeadData(mData.resId, mData.typeId, 1, headDataKKRequestListener);
        }

        // 节目信息
        showProgramInfo(data);
    }

    /**
     * A chnum of -1 shows only the name. Otherwise, for example, name "A" with chnum 5 shows "A-5"
     * followed by the channel-number suffix string. The HD icon's bounds are shifted 5 px down.
     */
    private void showChannelInfo(EPGProgramData.EPGData cinfo) {
        if (cinfo == null) return;
        LogUtil.d("====----showChannelInfo" + cinfo.chnum);
        if (cinfo.chnum == -1) {
            mChannelName.setText(cinfo.cname);
        } else {
            mChannelName.setText(cinfo.cname + "-" + cinfo.chnum + MyApp.getContext().getResources().getString(R.string.kk_channel_num_xml));
        }
        // set if is HD
        if (cinfo.isHd == 1) {
            Drawable hdDrawable = MyApp.getContext().getResources().getDrawable(R.drawable.tvwall_ch_hd);
            hdDrawable.setBounds(0, 5, hdDrawable.getMinimumWidth(), hdDrawable.getMinimumHeight() + 5);
            mChannelName.setCompoundDrawables(null, null, hdDrawable, null);
        } else {
            mChannelName.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * le is the time until the program ends and rs the time since it started, negative once it has
     * begun. When cedate and nname are set, cdate must be set too. For example, a program that
     * started 10 minutes ago and ends in 20 gives le 1200000, which is over MINUTES_5, so the
     * first label is shown. If it ends in 3 minutes, the next program's name is shown.
     */
    private void showProgramInfo(EPGProgramData.EPGData data) {
        if (data.cedate != null && data.nname != null) {
            long now = System.currentTimeMillis();
            long le = data.cedate.getTime() - now;
            long rs = data.cdate.getTime() - now;
            // started, more than five minutes left: show the current program
            if (le > MINUTES_5 && rs < 0) {
                mProgramNameText.setText(MyApp.getContext().getResources().getString(R.string.kk_soonbroadcast) + data.pname);
            } else if (le > 0 && rs < 0) { // ending within five minutes: show the next program
                mProgramNameText.setText(MyApp.getContext().getResources().getString(R.string.kk_liveon_xml) + data.nname);
            } else {
                mProgramNameText.setText(data.pname);
            }
        } else {
            mProgramNameText.setText(data.pname);
        }

        TVWallDataUtils.setProgramProgress(mDramadetail_progress, data, new Date());

        // The list is rebuilt on each call. The more-channels arrow shows, and the channel row
        // becomes clickable, only when more than one playing channel exists.
        mPairPrograms = new ArrayList<>();

        if (mUiProgramItemData != null) {
            mPairPrograms = mUiProgramItemData.getAllPlayingch();
        }

        if (mPairPrograms.size() > 1) {
            mDramadetail_channel_more.setVisibility(View.VISIBLE);
            mDramadetail_channel_click.setClickable(true);
        } else {
            mDramadetail_channel_more.setVisibility(View.INVISIBLE);
            mDramadetail_channel_click.setClickable(false);
        }
    }

    /**
     * cdate must be non-null whenever epgData is, because getTime is called on it. If now equals
     * cdate to the millisecond, neither branch runs, and the button keeps its previous image and
     * listener.
     */
    private void updateChannelInfo(Date cdate, Date cedate, final EPGProgramData.EPGData epgData) {
        if (epgData != null) {
            showChannelInfo(epgData);
            mWatchOnBt.setVisibility(View.VISIBLE);
            LogUtil.d("====----updateChannelInfo");
            long now = System.currentTimeMillis();
            if (now < cdate.getTime()) { // 未开始，预约
                // The reminder entry takes isHd from the fetched channel when times were resolved
                // late, and from the bound entry otherwise. The listener captures it, so every
                // click toggles the alarm for this same entry.
                final EPGProgramData.EPGData alarmEpg = new EPGProgramData.EPGData();
                alarmEpg.cdate = cdate;
                alarmEpg.cedate = cedate;
                if (mRequestTime) {
                    alarmEpg.isHd = epgData.isHd;
                } else {
                    alarmEpg.isHd = mData.isHd;
                }
                alarmEpg.cid = mData.cid;
                alarmEpg.typeId = mData.typeId;
                alarmEpg.resId = mData.resId;
                alarmEpg.pname = mData.pname;
                alarmEpg.cname = epgData.cname;
                alarmEpg.pthumb = mData.pthumb;
                Alarm alarm = alarmControl.getAlarmByEpg(alarmEpg);
                if (alarm == null) {
                    mWatchOnBt.setImageResource(R.drawable.dramadetail_channel_watchon_btn);
                } else {
                    mWatchOnBt.setImageResource(R.drawable.dramadetail_channel_watchon_btn_off);
                }
                mWatchOnBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The alarm is looked up again at click time, so the toggle follows any
                        // change made since the button was bound.
                        Alarm alarm = alarmControl.getAlarmByEpg(alarmEpg);
                        if (alarm == null) { // enable to alarm
                            alarmControl.addAlarm(v.getContext(), "DetailHomeHeaderView", alarmEpg, new UICallback<Boolean>() {
                                @Override
                                public void onPostUI(Boolean result) {
                                    if (result) {
                                        mWatchOnBt.setImageResource(R.drawable.dramadetail_channel_watchon_btn_off);
                                    }
                                    KKMessageCenter.addMsg(KKMessageCenter.Msg.N_ALARM_UPDATE_REFRESH);
                                }
                            });
                        } else { // disable alarm
                            alarmControl.deleteAlarm((LifecycleOwner) mContext, alarm, new UICallback<Alarm>() {
                                @Override
                                public void onPostUI(Alarm result) {
                                    mWatchOnBt.setImageResource(R.drawable.dramadetail_channel_watchon_btn);
                                    KKMessageCenter.addMsg(KKMessageCenter.Msg.N_ALARM_UPDATE_REFRESH);
                                }
                            });
                        }

                    }
                });
            } else if (now > cdate.getTime()) {
                mWatchOnBt.setImageResource(R.drawable.dramadetail_channel_watchon_btn_check);
                mWatchOnBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup choice takes precedence over the bound channel. Taps are
                        // ignored while ViewUtil.isEnableTap returns false.
                        int num = mCurrentChannelInfo != null ? mCurrentChannelInfo.chnum : epgData.chnum;
                        if (!ViewUtil.isEnableTap()) {
                            return;
                        }
                        sendIr(num);
                        watchOnCount(mData);
                    }
                });
            }
        } else {
            mChannelName.setText("");
            mChannelName.setCompoundDrawables(null, null, null, null);
            mWatchOnBt.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every update. It passes the current liked flag, which
        // updateLikeBtn keeps in sync after each toggle.
        mLikeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mObjectHeadData != null) {
                    // toggle the like state of this object
                    DetailHomeHeaderViewV2.this.like(mObjectHeadData.typeId, mObjectHeadData.resId, mObjectHeadData.liked);
                }
            }
        });


        mDramadetail_channel_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click, and it opens only under the same
                // more-than-one condition that showProgramInfo uses to enable the click.
                mPopMenuChannels = new PopMenuChannels(mContainer.getContext(), tvWallData.getTvwallData());

                if (mPairPrograms != null && mPairPrograms.size() > 1) {
                    mPopMenuChannels.setItems(mPairPrograms);
                    mPopMenuChannels.showAsDropDown(v);
                    mPopMenuChannels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The picked entry is resolved to a lineup channel. That channel
                            // updates the row and progress and is stored for the watch-on click.
                            EPGProgramData.EPGData pairPrograms = mPairPrograms.get(position);
                            EPGProgramData.EPGData location = LineupControl.getChannelInfoByPairProgram(tvWallData.getTvwallData(), pairPrograms);
                            showChannelInfo(location);
                            TVWallDataUtils.setProgramProgress(mDramadetail_progress, location, new Date());
                            mCurrentChannelInfo = location;
                        }
                    });
                }

            }
        });

    }

    /**
     * The new state is written back into mObjectHeadData, so this needs head data to be loaded
     * first.
     */
    private void updateLikeBtn(boolean like) {
        mObjectHeadData.liked = like;
        if (like) {
            mLikeBt.setBackgroundResource(R.drawable.ic_favorite);
            mCollect.setText(R.string.kk_assist_addcollection_collected);
        } else {
            mLikeBt.setBackgroundResource(R.drawable.btn_detail_nofavor);
            mCollect.setText(R.string.kk_assist_addcollection);
        }
    }


    /**
     * The order matters. mContext is stored before any callback casts it, the views are inflated
     * once, and the AlarmControl is created once using the first activity's permission helper. The
     * container is attached before data is bound, and the digit layer is built last on the tips
     * container.
     */
    public void addDetailHomeHeaderView(ViewGroup viewGroup, EPGProgramData.EPGData data, DetailsContainerActivity mContext) {
        this.mContext = mContext;
        if (mContainer == null) {
            initHeaderView(viewGroup);
        }

        if (alarmControl == null) {
            alarmControl = new AlarmControl();
            alarmControl.setPermissionUtil(mContext.getPermissionUtil());
        }

        // A container still attached to another parent is moved here. If it is already in this
        // parent it is left alone, so it is never added twice.
        if (mContainer.getParent() != null) {
            if (!mContainer.getParent().equals(viewGroup)) {
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
                viewGroup.addView(mContainer);
            }
        } else {
            viewGroup.addView(mContainer);
        }
        setHeaderViewData(data);
        mChangeChannelLayer = new ChangeChannelLayer(fl_show_change_ch_tips);
    }

    private void watchOnCount(EPGProgramData.EPGData data) {
    }


    @Override
    public void onSuccess(String method, ObjectHeadData result) {

    }

    @Override
    public void onFail(Integer errorCode, String errorMsg) {

    }

    /**
     * Clearing mData lets the next setHeaderViewData reload even the same entry. The views must
     * have been inflated before this is called.
     */
    public void clearMemory() {
        mData = null;
        mThumbImage.setImageDrawable(null);
    }

    /**
     * This is read when showProgramInfo next runs, so set it before addDetailHomeHeaderView.
     */
    public void setUiProgramItemData(EPGProgramData.EPGData UiProgramItemData) {
        this.mUiProgramItemData = UiProgramItemData;
    }
}
