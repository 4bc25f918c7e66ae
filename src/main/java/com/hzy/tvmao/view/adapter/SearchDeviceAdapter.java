/*
 * Renders search results from ChannelItem rows, inflating a new row on every getView call. A type
 * 0 row is either a section title (isTitle 1), which shows the title and hides the content block,
 * or a plain entry. A plain entry shows the name, joined with an underscore to any non-empty
 * alias, and hides the English-name view. A type 1 row shows the name and, on a second line in the
 * same view, a smaller colored English name.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzy.tvmao.control.bean.ChannelItem;
import com.seldeno.app.R;

import java.util.List;

/**
 * 搜索设备适配器
 */
public class SearchDeviceAdapter extends BaseAdapter{
	private Context context;
	private List<ChannelItem> items;

	public SearchDeviceAdapter(Context context, List<ChannelItem> items){
		this.context = context;
		this.items = items;
	}

	public void setItems(List<ChannelItem> items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ChannelItem.
		return position;
	}

	@Override
	public long getItemId(int position) { 
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ChannelItem currentItem = items.get(position);
		int rowType = currentItem.type;
			
		// The recycled view is discarded, so no state carries over between rows.
		view = View.inflate(context, R.layout.adapter_searchdevice, null);
		TextView title = (TextView) view.findViewById(R.id.search_title);
		TextView deviceDevice_e = (TextView) view.findViewById(R.id.search_device_name);
		TextView device_e = (TextView) view.findViewById(R.id.search_device_ename);
		LinearLayout content = (LinearLayout) view.findViewById(R.id.layout_content);
		
		switch (rowType) {
		case 0:
			if(currentItem.isTitle == 1){
				title.setVisibility(View.VISIBLE);
				content.setVisibility(View.GONE);
			}else{
				if (!TextUtils.isEmpty(currentItem.alias)) {
					// Example: name "A" with alias "B" shows "A_B".
					deviceDevice_e.setText(currentItem.name+"_"+currentItem.alias);
				}else {
					deviceDevice_e.setText(currentItem.name);
				}
				device_e.setVisibility(View.GONE);
			}
			
			break;
		case 1:
			String text = currentItem.name + "\n"+ currentItem.englishName;
			SpannableStringBuilder style = new SpannableStringBuilder(text);
		
			// The spans begin after the name and its newline, so only the English name is
			// recolored and sized to 13dp.
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.select_brand_ename)), (currentItem.name + "\n").length(),
					text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			style.setSpan(new AbsoluteSizeSpan(13, true), (currentItem.name + "\n").length(), text.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			deviceDevice_e.setText(style);
			
			break;

		}
		
		return view;
	}
	

}
