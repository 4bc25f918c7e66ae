/*
 * Expands or collapses a role grid when tapped. stateTag's Integer tag holds the state (0
 * collapsed, 1 expanded), and the grid's RoleGridAdapter is told to show all or fewer items. The
 * arrow icon is flipped to match.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;
import android.widget.ImageView;

import com.hzy.tvmao.view.widget.GridViewEx;
import com.seldeno.app.R;

import java.util.List;

class GridToggleClickListener implements View.OnClickListener {
	final TvShowDetailFragment	outer;
	final View					stateTag;
	final GridViewEx			grid;
	final ImageView				arrowIcon;

	GridToggleClickListener(TvShowDetailFragment fragment, View roleStateTag,
			GridViewEx roleGrid, ImageView roleArrowIcon) {
		this.outer = fragment;
		this.stateTag = roleStateTag;
		this.grid = roleGrid;
		this.arrowIcon = roleArrowIcon;
	}

	@Override
	public void onClick(View view) {
		// 判断角色列表是否显示了全部，没有全部则显示全部
		int roleState = (Integer) stateTag.getTag();
		@SuppressWarnings("unchecked")
		List<Object> ls = (List<Object>) grid.getTag();
		// Grid, state tag and arrow change together; the adapter's setShowAll call decides what is
		// shown, and the tag only records which branch the next tap takes.
		if (roleState == 0) {
			((TvShowDetailFragment.RoleGridAdapter) grid.getAdapter()).setShowAll(true);

			stateTag.setTag(1);
			arrowIcon.setImageResource(R.drawable.detail_desc_up);
		} else {

			((TvShowDetailFragment.RoleGridAdapter) grid.getAdapter()).setShowAll(false);
			arrowIcon.setImageResource(R.drawable.detail_desc_down);

			stateTag.setTag(0);
		}
	}
}
