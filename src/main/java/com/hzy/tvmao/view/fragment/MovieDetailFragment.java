/*
 * Shows a movie's detail page. onLoadData reads the program from the arguments and, when online,
 * fires four requests: detail, stills count, stills and play times. Each response comes back to
 * onResult, which routes it by task key to a show method or hides the matching section on failure.
 * onBindViews must run before onLoadData, since it binds every view and creates the progress
 * dialog that the requests use.
 */
package com.hzy.tvmao.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult;
import com.hzy.tvmao.request.DetailRequest;
import com.hzy.tvmao.request.BaseTask.ResultCallback;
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
import com.seldeno.app.R;
import com.seldeno.app.data.CharInfoData;
import com.seldeno.app.data.MovieDetailData;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.StillsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影详情
 */
public class MovieDetailFragment extends BaseFragment implements ResultCallback {
	/**
	 * Set from the program in onLoadData, and passed on to the play-time list by the "more" click.
	 */
	private String resId;
	private TextView directorText;
	private TextView writerText;
	private TextView actorText;
	private TextView areaText;
	private TextView languageText;
	private TextView yearText;
	TextView introText;
	private TextView stillsNumText;
	private View descView;
	private View infoView;
	private View playTimeView;
	private View roleView;
	private View stillsView;
	private View descLayout;
	private View playTimeMoreLayout;
	private View descMoreLayout;
	ImageView descButton;
	private LinearLayout roleList;
	private HorizontalListView stillsList;
	/**
	 * Read from the fragment arguments in onLoadData. Until then it is null, so an earlier
	 * addHeaderView call hands null to the header controller.
	 */
	private ProgramData.PairProgram program;
	private ProgressDialog progressDialog;
	private DetailRequest dataLoader;

	/**
	 * Attaches the shared header into its container. It uses the program field, which is only
	 * assigned in onLoadData.
	 */
	final void addHeaderView(){
		//添加顶部视图
        FrameLayout hk = (FrameLayout) rootView.findViewById(R.id.moviedetail_headerview_container);
        DetailHeaderController.getInstance().attach(hk, program, getActivity());
	}
	
	@Override
	public void onStart() {
		// With an activity, which must be a DetailsContainerActivity, OwnerRefreshRunnable is
		// queued only when the current tab is STAT_LIST_CLICKED. Without an activity,
		// DelayedRefresher is queued instead.
		if (getActivity() != null) {
			DetailsContainerActivity activity = (DetailsContainerActivity) getActivity();
			if (activity.getCurrentTab() == ProgramDetailLauncher.STAT_LIST_CLICKED) {
				AppExecutor.execute(new OwnerRefreshRunnable(this));
			}
		} else {
			AppExecutor.execute(new DelayedRefresher(this));
		}
		super.onStart();
	}
	
	@Override
	public void onBundleReady(Bundle bundle) {
		super.onBundleReady(bundle);
		// The header is re-attached only when the bundle carries REFRESH_HEADER_ACTION. Other
		// bundles only reach the superclass.
		if (bundle.containsKey(DetailsContainerActivity.REFRESH_HEADER_ACTION)) {
			addHeaderView();
		}
	}
	
	/**
	 * Binds every view field and creates the progress dialog. This must run before onLoadData, which
	 * calls progressDialog.show(), and before any result reaches onDataLoaded.
	 */
	@Override
	public void onBindViews() {
		directorText = (TextView) rootView.findViewById(R.id.moviedetail_dir_info);
		writerText = (TextView) rootView.findViewById(R.id.moviedetail_writer_info);
		actorText = (TextView) rootView.findViewById(R.id.moviedetail_actor_info);
		areaText = (TextView) rootView.findViewById(R.id.moviedetail_area_info);
		languageText = (TextView) rootView.findViewById(R.id.moviedetail_lg_info);
		yearText = (TextView) rootView.findViewById(R.id.moviedetail_year_info);
		infoView = rootView.findViewById(R.id.moviedetail_info_view);
		introText = (TextView) rootView.findViewById(R.id.moviedetail_introduction);
		stillsNumText = (TextView) rootView.findViewById(R.id.moviedetail_stills_num);
		playTimeView = rootView.findViewById(R.id.moviedetail_playtime_view);
		descMoreLayout = rootView.findViewById(R.id.moviedetail_desc_more_layout);
		playTimeMoreLayout = rootView.findViewById(R.id.moviedetail_playtime_more_layout);
		descButton = (ImageView) rootView.findViewById(R.id.moviedetail_desc_bt);
		descView = rootView.findViewById(R.id.moviedetail_desc_view);
		roleView = rootView.findViewById(R.id.moviedetail_role_view);
		stillsView = rootView.findViewById(R.id.moviedetail_stills_view);
		roleList = (LinearLayout) rootView.findViewById(R.id.moviedetail_role_list);
		stillsList = (HorizontalListView) rootView.findViewById(R.id.moviedetail_stills_list);
		descLayout = rootView.findViewById(R.id.moviedetail_desc_layout);
		// Created here, shown in onLoadData, and dismissed by whichever result arrives first.
		progressDialog = DialogUtils.createProgressDialog(getActivity());
	}
	
