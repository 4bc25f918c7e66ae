/*
 * Shows the detail page for one show column. onLoadData reads a PairProgram from the arguments
 * and, when online, sends column-detail, play-time, stills and stills-count requests for its
 * resId, all answered through onResult. onResult dispatches on the task key. A usable column
 * detail stores its description in descContent and chains a section request, whose result
 * renderSection turns into the title, play date, collapsible description, vote-result rows and
 * guest grids. descContent is shared between the two steps: the section's description replaces the
 * column's only when the section has both a title and a description.
 */
package com.hzy.tvmao.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.DetailRequest;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.NetworkUtils;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DetailHeaderController;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.HorizontalListView;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.hzy.tvmao.view.activity.DetailsContainerActivity;
import com.hzy.tvmao.view.activity.PlayTimeListActivity;
import com.hzy.tvmao.view.widget.GridViewEx;
import com.seldeno.app.R;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.StillsData;
import com.seldeno.app.data.TvcolumnDetailData;
import com.seldeno.app.data.TvcsectionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>Description:综艺详情界面</p>
 */
public class TvShowDetailFragment extends BaseFragment implements BaseTask.ResultCallback{

    /**
     * Character limit for the collapsed description. Longer text is cut to this many characters
     * plus an ellipsis and gets the expand arrow and toggle listeners.
     */
    private static final int DEFAULT_SUMMARY_MAXLENGTH = 120;
    
    /**
     * Read from the fragment arguments in onLoadData; every request and the play-time page use its
     * resId.
     */
    private ProgramData.PairProgram program;
    private String resId;                   // 综艺栏目resId
    
    private View descMoreLayout, playtimeMoreLayout;
    private TextView descTitle;             // 简介标题
    TextView descText;              // 简介内容
    /**
     * Arrow visible only when descContent is longer than DEFAULT_SUMMARY_MAXLENGTH; otherwise it
     * is set INVISIBLE, so it still keeps its space.
     */
    ImageView descButton;
    /**
     * First set from the column detail's desc when that desc is non-empty, then overwritten by the
     * section's secDesc only if the section also has a title.
     */
    String descContent;             // 简介全部内容
    private View descLayout;
    private LinearLayout resultLayout;      // 评选结果列表
    private LinearLayout guestsLayout;      // 嘉宾列表
    private TextView stillsCountText;       // 剧照数文本
    private HorizontalListView stillsList;          // 剧照列表
    
    private View playtimeView;
    private TextView playtimeText;
    private View descView;
    private View guestsView;
    private View stillsView;
    private ScrollView scrollView;
    
