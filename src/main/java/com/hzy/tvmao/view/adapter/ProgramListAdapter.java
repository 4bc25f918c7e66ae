/*
 * Turns a flat list of program search results into header rows and program rows and renders them.
 * setPrograms runs groupPrograms to build ListItem entries, where a null program marks a header,
 * and getCount, getItem and getView read that list. getView inflates a title row for each header
 * and a reusable card for each program, filling in name, channel, HD badge, thumbnail and a
 * start-time label. The temp array only matters as null or non-null: non-null turns on per-date
 * headers and shortens the label for future days.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult.ProgramItem;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.seldeno.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 节目搜索结果的列表适配器
 */
public class ProgramListAdapter extends BaseAdapter {

    /**
     * Starts as an immutable empty list so getCount works before setPrograms; setPrograms always
     * swaps in a new ArrayList instead of changing this one.
     */
    private List<ListItem> mPrograms = Collections.emptyList();
    /**
     * Scratch value for the row being drawn; getView assigns it before reading it, so nothing
     * carries over between rows.
     */
    private Date mLastDate  = null;
    private Context context;
    private final View.OnClickListener itemClickListener;
    /**
     * Only compared with null: when non-null, groupPrograms adds a weekday header whenever the
     * date changes, and getView shows just the time for days after today.
     */
    private String[] temp ;

    public ProgramListAdapter(String[] temp , Context context) {
        this.context = context;
        this.temp = temp;
        // One listener serves all rows; getView attaches it to each card's layout after storing
        // that row's program as the layout's tag.
        this.itemClickListener = new SearchItemClickListener(this, context);
    }

    public void setPrograms(List<ProgramItem> items) {
        Logger.logDebug("search_program" + (items == null ? 0 : items.size()));
        // A null list clears the adapter instead of keeping the old rows.
        mPrograms = new ArrayList<ListItem>();
        if (items != null) {
            groupPrograms(items, mPrograms);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        Logger.logDebug("大小：" + mPrograms.size());
        return mPrograms.size();
    }

    @Override
    public ListItem getItem(int position) {
        // An out-of-range position returns null; getView dereferences the result, so it may only
        // be called with positions below getCount.
        return position < mPrograms.size() ? mPrograms.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItem(position);
        // Header rows are inflated fresh and returned without a tag, which is why the reuse check
        // below also tests for a null tag before treating convertView as a program card.
        if (item.program == null) {
            View mView = LayoutInflater.from(context).inflate(R.layout.adapter_playtime_item_newtitle,null);
            TextView mTextView = (TextView)mView.findViewById(R.id.cn_playtime_item_title_text);
            mTextView.setText(item.title);
            return mView;
        }
        // A holder is created on every call but replaced by the tagged one when a card is reused.
        ProgramViewHolder holder = new ProgramViewHolder();
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cn_result_item,null);
                holder.logo = (ImageView) convertView.findViewById(R.id.result_item_image);
                holder.nameView = (TextView) convertView.findViewById(R.id.result_item_name);
                holder.channelNameView = (TextView) convertView.findViewById(R.id.result_item_cname);
                holder.timeView = (TextView) convertView.findViewById(R.id.result_item_time);
                holder.layout = convertView.findViewById(R.id.cn_result_layout);
                holder.hdIcon = convertView.findViewById(R.id.result_item_program_hd);
                convertView.setTag(holder);
            } else {
                holder = (ProgramViewHolder) convertView.getTag();
            }

        // The program travels with the clickable layout as its tag, so the shared listener can
        // tell rows apart.
        holder.layout.setTag(item.program);
        holder.layout.setOnClickListener(itemClickListener);
        // A reused card still shows the previous row's text, so all three labels are cleared
        // before the non-null fields are written.
        holder.channelNameView.setText("");
        holder.nameView.setText("");
        holder.timeView.setText("");
        if(item.program.channelName != null ){
            holder.channelNameView.setText(item.program.channelName); //频道名称
        }
        if(item.program.programName != null){
            holder.nameView.setText(item.program.programName); //节目名称
        }
        // Only hd == 1 shows the badge; the else branch must hide it, because a reused card may
        // still show it.
        if (item.program.hd == 1){
            holder.hdIcon.setVisibility(View.VISIBLE); //是否HD
        } else {
            holder.hdIcon.setVisibility(View.GONE); //是否HD
        }
        // A null or empty thumb skips the loader and sets the placeholder directly; the same
        // placeholder is the loader's default image.
        if (!TextUtils.isEmpty(item.program.thumb)) {
            ImageLoaderHelper.getInstance().display(holder.logo, ImageUrls.imageUrl(item.program.thumb), R.drawable.default_tv_picture);
        } else {
            holder.logo.setImageResource(R.drawable.default_tv_picture);
        }

