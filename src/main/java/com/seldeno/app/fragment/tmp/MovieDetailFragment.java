/*
 * Shows a movie's detail page inside a DetailsContainerActivity. initView binds the layout's
 * widgets. initData reads the program passed in the arguments and, when online, requests the
 * movie's base data, its play times and its stills. setListener wires the play-time "more" row.
 * The detail response fills director, writer, cast, country, language, year, a collapsible
 * description and a row of actor cards, while stills and their count arrive through
 * updateStillView and updateCounterView. onStart queues the header view, which reads mData, and
 * resId is shared by the requests and the play-time jump.
 */
package com.seldeno.app.fragment.tmp;

import androidx.lifecycle.viewmodel.CreationExtras;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.seldeno.app.data.CharInfoData;
import com.seldeno.app.data.MovieDetailData;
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

/**
 * 电影的详情页
 * 
 */
public class MovieDetailFragment extends BaseTVWallDetailFragment {

	// 导演、编剧、主演、国家、语言、年代
	private TextView dirText, writerText, actorText, areaText,
			lgText, yearText;

	/**
	 * Description text; its tag is 0 while collapsed to 120 characters and 1 while expanded, and
	 * both description click listeners read and flip it.
	 */
	private TextView mDescText;
	private View mDescView;
	private View mInfoView;

	// 明星
	private LinearLayout mRoleListView;
	/**
	 * Container of the actor row; hidden when the detail request fails or the detail has no chars.
	 */
	private View mRoleView;

	/**
	 * Expand/collapse icon, made visible only for descriptions longer than 120 characters.
	 */
	private ImageView mDescBt;
	private View mDescMoreLayout;
	private View mDescLayout;

	private HorizontalListView mStillListView;

	private View mPlayTimeMoreLayout;

	/**
	 * Program read from the arguments under PROGRAM_DATA_KEY; null until initData runs, and
	 * setHeaderView and the play-time jump depend on values taken from it.
	 */
	private EPGProgramData.EPGData mData;
	/**
	 * 当前展示的program的Id
	 */
	private String resId;

