/*
 * Shows a program's header on a detail page: the current or next show, its progress, channel,
 * thumbnail and like count, plus one button that either sets a reminder or sends the channel
 * number by IR. A single shared instance comes from getInstance and receives key-press and
 * channel-refresh notifications through onMessage. attach must run first: it inflates the views
 * once, moves them under the given parent and calls setProgram. setProgram resets the views, fills
 * channel info from the lineup when the program has start and next dates, and starts a detail
 * request whose reply reaches onResult. sendRemoteKey records the requested like state and sends a
 * favourite update, whose reply flips liked, adjusts the count and dispatches FAVORITE_CHANGED.
 */
package com.hzy.tvmao.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.core.notification.ReceiverRegistry.Listener;
import com.hzy.tvmao.core.notification.ReceiverRegistry.Message2;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.model.legacy.api.PannelTypeId;
import com.hzy.tvmao.model.legacy.api.data.EpgParser;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult;
import com.hzy.tvmao.model.legacy.api.data.epg.EpgList;
import com.hzy.tvmao.request.AlarmControl;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.DetailRequest;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.request.ProgramManager;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.view.widget.PopMenuChannels;
import com.seldeno.app.R;
import com.seldeno.app.data.FavObjectData;
import com.seldeno.app.data.ObjectHeadData;
import com.seldeno.app.data.ProgramData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 详情页的Header，用于展示节目的详情
 */
public class DetailHeaderController implements BaseTask.ResultCallback, Listener {

    /**
     * Set from the last successful detail reply; the favourite branch of onResult reads and
     * changes its liked and ilike fields.
     */
    ObjectHeadData objectHead;
    private Context context;
    View headerView;

    private ImageView thumbView;
    private View likeButton;
    private TextView channelView, programNameView;
    TextView likeCountView;
    private View channelClickView;
    private View moreView;
    ProgressBar progressBar;

    ImageView watchButton;

    /**
     * Shared instance, created by getInstance and cleared by reset.
     */
    private static DetailHeaderController instance;
    private EpgList epgList;
    private IRPannel irPanel;

    ChannelInfo channelInfo;
    ChannelNumberLayer channelPopup;
    /**
     * Program currently shown; setProgram compares a new program against it with equals and stops
     * early when they match.
     */
    ProgramData.PairProgram program;
    /**
     * Refilled in bindProgram from epgList; more than one entry makes the channel row clickable.
     */
    List<ProgramData.PairProgram> programs = new ArrayList<>();

    AlarmControl reminderStore;
    PopMenuChannels channelMenu;
    private DetailRequest detailRequest = new DetailRequest();
    private UserApi favoriteManager = new UserApi();

    /**
     * Both registrations last until reset unregisters this instance; messages arrive in onMessage.
     */
    private DetailHeaderController() {
        // register
        ReceiverRegistry.getInstance().register(this, NotificationType.KEY_PRESS);
        ReceiverRegistry.getInstance().register(this, NotificationType.CHANNEL_REFRESH);
    }

    //是否有节目表
    private boolean noSchedule = false;
    /** The state that the last favourite request asked for. */
    private boolean favRequested;

    final void playProgram(ProgramData.PairProgram program) {
        ProgramManager.getInstance().loadProgram(program, null);
    }

    //时间
    private long playingWindowMs = 5 * 60 * 1000L;

    /**
     * Builds the instance on first call; later calls return the same one until reset clears it.
     */
    public static DetailHeaderController getInstance() {
        if (instance == null) {
            instance = new DetailHeaderController();
        }
        return instance;
    }

    /**
     * Runs on CHANNEL_REFRESH and looks the channel up again from the lineup; does nothing when no
     * program is set or it lacks cdate or ndate.
     */
    private void refreshChannel() {
        if (program != null && program.cdate != null && program.ndate != null) {
            ChannelInfo cinfo = LineupManager.getInstance().getLineupByProgram(program);
            updateChannelInfo(program.cdate, program.ndate, cinfo);
        }
    }

