/*
 * Shows a paged list of favourite programs: the viewer's own when userId is empty, otherwise
 * another user's. Replies from UserApi arrive in onResult, where loadMode picks how a page is
 * applied: 0 builds a new adapter, 1 appends, 2 replaces. A successful delete reply reloads page 0
 * in mode 2. FAV_PROGRAM_CHANGED notifications either drop one item locally or reload from page 0.
 * onSetListeners uses listView, which onBindViews assigns.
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
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ViewSwitcherHelper;
import com.hzy.tvmao.view.adapter.FavItemAdapter;
import com.seldeno.app.R;
import com.seldeno.app.data.FavObjectData;
import com.seldeno.app.data.UserData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的节目
 */
public class UserFavEpgActivity extends BaseActivity implements BaseTask.ResultCallback {

    /**
     * Null until the first non-empty mode-0 reply; modes 1 and 2 call it directly, so they assume
     * it exists.
     */
    FavItemAdapter                          adapter;

    ListView                                listView;

    /**
     * Empty or null selects the own-favourites mode; set only when the intent carries
     * USER_ID_EXTRA.
     */
    private String                          userId;

    int                         page;

    int                                     pageSize = 10;

    /**
     * Set once a mode-1 page comes back empty and cleared on every reload.
     */
    boolean                                 noMoreData;

    View                                    footerView;

    UserApi                                 requester = new UserApi();

    int                                     loadMode  = 0;                         // 0为默认加载，1是上拉加载更多, 2是刷新

    private View                            headerView;

    private ViewSwitcher                    emptySwitcher;

    private TextView                        emptyText;

    /**
     * Shows the switcher's previous child after binding and its next child when a program list
     * reply arrives.
     */
    private ViewSwitcherHelper              emptyHelper;

    private UserData                        otherUser;

