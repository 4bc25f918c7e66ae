/*
 * Shows the detail page for one drama, using the program record from the fragment arguments to
 * supply the resource id. initData fires four requests whose callbacks fill the synopsis, cast
 * list, episode-range selector, stills strip and air-time section. initView must have run before
 * those callbacks arrive, since each one writes into views it looks up. The base class handles air
 * times and the hide-on-failure paths. updateCounterView, updateStillView and updateSummaryView
 * build their sections and wire clicks that open the episode, still and air-time screens, and
 * onStart posts the header build onto the UI thread.
 */
package com.seldeno.app.fragment.tmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.hzy.tvmao.control.KKSpecControl;
import com.seldeno.app.KKConfig;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.tvwall.DetailsContainerActivity;
import com.seldeno.app.activity.tvwall.DramaEpiContainerActivity;
import com.seldeno.app.activity.tvwall.PlayTimeListActivity;
import com.hzy.tvmao.view.activity.StillsActivity;
import com.seldeno.app.adapter.HorizontialListAdapter;
import com.seldeno.app.adapter.base.MyRecyclerAdapter;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.data.CharInfoData;
import com.seldeno.app.data.DramaDetailData;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.StillsData;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.utils.ImageUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.task.KKTask;
import com.hzy.tvmao.utils.NetworkUtils;
import com.seldeno.app.utils.tmp.TmActivityManager;
import com.seldeno.app.utils.tmp.TvWallToDetailManager;
import com.seldeno.app.view.HorizontalListView;
import com.seldeno.app.view.MyImageView;
import com.seldeno.app.view.tmp.DetailHomeHeaderViewV2;

import java.util.List;

public class DramaDetailFragment extends BaseTVWallDetailFragment {

    private HorizontalListView mStillListView;
    private TextView mStillNumText;
    private TextView mDescText;
    private ImageView mDescMoreBt;
    private RadioGroup mEpiRg;
    private View mRoleView;
    private View mDescMoreLayout;
    private View mPlayTimeMoreLayout;
    private LinearLayout mRoleListView;
    private String resId;
    private View mDescLayout;
    private View mDescView;

    /**
     * Program record taken from the arguments; its resId keys every request, and the record also
     * feeds the header view.
     */
    private EPGProgramData.EPGData mData;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initData(Context context) {
        // A missing arguments bundle or program record throws here, since resId is read straight
        // from the record.
        mData = (EPGProgramData.EPGData) getArguments().getSerializable(TvWallToDetailManager.PROGRAM_DATA_KEY);
        resId = mData.resId;

        // When offline nothing is requested and every section keeps its layout defaults; only a
        // toast is shown.
        if (NetworkUtils.isConnected()) {
            showProgressDialog();
            //剧的简介
            KKSpecControl.getDramaBaseData(resId, new KKRequestListener<DramaDetailData>(getActivity()) {
                @Override
                public void onFail(Integer openErrorCode, String error) {
                    // A failed synopsis request hides both the description and cast sections,
                    // because both come from the same response.
                    mDescView.setVisibility(View.GONE);
                    mRoleView.setVisibility(View.GONE);
                    dissmissProgressDialog();
                }

                @Override
                public void onSuccess(String requestString, DramaDetailData response) {
                    updateSummaryView(response);
                    dissmissProgressDialog();
                }
            });
            // The other three requests are base-class helpers issued right away without waiting
            // for the synopsis, and each updates its own section.
            getCountData(resId);
            getPlayingTimeList(resId);
            getStillList(resId);
        } else {
            TipsUtil.toast(MyApp.getContext().getResources()
                    .getString(R.string.no_network_tips));
        }
    }

