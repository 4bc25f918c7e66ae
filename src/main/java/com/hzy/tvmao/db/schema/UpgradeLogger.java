/*
 * Logs the old and new version numbers of a reported upgrade without touching any table.
 */
package com.hzy.tvmao.db.schema;

import com.hzy.tvmao.utils.Logger;

import lib.db.orm.DbHelper;

class UpgradeLogger implements DbHelper.UpgradeListener {

	@Override
	public void onUpgrade(DbHelper db, int oldVersion, int newVersion) {
		Logger.logDebug("onUpgrade ---- old   " + oldVersion + " arg2 " + newVersion);
	}

}
