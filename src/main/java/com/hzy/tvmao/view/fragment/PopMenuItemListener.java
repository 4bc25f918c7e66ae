/*
 * Forwards pop-up menu item clicks to the owning fragment's onPopMenuItemSelected hook, which
 * subclasses override; the base version does nothing.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.widget.PopMenu;

class PopMenuItemListener implements PopMenu.OnPopMenuItemClickListener {

    final RemoterBaseFragment owner;

    PopMenuItemListener(RemoterBaseFragment remoterBaseFragment) {
        this.owner = remoterBaseFragment;
    }

    @Override
    public void onItemClick(PopMenu.PopMenuItem item) {
        this.owner.onPopMenuItemSelected(item);
    }
}
