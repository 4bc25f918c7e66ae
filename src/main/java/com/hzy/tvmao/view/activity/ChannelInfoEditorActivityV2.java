/*
 * Screen for editing one channel's entry, started with a ChannelInfo in the "channelInfo" extra.
 * The separate listener classes receive this activity and work on its package-visible fields.
 * onResult accepts a ChannelData result and shows its channels in a list below the form, sized to
 * at most five rows. Each row carries its own click listener bound to that channel.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.DetailRequest;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.ChannelData;

import java.util.List;

/**
 * Edits one channel. Views are bound in onBindViews, listeners in onSetListeners and data in onLoadData, all
 * triggered by setContentView in onCreate.
 */
public class ChannelInfoEditorActivityV2 extends BaseActivity implements BaseTask.ResultCallback {
    DetailRequest presenter;
    EditText channelNumEdit;
    EditText channelNameEdit;
    private Button saveButton;
    CheckBox hdCheckBox;
    CheckBox increaseCheckBox;
    ListView channelListView;
    private List<ChannelData.Channel> channels;
    ChannelData.Channel selectedChannel;
    ChannelInfo channelInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channeleditv2);
    }

    @Override
    public void onLoadData() {
        presenter = new DetailRequest();
        // getSerializable returns null when the extra is missing; the title and check boxes then
        // keep their layout defaults.
        channelInfo = (ChannelInfo) getIntent().getExtras().getSerializable("channelInfo");
        if (channelInfo != null) {
            // The title puts the channel name between two string resources.
            setTitle(TmApp.getInstance().getResources().getString(R.string.text_c_edit_zai)
                    + channelInfo.name + TmApp.getInstance().getResources().getString(R.string.text_c_edit_crpd));
            // An hd of 0 means unchecked and any other value means checked. Listeners are attached
            // before this step, so a change of state here also fires the hd check listener.
            if (channelInfo.hd == 0) {
                hdCheckBox.setChecked(false);
            } else {
                hdCheckBox.setChecked(true);
            }
            increaseCheckBox.setVisibility(View.VISIBLE);
            increaseCheckBox.setText(channelInfo.name+TmApp.getInstance().getResources().getString(R.string.text_c_edit_wh));
        }
    }

    @Override
    public void onBindViews() {
        // Runs before onSetListeners and onLoadData, which both use these fields.
        channelNumEdit = (EditText) findViewById(R.id.channeledit_channelnum);
        channelNameEdit = (EditText) findViewById(R.id.channeledit_channelname);
        saveButton = (Button) findViewById(R.id.channeledit_save);
        hdCheckBox = (CheckBox) findViewById(R.id.channeledit_ishd);
        increaseCheckBox = (CheckBox) findViewById(R.id.channeledit_isIncrease);
        channelListView = (ListView) findViewById(R.id.channeledit_completelist);

        // Both boxes get a state drawable built from the same two images.
        increaseCheckBox.setButtonDrawable(UiUtils.createStateDrawable(R.drawable.eidt_channel_empty, R.drawable.eidt_channel_play));
        hdCheckBox.setButtonDrawable(UiUtils.createStateDrawable(R.drawable.eidt_channel_empty, R.drawable.eidt_channel_play));

        // The number field is display-only; of the two text fields, only the name can be typed.
        channelNumEdit.setEnabled(false);

    }

    @Override
    public void onSetListeners() {

        // 保存一个频道
        saveButton.setOnClickListener(new ChannelInfoSaveClickListener(this));
        // Each listener gets this activity and reads or writes its fields, so the views bound in
        // onBindViews must already be set.
        this.channelNameEdit.setOnFocusChangeListener(new ChannelInfoFocusListener(
                this));
        channelNameEdit.addTextChangedListener(new ChannelNameWatcher(this));
        increaseCheckBox.setOnCheckedChangeListener(new ChannelInfoFirstCheckListener(
                this));
        hdCheckBox.setOnCheckedChangeListener(new ChannelInfoSecondCheckListener(
                this));

    }

    @Override
    public void onResult(ModelBean model) {
        // Any other payload type, or a null or empty channel list, leaves the list as it was; each
        // accepted result gets a new adapter that replaces the old one.
        if (model.getData() instanceof ChannelData) {
            channels = ((ChannelData) model.getData()).chn;
            if (channels != null && !channels.isEmpty()) {
                ChannelListAdapter adapter = new ChannelListAdapter();
                adapter.setChannels(channels);
                channelListView.setAdapter(adapter);
                channelListView.setVisibility(View.VISIBLE);

                // Called after setAdapter because fitListHeight measures rows through the view's
                // adapter; a non-empty list means at least one row is measured.
                fitListHeight(channelListView);
            }
        }
    }

    /**
     * Sums the heights of at most the first 5 rows and adds a divider between each of those rows.
     * Example: 8 rows of 40dp with 1dp dividers give 200dp plus 4dp.
     */
    private void fitListHeight(ListView view) {
        //如果超过5组了就显示5组，动态调整ListView的高度
        ListAdapter adapter = view.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = 5;
        if (adapter.getCount() <= 5) {
            count = adapter.getCount();
        }
        for (int i = 0; i < count; i++) {
            View listItem = adapter.getView(i, null, view);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its own height, which
            // getView fixes at 40dp.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = totalHeight + (view.getDividerHeight() * (count -
                1));//算上分割线的总高度
        view.setLayoutParams(params);
    }

    class ChannelListAdapter extends BaseAdapter {

        final ChannelInfoEditorActivityV2 editor = ChannelInfoEditorActivityV2.this;


        private List<ChannelData.Channel> channels;

        private ChannelListAdapter() {
        }

        @Override
        public int getCount() {
            // A list that was never set counts as zero rows.
            return channels == null ? 0 : channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            // convertView is ignored, so a new 40dp row is built on every call, including the
            // measuring calls from fitListHeight.
            TextView textView = new TextView(ChannelInfoEditorActivityV2.this);
            final ChannelData.Channel channel = channels.get(position);
            textView.setText(channel.name);
            textView.setHeight(UiUtils.dpToPx(40.0F));
            textView.setPadding(UiUtils.dpToPx(15.0F), 0, UiUtils.dpToPx(15.0F), 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The listener holds this adapter and the row's channel, so a click knows which
            // channel was picked.
            textView.setOnClickListener(new ChannelEditSelectClickListener(this, channel));
            return textView;
        }

        public void setChannels(List<ChannelData.Channel> channels) {
            this.channels = channels;
        }
    }
}
