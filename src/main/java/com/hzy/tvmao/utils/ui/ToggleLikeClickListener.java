/*
 * On a click it logs an analytics event. When the owner has object header data, it asks the owner
 * to set the opposite of the current liked state for that type and resource id.
 */
package com.hzy.tvmao.utils.ui;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

/**添加与取消喜欢*/
class ToggleLikeClickListener implements View.OnClickListener{
    final DetailHeaderController owner;

    ToggleLikeClickListener(DetailHeaderController owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.detailLike);
        if (owner.objectHead != null) {
        	owner.sendRemoteKey(owner.objectHead.typeId, owner.objectHead.resId, !owner.objectHead.liked);
        }
	}
}
