/*
 * Builds the DVD replace-key panel in two steps. onBindViews inflates the layout into the root
 * view and keeps ten key views in fields. onLoadData first lets the base class load, then runs
 * applyTags on those same fields. The fields are the only state the steps share, so applyTags
 * needs onBindViews to have run first.
 */
package com.hzy.tvmao.remote.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hzy.tvmao.g.remote.RemoteBase;
import com.hzy.tvmao.utils.RemoteKeyUtils;
import com.seldeno.app.R;

/**
 * Replace-key panel of a DVD remote: its layout with the replaceable keys tagged by slot
 * (tagPrefix + 1 to 10, the same slots its remote screen uses) and bound to the custom keys.
 */
public class DvdRemote extends RemoteBase {

	/**
	 * Set only by onBindViews; each of these ten fields is one replaceable key slot.
	 */
	private View ejectText;
	private View menuText;
	private View muteText;
	private View playText;
	private View pauseText;
	private View stopText;
	private View rewindText;
	private View fastForwardText;
	private View previousText;
	private View nextText;

	public DvdRemote(Context context, View rootView) {
		super(context, rootView);
	}

	@Override
	public void onLoadData() {
		// The base class loads before tagging, so keyMap reaches bindKeyView only after
		// super.onLoadData has returned.
		super.onLoadData();
		applyTags();
	}

	@Override
	public void onBindViews() {
		// View.inflate with a non-null root attaches the layout to it, so the root view must be a
		// ViewGroup or the cast throws.
		View.inflate(getContext(), R.layout.fragment_remote_dvd, (ViewGroup) getRootView());
		// findViewById searches the inflated layout; an id missing from it leaves the field null.
		ejectText = getRootView().findViewById(R.id.dvd_remote_eject);
		menuText = getRootView().findViewById(R.id.dvd_remote_menu);
		muteText = getRootView().findViewById(R.id.dvd_remote_mute);
		playText = getRootView().findViewById(R.id.dvd_remote_play);
		pauseText = getRootView().findViewById(R.id.dvd_remote_pause);
		stopText = getRootView().findViewById(R.id.dvd_remote_stop);
		rewindText = getRootView().findViewById(R.id.dvd_remote_rewind);
		fastForwardText = getRootView().findViewById(R.id.dvd_remote_fast_forward);
		previousText = getRootView().findViewById(R.id.dvd_remote_previous);
		nextText = getRootView().findViewById(R.id.dvd_remote_next);
	}

	public void applyTags() {
		// Each tag is tagPrefix followed by the slot number as text: eject carries tagPrefix + "1"
		// and next carries tagPrefix + "10". Reordering these lines changes each key's slot.
		ejectText.setTag(RemoteKeyUtils.tagPrefix + "1");
		menuText.setTag(RemoteKeyUtils.tagPrefix + "2");
		muteText.setTag(RemoteKeyUtils.tagPrefix + "3");
		playText.setTag(RemoteKeyUtils.tagPrefix + "4");
		pauseText.setTag(RemoteKeyUtils.tagPrefix + "5");
		stopText.setTag(RemoteKeyUtils.tagPrefix + "6");
		rewindText.setTag(RemoteKeyUtils.tagPrefix + "7");
		fastForwardText.setTag(RemoteKeyUtils.tagPrefix + "8");
		previousText.setTag(RemoteKeyUtils.tagPrefix + "9");
		nextText.setTag(RemoteKeyUtils.tagPrefix + "10");

		ejectText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		menuText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		muteText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		playText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		pauseText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		stopText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		rewindText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		fastForwardText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		previousText.setBackgroundResource(R.drawable.replace_remote_rec_bg);
		nextText.setBackgroundResource(R.drawable.replace_remote_rec_bg);

		// Tags and backgrounds are already set here, so each key carries its slot tag when it is
		// handed to bindKeyView.
		RemoteKeyUtils.bindKeyView(keyMap, ejectText, false);
		RemoteKeyUtils.bindKeyView(keyMap, menuText, false);
		RemoteKeyUtils.bindKeyView(keyMap, muteText, false);
		RemoteKeyUtils.bindKeyView(keyMap, playText, false);
		RemoteKeyUtils.bindKeyView(keyMap, pauseText, false);
		RemoteKeyUtils.bindKeyView(keyMap, stopText, false);
		RemoteKeyUtils.bindKeyView(keyMap, rewindText, false);
		RemoteKeyUtils.bindKeyView(keyMap, fastForwardText, false);
		RemoteKeyUtils.bindKeyView(keyMap, previousText, false);
		RemoteKeyUtils.bindKeyView(keyMap, nextText, false);
	}
}
