/*
 * Shows a drama's detail page: a shared header, a description that can be expanded, a cast list,
 * episode-range buttons, a play-times row and a stills strip. onLoadData reads the program from
 * the arguments and, when online, sends four DetailRequest calls that all report to onResult.
 * onResult tells them apart by task key and either passes each payload to its show method or hides
 * that section on failure. The views these methods fill are looked up in onBindViews. Listeners
 * for the description, episode and stills sections are separate classes that receive this
 * fragment.
 */
package com.hzy.tvmao.view.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hzy.tvmao.AppConfig;
import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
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
import com.seldeno.app.data.CharInfoData;
import com.seldeno.app.data.DramaDetailData;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.StillsData;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视剧详情内容页；
 */
public class DramaDetailFragment extends BaseFragment implements BaseTask.ResultCallback {

    // 简介区 header
    private View descView;
    /**
     * Shown only when the description is longer than 120 characters; it is package-private so that
     * same-package listener classes given this fragment can reach it.
     */
    ImageView descButton;
    /**
     * Holds the description, cut to 120 characters plus "..." when longer; its tag is set to 0
     * when cut.
     */
    TextView introView;
    private View playtimeView;
    // 集数区；
    RadioGroup episodeGroup;

    // 其他 三个 标题区
    private View roleView;
    private View stillsView;
    private TextView stillsNumView;
    private LinearLayout roleList;
    private HorizontalListView stillsList;

    private View playtimeMoreLayout;
    private View descMoreLayout;

    private ProgressDialog progressDialog;
    /**
     * Read from the arguments in onLoadData; attachHeaderView passes whatever it holds, which is
     * null before onLoadData has run.
     */
    private ProgramData.PairProgram pairProgram;

    /**
     * Copied from pairProgram; it keys the four requests and the play-times screen launch.
     */
    String resId;
    private DetailRequest dataRequester;
    private View descLayout;
    private View episodeLayout;

