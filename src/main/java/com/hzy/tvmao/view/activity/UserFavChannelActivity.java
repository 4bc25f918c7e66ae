/*
 * Shows a paged list of favourite channels: the current user's when userId is empty, otherwise
 * another user's. UserApi replies arrive in onResult, where loadMode decides whether the list
 * builds a new adapter (0), appends (1) or replaces its content (2). A delete is confirmed through
 * a dialog; a successful delete reply resets paging and reloads in mode 2. FAV_CHANNEL_CHANGED
 * notifications either drop one channel locally or reload from page 0. onSetListeners uses
 * listView, so it depends on onBindViews having assigned it first.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.model.legacy.api.data.ChannelListData;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ViewSwitcherHelper;
import com.hzy.tvmao.view.adapter.FavChannelAdapter;
import com.seldeno.app.R;
import com.seldeno.app.data.UserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的频道
 */
public class UserFavChannelActivity extends BaseActivity implements BaseTask.ResultCallback {

    ListView                                    listView;

    /**
     * Stays null until the first mode-0 reply with a non-empty list; modes 1 and 2 assume it is
     * already set.
     */
    FavChannelAdapter                           adapter;

    /**
     * Empty or null means the viewer's own favourites; it is set only when the intent carries
     * USER_ID_EXTRA.
     */
    private String                              userId;

    /**
     * Passed as is to getUserFavChannel and reset to 0 before every full reload.
     */
    int                                         page;

    /**
     * In mode 0, a reply with fewer items than this, for example 7 of 10, hides the footer.
     */
    int                                         pageSize = 10;

    /**
     * Set when a mode-1 reply comes back empty; cleared on every reload.
     */
    boolean                                     noMoreData;

    View                                        footerView;

    UserApi                                     requester = new UserApi();

    int                                         loadMode  = 0;    // 0为默认加载，1是上拉加载更多, 2是刷新

    private View                                headerView;

    HashMap<ChannelInfo.ChannelKey, ChannelInfo> itemMap  = new HashMap<ChannelInfo.ChannelKey, ChannelInfo>();

    private ViewSwitcher                        emptySwitcher;

    private TextView                            emptyText;

    private UserData                            otherUser;

    /**
     * Shows the switcher's previous child after binding and its next child once a list reply
     * arrives.
     */
    private ViewSwitcherHelper                  emptyHelper;

    /**
     * The default device read in initFromIntent, handed to each new FavChannelAdapter.
     */
    private Device                              device; 

