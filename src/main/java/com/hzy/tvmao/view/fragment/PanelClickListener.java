/*
 * On click, shows the ACRemoteFragment2 upgrade progress using the last status stored in that
 * fragment.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

class PanelClickListener implements android.view.View.OnClickListener {

    PanelClickListener(ACRemoteFragment2 acremotefragment2_1) {
        this.owner = acremotefragment2_1;
    }

    @Override
    public void onClick(View view) {

        owner.showUpgradeProgress(owner.lastStatus);

    }

    final ACRemoteFragment2 owner;

}
