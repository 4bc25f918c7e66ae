/*
 * Main screen listing the user's saved remotes. Data flows from RemoteListModel's remoteListLD
 * into one observer, which either shows the choose-add fragment for an empty list or fills the
 * adapter and, on the first emission only, reopens the last used remote. onResume triggers the
 * load, or on first launch posts null so the empty state appears. A first-launch tips dialog must
 * be confirmed before the SDK is initialised and the list is reloaded. The firstOpen flag is the
 * state shared by the observer, openLastRemote and resetToFristOpen.
 */
package com.seldeno.app;

import androidx.fragment.app.DialogFragment;

import androidx.lifecycle.ViewModelProvider;


import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult2;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.activity.ChooseAddActivity;
import com.seldeno.app.activity.SettingActivity;
import com.seldeno.app.activity.log.LogActivity;
import com.seldeno.app.adapter.RemoteListAdapter;
import com.seldeno.app.data.FeedbackNotice;
import com.seldeno.app.dialog.FirstInTipDlgFragment;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.dialog.remote.SaveRemoteDlgFragment;
import com.seldeno.app.fragment.ChooseAddFragment;
import com.seldeno.app.model.control.PreControl;
import com.seldeno.app.model.control.ReportControl;
import com.seldeno.app.model.control.SettingControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.model.util.KKUpdateV19;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.TipsUtil;
import com.seldeno.app.utils.compat.ComUtil;
import com.seldeno.app.utils.otg.OTGUtil;
import com.seldeno.app.utils.otg.ReverseUtil;
import com.seldeno.app.utils.starter.FragmentStarter;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.viewmodel.RemoteListModel;

import java.util.List;

public class MainActivity extends BaseActivity implements SaveRemoteDlgFragment.OnDialogCallback {
    /**
     * Request code for adding a remote; only a RESULT_OK reply carrying this code reloads the
     * list.
     */
    private static final int CODE_ADD_REMOTE = 123;

    private RemoteListAdapter adapter = new RemoteListAdapter();
    private RemoteListModel model;
    private RecyclerView lv;
    private View v_add_remote;

    /**
     * Cleared after the observer's first emission, whether empty or not, so openLastRemote acts at
     * most once until resetToFristOpen sets it again.
     */
    private boolean firstOpen = true;

