/*
 * Opens or closes the main activity's side menu on each click.
 */
package com.hzy.tvmao.view.fragment;

import android.view.View;

import com.hzy.tvmao.view.activity.MainActivity;

class MainMenuClickListener implements View.OnClickListener {

    final RemoteFragment owner;

    MainMenuClickListener(RemoteFragment remoteFragment) {
        this.owner = remoteFragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, so such clicks are ignored; the
        // cast expects the host to be MainActivity.
        if (this.owner.getActivity() != null) {
            ((MainActivity) this.owner.getActivity()).toggleSideMenu();
        }
    }
}
