/*
 * Screen for inserting a channel after an existing one. The ChannelInfo passed as the
 * "channelInfo" extra sets the title, the HD box and the auto-renumber option text. Listener
 * objects hold this activity to handle save, name focus and name edits. Channel data arriving
 * through onDataLoaded fills a completion list whose height is capped at five rows. Views bound in
 * onBindViews must exist before the other hooks attach listeners or set values.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hzy.tvmao.control.ChannelController;
import com.hzy.tvmao.control.common.ResultEvent;
import com.hzy.tvmao.model.local.bean.ChannelInfo;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.ChannelData;

import java.util.List;

public class ChannelEditorActivityV2 extends BaseHttpTaskActivity {

    private Button saveButton;
    EditText channelNumEdit;
    EditText channelNameEdit;
    ChannelController channelPresenter;
    CheckBox hdCheckBox;
    ChannelInfo channelInfo;
    ListView channelListView;
    CheckBox increaseCheckBox;
    ChannelData.Channel selectedChannel;
    /**
     * Set from the latest ChannelData result and given to the completion adapter.
     */
    private List<ChannelData.Channel> channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channeleditv2);
    }

    @Override
    public void onBindViews() {
        channelNumEdit = (EditText) findViewById(R.id.channeledit_channelnum);
        channelNameEdit = (EditText) findViewById(R.id.channeledit_channelname);
        saveButton = (Button) findViewById(R.id.channeledit_save);
        hdCheckBox = (CheckBox) findViewById(R.id.channeledit_ishd);
        increaseCheckBox = (CheckBox) findViewById(R.id.channeledit_isIncrease);
        channelListView = (ListView) findViewById(R.id.channeledit_completelist);
        increaseCheckBox.setButtonDrawable(ViewUtils.getCheckDrawable(R.drawable.eidt_channel_empty,
                R.drawable.eidt_channel_play));
        hdCheckBox.setButtonDrawable(ViewUtils.getCheckDrawable(R.drawable.eidt_channel_empty,
                R.drawable.eidt_channel_play));

        // The channel number cannot be typed here; only the name is editable.
        channelNumEdit.setEnabled(false);
    }

    @Override
    public void onSetListeners() {
        saveButton.setOnClickListener(new ChannelSaveClickListener(this));
        channelNameEdit.setOnFocusChangeListener(new ChannelNameFocusListener(this));
        channelNameEdit.addTextChangedListener(new ChannelNameWatcher(this));
    }

    @Override
    public void onLoadData() {
        channelPresenter = new ChannelController();
        channelInfo = (ChannelInfo) getIntent().getExtras().getSerializable("channelInfo");
        if (channelInfo != null) {
            setTitle("在" + channelInfo.channelNum + "之后插入频道");
            // An hd value of 0 leaves the HD box unchecked; any other value checks it.
            if (channelInfo.hd == 0) {
                hdCheckBox.setChecked(false);
            } else {
                hdCheckBox.setChecked(true);
            }
            increaseCheckBox.setVisibility(View.VISIBLE);
            // For example, a channelNum of 12 gives the text "12往后的频道号自动+1".
            increaseCheckBox.setText(new StringBuilder().append(channelInfo.channelNum).append("往后的频道号自动+1")
                    .toString());
        }

    }

    @Override
    public void onDataLoaded(ResultEvent event) {
        // Only ChannelData results are used. A null or empty channel list leaves the completion
        // list unchanged.
        if (event.getData() instanceof ChannelData) {
            channels = ((ChannelData) event.getData()).chn;
            if (channels != null && !channels.isEmpty()) {
                ChannelCompleteAdapter adapter = new ChannelCompleteAdapter(ChannelEditorActivityV2.this);
                adapter.setData(channels);
                channelListView.setAdapter(adapter);
                channelListView.setVisibility(View.VISIBLE);
                setListViewHeight(channelListView);
            }
        }
    }

    /**
     * 按最多前5项的高度设置 ListView 的高度
     */
    private void setListViewHeight(ListView listView) {
        // Sums the heights of the first rows, up to five, plus the dividers between them. For
        // example, 8 rows of 40px with a 2px divider gives 5*40 + 2*4 = 208px. It is called only
        // after a non-empty list has been set.
        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int count = adapter.getCount() > 5 ? 5 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = adapter.getView(i, null, listView);
                // A measure spec of 0 is UNSPECIFIED, so each row reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
            listView.setLayoutParams(params);
        }
    }
}