        //处理时间显示逻辑
        if(item.program.date != null&& item.program.time != null){
            // The label depends on how the program compares with now: a later day gets a date or
            // time, a later start today gets the formatted play time, and a program already
            // started gets the text_playtimelistadapter string. If date or time is null, the label
            // stays empty.
            Date currDate = new Date();
            Date programDate = TimeUtils.parseDate(   item.program.date + " " + item.program.time );
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
            try {
                // A parse failure leaves mLastDate null, which skips the later-day branch.
                mLastDate =sdf.parse(item.program.date);
            } catch (Exception e) {
                e.printStackTrace();
                mLastDate = null;
            }

            // mLastDate is midnight of the program's day, so after(now) holds only for days after
            // today; today's programs fall through to the exact-time check below.
            if (mLastDate != null && mLastDate.after(currDate)){
                if(temp != null){
                    holder.timeView.setText(item.program.time);
                }else{
                    // substring(5) drops the first five characters, so the date 2024-05-10 with
                    // time 20:00 reads "05-10 20:00".
                    holder.timeView.setText(item.program.date.substring(5) + " " +  item.program.time);
                }

            } else if (programDate != null && programDate.after(currDate)){
                CharSequence time = TimeUtils.formatPlayTime(   item.program.date,item.program.time);
                // When formatPlayTime returns 16 characters, only those from index 10 on are kept;
                // for example "2024-05-10 20:00" becomes " 20:00".
                if(time.length() == 16){
                    time =  time.subSequence(10,time.length());
                }
                holder.timeView.setText(time);
            } else {
                // Removes any click listener from the row root for a program that has already
                // started; the inner layout keeps the listener set above.
                convertView.setOnClickListener(null);
                holder.timeView.setText(TmApp.getInstance().getResources().getString(R.string.text_playtimelistadapter));
            }
        }

        return convertView;
    }
    /**
     * Walks the programs in input order and appends rows to dst. A header is added whenever a
     * program's date differs from the previous dated one, so programs must arrive sorted by date
     * to get one header per day.
     */
    private void groupPrograms(List<ProgramItem> srcPrograms, List<ListItem> dst) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String mLastDateweek = "";
        String mLastDateday = "";
        for (ProgramItem prg : srcPrograms) {
            if (!TextUtils.isEmpty(prg.date)) {
                // With temp null no date headers are made and mLastDateweek stays empty, so dated
                // rows get an empty title.
                if (temp !=null && !mLastDateday.equals(prg.date)){
                    mLastDateday = prg.date;
                    try {
                        // The header text comes from TimeUtils.formatWeekday; if the date does not
                        // parse as yyyy-MM-dd, the raw date string is used instead.
                        mLastDateweek = TimeUtils.formatWeekday(sdf.parse(mLastDateday));
                    } catch (Exception e) {
                        mLastDateweek = mLastDateday;
                    }
                    // Adds the header and then the program that started the new day, so the first
                    // program of each day is kept.
                    dst.add(new ListItem(mLastDateweek, null));
                    dst.add(new ListItem(mLastDateweek, prg));
                } else {
                    dst.add(new ListItem(mLastDateweek, prg));
                }
            } else {
                // A text_favpage_pgm header is added only when the previous row was not already
                // undated, and "notime" then marks that state; dated, undated, dated, undated
                // therefore yields two such headers.
                if (mLastDateweek != "notime") {
                    String display_deciding_by_timeprogram = TmApp.getInstance().getResources().getString(
                            R.string.text_favpage_pgm);
                    dst.add(new ListItem(display_deciding_by_timeprogram, null));
                    mLastDateweek = "notime";
                }
                dst.add(new ListItem(mLastDateweek, prg));
            }
        }
    }

    /**
     * One row of the grouped list: a null program makes it a header that shows title, otherwise
     * the program supplies the row's content.
     */
    private static class ListItem {
        private String title;
        private ProgramItem program;

        public ListItem(String title, ProgramItem program) {
            this.title = title;
            this.program = program;
        }

    }

    /**
     * Cached child views of a program card, stored as the card's tag so a reused card skips the
     * findViewById lookups.
     */
    static class ProgramViewHolder {
        private ImageView logo;
        private TextView nameView;
        private TextView timeView;
        private TextView channelNameView;
        private View layout;
        private View hdIcon;
    }



}
