/*
 * Shows a sports program's detail page inside a DetailsContainerActivity, with the same flow as
 * the movie page but a smaller layout. initView binds widgets, initData reads the program from the
 * arguments and, when online, requests the competition detail, the play times and the stills, and
 * setListener wires the play-time "more" row. The detail fills only a collapsible description.
 * Stills and their count arrive through updateStillView and updateCounterView, and each stills
 * update scrolls the page back to the top. onStart queues the header view, which reads mData set
 * by initData.
 */
package com.seldeno.app.fragment.tmp;

import androidx.lifecycle.viewmodel.CreationExtras;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.seldeno.app.data.CompetitionDetailData;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.StillsData;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.task.KKTask;
import com.hzy.tvmao.utils.NetworkUtils;
import com.seldeno.app.utils.tmp.TmActivityManager;
import com.seldeno.app.utils.tmp.TvWallToDetailManager;
import com.seldeno.app.view.HorizontalListView;
import com.seldeno.app.view.tmp.DetailHomeHeaderViewV2;

import java.util.List;

/**
 *  体育项目详情展示
 */
public class SportsDetailFragment extends BaseTVWallDetailFragment {

	/**
	 * Description text; its tag is 0 while collapsed to 120 characters and 1 while expanded,
	 * shared by both description listeners.
	 */
	private TextView mDescText;
	private View mDescView;
	private ImageView mDescMoreBt;
	private View mDescMoreLayout;
	private View mDescLayout;
	private HorizontalListView mStillListView;
	private TextView mStillNumText;

	private View mPlayTimeMoreLayout;
	/**
	 * Program read from the arguments under PROGRAM_DATA_KEY; null until initData runs.
	 */
	private EPGProgramData.EPGData mData;

	private String resId;
	private ScrollView mSport_scrollView;
	
	/**
	 * 加载头部显示的view
	 */
	private void setHeaderView(){
		// This id must name the header FrameLayout in the layout from getLayoutId.
		FrameLayout headerView = (FrameLayout) getRootView().findViewById(R.id.sports_header);
		// The host must be a DetailsContainerActivity, as it is cast below; the header is built
		// from mData and the share data.
		DetailHomeHeaderViewV2 mHeaderView = DetailHomeHeaderViewV2.getInstance(getActivity(),getShareData());
		mHeaderView.addDetailHomeHeaderView(headerView, this.mData, (DetailsContainerActivity) getActivity());
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		// ViewModels made by the default factory receive none of the extras, such as the arguments
		// bundle, that a Fragment would otherwise supply.
		return CreationExtras.Empty.INSTANCE;
	}

	/**
	 * 初始化view
	 */
	@Override
	public void initView(View view) {
		// mStillsView and mPlaytimeView are not declared here and are inherited from
		// BaseTVWallDetailFragment.
		this.mDescText = (TextView) view.findViewById(R.id.sports_desc_text);

		this.mStillNumText = (TextView) view.findViewById(R.id.sports_still_num);
		this.mStillsView = view.findViewById(R.id.sports_stills_view);
		this.mDescView = view.findViewById(R.id.sports_desc_view);
		this.mPlaytimeView = view.findViewById(R.id.sports_playtime_view);
		this.mDescMoreLayout = view.findViewById(R.id.sports_desc_more_layout);
		this.mPlayTimeMoreLayout = view.findViewById(R.id.sports_playtime_more_layout);
		this.mDescMoreBt = (ImageView) view.findViewById(R.id.tv_descmore);
		this.mStillListView = (HorizontalListView) view
				.findViewById(R.id.sports_stills_list);
		this.mDescLayout = view.findViewById(R.id.sports_desc_layout);
		this.mSport_scrollView = (ScrollView) view
				.findViewById(R.id.sport_scrollView);
	}

	/**
	 * 加载节目数据并请求详情
	 */
	@Override
	public void initData(Context context) {

		// 节目Id
		this.mData = (EPGProgramData.EPGData) this.getArguments().getSerializable(
				TvWallToDetailManager.PROGRAM_DATA_KEY);
		// mData is dereferenced at once, so the arguments must carry the program under this key.
		this.resId = this.mData.resId;

		// Offline, only a toast is shown and no request is sent.
		if (NetworkUtils.isConnected()) {
			this.showProgressDialog();
			KKSpecControl.getSportsBaseData(this.resId,
					new KKRequestListener<CompetitionDetailData>(context) {

						@Override
						public void onFail(Integer code, String msg) {
							// A failed detail request hides only the description; the dialog is
							// still dismissed.
							mDescView.setVisibility(View.GONE);
							dissmissProgressDialog();
						}

						@Override
						public void onSuccess(String tag,
								CompetitionDetailData data) {
							// The progress dialog covers only this detail request.
							dissmissProgressDialog();
							updateSummaryView(data);
						}

					});
			// Sent right away, without waiting for the detail response.
			this.getPlayingTimeList(this.resId);
			this.getStillList(this.resId);
		} else {
			TipsUtil.toast(MyApp.getContext().getResources()
					.getString(R.string.DISCONNECT_NETWORK_PROMPT));
		}

	}

	@Override
	public void setListener() {
		// JumpToChildFragment acts only when the clicked view has this layout's id.
		mPlayTimeMoreLayout.setOnClickListener(new JumpToChildFragment());
	}

