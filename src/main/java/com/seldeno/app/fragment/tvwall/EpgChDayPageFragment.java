/*
 * Shows one day's programme guide for a channel in a list. newInstance packs the channel details
 * and a day index into the arguments. initView unpacks them and works out the current day value,
 * and initData then either reuses a ready adapter or starts LoadChannelTask for day mTody +
 * curIndex. The task shows the spinner and fetches the guide in the background. Back on the main
 * thread it fills the adapter and scrolls near the programme now playing.
 */
package com.seldeno.app.fragment.tvwall;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.ISyncRequest;
import com.seldeno.app.R;
import com.seldeno.app.activity.tvwall.EpgChannelActivity;
import com.seldeno.app.adapter.tvwall.EpgChannelAdapter;
import com.seldeno.app.data.ChannelEpg;
import com.seldeno.app.fragment.BaseFragment;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EpgChDayPageFragment extends BaseFragment {

    private String channelNum;
    private short isHD;
    private int cid;
    private String ctryid;
    private ShareData device;

    EpgChannelAdapter adapter;
    private MyListView listView;
    private LoadChannelTask task;
    private View progressBar;

    private int mTody;
    private int indexDay;
    private String mStrNowDay;
    private int curIndex;

    public EpgChDayPageFragment() {
    }

    /**
     * index is the page's offset, which is added to the current day value when the guide is
     * requested.
     */
    public static EpgChDayPageFragment newInstance(int index, int cid, String ctryid,
                                                   String chnum, short isHD, ShareData device) {
        Bundle args = new Bundle();
        args.putString("chnum", chnum);
        args.putShort("isHd", isHD);
        args.putInt("cid", cid);
        args.putInt("index", index);
        args.putString("ctryid", ctryid);
        args.putParcelable("device", device);
        EpgChDayPageFragment fragment = new EpgChDayPageFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initData(Context context) {
        super.initData(context);

        // An adapter that already holds data and needs no refresh is simply reattached, and no new
        // request is made.
        if (adapter != null && !adapter.needRefresh()) {
            listView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            return;
        }

        // Cancelling the earlier task keeps two loads from racing to fill the same list.
        if (task != null) {
            task.cancel(true);
        }

        // Example: if getKKWeekDay gives 3 for today and this page has index 2, the guide for day
        // value 5 is requested.
        task = new LoadChannelTask(mTody + curIndex);
        task.execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.program_content_item;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        index = getArguments().getInt("index");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        listView = view.findViewById(R.id.listview);
        progressBar = view.findViewById(R.id.progressbar);

        // cid falls back to -1 when the arguments lack it.
        cid = getArguments().getInt("cid", -1);
        ctryid = getArguments().getString("ctryid");
        channelNum = getArguments().getString("chnum");
        isHD = getArguments().getShort("isHd");
        curIndex = getArguments().getInt("index");
        device = getArguments().getParcelable("device");
        adapter = new EpgChannelAdapter(device);

        Date curDate = new Date();
        // Today's date as yyyy-MM-dd, handed to the adapter along with the channel info once data
        // arrives.
        mStrNowDay = new SimpleDateFormat("yyyy-MM-dd").format(curDate);
        mTody = EpgChannelActivity.getKKWeekDay(curDate);
        indexDay = mTody - 1;
    }

    public class LoadChannelTask extends AsyncTask<Void, Void, ChannelEpg> {
        private int dayTime;
        ChannelEpg servletData;

        public LoadChannelTask(int dayTime) {
            this.dayTime = dayTime;
        }

        @Override
        public void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);
            progressBar.bringToFront();
        }

        @Override
        public ChannelEpg doInBackground(Void... params) {
            // Runs off the main thread, so the guide call is made here and its data is read from
            // sync right after it, then handed to onPostExecute.
            ISyncRequest<ChannelEpg> sync = new ISyncRequest<>();
            // KK服务器源节目单数据
            KookongSDK.getProgramGuide(cid, ctryid, dayTime, sync);
            return sync.getData();
        }

        @Override
        public void onPostExecute(ChannelEpg result) {

            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A null result still hides the spinner and shows the list, but the adapter is not
            // attached, so the list stays empty.
            if (result != null) {
                adapter.setData(result);
                adapter.setInfo(mStrNowDay, channelNum, isHD, cid, ctryid);
                listView.setAdapter(adapter);
                adapter.setPlayingPosition();
                int position = adapter.getPlayingPosition();
                // Selecting position - 3 keeps three rows above the playing one in view. For
                // example, a playing position of 7 puts row 4 at the top, while positions 0 to 2
                // need no scroll.
                if (position > 2) {
                    listView.setSelection(position - 3);
                }
            }
        }
    }
}
