/*
 * Shows two paged, pull-to-refresh vote lists, hot and new, for a program read from the fragment
 * arguments. Each list loads pages of pageSize through VoteControl from its own offset. Both
 * results arrive in onResult and are told apart by task key. The first page replaces a list's
 * contents, and later pages append. A VOTE_SWITCH notification resets both offsets, reloads, and
 * moves the pager to the new-votes page.
 */
package com.hzy.tvmao.view.fragment;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.VoteControl;
import com.hzy.tvmao.utils.ui.PullRefreshLabels;
import com.hzy.tvmao.view.adapter.VoteListAdapter;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshBase;
import com.hzy.tvmao.view.lib.pulltorefresh.PullToRefreshListView;
import com.seldeno.app.R;
import com.seldeno.app.data.ObjectVoteList;
import com.seldeno.app.data.ProgramData;

import java.util.ArrayList;
import java.util.List;

public class VoteFragment extends BaseFragment implements BaseTask.ResultCallback {

    public static String VOTE_DATA_KEY = "DATA_KEY_VOTE";
    
    RadioGroup tabGroup;

    /**
     * Read from the arguments in onLoadData; while it is null, both load methods do nothing.
     */
    ProgramData.PairProgram program;

    /**
     * Runs both vote requests and reports each result back through this fragment's onResult.
     */
    private VoteControl dataSource = new VoteControl();

    // 列表显示
    private PullToRefreshListView hotList, newList;
    private ViewSwitcher hotSwitcher, newSwitcher;
    private VoteListAdapter hotAdapter, newAdapter;
    
    // 分页偏移
    int hotOffset, newOffset;
    /**
     * The number of votes requested per page. A page shorter than this turns off pull-up loading
     * in onResult.
     */
    private int pageSize = 10;

