/*
 * Enables or disables the widgets of a remote-control panel according to which IR keys the current
 * remote provides. The constructor indexes the key list once by each key's fkey name into keyMap,
 * and every later update reads that map through hasKey, which accepts a key only if it has a
 * pulse. The volume, zoom and channel updates apply the same rule to a two-button view. The
 * navigation and number-pad updates first test whether any key of their group exists and only then
 * set each button. The short methods at the end forward to these updates under other names.
 */
package com.hzy.tvmao.utils.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.view.widget.NavView;
import com.hzy.tvmao.view.widget.TwoKeyView;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.HashMap;
import java.util.List;

public class KeyPanelHelper {
	/**
	 * Filled once by the constructor and read by hasKey. Nothing in this class adds or removes
	 * entries afterwards.
	 */
	private HashMap<String, IrData.IrKey> keyMap = new HashMap<String, IrData.IrKey>();

	public KeyPanelHelper(List<IrData.IrKey> irKeyList) {
		indexKeys(irKeyList);
	}

	/**
	 * If two keys share an fkey, put overwrites the earlier entry, so the last one in the list
	 * wins. A null list throws NullPointerException at size().
	 */
	private void indexKeys(List<IrData.IrKey> irKeyList) {
		for (int i = 0; i < irKeyList.size(); i++) {
			IrData.IrKey irKey = irKeyList.get(i);
			keyMap.put(irKey.fkey, irKey);
		}
	}

