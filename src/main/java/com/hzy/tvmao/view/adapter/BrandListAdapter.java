/*
 * Backs a brand-choosing list with one BrandBean per row. getView reads the row's hot flag. A hot
 * 0 row shows the initial-letter header and middle view only when findPositionOfSection, scanning
 * from startIndex, returns this position as the first non-hot row with that letter; a hot 1 row
 * always hides them. The brand text is the name, then a smaller colored English name on a second
 * line, or only the English name when name is null. getView and the section lookup share items and
 * startIndex, and getView keeps the row being bound in currentItem.
 */
package com.hzy.tvmao.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hzy.tvmao.control.bean.BrandBean;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.R;

import java.util.List;

/**
 * 可以选择品牌的适配器
 */
public class BrandListAdapter extends BaseAdapter{
	/**
	 * First list index that the section scan starts from; set by the constructor or by
	 * setStartIndex.
	 */
	int startIndex = 0;
	private Context context;
	private List<BrandBean> items;
	/**
	 * Overwritten at the start of every getView call, so it only describes the row being bound.
	 */
	private BrandBean currentItem;
	
	public BrandListAdapter(Context context, List<BrandBean> items, int startIndex){
		this.context = context;
		this.items = items;
		this.startIndex = startIndex;
	}

	public void setItems(List<BrandBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 *  根据下标获取分区头字母
	 */
	public int getSectionChar(int position) {
		// Returns the upper-cased first character of sectionName as an int. sectionName must not be empty.
		return items.get(position).initial.toUpperCase().charAt(0);
	}
	
	/**
	 *  设置查找分区位置时的起始下标
	 */
	public BrandListAdapter setStartIndex(int headerCount){
		// Returns this so the call can be chained after construction.
		this.startIndex = headerCount;
		return this;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row then.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the BrandBean.
		return position;
	}

	@Override
	public long getItemId(int position) { 
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BrandViewHolder holder;
		
		currentItem = items.get(position);
		int rowType = currentItem.hot;

 		if (view == null) {
			holder = new BrandViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_choosetvbrand, null);
			holder.deviceName = (TextView) view.findViewById(R.id.device); 
			
			holder.titleView = (TextView) view.findViewById(R.id.title); 
			holder.deviceEnameView = (TextView) view.findViewById(R.id.device_e);
			holder.middleButton = view.findViewById(R.id.button_middle);
			view.setTag(holder);
		} else {
			holder = (BrandViewHolder) view.getTag();
		}

		// Values other than 0 and 1 leave the header visibility as the reused row had it.
		switch (rowType) {
		case 0:
			final int _section = getSectionChar(position); 
			Logger.logDebug("section=" + _section);
			Logger.logDebug("position=" + position);
			// Example: initials "a" (hot 1), "A" (hot 0) and "ab" (hot 0) with startIndex 0 all
			// give section 'A'. The scan returns 1, so row 1 shows "A" and row 2 hides its header.
			if (position == findPositionOfSection(_section)) {
				Logger.logDebug("显示");
				holder.titleView.setVisibility(View.VISIBLE);
				holder.middleButton.setVisibility(View.VISIBLE);
				holder.titleView.setText(currentItem.initial);
				
			}else {
				holder.middleButton.setVisibility(View.GONE);
				holder.titleView.setVisibility(View.GONE);
			}
			break;
		case 1:
			holder.titleView.setVisibility(View.GONE);
			holder.middleButton.setVisibility(View.GONE);
			break;
		}
		
		if(currentItem.name != null) {
			String text = currentItem.name + "\n"+ currentItem.englishName;
			SpannableStringBuilder spannableStr = new SpannableStringBuilder(text);
		
			// Both spans start after the name and its newline, so only the English part is
			// recolored and set to 13dp; for name "AB" they cover index 3 to the end.
			spannableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.select_brand_ename)), (currentItem.name + "\n").length(),
					text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			spannableStr.setSpan(new AbsoluteSizeSpan(13, true), (currentItem.name + "\n").length(), text.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			
			holder.deviceName.setText(spannableStr);
		}else {
			holder.deviceName.setText(currentItem.englishName);
		}

		return view;
	}

	static final class BrandViewHolder {
		TextView deviceName;
		TextView titleView;
		TextView deviceEnameView;
		View middleButton;
	}

	/**
	 * Returns the first index at or after startIndex whose uppercased initial equals section and
	 * whose hot is 0, or -1 when none matches.
	 */
	public int findPositionOfSection(int section) {
		for (int i = startIndex; i < getCount(); i++) {
			if (items.get(i).initial.toUpperCase().charAt(0) ==section && items.get(i).hot == 0) {
				return i;
			}
		}
		return -1;
	}

}
