/*
 * Shows the device's channel lineup in a pull-to-refresh list with a search box, and reloads it on
 * every resume. loadChannels takes the filtered lineup from LineupManager, moves the leading
 * zero-numbered channels to the end and copies the result into visibleChannels, which the adapter
 * renders. It then asks DetailRequest for details through a callback that holds this activity.
 * Rows also show the playing program from playingPrograms, looked up by a key built from channel
 * id, hd flag and country id. The listener and callback objects are each built with this activity,
 * and the single menu item opens the lineup editor.
 */
package com.hzy.tvmao.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.request.DetailRequest;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.ui.PullRefreshLabels;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshListView;
import com.seldeno.app.R;
import com.seldeno.app.data.PlayingProgramData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 频道列表主页面
 */

public class ChannelListActivity extends BaseActivity implements View.OnClickListener {
    PullToRefreshListView refreshListView;

    private ListView channelListView;

    View progressFrame;

    //实际保存的channel数据
    List<ChannelInfo> channels = new ArrayList<>();

    //界面显示的channel数据
    List<ChannelInfo> visibleChannels = new ArrayList<>();

    /**
     * The adapter reads visibleChannels, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    ChannelListAdapter adapter = new ChannelListAdapter();

    EditText searchEditText;
    View clearSearchButton;

    /**
     * The key is channelId, hd and countryId joined as strings with no separator, so channelId 12,
     * hd 1 and countryId 3 give "1213".
     */
    HashMap<String, PlayingProgramData.PairPlayingProgram> playingPrograms = new HashMap<>();

    /**
     * 获取频道列表
     */
    final void loadChannels() {
        // If this returns null, channels becomes null while visibleChannels keeps its old
        // contents, so the screen still shows the previous list.
        channels = LineupManager.getInstance().getFilteredLineups(false);
        if (channels != null) {
            // The reordering happens before the copy so the displayed order matches the stored
            // order.
            moveUnnumberedToEnd();
            visibleChannels.clear();
            visibleChannels.addAll(channels);
            adapter.notifyDataSetChanged();
            // Details are requested for the full stored list, not for a search-filtered view.
            new DetailRequest().fetchDetails(channels, new ChannelListDataCallback(this));
        }
    }

    /**
     * 将列表开头频道号为0的频道移到列表末尾
     */
    private void moveUnnumberedToEnd() {
        // Only the leading run of channels numbered 0 is collected: with nums [0,0,5,0,7] the loop
        // stops at 5, so flags holds two channels. If the list is empty or starts with a nonzero
        // number, nothing moves.
        List<ChannelInfo> flags = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            ChannelInfo lineupData = channels.get(i);
            if (lineupData.num != 0) {
                break;
            }
            flags.add(lineupData);
        }

        // Removing and then re-adding appends the collected channels after the others, keeping
        // their relative order.
        channels.removeAll(flags);
        channels.addAll(flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channellist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 222 is the value onOptionsItemSelected checks to open the editor.
        menu.add(0, 222, 0, TmApp.getInstance().getResources().getString(R.string.text_lineupedit_c)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // After starting the editor, the item still falls through to the superclass handler.
        if (item.getItemId() == 222) {
            AnalyticsUtils.logEvent(EventKeys.chtbEditChannel);
            Intent intent = new Intent(this, ChannelListEditorActivityV2.class);
            this.startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Because the lineup reloads here, returning from the editor redraws the list.
        loadChannels();
        super.onResume();
    }

    @Override
    public void onBindViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(null);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setTitle(TmApp.getInstance().getResources().getString(R.string.text_c_list_pdan));
        }
        progressFrame = findViewById(R.id.frame_progress);
        refreshListView = (PullToRefreshListView) findViewById(R.id.channellist_lv);
        // The inner ListView is kept separately because the touch listener is set on it, not on
        // the pull-to-refresh wrapper.
        channelListView = refreshListView.getRefreshableView();
        searchEditText = (EditText) findViewById(R.id.channellist_search_et);
        clearSearchButton = findViewById(R.id.channellist_search_clear_button);
        refreshListView.setEmptyView(findViewById(R.id.channellist_emptyview));
        refreshListView.setAdapter(adapter);
        // Refresh can be triggered only by pulling down from the top of the list.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        PullRefreshLabels.setupLabels(refreshListView);
    }

