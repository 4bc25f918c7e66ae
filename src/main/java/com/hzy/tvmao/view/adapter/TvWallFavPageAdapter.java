/*
 * Builds the favourites page of a TV wall list from a flat list of TvWallItem entries, choosing
 * each row's look by the item's type: title text, channel row, program row, load-more footer or
 * thin divider. Channel and program rows reuse recycled views through obtainViewHolder, which
 * checks the holder's layout id, while the other types are built fresh on each call. Program rows
 * use the first broadcast whose channel is in the local lineup, trying the HD entry before the SD
 * one, and ask AlarmControl whether a reminder exists. Clicks go to listener classes built with
 * this adapter; reportRemind and reportProgramStat let them delete or schedule reminders, and
 * footers report through ActionListener.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.request.AlarmControl;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.control.bean.TvWallItem;
import com.hzy.tvmao.data.entity.AlarmRecord;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.model.legacy.api.PannelTypeId;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.TvWallFavList.TvWallFavChannel;
import com.seldeno.app.data.TvWallFavList.TvWallFavProgram;
import com.seldeno.app.data.TvWallFavList.TvWallFavProgram.ChannelPlaying;

import java.util.Date;
import java.util.List;

public class TvWallFavPageAdapter extends BaseAdapter {

    /**
     * Null until setItems is called, which getCount handles by returning 0.
     */
    private List<TvWallItem> items;
    /**
     * Receiver of load-more clicks; TvWallLoadMoreListener checks it for null before use.
     */
    ActionListener listener;
    Context context;
    /**
     * Performs reminder lookup, scheduling and deletion for program rows.
     */
    private AlarmControl reporter;

    /**
     * Looks up the stored reminder for this program on this channel and time slot; getView treats
     * a null result as no reminder and shows the normal remind icon.
     */
    final AlarmRecord createRemindItem(TvWallFavProgram program, ChannelInfo channelInfo, ChannelPlaying data) {
        return reporter.findReminder(buildProgramRecord(program, channelInfo, data));
    }

    public TvWallFavPageAdapter(ActionListener l, Context context) {
        listener = l;
        this.context = context;
        reporter = new AlarmControl();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TvWallItem item = items.get(position);

        // Title rows are plain TextViews created on every call, with black 15dp text on white and
        // 12dp left and top padding; convertView is not reused for them.
        if (item.getType() == TvWallItem.ItemType.TITLE) {
            TextView tv = new TextView(parent.getContext());
            tv.setText(item.getTitle());
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tv.setBackgroundColor(Color.WHITE);
            int pad0 = UiUtils.dpToPx(12);
            int pad1 = UiUtils.dpToPx(12);
            tv.setPadding(pad0, pad1, 0, 0);
            return tv;
        } else if (item.getType() == TvWallItem.ItemType.CHANNEL_CONTENT) {
            final TvWallFavChannel channel = item.getChannel();
            TvWallViewHolder holder = obtainViewHolder(convertView, parent.getContext(), R.layout.layout_tvwall_fav_channel_item);
            TextView channelText = (TextView) holder.findView(R.id.tvwall_favitem_channel);
            TextView programText = (TextView) holder.findView(R.id.tvwall_favitem_program);
            ImageView imgView = (ImageView) holder.findView(R.id.tvwall_favitem_item_img);

            ProgressBar progressBar = (ProgressBar) holder.findView(R.id.tvwall_favitem_item_progress);
            View channelNumFrame = holder.findView(R.id.tvwall_favitem_frame_channelnum);
            // The progress bar is set from the channel's current program begin and end times
            // against the present moment.
            PannelTypeId.updateProgress(progressBar, channel.bdate, channel.edate, new Date());

            // The lineup entry for this channel id, country and HD flag decides the label: with
            // it, the lineup name plus the channel number in parentheses and a visible number
            // frame; without it, the feed's channel name and an invisible frame that still keeps
            // its space.
            ChannelInfo channelInfo = LineupManager.getInstance().getLineup(channel.cid, channel.ctry, channel.ishd);
            if (channelInfo != null) {
                channelNumFrame.setVisibility(View.VISIBLE);
                channelText.setText(channelInfo.name + "(" + channelInfo.num + TmApp.getInstance().getResources().getString(R.string.text_headerview_channel) + ")");
            } else {
                channelNumFrame.setVisibility(View.INVISIBLE);
                channelText.setText(channel.cname);
            }
            // A nonzero episode number is appended in parentheses, e.g. epi 12 gives the program
            // name followed by (12); zero adds nothing.
            String epiStr = channel.epi != 0 ? (" (" + channel.epi + ")") : "";
            programText.setText(channel.pname + epiStr);

            // The image tag remembers the URL last requested, so a recycled view already showing
            // this picture is not reloaded; a missing or non-String tag forces a load.
            if (!(imgView.getTag() instanceof String) || !TextUtils.equals((String) imgView.getTag(), channel.pic)) {
                ImageLoaderHelper.getInstance().display(imgView, channel.pic, R.drawable.tvwall_favourite_default);
                imgView.setTag(channel.pic);
            }

            // channelInfo can be null here. The number frame is hidden then, and the channel name,
            // whose guide needs the lineup entry, gets no listener.
            channelNumFrame.setOnClickListener(new TvWallFavClickListener(TvWallFavPageAdapter.this, channelInfo));
            channelText.setOnClickListener(channelInfo != null ? new TvWallChannelEpgListener(TvWallFavPageAdapter.this, channelInfo) : null);
            imgView.setOnClickListener(new TvWallProgramClickListener(TvWallFavPageAdapter.this, channel, channelInfo));
            programText.setOnClickListener(new TvWallAltProgramClickListener(TvWallFavPageAdapter.this, channel, channelInfo));

            return holder.getRootView();
        } else if (item.getType() == TvWallItem.ItemType.PROGRAM_CONTENT) {
            final TvWallFavProgram program = item.getProgram();
            TvWallViewHolder holder = obtainViewHolder(convertView, parent.getContext(), R.layout.layout_tvwall_fav_program_item);

            TextView tvTitle = (TextView) holder.findView(R.id.tvwall_favprogram_item_title);
            final TextView tvChannel = (TextView) holder.findView(R.id.tvwall_favprogram_item_channel);
            ImageView imageView = (ImageView) holder.findView(R.id.tvwall_favprogram_item_img);
            final ImageView changeChannelBtn = (ImageView) holder.findView(R.id.layout_tvwall_favprogram_change_channel);

            ProgressBar progressBar = (ProgressBar) holder.findView(R.id.tvwall_favprogram_item_progress);
            TextView hdText = (TextView) holder.findView(R.id.channellist_hdicon);
            View epgView = holder.findView(R.id.tvwall_favprogram_item_epg);

            tvTitle.setText(program.pname);
            // Same tag check as in the channel row, skipping the load when the picture is
            // unchanged.
            if (!(imageView.getTag() instanceof String) || !TextUtils.equals((String) imageView.getTag(), program.pic)) {
                ImageLoaderHelper.getInstance().display(imageView, program.pic, R.drawable.tvwall_favourite_default);
                imageView.setTag(program.pic);
            }

            // Scans the program's broadcasts in order and stops at the first whose channel is in
            // the lineup, trying the HD entry first and the SD entry when HD is missing or hidden;
            // e.g. if the first broadcast's channel has neither entry, the second broadcast is
            // tried.
            ChannelInfo finalInfo = null;
            ChannelPlaying finalPlaying = null;
            List<ChannelPlaying> list = program.list;
            for (int i = 0; i < list.size(); i++) {
                final ChannelPlaying cp = list.get(i);
                ChannelInfo info = LineupManager.getInstance().getLineup(cp.cid, cp.ctry, 1);
                if (info == null || info.hidden == 1) {
                    info = LineupManager.getInstance().getLineup(cp.cid, cp.ctry, 0);
                }
                if (info != null) {
                    finalInfo = info;
                    finalPlaying = cp;
                    break;
                }
            }
            // With no lineup match the remind button is hidden, the channel and HD labels are
            // cleared and the listeners from any earlier binding of this recycled view are
            // removed, so its old clicks cannot fire.
            if (finalInfo == null || finalPlaying == null) {
                changeChannelBtn.setVisibility(View.INVISIBLE);
                tvChannel.setText("");
                hdText.setText("");
                holder.findView(R.id.tvwall_favprogram_frame_channelnum).setOnClickListener(null);
                epgView.setOnClickListener(null);
                imageView.setOnClickListener(null);
                tvTitle.setOnClickListener(null);
            } else {
                changeChannelBtn.setVisibility(View.VISIBLE);
                PannelTypeId.updateProgress(progressBar, finalPlaying.bdate, finalPlaying.edate, new Date());
                tvTitle.setText(program.pname);
                // 设置频道名
                tvChannel.setText(finalInfo.name);
                // 设置频道高清
                if (finalInfo.hd == 1) {
                    hdText.setText("HD");
                } else {
                    hdText.setText("");
                }

                holder.findView(R.id.tvwall_favprogram_frame_channelnum).setOnClickListener(new TvWallRemindToggleListener(TvWallFavPageAdapter.this, finalPlaying, program, finalInfo, changeChannelBtn));
                epgView.setOnClickListener(new TvWallChannelEpgAltListener(TvWallFavPageAdapter.this, finalInfo));

                // A broadcast that has not yet begun shows the remind icon, in its pressed form
                // when a reminder already exists; one that has begun shows the send-IR image
                // instead.
                if (finalPlaying.bdate.after(new Date())) {
                    if (createRemindItem(program, finalInfo, finalPlaying) == null) {
                        changeChannelBtn.setImageResource(R.drawable.tvwall_remind_normal);
                    } else {
                        changeChannelBtn.setImageResource(R.drawable.tvwall_remind_pressed);
                    }
                } else {
                    changeChannelBtn.setImageResource(R.drawable.tvwall_item_sendir_img);
                }

                imageView.setOnClickListener(new TvWallProgramPlayListener(TvWallFavPageAdapter.this, program, finalPlaying, finalInfo));
                tvTitle.setOnClickListener(new TvWallProgramRemindListener(TvWallFavPageAdapter.this, program, finalPlaying, finalInfo));
            }
            return holder.getRootView();
        } else if (item.getType() == TvWallItem.ItemType.BOTTOM) {
            // The load-more footer is inflated fresh each time and its listener gets the item,
            // whose line kind tells channel from program lists.
            View bv = View.inflate(parent.getContext(), R.layout.layout_tvwall_fav_loadmore, null);
            bv.setOnClickListener(new TvWallLoadMoreListener(TvWallFavPageAdapter.this, item));
            return bv;
        } else if (item.getType() == TvWallItem.ItemType.LINE) {
            // Divider rows are an 8dp-high TextView with the line drawable as background.
            TextView tv = new TextView(parent.getContext());
            tv.setHeight(UiUtils.dpToPx(8));
            tv.setBackgroundResource(R.drawable.line_tvwall_more_bottom);
            return tv;
        }
        // Any other item type gets an empty view.
        return new View(context);
    }

    /**
     * Copies the broadcast's times, the lineup entry's HD flag, channel id and name, and the
     * program's type id, resource id, name and picture into a new ProgramItem. Both
     * createRemindItem and reportProgramStat build their record here, so lookup and scheduling use
     * the same fields; channelInfo must be non-null.
     */
    private PlayTimeResult.ProgramItem buildProgramRecord(TvWallFavProgram program, ChannelInfo channelInfo, ChannelPlaying data) {
        PlayTimeResult.ProgramItem remindItem = new PlayTimeResult.ProgramItem();
        remindItem.beginDate = data.bdate;
        remindItem.endDate = data.edate;
        remindItem.hd = channelInfo.hd;
        remindItem.channelId = channelInfo.channelId;
        remindItem.typeId = program.typeId;
        remindItem.resId = program.resId;
        remindItem.programName = program.pname;
        remindItem.channelName = channelInfo.name;
        remindItem.pic = program.pic;
        return remindItem;
    }

    /**
     * Replaces the list reference and redraws; null empties the page, since getCount then returns
     * 0.
     */
    public void setItems(List<TvWallItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the load-more footers, one for the channel list and one for the program list.
     */
    public interface ActionListener {

        void onChannelClick();

        void onProgramClick();
    }

    /**
     * Reuses convertView only when its tag is a TvWallViewHolder made for the same layout id;
     * otherwise a new root is inflated and tagged. This matters because channel and program rows
     * use different layouts, and the list may hand over a view of the other type or a title,
     * footer or divider view that has no holder.
     */
    private TvWallViewHolder obtainViewHolder(View convertView, Context context, int id) {
        if (convertView == null || !(convertView.getTag() instanceof TvWallViewHolder) || ((TvWallViewHolder) convertView.getTag()).getLayoutId() != id) {
            Logger.logDebug("ViewHolder creating");
            View rv = UiUtils.inflateFromContext(id, context);
            TvWallViewHolder holder = new TvWallViewHolder(rv, id);
            rv.setTag(holder);
            return holder;
        }
        Logger.logDebug("ViewHolder resuing");
        return (TvWallViewHolder) convertView.getTag();
    }

    /**
     * Pairs a row's root view with the layout id it was inflated from, which obtainViewHolder
     * compares before reuse.
     */
    class TvWallViewHolder {
        private View rootView;
        private int layoutId;
        SparseArray<View> views = new SparseArray<>();

        public TvWallViewHolder(View rv, int id) {
            rootView = rv;
            layoutId = id;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public View getRootView() {
            return rootView;
        }

        /**
         * Checks the views array first, then searches the root with findViewById.
         */
        public View findView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = rootView.findViewById(id);
            }
            return v;
        }
    }

    /**
     * Deletes the given reminder through AlarmControl.
     */
    void reportRemind(AlarmRecord item) {
        reporter.deleteReminder(item);
    }

    /**
     * Schedules a reminder for the broadcast built by buildProgramRecord, passing the context and
     * the string TVWallFavPageAdapter, with null as the final argument.
     */
    void reportProgramStat(TvWallFavProgram program, ChannelInfo channelInfo, ChannelPlaying finalPlaying) {
        reporter.scheduleReminder(context, "TVWallFavPageAdapter", buildProgramRecord(program, channelInfo, finalPlaying), null);
    }
}
