/*
 * Toggles the STB type list from the button's tag: tag 0 refreshes the grid and expands the list,
 * any other tag collapses it, and a missing tag only logs the click.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.utils.AnalyticsUtils;

class TypeButtonClickListener implements View.OnClickListener {
    final STBRemoteFragment owner;

    TypeButtonClickListener(STBRemoteFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logEvent(EventKeys.twAllCate);
        if (v.getTag() != null) {
            int state = ((Integer) v.getTag()).intValue();
            if (state == 0) {
                this.owner.typeAdapter.refresh();
                this.owner.expandTypeList();
            } else {
                this.owner.collapseTypeList();
            }
        }
    }
}
