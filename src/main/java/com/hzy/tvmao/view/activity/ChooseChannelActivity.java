package com.hzy.tvmao.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.utils.ListFilter;
import com.hzy.tvmao.utils.PreferenceStore;
import com.hzy.tvmao.view.adapter.ChannelListAdapter;
import com.seldeno.app.R;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.DefaultChannelList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks one channel of the device's area and operator (for adding it to the lineup): the list can
 * be narrowed by name, the quality buttons say whether the channel is the HD one. The choice goes
 * back to the caller as "channelInfo" (getChannelFromIntent).
 */
public class ChooseChannelActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    ChannelListAdapter adapter = new ChannelListAdapter();
    List<DefaultChannelList.DefaultChannel> channels = new ArrayList<DefaultChannelList.DefaultChannel>();
    RadioGroup qualityGroup;
    EditText searchEdit;
    private ListView channelList;
    private Button confirmButton;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseChannelActivity.class), requestCode);
    }

    public static ChannelInfo getChannelFromIntent(Intent intent) {
        return (ChannelInfo) intent.getSerializableExtra("channelInfo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_channel);
    }

    @Override
    public void onBindViews() {
        setTitle(R.string.title_choose_channel);
        channelList = (ListView) findViewById(R.id.lv_choose_channel);
        qualityGroup = (RadioGroup) findViewById(R.id.rg_channel_quality);
        searchEdit = (EditText) findViewById(R.id.et_search_channel);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        channelList.setAdapter(adapter);
        refreshState();
    }

    @Override
    public void onSetListeners() {
        channelList.setOnItemClickListener(new ChooseChannelItemClickListener(this));
        qualityGroup.setOnCheckedChangeListener(this);
        searchEdit.addTextChangedListener(new ChooseChannelSearchWatcher(this));
        confirmButton.setOnClickListener(new ChooseChannelConfirmClickListener(this));
    }

    /**
     * Loads the default channels of the area and operator saved for the current device.
     */
    @Override
    public void onLoadData() {
        int deviceId = DeviceManager.getInstance().getOrCreateDevice().getType();
        int opAreaId = PreferenceStore.getInstance().getInt(PreferenceKeys.opAreaId + deviceId, 0);
        int spId = PreferenceStore.getInstance().getInt(PreferenceKeys.opSpId + deviceId, 0);
        showProgress();
        LineupManager.getInstance().fetchLineUpsDefault(opAreaId, spId, new ChooseChannelDataListener(this));
    }

    /**
     * The loaded channels, sorted; they become the list the name filter works on.
     */
    final List<DefaultChannelList.DefaultChannel> filterChannels(ChannelData data) {
        channels = new ArrayList<DefaultChannelList.DefaultChannel>();
        if (data != null && data.chn != null) {
            for (ChannelData.Channel c : data.chn) {
                DefaultChannelList.DefaultChannel channel = new DefaultChannelList.DefaultChannel();
                channel.cid = c.id;
                channel.ctrid = c.ctyId;
                channel.name = c.name;
                channel.logo = c.logo;
                channel.fee = c.fee;
                channel.type = c.type;
                channels.add(channel);
            }
        }
        Collections.sort(channels);
        return nameFiltered();
    }

    private List<DefaultChannelList.DefaultChannel> nameFiltered() {
        if (searchEdit.getText().length() == 0) {
            return channels;
        }
        return ListFilter.filter(channels, new ChannelNameFilter(this));
    }

    final ChannelInfo toChannelInfo(DefaultChannelList.DefaultChannel channel) {
        ChannelInfo info = new ChannelInfo();
        info.channelId = channel.cid;
        info.countryId = channel.ctrid;
        info.name = channel.name;
        info.logo = channel.logo;
        info.type = channel.type;
        info.fee = channel.fee;
        return info;
    }

    /**
     * The list after a load: progress off, confirm state updated.
     */
    final void refreshView() {
        hideProgress();
        refreshState();
    }

    /**
     * Confirm is possible once a channel is checked.
     */
    final void refreshState() {
        confirmButton.setEnabled(adapter.getSelectedIndex() >= 0);
    }

    /**
     * The search text (or the quality choice) changed: the list is narrowed by name again and the
     * check is cleared.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        adapter.replaceAll(nameFiltered());
        adapter.setSelectedIndex(-1);
        refreshState();
    }
}
