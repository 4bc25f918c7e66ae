/*
 * Shows a program's air times as a list. setItems turns ProgramItem entries into PlayTimeItem rows
 * through fillItems, which puts a day title row before each run of programs sharing a date when
 * titles is non-null. getView draws title rows from their own layout and program rows with
 * channel, name, pay or HD badge, time text and an alarm icon. Each program falls into one of
 * three states: on a later day, already started, or starting later today. Only the first and third
 * show the alarm icon and get a PlaytimeAlarmClickListener, and the icon image follows whether
 * AlarmControl holds a reminder for the program.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.request.AlarmControl;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.model.legacy.api.data.PlayTimeResult.ProgramItem;
import com.seldeno.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PlayTimeAdapter extends BaseAdapter{
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Empty until setItems runs, so getCount is zero before then.
	 */
	private List<PlayTimeItem> items = Collections.emptyList();
	/**
	 * Only whether this is null is read: non-null turns on day titles and shortens future times to
	 * the clock time alone.
	 */
	private String[] titles;
	private Context context;
	private Date currentDate = null;
	AlarmControl reminderManager = new AlarmControl();

	public PlayTimeAdapter(String[] titles, Context context){
		this.context = context;
		this.titles = titles;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

        final PlayTimeItem item = getItem(position);
        // 渲染标题项
        if(item.program == null){
        	view = LayoutInflater.from(context).inflate(R.layout.adapter_playtime_item_newtitle, null);
        	final TextView titleView = (TextView) view.findViewById(R.id.cn_playtime_item_title_text);
        	titleView.setText(item.title);
        	return view;
        }

        // 渲染节目项
        PlayTimeViewHolder holder = new PlayTimeViewHolder();
        // Title rows carry no tag, so they are never reused as program rows; only a tagged view is
        // taken as a program row.
        if (view != null && view.getTag() != null) {
        	holder = (PlayTimeViewHolder) view.getTag();
        } else {
        	view = LayoutInflater.from(context).inflate(R.layout.adapter_playtime_ls_newitem, null);
        	holder.channelName 	= (TextView) view.findViewById(R.id.cn_playtime_item_channel_name);
        	holder.timeView 	= (TextView) view.findViewById(R.id.cn_playtime_item_time);
        	holder.programName 	= (TextView) view.findViewById(R.id.cn_playtime_item_program_name);
        	holder.alarmIcon 	= (ImageView) view.findViewById(R.id.cn_playtime_item_alarm);
        	holder.hdIcon 		= (ImageView) view.findViewById(R.id.cn_playtime_item_program_hd);
        	view.setTag(holder);
        }
        
        holder.channelName.setText(item.program.channelName);
        holder.programName.setText(item.program.programName);
        // Pay takes precedence over HD when both are 1.
        if (item.program.payType == 1) {
            holder.hdIcon.setImageResource(R.drawable.tvwall_pay);
        	holder.hdIcon.setVisibility(View.VISIBLE);
        } else if (item.program.hd == 1) {
            holder.hdIcon.setImageResource(R.drawable.tvwall_hd);
        	holder.hdIcon.setVisibility(View.VISIBLE);
        }else{
        	holder.hdIcon.setVisibility(View.GONE);
        }
        
        // 构建时间
        final Date now = new Date();
        final Date startTime = TimeUtils.parseDate(item.program.date + " " + item.program.time);
		boolean gone = true;
		final SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd");
		try {
			// Parsing the date alone gives the start of that day, so after(now) holds only for
			// programs on a later day.
			currentDate = df.parse(item.program.date);
		} catch (ParseException e) {
			e.printStackTrace();
			currentDate = null;
		}	

		if (currentDate != null && currentDate.after(now)) { 
			// 以后日期的节目
			if(titles != null){
				holder.timeView.setText(item.program.time); 
			}else{
				// Drops the first five characters; for a yyyy-MM-dd date that leaves MM-dd before
				// the time.
				holder.timeView.setText(item.program.date.substring(5) + " " + item.program.time);
			}
			
			// The tag marks the reminder state: null when none is stored, Integer 0 when one
			// exists.
			if (reminderManager.findReminder(item.program) == null) {
				holder.alarmIcon.setImageResource(R.drawable.pc_remind_clock_outdate);
				holder.alarmIcon.setTag(null);
			} else {
				holder.alarmIcon.setImageResource(R.drawable.pc_remid_clock_normal);
				holder.alarmIcon.setTag(Integer.valueOf(0));
			}
			
			view.setOnClickListener(new PlaytimeAlarmClickListener(this, item));
			gone = false;
		}else if(startTime == null || !startTime.after(now)){ 
			// 已经开始播出的节目
			view.setOnClickListener(null);
			// Reached when the start is unparseable or not after now; the click listener is
			// cleared so a reused row drops its old one.
			holder.timeView.setText(TmApp.getInstance().getResources().getString(R.string.text_playtimelistadapter));
		} else{
			// 尚未开始播出的节目
			CharSequence ss = TimeUtils.formatPlayTime(item.program.date, item.program.time);
			// A 16-character formatted time keeps only its last six characters.
			if (ss.length() == 16) {
				// 长度为16时去掉前10个字符
				ss = ss.subSequence(10, ss.length());
			}
			holder.timeView.setText(ss);
			
			if (reminderManager.findReminder(item.program) == null) {
				holder.alarmIcon.setImageResource(R.drawable.pc_remind_clock_outdate);
				holder.alarmIcon.setTag(null);
			} else {
				holder.alarmIcon.setImageResource(R.drawable.pc_remid_clock_normal);
				holder.alarmIcon.setTag(Integer.valueOf(0));
			}
			
			view.setOnClickListener(new PlaytimeAlarmClickListener(this, item));
			gone = false;
		}
		
		// 如果是已经播出的或者目前正在播出的节目/不设置点击事件
		if (gone) {
			// INVISIBLE keeps the icon's space in the row, unlike GONE.
			holder.alarmIcon.setVisibility(View.INVISIBLE);
		} else {
			holder.alarmIcon.setVisibility(View.VISIBLE);
		}
		// Pairs the hidden flag with the item on the holder.
		holder.remindState = Pair.create(gone, item);
		
		return view;
	}

	
	static class PlayTimeViewHolder {
		private TextView channelName;
		private TextView programName;
		private TextView timeView;
		private ImageView hdIcon;
		private ImageView alarmIcon;
		private Pair<Boolean, PlayTimeItem> remindState;
	}

	/**
	 * 标题项 use title, 节目项 use program.
	 */
	static class PlayTimeItem {
		private String title; // 所属日期的标题
		ProgramItem program;
		public PlayTimeItem(String title, ProgramItem program){  
			super();
			this.title = title;
			this.program = program;
		}
	}

	/**
	 * A new list is always installed, so a null argument empties the adapter.
	 */
	public void setItems(List<ProgramItem> programs) { // 仅仅为了转换数据, 方便将结果弄成按照时间展示的
		final List<PlayTimeItem> convertedItems = new ArrayList<PlayTimeItem>();
		items = convertedItems;
		if(programs != null){
			fillItems(programs, convertedItems);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public PlayTimeItem getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		if(position < items.size()){
			return items.get(position);
		}else{
			return null;
		}
	}
	
	
	/**
	 *  给播出时间列表插入时间标题项
	 */
	private void fillItems(List<ProgramItem> programs, List<PlayTimeItem> outItems) {
		final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		String lastDate = "";
		String title = "";
		for (ProgramItem program : programs) {
			// Dates D1, D1, D2 yield title D1, P1, P2, title D2, P3. Grouping follows consecutive
			// runs, so D1, D2, D1 gives three titles. With titles null, no title rows are added
			// and every row keeps the initial title.
			if(titles != null && !lastDate.equals(program.date)){ 
				// 新的一天开始, 插入一个新的"日期子标题"项
				lastDate = program.date; 
				try {
					// An unparseable date falls back to the raw string as the title.
					title = TimeUtils.formatDayTitle(df.parse(lastDate));
				} catch (ParseException e) { 
					// 如果时间不对, 就显示原始的
					title = lastDate;
				} 
				outItems.add(new PlayTimeItem(title,null));
				outItems.add(new PlayTimeItem(title, program));
			}else {
				outItems.add(new PlayTimeItem(title, program));
			}
		}
	}	

}