    @Override
    public void onSetListeners() {
        refreshListView.setOnRefreshListener(new ChannelListRefreshListener(this));
        channelListView.setOnTouchListener(new ChannelListTouchClearFocusListener(this));
        searchEditText.setOnClickListener(new ChannelListFocusClickListener(this));
        clearSearchButton.setOnClickListener(new ChannelListClearTextClickListener(this));
        searchEditText.addTextChangedListener(new ChannelListSearchWatcher(this));
    }

    @Override
    public void onLoadData() {

    }

    /**
     * Renders visibleChannels, and each item's id is its position.
     */
    class ChannelListAdapter extends BaseAdapter {
        final ChannelListActivity activity = ChannelListActivity.this;

        @Override
        public int getCount() {
            return visibleChannels.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleChannels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when none is recycled; its child views are cached in the
            // tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChannelListActivity.this).inflate(R.layout.layout_channellist_item, null);
                ChannelViewHolder viewHolder = new ChannelViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.channellist_item_img);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.channellist_item_tvname);
                viewHolder.numberText = (TextView) convertView.findViewById(R.id.channellist_item_channelnum);
                viewHolder.monitorButton = convertView.findViewById(R.id.channellist_imgbtn_monitor);
                viewHolder.hdIcon = (ImageView) convertView.findViewById(R.id.channellist_hdicon);
                viewHolder.epgNameText = (TextView) convertView.findViewById(R.id.channellist_item_epgname);
                convertView.setTag(viewHolder);
            }
            ChannelViewHolder viewHolder = (ChannelViewHolder) convertView.getTag();

            ChannelInfo channel = visibleChannels.get(position);
            viewHolder.nameText.setText(channel.name);
            viewHolder.numberText.setText(channel.num + "");

            // The pay flag wins over hd: a channel with fee 1 shows the pay icon even if it is HD.
            // Otherwise hd 0 makes the icon INVISIBLE, which keeps its space, and any other hd
            // value shows the HD icon.
            if (channel.fee == 1) {
                viewHolder.hdIcon.setImageResource(R.drawable.tvwall_pay);
                viewHolder.hdIcon.setVisibility(View.VISIBLE);
            } else {
                if (channel.hd == 0) {
                    viewHolder.hdIcon.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.hdIcon.setImageResource(R.drawable.tvwall_hd);
                    viewHolder.hdIcon.setVisibility(View.VISIBLE);
                }
            }

            ImageLoaderHelper.getInstance().display(viewHolder.icon, channel.logo, R.drawable.default_channel);

            // Listeners are recreated on every bind so a recycled row acts on its current channel,
            // not on the one it showed before.
            convertView.setOnLongClickListener(new ChannelLongClickListener(this, channel));

            viewHolder.monitorButton.setOnClickListener(new ChannelClickListener(this, channel));


            String chuKey = String.valueOf(channel.channelId) + String.valueOf(channel.hd) + channel.countryId;
            if (playingPrograms != null && playingPrograms.containsKey(chuKey)) {
                PlayingProgramData.PairPlayingProgram pair = playingPrograms.get(chuKey);
                // An epi of 0 adds no suffix; sn "News" with epi 3 displays "News(3)".
                String epi = pair.epi == 0 ? "" : "(" + pair.epi + ")";
                viewHolder.epgNameText.setText(pair.sn + epi);
                viewHolder.epgNameText.setVisibility(View.VISIBLE);
            } else {
                // Rows with no matching program collapse the program line with GONE.
                viewHolder.epgNameText.setVisibility(View.GONE);
            }

            // The click listener gets the row position rather than the channel object.
            convertView.setOnClickListener(new ChannelItemClickListener(this, position));
            return convertView;
        }
    }

    protected static class ChannelViewHolder {
        public ImageView icon;
        public TextView nameText;
        public TextView numberText;
        public View monitorButton;
        public TextView epgNameText;
        public ImageView hdIcon;
    }
}
