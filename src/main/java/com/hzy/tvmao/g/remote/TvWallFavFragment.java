/*
 * Shows favourite channels and favourite programs in one pull-to-refresh list, loaded through
 * FavChannelManager, and drops entries that the lineup lacks or hides. onBindViews registers for
 * lineup, favourite and reminder notifications, builds the list and posts InitRunnable. init needs
 * listView from onBindViews; it creates the loader and adapter and posts a delayed
 * ScheduledReloadTask. onLoadData requests data only while channel and program state are both
 * null, so resetAndLoad clears them to force a new first load. Adapter clicks request further
 * entries, and their callbacks filter the data with applyChannelData or applyProgramData before
 * rebuilding the adapter's items.
 */
package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.TvWallChannels;
import com.hzy.tvmao.control.bean.TvWallPrograms;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.request.FavChannelManager;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.utils.ui.PullRefreshLabels;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.view.adapter.TvWallFavPageAdapter;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshListView;
import com.hzy.tvmao.view.widget.MultiStateView;
import com.seldeno.app.R;
import com.seldeno.app.data.TvWallFavList;

import java.util.Collections;
import java.util.Iterator;

public class TvWallFavFragment extends Pannel2 implements TvWallFavPageAdapter.ActionListener, ReceiverRegistry.Listener
{
    /**
     * This value is resolved when the class is initialised, so the TmApp instance must exist
     * before this class is first used.
     */
    public static final String TITLE = TmApp.getInstance().getResources().getString(R.string.content_text_collections);
    TvWallFavPageAdapter adapter;
    /**
     * When both state fields are null, no load has started; onLoadData and resetAndLoad depend on
     * this.
     */
    TvWallChannels channelItems;
    TvWallPrograms programItems;
    MultiStateView stateView;
    PullToRefreshListView listView;

    /**
     * Number of entries asked for by the channel and program requests that adapter clicks start.
     */
    private int pageSize = 6;
    private int filterId = -1;

    private FavChannelManager loader;
    /**
     * Start positions for the next channel and program requests. onLoadData resets them to 0, and
     * each response updates them from its start field.
     */
    private int channelOffset = 0;
    private int programOffset = 0;

    public TvWallFavFragment(Context context, PannelListener listener, String title)
    {
        super(context, listener, title);
    }

    @Override
    public void init()
    {
        loader = new FavChannelManager();
        adapter = new TvWallFavPageAdapter(this, getContext());
        listView.setAdapter(adapter);
        scheduleReload();
    }

    private void scheduleReload()
    {
        AppExecutor.postDelayed(new ScheduledReloadTask(this), 300);
    }

    @Override
    public void onBindViews()
    {
        // These three notifications are the ones onMessage reacts to.
        ReceiverRegistry.getInstance().register(this, NotificationType.LINEUP_CHANGED);
        ReceiverRegistry.getInstance().register(this, NotificationType.FAVORITE_CHANGED);
        ReceiverRegistry.getInstance().register(this, NotificationType.REMIND_CHANGED);

        stateView = (MultiStateView) findView(R.id.program_stateview);
        listView = (PullToRefreshListView) stateView.findViewById(R.id.tvwall_program_listview);
        PullRefreshLabels.setupLabels(listView);

        TextView footer = new TextView(getContext());
        footer.setHeight(UiUtils.dpToPx(20));
        footer.setBackgroundColor(TmApp.getInstance().getResources().getColor(R.color.cn_white));

        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().addFooterView(footer, null, false);
        AppExecutor.post(new InitRunnable(this));
    }

    @Override
    public void onSetListeners()
    {
        listView.setOnRefreshListener(new ChannelRefreshListener(this));
        View view = stateView.getView(MultiStateView.ViewState.ERROR);
        view.findViewById(R.id.tvwall_program_refresh)
                .setOnClickListener(new ChannelRetryClickListener(this));
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_tvwall_program;
    }