    private ProgressDialog progressDialog;
    /**
     * Replaced with a new instance on every onLoadData call. onResult reuses it to chain the
     * section request after the column detail arrives.
     */
    private DetailRequest dataLoader;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tvshow_detail;
    }

    /**
     * Attaches the shared header controller to the header container, passing the program read from
     * the arguments in onLoadData.
     */
    final void showHeaderView() {
        FrameLayout containter = (FrameLayout) rootView.findViewById(R.id.tvshowdetail_headerview_container);
        DetailHeaderController.getInstance().attach(
                containter, 
                program, 
                getActivity());
    }

    /**
     * With an activity attached, a RefreshTask is submitted only when the container's current tab
     * equals STAT_LIST_CLICKED. With no activity, a RefreshTask2 is submitted instead. Either task
     * goes to AppExecutor before super.onStart runs. The cast requires the host to be a
     * DetailsContainerActivity.
     */
    @Override
    public void onStart() {
        if(getActivity() != null) {
            if(((DetailsContainerActivity)getActivity()).getCurrentTab() == ProgramDetailLauncher.STAT_LIST_CLICKED){
                AppExecutor.submit(new RefreshTask(this));
            }
        }else {
            AppExecutor.submit(new RefreshTask2(this));
        }
        super.onStart();
    }

    /**
     * Looks up every view once from rootView and creates the progress dialog. onLoadData shows
     * this dialog and onResult dismisses it, so both rely on these lookups being done first.
     */
    @Override
    public void onBindViews() {
        playtimeMoreLayout = rootView.findViewById(R.id.tvshowdetail_playtime_more_layout);
        descMoreLayout = rootView.findViewById(R.id.tvshowdetail_desc_more_layout);
        descButton = (ImageView) rootView.findViewById(R.id.tvshowdetail_desc_bt);
        playtimeText = (TextView) rootView.findViewById(R.id.tvshow_periods_playtime);
        playtimeView = rootView.findViewById(R.id.tvshowdetail_playtime_view);
        descView = rootView.findViewById(R.id.tvshowdetail_desc_view);
        guestsView = rootView.findViewById(R.id.tvshowdetail_guests_view);
        stillsView = rootView.findViewById(R.id.tvshowdetail_stills_view);
        stillsList = (HorizontalListView) rootView.findViewById(R.id.tvshowdetail_stills_list);
        descText = (TextView) rootView.findViewById(R.id.tvshowdetail_desc);
        descLayout = rootView.findViewById(R.id.tvshowdetail_desc_layout);
        descTitle = (TextView) rootView.findViewById(R.id.tvshowdetail_desc_title);
        resultLayout = (LinearLayout) rootView.findViewById(R.id.tvshowdetail_result);
        guestsLayout = (LinearLayout) rootView.findViewById(R.id.tvshowdetail_guests_layout);
        stillsCountText = (TextView) rootView.findViewById(R.id.tvshowdetail_stills_num);
        scrollView = (ScrollView) rootView.findViewById(R.id.tvshowdetail_scrollview);
        progressDialog = DialogUtils.createProgressDialog(getActivity());
    }

    @Override
    public void onSetListeners() {
        playtimeMoreLayout.setOnClickListener(new PlayTimeMoreClickListener());
    }

    /**
     * The header is rebuilt only when the bundle carries the REFRESH_HEADER_ACTION key; other
     * bundles only go to the base class.
     */
    @Override
    public void onBundleReady(Bundle bundle) {
        super.onBundleReady(bundle);
        if(bundle.containsKey(DetailsContainerActivity.REFRESH_HEADER_ACTION)){
            showHeaderView();
        }
    }

    @Override
    public void onLoadData() {
        Bundle extras = getArguments();
        // The arguments must hold a PairProgram under DATA_KEY, and its resId keys every request
        // and the play-time page.
        program = (ProgramData.PairProgram) extras.getSerializable(ProgramDetailLauncher.DATA_KEY);
        resId = program.resId;
        dataLoader = new DetailRequest();
        // Offline, no request is sent and only a toast is posted, so every section keeps the
        // visibility it was bound with.
        if(NetworkUtils.isConnected()) {
            progressDialog.show();
            dataLoader.requestColumnDetail(resId, this);
            // The short 12 passed here, to the stills calls below and by the play-time listener as
            // BUNDLE_DETAIL_PROGRAM_TYPEID is the same value. 40 goes only to the stills request.
            dataLoader.requestPlayTime(resId, (short) 12, this);
            dataLoader.requestStills(resId, (short) 12, 40, this);
            dataLoader.requestStillsCount(resId, (short) 12, this);
        }else {     
            DialogUtils.postToast(getActivity(), 
                    TmApp.getInstance().getResources().getString(R.string.text_lineupedit_neterror),
                    10);
        }
    }

    @Override
    public void onResult(ModelBean responseData) {
        // Any response, successful or not, dismisses the dialog, so it closes when the first of
        // the four parallel requests returns.
        String taskKey = responseData.getTaskKey();
        if(null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(DetailRequest.COLUMN_DETAIL.equals(taskKey)) {
            if(responseData.isOk()){
                // The instanceof test also rejects null. When it fails on a successful response,
                // nothing is hidden and no section is requested.
                if(null != responseData.getData() && responseData.getData() instanceof TvcolumnDetailData) {
                    // 栏目简介
                    TvcolumnDetailData detailData = (TvcolumnDetailData) responseData.getData();
                    if(!TextUtils.isEmpty(detailData.desc)) {
                        descContent = detailData.desc;
                    }
                    // The section request starts only after a usable column detail. Because of
                    // this order, renderSection can fall back to the column's description stored
                    // just above.
                    dataLoader.requestSection(resId, this);
                }
            }else {
                // A failed column detail hides the description view, and the section is never
                // requested.
                descView.setVisibility(View.GONE);
            }
        }
        if(DetailRequest.SECTION_DETAIL.equals(taskKey)) {
            if(responseData.isOk()){
                if(null != responseData.getData()) {
                    renderSection(responseData.getData());
                }
            }else {
                descView.setVisibility(View.GONE);
            }
        }
        if(DetailRequest.STILLS_COUNT.equals(taskKey)){
            // instanceof is false for null, so a successful response without an ObjectCounter
            // leaves the count text unchanged.
            if(responseData.isOk() && responseData.getData() instanceof ObjectCounter){
                ObjectCounter mCounter = (ObjectCounter) responseData.getData();
                stillsCountText.setText(String.format(
                        getResources().getString(R.string.detail_stills_num), 
                        mCounter.stillNum));
            }
        }
        if(DetailRequest.PLAY_TIME.equals(taskKey)){
            if(responseData.isOk()) {
                // The data is cast without a type check. The play-time view appears only when at
                // least one play time comes back; an empty or null list hides it.
                PlayTimeResult ptResult = (PlayTimeResult) responseData.getData();
                if(null != ptResult.getPlayTimes() && ptResult.getPlayTimes().size() > 0){
                    playtimeView.setVisibility(View.VISIBLE);
                }else {
                    playtimeView.setVisibility(View.GONE);
                }
            }else {
                playtimeView.setVisibility(View.GONE);
            }
        }
        if(DetailRequest.STILLS.equals(taskKey)){
            if(responseData.isOk()) {
                if(null != responseData.getData()) {
                    // renderStills ignores data that is not StillsData. The scroll back to the top
                    // still runs whenever the data is non-null.
                    renderStills(responseData.getData());
                    scrollView.scrollTo(0, 0);
                }
            }else {
                stillsView.setVisibility(View.GONE);
            }
        }
    }
    
    private void renderStills(Object item) {
        if(item instanceof StillsData) {
            final StillsData stillsData = (StillsData) item;
            // The stills row appears only when the list is non-null and non-empty and AppConfig
            // enables stills; otherwise it is hidden.
            if(null != stillsData.list && stillsData.list.size() > 0 && AppConfig.isStillsEnabled()) {
                stillsView.setVisibility(View.VISIBLE);
                stillsList.setAdapter(new StillsAdapter(stillsData));
                stillsList.setOrientation(HorizontalListView.Orientation.HORIZONTAL);
                stillsList.setOnItemClickListener(new StillItemClickListener(this, stillsData));
            }else {
                stillsView.setVisibility(View.GONE);
            }
        }
    }
    
    private void renderSection(Object item) {
        if(item instanceof TvcsectionData) {
            //　程段简介
            TvcsectionData sectionData = (TvcsectionData) item;
            // Title example: ssnum 3, stnum 5 and secTitle T give the di string, 3, the ji string,
            // 5, the qi string, a space, then T. With stnum 0, the play date formatted by
            // TimeUtils.dateFormat takes the place of the number part. If either the title or the
            // description is empty, the generic column-description title is used and descContent
            // keeps the column text.
            if(!TextUtils.isEmpty(sectionData.secTitle) && !TextUtils.isEmpty(sectionData.secDesc)) {
                descContent = sectionData.secDesc;
                StringBuilder sb = new StringBuilder();
                if(sectionData.ssnum > 0){
                    sb.append(TmApp.getInstance().getResources().getString(R.string.text_dramaepi_di))
                    .append(sectionData.ssnum)
                    .append(TmApp.getInstance().getResources().getString(R.string.text_tvshow_ji));
                }
                if(sectionData.stnum > 0){
                    sb.append(sectionData.stnum)
                    .append(TmApp.getInstance().getResources().getString(R.string.text_tvshow_qi));
                }else if(null != sectionData.secPlayDate) {
                    sb.append(TimeUtils.dateFormat.get().format(sectionData.secPlayDate));
                }
                sb.append(" ").append(sectionData.secTitle);
                descTitle.setText(sb.toString());
            }else {
                descTitle.setText(TmApp.getInstance().getResources().getString(R.string.content_text_column_desc));
            }
            
            
            // The play-date row follows secPlayDate alone, independent of the title branch above.
            if(null != sectionData.secPlayDate){
                rootView.findViewById(R.id.ll_tvshow_periods_playtime)
                .setVisibility(View.VISIBLE);
                playtimeText.setText(TimeUtils.formatPlayDate(sectionData.secPlayDate));
            }else {
                rootView.findViewById(R.id.ll_tvshow_periods_playtime)
                .setVisibility(View.GONE);
            }
            // 简介
            if(!TextUtils.isEmpty(descContent)) {
                // Example: a 150-character description shows its first 120 characters plus an
                // ellipsis, tag 0 and both toggle listeners. An 80-character one shows in full,
                // with the arrow invisible and both listeners cleared, which drops any listeners
                // set by an earlier render.
                descView.setVisibility(View.VISIBLE);
                if(descContent.length() > DEFAULT_SUMMARY_MAXLENGTH) {
                    descButton.setVisibility(View.VISIBLE);
                    descText.setText(descContent.substring(0, DEFAULT_SUMMARY_MAXLENGTH) + "...");
                    descText.setTag(0);
                    descLayout.setOnClickListener(new DescToggleClickListener(this));
                    descMoreLayout.setOnClickListener(new DescExpandClickListener(this));
                }else if(descContent.length() > 0) {
                    descButton.setVisibility(View.INVISIBLE);
                    descLayout.setOnClickListener(null);
                    descMoreLayout.setOnClickListener(null);
                    descText.setText(descContent);
                }
            }else {
                descView.setVisibility(View.GONE);
            }
            // Hidden only when both topResults and cfgRoleNames are null. Empty but non-null
            // collections keep the view visible with no rows added.
            if((null == sectionData.topResults) && (null == sectionData.cfgRoleNames)) {
                guestsView.setVisibility(View.GONE);
            }else {
                guestsView.setVisibility(View.VISIBLE);
                // 评选
                if(null != sectionData.topResults && sectionData.topResults.size() > 0) {
                    // Keys are copied in the map's iteration order, then each role list is fetched
                    // by key. Row n is inserted at index n, so the rows come before any children
                    // the layout already had.
                    List<String> listKeys = new ArrayList<String>();
                    for(Map.Entry<String, List<TvcsectionData.SimpleRole>> map : sectionData.topResults.entrySet()) {
                        listKeys.add(map.getKey());
                    }
                    for(int index = 0; index < sectionData.topResults.size(); index++) {
                        resultLayout.addView(
                                createTopResultView(sectionData.topResults.get(listKeys.get(index))), index);
                    }
                }
                
                // One params object is shared by every guest row: full width and height, centred
                // vertically, with 6-pixel top and bottom margins.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(0, 6, 0, 6);
                // 嘉宾
                if(null != sectionData.cfgRoleNames && sectionData.cfgRoleNames.size() > 0) {
                    // Result codes from resultCfgMap are sorted by RoleOrderComparator, and every
                    // grid receives this same list for picking result backgrounds.
                    List<Integer> keys = new ArrayList<Integer>(sectionData.resultCfgMap.keySet());
                    Collections.sort(keys, new RoleOrderComparator());
                    View guestsItem;
                    for (int i = 0; i < sectionData.cfgRoleNames.size(); i++) {
                        guestsItem = getActivity().getLayoutInflater().inflate(R.layout.tvshow_guests_item, null);
                        TextView addAddsTitle = (TextView) guestsItem.findViewById(R.id.tvshow_guestss_adds_title);
                        ImageView mores = (ImageView)guestsItem.findViewById(R.id.activity_tvshow_guests_mores);
                        View moreLayout = guestsItem.findViewById(R.id.tvshow_guestss_more_layout);
                        addAddsTitle.setText(sectionData.cfgRoleNames.get(i));
                        // Each name in cfgRoleNames must have an entry in roleMapList. Groups of
                        // more than three roles get the arrow, a collapsed grid tagged with its
                        // role list, a more-layout tagged 0 and a GridToggleClickListener. Groups
                        // of three or fewer get a fully shown grid and no listener.
                        if (sectionData.roleMapList.get(sectionData.cfgRoleNames.get(i)).size() > 3) {
                            mores.setVisibility(View.VISIBLE);
                            GridViewEx gridView = (GridViewEx) guestsItem.findViewById(R.id.tvshow_guests_add_gridviews);
                            RoleGridAdapter gridAdapter = new RoleGridAdapter(keys,
                                    sectionData.resultCfgMap,
                                    sectionData.roleMapList.get(sectionData.cfgRoleNames.get(i)), false);
                            gridView.setAdapter(gridAdapter);
                            gridView.setTag(sectionData.roleMapList.get(sectionData.cfgRoleNames.get(i)));

                            moreLayout.setTag(0);
                            guestsLayout.addView(guestsItem, layoutParams);
                            moreLayout.setOnClickListener(new GridToggleClickListener(
                                    this, moreLayout, gridView, mores));
                        }else {
                            mores.setVisibility(View.INVISIBLE);
                            GridViewEx gridview = (GridViewEx) guestsItem.findViewById(R.id.tvshow_guests_add_gridviews);
                            gridview.setAdapter(new RoleGridAdapter(keys,
                                    sectionData.resultCfgMap,
                                    sectionData.roleMapList.get(sectionData.cfgRoleNames.get(i)), true));
                            guestsLayout.addView(guestsItem, layoutParams);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one vote-result row. The first role fills the woman side and is required, so the list
     * must not be empty. The man side is filled only when the list has exactly two roles. Each
     * filled side's layout is tagged with its role, and an empty thumb falls back to the default
     * character image.
     */
    private View createTopResultView(List<TvcsectionData.SimpleRole> rolesList) {
        View topResultItem = getActivity().getLayoutInflater().inflate(R.layout.tvshow_topresult_item, null);
        LinearLayout woLayout = (LinearLayout) topResultItem.findViewById(R.id.tvshow_guests_pair_woLayout);
        LinearLayout manLayout = (LinearLayout) topResultItem.findViewById(R.id.tvshow_guests_pair_manLayout);
        ImageView woman = (ImageView) topResultItem.findViewById(R.id.tvshow_guests_pair_woman);
        ImageView man = (ImageView) topResultItem.findViewById(R.id.tvshow_guests_pair_man);
        TextView womanName = (TextView) topResultItem.findViewById(R.id.tvshow_guests_pair_woman_name);
        TextView manName = (TextView) topResultItem.findViewById(R.id.tvshow_guests_pair_man_name);
        if(!TextUtils.isEmpty(rolesList.get(0).thumb)) {
            ImageLoaderHelper.getInstance().display(woman, 
            		rolesList.get(0).thumb, R.drawable.default_character);
        } else {
            woman.setImageResource(R.drawable.default_character);
        }
        womanName.setText(rolesList.get(0).name);
        woLayout.setTag(rolesList.get(0));
        if(rolesList.size() == 2) {
            if(!TextUtils.isEmpty(rolesList.get(1).thumb)) {
            	ImageLoaderHelper.getInstance().display(man, 
            			rolesList.get(1).thumb, R.drawable.default_character);
            } else {
                man.setImageResource(R.drawable.default_character);
            }
            manName.setText(rolesList.get(1).name);
            manLayout.setTag(rolesList.get(1));
        }
        return topResultItem;
    }
    
    // 根据评选结果选择背景
    private int pickResultBackground(List<Integer> orders, int result){
        // Every branch overwrites this initial value. With two orders, a result of 0 or below
        // fails and anything above wins. With more than two, a result up to orders[0] fails, a
        // result up to the last entry wins, and anything else revives. With zero or one order, the
        // result always revives. Example: sorted orders [-1, 0, 2, 1]; result 1 wins because 1 ≤
        // 1, while result 2 revives.
        int background = R.drawable.fail_bg;
        if(orders.size() == 2){
            if(result <= 0){
                background = R.drawable.fail_bg;
            }else {
                background = R.drawable.wins;
            }
        }else if(orders.size() > 2){
            if(result <= orders.get(0)){
                background = R.drawable.fail_bg;
            }else if(orders.get(orders.size()-1) >= result){
                background = R.drawable.wins;
            }else {
                background = R.drawable.revive_bg;
            }
        }else {
            background = R.drawable.revive_bg;
        }
        return background;
    }
    
    /**
     * Orders non-positive values first, in ascending order, then positive values in descending
     * order. Example: {2, -1, 1, 0} sorts to [-1, 0, 2, 1], which is the list pickResultBackground
     * reads.
     */
    class RoleOrderComparator implements Comparator<Integer>{

        @Override
        public int compare(Integer order1, Integer order2) {
            if (order1 > 0 && order2 > 0) {
                return order2 - order1;
            } else if (order1 > 0) {
                return 1;
            } else if (order2 > 0) {
                return -1;
            }else {
                return order1 > order2 ? 1 : -1;
            }
        }
    }
    
    /**
     * Grid of the roles in one group. With showAll false it reports exactly three cells, so the
     * list needs at least three roles; renderSection passes false only for groups larger than
     * three. setShowAll switches the mode and invalidates the grid so it redraws.
     */
    class RoleGridAdapter extends BaseAdapter {

        private boolean showAll = false;
        private List<TvcsectionData.SimpleRole> gridDatas;
        private List<Integer> order;
        private Map<Integer, String> results;
        
        public RoleGridAdapter(List<Integer> keys, Map<Integer, String> resultMap ,
                List<TvcsectionData.SimpleRole> datas, boolean showAll) {
            this.gridDatas = datas;
            this.showAll = showAll;
            this.order = keys;
            this.results = resultMap;
        }
        
        public void setShowAll(boolean show){
            this.showAll = show;
            notifyDataSetInvalidated();
        }
        
        /**
         * Collapsed mode is fixed at three cells, whatever the list size; expanded mode shows the
         * whole list.
         */
        @Override
        public int getCount() {
            if(!showAll) {
                return 3;
            }else {
                return gridDatas.size();
            }
        }

        /**
         * Returns the position itself rather than the role; getView reads the role directly from
         * gridDatas.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh cell is inflated and its holder cached in the tag. Recycled cells reuse that
         * holder, so the view lookups run once per inflated cell. Every bind re-tags the item
         * layout with the current role.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(null == convertView) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.adapter_tvshow_guests_gridview_item, null, false);
                holder = new ViewHolder();
                holder.itemLayout = (FrameLayout) convertView.findViewById(R.id.tvshow_guests_add_item_layout);
                holder.icon = (ImageView) convertView.findViewById(R.id.tvshow_guests_add_item_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.tvshow_guests_add_item_name);
                holder.resultLayout = (LinearLayout) convertView.findViewById(R.id.tvshow_guests_add_item_result_layout);
                holder.resultText = (TextView) convertView.findViewById(R.id.tvshow_guests_add_item_result);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            TvcsectionData.SimpleRole role = gridDatas.get(position);
            
            holder.itemLayout.setTag(role);
            // 头像
            if(!TextUtils.isEmpty(role.thumb)) {
            	ImageLoaderHelper.getInstance().display(holder.icon, 
            			ImageUrls.imageUrl(role.thumb), R.drawable.default_character);
            }else {
                holder.icon.setImageResource(R.drawable.default_character);
            }
            // 人物姓名
            if(role.isShowOrder){
                holder.nameText.setText(role.orderId + TmApp.getInstance().getResources().getString(R.string.text_tvshow_hao) + role.name);
            }else {
                holder.nameText.setText(role.name);
            }
            // 结果
            if(role.result != 0){
                holder.resultLayout.setBackgroundResource(pickResultBackground(order, role.result));
                holder.resultText.setText(results.get(role.result));
                holder.resultLayout.setVisibility(View.VISIBLE);
            }else {
                holder.resultLayout.setVisibility(View.GONE);
            }
            return convertView;
        }
        
        class ViewHolder {
            private FrameLayout itemLayout;
            private ImageView icon;
            private TextView nameText;
            private LinearLayout resultLayout;
            private TextView resultText;
        }
    }
    
    private class PlayTimeMoreClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The id check limits this listener to the play-time more-layout. It logs the event
            // and opens PlayTimeListActivity with type 12 and this page's resId.
            if(v.getId() == R.id.tvshowdetail_playtime_more_layout) {
                AnalyticsUtils.logDeviceEventS(EventKeys.detailPlayTime);
                Bundle extras = new Bundle();
                extras.putShort("BUNDLE_DETAIL_PROGRAM_TYPEID", (short) 12);
                extras.putString("BUNDLE_DETAIL_PROGRAM_RESID", resId);
                ActivityStack.getInstance().startActivityWithExtras(getActivity(), 
                        PlayTimeListActivity.class, extras);
            }
        }
    }
    
    /**
     * Adapter over the stills list. The constructor replaces the initial empty list with
     * stillsData.list, and getView reads URLs from that same list through stillsData.
     */
    private class StillsAdapter extends BaseAdapter{

        private List<StillsData.Stills> stillsList = new ArrayList<StillsData.Stills>();
        private StillsData stillsData;
        
        public StillsAdapter(StillsData stillsData) {
            this.stillsData = stillsData;
            this.stillsList = stillsData.list;
        }
        
        @Override
        public int getCount() {
            return stillsList.size();
        }

        @Override
        public Object getItem(int position) {
            return stillsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates only when there is no recycled view. The image lookup and binding run on every
         * call, and an empty URL falls back to the default picture.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.adapter_still_item, null);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.adapter_sills_image);
            if(!TextUtils.isEmpty(stillsData.list.get(position).url)) {
            	ImageLoaderHelper.getInstance().display(img, 
            			ImageUrls.imageUrl(stillsData.list.get(position).url), R.drawable.default_tv_picture);
            } else {
                img.setImageResource(R.drawable.default_tv_picture);
            }
            return convertView;
        }
    }
}