    @Override
    public void initView(View v) {
        mDescText = (TextView) v.findViewById(R.id.detail_desc_tv);
        mEpiRg = (RadioGroup) v.findViewById(R.id.detail_epi_rg);
        mStillNumText = (TextView) v.findViewById(R.id.detail_drama_still_number);
        mRoleView = v.findViewById(R.id.role_layout);
        mStillsView = v.findViewById(R.id.still_layout); //剧照的布局
        mDescView = v.findViewById(R.id.desc_layout); //剧简介的布局
        mPlaytimeView = v.findViewById(R.id.playtime_layout); //播出时间的布局
        mDescMoreLayout = v.findViewById(R.id.drama_detail_desc_list);
        mPlayTimeMoreLayout = v.findViewById(R.id.playtime_list);
        mDescMoreBt = (ImageView) v.findViewById(R.id.detail_show_more_bt);
        mRoleListView = (LinearLayout) v.findViewById(R.id.detail_drama_list);
        mStillListView = (HorizontalListView) v.findViewById(R.id.detail_drama_listview);
        mDescLayout = v.findViewById(R.id.drama_detail_layout);
        // Assigning the inherited mEpiLayout, mStillsView and mPlaytimeView here lets the
        // base-class callbacks show or hide them.
        mEpiLayout = v.findViewById(R.id.detail_drama_layout);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drama_detail;
    }

    @Override
    public void onStart() {
        if (getActivity() != null) {
            // The header is built only when the host reports the DETAIL_PAGE_OBJ page, or when
            // there is no host at all. Either way the build is posted to run later on the UI
            // thread rather than inline.
            int currentViewType = ((DetailsContainerActivity) getActivity()).getmPage();
            if (currentViewType == TvWallToDetailManager.DETAIL_PAGE_OBJ) {
                KKTask.uiPost(new Runnable() {
                    @Override
                    public void run() {
                        setHeaderView();
                    }
                });
            }
        } else {
            KKTask.uiPost(new Runnable() {
                @Override
                public void run() {
                    setHeaderView();
                }
            });
        }
        super.onStart();
    }

    private void setHeaderView() {
        // Looks up the header slot in the root view and lets the header helper fill it with mData
        // and the host's share data.
        FrameLayout headerView = (FrameLayout) getRootView().findViewById(
                R.id.detail_participate_header);
        DetailHomeHeaderViewV2.getInstance(getActivity(), getShareData())
                .addDetailHomeHeaderView(headerView, mData,
                        (DetailsContainerActivity) getActivity());
    }

    @Override
    public void setListener() {
        // Only the air-time row gets a click handler here; the synopsis clicks are set once its
        // text arrives.
        mPlayTimeMoreLayout.setOnClickListener(new JumpToChildFragment());
    }

