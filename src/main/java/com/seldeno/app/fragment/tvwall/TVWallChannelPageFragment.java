/*
 * Shows channels as tabbed pages in a ViewPager2, one page per entry in the tabs_channel array. It
 * observes the activity-scoped TvWallViewModel, and each new channel list is split by type into
 * pages 1 to 4. Page 0 is filled asynchronously with favourite channels from FavControl. The view
 * model then fills in what each channel is playing and signals through LDChPlayingFilled, which
 * redraws the pages. When the view is destroyed, the current tab is stored in RemoteActivity.
 */
package com.seldeno.app.fragment.tvwall;

import com.google.android.material.tabs.TabLayoutMediator;

import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.seldeno.app.R;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.adapter.viewpager.TVWallChannelPageAdapter;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.fragment.BaseFragment;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.control.FavControl;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.utils.task.SDKTaskManager;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.utils.ui.RemoteFragmentHelper;
import com.seldeno.app.viewmodel.RemoteModel;
import com.seldeno.app.viewmodel.TvWallViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public class TVWallChannelPageFragment extends BaseFragment {

    private ViewPager2 vg_content;
    private TabLayout tbl_tab;
    private RemoteFragmentHelper helper = new RemoteFragmentHelper();
    private TvWallViewModel viewModel;
    private RemoteModel remoteModel;
    private TVWallChannelPageAdapter adapter;
    private List<String> tabs;
    /**
     * Holds one list per tab. Index 0 stays empty here, because favourites go straight into the
     * adapter's first list.
     */
    private List<List<LineupData.Chnnum>> channelCategoryList = new ArrayList<>();
    /**
     * Only the first favourites answer may move the pager, so a later empty favourites list never
     * pulls the user off their current tab.
     */
    private boolean firstIn = true;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_programwall_channel;
    }

    @Override
    public void initView(View contentView) {
        tabs = Arrays.asList(getResources().getStringArray(R.array.tabs_channel));
        // Both view models are scoped to the activity and get the same task manager, so other
        // fragments of that activity share these instances.
        viewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(TvWallViewModel.class);
        final SDKTaskManager taskManager = KKRequestListener.getTaskManager(getActivity());
        viewModel.setTaskManager(taskManager);
        remoteModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(RemoteModel.class);
        remoteModel.setTaskManager(taskManager);
        super.initView(contentView);
        vg_content = contentView.findViewById(R.id.vg_content);
        tbl_tab = contentView.findViewById(R.id.tbl_tab);
        vg_content.setOffscreenPageLimit(1);
        // The parent must be a TVWallFragment, or this cast fails; the parent supplies the
        // ShareData for the adapter.
        TVWallFragment fragment = (TVWallFragment) getParentFragment();
        ShareData shareData = fragment.getShareData();
        adapter = new TVWallChannelPageAdapter(shareData);
        vg_content.setAdapter(adapter);
        // Removing old observers first means that re-running initView on the same fragment does
        // not register each callback twice.
        viewModel.LDChannel.removeObservers(this);
        viewModel.LDChPlayingFilled.removeObservers(this);
        viewModel.LDChannel.observe(this, new Observer<List<LineupData.Chnnum>>() {
            @Override
            public void onChanged(final List<LineupData.Chnnum> chnnums) {
                // The category lists are rebuilt on each emission so channels from an earlier list
                // don't linger. There must be more tabs than the highest channel type kept below,
                // or indexing fails.
                channelCategoryList.clear();
                for (int i = 0; i < tabs.size(); i++) {
                    channelCategoryList.add(new ArrayList<LineupData.Chnnum>());
                }
//              填充最近收藏
                FavControl.fillFavChannel(TVWallChannelPageFragment.this, chnnums, new UICallback<List<LineupData.Chnnum>>() {
                    @Override
                    public void onPostUI(List<LineupData.Chnnum> favList) {
                        // Favourite channels are converted to EPG items and replace the previous
                        // contents of page 0.
                        adapter.getList().get(0).clear();
                        adapter.getList().get(0).addAll(ListUtil.map(favList, new OnMapListener<LineupData.Chnnum, EPGProgramData.EPGData>() {
                            @Override
                            public EPGProgramData.EPGData onMap(LineupData.Chnnum item, int index) {
                                return DataConvUtil.ch2epg(item);
                            }
                        }));
                        viewModel.fillChannelPlaying(adapter.getList().get(0));
                        adapter.notifyDataSetChanged();
                        // With no favourites on the first load, the pager jumps to page 1 without
                        // animation, so the user doesn't start on an empty tab.
                        if (favList.size() == 0 && firstIn) {
                            vg_content.setCurrentItem(1, false);
                        }
                        firstIn = false;
                    }
                });
                for (int i = 0; i < chnnums.size(); i++) {
                    LineupData.Chnnum chnnum = chnnums.get(i);
                    // Only types 1 to 4 are kept, and each is used directly as the page index. For
                    // example, a channel of type 3 lands on the fourth tab, while one of type 0 or
                    // 5 is dropped.
                    if (chnnum.type > 4 || chnnum.type < 1) {
                        continue;
                    }
                    channelCategoryList.get(chnnum.type).add(chnnum);
                }
                adapter.refreshData(channelCategoryList);
                viewModel.fillChannelPlaying2(adapter.getList());
            }
        });

        viewModel.LDChPlayingFilled.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                adapter.notifyDataSetChanged();
            }
        });


        new TabLayoutMediator(tbl_tab, vg_content, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // Tab titles come from tabs_channel by position, so the array order must match the
                // page order.
                tab.setText(tabs.get(position));
            }
        }).attach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tab is saved only when the fragment is hosted in RemoteActivity.
        if (getActivity() instanceof RemoteActivity) {
            ((RemoteActivity) getActivity()).channelIndex = vg_content.getCurrentItem();
        }
    }
}