    /**
     * Registers for FAV_CHANNEL_CHANGED, resets paging to page 0 in mode 0, and reads the target
     * user from the extras.
     */
    private void initFromIntent() {

        // 注册消息通知监听
        ReceiverRegistry.getInstance().register(this, NotificationType.FAV_CHANNEL_CHANGED);

        page = 0;
        loadMode = 0;
        noMoreData = false;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(OtherUserCenterActivity.USER_ID_EXTRA)) {
                userId = extras.getString(OtherUserCenterActivity.USER_ID_EXTRA);
                // Read only alongside USER_ID_EXTRA; if the key is absent this is null, which the
                // empty-text code below allows.
                otherUser = (UserData) extras.getSerializable("OtherUser");
            }
        }
        device = DeviceManager.getInstance().getDefaultDevice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fav_channel);
    }

    static void showDeleteDialog(UserFavChannelActivity activity, ChannelInfo info) {
        activity.showDeleteDialog(info);
    }

    @Override
    public void onSetListeners() {
        listView.setOnItemClickListener(new UserFavChannelItemClickListener(this));
        listView.setOnItemLongClickListener(new UserFavChannelLongClickListener(this));

        listView.setOnScrollListener(new UserFavChannelScrollListener(this));
    }

    @Override
    public void onBindViews() {
        // This must come first, because userId and otherUser decide the title and empty text set
        // below.
        initFromIntent();

        headerView = View.inflate(this, R.layout.cn_homeitem_com_view, null);
        listView = (ListView) findViewById(R.id.cn_user_fav_lsit);
        footerView = getLayoutInflater().inflate(R.layout.view_userfav_footer_view, null);

        emptySwitcher = (ViewSwitcher) findViewById(R.id.cn_user_fav_channel_emptyview);
        emptyText = (TextView) emptySwitcher.findViewById(R.id.empty_view);
        emptyHelper = new ViewSwitcherHelper(emptySwitcher);
        listView.setEmptyView(emptySwitcher);

        // 添加底部加载更多
        listView.addFooterView(footerView);

        // 添加头部
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView);
        }

        // An empty or null userId selects the own-favourites title and prompt.
        if (TextUtils.isEmpty(userId)) {
            setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_collected_chaneel_mine));
            String nonDatas = TmApp.getInstance().getResources().getString(R.string.content_text_collect_pgm_go);
            emptyText.setText(nonDatas);
        } else {
            setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.text_userfav_c_collect));
            StringBuffer sb = new StringBuffer();
            if (otherUser != null) {
                // Matching ignores case: "u" or "m" adds one prefix and "f" the other, so sex "F"
                // gives the her prefix. Any other value, or a null otherUser, adds no prefix
                // before the no-collect text.
                if ("u".equalsIgnoreCase(String.valueOf(otherUser.sex)) || "m".equalsIgnoreCase(String.valueOf(otherUser.sex))) {
                    sb.append(TmApp.getInstance().getResources().getString(R.string.text_otheruser_hei));
                }
                if ("f".equalsIgnoreCase(String.valueOf(otherUser.sex))) {
                    sb.append(TmApp.getInstance().getResources().getString(R.string.text_otheruser_her));
                }
            }
            StringBuffer nonDatas = sb.append(TmApp.getInstance().getResources().getString(R.string.text_userfav_c_nocollect));
            emptyText.setText(nonDatas.toString());
        }
        
        emptyHelper.showPreviousPage();

    }

    /**
     * The confirm action is given the chosen channel through UserFavChannelItemClickListener2.
     */
    void showDeleteDialog(ChannelInfo _info) {
        DialogUtils.showConfirmDialog(this, TmApp.getInstance().getResources().getString(R.string.text_userfav_tip),  null,
            new UserFavChannelItemClickListener2(this, _info));
    }

    @Override
    public void onLoadData() {
        // The reply comes back to onResult under the getUserFavChannelApi task key.
        requester.getUserFavChannel(userId, page, pageSize, this);
    }

    @Override
    public void onResult(ModelBean modelBean) {
        // A null reply is ignored, so the footer and empty view are left as they are.
        if (modelBean == null) {
            return;
        }

        // 获取用户收藏频道
        if (modelBean != null) {
            String taskKey = modelBean.getTaskKey();
            if (UserApi.getUserFavChannelApi.equals(taskKey)) {
                // The footer is hidden and the empty view advanced on every list reply, whether or
                // not it succeeded.
                footerView.setVisibility(View.INVISIBLE);
                emptyHelper.showNextPage();
                if (modelBean.isOk()) {
                    ChannelListData channelResult = (ChannelListData) modelBean.getData();
                    // Mode 0 builds a fresh adapter only for a non-empty page. With a null or
                    // empty list an existing adapter is given the reply, and while it is null
                    // notifications are ignored.
                    if (loadMode == 0) {
                        if (channelResult.getList() != null && channelResult.getList().size() > 0) {
                            adapter = new FavChannelAdapter(UserFavChannelActivity.this, channelResult, device);
                            listView.setAdapter(adapter);
                            if (channelResult.getList().size() < pageSize) {
                                footerView.setVisibility(View.INVISIBLE);
                            }
                        } else if (adapter != null) {
                            adapter.setChannels(channelResult);
                        }
                    } else if (loadMode == 1) {// 底部加载更多
                        // In mode 1 a non-empty page is appended; an empty page only sets
                        // noMoreData.
                        if (channelResult.getList() != null && channelResult.getList().size() > 0) {
                            adapter.addChannels(channelResult);
                        } else {
                            if (!noMoreData) {
                                noMoreData = true;
                            }
                        }
                    } else if (loadMode == 2) {// 刷新
                        // Mode 2 hands the whole reply to the adapter, replacing the current
                        // channels even when the list is empty.
                        adapter.setChannels(channelResult);
                    }

                } else {
                    if (modelBean.isOk()) {
                    }
                }
            }

            // A successful delete reply shows the toast, then reloads page 0 in mode 2 so the
            // existing adapter's content is replaced.
            if (UserApi.updateUserFavEpgApi.equals(taskKey)) {
                if (modelBean.isOk()) {

                    // 先提示
                    DialogUtils.postToast(UserFavChannelActivity.this, TmApp.getInstance().getResources().getString(R.string.text_userfav_deleted), 10);

                    // 强制刷新
                    page = 0;
                    loadMode = 2;
                    noMoreData = false;
                    onLoadData();
                }
            }

        }
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg) {
        if (msg == null) {
            return;
        }

        if (msg.what == NotificationType.FAV_CHANNEL_CHANGED) {

            // With no adapter there is nothing to patch and no reload is made.
            if (adapter == null) {
                return;
            }
            // 只处理自己的收藏
            if (!TextUtils.isEmpty(userId)) {
                return;
            }

            // A ChannelInfo payload is removed locally. The current list is copied, the first item
            // matching the channel is dropped, and a new ChannelListData with the same meta is
            // given to the adapter.
            if (msg.obj instanceof ChannelInfo) {// 删除单个频道

                ChannelListData tempChannels = adapter.getChannels();

                ChannelListData channelResult = new ChannelListData();
                List<ChannelInfo> channelList = new ArrayList<ChannelInfo>();

                channelResult.setMeta(tempChannels.getMeta());

                channelList.addAll(tempChannels.getList());
                ChannelInfo channel = (ChannelInfo) msg.obj;
                Iterator<ChannelInfo> it = channelList.iterator();
                while (it.hasNext()) {
                    ChannelInfo item = it.next();
                    // A match needs equal channelId, countryId equal ignoring case, and equal hd.
                    // Each item's countryId must be non-null.
                    if (item.channelId == channel.channelId && item.countryId.equalsIgnoreCase(channel.countryId) && item.hd == channel.hd) {
                        it.remove();
                        // The break removes at most one match, even if duplicates exist.
                        break;
                    }
                }
                channelResult.setList(channelList);

                adapter.setChannels(channelResult);

            } else if (msg.obj instanceof String) {

                // 强制刷新
                page = 0;
                loadMode = 0;
                noMoreData = false;
                requester.getUserFavChannel(userId, page, pageSize, this);

            }

        }
    }

}