    @Override
    public void onLoadData()
    {
        if (channelItems == null && programItems == null)
        {
            channelItems = new TvWallChannels();
            programItems = new TvWallPrograms();
            programOffset = 0;
            channelOffset = 0;
            // Both offsets restart at 0, and InitialLoadCallback receives the reply to this first
            // request.
            loader.loadFavChannels(0, filterId, 0, new InitialLoadCallback(this));
        }
    }

    @Override
    public void refreshAdapter()
    {
        adapter.notifyDataSetChanged();
    }

    // Drops channels missing from the lineup or marked hidden
    void applyChannelData(TvWallFavList datas)
    {
        // Filters in place: removing through the iterator shrinks datas.channelDatas.list itself,
        // and that list is then stored. For example, three channels with one hidden in the lineup
        // leave two.
        for (Iterator<TvWallFavList.TvWallFavChannel> iterator = datas.channelDatas.list.iterator(); iterator.hasNext(); )
        {
            TvWallFavList.TvWallFavChannel channel = iterator.next();
            ChannelInfo info = LineupManager.getInstance().getLineup(channel.cid, channel.ctry, channel.ishd);
            if (info == null || info.hidden == 1)
            {
                iterator.remove();
            }
        }
        channelItems.setDate(datas.channelDatas.nowTime);
        channelItems.setChannels(datas.channelDatas.list);
        // Only an isEnd of exactly 1 counts as true; every other value gives false.
        channelItems.setEnd(datas.channelDatas.isEnd == 1 ? true : false);
        channelOffset = datas.channelDatas.start;
    }

    final void applyProgramData(TvWallFavList datas)
    {
        for (Iterator<TvWallFavList.TvWallFavProgram> iterator = datas.programDatas.list.iterator(); iterator.hasNext(); )
        {
            TvWallFavList.TvWallFavProgram program = iterator.next();
            // Sorting sets the order in which the playing channels are tried against the lineup.
            Collections.sort(program.list);
            ChannelInfo info = null;
            // Look for a visible lineup entry, HD first, then SD
            for (int i = 0; i < program.list.size(); i++)
            {
                TvWallFavList.TvWallFavProgram.ChannelPlaying inner = program.list.get(i);
                info = LineupManager.getInstance().getLineup(inner.cid, inner.ctry, 1);
                if (info != null && info.hidden == 0)
                {
                    break;
                }
                info = LineupManager.getInstance().getLineup(inner.cid, inner.ctry, 0);
                if (info != null && info.hidden == 0)
                {
                    break;
                }
            }
            if (info == null)
            {
                iterator.remove();
            }
        }
        programItems.setEnd(datas.programDatas.isEnd == 1 ? true : false);
        programItems.setPrograms(datas.programDatas.list);
        programItems.setDate(datas.programDatas.nowTime);
        // Unlike channelOffset, which is replaced, programOffset adds each response's start to its
        // current value.
        programOffset += datas.programDatas.start;
    }

    @Override
    public void onRefreshEnd()
    {

    }

    @Override
    public void onMessage(ReceiverRegistry.Message2 message)
    {
        if (message != null)
        {
            int m = message.what;
            if (m == NotificationType.LINEUP_CHANGED || m == NotificationType.FAVORITE_CHANGED
                    || m == NotificationType.REMIND_CHANGED)
            {
                // The three types registered in onBindViews start both a delayed reload task and
                // an immediate reset with a first load; other messages, and null, are ignored.
                scheduleReload();
                resetAndLoad();
            }
        }
    }

    public void resetAndLoad()
    {
        channelItems = null;
        programItems = null;
        onLoadData();
    }

    @Override
    public void onChannelClick()
    {
        // Requests pageSize entries from channelOffset with mode 1; FirstPageChannelCallback then
        // replaces channel state and keeps program state.
        loader.loadFavChannels(channelOffset, pageSize, 1, new FirstPageChannelCallback(this));
    }

    @Override
    public void onProgramClick()
    {
        // Requests pageSize entries from programOffset with mode 2; NextPageChannelCallback then
        // replaces program state and keeps channel state.
        loader.loadFavChannels(programOffset, pageSize, 2, new NextPageChannelCallback(this));
    }

}
