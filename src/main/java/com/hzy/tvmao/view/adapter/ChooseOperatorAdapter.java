/*
 * Backs a list that shows one of four lists, chosen by the mode field: service providers, areas,
 * set-top boxes or lineups. getCount and getView both switch on mode, so a row's count and label
 * always come from the list that mode selects. The two setters shown each store a list, force the
 * matching mode and refresh the view.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.data.AreaList;
import com.seldeno.app.data.LineupList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

import java.util.List;

/**
 * 选择服务商适配器
 */
public class ChooseOperatorAdapter extends BaseAdapter {

	private List<LineupList.Lineup> lineupList;
	private List<StbList.Stb> stbList;
	private List<SpList.Sp> spList;
	private List<AreaList.Area> areaList;
	private Context context;
	private int mode = 0 ; //1代表是显示服务商列表；2代表显示城市列表；3代表机顶盒列表，4代表线路列表

	public ChooseOperatorAdapter(Context context,int mode){
		this.context = context;
		this.mode = mode;
	}
	@Override
	public int getCount() {
		int count = 0;

		// Each branch checks its list for null, so a mode whose list was never set gives zero
		// rows, and a mode outside 1–4 also gives zero.
		switch (mode){
			case 1:
				if (spList != null) {
					count = spList.size();
				}
				break;
			case 2:
				if (areaList != null && areaList.size() > 0) {
					count = areaList.size();
				}
				break;

			case 3:
				if (stbList != null && stbList.size() > 0) {
					count = stbList.size();
				}
				break;

			case 4:
				if (lineupList != null && lineupList.size() > 0) {
					count = lineupList.size();
				}
				break;

		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the list element, so callers must look the item
		// up in the active list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and ignores convertView, so rows are not recycled.
		View view = View.inflate(context, R.layout.adapter_chooseoprater, null);
		TextView textView = (TextView) view.findViewById(R.id.text_oprater);

		switch (mode) {
			case 1:
				textView.setText(spList.get(position).spName);
				break;

			case 2:
				textView.setText(areaList.get(position).areaName);
				break;

			case 3:
				textView.setText(stbList.get(position).bname);
				break;

			case 4:
				textView.setText(lineupList.get(position).lname);
				break;
		}
		return view;
	}

	/**设置机顶盒列表*/
	public void setStbList(List<StbList.Stb> list){
		this.stbList = list;
		// Setting a list also switches the mode, so whichever setter ran last decides what the
		// adapter shows, whatever mode the constructor received.
		mode = 3;
		this.notifyDataSetChanged();
	}

	/**设置服务商列表*/
	public void setSpList(List<SpList.Sp> list){
		this.spList = list;
		mode = 1;
		this.notifyDataSetChanged();
	}

}
