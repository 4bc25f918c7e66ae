/*
 * Opens the IR engine chooser screen when the watched view is clicked, starting it through the
 * shared activity stack with the remote device editor as the context.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.utils.navigation.ActivityStack;

class ChooseIrEngineClickListener implements View.OnClickListener {

	final RemoteDeviceEditorActivity activity;

    ChooseIrEngineClickListener(RemoteDeviceEditorActivity activity) {
        this.activity = activity;
	}
    
	@Override
	public void onClick(View v) {
	    ActivityStack.getInstance().startActivity(activity, ChooseIREngineActivity.class);
	}

}