    /**
     * Rebuilds the shared header inside this fragment's container. It runs again whenever new
     * arguments carry REFRESH_HEADER_ACTION.
     */
    final void attachHeaderView() {
        FrameLayout layout = (FrameLayout) rootView.findViewById(R.id.dramadetail_headerview_container);
        DetailHeaderController.getInstance().attach(layout, pairProgram, getActivity());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onStart() {
        // The cast assumes the host is a DetailsContainerActivity. When its current tab is
        // STAT_LIST_CLICKED an UpdateRunnable is posted; with no activity attached a
        // RefreshRunnable2 is posted instead; any other tab posts nothing.
        if (getActivity() != null) {
            if (((DetailsContainerActivity) getActivity()).getCurrentTab() == ProgramDetailLauncher.STAT_LIST_CLICKED) {
                AppExecutor.post(new UpdateRunnable(this));
            }
        } else {
            AppExecutor.post(new RefreshRunnable2(this));
        }
        super.onStart();
    }

    @Override
    public void onBundleReady(Bundle bundle) {
        super.onBundleReady(bundle);
        if (bundle.containsKey(DetailsContainerActivity.REFRESH_HEADER_ACTION)) {
            attachHeaderView();
        }
    }

    @Override
    public void onBindViews() {
        introView = (TextView) rootView.findViewById(R.id.dramadetail_introduction);

        episodeGroup = (RadioGroup) rootView.findViewById(R.id.dramadetail_rg_episode);

        stillsNumView = (TextView) rootView.findViewById(R.id.dramadetail_stills_num);
        roleView = rootView.findViewById(R.id.dramadetail_role_view);
        stillsView = rootView.findViewById(R.id.dramadetail_stills_view);
        descView = rootView.findViewById(R.id.dramadetail_desc_view);
        playtimeView = rootView.findViewById(R.id.dramadetail_playtime_view);

        descMoreLayout = rootView.findViewById(R.id.dramadetail_desc_more_layout);
        playtimeMoreLayout = rootView.findViewById(R.id.dramadetail_playtime_more_layout);
        descButton = (ImageView) rootView.findViewById(R.id.dramadetail_desc_bt);
        roleList = (LinearLayout) rootView.findViewById(R.id.dramadetail_role_list);
        stillsList = (HorizontalListView) rootView.findViewById(R.id.dramadetail_stills_list);

        descLayout = rootView.findViewById(R.id.dramadetail_desc_layout);
        episodeLayout = rootView.findViewById(R.id.dramadetail_epi_layout);

        // Created here so onLoadData can show it. onDataResult null-checks it before dismissing.
        progressDialog = DialogUtils.createProgressDialog(getActivity());
    }

    @Override
    public void onSetListeners() {
        // Only the play-times "more" row gets a listener here; the description and episode
        // listeners are set once their data arrives.
        playtimeMoreLayout.setOnClickListener(new PlaytimeMoreClickListener());
    }

    @Override
    public void onLoadData() {
        // The program must be stored under DATA_KEY as a ProgramData.PairProgram; if the entry is
        // missing, the next line throws a NullPointerException.
        pairProgram = (ProgramData.PairProgram) this.getArguments().getSerializable(ProgramDetailLauncher.DATA_KEY);
        resId = pairProgram.resId;

        dataRequester = new DetailRequest();

        // When offline, nothing is requested and no section is filled or hidden; only a toast is
        // shown.
        if (NetworkUtils.isConnected()) {
            // Shown once for all four requests; onResult closes it on the first reply of any kind,
            // so other sections may still be loading.
            progressDialog.show();
            dataRequester.requestDramaDetail(resId, this);

            // Type id 11 is passed to the counter, play-time and stills requests alike; the
            // play-time request also takes 40.
            dataRequester.requestCounter(resId, (short) 11, this);

            dataRequester.requestPlayTimes(resId, (short) 11, 40, this);

            dataRequester.requestStills(resId, (short) 11, this);
        } else {
            // 未联网
            DialogUtils.postToast(getActivity(), TmApp.getInstance().getResources().getString(
                    R.string.text_lineupedit_neterror), 10);
        }
    }

    private void showDramaDetail(final Object data) {
        // A payload of any other type is ignored, and the section stays as it was.
        if (data instanceof DramaDetailData) {
            // 简介
            descView.setVisibility(View.VISIBLE);
            DramaDetailData detail = (DramaDetailData) data;

            // Example: a 200-character description shows characters 0 to 119 plus "...", makes the
            // arrow visible, and gives both the arrow row and the description area listeners built
            // from the full detail.
            if (detail.desc.length() > 120) {
                descButton.setVisibility(View.VISIBLE);
                introView.setText(detail.desc.substring(0, 120) + "...");
                introView.setTag(0);

                descMoreLayout.setOnClickListener(new DramaDescToggleClickListener(this, detail));
                descLayout.setOnClickListener(new DramaDescToggleAltClickListener(this, detail));
            } else if (detail.desc.length() > 0) {
                descButton.setVisibility(View.INVISIBLE);
                descMoreLayout.setOnClickListener(null);
                descLayout.setOnClickListener(null);
                introView.setText(detail.desc);
            }

            if (detail.chars != null && detail.chars.size() > 0) {
                roleView.setVisibility(View.VISIBLE);
                // Rows are added to roleList in the order of detail.chars.
                for (CharInfoData.CharInfo charinfo : detail.chars) {
                    View roleItemView = createRoleView(charinfo);
                    roleList.addView(roleItemView);
                }
            } else {
                roleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drama_detail;
    }

    @Override
    public void onResult(ModelBean mb) {
        String taskKey = mb.getTaskKey();
        // Closed on whichever reply comes first, whether it succeeded or failed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        
        if(DetailRequest.TASK_DRAMA_DETAIL.equals(taskKey)){
            if (mb.isOk()) {
                if (mb.getData() != null)
                    showDramaDetail(mb.getData());
            } else {
            	descView.setVisibility(View.GONE);
            	roleView.setVisibility(View.GONE);
            }
        }
        
        if(DetailRequest.TASK_COUNTER.equals(taskKey)){
            if (mb.isOk()) {
                if (mb.getData() != null)
                    showEpisodeButtons(mb.getData());
            } else {
            	episodeLayout.setVisibility(View.GONE);
            }
        }
        
        if(DetailRequest.TASK_PLAY_TIME.equals(taskKey)){
            if (mb.isOk()) {
                // Only the row's visibility is decided here; the entries are not shown in this
                // fragment, and tapping the row opens PlayTimeListActivity for resId.
                PlayTimeResult ptr = (PlayTimeResult) mb.getData();
                if(ptr.getPlayTimes() != null && ptr.getPlayTimes().size() > 0)
                {
                    playtimeView.setVisibility(View.VISIBLE);
                }else{
                    playtimeView.setVisibility(View.GONE);
                }
            } else {
                playtimeView.setVisibility(View.GONE);
            }
        }

        if (DetailRequest.TASK_STILLS.equals(taskKey)) {
            if (mb.isOk()) {
                if (mb.getData() != null)
                    showStills(mb.getData());
            } else {
                stillsView.setVisibility(View.GONE);
            }
        }
    }
    private void showStills(Object data) {
        if (data instanceof StillsData) {
            StillsData stills = (StillsData) data;

            // The strip needs a non-empty list and the app-level stills switch; otherwise the
            // whole stills section is hidden.
            if (stills.list != null && stills.list.size() > 0 && AppConfig.isStillsEnabled()) {
                stillsView.setVisibility(View.VISIBLE);
                stillsList.setAdapter(new StillsAdapter(stills));
                stillsList.setOrientation(HorizontalListView.Orientation.HORIZONTAL);
                stillsList.setOnItemClickListener(new StillsItemClickListener3(this, stills));
            } else {
                stillsView.setVisibility(View.GONE);
            }
        } 
    }

   
    private View createRoleView(CharInfoData.CharInfo info) {
        // Inflated without a parent, so the item root's XML layout attributes are not applied;
        // roleList gives it default params on addView.
        View roleItemView = this.getActivity().getLayoutInflater()
                .inflate(R.layout.adapter_role_item, null);
        ImageView cpic = (ImageView) roleItemView.findViewById(R.id.character_pic);
        TextView cname = (TextView) roleItemView.findViewById(R.id.character_name);
        TextView dname = (TextView) roleItemView.findViewById(R.id.drama_star_name);

        // An empty thumbnail field shows the default character image instead of starting a load.
        if(!TextUtils.isEmpty(info.t))
        {
            ImageLoaderHelper.getInstance().display(cpic,
                    ImageUrls.imageUrl(info.t), R.drawable.default_character);
        }else{
            cpic.setImageResource(R.drawable.default_character);
        }

        cname.setText(info.cn);
        dname.setText(info.an);
        return roleItemView;
    }

    private class StillsAdapter extends BaseAdapter {
        private StillsData data;
        private List<StillsData.Stills> stills = new ArrayList<StillsData.Stills>();

        public StillsAdapter(StillsData data) {
            this.data = data;
            // The adapter reads the caller's list directly; getCount and getView need it to be
            // non-null, which showStills checks before building the adapter.
            stills = this.data.list;
        }

        @Override
        public int getCount() {
            return stills.size();
        }

        @Override
        public Object getItem(int index) {
            return stills.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            // Reuses a recycled view when one is given, and only the image is bound again.
            if (view == null) {
                view = getActivity().getLayoutInflater()
                        .inflate(R.layout.adapter_still_item, null);
            }
            ImageView first = (ImageView) view.findViewById(R.id.adapter_sills_image);
            
            // A blank URL shows the default picture, which also replaces any image left on a
            // recycled view.
            if(!TextUtils.isEmpty(data.list.get(index).url))
            {
                ImageLoaderHelper.getInstance().display(first,
                        ImageUrls.imageUrl(this.data.list.get(index).url), R.drawable.default_tv_picture);
            }
            else{
                first.setImageResource(R.drawable.default_tv_picture);
            }
            return view;
        }
    }

    private class PlaytimeMoreClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Checks the view id, so this listener acts only for the play-times row.
            switch (v.getId()) {
                case R.id.dramadetail_playtime_more_layout:

                    AnalyticsUtils.logDeviceEventS(EventKeys.detailPlayTime);
                    Bundle bundle = new Bundle();
                    // PlayTimeListActivity receives the type id and resId under these literal
                    // keys; the type id 11 matches the one used for the requests in onLoadData.
                    bundle.putShort("BUNDLE_DETAIL_PROGRAM_TYPEID", (short) 11);
                    bundle.putString("BUNDLE_DETAIL_PROGRAM_RESID", resId);
                    ActivityStack.getInstance().startActivityWithExtras(getActivity(),
                            PlayTimeListActivity.class, bundle);
                    break;
            }
        }

    }

  private void showEpisodeButtons(Object data) {
      if (!(data instanceof ObjectCounter)) {
          return;
      }
      ObjectCounter vCon = (ObjectCounter) data;

      // The stills count is set from the counter reply even when the episode section ends up
      // hidden.
      stillsNumView.setText(String.format(getResources().getString(R.string.detail_stills_num), vCon.stillNum));
      // A count of zero or less hides the episode section and adds no buttons.
      if (vCon.iactl <= 0) {
          episodeLayout.setVisibility(View.GONE);
          return;
      } else {
          episodeLayout.setVisibility(View.VISIBLE);
      }
      
      // The check listener is removed while buttons are added and set again at the end, so no
      // check change is reported while the group is being built.
      episodeGroup.setOnCheckedChangeListener(null);
      final DramaEpisodeCheckListener onEpiOptListener = new DramaEpisodeCheckListener(this, vCon);
      LayoutInflater inflater = this.getActivity().getLayoutInflater();
      // 6 dp converted to pixels for the screen density, used as the right margin between buttons.
      int paddingRight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
              this.getResources().getDisplayMetrics()));

