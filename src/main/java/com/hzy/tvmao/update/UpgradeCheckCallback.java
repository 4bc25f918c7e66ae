/*
 * Receives the upgrade fetch result and records in AboutActivity's static flag whether a new
 * version exists. It then notifies the optional UpdateCallback and, when settings are present,
 * starts AppUpgradeActivity with them.
 */
package com.hzy.tvmao.update;

import android.content.Context;
import android.content.Intent;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.control.bean.PluginInfo;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.view.activity.AboutActivity;

class UpgradeCheckCallback implements BaseTask.ResultCallback {
	
	final UpdateChecker.UpdateCallback callback;
	final UpdateChecker checker;
	final Context context;
	
	UpgradeCheckCallback(final UpdateChecker checker, final UpdateChecker.UpdateCallback callback, Context context) {
		this.checker = checker;
		this.callback = callback;
		this.context = context;
	}
	
	@Override
	public void onResult(ModelBean result) {
		// On failure the static flag is left as it was, and only onFailure is called.
		if(result.isOk()){
			PluginInfo update = (PluginInfo) result.getData();

			UpdateChecker.UpdateCallback src = callback;
			if(update.settings == null){
				AboutActivity.hasNewVersion = false;
				if(src != null)
					src.onResult(false);
			}else{
				AboutActivity.hasNewVersion = true;
				if(src != null)
					src.onResult(true);

				// The extra key must match the one loadUpgradeInfo reads. The callback has already
				// been told true before the screen starts.
				final Intent i = new Intent(context, AppUpgradeActivity.class);
				i.putExtra("params_upgrade_data", update.settings);
				context.startActivity(i);
			}
		}else{
			Logger.logDebug("更新接口请求失败");
			if(callback != null)
				callback.onFailure();
		}

	}

}
