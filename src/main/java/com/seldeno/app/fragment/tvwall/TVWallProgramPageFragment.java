/*
 * Shows one program-guide page per category in a ViewPager2 with a matching TabLayout, fed by a
 * TvWallViewModel shared across the host activity. initView builds the viewmodel, adapter and
 * views, and initData uses all of them, so initView must run first. initData fills the tabs with
 * title-only entries and then requests the full guide. Each LDTVWall emission is re-sorted and
 * passed to refreshTvWallData, which swaps the adapter data and moves the pager to a restored or
 * default page.
 */
package com.seldeno.app.fragment.tvwall;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.seldeno.app.R;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.adapter.viewpager.TVWallProgramPageAdapter;
import com.seldeno.app.fragment.BaseFragment;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.bean.EpgFull;
import com.seldeno.app.model.control.LineupControl;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.KKMessageCenter;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.ui.RemoteFragmentHelper;
import com.seldeno.app.viewmodel.TvWallViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 主内容　普通　手机遥控器 只 一个fragment tab 切换
 */
public class TVWallProgramPageFragment extends BaseFragment {

    private ShareData shareData;
    private TvWallViewModel viewModel;
    private TVWallProgramPageAdapter adapter;
    private TabLayout tbl_tab;

    private RemoteFragmentHelper helper = new RemoteFragmentHelper();
    private String tvwallTime;
    /**
     * Set by updateTVWallRaw to the page shown before a reload; the shown code never resets it, so
     * once set every later emission returns to that page.
     */
    private int indexBeforeRefresh = -1; //0 base
    private ViewPager2 vg_content;
    /**
     * Cleared only when the default page has been applied once.
     */
    private boolean isFirstIn = true;

    /**
     * The page switch is posted to run after 100 ms rather than being made at once; it animates
     * (smoothScroll true).
     */
    private void postSetCurItem(final int index) {
        KKTask.uiPost(new Runnable() {
            @Override
            public void run() {
                vg_content.setCurrentItem(index, true);
            }
        }, 100);
    }

    /**
     * Page choice, in priority order: the page saved before a reload, then the activity's
     * tvwallIndex (saved in onDestroyView), then page 1 (the second tab) on the first load only.
     */
    private void refreshTvWallData(TVWallProgramPageAdapter adapter, List<EPGProgramData> epgProgramData) {
        if (getParentFragment() instanceof TVWallFragment) {
            ((TVWallFragment) getParentFragment()).notifyRefreshFinished();
        }

        adapter.refresh(epgProgramData);
        if (indexBeforeRefresh >= 0) {
            postSetCurItem(indexBeforeRefresh);
        } else if (getActivity() instanceof RemoteActivity && ((RemoteActivity) getActivity()).tvwallIndex >= 0) {
            postSetCurItem(((RemoteActivity) getActivity()).tvwallIndex);
        } else if (isFirstIn) {
            //第一次进来，显示第2个
            postSetCurItem(1);
            isFirstIn = false;
        } else {
            TipsUtil.toast("else");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_item_tvwall;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);
        // Clears observers this fragment added earlier, so running initData again does not stack a
        // second pair of callbacks.
        viewModel.err.removeObservers(this);
        viewModel.LDTVWall.removeObservers(this);
        viewModel.err.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errMsg) {
                TipsUtil.toast(errMsg);
            }
        });
        viewModel.LDTVWall.observe(this, new Observer<EpgFull>() {
            @Override
            public void onChanged(EpgFull epgFull) {
                // Reorders the categories inside epgFull before the list reaches the adapter, so
                // the tabs follow that order.
                LineupControl.sortProgramCates(getContext(), epgFull);
                refreshTvWallData(adapter, epgFull.getEpgProgramDataList());
            }
        });


        // With autoRefresh true, the tabs are rebuilt whenever the adapter data changes, taking
        // each title from the item at that position.
        TabLayoutMediator mediator = new TabLayoutMediator(tbl_tab, vg_content, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(adapter.getDataItem(position).getCateTitle());
            }
        });

        // Must call attach() after setting up the adapter
        mediator.attach();
        //将enable的　分类　做为　标题
        List<String> cates = LineupControl.getProgramCates(getContext());
        // Title-only placeholders let the tabs appear before the guide arrives; the observer later
        // replaces them with full data.
        List<EPGProgramData> list = new ArrayList<>();
        for (int i = 0; i < cates.size(); i++) {
            EPGProgramData d = new EPGProgramData();
            d.setCateTitle(cates.get(i));
            list.add(d);
        }
        adapter.refresh(list);

        //获取全部分类的　节目单
        viewModel.getTVWall2Channel(this, getActivity(), tvwallTime, shareData.getTvwallData(), shareData.getDevice());
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        // Scoped to the activity, so other fragments of the same activity get this same instance
        // and its LiveData.
        viewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(TvWallViewModel.class);
        viewModel.setTaskManager(KKRequestListener.getTaskManager(getActivity()));

        helper.initOnce(contentView);
        vg_content = contentView.findViewById(R.id.vg_content);
        tbl_tab = contentView.findViewById(R.id.tbl_tab);

        // Casts without checking, so the host must be a RemoteActivity.
        shareData = ((RemoteActivity) getActivity()).getShareData();
        adapter = new TVWallProgramPageAdapter(shareData);
        vg_content.setAdapter(adapter);
        vg_content.setOffscreenPageLimit(1);//最少三个预处理
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saved so that a recreated view reopens on this page through the second branch of
        // refreshTvWallData.
        if (getActivity() instanceof RemoteActivity) {
            ((RemoteActivity) getActivity()).tvwallIndex = vg_content.getCurrentItem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新了 排序,隐藏　分类，通知更新
        if (KKMessageCenter.consumeMsg(KKMessageCenter.Msg.REFRESH_TVWALL)) {
            updateTVWallRaw();
        }
    }

    /**
     * A null time keeps the previously set time and still reloads.
     */
    public void updateTVWall(String tvwallTime) {
        if (tvwallTime != null) {
            this.tvwallTime = tvwallTime;
        }
        updateTVWallRaw();
    }

    private void updateTVWallRaw() {
        // Without a device nothing is requested; otherwise the current page is recorded so the
        // reload returns to it.
        if (shareData.getDevice() != null) {
            indexBeforeRefresh = vg_content.getCurrentItem();
            viewModel.getTVWall2Channel(this, getActivity(),
                    tvwallTime,
                    shareData.getTvwallData(),
                    shareData.getDevice());
        }
    }

}
