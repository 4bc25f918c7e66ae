package com.hzy.tvmao.remote.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.g.remote.RemoteBase;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.seldeno.app.R;

/**
 * Replace-key panel of a projector remote: its layout with the replaceable keys tagged by slot
 * (tagPrefix + 1 to 2, the same slots its remote screen uses) and bound to the custom keys.
 */
public class ProjectorRemote extends RemoteBase {

	private View menuText;
	private View backText;

	public ProjectorRemote(Context context, View rootView) {
		super(context, rootView);
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		applyTags();
	}

	@Override
	public void onBindViews() {
		// With a non-null parent, the inflated layout is attached into the root view.
		View.inflate(getContext(), R.layout.fragment_remote_projector, (ViewGroup) getRootView());
		menuText = getRootView().findViewById(R.id.projector_remote_menu);
		backText = getRootView().findViewById(R.id.projector_remote_back);
	}

	public void applyTags() {
		menuText.setTag(RemoteKeyUtils.tagPrefix + "1");
		backText.setTag(RemoteKeyUtils.tagPrefix + "2");

		menuText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		backText.setBackgroundResource(R.drawable.replace_remote_rec_bg);

		RemoteKeyUtils.bindKeyView(keyMap, menuText, false);
		RemoteKeyUtils.bindKeyView(keyMap, backText, false);
	}
}
