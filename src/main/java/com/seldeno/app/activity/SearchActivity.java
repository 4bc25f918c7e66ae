/*
 * A search screen whose query box sits in a custom toolbar, and every edit to the box reruns the
 * search. In set-top-box mode it asks the Kookong SDK for boxes in the given area and lists them
 * by brand name. Tapping one opens an IR test screen; when that screen returns OK, this screen
 * also returns OK and closes. In TV-wall mode it first tries a local lookup on the passed
 * ShareData for text starting with "cid" or "pid", and otherwise runs a channel search and a
 * program search over the network. Any reply whose query no longer matches the box is dropped.
 */
package com.seldeno.app.activity;

import androidx.lifecycle.ViewModelProvider;


import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.KKSpecControl;
import com.seldeno.app.R;
import com.seldeno.app.adapter.KKSimpleListAdapter;
import com.seldeno.app.adapter.match.ChooseBrandAdapter;
import com.seldeno.app.adapter.tvwall.SearchAdapter;
import com.seldeno.app.constants.ConstsDeviceType;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.SearchData;
import com.seldeno.app.data.StbList;
import com.seldeno.app.model.bean.DType;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.conv.DataConvUtil;
import com.seldeno.app.model.share.ShareData;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.uikit.listener.OnMapListener;
import com.seldeno.app.utils.starter.ActivityStarter;
import com.seldeno.app.view.ClearEditText;
import com.seldeno.app.view.MyListView;
import com.seldeno.app.viewmodel.TvWallViewModel;

import java.util.List;

public class SearchActivity extends BaseActivity {
    public static final int  TYPE_STB = 0;
    public static final int TYPE_TVWALL = 1;
    /**
     * Area id from the launching intent, or -1 when the extra is absent. It is passed to the STB
     * search and to the device type built on a tap.
     */
    private int areaId;
    /**
     * TYPE_STB or TYPE_TVWALL from the intent. A missing extra gives -1, which matches neither
     * search branch.
     */
    private int type;
    /**
     * Only startTvwall puts this extra, so in STB mode it is null and parse always returns false.
     */
    private ShareData shareData;
    SearchAdapter adapterSearch;
    private ClearEditText filter_edit;
    private MyListView myListView;
    private TvWallViewModel model;

    /**
     * List adapter for STB results, labelling each row with the box's bname.
     */
    KKSimpleListAdapter<StbList.Stb> adapter = new KKSimpleListAdapter<StbList.Stb>() {
        @Override
        public String getString(StbList.Stb data, int position) {
            return data.bname;
        }
    };

