/*
 * Hosts the TV wall screen. A bottom bar switches fl_content between a programme page (index 0)
 * and a channel page (index 1), and a button opens the remote for the current device. Swipe
 * refresh or a chosen time reloads the programme page. Device and share data come from the hosting
 * RemoteActivity and are null anywhere else. showChooseTimeDlg opens a picker and passes the
 * confirmed time to updateTVWall.
 */
package com.seldeno.app.fragment.tvwall;

import androidx.lifecycle.viewmodel.CreationExtras;


import android.graphics.Color;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldeno.app.R;
import com.seldeno.app.activity.RemoteActivity;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.dialog.tvwall.ChooseTimeDlgFragment;
import com.seldeno.app.fragment.BaseFragment;
import com.seldeno.app.menu.MenuHelper;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.LogUtil;
import com.seldeno.app.utils.ui.FragmentSwitcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TVWallFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private TextView tv_channel, tv_program;
    private LinearLayout ll_program, ll_channel;
    private LinearLayout ll_bottom;
    private ImageView iv_channel, iv_program;
    /**
     * Holds the two page fragments created in initSimpleLayout; switchSimpleLayout and
     * updateTVWall reach them by index.
     */
    private FragmentSwitcher fragmentSwitcher = new FragmentSwitcher();
    private FrameLayout fl_content;
    private View iv_to_panel;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    private void initSimpleLayout(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh reloads the programme page with no time. The spinner keeps turning
                // until notifyRefreshFinished is called.
                updateTVWall(null, "null");
            }
        });
        fl_content = rootView.findViewById(R.id.fl_content);
        ll_bottom = rootView.findViewById(R.id.ll_bottom);
        tv_program = rootView.findViewById(R.id.tv_program);
        tv_channel = rootView.findViewById(R.id.tv_channel);
        iv_program = rootView.findViewById(R.id.iv_program);
        iv_channel = rootView.findViewById(R.id.iv_channel);
        ll_program = rootView.findViewById(R.id.ll_program);
        ll_channel = rootView.findViewById(R.id.ll_channel);
        iv_to_panel = rootView.findViewById(R.id.iv_to_panel);
        iv_to_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserDevice device = getDevice();
                // Outside RemoteActivity, or when the share data holds no device, the tap does
                // nothing.
                if (device == null) {
                    return;
                }
                RemoteActivity.starterRemote(view.getContext(), device, true).start();
            }
        });

        ll_program.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSimpleLayout(0);
            }
        });
        ll_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSimpleLayout(1);
            }
        });
        // The order of this array fixes the indices. Index 0 is the programme page, which
        // updateTVWall casts to TVWallProgramPageFragment, and index 1 is the channel page.
        fragmentSwitcher.setup(new Fragment[]{new TVWallProgramPageFragment(), new TVWallChannelPageFragment()}, getChildFragmentManager(), R.id.fl_content);
        // The programme page is shown first.
        switchSimpleLayout(0);
    }

    private void switchSimpleLayout(int index) {
        fragmentSwitcher.switchTo(index);
        // The active tab gets the first colour and its plain icon; the other tab gets the second
        // colour and its up icon.
        if (index == 0) {
            tv_program.setTextColor(Color.parseColor("#fff39309"));
            tv_channel.setTextColor(Color.parseColor("#b3000000"));
            iv_program.setImageResource(R.drawable.tab_remind);
            iv_channel.setImageResource(R.drawable.tab_channel_up);
        } else {
            tv_channel.setTextColor(Color.parseColor("#fff39309"));
            tv_program.setTextColor(Color.parseColor("#b3000000"));
            iv_program.setImageResource(R.drawable.tab_remind_up);
            iv_channel.setImageResource(R.drawable.tab_channel);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_program_wall;
    }

    public void showChooseTimeDlg() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The picker opens preset to the current hour, minute, second and day of week.
        ChooseTimeDlgFragment.Builder builder = new ChooseTimeDlgFragment.Builder(getActivity(), ChooseTimeDlgFragment.Builder.TYPE_CHOOSE_TIME);
        builder.setVhour(calendar.get(Calendar.HOUR_OF_DAY));
        builder.setVmin(calendar.get(Calendar.MINUTE));
        builder.setVsec(calendar.get(Calendar.SECOND));
        builder.setVweek(calendar.get(Calendar.DAY_OF_WEEK));
        builder.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(BottomDlgFragment dlgFragment) {
                ChooseTimeDlgFragment fragment = (ChooseTimeDlgFragment) dlgFragment;
                // Starts from the current moment and overwrites the time of day and day of week,
                // so the result stays within the current week as Calendar reckons it. For example,
                // picking Monday 08:30:00 on a Wednesday gives that week's Monday at 08:30:00.
                Calendar calendarNew = Calendar.getInstance();
                calendar.setTime(new Date());
                calendarNew.set(Calendar.HOUR_OF_DAY, fragment.getHour());
                calendarNew.set(Calendar.MINUTE, fragment.getMinute());
                calendarNew.set(Calendar.SECOND, fragment.getSecond());
                calendarNew.set(Calendar.DAY_OF_WEEK, fragment.getWeek());
                // The compact form is the time passed on to the programme page; the readable form
                // is only logged.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                updateTVWall(simpleDateFormat.format(calendarNew.getTime()), simpleDateFormat2.format(calendarNew.getTime()));
                return false;
            }
        });
        builder.show(getChildFragmentManager(), "ProgramTimeDlgFragment");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initSimpleLayout(view);
    }

    /**
     * Called once a reload has finished. refreshLayout must already have been set up by initView.
     */
    public void notifyRefreshFinished() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * time is in yyyyMMddHHmmss form, or null for a plain refresh. logTime is only logged. Only the
     * programme page at index 0 is updated.
     */
    public void updateTVWall(final String time, String logTime) {
        LogUtil.d("this time is:" + logTime);
        TVWallProgramPageFragment fragment = (TVWallProgramPageFragment) fragmentSwitcher.getFragment(0);
        fragment.updateTVWall(time);


    }

    public UserDevice getDevice() {
        // Returns null when the fragment is not hosted in RemoteActivity or the activity has no
        // share data.
        ShareData shareData = getShareData();
        if (shareData != null) {
            return shareData.getDevice();
        }
        return null;
    }

    public ShareData getShareData() {
        if (getActivity() instanceof RemoteActivity) {
            return ((RemoteActivity) getActivity()).getShareData();
        }
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Menu entries are added by MenuHelper, which is given this fragment.
        MenuHelper.addTvWallMenu(menu, this, inflater);
    }

    @Override
    public void setListener() {
        super.setListener();
    }
}
