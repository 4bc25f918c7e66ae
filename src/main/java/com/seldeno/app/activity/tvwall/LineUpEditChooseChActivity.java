/*
 * Lets the user pick one channel from a default lineup and returns it to the calling activity as a
 * LineupData.Chnnum result. initData loads the lineup for the device's area and service provider,
 * sorts it and keeps it in totalChannelInfoList. onCheckedChanged narrows that list by the checked
 * category button and then by the search text. It runs on every category change and every text
 * edit, and falls back to a network channel search when nothing matches. Picking a row sets the
 * adapter's checked index, which enables the confirm button; confirm packs the chosen channel into
 * the result intent and finishes.
 */
package com.seldeno.app.activity.tvwall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.hzy.tvmao.control.KKSpecControl;
import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.adapter.tvwall.ChooseChannelAdapter;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.DefaultChannelList;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.ListUtil;
import com.seldeno.app.utils.listener.KKRequestListener;
import com.seldeno.app.view.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineUpEditChooseChActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Holds the rows on screen and the checked row index; -1 means no row is chosen.
     */
    ChooseChannelAdapter adapter = new ChooseChannelAdapter();

    private UserDevice device;

    private EditText et_search_channel;

    private MyListView lv_channels;

    private RadioGroup rg_channel_type;

    private Button btn_confirm;

    public static final String RESULT_CHANNEL_INFO = "channelInfo";

    /**
     * The full sorted lineup from initData. It is null until the request returns and set to an
     * empty list on failure.
     */
    private List<DefaultChannelList.DefaultChannel> totalChannelInfoList;

    /**
     * Reads back what the confirm button put under RESULT_CHANNEL_INFO.
     */
    public static LineupData.Chnnum getActivityResultChannelInfo(Intent intent) {
        return (LineupData.Chnnum) intent.getSerializableExtra(RESULT_CHANNEL_INFO);
    }

    /**
     * The device extra is required: initData reads its area and service provider ids.
     */
    public static void startForResult(Activity activity, UserDevice device, int requestCode) {
        Intent intent = new Intent(activity, LineUpEditChooseChActivity.class);
        intent.putExtra("device", device);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the chosen channel's fields into the result type. hd is 1 only when the HD category
     * button is checked, and 0 otherwise.
     */
    public LineupData.Chnnum getChannelInfo2(DefaultChannelList.DefaultChannel channelInfo) {
        LineupData.Chnnum chnnum = new LineupData.Chnnum();
        chnnum.cid = channelInfo.cid;
        chnnum.ctrid = channelInfo.ctrid;
        chnnum.name = channelInfo.name;
        chnnum.fee = channelInfo.fee;
        chnnum.hd = (short) (rg_channel_type.getCheckedRadioButtonId() == R.id.rb_ch_hd ? 1 : 0);
        chnnum.logo = channelInfo.logo;
        chnnum.type = channelInfo.type;
        return chnnum;
    }

    @Override
    public void initData() {
        // The request needs device, so initView must already have read the extra.
        KKSpecControl.getAllDefaultLineUps(device.getStbExtra().getAreaid(), device.getStbExtra().getSpid(), new KKRequestListener<DefaultChannelList>(this) {
            @Override
            public void onSuccess(String message, DefaultChannelList data) {
                totalChannelInfoList = data.list;
                // 排序
                Collections.sort(totalChannelInfoList);
                adapter.refresh(totalChannelInfoList);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
                // An empty list, not null, after a failed load.
                totalChannelInfoList = new ArrayList<>();
            }
        });
    }

    @Override
    public void initView() {
        setTitle(R.string.choose_channel_title);

        device = (UserDevice) getIntent().getParcelableExtra("device");//本地设备

        et_search_channel = (EditText) findViewById(R.id.et_search_channel);
        lv_channels = (MyListView) findViewById(R.id.lv_channels);
        rg_channel_type = (RadioGroup) findViewById(R.id.rg_channel_type);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        lv_channels.setAdapter(adapter);

    }


    /**
     * 内容过滤筛选,包含搜索
     */
    @Override
    public void onCheckedChanged(RadioGroup chType, int checkedId) {

        // Category filtering comes first; search text is applied to whatever this step keeps.
        List<DefaultChannelList.DefaultChannel> filtered;
        switch (checkedId) {
            case R.id.rb_ch_all: {
                filtered = totalChannelInfoList;
                break;
            }
            case R.id.rb_ch_fee: {
                filtered = ListUtil.filter(totalChannelInfoList, new ListUtil.OnFilterListener<DefaultChannelList.DefaultChannel>() {
                    @Override
                    public boolean onFilter(int index, DefaultChannelList.DefaultChannel item) {
                        return item.fee == 1;
                    }
                });
                break;
            }
            // The HD button shows the whole list; its only effect is the hd flag written into the
            // result.
            case R.id.rb_ch_hd: {
                filtered = totalChannelInfoList;
                break;
            }
            default: {
                // Maps the four type buttons to types 1 to 4. Any other id keeps -1 and keeps only
                // items whose type is -1.
                int type = -1;
                if (checkedId == R.id.rb_ch_type1) {
                    type = 1;
                } else if (checkedId == R.id.rb_ch_type2) {
                    type = 2;
                } else if (checkedId == R.id.rb_ch_type3) {
                    type = 3;
                } else if (checkedId == R.id.rb_ch_type4) {
                    type = 4;
                }
                final int finalType = type;
                filtered = ListUtil.filter(totalChannelInfoList, new ListUtil.OnFilterListener<DefaultChannelList.DefaultChannel>() {
                    @Override
                    public boolean onFilter(int index, DefaultChannelList.DefaultChannel item) {
                        return item.type == finalType;
                    }
                });

                break;
            }
        }

        // The search is a case-sensitive substring match on the channel name and only runs when
        // the box has text.
        if (!et_search_channel.getText().toString().isEmpty()) {
            filtered = ListUtil.filter(filtered, new ListUtil.OnFilterListener<DefaultChannelList.DefaultChannel>() {
                @Override
                public boolean onFilter(int index, DefaultChannelList.DefaultChannel item) {
                    if (item.name.contains(et_search_channel.getText().toString())) {
                        return true;
                    }
                    return false;
                }
            });
        }

        // Any empty result, from either filter step, triggers a network search with the current
        // text, which may be empty.
        if (filtered.size() == 0) {
            {  //从网络搜索频道
                KKSpecControl.getSearchChannelDataFromNet(et_search_channel.getText().toString(), new KKRequestListener<ChannelData>(this) {

                    @Override
                    public void onSuccess(String message, ChannelData data) {
                        List<DefaultChannelList.DefaultChannel> channelInfos = dealSearchData(data);

                        adapter.refresh(channelInfos);
                        // Every new list clears the selection, and updateInputState then disables
                        // confirm until a row is picked again.
                        adapter.setCheckedIndex(-1);
                        updateInputState();
                    }

                    @Override
                    public void onFail(Integer errorCode, String msg) {

                    }
                });
            }
        } else {
            adapter.refresh(filtered);
            adapter.setCheckedIndex(-1);

            updateInputState();
        }
    }

    /**
     * Converts network search results into lineup entries. Only id, country, fee, logo and name
     * are copied, so type keeps its default. Returns null, not an empty list, when there are no
     * results.
     */
    private List<DefaultChannelList.DefaultChannel> dealSearchData(ChannelData data) {
        List<DefaultChannelList.DefaultChannel> channelInfos = null;
        {
            if (data.chn.size() > 0) {
                channelInfos = new ArrayList<>();
                for (int i = 0; i < data.chn.size(); i++) {
                    DefaultChannelList.DefaultChannel channelInfo = new DefaultChannelList.DefaultChannel();
                    channelInfo.cid = data.chn.get(i).id;
                    channelInfo.ctrid = data.chn.get(i).ctyId;
                    channelInfo.fee = data.chn.get(i).fee;
                    channelInfo.logo = data.chn.get(i).logo;
                    channelInfo.name = data.chn.get(i).name;
                    channelInfos.add(channelInfo);
                }
            }
        }

        return channelInfos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lineup_choose_ch);
    }

    @Override
    public void setListener() {

        et_search_channel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reruns the full filter with the current category, which can start
                // a new network search.
                onCheckedChanged(rg_channel_type, rg_channel_type.getCheckedRadioButtonId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lv_channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_search_channel.clearFocus();

                // Uses the row id the adapter reports as the checked index, which getDataItem
                // later reads.
                adapter.setCheckedIndex((int) id);

                updateInputState();
            }
        });

        rg_channel_type.setOnCheckedChangeListener(this);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Reached only while confirm is enabled, which means a row is checked.
                DefaultChannelList.DefaultChannel item = adapter.getDataItem(adapter.getCheckedIndex());
                LineupData.Chnnum chnnum = getChannelInfo2(item);
                chnnum.hd = (short) (rg_channel_type.getCheckedRadioButtonId() == R.id.rb_ch_hd ? 1 : 0);
                intent.putExtra(RESULT_CHANNEL_INFO, chnnum);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Confirm is usable only while a row is checked; an index of -1 disables it.
     */
    public void updateInputState() {
        if (adapter.getCheckedIndex() == -1) {
            btn_confirm.setEnabled(false);
        } else {
            btn_confirm.setEnabled(true);
        }
    }
}