	@Override
	public void onSetListeners() {
		playTimeMoreLayout.setOnClickListener(new PlayTimeClickListener());
	}
	
    private class PlayTimeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The id check keeps this handler to the play-time "more" layout, the only view it is
            // set on.
            if (v.getId() == R.id.moviedetail_playtime_more_layout) {
                
                AnalyticsUtils.logEvent(EventKeys.detailPlayTime);
                
                Bundle bundle = new Bundle();
                // Type id 51 is the same value onLoadData passes to the counter, stills and
                // play-time requests.
                bundle.putShort("BUNDLE_DETAIL_PROGRAM_TYPEID", (short) 51);
                bundle.putString("BUNDLE_DETAIL_PROGRAM_RESID", resId);
                ActivityStack.getInstance().startActivityWithExtras(getActivity(), PlayTimeListActivity.class, bundle);
            }
        }
    }
	
	//展示电影详情
	private void showMovieDetail(Object data) {
		// Data of any other type is ignored, and the views keep what they showed before.
		if (data instanceof MovieDetailData) {
			descView.setVisibility(View.VISIBLE);
			infoView.setVisibility(View.VISIBLE);
			MovieDetailData movieDetailData = (MovieDetailData) data;
			if (movieDetailData.dirs.size() > 0) {
				// Each name is followed by two spaces, then the last character is cut. For
				// example, ["A","B"] gives "A  B  " and then "A  B ".
				StringBuffer sb = new StringBuffer();
				for (String el : movieDetailData.dirs) {
					sb.append(el);
					sb.append("  ");
				}
				String dirStr = sb.substring(0, sb.length() - 1).toString();
				directorText.setText(dirStr);
			}
			// Only the writer text is cleared first. The director and actor texts keep any earlier
			// text when their lists are empty.
			writerText.setText("");
			if (movieDetailData.sws.size() > 0) {
				StringBuffer sb = new StringBuffer();
				for (String el : movieDetailData.sws) {
					sb.append(el);
					sb.append("  ");
				}
				String scrStr = sb.substring(0, sb.length() - 1).toString();
				writerText.setText(scrStr);
			}
			if (movieDetailData.acts.size() > 0) {
				StringBuffer sb = new StringBuffer();
				for (String el : movieDetailData.acts) {
					sb.append(el);
					sb.append("  ");
				}
				String actStr = sb.substring(0, sb.length() - 1).toString();
				actorText.setText(actStr);
			}
			areaText.setText(movieDetailData.country);
			languageText.setText(movieDetailData.language);
			yearText.setText(String.valueOf(movieDetailData.year));
			// A description over 120 characters shows its first 120 plus "...", sets tag 0 on
			// introText and attaches both toggle listeners. For example, 121 characters show 120
			// plus "...". A shorter non-empty one is shown whole with the toggles removed. An
			// empty description changes nothing.
			if (movieDetailData.desc.length() > 120) {
				descButton.setVisibility(View.VISIBLE);
				introText.setText(movieDetailData.desc.substring(0, 120) + "...");
				introText.setTag(0);
				descMoreLayout.setOnClickListener(new DescToggleListener(this, movieDetailData));
				descLayout.setOnClickListener(new DescToggleListener2(this, movieDetailData));
			} else if (movieDetailData.desc.length() > 0) {
				descButton.setVisibility(View.GONE);
				descMoreLayout.setOnClickListener(null);
				descLayout.setOnClickListener(null);
				introText.setText(movieDetailData.desc);
			}
			List<CharInfoData.CharInfo> chars = movieDetailData.chars;
			// Each role adds one inflated row to roleList; the list is not cleared before rows are
			// added.
			if (chars != null && chars.size() > 0) {
				roleView.setVisibility(View.VISIBLE);
				for (CharInfoData.CharInfo el : movieDetailData.chars) {
					roleList.addView(createRoleView(el));
				}
			} else {
				roleView.setVisibility(View.GONE);
			}
		}
	}
	
	//用户进入详情界面调用
	@Override
	public void onLoadData() {
		// The arguments must carry a PairProgram under DATA_KEY, and resId comes from it.
		program = (ProgramData.PairProgram) getArguments().getSerializable(ProgramDetailLauncher.DATA_KEY);
		resId = program.resId;
		dataLoader = new DetailRequest();
		if (NetworkUtils.isConnected()) {
			// The dialog is shown only when requests are actually sent. Offline, a toast is posted
			// instead and no request runs.
			progressDialog.show();
			dataLoader.loadDetail(resId, this);
			dataLoader.loadCounter(resId, (short) 51, this);
			dataLoader.loadStills(resId, (short) 51, 40, this);
            dataLoader.loadPlayTimes(resId, (short) 51, this);
		} else {
			DialogUtils.postToast(getActivity(), TmApp.getInstance().getResources().getString(R.string.text_lineupedit_neterror), 10);
		}
	}

	@Override
	public void onResult(ModelBean result) {
		// Any result, failed ones included, dismisses the dialog, so it closes on the first of the
		// four responses, not the last.
		ProgressDialog progressDialog = this.progressDialog;
		if (progressDialog != null && progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		String taskKey = result.getTaskKey();
		if (DetailRequest.MOVIE_DETAIL.equals(taskKey)) {
			if (result.isOk()) {
				if (result.getData() != null) {
					showMovieDetail(result.getData());
				}
			} else {
				// A failed detail request hides the info, description and role sections together.
				infoView.setVisibility(View.GONE);
				descView.setVisibility(View.GONE);
				roleView.setVisibility(View.GONE);
			}
		}
		if (DetailRequest.STILLS_COUNT.equals(taskKey)) {
			if (result.isOk()) {
				if (result.getData() != null) {
					showStillsCount(result.getData());
				}
			}
		}
		if (DetailRequest.PLAY_TIME.equals(taskKey)) {
			if (result.isOk()) {
				PlayTimeResult playTimeData = (PlayTimeResult) result.getData();
				// The play-time section is shown only for a non-empty list. A null or empty list,
				// or a failed request, hides it.
				if (!(playTimeData.getList() != null && playTimeData.getList().size() > 0)) {
					playTimeView.setVisibility(View.GONE);
				} else {
					playTimeView.setVisibility(View.VISIBLE);
				}
			} else {
				playTimeView.setVisibility(View.GONE);
			}
		}
		if (DetailRequest.STILLS.equals(taskKey)) {
			if (result.isOk()) {
				if (result.getData() != null) {
					showStills(result.getData());
				}
			} else {
				stillsView.setVisibility(View.GONE);
			}
		}
	}

	//根据电影详情展示电影截图
	private void showStills(Object data) {
		if (data instanceof StillsData) {
			StillsData stillsData = (StillsData) data;
			List<StillsData.Stills> items = stillsData.list;
			if (items != null && items.size() > 0) {
				// Stills appear only when the list is non-empty and AppConfig enables them;
				// otherwise the section is hidden.
				if (AppConfig.isStillsEnabled()) {
					stillsView.setVisibility(View.VISIBLE);
					StillsAdapter stillsAdapter = new StillsAdapter(stillsData);
					stillsList.setAdapter(stillsAdapter);
					stillsList.setOrientation(HorizontalListView.Orientation.HORIZONTAL);
					stillsList.setOnItemClickListener(new StillsItemClickListener(this, stillsData));
				} else {
					stillsView.setVisibility(View.GONE);
				}
			} else {
				stillsView.setVisibility(View.GONE);
			}
		}
	}
	
	private View createRoleView(CharInfoData.CharInfo char_info) {
		View characterView = getActivity().getLayoutInflater().inflate(R.layout.adapter_role_item, null);
		LinearLayout char_pict = (LinearLayout) characterView.findViewById(R.id.adapter_character_item_layout_image);
		LinearLayout char_st = (LinearLayout) characterView.findViewById(R.id.adapter_character_item_layout_charctor);
		ImageView roleimg = (ImageView) characterView.findViewById(R.id.character_pic);
		TextView rolename = (TextView) characterView.findViewById(R.id.character_name);
		TextView actname = (TextView) characterView.findViewById(R.id.drama_star_name);
		String url = char_info.t;
		// When the string is empty, default_character is set directly and no image load is
		// started.
		if (!TextUtils.isEmpty(url)) {
			ImageLoaderHelper.getInstance().display(roleimg, ImageUrls.imageUrl(char_info.t), R.drawable.default_character);
		} else {
			roleimg.setImageResource(R.drawable.default_character);
		}
		rolename.setText(char_info.cn);
		actname.setText(char_info.an);
		return characterView;
	}
	
	private void showStillsCount(Object data) {
		if (data instanceof ObjectCounter) {
			ObjectCounter stillsCountData = (ObjectCounter) data;
			// The stills count is formatted into the detail_stills_num string resource.
			stillsNumText.setText(String.format(getResources().getString(R.string.detail_stills_num), stillsCountData.stillNum));
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_movie_detail;
	}
	
	/**
	 * Adapter for the horizontal stills strip. Its count and items come from the list taken in the
	 * constructor.
	 */
	private class StillsAdapter extends BaseAdapter {
		private StillsData data;
		private List<StillsData.Stills> items = new ArrayList<StillsData.Stills>();
 
		public StillsAdapter(StillsData stillsData) {
			data = stillsData;
			// The starting empty list is replaced by the response's list, which must not be null.
			// showStills builds this adapter only for a non-empty list.
			items = data.list;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused and only new rows are inflated. The image is set again on
			// every call, so a reused row never keeps an old still.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.adapter_still_item, null);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.adapter_sills_image);
			String url = data.list.get(position).url;
			// An empty still url shows default_tv_picture directly. Others load through ImageUrls,
			// with the same drawable passed to the loader.
			if (!TextUtils.isEmpty(url)) {
				ImageLoaderHelper.getInstance().display(image, ImageUrls.imageUrl(data.list.get(position).url), R.drawable.default_tv_picture);
			} else {
				image.setImageResource(R.drawable.default_tv_picture);
			}
			return convertView;
		}
	}
}
