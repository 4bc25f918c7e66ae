package com.hzy.tvmao.db.schema;

import com.hzy.tvmao.utils.Logger;

import a.d.a.b_2;

/**
 * Upgrade callback that only logs both versions and alters no table.
 */
class UpgradeLogger implements b_2.b_3 {

	@Override
	public void a(b_2 db, int oldVersion, int newVersion) {
		Logger.logDebug("onUpgrade ---- old   " + oldVersion + " arg2 " + newVersion);
	}

}