    // 绑定数据
    private void bindProgram(ProgramData.PairProgram p) {

        // show program info
        if (p.cedate != null && p.nn != null) {
            long now = TimeUtils.getCurrentTime();
            long timeLeft = p.cedate.getTime() - now;
            long tag = p.cdate.getTime() - now;
            // timeLeft counts down to cedate and tag is negative once cdate has passed;
            // playingWindowMs is 300,000 ms. Example: started 10 min ago with 20 min left, so
            // timeLeft 1,200,000 is over the window and the playing label plus sn shows; with 3
            // min left (180,000) the next label plus nn shows; before the start or after cedate
            // only sn shows.
            if (timeLeft > playingWindowMs && tag < 0) {
                programNameView.setText(TmApp.getInstance().getResources().getString(R.string.text_headerview_playing) + p.sn);
            } else if (timeLeft > 0 && tag < 0) {
                programNameView.setText(TmApp.getInstance().getResources().getString(R.string.text_headerview_next_p) + p.nn);
            } else {
                programNameView.setText(p.sn);
            }
        } else {
            programNameView.setText(p.sn);
        }

        // show progressbar
        PannelTypeId.updateProgress(progressBar, p, new Date());
        // show program list
        programs = new ArrayList<>();
        // programs starts as an empty list, so a missing epgList counts as zero entries.
        if (epgList != null)
            programs = epgList.getPrograms();
        // INVISIBLE hides the "more" marker but keeps its layout space, and an unclickable row
        // cannot open the channel menu.
        if (programs.size() > 1) {
            moreView.setVisibility(View.VISIBLE);
            channelClickView.setClickable(true);
        } else {
            moreView.setVisibility(View.INVISIBLE);
            channelClickView.setClickable(false);
        }


    }

    /**
     * Discards the shared controller together with its inflated header views and its
     * registrations.
     */
    public static void reset() {
        // After this the next getInstance builds a fresh instance with no views, so its first
        // attach inflates the header again.
        if (instance != null) {
            ReceiverRegistry.getInstance().unregister(instance, NotificationType.KEY_PRESS);
            ReceiverRegistry.getInstance().unregister(instance, NotificationType.CHANNEL_REFRESH);
            instance = null;
        }
    }

    /**
     * Read only inside bindProgram, so a list set after attach takes effect on the next program
     * change.
     */
    public void setEpgList(EpgList data) {
        epgList = data;
    }

