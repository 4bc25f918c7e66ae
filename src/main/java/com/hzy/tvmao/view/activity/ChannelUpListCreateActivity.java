/*
 * Builds a new channel list for the current set-top box. One list shows the channels already
 * stored for the device, sorted by channel number. The other shows default channels loaded from
 * the server for the country and category saved under that device's id. Search text, sidebar
 * letters and row clicks are handled by listener objects that hold this activity. Leaving the
 * screen posts CHANNEL_LIST_CHANGED, and the save menu item opens the save screen.
 */
package com.hzy.tvmao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import android.view.Menu;
import android.view.MenuItem;
import com.hzy.tvmao.constants.EventIds;
import com.hzy.tvmao.constants.PrefKeys;
import com.hzy.tvmao.control.ChannelController;
import com.hzy.tvmao.control.ChannelManager;
import com.hzy.tvmao.control.SceneTracker;
import com.hzy.tvmao.core.notification.NotificationCenter;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.model.local.bean.ChannelInfo;
import com.hzy.tvmao.model.local.dao.ChannelDao;
import com.hzy.tvmao.utils.Analytics;
import com.hzy.tvmao.utils.PrefsUtils;
import com.hzy.tvmao.utils.ui.ClearEditText;
import com.hzy.tvmao.utils.ui.SideBar;
import com.hzy.tvmao.view.adapter.ChannelAddedAdapter;
import com.hzy.tvmao.view.adapter.DefaultChannelAdapter;
import com.seldeno.app.R;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.DefaultChannelList.DefaultChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 创建频道表页面
 */
public class ChannelUpListCreateActivity extends BaseActivity {

    /**
     * Returned by loadDefaultChannels; the requested data itself is delivered to
     * DefaultChannelsLoadListener.
     */
    List<DefaultChannel> defaultChannels;
    private ListView haveAddListView;// 已经添加到频道
    ListView haveNotAddListView;// 未添加到频道
    private ClearEditText searchEdit;
    private ChannelAddedAdapter haveAddAdapter;
    DefaultChannelAdapter notAddAdapter;
    ChannelController channelPresenter;
    /**
     * Set in onLoadData; getLocalChannels reads it, so it must be set before that call.
     */
    private int currentStbId;
    private SideBar sideBar;
    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_channeluplist_create);
    }

    @Override
    public void onBindViews() {
        setPageTitle("新建频道表");
        haveAddListView = (ListView) findViewById(R.id.have_add);
        haveNotAddListView = (ListView) findViewById(R.id.have_not_add);
        searchEdit = (ClearEditText) findViewById(R.id.edit_text_search_stb);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        haveAddAdapter = new ChannelAddedAdapter(ChannelUpListCreateActivity.this);
        notAddAdapter = new DefaultChannelAdapter(ChannelUpListCreateActivity.this);
        haveAddListView.setAdapter(haveAddAdapter);
        haveNotAddListView.setAdapter(notAddAdapter);
    }

    @Override
    public void onSetListeners() {
        searchEdit.addTextChangedListener(new ChannelSearchWatcher(this));
        sideBar.setOnTouchingLetterChangedListener(new ChannelLetterListener(this));
        haveNotAddListView.setOnItemClickListener(new DefaultChannelClickListener(this));
    }

    @Override
    public void onLoadData() {
        channelPresenter = new ChannelController();
        // The device id must be known before the local channels are read for it.
        currentStbId = IrManager.getInstance().getCurrentDevice().getId();

        getLocalChannels();
        loadDefaultChannels();
    }

    public List<ChannelInfo> getLocalChannels() {
        // The list from the DAO is sorted in place and then handed to the adapter, and the same
        // list is returned to the caller.
        List<ChannelInfo> channels = ChannelDao.getInstance().getChannels(currentStbId);
        Collections.sort(channels, new ChannelNumComparator(this));
        haveAddAdapter.setData(channels);
        return channels;
    }

    /**
     * 载入服务器缺省频道
     */
    private List<DefaultChannel> loadDefaultChannels() {
        int stbId = IrManager.getInstance().getCurrentDevice().getId();
        // The keys join the base key and the device id, so each device keeps its own country and
        // category. Both default to 0 when nothing is stored.
        int countryId = PrefsUtils.getInstance().getInt(PrefKeys.KEY_COUNTRY_ID + stbId, 0);
        int categoryId = PrefsUtils.getInstance().getInt(PrefKeys.KEY_CATEGORY_ID + stbId, 0);

        showLoading();
        ChannelManager.getInstance().loadDefaultChannels(countryId, categoryId,
                new DefaultChannelsLoadListener(this));
        // Returns the field's value at the moment this method returns.
        return defaultChannels;
    }

    // 供缺省频道加载回调转换数据
    static List<DefaultChannel> toDefaultChannels(ChannelUpListCreateActivity activity, ChannelData data) {
        // Lets the load callback, which holds only the activity, reach the private converter.
        return activity.convertChannels(data);
    }

    private List<DefaultChannel> convertChannels(ChannelData data) {
        // An empty channel list gives null rather than an empty list. Otherwise each channel maps
        // field by field, in order, to a DefaultChannel with fl set to null; for example, 3
        // channels give 3 entries.
        if (data.chn.size() > 0) {
            List<DefaultChannel> lists = new ArrayList<DefaultChannel>();
            DefaultChannel cg;
            for (int i = 0; i < data.chn.size(); i++) {
                cg = new DefaultChannel();
                cg.cid = data.chn.get(i).id;
                cg.ctrid = data.chn.get(i).ctyId;
                cg.fee = data.chn.get(i).fee;
                cg.logo = data.chn.get(i).logo;
                cg.name = data.chn.get(i).name;
                cg.fl = null;
                lists.add(cg);
            }
            return lists;
        } else {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, before super, so other screens reload their channel lists.
        NotificationCenter.getInstance().post(NotificationType.CHANNEL_LIST_CHANGED);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.create_channel_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item starts the save screen and records the scene; every item is still
        // passed to super.
        if (item.getItemId() == R.id.activity_actionbar_save) {

            Analytics.onEvent(EventIds.CREATE_CHANNEL_SAVE);

            Intent install = new Intent(ChannelUpListCreateActivity.this,
                    CreateChannelSaveActtivity.class);
            startActivity(install);
            // 场景：保存
            SceneTracker.getInstance().track("newch_save");
        }
        return super.onOptionsItemSelected(item);
    }
}
