/*
 * When run, shows the header of the comments fragment.
 */
package com.hzy.tvmao.view.fragment;

class RefreshRunnable implements Runnable {
    final CommentsFragment fragment;

    RefreshRunnable(CommentsFragment commentsfragment) {
        fragment = commentsfragment;
    }

    @Override
    public void run() {
        fragment.showHeader();
    }
}