    /**
     * Inflates the toolbar layout that holds the query box and wires every text change to
     * search(), so filter_edit is null until this has run.
     */
    private void initCustomActionbar() {
        View v = getToolbarUtil().setCustomView(this, R.layout.ac_search);
        setTitle("");
        filter_edit = (ClearEditText) v.findViewById(R.id.filter_edit);
        // 根据输入框输入值的改变来过滤搜索
        filter_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 这里的s表示改变之后的整个字符串
                search();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Local TV-wall lookup. For example "cid12" searches the shared TV-wall data for "12" with
     * mode 2 and shows channel rows, while "pid12" uses mode 1 and shows program rows. It returns
     * true only when one prefix matched and the search gave a non-null list. Any other text, or a
     * null result, returns false so that search() goes on to the network. adapterSearch is cleared
     * even when shareData is null.
     */
    private boolean parse(String s) {
        adapterSearch.clearAll();
        List<EPGProgramData.EPGData> data = null;
        if (shareData == null) {
            return false;
        }
        if (s.startsWith("cid")) {
            data = shareData.getTvwallData().search(s.substring(3), 2);
            adapterSearch.setChannelData(DataConvUtil.epg2ChannelData(data), shareData.getTvwallData(), model);
        } else if (s.startsWith("pid"))
        {
            data = shareData.getTvwallData().search(s.substring(3), 1);
            adapterSearch.setSearchProgram(DataConvUtil.epg2SearchData(data));
        }
        return data != null;
    }

    /**
     * Starts two independent requests, one for channels and one for programs. Each fills its own
     * part of adapterSearch, so they may finish in any order.
     */
    private void searchTvWall(String text)
    {
        adapterSearch.clearAll();
        // 先获取频道数据
        KKSpecControl.getSearchChannelDataFromNet(text, new KKRequestListener<ChannelData>(this) {
            @Override
            public void onSuccess(String desc, ChannelData data) {
                // The lambda keeps the query it was sent with. If the user has typed since then,
                // the stale reply is ignored so it cannot overwrite newer results.
                if (!text.equals(filter_edit.getText().toString())) {
                    return;
                }
                adapterSearch.setChannelData(data, shareData.getTvwallData(), model);
            }

            @Override
            public void onFail(Integer errCode, String desc) {
            }
        });

        // 再获取节目单数据
        KKSpecControl.searchAllProgram(text, false, new KKRequestListener<SearchData>(this){
            @Override
            public void onSuccess(String desc, SearchData data) {
                if (!text.equals(filter_edit.getText().toString())) {
                    return;
                }
                adapterSearch.setSearchProgram(data);
            }

            @Override
            public void onFail(Integer errCode, String desc) {
            }
        });
    }

    /**
     * An empty box clears both adapters. Otherwise parse gets the first chance, and only if it
     * returns false does the network search for the current type run. Every keystroke starts new
     * requests, and older ones are filtered out only when their replies arrive.
     */
    public void search() {
        if (TextUtils.isEmpty(filter_edit.getText().toString())) {
            adapterSearch.clearAll();
            adapter.clear();
            return;
        }
        if (parse(filter_edit.getText().toString())) {
            return;
        }

        if (type == TYPE_STB)
        {
            String text = filter_edit.getText().toString();
            KookongSDK.searchSTB(text, areaId, new KKRequestListener<StbList>(this){
                @Override
                public void onSuccess(String desc, StbList data) {
                    if (!text.equals(filter_edit.getText().toString())) {
                        return;
                    }
                    // The click listener is set again on each fresh result, so taps always resolve
                    // against the list just shown.
                    adapter.refresh(data.stbList);
                    adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            StbList.Stb stb = adapter.getDataItem(position);
                            // Collects the rid of each remote for the tapped box. These are the
                            // candidate codes passed to the IR test screen.
                            List<Integer> ridList = ListUtil.mapToInt(stb.remotes,new OnMapListener<StbList.Remote, Integer>() {
                                @Override
                                    public Integer onMap(StbList.Remote remote, int index) {
                                        return remote.rid;
                                    }
                                });
                            DType dtype = DType.from(ConstsDeviceType.STB, areaId, 0, null, -1);
                            // CODE_REMOTE is the request code; an OK result for it is handled in
                            // onActivityResult.
                            ChooseBrandAdapter.toIrTestActivity(view.getContext(), dtype, stb.bid, stb.bname, ridList, CODE_REMOTE);
                        }
                    });
                }

                @Override
                public void onFail(Integer errCode, String desc) {

                }
            });
        }
        else if (TYPE_TVWALL == type)
        {
            searchTvWall(filter_edit.getText().toString());
        }
    }

    public static final int CODE_REMOTE = 123;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result passes up to whoever opened this search, so a successful remote match
        // closes both screens.
        if (resultCode == RESULT_OK && requestCode == CODE_REMOTE)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_list);
        initCustomActionbar();
    }

    public static ActivityStarter startStb(Activity activity, int areaId)
    {
        // The keys "type" and "areaId" must match the ones read in initView.
        ActivityStarter starter = new ActivityStarter(activity, SearchActivity.class);
        starter.putExtra("type", TYPE_STB);
        starter.putExtra("areaId", areaId);
        return starter;
    }

    public static ActivityStarter startTvwall(RemoteActivity activity)
    {
        ActivityStarter starter = new ActivityStarter(activity, SearchActivity.class);
        starter.putExtra("type", TYPE_TVWALL);
        // Carries the caller's ShareData, which enables the cid/pid local lookup and is handed to
        // SearchAdapter.
        starter.putExtra("sharedata", activity.getShareData());
        return starter;
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView() {
        super.initView();

        // Each time the model's LDChPlayingFilled changes, the observer redraws the TV-wall rows.
        model = new ViewModelProvider(this, new NewInstanceFactory()).get(TvWallViewModel.class);
        model.setTaskManager(getSdkTaskManager());
        model.LDChPlayingFilled.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long unused) {
                adapterSearch.notifyDataSetChanged();
            }
        });

        type = getIntent().getIntExtra("type", -1);
        areaId = getIntent().getIntExtra("areaId", -1);
        shareData = getIntent().getParcelableExtra("sharedata");

        adapterSearch = new SearchAdapter(shareData);
        myListView = findViewById(R.id.myListView);
        // Only TYPE_STB shows the brand list; any other type, including a missing one, shows
        // adapterSearch.
        myListView.setAdapter(type == TYPE_STB ? adapter : adapterSearch);
    }
}
