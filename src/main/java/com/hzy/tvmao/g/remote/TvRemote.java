/*
 * Shows a TV remote panel whose input, back and home keys follow the IR key list in irData. The
 * constructor inflates the layout into the container and calls postClickEvent, which finds the
 * views and hides the number pad controls. It then calls refresh, which returns while irData is
 * null. Otherwise it enables input only when an "input" key exists, and relabels, tags and enables
 * back for the first "back" or "exit" key. Home is enabled with its selector background when a
 * "homepage" key exists; otherwise it is disabled with its disabled background.
 */
package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData.IrKey;

import java.util.ArrayList;

/**
 * 类描述：电视遥控器<br/>
 */
public class TvRemote extends BaseRemoteFragment {

	/** 返回 */
	private TextView backText;
	/**
	 * Enabled by refresh only when the key list holds an "input" key.
	 */
	private TextView inputText;
	/** 主页 */
	private View homeButton;
	/** 音量增减 */
	private TwoKeyView volumeKeys;
	/** 数字键 */
	private RadioButton numpadButton;
	/** 数字键面板 */
	private SlidingDrawer drawer;
	/** 数字键的点 */
	private TextView numDotText;

	private Context context;
	private View rootView;

	public TvRemote(Context context, LinearLayout container) {
		this.context = context;
		rootView = View.inflate(context, R.layout.fragment_remote_tv2, null);
		container.addView(rootView);
		postClickEvent();
		refresh();
	}

	/**
	 * The first key in list order that is back or exit sets both the label and the tag, so [exit,
	 * back] shows the exit text. A null list or no match returns false and changes nothing.
	 */
	private boolean bindBackKey(ArrayList<IrKey> keyList) {
		boolean result = false;
		if (null != keyList) {
			for (IrKey key : keyList) {
				if (StringUtils.equalsString(key.fkey, "back")) {
					backText.setText(TmApp.getInstance().getResources().getString(R.string.content_text_back));
					backText.setTag("back");
					result = true;
					break;
				} else if (StringUtils.equalsString(key.fkey, "exit")) {
					backText.setText(TmApp.getInstance().getResources().getString(R.string.is_exit));
					backText.setTag("exit");
					result = true;
					break;
				}
			}
		}
		return result;
	}

	private boolean hasHomeKey(ArrayList<IrKey> keyList) {
		boolean result = false;
		if (null != keyList) {
			for (IrKey key : keyList) {
				if (StringUtils.equalsString(key.fkey, "homepage")) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public void refresh() {
		if (irData == null) {
			return;
		}

		if (hasInputKey(irData.keys)) {
			inputText.setEnabled(true);
		} else {
			inputText.setEnabled(false);
		}

		if (bindBackKey(irData.keys)) {
			backText.setEnabled(true);
		} else {
			// Only the enabled flag changes here; the label and tag from an earlier refresh stay.
			backText.setEnabled(false);

		}

		if (hasHomeKey(irData.keys)) {
			homeButton.setEnabled(true);
			// The background is replaced together with the enabled flag, so each refresh sets both
			// to match.
			homeButton.setBackgroundResource(R.drawable.remote_box_home_selector);
		} else {
			homeButton.setEnabled(false);
			homeButton.setBackgroundResource(R.drawable.remote_box_home_disable);
		}
	}

	public void postClickEvent() {
		drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
		numpadButton = (RadioButton) rootView.findViewById(R.id.remoter_numpad_btn);
		volumeKeys = (TwoKeyView) rootView.findViewById(R.id.remoter_twokey_anther_vol);
		homeButton = rootView.findViewById(R.id.remote_home);
		backText = (TextView) rootView.findViewById(R.id.tv_remote_back);
		numDotText = (TextView) rootView.findViewById(R.id.remoter_num_dot);
		inputText = (TextView) rootView.findViewById(R.id.input);

		numpadButton.setVisibility(View.INVISIBLE);
		drawer.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only an exact "input" fkey counts, and a null list gives false.
	 */
	private boolean hasInputKey(ArrayList<IrKey> keyList) {
		boolean result = false;
		if (null != keyList) {
			for (IrKey key : keyList) {
				if (StringUtils.equalsString(key.fkey, "input")) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
