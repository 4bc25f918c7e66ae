/*
 * Drives the set-top-box remote screen as a wall of program panels. onBindViews builds eleven
 * Pannel2 panels, shows them in a ViewPager tied to a scrollable TabLayout, and mirrors their
 * titles in a type grid that two ViewFlippers swap in and out. The selected tab title is saved to
 * PreferenceStore by TypeTabSelectedListener and restored by title match at bind time.
 * Notifications registered in getLayoutId drive reloads: PROGRAM_RELOAD loads a page through
 * ProgramManager, and PANNEL_REFRESH refreshes every panel. A pop menu with ids 0 to 5 opens the
 * channel list, search, lineup, editing, time and help actions.
 */
package com.hzy.tvmao.view.fragment;

import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.g.remote.Pannel2;
import com.hzy.tvmao.g.remote.ProgramFragment;
import com.hzy.tvmao.g.remote.TvWallFavFragment;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.model.legacy.api.PannelTypeId;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.request.ProgramManager;
import com.hzy.tvmao.request.ReportManager;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.ChooseTimeDialog;
import com.hzy.tvmao.view.adapter.BaseContextAdapter;
import com.hzy.tvmao.view.activity.ChannelListActivity;
import com.hzy.tvmao.view.activity.ChannelListEditorActivityV2;
import com.hzy.tvmao.view.activity.LineupSettingActivity;
import com.hzy.tvmao.view.activity.STBRemoteActivity;
import com.hzy.tvmao.view.activity.SearchProgramActivity;
import com.hzy.tvmao.view.activity.TVWallHelpActivity;
import com.hzy.tvmao.view.widget.PopMenu;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

public class STBRemoteFragment extends RemoterBaseFragment implements Pannel2.PannelListener {

    /**
     * Current device, fetched from DeviceManager at bind time; its IR pannel is what program page
     * loads are based on.
     */
    Device device;

    /**
     * Looked up from the device in onBindViews; loadPannel does nothing while this is null.
     */
    private IRPannel irPannel;

    ViewPager viewPager;

    private TabLayout indicatorTabs;

    /**
     * expandTypeList and collapseTypeList always switch both flippers to the same child: 0 when
     * the type list is collapsed, 1 when it is expanded.
     */
    private ViewFlipper headerFlipper;
    private ViewFlipper contentFlipper;

    /**
     * Its tag holds 0 while the type list is collapsed and 1 while it is expanded;
     * TypeButtonClickListener reads the tag to decide which way to toggle.
     */
    private ImageButton channelTypeButton;
    private GridView typeGrid;
    ChannelTypeAdapter typeAdapter;

    /**
     * Panel order defines the page index, the tab position and the grid position, and typeNames
     * holds their titles at the same indexes.
     */
    List<Pannel2> pannels = new ArrayList<Pannel2>();
    List<String> typeNames = new ArrayList<String>();

    private PanelPagerAdapter pagerAdapter = new PanelPagerAdapter();

    /**
     * Rebuilds the panel list from scratch: one TvWallFavFragment followed by ten ProgramFragment
     * category panels, eleven in all. It then hands them to the pager adapter, which caches their
     * titles.
     */
    private void initViews() {
        this.pannels.clear();
        Pannel2 panel2 = new TvWallFavFragment(getActivity(),
                STBRemoteFragment.this, TvWallFavFragment.TITLE);
        this.pannels.add(panel2);

        panel2 = new ProgramFragment(getActivity(),
                STBRemoteFragment.this, PannelTypeId.FIRST_CATEGORY);
        this.pannels.add(panel2);

        panel2 = new ProgramFragment(getActivity(),
                STBRemoteFragment.this, PannelTypeId.SECOND_CATEGORY);
        this.pannels.add(panel2);

        panel2 = new ProgramFragment(getActivity(),
                STBRemoteFragment.this, PannelTypeId.THIRD_CATEGORY);
        this.pannels.add(panel2);

        panel2 = new ProgramFragment(getActivity(),
                STBRemoteFragment.this, PannelTypeId.FOURTH_CATEGORY);
        this.pannels.add(panel2);

        panel2 = new ProgramFragment(getActivity(),
                STBRemoteFragment.this, PannelTypeId.FIFTH_CATEGORY);
        this.pannels.add(panel2);

        panel2 = new ProgramFragment(getActivity(),
                STBRemoteFragment.this, PannelTypeId.SIXTH_CATEGORY);
        this.pannels.add(panel2);

        panel2 = new ProgramFragment(getActivity(),
                STBRemoteFragment.this, PannelTypeId.SEVENTH_CATEGORY);
        this.pannels.add(panel2);

        panel2 = new ProgramFragment(getActivity(),
                STBRemoteFragment.this, PannelTypeId.EIGHTH_CATEGORY);
        this.pannels.add(panel2);

        panel2 = new ProgramFragment(getActivity(),
                STBRemoteFragment.this, PannelTypeId.NINTH_CATEGORY);
        this.pannels.add(panel2);

        panel2 = new ProgramFragment(getActivity(),
                STBRemoteFragment.this, PannelTypeId.TENTH_CATEGORY);
        this.pannels.add(panel2);

        this.pagerAdapter.setPannels(this.pannels);
    }