    private OTGUtil otgUtil = new OTGUtil();
    private ReverseUtil reverseUtil = new ReverseUtil();

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        // NewInstanceFactory builds RemoteListModel through its no-argument constructor, and the
        // provider keeps the model across configuration changes of this activity.
        model = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RemoteListModel.class);
        final boolean main = KKConfig.isMain();
        model.remoteListLD.observe(this, new Observer<List<UserDevice>>() {
            @Override
            public void onChanged(List<UserDevice> list) {
                // A null list and an empty list are treated alike.
                boolean listEmpty = list == null || list.size() == 0;
                lv.setVisibility(listEmpty ? View.INVISIBLE : View.VISIBLE);
                // The add view shows only when the list has entries and isMain is true; for an
                // empty list both it and the list are hidden while the choose-add fragment takes
                // over.
                v_add_remote.setVisibility(!listEmpty && KKConfig.isMain() ? View.VISIBLE : View.GONE);
                if(listEmpty) {// 显示内容提示
                    showChooseAdd();
                }else {// 刷新列表
                    openLastRemote(list);
                    setTitle(R.string.my_controller);
                    adapter.refresh(list);
                    // Removes the fragment that showChooseAdd placed under the same tag, once
                    // remotes exist.
                    FragmentStarter.remove(MainActivity.this, "NoDeviceFragment");
                }
                firstOpen = false;
            }
        });
        lv = (RecyclerView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        adapter.setInEdit(true);

        v_add_remote = findViewById(R.id.v_add_remote);
        v_add_remote.setVisibility(main ? View.VISIBLE : View.GONE);
    }

    private void openLastRemote(final List<UserDevice> list) {
        if(!firstOpen) {
            return;
        }
        // -1 means no remote is remembered, and any stored id of 0 or more is looked up by did.
        // For example, a stored 7 with dids [3, 7] gives index 1, and that entry is opened; an id
        // that is not in the list gives -1 and nothing opens.
        int lastRemoteId = SPUtil.getInstance().getInt("last_remote_id", -1);
        int index = -1;
        if(lastRemoteId >= 0) {
            index = ListUtil.getIndex(list, new ListUtil.OnFilterListener<UserDevice>() {
                @Override
                public boolean onFilter(int index, UserDevice item) {
                    return item.getDid() == lastRemoteId;
                }
            });
        }
        if(index >= 0) {
            RemoteListAdapter.startRemote(MainActivity.this, list.get(index));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CODE_ADD_REMOTE && resultCode == RESULT_OK) {
            model.getRemoteList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is set ahead of super.onCreate, so it is in place before the layout is
        // inflated.
        ReverseUtil.onSetOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // On first launch the tips dialog is shown, and it initialises PreControl with the dialog
        // itself; later launches initialise PreControl with null and request a feedback notice.
        if(SettingControl.isFirstIn()) {
            showFirstInTips(this);
        }else {
            PreControl.getInstance().init(this, null);
            KookongSDK.getFeedbackNotice(null, new IRequestResult2<FeedbackNotice>() {

                @Override
                public void onSuccess(String msg, FeedbackNotice data) {
                    // Status 1 is the only value that shows the notice, and failures are ignored.
                    if(data.getStatus() == 1) {
                        TipsUtil.showFeedbacdNotice(MainActivity.this);
                    }
                }

                @Override
                public void onFail(Integer errorCode, String msg) {

                }
            });
        }

        otgUtil.watch(this);

        reverseUtil.watchUI(this);
    }

    /**
     * 在ActionBar增加内容
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem add = menu.add(com.seldeno.app.R.string.setting);
        add.setIcon(com.seldeno.app.R.drawable.setting);
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        add.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SettingActivity.start(MainActivity.this);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the watchers that otgUtil.watch and reverseUtil.watchUI started in onCreate.
        otgUtil.unregister();

        reverseUtil.unregister();
    }

    @Override
    public void onDialogSaveRemote(DialogInterface dialog, String remoteName, final UserDevice newRemote, int typeIndex) {
        // The model is updated first, then the matching row is replaced in place by did; if no row
        // has that did, the adapter is left unchanged.
        model.updateDevice(newRemote);
        int index = ListUtil.getIndex(adapter.getList(), new ListUtil.OnFilterListener<UserDevice>() {
            @Override
            public boolean onFilter(int index, UserDevice item) {
                return newRemote.getDid() == item.getDid();
            }
        });
        if(index >= 0) {
            adapter.set(index, newRemote);
        }
    }

    // 触发渲染
    @Override
    public void onResume() {
        super.onResume();

        // Later visits reload from the model; on first launch, setting null drives the observer
        // into its empty branch, which shows the choose-add fragment.
        if(!SettingControl.isFirstIn()) {
            model.getRemoteList();
        }else {
            // live data注册监听时会被触发
            model.remoteListLD.setValue(null);
        }
    }

    /**
     * Static and given the activity explicitly, so the listeners capture that parameter rather
     * than an outer instance.
     */
    private static void showFirstInTips(MainActivity activity) {
        BottomDlgFragment.Builder builder = new BottomDlgFragment.Builder(activity) {
            @Override
            public BottomDlgFragment newOne() {
                return new FirstInTipDlgFragment();
            }
        };
        builder.setMessage(StringUtil.format(activity.getResources(), R.string.firstin_tips, activity.getString(R.string.my_controller)));
        builder.setOnCancelListener(new BottomDlgFragment.OnCancelListener() {
            @Override
            public boolean onDlgCancel(BottomDlgFragment dlg) {
                // Cancelling the tips finishes this activity without marking first-in as done, so
                // the tips show again on the next launch.
                activity.finish();
                return false;
            }
        });
        builder.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(BottomDlgFragment dlg) {
                // Confirming runs SDK init, the first-in report, then the v19 database update
                // check, whose UI callback reloads the list; setNoFirstIn is called last in this
                // handler.
                MyApp.kksdkinit(activity);
                ReportControl.getInstance().reportFirstIn();
                KKUpdateV19 kkUpdate = new KKUpdateV19();
                kkUpdate.checkDbUpdateFromv19(activity, activity, new UICallback<Object>() {
                    @Override
                    public void onPostUI(Object result) {
                        activity.refreshList();
                    }
                });
                SettingControl.setNoFirstIn();
                return false;
            }
        });
        DialogFragment dialogFragment = builder.show(activity.getSupportFragmentManager(), "FirstInTipDlgFragment");
        PreControl.getInstance().init(activity, dialogFragment);
    }

    public void refreshList(){
        // Does nothing while model is still null, that is, before initView has run.
        if(model != null)
            model.getRemoteList();
    }

    public void updateList(){
        model.getRemoteList();
    }

    public void resetToFristOpen(){
        // Lets the next list emission reopen the last used remote.
        firstOpen = true;
    }

    @Override
    public void setListener() {
        super.setListener();
        v_add_remote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComUtil.startActivity(v.getContext(), ChooseAddActivity.class);
            }
        });
        v_add_remote.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The log screen opens only in debug mode; returning false leaves the long press
                // unconsumed, so a click may still follow on release.
                if(KKConfig.isDebug()) {
                    LogActivity.start(v.getContext(), "");
                }
                return false;
            }
        });
    }

    public void showChooseAdd() {
        // This tag must match the one the observer removes once remotes exist.
        FragmentStarter.replace(this, R.id.fl_content, new ChooseAddFragment(), "NoDeviceFragment");
    }
}
