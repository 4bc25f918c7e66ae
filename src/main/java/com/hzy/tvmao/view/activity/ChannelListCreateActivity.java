/*
 * Builds a device's channel lineup from two lists: channels already added, read from LineupDao and
 * sorted, and the operator's default channels not yet added. onBindViews stores the device type in
 * deviceId and sets up both adapters. onLoadData then loads the added lineup and requests the
 * default channels for the saved operator area and provider ids, and that result reaches
 * DefaultChannelCallback. markModified sets the modified flag, which decides whether saving posts
 * the local lineup to the server and whether Back clears the LineupManager cache before finishing.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.data.dao.LineupDao;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.request.DetailRequest;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.ClearEditText;
import com.hzy.tvmao.utils.ui.SideBar;
import com.hzy.tvmao.view.adapter.ChannelListAdapter2;
import com.hzy.tvmao.view.adapter.DefaultChannelListAdapter;
import com.seldeno.app.R;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.DefaultChannelList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 频道列表创建
 */

public class ChannelListCreateActivity extends BaseActivity {

    ListView notAddListView;

    DefaultChannelListAdapter notAddAdapter;
    DetailRequest channelLoader;
    int deviceId;
    List<DefaultChannelList.DefaultChannel> defaultChannels;
    boolean loadEnabled = true;
    private ClearEditText searchEditText;
    private SideBar sideBar;

    private ListView haveAddListView;

    ChannelListAdapter2 haveAddAdapter;

    /**
     * Only ever set to true here; it gates the upload on save and the cache clearing on Back.
     */
    private boolean modified = false;

    /**
     * Drops LineupManager's cache before closing this screen.
     */
    private void clearCacheAndFinish() {
        LineupManager.getInstance().clearCache();
        finish();
    }

    /**
     * The local deviceId shadows the field. Preferences are keyed by the key plus the device type,
     * so type 1 reads opAreaId followed by "1", and missing values default to 0.
     */
    private List<DefaultChannelList.DefaultChannel> loadDefaultChannels(){
        int deviceId = DeviceManager.getInstance().getOrCreateDevice().getType();
        int opAreaId = PreferenceStore.getInstance().getInt(
                PreferenceKeys.opAreaId + deviceId, 0);
        int spId = PreferenceStore.getInstance().getInt(
                PreferenceKeys.opSpId + deviceId, 0);
        showProgress();
        LineupManager.getInstance().fetchLineUpsDefault(opAreaId, spId, new DefaultChannelCallback(this));
        // Returns whatever defaultChannels holds at the moment of the call; the result of the
        // fetch is handled by DefaultChannelCallback.
        return defaultChannels;
    }

    @Override
    protected boolean interceptBackPress() {
        // With unsaved changes, Back clears the cache, finishes and returns true; otherwise it
        // returns false and normal Back handling applies.
        if (modified) {
            clearCacheAndFinish();
            return true;
        }
        return false;
    }
    /**
     * 获取已添加的频道，排序后显示
     */
    public List<ChannelInfo> loadAddedChannels(){
        List<ChannelInfo> lineups = LineupDao.getInstance().getLineup(deviceId);
        // The DAO list is sorted in place by ChannelComparator before the adapter receives it.
        Collections.sort(lineups, new ChannelComparator(this));
        haveAddAdapter.setChannels(lineups);
        return lineups;
    }

    public void markLineupChanged(){
        markModified(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_channeluplist_create);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_channel_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Sends a close event to registered receivers whenever this screen is destroyed.
        ReceiverRegistry.getInstance().sendEvent(NotificationType.CHANNEL_LIST_CREATE_CLOSED);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.activity_actionbar_save) {
            //保存频道列表 post local to server
            if (modified) {
                int deviceId = DeviceManager.getInstance().getOrCreateDevice().getType();
                LineupManager.getInstance().postLocalLineupToServer(deviceId, null);
            }

            AnalyticsUtils.logEvent(EventKeys.newChtbSave);
            ReportManager.getInstance().reportAction("new_lineup_save");
            AnalyticsUtils.logEvent(EventKeys.newChannelSave);

            // Closes the editor screen as well as this one, so save leaves both.
            ActivityStack.getInstance().finishActivity(ChannelListEditorActivityV2.class);
            clearCacheAndFinish();
            ReportManager.getInstance().reportAction("newch_save");
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBindViews() {
        // Read once here; loadAddedChannels loads the lineup for this device id.
        deviceId=DeviceManager.getInstance().getOrCreateDevice().getType();
        setActionBarTitle(TmApp.getInstance().getResources().getString(
                R.string.text_c_listcreate));
        haveAddListView = (ListView) findViewById(R.id.have_add);
        notAddListView=(ListView) findViewById(R.id.have_not_add);
        searchEditText = (ClearEditText) findViewById(R.id.edit_text_search_stb);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView((TextView) findViewById(R.id.sidebar_dialog));

        haveAddAdapter = new ChannelListAdapter2(this);
        notAddAdapter = new DefaultChannelListAdapter(this);
        haveAddListView.setAdapter(haveAddAdapter);
        notAddListView.setAdapter(notAddAdapter);
    }

    @Override
    public void onSetListeners() {
        findViewById(R.id.edit_btn_clearall).setOnClickListener(new ClearAllClickListener(this));
        searchEditText.addTextChangedListener(new ListSearchWatcher(this));
        sideBar.setOnTouchingLetterChangedListener(new ChannelSideBarListener(this));
        notAddListView.setOnItemClickListener(new ChannelItemClickListener2(this));
    }

    @Override
    public void onLoadData() {
        channelLoader = new DetailRequest();
        loadAddedChannels();
        loadDefaultChannels();
    }

    /**
     * Returns null, not an empty list, when data.chn is empty. Otherwise it copies each entry,
     * mapping id to cid and ctyId to ctrid, and sets fl to null, so three source entries give a
     * three-element list.
     */
    List<DefaultChannelList.DefaultChannel> toDefaultChannels(ChannelData data){
        ArrayList<DefaultChannelList.DefaultChannel> channels=null;
        if (data.chn.size()>0){
            channels=new ArrayList<>();
            for (int i = 0; i <data.chn.size() ; i++) {
                DefaultChannelList.DefaultChannel channel=new DefaultChannelList.DefaultChannel();
                channel.cid=data.chn.get(i).id;
                channel.ctrid=data.chn.get(i).ctyId;
                channel.fee=data.chn.get(i).fee;
                channel.logo=data.chn.get(i).logo;
                channel.name=data.chn.get(i).name;
                channel.fl=null;
                channels.add(channel);
            }
        }
        return channels;
    }

    /**
     * The flag is set even when reload is false; passing true also re-reads and re-sorts the added
     * list.
     */
    public void markModified(boolean reload) {
        modified = true;
        if (reload) {
            loadAddedChannels();
        }
    }

}