    /**
     * Must run after initViews because it copies titles from pannels; each call sets a new adapter
     * on the grid.
     */
    private void initTypeGrid() {
        this.typeNames.clear();
        for (int i = 0; i < this.pannels.size(); i++) {
            this.typeNames.add(this.pannels.get(i).getTitle());
        }
        this.typeAdapter = new ChannelTypeAdapter(getActivity());
        this.typeAdapter.setItems(this.typeNames);
        this.typeGrid.setAdapter(this.typeAdapter);
    }

    /**
     * Posts a RefreshPageRunnable through AppExecutor rather than running it inline.
     */
    private void refreshPannelData() {
        AppExecutor.post(new RefreshPageRunnable(this));
    }

    /**
     * Restores the saved tab by comparing the stored title with each type name, falling back to
     * PannelTypeId.FIRST_CATEGORY when nothing is stored; if no name matches, the pager keeps its
     * current page.
     */
    private void selectCurrentType() {
        String type = PreferenceStore.getInstance().getString(PreferenceKeys.tvWallSelectedTab, PannelTypeId.FIRST_CATEGORY);
        for (int i = 0; i < this.typeNames.size(); i++) {
            if (type.equals(this.typeNames.get(i))) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * Tag 1 marks the expanded state that TypeButtonClickListener reads on the next click.
     */
    final void expandTypeList() {
        this.channelTypeButton.setTag(1);
        this.headerFlipper.setDisplayedChild(1);
        this.contentFlipper.setDisplayedChild(1);
        this.channelTypeButton.setImageResource(R.drawable.tvwall_type_arrow_up);
    }

    /**
     * Posts a DismissLoadingRunnable through AppExecutor instead of running it here.
     */
    final void reloadPannels() {
        AppExecutor.post(new DismissLoadingRunnable(this));
    }

    /**
     * Mirror of expandTypeList: it sets tag 0, shows child 0 on both flippers and switches to the
     * down arrow.
     */
    final void collapseTypeList() {
        this.channelTypeButton.setTag(0);
        this.headerFlipper.setDisplayedChild(0);
        this.contentFlipper.setDisplayedChild(0);
        this.channelTypeButton.setImageResource(R.drawable.tvwall_type_arrow_down);
    }

    /**
     * Requests a lineup fetch for the current device type, with ProgramChangeListener as the
     * callback, before the base onResume runs.
     */
    @Override
    public void onResume() {
        LineupManager.getInstance().fetchLineupIfNeeded(DeviceManager.getInstance().getOrCreateDevice()
                .getType(), new ProgramChangeListener(this));
        super.onResume();
    }

    /**
     * Loads the page named by state, for example "0" for the default page, together with the
     * pannel's own state; DateRefreshCallback receives the same state string.
     */
    final void loadPannel(String state) {
        if (this.irPannel != null) {
            ProgramManager.getInstance().loadPage(this.irPannel.getState(), state, new DateRefreshCallback(this, state));
        }
    }

    /**
     * Binding order matters. Panels are built before the pager adapter is set, the tab layout is
     * tied to the pager before any tab is selected, and initTypeGrid needs both pannels and
     * typeGrid in place. Each panel's data load starts last.
     */
    @Override
    public void onBindViews() {
        this.device = DeviceManager.getInstance().getOrCreateDevice();
        setTitleText(this.device.getName());
        this.irPannel = this.device.findIrPannel();
        // Counts how often this screen was shown, capped at 3: a stored 0 becomes 1, a 2 becomes
        // 3, and a 3 stays 3.
        int showTvWallCount = PreferenceStore.getInstance().getInt(PreferenceKeys.showTvWallCount, 0);
        if (showTvWallCount < 3) {
            PreferenceStore.getInstance().putInt(PreferenceKeys.showTvWallCount, ++showTvWallCount);
        }
        initViews();
        this.indicatorTabs = (TabLayout) this.rootView.findViewById(R.id.stb_remoter_vp_indicator);
        this.indicatorTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        this.indicatorTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.tvwall_type_selected_color));
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.stb_remoter_viewpager_v3);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.indicatorTabs.setupWithViewPager(this.viewPager);
        this.headerFlipper = (ViewFlipper) this.rootView.findViewById(R.id.stb_remoter_hear_flipper);
        this.contentFlipper = (ViewFlipper) this.rootView.findViewById(R.id.stb_remoter_content_flipper);
        this.channelTypeButton = (ImageButton) this.rootView.findViewById(R.id.stb_remoter_channel_type);
        // Starts in the collapsed state that TypeButtonClickListener expects on the first click.
        this.channelTypeButton.setTag(0);
        this.typeGrid = (GridView) this.rootView.findViewById(R.id.stb_remoter_type_grid);
        initTypeGrid();
        selectCurrentType();
        for (int i = 0; i < this.pannels.size(); i++) {
            this.pannels.get(i).loadData();
        }
    }

    @Override
    protected boolean onViewTouched(View v) {
        AnalyticsUtils.logEvent(EventKeys.STB_VIEW_TOUCHED);
        return false;
    }

    /**
     * While the type grid is expanded, a back press collapses it and returns true; otherwise the
     * method returns false.
     */
    @Override
    public boolean isBackDisabled() {
        if (this.headerFlipper.getDisplayedChild() == 1) {
            collapseTypeList();
            return true;
        }
        return false;
    }

    /**
     * Registers for three notification types each time the layout id is requested, so that
     * onNotification receives REMOTE_CHANGED, PROGRAM_RELOAD and PANNEL_REFRESH.
     */
    @Override
    protected int getLayoutId() {
        ReceiverRegistry.getInstance().register(this, NotificationType.REMOTE_CHANGED);
        ReceiverRegistry.getInstance().register(this, NotificationType.PROGRAM_RELOAD);
        ReceiverRegistry.getInstance().register(this, NotificationType.PANNEL_REFRESH);
        return R.layout.fragment_remote_stb_container_v3;
    }

    /**
     * The item ids 0 to 5 set here must match the cases in onPopMenuItemSelected.
     */
    @Override
    public void onLoadData() {
        setChangeToRemoteVisibility(View.VISIBLE);
        List<PopMenu.PopMenuItem> items = new ArrayList<PopMenu.PopMenuItem>();
        items.add(new PopMenu.PopMenuItem(0, TmApp.getInstance().getResources().getString(R.string.text_c_list_pdan), R.drawable.drop_icon_program_list));
        items.add(new PopMenu.PopMenuItem(1, TmApp.getInstance().getResources().getString(R.string.text_stbcontainer_search), R.drawable.drop_icon_search));
        items.add(new PopMenu.PopMenuItem(2, TmApp.getInstance().getResources().getString(R.string.text_lineupset_change), R.drawable.drop_icon_lineup_setting));
        items.add(new PopMenu.PopMenuItem(3, TmApp.getInstance().getResources().getString(R.string.text_stbcontainer_edit), R.drawable.drop_icon_edit));
        items.add(new PopMenu.PopMenuItem(4, TmApp.getInstance().getResources().getString(R.string.content_text_select_time), R.drawable.drop_icon_time));
        items.add(new PopMenu.PopMenuItem(5, TmApp.getInstance().getResources().getString(R.string.content_text_help), R.drawable.drop_icon_help));
        showPopMenu(items);
        // After the menu is built, a page refresh is posted and DeviceManager runs a reset task
        // for the IR pannel with no callback.
        refreshPannelData();
        DeviceManager.getInstance().runResetTask(this.irPannel, (BaseTask.ResultCallback) null);
    }

    @Override
    public void onSetListeners() {
        // Needs channelTypeButton and indicatorTabs already looked up in onBindViews. Otherwise these
        // calls fail on null.
        this.channelTypeButton.setOnClickListener(new TypeButtonClickListener(this));
        this.indicatorTabs.addOnTabSelectedListener(new TypeTabSelectedListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * "0" is the page state used whenever no specific one is given, as in a PROGRAM_RELOAD with a
     * null payload.
     */
    @Override
    public void loadDefaultPannel() {
        loadPannel("0");
    }

    /**
     * Ids 0 to 3 and 5 open a screen, and ids 0 to 3 also report an action; id 4 opens
     * ChooseTimeDialog in place.
     */
    @Override
    protected void onPopMenuItemSelected(PopMenu.PopMenuItem item) {
        switch (item.getId()) {
            case 0:
                AnalyticsUtils.logEvent(EventKeys.twMenuEpg);
                ActivityStack.getInstance().startActivity(getActivity(), ChannelListActivity.class);
                ReportManager.getInstance().reportAction("rt_ch_list");
                break;
            case 1:
                AnalyticsUtils.logEvent(EventKeys.twMenuSearch);
                ActivityStack.getInstance().startActivity(getActivity(), SearchProgramActivity.class);
                ReportManager.getInstance().reportAction("rt_search");
                break;
            case 2:
                AnalyticsUtils.logEvent(EventKeys.twMenuChangeChtb);
                ActivityStack.getInstance().startActivity(getActivity(), LineupSettingActivity.class);
                ReportManager.getInstance().reportAction("rt_ch_change");
                break;
            case 3:
                AnalyticsUtils.logEvent(EventKeys.twMenuEditChtb);
                ActivityStack.getInstance().startActivity(getActivity(), ChannelListEditorActivityV2.class);
                ReportManager.getInstance().reportAction("rt_ch_edit");
                break;
            case 4:
                AnalyticsUtils.logEvent(EventKeys.twMenuChooseTime);
                new ChooseTimeDialog(getActivity()).show();
                break;
            case 5:
                AnalyticsUtils.logEvent(EventKeys.twMenuHelp);
                ActivityStack.getInstance().startActivity(getActivity(), TVWallHelpActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Every click handled here logs an event, opens STBRemoteActivity and returns true.
     */
    @Override
    protected boolean onViewClicked(View v) {
        AnalyticsUtils.logEvent(EventKeys.twRemote);
        STBRemoteActivity.start(getActivity());
        return true;
    }

    /**
     * The base class handles the message first. PROGRAM_RELOAD always posts a refresh, then loads
     * the page given by a String payload, or "0" when the payload is null; a payload of any other
     * type loads no page.
     */
    @Override
    public void onNotification(ReceiverRegistry.Message2 message) {
        super.onNotification(message);
        int what = message.what;
        if (what == NotificationType.PROGRAM_RELOAD) {
            refreshPannelData();
            Object payload = message.obj;
            if (payload == null) {
                loadPannel("0");
            } else if (payload instanceof String) {
                loadPannel((String) payload);
            }
        } else if (what == NotificationType.PANNEL_REFRESH) {
            // PANNEL_REFRESH asks every panel to refresh its data.
            for (int i = 0; i < this.pannels.size(); i++) {
                this.pannels.get(i).refreshData();
            }
        }
    }

    /**
     * Pager adapter over the panel list. Titles are copied when setPannels is called, so a later
     * title change is not shown until setPannels is called again.
     */
    class PanelPagerAdapter extends PagerAdapter {
        private String[] titles = null;
        private List<Pannel2> pannelList = null;

        public void setPannels(List<Pannel2> pannels) {
            this.pannelList = pannels;
            this.titles = new String[pannels.size()];
            for (int i = 0; i < pannels.size(); i++) {
                this.titles[i] = pannels.get(i).getTitle();
            }
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reports zero pages until setPannels has been called.
            return this.pannelList == null ? 0 : this.pannelList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        /**
         * Each page is the panel's own view, given the page index as its id. That view is also the
         * page key, so isViewFromObject compares by identity and destroyItem removes the view from
         * the container.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = this.pannelList.get(position).getView();
            view.setId(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Grid adapter over typeNames. It highlights the entry at the pager's current page and gives
     * each entry a PositionClickListener holding its position.
     */
    class ChannelTypeAdapter extends BaseContextAdapter<String> {

        final STBRemoteFragment fragment = STBRemoteFragment.this;

        public ChannelTypeAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindView(View convertView, int position) {
            String typeName = STBRemoteFragment.this.typeNames.get(position);
            TextView view = (TextView) findView(convertView, R.id.tvwall_type_item);
            view.setText(typeName);
            // Only the entry at the pager's current page index gets the selected color, so the
            // grid has to be refreshed when the page changes, as TypeButtonClickListener does
            // before expanding.
            if (position == STBRemoteFragment.this.viewPager.getCurrentItem()) {
                view.setTextColor(STBRemoteFragment.this.getResources().getColor(R.color.tvwall_type_selected_color));
            } else {
                view.setTextColor(STBRemoteFragment.this.getResources().getColor(R.color.tvwall_type_normal_color));
            }
            view.setOnClickListener(new PositionClickListener(this, position));
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_tvwall_type;
        }
    }
}
