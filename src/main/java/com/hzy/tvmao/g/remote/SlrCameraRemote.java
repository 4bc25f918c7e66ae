/*
 * Shows a camera remote panel in a container and enables its keys from the IR key list in irData,
 * inherited from BaseRemoteFragment. The constructor inflates the layout, adds it to the container
 * and calls postClickEvent, which finds the views and hides the drawer and the senior toggle. It
 * then calls refresh, which returns at once while irData is null. Otherwise updateControls binds
 * each key view through a KeyPanelHelper. When no button or nav pad key is enabled, it hides the
 * button rows and nav pad and centres the shutter; after the controls, it logs each key's fkey and
 * fname.
 */
package com.hzy.tvmao.g.remote;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzy.tvmao.utils.ui.KeyPanelHelper;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.SlidingDrawer;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData.IrKey;

import java.util.ArrayList;

public class SlrCameraRemote extends BaseRemoteFragment {
	

	

	private View rootView;

	private com.hzy.tvmao.view.widget.TouchTextView recordButton;
	private com.hzy.tvmao.view.widget.TouchTextView stopButton;
	private com.hzy.tvmao.view.widget.TouchTextView playButton;
	private com.hzy.tvmao.view.widget.TouchTextView nearButton;
	private com.hzy.tvmao.view.widget.TouchTextView farButton;
	private com.hzy.tvmao.view.widget.TouchTextView deleteButton;
	private NavView navPad;

	
	
	ImageView shutterButton;
	private TextView shutterText;

	RelativeLayout shutterLayout;

	public SlrCameraRemote(Context context, LinearLayout container) {

		rootView = View.inflate(context, R.layout.fragment_slr_camera, null);
		container.addView(rootView);
		// Views must be found before refresh runs, because refresh dereferences them.
		postClickEvent();
		// Binds nothing until irData is set.
		refresh();
	}

	private void updateControls(ArrayList<IrKey> keyList) {
		KeyPanelHelper binder = new KeyPanelHelper(irData.keys);

		
		binder.bindView(recordButton);
		binder.bindView(stopButton);
		binder.bindView(playButton);
		binder.bindView(nearButton);
		binder.bindView(farButton);
		binder.bindView(deleteButton);
		
		// Checked after binding: enableOptionKey stays true if any of the six buttons ended up
		// enabled; for example, if only play is enabled, it is true and both rows stay visible.
		boolean enableOptionKey = true;
		if (!recordButton.isEnabled() && !stopButton.isEnabled()
				&& !playButton.isEnabled() && !nearButton.isEnabled()
				&& !farButton.isEnabled() && !deleteButton.isEnabled()) {
			enableOptionKey = false;
		}
		
		// Looked up again by the same id that postClickEvent used for the navPad field.
		NavView navPad = (NavView) rootView.findViewById(R.id.remoter_navpad);
		binder.bindView(navPad);
		// Hides the nav pad and both button rows only when all six buttons and every nav pad key
		// are disabled; INVISIBLE keeps their space.
		if (enableOptionKey==false && navPad.isAllDisable()) {
			navPad.setVisibility(View.INVISIBLE);
			
			rootView.findViewById(R.id.ll_control_buttons_line_1).setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.ll_control_buttons_line_2).setVisibility(View.INVISIBLE);
		}else{
			navPad.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_control_buttons_line_1).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_control_buttons_line_2).setVisibility(View.VISIBLE);
		}
		
		if (enableOptionKey==false && navPad.isAllDisable()) {			
			// With no other controls visible, the shutter drops its top alignment (a rule value of
			// 0 removes it) and centres in its parent; the else branch does the reverse, so
			// repeated refreshes switch cleanly either way.
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) shutterLayout.getLayoutParams();
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			shutterLayout.setLayoutParams(rlp);
			
		} else {
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) shutterLayout.getLayoutParams();
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			shutterLayout.setLayoutParams(rlp);
		}

		// 初始化快门
		binder.bindView(shutterButton);
		binder.bindView(shutterLayout);

		// The layout and label copy the shutter button's enabled state after binding, so all three
		// are disabled or enabled together.
		shutterLayout.setEnabled(shutterButton.isEnabled());
		shutterText.setEnabled(shutterButton.isEnabled());
	}

	@Override
	public void refresh() {

		if (irData == null) {
			return;
		}
		updateControls(irData.keys);

		// Logs the fkey and then the fname of every key, in list order.
		for (int i = 0; i < irData.keys.size(); ++i) {
			Log.d("slrcamera", irData.keys.get(i).fkey);
			Log.d("slrcamera", irData.keys.get(i).fname);
		}
	}

	public void postClickEvent() {

		shutterButton = (ImageView) rootView.findViewById(R.id.iv_shutter);
		shutterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shutter);
		shutterText = (TextView) rootView.findViewById(R.id.tv_shutter);

		// 下面是可点击的按钮
		recordButton = (com.hzy.tvmao.view.widget.TouchTextView) rootView.findViewById(R.id.slr_remote_record);
		stopButton = (com.hzy.tvmao.view.widget.TouchTextView) rootView.findViewById(R.id.slr_remote_stop);
		playButton = (com.hzy.tvmao.view.widget.TouchTextView) rootView.findViewById(R.id.slr_remote_play);
		nearButton = (com.hzy.tvmao.view.widget.TouchTextView) rootView.findViewById(R.id.slr_remote_near);
		farButton = (com.hzy.tvmao.view.widget.TouchTextView) rootView.findViewById(R.id.slr_remote_far);
		deleteButton = (com.hzy.tvmao.view.widget.TouchTextView) rootView.findViewById(R.id.slr_remote_delete);
		navPad = (NavView) rootView.findViewById(R.id.remoter_navpad);
		
		SlidingDrawer drawer = (SlidingDrawer) rootView.findViewById(R.id.remoter_slidingdrawer);
		drawer.setVisibility(View.INVISIBLE);
		// The senior toggle is hidden like the drawer, keeping its layout space.
		RadioButton seniorButton = (RadioButton) rootView.findViewById(R.id.btn_senior);
		seniorButton.setVisibility(View.INVISIBLE);
		
	}

}
