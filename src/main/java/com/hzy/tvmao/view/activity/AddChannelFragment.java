/*
 * Shows four fixed sample channel entries on a list that can't be scrolled or clicked, plus a view
 * that opens the lineup-creation screen. Each entry has an icon, a title and a description string.
 * onBindViews finds the two views. onSetListeners attaches AddChannelTouchListener, which swallows
 * every touch on the list, and a click listener on the add view. onLoadData builds the entries
 * into the items list and hands that same list to a ChannelExpAdapter.
 */
package com.hzy.tvmao.view.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.view.fragment.BaseFragment;
import com.seldeno.app.R;

import java.util.ArrayList;
import java.util.List;

public class AddChannelFragment extends BaseFragment {


    private TextView addChannelView;

    private ListView channelListView;

    /**
     * The adapter built in onLoadData reads this same list, so the fragment and the adapter share
     * it. Each onLoadData call appends four more entries rather than replacing the existing ones.
     */
    private List<ChannelExpItem> items = new ArrayList<>();


    @Override
    public void onLoadData() {
        // Titles and descriptions come from app-wide resources, except that the two CCTV entries
        // below use literal titles instead of string resources.
        ChannelExpItem programItem1 = new ChannelExpItem(R.drawable.image1, TmApp.getInstance().getResources().getString(R.string.text_locallineup_zjtv),
                TmApp.getInstance().getResources().getString(R.string.exp1));

        ChannelExpItem programItem2 = new ChannelExpItem(R.drawable.image2, TmApp.getInstance().getResources().getString(R.string.text_locallineup_huntv),
                TmApp.getInstance().getResources().getString(R.string.exp2));

        ChannelExpItem programItem3 = new ChannelExpItem(R.drawable.image3, "CCTV-1",
                TmApp.getInstance().getResources().getString(R.string.exp3));

        ChannelExpItem programItem4 = new ChannelExpItem(R.drawable.image4, "CCTV-5",
                TmApp.getInstance().getResources().getString(R.string.exp4));


        items.add(programItem1);
        items.add(programItem2);
        items.add(programItem3);
        items.add(programItem4);


        // Needs channelListView, which onBindViews looks up.
        channelListView.setAdapter(new ChannelExpAdapter(getActivity(), items));
    }

    @Override
    public void onBindViews() {
        // onLoadData and onSetListeners both dereference these fields, so this lookup has to run before
        // either of them.
        addChannelView = (TextView) findView(R.id.textView_add_channel);

        channelListView = (ListView) findView(R.id.lv_add_channel);

    }

    @Override
    public void onSetListeners() {
        channelListView.setOnTouchListener(new AddChannelTouchListener(this));

        addChannelView.setOnClickListener(new AddChannelCreateClickListener(this));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_channel;
    }

    /**
     * Immutable row model. The constructor takes the icon first, then the title, then the
     * description string. That string is stored in the channel field and returned by getChannel.
     */
    public static class ChannelExpItem {
        private String title;

        private int iconRes;

        private String channel;


        public ChannelExpItem(int icon, String title, String channel) {
            this.iconRes = icon;
            this.title = title;

            this.channel = channel;
        }

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getChannel() {
            return channel;
        }

    }

    /**
     * Non-static inner adapter that reads the list it was given directly, so later changes to that
     * list appear once notifyDataSetChanged is called.
     */
    public class ChannelExpAdapter extends BaseAdapter {
        private List<ChannelExpItem> items;

        private Context context;

        public ChannelExpAdapter(Context context, List<ChannelExpItem> items) {
            this.context = context;
            this.items = items;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids run from 0 to count-1 and follow positions
            // rather than entries.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Ignores the recycled convertView and inflates a new row on every call, so no row can
            // carry a hidden spacer over from an earlier position.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_channel_exp_item, null);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.cha_program_item_img);

            TextView programName = (TextView) convertView.findViewById(R.id.cha_program_item_title);

            TextView channelName = (TextView) convertView.findViewById(R.id.cha_program_item_channel);

            imageView.setImageResource(items.get(position).getIconRes());

            programName.setText(items.get(position).getTitle());

            channelName.setText(items.get(position).getChannel());


            // Only the last row hides its spacer; with the four sample entries that is position 3.
            // INVISIBLE still keeps the spacer's space in the layout.
            if (position == items.size() - 1)
                convertView.findViewById(R.id.view_space).setVisibility(View.INVISIBLE);


            return convertView;
        }

    }

}
