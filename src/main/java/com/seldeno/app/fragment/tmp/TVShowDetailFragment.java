/*
 * Builds the detail page for a TV show program, identified by type id 12 and the resource id in
 * the program data passed as an argument. initData starts three requests when the network is up:
 * base show data, play times and stills. Only after the base data succeeds does it request the
 * section data, which updateModelView turns into the title, a collapsible description, top-result
 * rows and role grids. The header is built in onStart and rebuilt through update. The network
 * callbacks and updateModelView write to views that initView looks up, so those lookups must
 * already have run.
 */
package com.seldeno.app.fragment.tmp;

import androidx.lifecycle.viewmodel.CreationExtras;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hzy.tvmao.control.KKSpecControl;
import com.seldeno.app.KKConfig;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.tvwall.DetailsContainerActivity;
import com.seldeno.app.activity.tvwall.PlayTimeListActivity;
import com.hzy.tvmao.view.activity.StillsActivity;
import com.seldeno.app.adapter.HorizontialListAdapter;
import com.seldeno.app.adapter.base.MyRecyclerAdapter;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.StillsData;
import com.seldeno.app.data.TvcolumnDetailData;
import com.seldeno.app.data.TvcsectionData;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.utils.DateUtil;
import com.seldeno.app.utils.ImageUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.task.KKTask;
import com.hzy.tvmao.utils.NetworkUtils;
import com.seldeno.app.utils.tmp.TmActivityManager;
import com.seldeno.app.utils.tmp.TvWallToDetailManager;
import com.seldeno.app.view.GridViewEx;
import com.seldeno.app.view.HorizontalListView;
import com.seldeno.app.view.MyImageView;
import com.seldeno.app.view.tmp.DetailHomeHeaderViewV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TVShowDetailFragment extends BaseTVWallDetailFragment {
    /**
     * Click handler for the play-time "more" row; setListener attaches it, and it opens the
     * play-time list for this show's resource id.
     */
    public class JumpToChildFragment implements View.OnClickListener {
        private JumpToChildFragment() {
        }

        @Override
        public void onClick(View view) {
            // Checks the view id, so attaching this listener to any other view does nothing.
            if (view.getId() == R.id.tvshow_rl_periods_more_layout) {
                Bundle bundle = new Bundle();
                // Type id 12 matches getTypeId, so the play-time list is queried as a TV show.
                bundle.putShort("BUNDLE_DETAIL_PROGRAM_TYPEID", (short) 12);
                bundle.putString("BUNDLE_DETAIL_PROGRAM_RESID", TVShowDetailFragment.this.resId);
                PlayTimeListActivity.start(TVShowDetailFragment.this.getActivity(), TVShowDetailFragment.this.getTvWallData(), bundle);
            }
        }
    }

    /**
     * Adapter for one role-name block's grid. With hiddFlag true it lists every role; with false
     * it is collapsed to the first three. results is the sorted list of result codes that picks
     * each badge's background, and resultCfgMap maps a result code to its label.
     */
    public class MyGridAdapter extends BaseAdapter {
        private List<TvcsectionData.SimpleRole> roleList;
        private List<Integer> results;
        private Map<Integer, String> resultCfgMap;
        private boolean hiddFlag = false;

        public MyGridAdapter(List<Integer> results, Map<Integer, String> resultCfgMap, List<TvcsectionData.SimpleRole> roleList, boolean hiddFlag) {
            this.roleList = roleList;
            this.hiddFlag = hiddFlag;
            this.results = results;
            this.resultCfgMap = resultCfgMap;
        }

        @Override
        public int getCount() {
            // When collapsed, the grid shows exactly three roles. This adapter is only built
            // collapsed when the role list has more than three entries, so getView's
            // roleList.get(position) stays in range.
            return this.hiddFlag ? this.roleList.size() : 3;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the role, so callers cannot get a role from
            // getItem.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the child views of one grid cell, so recycled cells skip findViewById.
         */
        public class ViewHolder {
            private FrameLayout addLayout;
            private TextView name;
            private MyImageView pic;
            private LinearLayout resultLayout;
            private TextView resultTxt;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A null view means no cell to recycle: inflate one and store its holder in the tag;
            // otherwise reuse the holder from the tag.
            if (view == null) {
                view = TVShowDetailFragment.this.getActivity().getLayoutInflater().inflate(R.layout.tvtime_tvshow_role_item, (ViewGroup) null, false);
                viewHolder = new ViewHolder();
                viewHolder.addLayout = (FrameLayout) view.findViewById(R.id.detail_movie_role_add);
                viewHolder.pic = (MyImageView) view.findViewById(R.id.detail_movie_role_icon);
                viewHolder.name = (TextView) view.findViewById(R.id.detail_movie_role_pic_text);
                viewHolder.resultLayout = (LinearLayout) view.findViewById(R.id.detail_movie_role_result);
                viewHolder.resultTxt = (TextView) view.findViewById(R.id.role_result_text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            TvcsectionData.SimpleRole simpleRole = this.roleList.get(position);
            // Stores the role on the cell's add layout so it can be read back from that view.
            viewHolder.addLayout.setTag(simpleRole);
            // An empty thumb shows the default role picture; otherwise the thumb is turned into a
            // full URL and loaded, with the same picture as placeholder.
            if (!TextUtils.isEmpty(simpleRole.thumb)) {
                ImageUtil.getInstance().loadImage(viewHolder.pic, ImageUtil.getImageUrl(simpleRole.thumb), R.drawable.default_role);
            } else {
                viewHolder.pic.setImageResource(R.drawable.default_role);
            }
            // With ordering on, the name is prefixed by the order number and the localized order
            // text, e.g. orderId 3 gives "3" + order text + name.
            if (simpleRole.isShowOrder) {
                viewHolder.name.setText(simpleRole.orderId + MyApp.getContext().getResources().getString(R.string.home_tvwall_order_text) + simpleRole.name);
            } else {
                viewHolder.name.setText(simpleRole.name);
            }
            // A result of 0 means the role has no result, so the badge is removed from layout; any
            // other code gets a background from getResultFlag and its label from resultCfgMap.
            if (simpleRole.result != 0) {
                viewHolder.resultLayout.setBackgroundResource(TVShowDetailFragment.this.getResultFlag(this.results, simpleRole.result));
                viewHolder.resultTxt.setText(this.resultCfgMap.get(Integer.valueOf(simpleRole.result)));
                viewHolder.resultLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.resultLayout.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Switches between collapsed and full mode, then invalidates the data set so the grid asks
         * getCount again and redraws its cells.
         */
        public void updateView(boolean hiddFlag) {
            this.hiddFlag = hiddFlag;
            notifyDataSetInvalidated();
        }
    }

    /**
     * Orders result codes with all non-positive codes first, ascending, then positive codes,
     * descending. Example: keys 2, -1, 5, 0 sort to -1, 0, 5, 2. getResultFlag relies on this
     * order to read the first and last entries.
     */
    public class TvcroleResultSorter implements Comparator<Integer> {
        @Override
        public int compare(Integer first, Integer second) {
            if (first.intValue() > 0 && second.intValue() > 0) {
                return second.intValue() - first.intValue();
            }
            if (first.intValue() > 0) {
                return 1;
            }
            if (second.intValue() > 0) {
                return -1;
            }
            return first.intValue() > second.intValue() ? 1 : -1;
        }
    }

    /**
     * Description being shown; set from the base data first, then replaced by the section
     * description when the section has both a title and a description.
     */
    private String mDesc;
    private ImageView mDescBt;
    private View mDescLayout;
    private View mDescMoreLayout;
    private TextView mDescText;
    private TextView mDescTitleText;
    private View mDescView;
    private View mGuestView;
    private LinearLayout mGuestsView;
    private View mPlayTimeMoreLayout;
    /**
     * Program data read from the fragment arguments; its resId drives every request.
     */
    private EPGProgramData.EPGData mData;
    private HorizontalListView mStillListView;
    private TextView mStillsNumText;
    private ScrollView mTVShow_scrollView;
    private TextView mTvshow_periods_playtime;
    private LinearLayout mTopResultHorView;
    /**
     * Resource id of the show, copied from mData in initData and sent to the play-time list.
     */
    private String resId;

    /**
     * The host must be a DetailsContainerActivity, because of the cast; the header is placed in
     * the detail_headicon_layout frame.
     */
    private void setHeaderView() {
        DetailHomeHeaderViewV2.getInstance(getActivity(), getShareData()).addDetailHomeHeaderView((FrameLayout) getRootView().findViewById(R.id.detail_headicon_layout), this.mData, (DetailsContainerActivity) getActivity());
    }

    /**
     * Inflates one top-result row holding up to two roles. The list must hold at least one role;
     * the right half is filled only when there are exactly two. Each half is tagged with its role.
     */
    private View insertImages(List<TvcsectionData.SimpleRole> list) {
        View row = getActivity().getLayoutInflater().inflate(R.layout.tvtime_tvshow_top_results_item, (ViewGroup) null);
        LinearLayout leftLayout = (LinearLayout) row.findViewById(R.id.left_layout);
        LinearLayout rightLayout = (LinearLayout) row.findViewById(R.id.right_layout);
        MyImageView leftPic = (MyImageView) row.findViewById(R.id.left_pic);
        MyImageView rightPic = (MyImageView) row.findViewById(R.id.right_pic);
        TextView leftName = (TextView) row.findViewById(R.id.role_name_left);
        TextView rightName = (TextView) row.findViewById(R.id.role_name_right);
        if (!TextUtils.isEmpty(list.get(0).thumb)) {
            ImageUtil.getInstance().loadImage(leftPic, list.get(0).thumb);
        } else {
            leftPic.setImageResource(R.drawable.default_role);
        }
        leftName.setText(list.get(0).name);
        leftLayout.setTag(list.get(0));
        if (list.size() == 2) {
            if (!TextUtils.isEmpty(list.get(1).thumb)) {
                ImageUtil.getInstance().loadImage(rightPic, list.get(1).thumb, R.drawable.default_role);
            } else {
                rightPic.setImageResource(R.drawable.default_role);
            }
            rightName.setText(list.get(1).name);
            rightLayout.setTag(list.get(1));
        }
        return row;
    }

    /**
     * Does nothing unless data is a TvcsectionData. Views are added to the top-result and guest
     * containers without clearing them first, so each call appends rows.
     */
    private void updateModelView(Object data) {
        if (data instanceof TvcsectionData) {
            TvcsectionData tvcsectionData = (TvcsectionData) data;
            // With an empty title or description the heading becomes the "no title" text and mDesc
            // is left alone, so the base description from initData stays.
            if (TextUtils.isEmpty(tvcsectionData.secTitle) || TextUtils.isEmpty(tvcsectionData.secDesc)) {
                this.mDescTitleText.setText(MyApp.getContext().getResources().getString(R.string.no_title));
            } else {
                this.mDesc = tvcsectionData.secDesc;
                StringBuilder sb = new StringBuilder();
                // Heading example: ssnum 2, stnum 5 and title "Finale" give season text + "2" +
                // suffix + "5" + chapter text + " Finale". With no stnum, the play date formatted
                // as a date takes the episode's place.
                if (tvcsectionData.ssnum > 0) {
                    sb.append(MyApp.getContext().getResources().getString(R.string.season));
                    sb.append(tvcsectionData.ssnum);
                    sb.append(MyApp.getContext().getResources().getString(R.string.season_suffix));
                }
                int stnum = tvcsectionData.stnum;
                if (stnum > 0) {
                    sb.append(stnum);
                    sb.append(MyApp.getContext().getResources().getString(R.string.chapter));
                } else if (tvcsectionData.secPlayDate != null) {
                    sb.append(DateUtil.dateFormatYYMMdd.get().format(tvcsectionData.secPlayDate));
                }
                sb.append(" ").append(tvcsectionData.secTitle);
                this.mDescTitleText.setText(sb.toString());
            }
            // The play-time row appears only when the section has a play date, shown with date and
            // time.
            final Date date = tvcsectionData.secPlayDate;
            if (date != null) {
                getRootView().findViewById(R.id.periods_playtime_layout).setVisibility(View.VISIBLE);
                this.mTvshow_periods_playtime.setText(DateUtil.formatTimeyyyy_MM_dd_HHmmss(date));
            } else {
                getRootView().findViewById(R.id.periods_playtime_layout).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.mDesc)) {
                this.mDescView.setVisibility(View.VISIBLE);
                // Descriptions over 120 characters are cut to the first 120 plus "...". The tag on
                // mDescText holds the state, 0 collapsed and 1 expanded, and is shared by both
                // click listeners, so either area toggles the same state.
                if (this.mDesc.length() > 120) {
                    this.mDescBt.setVisibility(View.VISIBLE);
                    this.mDescText.setText(this.mDesc.substring(0, 120) + "...");
                    this.mDescText.setTag(0);
                    this.mDescLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (((Integer) TVShowDetailFragment.this.mDescText.getTag()).intValue() == 0) {
                                TVShowDetailFragment.this.mDescBt.setImageResource(R.drawable.arrow_up);
                                TVShowDetailFragment.this.mDescText.setText(TVShowDetailFragment.this.mDesc);
                                TVShowDetailFragment.this.mDescText.setTag(1);
                                return;
                            }
                            TVShowDetailFragment.this.mDescBt.setImageResource(R.drawable.arrow_down);
                            TVShowDetailFragment.this.mDescText.setText(TVShowDetailFragment.this.mDesc.substring(0, 120) + "...");
                            TVShowDetailFragment.this.mDescText.setTag(0);
                        }
                    });
                    this.mDescMoreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (((Integer) TVShowDetailFragment.this.mDescText.getTag()).intValue() == 0) {
                                TVShowDetailFragment.this.mDescBt.setImageResource(R.drawable.arrow_up);
                                TVShowDetailFragment.this.mDescText.setText(TVShowDetailFragment.this.mDesc);
                                TVShowDetailFragment.this.mDescText.setTag(1);
                                return;
                            }
                            TVShowDetailFragment.this.mDescBt.setImageResource(R.drawable.arrow_down);
                            TVShowDetailFragment.this.mDescText.setText(TVShowDetailFragment.this.mDesc.substring(0, 120) + "...");
                            TVShowDetailFragment.this.mDescText.setTag(0);
                        }
                    });
                } else if (this.mDesc.length() > 0) {
                    this.mDescBt.setVisibility(View.INVISIBLE);
                    this.mDescLayout.setOnClickListener(null);
                    this.mDescMoreLayout.setOnClickListener(null);
                    this.mDescText.setText(this.mDesc);
                }
            } else {
                this.mDescView.setVisibility(View.GONE);
            }
            // The guest section is shown if either top results or role names exist, even if the
            // one present is empty.
            if (tvcsectionData.topResults != null || tvcsectionData.cfgRoleNames != null) {
                this.mGuestView.setVisibility(View.VISIBLE);
                if (tvcsectionData.topResults != null && tvcsectionData.topResults.size() > 0) {
                    // Keys are copied into a list so each map entry can be read by index; rows
                    // follow the map's own iteration order.
                    ArrayList topResultKeys = new ArrayList();
                    for (Map.Entry<String, List<TvcsectionData.SimpleRole>> entry : tvcsectionData.topResults.entrySet()) {
                        topResultKeys.add(entry.getKey());
                    }
                    for (int i = 0; i < tvcsectionData.topResults.size(); i++) {
                        // Inserts at index i, so these rows come before any children the container
                        // already held.
                        this.mTopResultHorView.addView(insertImages(tvcsectionData.topResults.get(topResultKeys.get(i))), i);
                    }
                }
                // One layout params object is shared by every guest block; setMargins takes
                // pixels, giving 6 px above and below.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(0, 6, 0, 6);
                List<String> list = tvcsectionData.cfgRoleNames;
                if (list != null && list.size() > 0) {
                    // When role names exist, resultCfgMap must be non-null, and roleMapList must
                    // hold a list for each name, or these lines throw.
                    final ArrayList sortedResults = new ArrayList(tvcsectionData.resultCfgMap.keySet());
                    Collections.sort(sortedResults, new TvcroleResultSorter());
                    for (int i = 0; i < tvcsectionData.cfgRoleNames.size(); i++) {
                        View guestView = getActivity().getLayoutInflater().inflate(R.layout.tvwall_tvshow_guest_layout, (ViewGroup) null);
                        TextView textView = (TextView) guestView.findViewById(R.id.tvcrname_text);
                        final ImageView moreGuests = (ImageView) guestView.findViewById(R.id.guests_view_icon);
                        final View moreGuestsLayout = guestView.findViewById(R.id.more_guests_layout);
                        textView.setText(tvcsectionData.cfgRoleNames.get(i));
                        // More than three roles: the grid starts collapsed with the arrow shown.
                        // The layout's tag holds the state, 0 collapsed and 1 expanded, and the
                        // grid's tag holds the role list.
                        if (tvcsectionData.roleMapList.get(tvcsectionData.cfgRoleNames.get(i)).size() > 3) {
                            moreGuests.setVisibility(View.VISIBLE);
                            final GridViewEx roleGrid = (GridViewEx) guestView.findViewById(R.id.guest_gridview);
                            roleGrid.setAdapter(new MyGridAdapter(sortedResults, tvcsectionData.resultCfgMap, tvcsectionData.roleMapList.get(tvcsectionData.cfgRoleNames.get(i)), false));
                            roleGrid.setTag(tvcsectionData.roleMapList.get(tvcsectionData.cfgRoleNames.get(i)));
                            moreGuestsLayout.setTag(0);
                            this.mGuestsView.addView(guestView, layoutParams);
                            moreGuestsLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int state = ((Integer) moreGuestsLayout.getTag()).intValue();
                                    List roles = (List) roleGrid.getTag();
                                    if (state == 0) {
                                        ((MyGridAdapter) roleGrid.getAdapter()).updateView(true);
                                        moreGuestsLayout.setTag(1);
                                        moreGuests.setImageResource(R.drawable.arrow_up);
                                        return;
                                    }
                                    ((MyGridAdapter) roleGrid.getAdapter()).updateView(false);
                                    moreGuests.setImageResource(R.drawable.arrow_down);
                                    moreGuestsLayout.setTag(0);
                                }
                            });
                        } else {
                            // Three or fewer roles: the full list is shown at once, and the arrow
                            // is made invisible but keeps its space.
                            moreGuests.setVisibility(View.INVISIBLE);
                            ((GridViewEx) guestView.findViewById(R.id.guest_gridview)).setAdapter(new MyGridAdapter(sortedResults, tvcsectionData.resultCfgMap, tvcsectionData.roleMapList.get(tvcsectionData.cfgRoleNames.get(i)), true));
                            this.mGuestsView.addView(guestView, layoutParams);
                        }
                    }
                }
            } else {
                this.mGuestView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks a badge background from the sorted result codes. Two codes: positive gives 0bg,
     * otherwise 1bg. More than two: codes at or below the first entry give 1bg, positive codes not
     * above the last entry give 0bg, the rest 2bg. Example with -1, 0, 5, 2: -1 gives 1bg, 2 gives
     * 0bg, 5 gives 2bg. Fewer than two codes always gives 2bg.
     */
    private int getResultFlag(List<Integer> list, int i) {
        if (list.size() != 2) {
            if (list.size() > 2) {
                if (i <= list.get(0).intValue()) {
                    return R.drawable.detail_result_1bg;
                }
                if (i > 0 && list.get(list.size() - 1).intValue() >= i) {
                    return R.drawable.detail_result_0bg;
                }
            }
            return R.drawable.detail_result_2bg;
        }
        return i > 0 ? R.drawable.detail_result_0bg : R.drawable.detail_result_1bg;
    }

    /**
     * Returns empty extras, so ViewModel factories for this fragment get no application or default
     * arguments from it.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Type id for TV shows; JumpToChildFragment sends the same value.
     */
    @Override
    public int getTypeId() {
        return 12;
    }

    /**
     * The arguments must hold program data under PROGRAM_DATA_KEY, or reading resId throws. Play
     * times and stills are requested straight after the base data request is sent, without waiting
     * for it. When offline only a toast is shown and nothing is loaded.
     */
    @Override
    public void initData(Context context) {
        this.mData = (EPGProgramData.EPGData) getArguments().getSerializable(TvWallToDetailManager.PROGRAM_DATA_KEY);
        this.resId = this.mData.resId;
        if (NetworkUtils.isConnected()) {
            showProgressDialog();
            KKSpecControl.getTVShowBaseData(this.resId, new KKRequestListener<TvcolumnDetailData>(context) {
                @Override
                public void onFail(Integer code, String msg) {
                    TVShowDetailFragment.this.mDescView.setVisibility(View.GONE);
                    TVShowDetailFragment.this.dissmissProgressDialog();
                }

                @Override
                public void onSuccess(String msg, TvcolumnDetailData tvcolumnDetailData) {
                    TVShowDetailFragment.this.dissmissProgressDialog();
                    // An empty base description keeps whatever mDesc already held.
                    if (!TextUtils.isEmpty(tvcolumnDetailData.desc)) {
                        TVShowDetailFragment.this.mDesc = tvcolumnDetailData.desc;
                    }
                    // Section data is requested only once the base data has arrived; this listener
                    // is built from the task manager rather than the context.
                    KKSpecControl.getTVShowSectionData(TVShowDetailFragment.this.resId, new KKRequestListener<TvcsectionData>(getTaskManager()) {
                        @Override
                        public void onSuccess(String msg, TvcsectionData tvcsectionData) {
                            TVShowDetailFragment.this.updateModelView(tvcsectionData);
                        }

                        @Override
                        public void onFail(Integer code, String msg) {
                            // Section data failing hides the description even if the base data
                            // supplied one.
                            TVShowDetailFragment.this.mDescView.setVisibility(View.GONE);
                        }
                    });
                }
            });
            getPlayingTimeList(this.resId);
            getStillList(this.resId);
            return;
        }
        TipsUtil.toast(MyApp.getContext().getResources().getString(R.string.net_null));
    }

    /**
     * Looks every view up from getRootView, not from the view passed in.
     */
    @Override
    public void initView(View view) {
        this.mDescMoreLayout = getRootView().findViewById(R.id.movie_infor_desc_more);
        this.mPlayTimeMoreLayout = getRootView().findViewById(R.id.tvshow_rl_periods_more_layout);
        this.mDescBt = (ImageView) getRootView().findViewById(R.id.movie_desc_tag);
        this.mTvshow_periods_playtime = (TextView) getRootView().findViewById(R.id.tvshow_periods_playtime);
        this.mPlaytimeView = getRootView().findViewById(R.id.tvshow_rl_periods_layout);
        this.mDescView = getRootView().findViewById(R.id.movie_infor_desc_layout);
        this.mGuestView = getRootView().findViewById(R.id.tvwall_top_guests_layout);
        this.mStillsView = getRootView().findViewById(R.id.tvshow_still_layout);
        this.mStillListView = (HorizontalListView) getRootView().findViewById(R.id.tvshow_still_listview);
        this.mDescText = (TextView) getRootView().findViewById(R.id.movie_desc_text);
        this.mDescLayout = getRootView().findViewById(R.id.movie_infor_desc_view);
        this.mDescTitleText = (TextView) getRootView().findViewById(R.id.movie_desc_title_text);
        this.mTopResultHorView = (LinearLayout) getRootView().findViewById(R.id.top_result_chorview);
        this.mGuestsView = (LinearLayout) getRootView().findViewById(R.id.top_guests_layout);
        this.mStillsNumText = (TextView) getRootView().findViewById(R.id.tvshow_still_text);
        this.mTVShow_scrollView = (ScrollView) getRootView().findViewById(R.id.tvshow_base_detail_scrollview);
    }

    /**
     * With an attached activity the header is built only when its page is DETAIL_PAGE_OBJ; with no
     * activity the header build is posted anyway. Either way the build is posted to the UI queue
     * instead of run here.
     */
    @Override
    public void onStart() {
        if (getActivity() != null) {
            if (((DetailsContainerActivity) getActivity()).getmPage() == TvWallToDetailManager.DETAIL_PAGE_OBJ) {
                KKTask.uiPost(new Runnable() {
                    @Override
                    public void run() {
                        TVShowDetailFragment.this.setHeaderView();
                    }
                });
            }
        } else {
            KKTask.uiPost(new Runnable() {
                @Override
                public void run() {
                    TVShowDetailFragment.this.setHeaderView();
                }
            });
        }
        super.onStart();
    }

    @Override
    public void setListener() {
        this.mPlayTimeMoreLayout.setOnClickListener(new JumpToChildFragment());
    }

    /**
     * Rebuilds the header only when the bundle carries OP_REFRESH_HEADER; other keys are ignored.
     */
    public void update(Bundle bundle) {
        if (bundle.containsKey(DetailsContainerActivity.OP_REFRESH_HEADER)) {
            setHeaderView();
        }
    }

    @Override
    public void updateCounterView(ObjectCounter objectCounter) {
        this.mStillsNumText.setText(String.format(getResources().getString(R.string.tvshow_still_num), Integer.valueOf(objectCounter.stillNum)));
    }

    @Override
    public void updateStillView(StillsData stillsData) {
        if (stillsData instanceof StillsData) {
            List<StillsData.Stills> list = stillsData.list;
            if (list != null && list.size() > 0 && KKConfig.isShowDrama()) {
                this.mStillsView.setVisibility(View.VISIBLE);
                MyRecyclerAdapter<StillsData.Stills, SparseViewHolder> horizontialListAdapter = new HorizontialListAdapter(stillsData);
                this.mStillListView.setAdapter(horizontialListAdapter);
                horizontialListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Passes the tapped position and the whole stills data, so the viewer can
                        // open at that still and page through the rest.
                        Bundle bundle = new Bundle();
                        bundle.putInt("BUNDLE_DETAIL_STILL_POSITION", position);
                        bundle.putSerializable("BUNDLE_DETAIL_SITLLDATA", stillsData);
                        TmActivityManager.getInstance().startActivity(TVShowDetailFragment.this.getActivity(), StillsActivity.class, bundle);
                    }
                });
            } else {
                this.mStillsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Layout inflated for this page; every id looked up in initView must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.tvwall_tvcolumn_detail_layout;
    }
}