	/**
	 * Each button follows its own key. The panel gets the disabled background and the
	 * remote_text_enble_color title only when both keys are missing, so one usable key keeps the
	 * panel looking active.
	 */
	public void updateVolumeKeys(TwoKeyView rootView) {
		if (hasKey("volume_up")) {
			((ImageView)rootView.findViewById(R.id.remoter_twokey_up)).setEnabled(true);
		}else{
			((ImageView)rootView.findViewById(R.id.remoter_twokey_up)).setEnabled(false);
		}
		
		if (hasKey("volume_down")) {
			((ImageView)rootView.findViewById(R.id.remoter_twokey_down)).setEnabled(true);
		}else{
			((ImageView)rootView.findViewById(R.id.remoter_twokey_down)).setEnabled(false);
		}
		// Example: volume_up present and volume_down missing gives an enabled up button, a
		// disabled down button, and the normal background with the include-color title.
		if(!hasKey("volume_up") && !hasKey("volume_down")){
			rootView.setBackgroundResource(R.drawable.remoter_ch_vol_bkg_disable);
			((TextView)rootView.findViewById(R.id.remoter_twokey_title)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
		}else{
			rootView.setBackgroundResource(R.drawable.remoter_ch_vol_bkg);
			((TextView)rootView.findViewById(R.id.remoter_twokey_title)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
		}
	}
	
	/**
	 * The same rule as updateVolumeKeys, but driven by zoom_up and zoom_down. It also uses the
	 * same channel/volume drawables.
	 */
	public void updateZoomKeys(TwoKeyView rootView) {
		if (hasKey("zoom_up")) {
			rootView.findViewById(R.id.remoter_twokey_up).setEnabled(true);
		}else{
			rootView.findViewById(R.id.remoter_twokey_up).setEnabled(false);
		}
		
		if (hasKey("zoom_down")) {
			rootView.findViewById(R.id.remoter_twokey_down).setEnabled(true);
		}else{
			rootView.findViewById(R.id.remoter_twokey_down).setEnabled(false);
		}
		if(!hasKey("zoom_up") && !hasKey("zoom_down")){
			rootView.setBackgroundResource(R.drawable.remoter_ch_vol_bkg_disable);
			((TextView)rootView.findViewById(R.id.remoter_twokey_title)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
		}else{
			rootView.setBackgroundResource(R.drawable.remoter_ch_vol_bkg);
			((TextView)rootView.findViewById(R.id.remoter_twokey_title)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
		}
	}

	// The view's tag holds the key name it sends.
	public void updateViewEnabled(View view) {
		// The cast throws ClassCastException if the tag is not a String. A null tag looks up the
		// null key in the HashMap, which exists only if some indexed key had a null fkey.
		if(hasKey((String) view.getTag())){
			view.setEnabled(true);
			// Logs each enable or disable decision under the tag "test", with the view's key name.
			Log.d("test", view.getTag()+ " enable");
			
		}else{
			view.setEnabled(false);
			Log.d("test", view.getTag()+ " disable");
		}
	}
	
	/**
	 * The five individual setters run after setAllEnable(true), so their per-key values are the
	 * last ones applied. Example: only "ok" present gives all enabled, then left, right, up and
	 * down are set false and ok is set true.
	 */
	public void updateNavKeys(NavView navView) {
		
		if(hasKey("navigate_right") || hasKey("navigate_left") || hasKey("ok") || hasKey("navigate_down")|| hasKey("navigate_up")){
			navView.setAllEnable(true);
			
			if (hasKey("navigate_left")) {
				navView.setLeftEnable(true);
			}else{
				navView.setLeftEnable(false);
			}
			
			if (hasKey("navigate_right")) {
				navView.setRightEnable(true);
			}else{
				navView.setRightEnable(false);
			}
			
			if (hasKey("navigate_up")) {
				navView.setUpEnable(true);
			}else{
				navView.setUpEnable(false);
			}
			
			if (hasKey("navigate_down")) {
				navView.setDownEnable(true);
			}else{
				navView.setDownEnable(false);
			}
			
			if (hasKey("ok")) {
				navView.setOkEnable(true);
			}else{
				navView.setOkEnable(false);
			}
			
		}else{
			// With none of the five keys present, only setAllEnable(false) is called and no
			// per-direction setter runs.
			navView.setAllEnable(false);
		}
	}

	/**
	 * True if at least one digit key 0 to 9 is usable. The "-/--" key does not count here.
	 */
	public boolean hasNumericKey() {
		return hasKey("0")|| hasKey("1")|| hasKey("2")|| hasKey("3")|| hasKey("4")
				|| hasKey("5")|| hasKey("6")|| hasKey("7")|| hasKey("8")|| hasKey("9");
	}

	
	/**
	 * Both views must already be inflated. Example: a remote whose only number-area key is "-/--"
	 * fails hasNumericKey, so numView is hidden and the dot button is never enabled.
	 */
	public void updateNumPad(View numpadView,View numView) {
		if (hasNumericKey()) {
			// Each digit button and its text color follow its own key, using the same
			// include/enble color pair as the two-key panels.
			if (hasKey("0")) {
				numpadView.findViewById(R.id.num_0).setEnabled(true);
				((TextView)numpadView.findViewById(R.id.num_0)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
			}else{
				numpadView.findViewById(R.id.num_0).setEnabled(false);
				((TextView)numpadView.findViewById(R.id.num_0)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
			}
			if (hasKey("1")) {
				numpadView.findViewById(R.id.num_1).setEnabled(true);
				((TextView)numpadView.findViewById(R.id.num_1)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
			}else{
				numpadView.findViewById(R.id.num_1).setEnabled(false);
				((TextView)numpadView.findViewById(R.id.num_1)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
			}
			if (hasKey("2")) {
				numpadView.findViewById(R.id.num_2).setEnabled(true);
				((TextView)numpadView.findViewById(R.id.num_2)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
			}else{
				numpadView.findViewById(R.id.num_2).setEnabled(false);
				((TextView)numpadView.findViewById(R.id.num_2)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
			}
			if (hasKey("3")) {
				numpadView.findViewById(R.id.num_3).setEnabled(true);
				((TextView)numpadView.findViewById(R.id.num_3)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
			}else{
				numpadView.findViewById(R.id.num_3).setEnabled(false);
				((TextView)numpadView.findViewById(R.id.num_3)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
			}
			if (hasKey("4")) {
				numpadView.findViewById(R.id.num_4).setEnabled(true);
				((TextView)numpadView.findViewById(R.id.num_4)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
			}else{
				numpadView.findViewById(R.id.num_4).setEnabled(false);
				((TextView)numpadView.findViewById(R.id.num_4)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
			}
			if (hasKey("5")) {
				numpadView.findViewById(R.id.num_5).setEnabled(true);
				((TextView)numpadView.findViewById(R.id.num_5)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
			}else{
				numpadView.findViewById(R.id.num_5).setEnabled(false);
				((TextView)numpadView.findViewById(R.id.num_5)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
			}
			if (hasKey("6")) {
				numpadView.findViewById(R.id.num_6).setEnabled(true);
				((TextView)numpadView.findViewById(R.id.num_6)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
			}else{
				numpadView.findViewById(R.id.num_6).setEnabled(false);
				((TextView)numpadView.findViewById(R.id.num_6)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
			}
			if (hasKey("7")) {
				numpadView.findViewById(R.id.num_7).setEnabled(true);
				((TextView)numpadView.findViewById(R.id.num_7)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
			}else{
				numpadView.findViewById(R.id.num_7).setEnabled(false);
				((TextView)numpadView.findViewById(R.id.num_7)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
			}
			if (hasKey("8")) {
				numpadView.findViewById(R.id.num_8).setEnabled(true);
				((TextView)numpadView.findViewById(R.id.num_8)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
			}else{
				numpadView.findViewById(R.id.num_8).setEnabled(false);
				((TextView)numpadView.findViewById(R.id.num_8)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
			}
			if (hasKey("9")) {
				numpadView.findViewById(R.id.num_9).setEnabled(true);
				((TextView)numpadView.findViewById(R.id.num_9)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
			}else{
				numpadView.findViewById(R.id.num_9).setEnabled(false);
				((TextView)numpadView.findViewById(R.id.num_9)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
			}
			// The "-/--" button is updated only in this branch, when at least one digit exists.
			if (hasKey("-/--")) {
				numpadView.findViewById(R.id.remoter_num_dot).setEnabled(true);
				((TextView)numpadView.findViewById(R.id.remoter_num_dot)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
			}else{
				numpadView.findViewById(R.id.remoter_num_dot).setEnabled(false);
				((TextView)numpadView.findViewById(R.id.remoter_num_dot)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
			}
		}else{
			// INVISIBLE keeps the layout space, unlike GONE. This method never sets numView
			// visible again, so a later call on a remote with digits does not restore it.
			numView.setVisibility(View.INVISIBLE);
		}
	
	}
	
	

	/**
	 * The same rule as updateVolumeKeys, but driven by channel_up and channel_down.
	 */
	public void updateChannelKeys(TwoKeyView rootView) {
		if (hasKey("channel_up")) {
			((ImageView)rootView.findViewById(R.id.remoter_twokey_up)).setEnabled(true);
		}else{
			((ImageView)rootView.findViewById(R.id.remoter_twokey_up)).setEnabled(false);
		}
		
		if (hasKey("channel_down")) {
			((ImageView)rootView.findViewById(R.id.remoter_twokey_down)).setEnabled(true);
		}else{
			((ImageView)rootView.findViewById(R.id.remoter_twokey_down)).setEnabled(false);
		}
		
		if(!hasKey("channel_up") && !hasKey("channel_down")){
			rootView.setBackgroundResource(R.drawable.remoter_ch_vol_bkg_disable);
			((TextView)rootView.findViewById(R.id.remoter_twokey_title)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_enble_color));
		}else{
			rootView.setBackgroundResource(R.drawable.remoter_ch_vol_bkg);
			((TextView)rootView.findViewById(R.id.remoter_twokey_title)).setTextColor(TmApp.getInstance().getResources().getColor(R.color.remote_text_include_color));
		}
	}
	
	
	// A key is usable only if it exists and carries a pulse.
	public boolean hasKey(String key) {
		// A name that was never indexed returns null here. A key that exists but has a null pulse
		// is treated the same as a missing key.
		IrData.IrKey irKey = keyMap.get(key);
		return irKey != null && irKey.pulse != null;
	}

	// The screens of the other generations call the same updates under these names.
	public void bindKey(View view) { updateViewEnabled(view); }
	public void bindKey(NavView navView) { updateNavKeys(navView); }
	public void bindView(View view) { updateViewEnabled(view); }
	public void bind(View view) { updateViewEnabled(view); }
	public void bind(NavView navView) { updateNavKeys(navView); }
	public void bindNavView(NavView navView) { updateNavKeys(navView); }
	public void bindVolumeKeys(TwoKeyView rootView) { updateVolumeKeys(rootView); }
	/**
	 * Both return the same digit test that updateNumPad uses to decide whether to hide numView.
	 */
	public boolean hasNumberKeys() { return hasNumericKey(); }
	/**
	 * The result reports whether a digit key exists, not the visibility of any view.
	 */
	public boolean isShown() { return hasNumericKey(); }
}
