/*
 * Lists the airtimes of one program and lets the user set alarms on them. initView reads the
 * tvWallData extra and shows a loading view. initData reads the program's type and resource ids,
 * loads existing alarms on a task and asks KookongSDK for the airtimes. The result is filtered
 * against tvWallData into an EPG list for PlaytimeListAdapter, which shares alarmControl.
 * Permission results are forwarded to permissionUtil.
 */
package com.seldeno.app.activity.tvwall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.hzy.tvmao.KookongSDK;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.tvwall.PlaytimeListAdapter;
import com.seldeno.app.data.PlayingTimeData;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.bean.Epgs;
import com.seldeno.app.model.control.AlarmControl;
import com.seldeno.app.model.share.TvWallData;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.ui.LoadViewSwitchUtil;

public class PlayTimeListActivity extends BaseActivity {

    private LoadViewSwitchUtil loadUtil;
    private ListView mListView;
    private ViewSwitcher mLoadView;
    private TvWallData tvWallData;
    private short mTypeId;
    private String mResId;
    private String mWeekDays[];

    public static void start(Context context, TvWallData tvWallData, Bundle extras) {
        Intent intent = new Intent(context, PlayTimeListActivity.class);
        intent.putExtra("tvWallData", tvWallData);
        // extras must carry BUNDLE_DETAIL_PROGRAM_TYPEID and BUNDLE_DETAIL_PROGRAM_RESID, which
        // initData reads.
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.program_timelist2);
    }

    @Override
    public void setListener() {

    }

    /**
     * Both fields are created with the activity instance, before onCreate. initView links
     * permissionUtil to alarmControl, and the adapter uses this same alarmControl.
     */
    AlarmControl alarmControl = new AlarmControl();
    /**
     * 3456 is the request code for permission requests; onRequestPermissionsResult passes every
     * result on here.
     */
    PermissionUtil permissionUtil = new PermissionUtil(this, 3456);

    @Override
    public void initView() {
        tvWallData = getIntent().getParcelableExtra("tvWallData");
        alarmControl.setPermissionUtil(permissionUtil);
        mListView = (ListView) findViewById(R.id.pd_list);
        mLoadView = (ViewSwitcher) findViewById(R.id.loading);
        // The loading switcher is the list's empty view, so it stays visible until an adapter with
        // items is set.
        mListView.setEmptyView(mLoadView);
        this.setTitle(MyApp.getContext().getResources().getString(R.string.pd_title));
        loadUtil = new LoadViewSwitchUtil(mLoadView);
        loadUtil.showLoadView();
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        mTypeId = extras.getShort("BUNDLE_DETAIL_PROGRAM_TYPEID");
        mResId = extras.getString("BUNDLE_DETAIL_PROGRAM_RESID");
        mWeekDays = getResources().getStringArray(R.array.weekdays);

        // Existing alarms are loaded as a posted task, separately from the program search below.
        KKTask.post(new Runnable() {
            @Override
            public void run() {
                alarmControl.getAlarms();
            }
        });

        KookongSDK.searchProgram(mResId, mTypeId, new KKRequestListener<PlayingTimeData>(this) {

            @Override
            public void onFail(Integer statusCode, String errorMsg) {
                // A failure with an empty message shows nothing, and the loading view remains
                // because no adapter is set.
                if (!TextUtils.isEmpty(errorMsg))
                    TipsUtil.toast(errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(String statusText, PlayingTimeData result) {
                final PlaytimeListAdapter adapter = new PlaytimeListAdapter(mWeekDays, PlayTimeListActivity.this, alarmControl);

                EPGProgramData epgProgramData = new EPGProgramData();
                // Airtimes are filtered against tvWallData into epgProgramData before display; the
                // adapter also receives the weekday names read in initData.
                Epgs.filterEpgs(result.tvs, epgProgramData, tvWallData);
                adapter.setData(epgProgramData.getEPGList());
                mListView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
