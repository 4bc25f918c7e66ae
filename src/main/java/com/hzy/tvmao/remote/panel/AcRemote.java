package com.hzy.tvmao.remote.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.g.remote.RemoteBase;
import com.seldeno.app.R;

/**
 * Replace-key panel of an air-conditioner remote: its layout only; this remote has no replaceable key
 * slots, so nothing is tagged.
 */
public class AcRemote extends RemoteBase {

	public AcRemote(Context context, View rootView) {
		super(context, rootView);
	}

	@Override
	public void onBindViews() {
		// With a non-null parent, the inflated layout is attached into the root view.
		View.inflate(getContext(), R.layout.fragment_remote_airv2, (ViewGroup) getRootView());
	}
}
