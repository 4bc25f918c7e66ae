/*
 * Shows a list of channels in a drop-down PopupWindow. setItems copies the programs into a list
 * that the adapter reads directly. Each row looks up its channel through LineupManager to show the
 * name and, for HD channels, an icon. A row click goes to the caller's listener and then closes
 * the popup.
 */
package com.hzy.tvmao.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.hzy.tvmao.utils.ui.UiUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.ProgramData;

import java.util.ArrayList;
import java.util.List;

public class PopMenuChannels {
	private Context context;
	private PopupWindow popupWindow;
	private ListView listView;
	private ArrayList<ProgramData.PairProgram> mItemList;

	public PopMenuChannels(Context c) {
		this.context = c;
		// The default popup is 165dp wide and as tall as its content.
		init(UiUtils.dpToPx(165f), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public PopMenuChannels(Context c, int width, int height) {
		this.context = c;
		init(width, height);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	void init(int width, int height) {
		// The adapter reads this same list, so setItems must change it in place rather than assign
		// a new list.
		mItemList = new ArrayList<ProgramData.PairProgram>();
		View view = LayoutInflater.from(context).inflate(R.layout.layout_common_popmenu, null);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(new PopAdapter());
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		popupWindow = new PopupWindow(view, width, height);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void setItems(List<ProgramData.PairProgram> list) {
		// The old items are replaced, not appended to. A null argument makes addAll throw
		// NullPointerException.
		mItemList.clear();
		mItemList.addAll(list);
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The caller's listener runs before the popup closes. A null listener given to
				// setOnItemClickListener throws here on the first click.
				listener.onItemClick(parent, view, position, id);
				dismiss();
			}
		});
	}

	public void showAsDropDown(View v) {
		showAsDropDown(v, 0, 0);
	}
	
	/**
	 * 切换弹窗的显示状态
	 * @param anchor
	 */
	public void toggle(View anchor) {
		// toggle opens the popup at the anchor with no offset, or closes it if it is already
		// showing.
		if (popupWindow.isShowing()) {
			dismiss();
		} else {
			showAsDropDown(anchor);
		}
	}

	public void showAsDropDown(View v, int xoff, int yoff) {
		popupWindow.showAsDropDown(v, xoff, yoff);
		// These flags are set after showing, and update() then applies them to the visible window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	private final class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return mItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field set below must be reset on both branches to clear
			// values left by an earlier item.
			if (convertView == null) {
				convertView = ViewUtils.inflateFromContext(R.layout.layout_channels_popmenu_item, context);
			}
			TextView tv = (TextView) ViewUtils.findViewCached(convertView, R.id.popmenu_item_tv);
			View line = ViewUtils.findViewCached(convertView, R.id.popmenu_item_line);
			ProgramData.PairProgram item = mItemList.get(position);
			// The row text comes from the channel looked up for this program, not from the program
			// item itself.
			ChannelInfo lineup = LineupManager.getInstance().getLineupByProgram(item);
			
			tv.setText(lineup.name);
			if (lineup.hd == 1) { // 高清频道
				Drawable drawable = context.getResources().getDrawable(R.drawable.tvwall_hd);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv.setCompoundDrawables(null, null, drawable, null);
				tv.setCompoundDrawablePadding(UiUtils.dpToPx(7f));
			} else {
				tv.setCompoundDrawables(null, null, null, null);
			}
			
			// The divider is hidden under the last row. INVISIBLE keeps its space, so every row
			// has the same height.
			if (position == getCount()-1) {
				line.setVisibility(View.INVISIBLE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
			
			return convertView;
		}
	}
}
