/*
 * Handles the remote key list loaded for an IR test. It stores the list and its comma-separated
 * remote ids on the activity, hides the new bottom panel, shows the first key and switches to
 * key-list mode with a standard action bar. It then finds the view tagged with the current key's
 * function name, updates it, sets the hint and tag enabling, and writes the title for that key.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ViewTreeWalker;
import com.seldeno.app.R;
import com.seldeno.app.data.RcTestRemoteKeyList;

import java.util.Arrays;

class TestRemoteKeysCallback implements BaseTask.ResultCallback {
	final SendIrTestClickListener listener;

	TestRemoteKeysCallback(SendIrTestClickListener sendIrTestClickListener) {
		listener = sendIrTestClickListener;
	}

	public void onResult(ModelBean modelBean) {
		// These are the fallback key values used when the activity has no current key.
		String functionName = "power";
		String displayName = "电源";
		listener.activity.keyList = (RcTestRemoteKeyList) modelBean.getData();
		listener.activity.newBottomPanel.setVisibility(View.GONE);
		listener.activity.showFirstKey(listener.activity.keyList);
		listener.activity.allRemoteIds = listener.activity.keyList
				.getAllRemoteIds();
		// keyNames is rebuilt from the split ids. For example, "a,b,c" gives three entries, and
		// trailing empty entries are dropped by split.
		listener.activity.keyNames.clear();
		listener.activity.keyNames.addAll(Arrays
				.asList(listener.activity.allRemoteIds.split(",")));
		listener.activity.useKeyList = true;
		listener.activity.getSupportActionBar().setDisplayShowCustomEnabled(
				false);
		listener.activity.getSupportActionBar()
				.setDisplayShowHomeEnabled(true);
		listener.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listener.activity.getSupportActionBar().setDisplayShowTitleEnabled(
				true);
		// The options menu is rebuilt so it reflects useKeyList and the changed action bar.
		listener.activity.invalidateOptionsMenu();
		if (listener.activity.getCurrentKey() != null) {
			functionName = listener.activity.getCurrentKey().getFunctionName();
			displayName = listener.activity.getCurrentKey().getDisplayName();
		}
		View view = listener.activity.findViewByTag(listener.activity.replaceBadKeyLayout, functionName);
		listener.activity.updateKeyView(view, functionName);
		// The power popup appears only when a view with that tag was found and the key is power.
		if (view != null && "power".equals(functionName))
			listener.activity.showPowerPopup(view);
		// The hint key is set only when singleKeyShown is false; otherwise the hint is cleared.
		if (!listener.activity.singleKeyShown) {
			listener.activity.replaceBadKeyLayout.setHintFkey(functionName);
		} else {
			listener.activity.replaceBadKeyLayout.setHintFkey(null);
		}
		ViewTreeWalker.applyTagEnabling(listener.activity.replaceBadKeyLayout, functionName);
		// The title is filled with the device type name and the key's display name, or the
		// fallback name.
		listener.activity.setTitleText(listener.activity.getString(
				R.string.please_on_the_device_to_press_key,
				Device.getTypeName(listener.activity.deviceType), displayName));
	}
}