      // Added each time buttons are built; ScrollToCheckedRadioListener receives this fragment.
      episodeGroup.getViewTreeObserver().addOnGlobalLayoutListener(
              new ScrollToCheckedRadioListener(this));

      RadioGroup.LayoutParams rbLayoutParams = new RadioGroup.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      rbLayoutParams.setMargins(0, 0, paddingRight, 0);

      // Example: 9 episodes gives i = 1, 4, 7 and buttons "1-3", "4-6", "7-9"; the loop stops at
      // iactl - 2, so the last group ends exactly at iactl.
      if (vCon.iactl % 3 == 0 && vCon.iactl != 0) {
          // 能被3整除的, 从第一集开始， 每3集算一个group
          for (int i = 1; i <= vCon.iactl - 2; i += 3) {
              RadioButton mTab = (RadioButton) inflater.inflate(R.layout.adapter_epi_item_rb,
                      null);
              mTab.setText((i) + "-" + (i + 2) + TmApp.getInstance().getResources().getString(R.string.text_dramaepi_ji));
              // Each button's tag holds the first episode of its group as an Integer.
              mTab.setTag(i);
              episodeGroup.addView(mTab, rbLayoutParams);
          }
      } else if (vCon.iactl % 3 != 0) {
          // 不能被3整除的, 从第一集开始，每3集算一个group, 若剩余小于三集，并成2集/1集
          for (int i = 1; i <= vCon.iactl; i += 3) {
              RadioButton mTab = (RadioButton) inflater.inflate(R.layout.adapter_epi_item_rb,
                      null);
              // The last group shrinks to the episodes left. Example: 8 episodes gives 1-3, 4-6,
              // 7-8; 7 episodes gives 1-3, 4-6, 7.
              if (vCon.iactl - i == 0) {
                  mTab.setText(i + TmApp.getInstance().getResources().getString(R.string.text_dramaepi_ji));
                  mTab.setTag(i);
              } else if (vCon.iactl - i == 1) {
                  mTab.setText(i + "-" + (i + 1) + TmApp.getInstance().getResources().getString(R.string.text_dramaepi_ji));
                  mTab.setTag(i);
              } else {
                  mTab.setTag(i);
                  mTab.setText(i + "-" + (i + 2) + TmApp.getInstance().getResources().getString(R.string.text_dramaepi_ji));
              }
              episodeGroup.addView(mTab, rbLayoutParams);
          }
      }

      episodeGroup.setOnCheckedChangeListener(onEpiOptListener);

  }
}
