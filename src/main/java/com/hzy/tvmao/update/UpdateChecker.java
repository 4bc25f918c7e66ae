/*
 * Entry point for upgrade checks. Each call asks UpgradeManager to fetch upgrade info and wraps
 * the optional caller callback and the context in an UpgradeCheckCallback, which reports the
 * outcome.
 */
package com.hzy.tvmao.update;

import android.content.Context;

public class UpdateChecker {

	public interface UpdateCallback {
		void onFailure();
		void onResult(boolean availableUpgrade);
	}

    public static UpdateChecker instance = null;

    public static UpdateChecker getInstance() {
        if(instance == null)
            instance = new UpdateChecker();
        return instance;
    }

	public void checkUpgrade(Context context) {
	    // A null callback is allowed; UpgradeCheckCallback checks for null before each call.
	    checkUpgradeWithCallback(context, null);
	}

	public void checkUpgradeWithCallback(Context context, UpdateCallback callback){
		UpgradeManager.getInstance().fetchUpgradeInfo(new UpgradeCheckCallback(this, callback, context));
	}

}