    /**
     * Registers for FAV_PROGRAM_CHANGED, reads the target user from the extras, and resets paging
     * to page 0 in mode 0.
     */
    private void initFromIntent() {
        // 注册消息通知监听
        ReceiverRegistry.getInstance().register(this, NotificationType.FAV_PROGRAM_CHANGED);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(OtherUserCenterActivity.USER_ID_EXTRA)) {
                userId = extras.getString(OtherUserCenterActivity.USER_ID_EXTRA);
                // Read only together with USER_ID_EXTRA; a missing key leaves this null, which
                // onBindViews allows.
                otherUser = (UserData) extras.getSerializable("OtherUser");
            }
        }
        page = 0;
        loadMode = 0;
        noMoreData = false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fav_epg);

    }

    static void showDeleteDialog(UserFavEpgActivity activity, FavObjectData.FavObject object) {
        activity.showDeleteDialog(object);
    }

    @Override
    public void onSetListeners() {
        listView.setOnItemClickListener(new UserFavEpgItemClickListener(this));
        listView.setOnItemLongClickListener(new UserFavEpgLongClickListener(this));
        listView.setOnScrollListener(new UserFavEpgScrollListener(this));
    }

    @Override
    public void onBindViews() {
        // This runs first because userId and otherUser choose the title and empty text below.
        initFromIntent();

        headerView = View.inflate(this, R.layout.cn_homeitem_com_view, null);
        emptySwitcher = (ViewSwitcher) findViewById(R.id.cn_user_fav_program_emptyview);
        emptyText = (TextView) emptySwitcher.findViewById(R.id.empty_view);
        emptyHelper = new ViewSwitcherHelper(emptySwitcher);

        listView = (ListView) findViewById(R.id.cn_user_fav_lsit);
        footerView = getLayoutInflater().inflate(R.layout.view_userfav_footer_view, null);

        listView.setEmptyView(emptySwitcher);
        // 添加底部加载更多
        listView.addFooterView(footerView);

        // 添加头部
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView);
        }

        if (TextUtils.isEmpty(userId)) {
            setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.content_text_liked_pgm_mine));
            String nonDatas = TmApp.getInstance().getResources().getString(R.string.content_text_collect_detail_pgm);
            emptyText.setText(nonDatas);
        } else {
            setActionBarTitle(TmApp.getInstance().getResources().getString(R.string.text_userfavepg));
            StringBuffer sb = new StringBuffer();
            if (otherUser != null) {
                // Matching ignores case: "u" or "m" adds one prefix and "f" the other. Other
                // values, or no otherUser, give the plain no-program text.
                if ("u".equalsIgnoreCase(String.valueOf(otherUser.sex)) || "m".equalsIgnoreCase(String.valueOf(otherUser.sex))) {
                    sb.append(TmApp.getInstance().getResources().getString(R.string.text_otheruser_hei));
                }
                if ("f".equalsIgnoreCase(String.valueOf(otherUser.sex))) {
                    sb.append(TmApp.getInstance().getResources().getString(R.string.text_otheruser_her));
                }
            }
            StringBuffer nonDatas = sb.append(TmApp.getInstance().getResources().getString(R.string.text_userfavepg_nopgm));
            emptyText.setText(nonDatas.toString());
        }

        emptyHelper.showPreviousPage();

    }

    /**
     * The confirm action receives the chosen favourite through UserFavEpgSendClickListener.
     */
    void showDeleteDialog(FavObjectData.FavObject _info) {
        DialogUtils.showConfirmDialog(this, TmApp.getInstance().getResources().getString(R.string.text_userfavepg_tip), null,
            new UserFavEpgSendClickListener(this, _info));
    }

    @Override
    public void onLoadData() {
        // The reply returns to onResult under getUserFavProgramApi.
        requester.getUserFavProgram(userId, page, pageSize, this);
    }

    @Override
    public void onResult(ModelBean modelBean) {

        // There is no null check here, so modelBean must be non-null.
        String taskKey = modelBean.getTaskKey();

        // 删除收藏成功
        if (UserApi.updateUserFavEpgApi.equals(taskKey)) {
            // On success the toast is shown, then page 0 is reloaded in mode 2, so the adapter's
            // items are replaced.
            if (modelBean.isOk()) {

                // 先提示
                DialogUtils.postToast(UserFavEpgActivity.this, TmApp.getInstance().getResources().getString(R.string.text_userfavepg_deleted), 10);

                // 强制刷新
                page = 0;
                loadMode = 2;
                noMoreData = false;
                onLoadData();
            }
        }

        // 获取用户收藏节目
        if (UserApi.getUserFavProgramApi.equals(taskKey)) {
            // The footer is hidden and the empty view advanced on every program list reply, even a
            // failed one.
            footerView.setVisibility(View.INVISIBLE);
            emptyHelper.showNextPage();
            if (modelBean.isOk()) {

                FavObjectData favResult = (FavObjectData) modelBean.getData();

                if (loadMode == 0) {
                    // In mode 0 an empty or null list changes nothing, so an existing adapter
                    // keeps its old items.
                    if (favResult.list != null && favResult.list.size() > 0) {
                        adapter = new FavItemAdapter(UserFavEpgActivity.this, favResult);
                        listView.setAdapter(adapter);
                        if (favResult.list.size() < pageSize) {
                            footerView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (loadMode == 1) {// 底部加载更多
                    // A non-empty page is appended; an empty one only sets noMoreData.
                    if (favResult.list != null && favResult.list.size() > 0) {
                        adapter.appendItems(favResult);
                    } else {
                        if (!noMoreData) {
                            noMoreData = true;
                        }
                    }
                } else if (loadMode == 2) {// 刷新
                    // Mode 2 replaces all items with the reply, even an empty list.
                    adapter.setItems(favResult);

                }
            }
        }
    }

    @Override
    public void handleNotification(ReceiverRegistry.Message2 msg) {
        if (msg == null) {
            return;
        }

        if (msg.what == NotificationType.FAV_PROGRAM_CHANGED) {
            // Without an adapter there is nothing to patch and no reload happens.
            if (adapter == null) {
                return;
            }
            // Only the viewer's own favourites are updated.
            if (!TextUtils.isEmpty(userId)) {
                return;
            }

            // A FavObject payload is removed locally from a copy of the adapter's items, and the
            // rest are passed back as a new FavObjectData.
            if (msg.obj instanceof FavObjectData.FavObject) {
                FavObjectData.FavObject rhs = (FavObjectData.FavObject) msg.obj;

                FavObjectData favResult = new FavObjectData();

                List<FavObjectData.FavObject> favList = new ArrayList<FavObjectData.FavObject>();
                favList.addAll(adapter.getItems());
                Iterator<FavObjectData.FavObject> it = favList.iterator();
                while (it.hasNext()) {
                    FavObjectData.FavObject item = it.next();
                    // A match needs equal typeId and resId equal ignoring case, so each item's
                    // resId must be non-null. The break removes only the first match.
                    if (item.typeId == rhs.typeId && item.resId.equalsIgnoreCase(rhs.resId)) {
                        it.remove();
                        break;
                    }
                }
                // This relies on a new FavObjectData having a non-null list; no meta is carried
                // over.
                favResult.list.addAll(favList);
                adapter.setItems(favResult);
            } else if (msg.obj instanceof String) {
                // 强制刷新
                page = 0;
                loadMode = 0;
                noMoreData = false;
                requester.getUserFavProgram(userId, page, pageSize, this);

            }
        }
    }

}