    /**
     * The views are inflated once per instance; the IR panel is read again on every attach and the
     * reminder store is created lazily.
     */
    public void attach(ViewGroup parent, ProgramData.PairProgram p, Context context) {
        this.context = context;
        if (headerView == null) {
            initHeaderView(parent);
        }
        irPanel = DeviceManager.getInstance().getPannel();
        if (reminderStore == null) {
            reminderStore = new AlarmControl();
        }
        // A view can have only one parent, and Android's addView throws IllegalStateException for
        // a child that already has one, so the header is detached first when it sits under another
        // parent.
        if (headerView.getParent() != null) {
            if (!headerView.getParent().equals(parent)) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
                parent.addView(headerView);
            }
        } else {
            parent.addView(headerView);
        }
        // init program info
        setProgram(p);
        // parent's context must be an Activity or the cast throws ClassCastException; each attach
        // creates a new number popup.
        channelPopup = new ChannelNumberLayer((Activity) parent.getContext());

    }

    /**
     * channelInfo is cleared before the checks, so it also ends up null when p is null or
     * unchanged.
     */
    private void setProgram(ProgramData.PairProgram p) {
        channelInfo = null;
        Logger.logDebug("====----PairProgram");
        if (p == null) return;
        if (!p.equals(program)) {
            program = p;
        } else {
            // program not changed, do nothing
            return;
        }

        // Clears the previous program's count, name and image so stale values don't show while the
        // request runs.
        likeCountView.setText("0");
        programNameView.setText("");
        likeCountView.setContentDescription(TmApp.getInstance().getResources().getString(R.string.zero_person_collct));
        thumbView.setImageDrawable(null);
        // With both dates, channel info comes at once from the lineup and the request is sent with
        // 0; without them the channel row and watch button are hidden, the request is sent with 1,
        // and onResult later derives the channel from the returned epgs.
        if (program.cdate != null && program.ndate != null) {
            noSchedule = false;
        } else {
            noSchedule = true;
        }

        // 请求服务端数据
        if (!noSchedule) {
            Logger.logDebug("====----setHeaderViewData");
            ChannelInfo cinfo = LineupManager.getInstance().getLineupByProgram(program);
            updateChannelInfo(program.cdate, program.ndate, cinfo);
            detailRequest.requestDetail(program.resId, program.typeId, 0, this);
        } else {
            // no schedule
            channelView.setText("");
            channelView.setCompoundDrawables(null, null, null, null);
            watchButton.setVisibility(View.INVISIBLE);
            detailRequest.requestDetail(program.resId, program.typeId, 1, this);
        }
        // show program name
        bindProgram(p);

    }

    /**
     * Acts only when a panel exists: it sends the number, logs the event and shows the number in
     * the popup made by attach.
     */
    void pressIrKey(int keyIndex) {
        if (irPanel != null) {
            irPanel.sendChannelNumber(keyIndex);
            // log event
            AnalyticsUtils.logDeviceEventS(EventKeys.tvDtIr);
            // show popup
            channelPopup.showNumber(keyIndex, null);
        }
    }

    void sendRemoteKey(short type, String id, boolean fav) {
        // Stored before the request so onResult can compare the reply against the state that was
        // asked for.
        favRequested = fav;
        favoriteManager.updateUserFavEpg(type, id, null, fav, null, this);
    }

    // show object head
    private void showObjectHead(ObjectHeadData oh) {
        // The count is set through FavoriteCountRunnable posted to likeCountView's message queue,
        // so it runs after the current UI work.
        likeCountView.post(new FavoriteCountRunnable(this, oh));

        // show image
        if (!TextUtils.isEmpty(oh.pic)) {
            ImageLoaderHelper.getInstance().display(thumbView, ImageUrls.imageUrl(oh.pic), null, null);
        } else {
            thumbView.setImageResource(R.drawable.default_bjg_picture);
        }

        new DecimalFormat("0.0");

        if (oh.liked) {
            likeButton.setBackgroundResource(R.drawable.like);
        } else {
            likeButton.setBackgroundResource(R.drawable.no_like);
        }
    }

    private void initHeaderView(ViewGroup parent) {
        // Inflated with no root and not attached; attach adds it to the parent itself.
        headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detailhome_headerview, null, false);
        thumbView = (ImageView) headerView.findViewById(R.id.dramadetail_thumb);
        likeButton = headerView.findViewById(R.id.dramadetail_like_bt);
        programNameView = (TextView) headerView.findViewById(R.id.dramadetail_program_name);
        watchButton = (ImageView) headerView.findViewById(R.id.dramadetail_watchtv);
        channelView = (TextView) headerView.findViewById(R.id.dramadetail_channel);
        channelClickView = headerView.findViewById(R.id.dramadetail_channel_click);
        likeCountView = (TextView) headerView.findViewById(R.id.dramadetail_headerview_like_count);
        moreView = headerView.findViewById(R.id.dramadetail_channel_more);
        progressBar = (ProgressBar) headerView.findViewById(R.id.dramadetail_progress);
    }

    // 请求结果回调
    @Override
    public void onResult(ModelBean result) {
        // The two key checks are independent ifs, so each reply is matched against both task keys.
        if (result != null) {
            String key = result.getTaskKey();
            if (DetailRequest.objectHeadApi.equals(key)) {
                if (result.isOk()) {
                    objectHead = (ObjectHeadData) result.getData();
                    //选中的是历史节目且没有节目表
                    showObjectHead(objectHead);
                    // With no schedule the dates and channel are parsed from the EPG entries into
                    // a throwaway PairProgram, and channel info is only shown when both dates come
                    // out.
                    if (noSchedule) {
                        ProgramData.PairProgram a = new ProgramData.PairProgram();
                        ChannelInfo cinfo = EpgParser.parseChannelInfo(objectHead.epgs, a);
                        if (a.cdate != null && a.ndate != null) {
                            updateChannelInfo(a.cdate, a.ndate, cinfo);
                        }
                    }
                }
            }
            if (UserApi.updateUserFavEpgApi.equals(key)) {
                if (result.isOk()) {
                    // A reply that finds liked already at the requested state changes nothing.
                    if (objectHead.liked == favRequested) {
                        return;
                    }
                    // do analytics
                    objectHead.liked = !objectHead.liked;
                    if (objectHead.liked) {
                        AnalyticsUtils.logDeviceEventS(EventKeys.tvDtFav);
                        likeButton.setBackgroundResource(R.drawable.like);
                        objectHead.ilike = objectHead.ilike + 1;
                        // Adding sends the string "add"; removal sends a FavObject carrying typeId
                        // and resId so listeners can tell which item went.
                        Message2 message2 = new Message2(NotificationType.FAVORITE_CHANGED, "add");
                        ReceiverRegistry.getInstance().dispatch(message2);
                    } else {
                        objectHead.ilike = objectHead.ilike - 1;
                        likeButton.setBackgroundResource(R.drawable.no_like);
                        FavObjectData.FavObject remFavorite = new FavObjectData.FavObject();
                        remFavorite.typeId = objectHead.typeId;
                        remFavorite.resId = objectHead.resId;
                        Message2 message2 = new Message2(NotificationType.FAVORITE_CHANGED, remFavorite);
                        ReceiverRegistry.getInstance().dispatch(message2);
                    }
                    // The visible count and its accessibility description are updated together.
                    likeCountView.setText(objectHead.ilike + "");
                    likeCountView.setContentDescription(objectHead.ilike + TmApp.getInstance().getResources().getString(R.string.content_text_collections));

                } else {
                    // A failed reply leaves liked unchanged, and the toast text is picked from
                    // that current state.
                    if (objectHead.liked)
                        DialogUtils.showToastWithDuration(TmApp.getInstance().getResources().getString(R.string.text_headerview_qxscsb), Toast.LENGTH_SHORT);
                    else
                        DialogUtils.showToastWithDuration(TmApp.getInstance().getResources().getString(R.string.text_headerview_c_failed), Toast.LENGTH_SHORT);
                }

            }
        }
    }

    void showChannelInfo(ChannelInfo cinfo) {
        if (cinfo == null) return;
        Logger.logDebug("====----showChannelInfo" + cinfo.num);
        // num -1 shows only the name; otherwise e.g. name "News", num 5 shows "News-5" followed by
        // the channel suffix string.
        if (cinfo.num == -1) {
            channelView.setText(cinfo.name);
        } else {
            channelView.setText(cinfo.name + "-" + cinfo.num + TmApp.getInstance().getResources().getString(R.string.text_headerview_channel));
        }

        // setCompoundDrawables needs bounds set on the drawable; these are shifted down 5 px and
        // the HD icon sits to the right of the text.
        if (cinfo.hd == 1) {
            Drawable draw = TmApp.getInstance().getResources().getDrawable(R.drawable.tvwall_hd);
            draw.setBounds(0, 5, draw.getMinimumWidth(), draw.getMinimumHeight() + 5);
            channelView.setCompoundDrawables(null, null, draw, null);
        } else {
            channelView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * With no channel info the row and watch button are hidden; otherwise a start still ahead sets
     * up a reminder button and a start already passed sets up an IR send button. When now equals
     * the start exactly, neither branch runs and the button keeps its earlier icon and listener.
     */
    private void updateChannelInfo(Date cdate, Date ndate, ChannelInfo cinfo) {
        if (cinfo != null) {
            showChannelInfo(cinfo);
            watchButton.setVisibility(View.VISIBLE);
            Logger.logDebug("====----updateChannelInfo");
            long now = System.currentTimeMillis();
            if (now < cdate.getTime()) {
                // 闹钟功能
                PlayTimeResult.ProgramItem pp = new PlayTimeResult.ProgramItem();
                pp.startTime = cdate;
                pp.endTime = ndate;
                // Without a schedule HD comes from the parsed channel, otherwise from the program;
                // the other reminder fields are taken from program in both cases.
                if (noSchedule) {
                    pp.hd = cinfo.hd;
                } else {
                    pp.hd = program.ishd;
                }

                pp.channelId = program.cid;// 频道ID
                pp.typeId = program.typeId;//typeId
                pp.resId = program.resId;//节目Id
                pp.programName = program.sn;// 节目名称
                pp.channelName = cinfo.name;
                pp.thumb = program.thumb;
                // The ring icon shows whether a matching reminder is already stored.
                if (reminderStore.findReminder(pp) == null) {
                    watchButton.setImageResource(R.drawable.detail_ring_normal);
                } else {
                    watchButton.setImageResource(R.drawable.detail_ring_pressed);
                }
                // 闹钟状态及功能
                watchButton.setOnClickListener(new RingClickListener(this, pp));
            } else if (now > cdate.getTime()) {

                watchButton.setImageResource(R.drawable.detail_sendir_bt);
                watchButton.setOnClickListener(new ChannelClickListener(this, cinfo));
            }
        } else {
            channelView.setText("");
            channelView.setCompoundDrawables(null, null, null, null);
            watchButton.setVisibility(View.INVISIBLE);
        }
        // Both listeners are set on every call, including when no channel info was found.
        likeButton.setOnClickListener(new ToggleLikeClickListener(this));
        channelClickView.setOnClickListener(new ChannelMenuClickListener(this));
    }

    @Override
    public void onMessage(Message2 msg) {
        // KEY_PRESS carries the key index as an Integer, unboxed here.
        if (msg.what == NotificationType.KEY_PRESS) {
            int keyIndex = (Integer) msg.obj;
            pressIrKey(keyIndex);
        }
        if (msg.what == NotificationType.CHANNEL_REFRESH) {
            refreshChannel();
        }
    }
}