    // 标签页
    ViewPager viewPager;
    View hotTabView, newTabView;
    RadioButton hotRadio, newRadio;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container_vote;
    }
    
    @Override
    public void onSetListeners() {
        // Needs hotList, newList and viewPager to exist already; onBindViews creates them.
        this.newList.setOnRefreshListener(new PullRefreshListener2(this));
        this.hotList.setOnRefreshListener(new PullRefreshListener3(this));
        this.viewPager.setOnPageChangeListener(new VotePageChangeListener(this));
        this.hotList.setOnItemClickListener(new VoteItemClickListener(this));
        this.newList.setOnItemClickListener(new VoteItemDetailListener(this));
        getView().findViewById(R.id.vote_create).setOnClickListener(
                new VoteAddClickListener(this));
    }

    @Override
    public void onLoadData() {
        this.program = (ProgramData.PairProgram)getArguments().getSerializable(ProgramDetailLauncher.DATA_KEY);
        // Both requests start from the current offsets, which are 0 on the first load and after a
        // VOTE_SWITCH.
        loadHotVotes();
        loadNewVotes();
    }

    @Override
    public void onBindViews() {
        this.hotTabView = rootView.findViewById(R.id.vote_list_tab_hot);
        this.newTabView = rootView.findViewById(R.id.vote_list_tab_new);

        this.hotRadio = (RadioButton) rootView.findViewById(R.id.vote_rb_hot);
        this.newRadio = (RadioButton) rootView.findViewById(R.id.vote_rb_new);

        // VOTE_SWITCH notifications arrive in onNotification from here on.
        ReceiverRegistry.getInstance().register(this,
                NotificationType.VOTE_SWITCH);

        this.tabGroup = (RadioGroup) getView().findViewById(R.id.vote_title_rg);
        this.tabGroup.setOnCheckedChangeListener(new VoteTabCheckedListener(this));

        this.viewPager = (ViewPager) getView().findViewById(R.id.vote_container);
        // List order fixes the pages: page 0 is hot votes and page 1 is new votes.
        List<View> viewList = new ArrayList<View>();
        viewList.add(createHotListView());
        viewList.add(createNewListView());
        VotePagerAdapter adapter = new VotePagerAdapter(viewList);
        this.viewPager.setAdapter(adapter);
    }

    @Override
    public void onResult(ModelBean data) {
        String dataTaskKey = data.getTaskKey();

        // 最新投票
        if (dataTaskKey.equals(VoteControl.newDataKey)) {
            // Advances the list's empty view to its next child whether or not the request
            // succeeded.
            newSwitcher.showNext();
            if (data.isOk() && data.getData() instanceof ObjectVoteList) {
                ObjectVoteList voteList = (ObjectVoteList) data.getData();
                // An offset of 0 means a first page or a reset, so the adapter's contents are
                // replaced rather than extended.
                if (newOffset == 0) {
                    newAdapter.setVoteList(voteList);
                } else {
                    newAdapter.appendVotes(voteList);
                }
                newList.onRefreshComplete();
                // For example, a page of 7 votes is below 10, so only pull-from-start remains and
                // pulling up no longer asks for more. A full page of 10, or a null list, keeps
                // both directions.
                if (voteList.list != null && voteList.list.size() < pageSize) {
                    newList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    newList.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Moves the offset forward by one page, for example from 0 to 10, so the next
                // loadNewVotes asks for the following page.
                newOffset = newOffset + 10;
            } else {
                // On failure, only the refresh spinner stops; the offset is unchanged, so the next
                // pull retries the same page.
                newList.onRefreshComplete();
            }
        }

        // 热门投票
        if (dataTaskKey.equals(VoteControl.hotDataKey)) {
            hotSwitcher.showNext();
            if (data.isOk() && data.getData() instanceof ObjectVoteList) {
                ObjectVoteList hotVoteList = (ObjectVoteList) data.getData();
                if (hotOffset == 0) {
                    hotAdapter.setVoteList(hotVoteList);
                } else {
                    hotAdapter.appendVotes(hotVoteList);
                }
                hotList.onRefreshComplete();
                if (hotVoteList.list != null && hotVoteList.list.size() < pageSize) {
                    hotList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    hotList.setMode(PullToRefreshBase.Mode.BOTH);
                }
                hotOffset = hotOffset + 10;
            } else {
                hotList.onRefreshComplete();
            }
        }
    }

    @Override
    public void onNotification(ReceiverRegistry.Message2 msg) {
        if (msg.what == NotificationType.VOTE_SWITCH) {
            // Zeroing both offsets makes the next results replace the lists instead of appending
            // to them.
            this.hotOffset = 0;
            this.newOffset = 0;
            onLoadData();
            // Page 1 is the new-votes list, because onBindViews adds it second.
            this.viewPager.setCurrentItem(1);
        }
    }

    // 加载热门投票
    final void loadHotVotes() {
        // Without a program, no request is made, so the list stays on its empty view.
        if (this.program != null) {
            dataSource.loadVoteHot(this.program, hotOffset, pageSize, this);
        }
    }

    // 加载最新投票
    final void loadNewVotes() {
        if (this.program != null) {
            dataSource.loadVoteNew(this.program, newOffset, pageSize, this);
        }
    }

    private View createHotListView() {
        // Inflated with no parent, because the pager adapter adds the view to its container later.
        View pagerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_vote_fragment_pager, null);
        hotList = (PullToRefreshListView) pagerView.findViewById(R.id.vote_list);
        // Both pull directions are allowed until the first result shows whether more pages exist.
        hotList.setMode(PullToRefreshBase.Mode.BOTH);

        hotSwitcher = (ViewSwitcher) pagerView.findViewById(R.id.vote_emptyview);
        // The switcher is shown in place of the list while it has no items.
        hotList.setEmptyView(hotSwitcher);

        hotAdapter = new VoteListAdapter();
        hotList.setAdapter(hotAdapter);

        PullRefreshLabels.setupLabels(hotList);

        return pagerView;
    }

    private View createNewListView() {
        View pagerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_vote_fragment_pager, null);
        newList = (PullToRefreshListView) pagerView.findViewById(R.id.vote_list);
        newList.setMode(PullToRefreshBase.Mode.BOTH);

        newSwitcher = (ViewSwitcher) pagerView.findViewById(R.id.vote_emptyview);
        newList.setEmptyView(newSwitcher);

        newAdapter = new VoteListAdapter();
        newList.setAdapter(newAdapter);

        PullRefreshLabels.setupLabels(newList);

        return pagerView;
    }

    /**
     * Holds a fixed list of page views. Each view serves as its own key object, so
     * isViewFromObject compares identity.
     */
    private class VotePagerAdapter extends PagerAdapter {

        private List<View> views;

        public VotePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view instance that instantiateItem added for this position.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserted at index 0 of the container; the returned view becomes the page's key
            // object.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            return container == object;
        }
    }
}
