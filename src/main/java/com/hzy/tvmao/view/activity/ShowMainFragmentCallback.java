/*
 * Load callback that picks the main container's fragment from the lineup state. When the lineup
 * list is null or empty it shows StbRemoterFragment, otherwise STBRemoteFragment. The result bean
 * is ignored; only LineupManager's current list decides.
 */
package com.hzy.tvmao.view.activity;

import androidx.fragment.app.FragmentActivity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.LineupManager;
import com.hzy.tvmao.utils.navigation.FragmentNavigator;
import com.hzy.tvmao.view.fragment.STBRemoteFragment;
import com.hzy.tvmao.view.fragment.StbRemoterFragment;
import com.seldeno.app.R;

class ShowMainFragmentCallback extends BaseTask.LoadCallback {
	final FragmentActivity activity;

	ShowMainFragmentCallback(FragmentActivity fragmentActivity) {
		activity = fragmentActivity;
	}

	public void onResult(ModelBean modelBean) {
		if (LineupManager.getInstance().getLineupList() == null
				|| LineupManager.getInstance().getLineupList().size() <= 0)
			FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
					R.id.main_container, StbRemoterFragment.class);
		else
			FragmentNavigator.getInstance().replaceFragmentNoArgs(activity,
					R.id.main_container, STBRemoteFragment.class);
	}
}
