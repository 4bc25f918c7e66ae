/*
 * Shows a sports event's detail page. When online, onLoadData reads the serialized program from
 * the arguments, shows a progress dialog and sends four DetailRequest calls (detail, counter,
 * stills and play times) for type 13, all answered through onResult. onResult tells the replies
 * apart by task key and shows or hides the description, the stills count, the stills strip and the
 * play-time section. The header is attached when a bundle asks for a refresh, and onStart may
 * schedule a panel task on AppExecutor.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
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
import com.seldeno.app.R;
import com.seldeno.app.data.CompetitionDetailData;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.StillsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事详情
 */

public class SportDetailFragment extends BaseFragment implements BaseTask.ResultCallback {

	private View stillsView, descView, playtimeView;
	TextView introView;
	private View descMoreLayout, playtimeMoreLayout;
	ImageView descToggle;
	private TextView stillsNumText;
	private HorizontalListView stillsList;
	private ScrollView scrollView;
	/**
	 * Set in onLoadData. showHeader passes it to the header controller, so the header is attached
	 * with null if this runs before loading.
	 */
	private ProgramData.PairProgram program;
	private DetailRequest api;
	private String resId;
	private View descLayout;
	private ProgressDialog progressDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_sports_detail;
	}

	@Override
	public void onBindViews() {
		introView = (TextView) rootView
				.findViewById(R.id.sportdetail_introduction);
		stillsNumText = (TextView) rootView
				.findViewById(R.id.sportdetail_stills_num);
		stillsView = rootView.findViewById(R.id.sportdetail_stills_view);
		descView = rootView.findViewById(R.id.sportdetail_desc_view);
		playtimeView = rootView.findViewById(R.id.sportdetail_playtime_view);
		descMoreLayout = rootView
				.findViewById(R.id.sportdetail_desc_more_layout);
		playtimeMoreLayout = rootView
				.findViewById(R.id.sportdetail_playtime_more_layout);
		descToggle = (ImageView) rootView.findViewById(R.id.sportdetail_desc_bt);
		stillsList = (HorizontalListView) rootView
				.findViewById(R.id.sportdetail_stills_list);
		descLayout =  rootView.findViewById(R.id.sportdetail_desc_layout);
		scrollView = (ScrollView) rootView
				.findViewById(R.id.sportdetail_scrollview);
        // The dialog is created once, together with the views. onLoadData shows it and onResult
        // dismisses it.
        progressDialog = DialogUtils.createProgressDialog(getActivity());
	}

	@Override
	public void onSetListeners() {
		playtimeMoreLayout.setOnClickListener(new PlayTimeClickListener());
	}

	@Override
	public void onLoadData() {
		// The arguments must hold a PairProgram under DATA_KEY. A missing bundle or entry throws
		// before any request starts.
		program = (ProgramData.PairProgram) getArguments().getSerializable(
				ProgramDetailLauncher.DATA_KEY);
		resId = program.resId;
		api = new DetailRequest();
		// Offline, nothing is requested and a toast is the only feedback, so every section keeps
		// its layout default.
		if(NetworkUtils.isConnected()) {
            progressDialog.show();
		    api.requestDetail(resId, this);
		    api.requestCounter(resId, (short) 13, this);
		    api.requestStills(resId, (short) 13, 40, this);
		    api.requestPlayTimes(resId, (short) 13, this);
        } else {
            DialogUtils.postToast(getActivity(), TmApp.getInstance().getResources().getString(R.string.text_lineupedit_neterror), 10);
        }
	}

	@Override
	public void onBundleReady(Bundle bundle) {
		super.onBundleReady(bundle);
		// Only bundles that carry REFRESH_HEADER_ACTION attach the header again.
		if (bundle.containsKey(DetailsContainerActivity.REFRESH_HEADER_ACTION)) {
			showHeader();
		}
	}

	final void showHeader() {
		FrameLayout headerContainer = (FrameLayout) rootView
				.findViewById(R.id.sportdetail_headerview_container);
		DetailHeaderController.getInstance().attach(headerContainer, program,
				getActivity());
	}

	/**
	 * Picks a task by host. With an activity whose current tab is STAT_LIST_CLICKED it runs
	 * PannelRefreshTask, with no activity it runs PannelReloadTask, and in every other case
	 * nothing runs. The cast assumes the host is a DetailsContainerActivity.
	 */
	@Override
	public void onStart() {
		if (getActivity() != null) {
			if (((DetailsContainerActivity) getActivity()).getCurrentTab() == ProgramDetailLauncher.STAT_LIST_CLICKED) {
				AppExecutor.execute(new PannelRefreshTask(this));
			}
		} else {
			AppExecutor.execute(new PannelReloadTask(this));
		}
		super.onStart();
	}

	/**
	 * Every reply dismisses the progress dialog, so the dialog closes when the first of the four
	 * replies arrives, not the last.
	 */
	@Override
	public void onResult(ModelBean bean) {
		String taskKey = bean.getTaskKey();
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
		// A failed detail reply hides the description section. A successful reply with null data
		// changes nothing.
		if (DetailRequest.TASK_DETAIL.equals(taskKey)) {
			if (bean.isOk()) {
				if (bean.getData() != null) {
					showDescription(bean.getData());
				}
			} else {
				descView.setVisibility(View.GONE);
			}
		}

		// A failed counter reply leaves the stills count text as it was.
		if (DetailRequest.TASK_COUNTER.equals(taskKey)) {
			if (bean.isOk()) {
				if (bean.getData() != null) {
					showStillsCount(bean.getData());
				}
			}

		}

        if(DetailRequest.TASK_PLAY_TIME.equals(taskKey)) {
            if(bean.isOk()) {
                // A successful play-time reply makes the section visible only when it holds at
                // least one play time; for example, an empty list hides it.
                PlayTimeResult playTimeResult = ((PlayTimeResult)bean.getData());
                if (playTimeResult.getPlayTimes() != null && playTimeResult.getPlayTimes().size() > 0) {
                    playtimeView.setVisibility(View.VISIBLE);
                } else {
                    playtimeView.setVisibility(View.GONE);
                }
            } else {
                playtimeView.setVisibility(View.GONE);
            }
        }

		if (DetailRequest.TASK_STILLS.equals(taskKey)) {
			if (bean.isOk()) {
				if (bean.getData() != null) {
					showStills(bean.getData());
					// After the stills are bound, the page scrolls back to its top.
					scrollView.scrollTo(0, 0);
				}
			} else {
				stillsView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Formats stillNum into the detail_stills_num string and ignores any other result type.
	 */
	private void showStillsCount(Object result) {
		if (result instanceof ObjectCounter) {
			ObjectCounter stills = (ObjectCounter) result;
			stillsNumText.setText(String.format(getResources().getString(
					R.string.detail_stills_num), stills.stillNum));
		}
	}

	/**
	 * Hides the section when the list is null or empty or when AppConfig turns stills off.
	 * Otherwise it binds a new adapter, sets horizontal orientation and adds an item listener that
	 * holds the same data.
	 */
	private void showStills(Object result) {
		if (result instanceof StillsData) {
			StillsData data = (StillsData) result;
			if (data.list == null || data.list.size() <= 0
					|| !AppConfig.isStillsEnabled()) {
				stillsView.setVisibility(View.GONE);
			} else {
				stillsView.setVisibility(View.VISIBLE);
				stillsList.setAdapter(new StillsAdapter(data));
				stillsList.setOrientation(HorizontalListView.Orientation.HORIZONTAL);
				stillsList.setOnItemClickListener(new StillsItemClickListener2(this, data));
			}
		}
	}

	/**
	 * A text longer than 120 characters is cut to its first 120 plus "...", so a 150-character
	 * text shows 120 characters and then the ellipsis. It is tagged 0, and both the more row and
	 * the layout get listeners that hold the full description. A non-empty shorter text is shown
	 * whole, with the toggle hidden and both listeners cleared. An empty text leaves the text as
	 * it was, although descView is still made visible.
	 */
	private void showDescription(Object result) {
		if (result instanceof CompetitionDetailData) {
			descView.setVisibility(View.VISIBLE);
			CompetitionDetailData description = (CompetitionDetailData) result;
			if (description.desc.length() > 120) {
				descToggle.setVisibility(View.VISIBLE);
				introView.setText(description.desc.substring(0, 120) + "...");
				introView.setTag(Integer.valueOf(0));
				descMoreLayout.setOnClickListener(new CompetitionDescToggleListener(this, description));
				descLayout.setOnClickListener(new CompetitionDescToggleClickListener(this, description));
			} else if (description.desc.length() > 0) {
				descToggle.setVisibility(View.INVISIBLE);
				descMoreLayout.setOnClickListener(null);
				descLayout.setOnClickListener(null);
				introView.setText(description.desc);
			}
		}
	}

	/**
	 * Reacts only to the play-time more row, which opens PlayTimeListActivity with type 13 and the
	 * current resId in the bundle.
	 */
	private class PlayTimeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sportdetail_playtime_more_layout:
				AnalyticsUtils.logEvent(EventKeys.detailPlayTime);
				Bundle bundle = new Bundle();
				bundle.putShort("BUNDLE_DETAIL_PROGRAM_TYPEID",
						(short) 13);
				bundle.putString("BUNDLE_DETAIL_PROGRAM_RESID",
						resId);
				ActivityStack.getInstance().startActivityWithExtras(getActivity(), PlayTimeListActivity.class, bundle);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The constructor replaces the initial empty list with the data's own list, and getView reads
	 * each URL from stillsData.list, which is that same list. A still with an empty URL shows the
	 * default picture.
	 */
	private class StillsAdapter extends BaseAdapter {
		private List<StillsData.Stills> stills = new ArrayList<StillsData.Stills>();

		@Override
		public int getCount() {
			return stills.size();
		}

		@Override
		public Object getItem(int position) {
			return stills.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			if (rowView == null) {
				// Rows are inflated without a parent and reused through convertView.
				rowView = getActivity().getLayoutInflater().inflate(
						R.layout.adapter_still_item, null);
			}

			ImageView image = (ImageView) rowView
					.findViewById(R.id.adapter_sills_image);
			if (!TextUtils.isEmpty(stillsData.list.get(position).url)) {
				ImageLoaderHelper.getInstance().display(image,
						ImageUrls.imageUrl(stillsData.list.get(position).url),
						R.drawable.default_tv_picture);
			} else {
				image.setImageResource(R.drawable.default_tv_picture);
			}
			return rowView;
		}

		private StillsData stillsData;

		public StillsAdapter(StillsData stillsData) {
			this.stillsData = stillsData;
			stills = this.stillsData.list;
		}
	}

}
