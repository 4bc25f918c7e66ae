/*
 * Result callback that decides what the TV-wall program area shows, based on the cached channel
 * lineup. With no channels it places AddChannelFragment in that area and shows it; otherwise it
 * hides the area and asks the fragment to load panel "0".
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask.ResultCallback;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.utils.navigation.FragmentNavigator;
import com.hzy.tvmao.view.activity.AddChannelFragment;
import com.seldeno.app.R;

/**
 * 结果回调
 */
class ProgramChangeListener implements ResultCallback {
	final STBRemoteFragment fragment;

	ProgramChangeListener(STBRemoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(ModelBean result) {
		// The layer is looked up through the hosting activity, so getActivity() must be non-null
		// when the result arrives.
		View layer = fragment.getActivity().findViewById(R.id.tvwall_program_content_layer);
		if (LineupManager.getInstance().getLineupCache() == null || LineupManager.getInstance().getLineupCache().isEmpty()) {
			/** 没有频道, 则显示AddChannelFragment */
			FragmentNavigator.getInstance().replaceFragmentNoArgs(fragment.getActivity(), R.id.tvwall_program_content_layer, AddChannelFragment.class);
			layer.setVisibility(View.VISIBLE);
		} else {
			/** 隐藏 tvwall-program 展示 */
			layer.setVisibility(View.GONE);
			fragment.loadPannel("0");
		}
	}
}
