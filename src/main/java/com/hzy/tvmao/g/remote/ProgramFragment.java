/*
 * Shows a pull-to-refresh program list filled from ProgramManager's cache under this panel's cache
 * key, with a MultiStateView switching between content, empty and error. onBindViews must run
 * before onSetListeners and onLoadData, because both use the views it looks up. Pulling the list
 * or tapping retry in the error view reaches the panel listener's loadDefaultPannel through
 * ProgramRefreshListener or RetryClickListener. scheduleProbe later anchors a tip on a row through
 * ChannelPositionProbe.
 */
package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.request.ProgramManager;
import com.hzy.tvmao.utils.ui.PullRefreshLabels;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.hzy.tvmao.view.adapter.TvWallProgramAdapter;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshListView;
import com.hzy.tvmao.view.widget.MultiStateView;
import com.seldeno.app.R;
import com.hzy.tvmao.model.legacy.api.data.epg.EpgList;
import com.hzy.tvmao.model.legacy.api.data.epg.EpgResponse;

import java.util.List;

public class ProgramFragment extends Pannel2
{
    private TvWallProgramAdapter programAdapter;
    PullToRefreshListView listView;
    MultiStateView stateView;

    public ProgramFragment(Context context, PannelListener listener, String title)
    {
        super(context, listener, title);
    }

    @Override
    public void init()
    {

    }

    @Override
    public void onBindViews()
    {
        stateView = (MultiStateView) findView(R.id.program_stateview);
        TextView emptyView = (TextView) stateView.findViewById(R.id.tv_empty_view_tips);
        if (emptyView != null)
        {
            emptyView.setText(R.string.no_program);
        }
        listView = (PullToRefreshListView) stateView.findViewById(R.id.tvwall_program_listview);
        PullRefreshLabels.setupLabels(listView);

        TextView footer = new TextView(this.getContext());
        footer.setHeight(UiUtils.dpToPx(20));
        footer.setBackgroundColor(TmApp.getInstance().getResources().getColor(R.color.cn_white));
        // Adds a 20 dp white spacer after the last row; the false argument makes it unselectable.
        listView.getRefreshableView().addFooterView(footer, null, false);
        listView.getRefreshableView().setDividerHeight(0);
        // Uses the same getCacheKey that onLoadData uses to read the cached EpgResponse.
        programAdapter = new TvWallProgramAdapter(getContext(), getCacheKey());
        listView.setAdapter(programAdapter);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_tvwall_program;
    }

    @Override
    public void onLoadData()
    {
        if (listView != null)
        {
            // Stops any running pull-to-refresh and stamps the update time before the cache is
            // read, so the spinner ends whichever state follows.
            listView.onRefreshComplete();
            PullRefreshLabels.setUpdateTime(listView);
        }

        EpgResponse programs = ProgramManager.getInstance().getCachedItem(getCacheKey());
        if (programs != null)
        {
            // CONTENT is set first so the adapter's items can show. A null or empty list then
            // switches to EMPTY, so a cached response with zero entries ends in EMPTY, while a
            // missing response ends in ERROR.
            if (stateView.getViewState() != MultiStateView.ViewState.CONTENT)
            {
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
            List<EpgList> list = programs.getList();
            programAdapter.setItems(list);
            if (list == null || list.size() == 0)
            {
                stateView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        } else
        {
            stateView.setViewState(MultiStateView.ViewState.ERROR);
        }
    }

    @Override
    public void onSetListeners()
    {
        listView.setOnRefreshListener(new ProgramRefreshListener(this));
        View view = stateView.getView(MultiStateView.ViewState.ERROR);
        view.findViewById(R.id.tvwall_program_refresh).setOnClickListener(new RetryClickListener(this));
    }


    @Override
    public void refreshAdapter()
    {
        programAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshEnd()
    {
        if (listView != null)
        {
            listView.setRefreshingWithoutCallback();
        }
    }

    public void scheduleProbe()
    {
        // The delay lets the list lay out its rows before ChannelPositionProbe reads the screen
        // position of row 1.
        AppExecutor.postDelayed(new ChannelPositionProbe(this), 500);
    }

    // Returns the visible row at the position, or builds one from the adapter
    final View getItemView(int position, ListView listView)
    {
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;
        // Example: with the first visible position at 3 and 5 children, last is 7, so position 5
        // returns child 2. Position 1 falls outside that range and gets a new, unattached view
        // from the adapter.
        if (position >= first && position <= last)
        {
            return listView.getChildAt(position - first);
        } else
        {
            return listView.getAdapter().getView(position, null, listView);
        }
    }

}
