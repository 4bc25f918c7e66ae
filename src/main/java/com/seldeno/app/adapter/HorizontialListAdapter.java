/*
 * Shows a strip of still images, one for each entry in the StillsData list given to the
 * constructor.
 */
package com.seldeno.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.base.SparseViewHolder;
import com.seldeno.app.data.StillsData;
import com.seldeno.app.utils.ImageUtil;
import com.seldeno.app.view.MyImageView;

public class HorizontialListAdapter extends MyRecyclerBaseAdapter2<StillsData.Stills> {

	private StillsData mStillsData;

	public HorizontialListAdapter(StillsData mStillsData) {
		super();
		this.mStillsData = mStillsData;
		// Rows come from mStillsData.list, which setViewData also indexes by position, so the two
		// must stay in step.
		setList(mStillsData.list);
	}

	@Override
	public void setViewData(final ViewGroup recyclerView, final View convertView, final StillsData.Stills item, final SparseViewHolder holder, int position) {
		super.setViewData(recyclerView, convertView, item, holder, position);

		MyImageView imageView = convertView.findViewById(R.id.image);

		// Reads the url from mStillsData.list at this position rather than from item. A null or
		// empty url shows the default picture without loading anything; otherwise the url is
		// expanded by getImageUrl and loaded with the default picture passed along.
		if (!TextUtils.isEmpty(mStillsData.list.get(position).url)) {
			ImageUtil.getInstance().loadImage(imageView, ImageUtil.getImageUrl(mStillsData.list.get(position).url), com.seldeno.app.R.drawable._default_multi_pic);
		} else {
			imageView.setImageResource(com.seldeno.app.R.drawable._default_multi_pic);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_img;
	}
}