    @Override
    public void updateCounterView(final ObjectCounter data) {
        if (data instanceof ObjectCounter) {
            // The stills count is formatted into its label even when the episode section ends up
            // hidden.
            mStillNumText.setText(String.format(getResources().getString(R.string.drama_detail_still_num), data.stillNum));

            // iactl is the episode count; zero or a negative value hides the selector entirely.
            if (data.iactl <= 0) {
                mEpiLayout.setVisibility(View.GONE);
            } else {
                mEpiLayout.setVisibility(View.VISIBLE);
                // The listener is detached while buttons are added and reattached after the loops,
                // so building the group does not open the episode screen.
                mEpiRg.setOnCheckedChangeListener(null);
                RadioGroup.OnCheckedChangeListener mOnCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        RadioButton btn = (RadioButton) mEpiRg
                                .findViewById(checkedId);
                        if (btn != null) {
                            // The tag holds the first episode of the chosen range, for example 4
                            // for the "4-6" button.
                            int tag = (Integer) btn.getTag();
                            // Clearing the check lets the same range be tapped again. The callback
                            // this fires carries no checked id, finds no button and is skipped by
                            // the null test above.
                            mEpiRg.clearCheck();
                            Bundle bundle = new Bundle();
                            bundle.putInt("BUNDLE_DRAMA_EPI_NUM", tag);
                            bundle.putInt("BUNDLE_DRAMA_EPI_COUNT", data.iactl);
                            bundle.putString("BUNDLE_DETAIL_PROGRAM_RESID", resId);
                            TmActivityManager.getInstance().startActivity(getActivity(),
                                    DramaEpiContainerActivity.class, bundle);
                        }
                    }
                };
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                // 6 dp converted to pixels for the current screen density, used as the right
                // margin between range buttons.
                final int padding = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6,
                        getResources().getDisplayMetrics());
                mEpiRg.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Runs once after the next layout pass, then removes itself. If a
                                // button is checked, the parent scroll view scrolls so that
                                // button's left edge sits mid-view: a left of 600 px in a 400
                                // px-wide view scrolls to 400, and buttons near the start clamp to
                                // 0.
                                int id = mEpiRg.getCheckedRadioButtonId();
                                RadioButton rb = (RadioButton) mEpiRg.findViewById(id);
                                if (rb != null) {
                                    int left = rb.getLeft();

                                    // Assumes the radio group sits directly inside a
                                    // HorizontalScrollView; any other parent type makes this cast
                                    // throw.
                                    HorizontalScrollView hsv = (HorizontalScrollView) mEpiRg.getParent();
                                    hsv.scrollTo(Math.max(0, left - (hsv.getWidth() / 2)), 0);
                                }
                                mEpiRg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, padding, 0);
                // Counts divisible by 3 split evenly into three-episode ranges: 6 episodes give
                // "1-3" and "4-6", tagged 1 and 4.
                if ((data.iactl % 3 == 0) && (data.iactl != 0)) {
                    for (int i = 1; i <= data.iactl - 2; i += 3) {
                        RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.select_num_item, null);
                        radioButton.setText(i + "-" + (i + 2) + MyApp.getContext().getResources().getString(R.string.episode_default_tv_name));
                        radioButton.setTag(Integer.valueOf(i));
                        mEpiRg.addView(radioButton, params);
                    }
                } else if (data.iactl % 3 != 0) {
                    // Otherwise each step covers three episodes until one or two remain, so the
                    // last range is shorter. With 8 episodes, i takes 1, 4 and 7, and since 8 − 7
                    // = 1 the last button reads "7-8"; with 7 episodes the last reads "7".
                    int i = 1;
                    while (i <= data.iactl) {
                        RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.select_num_item, null);
                        if (data.iactl - i == 0) {
                            radioButton.setText(i + MyApp.getContext().getResources().getString(R.string.episode_default_tv_name));
                            radioButton.setTag(Integer.valueOf(i));
                        } else if (data.iactl - i == 1) {
                            radioButton.setText(i + "-" + (i + 1) + MyApp.getContext().getResources().getString(R.string.episode_default_tv_name));
                            radioButton.setTag(Integer.valueOf(i));
                        } else {
                            radioButton.setTag(Integer.valueOf(i));
                            radioButton.setText(i + "-" + (i + 2) + MyApp.getContext().getResources().getString(R.string.episode_default_tv_name));
                        }
                        mEpiRg.addView(radioButton, params);
                        i = i + 3;
                    }
                }
                mEpiRg.setOnCheckedChangeListener(mOnCheckChangeListener);
            }
        }
    }

    @Override
    public void updateStillView(final StillsData data) {
        if (data instanceof StillsData) {
            List<StillsData.Stills> stillsList = data.list;
            // The strip is shown only when there is at least one still and KKConfig.isShowDrama()
            // is true; otherwise the section is hidden.
            if (stillsList != null && stillsList.size() > 0 && KKConfig.isShowDrama()) {
                mStillsView.setVisibility(View.VISIBLE);
                MyRecyclerAdapter<StillsData.Stills, SparseViewHolder> ada = new HorizontialListAdapter(data);
                mStillListView.setAdapter(ada);
                ada.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Bundle bundle = new Bundle();
                        // The stills screen receives the tapped position together with the whole
                        // StillsData.
                        bundle.putInt("BUNDLE_DETAIL_STILL_POSITION", position);
                        bundle.putSerializable("BUNDLE_DETAIL_SITLLDATA", data);
                        TmActivityManager.getInstance().startActivity(getActivity(),
                                StillsActivity.class, bundle);
                    }
                });
            } else {
                mStillsView.setVisibility(View.GONE);
            }
        }
    }

    public void updateSummaryView(Object data) {
        if (data instanceof DramaDetailData) {
            mDescView.setVisibility(View.VISIBLE);
            final DramaDetailData ddData = (DramaDetailData) data;
            // Descriptions over 120 characters show their first 120 plus an ellipsis, with the
            // arrow visible. The text view's tag records the state: 0 for collapsed and 1 for
            // expanded. A null desc throws here.
            if (ddData.desc.length() > 120) {
                mDescMoreBt.setVisibility(View.VISIBLE);
                String text = ddData.desc.substring(0, 120) + "...";
                mDescText.setText(text);
                mDescText.setTag(0);
                // Tag 0 swaps in the full text and the up arrow; tag 1 restores the 120-character
                // excerpt and the down arrow.
                mDescMoreLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int which = (Integer) mDescText.getTag();
                        String text = "";
                        switch (which) {
                            case 0:
                                text = ddData.desc;
                                mDescText.setText(text);
                                mDescMoreBt.setImageResource(R.drawable.ic_up);
                                mDescText.setTag(1);
                                break;
                            case 1:
                                text = ddData.desc.substring(0, 120) + "...";
                                mDescText.setText(text);
                                mDescMoreBt.setImageResource(R.drawable.ic_under);
                                mDescText.setTag(0);
                                break;
                        }
                    }
                });
                // Same toggle as above, attached to the surrounding description layout so a tap
                // anywhere in it expands or collapses the text.
                mDescLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int which = (Integer) mDescText.getTag();
                        String shortText = "";
                        switch (which) {
                            case 0:
                                shortText = ddData.desc;
                                mDescText.setText(shortText);
                                mDescMoreBt.setImageResource(R.drawable.ic_up);
                                mDescText.setTag(1);
                                break;
                            case 1:
                                shortText = ddData.desc.substring(0, 120) + "...";
                                mDescText.setText(shortText);
                                mDescMoreBt.setImageResource(R.drawable.ic_under);
                                mDescText.setTag(0);
                                break;
                        }
                    }
                });
            } else if (ddData.desc.length() > 0) {
                // Short non-empty text is shown whole, the arrow is hidden but still takes space,
                // and both click handlers are removed. An empty desc leaves the text view
                // unchanged.
                mDescMoreBt.setVisibility(View.INVISIBLE);
                mDescMoreLayout.setOnClickListener(null);
                mDescLayout.setOnClickListener(null);
                mDescText.setText(ddData.desc);
            }
            List<CharInfoData.CharInfo> roleList = ddData.chars;
            // Each character becomes an inflated row appended to mRoleListView in response order;
            // a null or empty list hides the cast section.
            if (roleList != null && roleList.size() > 0) {
                mRoleView.setVisibility(View.VISIBLE);
                for (CharInfoData.CharInfo role : ddData.chars) {
                    mRoleListView.addView(insertRoleImage(role));
                }
            } else {
                mRoleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes clicks by view id and handles only the air-time row. That row opens the full air-time
     * list with type 11, the drama's resId and the host's TvWallData.
     */
    public class JumpToChildFragment implements View.OnClickListener {
        private JumpToChildFragment() {
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.playtime_list:
                    Bundle bundle = new Bundle();
                    bundle.putShort("BUNDLE_DETAIL_PROGRAM_TYPEID", (short) 11);
                    bundle.putString("BUNDLE_DETAIL_PROGRAM_RESID", resId);
                    PlayTimeListActivity.start(getActivity(), getTvWallData(), bundle);
                    break;
            }
        }
    }

    /**
     * Same value this screen passes to the stills and counter requests, so all air-time lookups
     * use the drama type too.
     */
    @Override
    public int getTypeId() {
        return 11;
    }

    /**
     * Builds one cast row. The portrait loads from the URL built from data.t with default_small as
     * placeholder, or shows default_small directly when t is empty, and cn and an fill the two
     * name labels.
     */
    private View insertRoleImage(CharInfoData.CharInfo data) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.drama_role_item, null);
        MyImageView mRoleIcon = (MyImageView) view
                .findViewById(R.id.role_head_iv);

        TextView cn = (TextView) view.findViewById(R.id.role_name_tv);
        TextView enName = (TextView) view.findViewById(R.id.role_en_name_tv);

        String small = data.t;
        if (!TextUtils.isEmpty(small)) {
            ImageUtil.getInstance().loadImage(
                    mRoleIcon, ImageUtil.getImageUrl(small),
                    R.drawable.default_small);
        }else{
            mRoleIcon.setImageResource(R.drawable.default_small);
        }
        cn.setText(data.cn);
        enName.setText(data.an);
        return view;
    }

}