	/**
	 * 加载头部显示的view
	 */
	private void setHeaderView(){ 
		// The host is cast to DetailsContainerActivity, so this fragment must be hosted there; the
		// header is built from mData and the share data.
		FrameLayout headerView = (FrameLayout) getRootView()
				.findViewById(R.id.tvwall_header);
		DetailHomeHeaderViewV2 mHeaderView = DetailHomeHeaderViewV2
				.getInstance(getActivity(), getShareData());
		mHeaderView.addDetailHomeHeaderView(headerView, this.mData,
				(DetailsContainerActivity) getActivity());
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		// ViewModels made by the default factory receive none of the extras, such as the arguments
		// bundle, that a Fragment would otherwise supply.
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void initView(View view) {
		this.dirText = (TextView) view.findViewById(R.id.dirText);
		this.writerText = (TextView) view.findViewById(R.id.writerText);
		this.actorText = (TextView) view.findViewById(R.id.actorText);
		this.areaText = (TextView) view.findViewById(R.id.areaText);
		this.lgText = (TextView) view.findViewById(R.id.lgText);
		this.yearText = (TextView) view.findViewById(R.id.yearText);

		this.mInfoView = view.findViewById(R.id.ll_cont);

		this.mDescText = (TextView) view.findViewById(R.id.descText);
		// mStillNumText is declared further down; mPlaytimeView and mStillsView are not declared
		// here and are inherited from BaseTVWallDetailFragment.
		this.mStillNumText = (TextView) view.findViewById(R.id.tv_stills_num);
		this.mPlaytimeView = view.findViewById(R.id.ll_playtime);

		this.mDescMoreLayout = view.findViewById(R.id.descMoreLayout);
		this.mPlayTimeMoreLayout = view.findViewById(R.id.ll_playtime_more_s);

		this.mDescBt = (ImageView) view.findViewById(R.id.iv_move_more);
		this.mDescView = view.findViewById(R.id.descView);

		this.mRoleView = view.findViewById(R.id.ll_movie_leading);
		this.mStillsView = view.findViewById(R.id.ll_stills);

		this.mRoleListView = (LinearLayout) view.findViewById(R.id.roleListView);

		this.mStillListView = (HorizontalListView) view.findViewById(R.id.stillListView);
		this.mDescLayout = view.findViewById(R.id.descLayout);

	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData(Context context) {
		// mData is dereferenced at once, so the arguments must carry the program under this key.
		this.mData = (EPGProgramData.EPGData) this.getArguments().getSerializable(
				TvWallToDetailManager.PROGRAM_DATA_KEY);
		this.resId = this.mData.resId;

		// Offline, only a toast is shown: no request is sent and every section keeps its layout
		// state.
		if (NetworkUtils.isConnected()) {
			this.showProgressDialog();
			KKSpecControl.getMovieBaseData(this.resId, new KKRequestListener<MovieDetailData>(
					this.getActivity()) {

				// A failed detail request hides the info, description and actor sections and still
				// dismisses the progress dialog.
				@Override
				public void onFail(Integer code, String msg) {
					mInfoView.setVisibility(View.GONE);
					mDescView.setVisibility(View.GONE);
					mRoleView.setVisibility(View.GONE);
					dissmissProgressDialog();
				}

				@Override
				public void onSuccess(String tag, MovieDetailData data) {
					// The progress dialog covers only this detail request, not the play-time or
					// stills requests started below.
					dissmissProgressDialog();
					updateSummaryView(data);
				}
			});
			// These two requests go out right away, without waiting for the detail response.
			this.getPlayingTimeList(this.resId);
			this.getStillList(this.resId);
		} else {
			TipsUtil.toast(MyApp.getContext().getResources()
					.getString(R.string.DISCONNECT_NETWORK_PROMPT));
		}

	}

	@Override
	public void setListener() {
		// JumpToChildFragment acts only when the clicked view has this layout's id, so it must
		// stay attached to this view.
		mPlayTimeMoreLayout.setOnClickListener(new JumpToChildFragment());
	}

	/**
	 * 刷新头部view
	 */
	@Override
	public void onStart() {
		// With an attached host, the header is built only when the host's page is DETAIL_PAGE_OBJ;
		// the header work is queued through KKTask.uiPost rather than run inline.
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
	 * 把详情数据填充到view中
	 */
	private void updateSummaryView(final Object data) {

		if (data instanceof MovieDetailData) {

			mDescView.setVisibility(View.VISIBLE);
			mInfoView.setVisibility(View.VISIBLE);
			final MovieDetailData detail = (MovieDetailData) data;
			// dir
			if (detail.dirs.size() > 0) {
				// Names are joined with two spaces each, then the last character is cut: for dirs
				// [A, B] the buffer is "A  B  " (6 chars) and the text set is "A  B " (5 chars).
				// An empty list leaves the text as it was.
				StringBuffer sb = new StringBuffer();

				for (String temp : detail.dirs) {
					sb.append(temp).append("  ");
				}

				String str = sb.substring(0, sb.length() - 1).toString();
				this.dirText.setText(str);
			}

			// writer
			writerText.setText("");
			// Unlike the director and actor texts, writerText is blanked first, so an empty sws
			// list shows nothing.
			if (detail.sws.size() > 0) {
				StringBuffer sb = new StringBuffer();

				for (String temp : detail.sws) {
					sb.append(temp).append("  ");
				}

				String str = sb.substring(0, sb.length() - 1).toString();
				this.writerText.setText(str);
			}

			// actor
			if (detail.acts.size() > 0) {
				// Same joining as for directors; an empty acts list leaves actorText unchanged.
				StringBuffer sb = new StringBuffer();

				for (String temp : detail.acts) {
					sb.append(temp).append("  ");
				}

				String str = sb.substring(0, sb.length() - 1).toString();
				this.actorText.setText(str);
			}

			// area
			this.areaText.setText(detail.country);
			// lang
			this.lgText.setText(detail.language);
			// year
			this.yearText.setText(String.valueOf(detail.year));

			// desc
			if (detail.desc.length() > 120) {
				// Over 120 characters, the text starts collapsed: a 200-character desc shows its
				// first 120 characters plus "...", 123 in all, and tag 0 marks that state.
				mDescBt.setVisibility(View.VISIBLE);
				this.mDescText.setText(detail.desc.substring(0, 120) + "...");
				mDescText.setTag(0);
				// The more row and the whole description layout get the same toggle; keeping the
				// state on mDescText's tag keeps them in step whichever one is tapped.
				this.mDescMoreLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if ((Integer) mDescText.getTag() == 0) {
							mDescText.setText(detail.desc);
							mDescBt.setImageResource(R.drawable.btn_expand);
							mDescText.setTag(1);
						} else {
							mDescText.setText(detail.desc.substring(0, 120) + "...");
							mDescBt.setImageResource(R.drawable.btn_collapse);
							mDescText.setTag(0);
						}

					}
				});
				this.mDescLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if ((Integer) mDescText.getTag() == 0) {
							mDescText.setText(detail.desc);
							mDescBt.setImageResource(R.drawable.btn_expand);
							mDescText.setTag(1);
						} else {
							mDescText.setText(detail.desc.substring(0, 120) + "...");
							mDescBt.setImageResource(R.drawable.btn_collapse);
							mDescText.setTag(0);
						}
					}
				});
			} else if (detail.desc.length() > 0) {
				// A desc of 1 to 120 characters is shown in full, the icon is removed and
				// listeners left from an earlier long desc are cleared; an empty desc changes
				// nothing.
				mDescBt.setVisibility(View.GONE);
				this.mDescMoreLayout.setOnClickListener(null);
				this.mDescLayout.setOnClickListener(null);
				this.mDescText.setText(detail.desc);
			}

			// 演员
			List<CharInfoData.CharInfo> charsList = detail.chars;
			// Actor cards are appended without removing existing children of mRoleListView.
			if (charsList != null && charsList.size() > 0) {
				this.mRoleView.setVisibility(View.VISIBLE);
				for (CharInfoData.CharInfo temp : detail.chars) {
					this.mRoleListView.addView(this.insertRoleImage(temp));
				}
			} else {
				this.mRoleView.setVisibility(View.GONE);
			}

		}
	}

	private TextView mStillNumText;

	/**
	 * 更新剧照数量
	 */
	@Override
	public void updateCounterView(ObjectCounter data) {
		// The instanceof check fails only for null, so a null counter leaves the text unchanged;
		// FS_STILL_NUM is formatted with stillNum.
		if (data instanceof ObjectCounter) {
			mStillNumText.setText(String.format(this.getResources().getString(
					R.string.FS_STILL_NUM), data.stillNum));
		}

	}

	/**
	 * 把传过来的数据，经过解析搞到view上
	 */
	@Override
	public void updateStillView(final StillsData data) {
		if (data instanceof StillsData) {
			List<StillsData.Stills> stillsList = data.list;
			if (stillsList != null && stillsList.size() > 0) {

				// The stills row shows only when the list is non-empty and KKConfig.isShowDrama()
				// is true; in every other case it is hidden.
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
							// StillsActivity gets the tapped position and the whole StillsData, so
							// it can open at that still.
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
	}

	/**
	 * 把演员的所有信息插入到一个 layout中
	 * 查询到名称，别名，图片 更新，layout添加
	 */
	private View insertRoleImage(final CharInfoData.CharInfo data) {
		// Inflated with no parent, so the item's root layout attributes are not applied;
		// mRoleListView gives it default params when the card is added.
		View view = this.getActivity().getLayoutInflater()
				.inflate(R.layout.tp_item_actor_view_details, null);
		LinearLayout roleLayout = (LinearLayout) view
				.findViewById(R.id.ll_roles);
		LinearLayout roleLayoutExtra = (LinearLayout) view
				.findViewById(R.id.ll_role);
		MyImageView iv = (MyImageView) view.findViewById(R.id.itemImg);
		TextView nameText = (TextView) view.findViewById(R.id.itemName);
		TextView aliasText = (TextView) view.findViewById(R.id.aliasText);

		// An empty t gives the default cover; otherwise the image URL from ImageUtil is loaded
		// with that cover as placeholder.
		if (!TextUtils.isEmpty(data.t)) {
			ImageUtil.getInstance().loadImage(iv, ImageUtil.getImageUrl(data.t),
					R.drawable.default_cover);
		} else {
			iv.setImageResource(R.drawable.default_cover);
		}

		nameText.setText(data.cn);
		aliasText.setText(data.an);

		return view;
	}

	@Override
	public int getTypeId() {
		// The same value is put as a short into the play-time bundle in JumpToChildFragment; keep
		// both equal.
		return 51;
	}

	/**
	 * 跳转到播放记录
	 */
	public class JumpToChildFragment implements View.OnClickListener {

		/**
		 * Private, yet the enclosing fragment can still create it in setListener.
		 */
		private JumpToChildFragment() {}

		@Override
		public void onClick(View v) {
			// Opens the play-time list for this program, passing the type id and resId along with
			// the tv-wall data.
			if (v.getId() == R.id.ll_playtime_more_s) {
				Bundle bundle = new Bundle();
				bundle.putShort("BUNDLE_DETAIL_PROGRAM_TYPEID",
						(short) 51);
				bundle.putString("BUNDLE_DETAIL_PROGRAM_RESID", resId);
				PlayTimeListActivity.start(getActivity(), getTvWallData(),
						bundle);
			}
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.tp_milute_detail_movie_fragment;
	}

}
