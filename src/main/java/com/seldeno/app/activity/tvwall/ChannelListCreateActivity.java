/*
 * Shows two lists for a device's channel lineup: channels already added, ordered by channel
 * number, and the default channels offered for the device's area and provider. `initView` reads
 * "did" and creates the adapters. `initData` then starts both asynchronous loads, whose UI
 * callbacks refresh those adapters, so `initView` must run first. `lineupChangeCallBack` marks the
 * lineup as changed and reloads the added list; after that, `onWindowExit` finishes the activity
 * directly. The side bar jumps within the not-added list, and the search box restores the full
 * list when its text is one character or less.
 */
package com.seldeno.app.activity.tvwall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hzy.tvmao.control.KKSpecControl;
import com.seldeno.app.MyApp;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.tvwall.CreateChannelUpListHaveAdapter;
import com.seldeno.app.adapter.tvwall.CreateChannelUpListNotHaveAdapter;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.DefaultChannelList;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.dialog.ConfirmDialogFragment;
import com.seldeno.app.model.control.LineupControl;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.utils.task.UICallback;
import com.seldeno.app.view.ClearEditText;
import com.seldeno.app.view.MyListView;
import com.hzy.tvmao.utils.ui.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChannelListCreateActivity extends BaseActivity {
    // 列表控件
    private MyListView mListHaveAdd;
    private MyListView mListNotAdd;

    private SideBar mSideBar;
    private ClearEditText mEdit;

    /**
     * Gates side-bar jumps; it starts true and is only ever set true again, in the search-restore
     * branch.
     */
    private boolean isSearchData = true;

    /**
     * Set only by `lineupChangeCallBack` and never cleared.
     */
    private boolean lineupIsChanged = false;
    private int mDeviceId;
    /**
     * Kept so the search box can restore the full list; null until the default-lineup request
     * succeeds.
     */
    private List<DefaultChannelList.DefaultChannel> mNotHave;
    private List<LineupData.Chnnum> mHave;
    CreateChannelUpListHaveAdapter mHaveAdapter;
    private CreateChannelUpListNotHaveAdapter mNotHaveAdapter;

    public static void start(Context context, int did) {
        Intent intent = new Intent(context, ChannelListCreateActivity.class);
        intent.putExtra("did", did);
        context.startActivity(intent);
    }

    /**
     * Loads the lineup for `mDeviceId`, sorts it ascending by `num` and hands it to the added-list
     * adapter. For example, nums 12, 3, 7 become 3, 7, 12. Ordering by subtraction is correct as
     * long as the difference of two nums fits in an int.
     */
    public void getHaveTestData() {
        LineupControl.getLineupByDeviceId(this, mDeviceId, new UICallback<LineupData>() {
            @Override public void onPostUI(LineupData data) {
                Comparator lineupComparator = new Comparator<LineupData.Chnnum>() {
                    @Override public int compare(LineupData.Chnnum lhs, LineupData.Chnnum rhs) {
                        return lhs.num - rhs.num;
                    }
                };
                // Sorts `data.list` in place before the adapter receives it.
                Collections.sort(data.list, lineupComparator);
                mHaveAdapter.refresh(data.list);
            }
        });
    }

    /**
     * Chains two requests: first the device, to read areaid and spid from its STB extra, then the
     * default lineups for that pair. The returned value is whatever `mNotHave` held at call time
     * (null on the first call); the fresh list is stored later in `onSuccess`.
     */
    private List<DefaultChannelList.DefaultChannel> getNotHaveTestData() {
        RemoteControl.getDevice(this, mDeviceId, new UICallback<UserDevice>() {
            @Override public void onPostUI(final UserDevice userDevice) {
                KKSpecControl.getAllDefaultLineUps(userDevice.getStbExtra().getAreaid(),
                        userDevice.getStbExtra().getSpid(), new KKRequestListener<DefaultChannelList>(ChannelListCreateActivity.this) {
                    @Override
                    public void onSuccess(String msg, DefaultChannelList data) {
                        mNotHave = data.list;
                        // Uses `DefaultChannel`'s natural ordering, then scrolls the list to the
                        // adapter's default position.
                        Collections.sort(mNotHave);
                        mNotHaveAdapter.reFreshData(mNotHave);
                        mListNotAdd.setSelection(mNotHaveAdapter.getDefaultPosition());
                    }

                    // A failed request leaves `mNotHave` and the adapter unchanged.
                    @Override
                    public void onFail(Integer errno, String msg) {
                    }
                });
            }
        });

        return mNotHave;
    }
    /**
     * Copies id, ctyId, fee, logo and name of each search result into a new `DefaultChannel`, with
     * `fl` left null. An empty result yields null rather than an empty list, so callers must check
     * for null.
     */
    private List<DefaultChannelList.DefaultChannel> dealSearchData(ChannelData data) {
        if (data.chn.size() > 0) {
            List<DefaultChannelList.DefaultChannel> channels = new ArrayList<>();
            for (int i = 0; i < data.chn.size(); i ++) {
                DefaultChannelList.DefaultChannel channel = new DefaultChannelList.DefaultChannel();
                channel.cid = data.chn.get(i).id;
                channel.ctrid = data.chn.get(i).ctyId;
                channel.fee = data.chn.get(i).fee;
                channel.logo = data.chn.get(i).logo;
                channel.name = data.chn.get(i).name;
                channel.fl = null;
                channels.add(channel);
            }
            return channels;
        } else {
            return null;
        }
    }
    @Override
    public void initView() {
        // -1 when the intent carries no "did"; both loads then request device -1.
        mDeviceId = getIntent().getIntExtra("did", -1);
        setTitle(MyApp.getContext().getResources().getString(R.string.chanelist));
        mListHaveAdd = findViewById(R.id.channellist_lv_haveadd);
        mListNotAdd = findViewById(R.id.channellist_lv_notadd);
        mEdit = findViewById(R.id.channellist_searchedt);
        mSideBar = findViewById(R.id.channellist_sidebar);
        mSideBar.setTextView((TextView) findViewById(R.id.channellist_dialog));

        // Both adapters must exist before `initData`, because the asynchronous callbacks refresh
        // them.
        mHaveAdapter = new CreateChannelUpListHaveAdapter();
        mNotHaveAdapter = new CreateChannelUpListNotHaveAdapter(this);
        mListHaveAdd.setAdapter(mHaveAdapter);
        mListNotAdd.setAdapter(mNotHaveAdapter);
    }

    @Override
    public void initData() {
        // The two requests run independently, and either may complete first.
        getHaveTestData();
        getNotHaveTestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createchannellist);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onWindowExit() {
        if (lineupIsChanged) {
            exitActivity();
            return true;
        } else {
            return false;
        }
    }

    public void lineupChangeCallBack() {
        lineupChangeCallBack(true);
    }
    /**
     * Pass false to only flag the change without reloading the added list.
     */
    public void lineupChangeCallBack(boolean load) {
        lineupIsChanged = true;
        if (load) {
            getHaveTestData();
        }
    }

    private void exitActivity() {
        ChannelListCreateActivity.this.finish();
    }
    @Override
    public void setListener() {
        // The dialog's cancel button (labelled as clear) empties only the added-list adapter; no
        // request is sent, and the confirm button does nothing further.
        findViewById(R.id.main_ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
                builder.setMessage(R.string.doyoudeleteallsavedchannellist);
                builder.setCancelText(R.string.channel_list_clear);
                builder.setConfirmText(R.string.ok);
                builder.setOnConfrimListener(dialog -> false);
                builder.setOnCancelListener(dialog -> {
                    mHaveAdapter.clear();
                    return false;
                });
                builder.show(getSupportFragmentManager(), "confirmdlg");
            }
        });
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or single-character text restores the full default list and re-enables
                // side-bar jumps.
                if(TextUtils.isEmpty(s) || s.length() <= 1) {
                    //数据恢复
                    isSearchData = true;
                    mNotHaveAdapter.reFreshData(mNotHave);
                } else {
                    String str = s.toString();
                }
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps only when the adapter has items and the full list is shown; the section is
                // looked up by the first character of the touched letter.
                if (mNotHaveAdapter != null && mNotHaveAdapter.getItemCount() > 0 && isSearchData) {
                    //判断是全部数据还是搜索后的数据
                    int position = mNotHaveAdapter.getPositionForSection(s.charAt(0));
                    mNotHaveAdapter.changeTitleColor();
                    mListNotAdd.setSelection(position);
                }
            }
        });

        mListNotAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

}