	/**
	 * 刷新头部view
	 */
	@Override
	public void onStart() {
		// With an attached host, the header is built only when the host's page is DETAIL_PAGE_OBJ,
		// queued through KKTask.uiPost.
		if(this.getActivity()!=null){
			DetailsContainerActivity activity = (DetailsContainerActivity) this.getActivity();
			if(activity.getmPage()== TvWallToDetailManager.DETAIL_PAGE_OBJ){
				KKTask.uiPost(new Runnable() {
					@Override
					public void run() {
						setHeaderView();
					}
				});
			}
		}else{
			KKTask.uiPost(new Runnable() {
				@Override
				public void run() {
					setHeaderView();
				}
			});
		}
		super.onStart();
	}

	/**
	 * 更新剧照数量
	 */
	@Override
	public void updateCounterView(ObjectCounter data) {
		// Fails only for null, which leaves the text unchanged; FS_STILL_NUM is formatted with
		// stillNum.
		if (data instanceof ObjectCounter) {
			mStillNumText.setText(String.format(this.getResources().getString(
					R.string.FS_STILL_NUM), data.stillNum));
		}
	}

	/**
	 * 剧照对应每个片段的预览图 view数据刷新
	 */
	@Override
	public void updateStillView(final StillsData data) {
		if (data instanceof StillsData) {
			List<StillsData.Stills> stillsList = data.list;
			if (stillsList != null && stillsList.size() > 0) {

				// The stills row shows only when the list is non-empty and KKConfig.isShowDrama()
				// is true.
				if (KKConfig.isShowDrama()) {
					this.mStillsView.setVisibility(View.VISIBLE);
					MyRecyclerAdapter<StillsData.Stills, SparseViewHolder> adapter = new HorizontialListAdapter(
							data);
					this.mStillListView.setAdapter(adapter);

					adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(
								AdapterView<?> parent, View view, int position,
								long id) {
							// StillsActivity gets the tapped position and the whole StillsData.
							Bundle bundle = new Bundle();
							bundle.putInt("BUNDLE_DETAIL_STILL_POSITION",
									position);
							bundle.putSerializable("BUNDLE_DETAIL_SITLLDATA",
									data);
							TmActivityManager.getInstance().startActivity(getActivity(),
									StillsActivity.class, bundle);
						}
					});
				} else {
					this.mStillsView.setVisibility(View.GONE);
				}

			} else {
				this.mStillsView.setVisibility(View.GONE);
			}
		}

		// Runs after any stills update, even a null one, so the page returns to the top once the
		// row may have changed height.
		this.mSport_scrollView.scrollTo(0, 0);
	}

	/**
	 * 数据更新到view上
	 */
	public void updateSummaryView(final Object data) {

		if (data instanceof CompetitionDetailData) {
			mDescView.setVisibility(View.VISIBLE);

			final CompetitionDetailData detail = (CompetitionDetailData) data;

			// Over 120 characters, the text starts collapsed: a 150-character desc shows 120
			// characters plus "...", and tag 0 marks that state.
			if (detail.desc.length() > 120) {
				this.mDescMoreBt.setVisibility(View.VISIBLE);
				this.mDescText.setText(detail.desc.substring(0, 120) + "...");
				mDescText.setTag(0);
				// Both the more row and the whole layout toggle through the same tag on mDescText,
				// so they stay in step.
				this.mDescMoreLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if ((Integer) mDescText.getTag() == 0) {
							mDescText.setText(detail.desc);
							mDescMoreBt.setImageResource(R.drawable.btn_expand);
							mDescText.setTag(1);
						} else {
							mDescText.setText(detail.desc.substring(0, 120) + "...");
							mDescMoreBt.setImageResource(R.drawable.btn_collapse);
							mDescText.setTag(0);
						}

					}
				});
				this.mDescLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if ((Integer) mDescText.getTag() == 0) {
							mDescText.setText(detail.desc);
							mDescMoreBt.setImageResource(R.drawable.btn_expand);
							mDescText.setTag(1);
						} else {
							mDescText.setText(detail.desc.substring(0, 120) + "...");
							mDescMoreBt.setImageResource(R.drawable.btn_collapse);
							mDescText.setTag(0);
						}
					}
				});
			} else if (detail.desc.length() > 0) {
				// INVISIBLE keeps the icon's space, unlike the movie page; listeners from an
				// earlier long desc are cleared, and an empty desc changes nothing.
				this.mDescMoreBt.setVisibility(View.INVISIBLE);
				this.mDescMoreLayout.setOnClickListener(null);
				this.mDescLayout.setOnClickListener(null);
				this.mDescText.setText(detail.desc);
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.tp_milute_detail_sports_fragment;
	}

	@Override
	public int getTypeId() {
		// The same value is put as a short into the play-time bundle in JumpToChildFragment; keep
		// both equal.
		return 13;
	}

	/**
	 * 跳转播放记录
	 */
	public class JumpToChildFragment implements View.OnClickListener {

		/**
		 * Private, yet the enclosing fragment can still create it in setListener.
		 */
		private JumpToChildFragment() {}

		@Override
		public void onClick(View v) {
			// Opens the play-time list for this program, passing the type id and resId with the
			// tv-wall data.
			if (v.getId() == R.id.sports_playtime_more_layout) {
				Bundle bundle = new Bundle();
				bundle.putShort("BUNDLE_DETAIL_PROGRAM_TYPEID",
						(short) 13);
				bundle.putString("BUNDLE_DETAIL_PROGRAM_RESID", resId);
				PlayTimeListActivity.start(getActivity(), getTvWallData(),
						bundle);
			}
		}

	}

}
