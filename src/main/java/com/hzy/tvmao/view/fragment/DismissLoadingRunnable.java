/*
 * When run, asks TvWallTipManager to show the remote guide on the activity the STB fragment is
 * attached to at that moment.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.utils.ui.TvWallTipManager;

class DismissLoadingRunnable implements Runnable {
    final STBRemoteFragment fragment;

    DismissLoadingRunnable(STBRemoteFragment stbremotefragment) {
        fragment = stbremotefragment;
    }

    @Override
    public void run() {
        TvWallTipManager.getInstance().showRemoteGuide(fragment.getActivity());
    }
}
