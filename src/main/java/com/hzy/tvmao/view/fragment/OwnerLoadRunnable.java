/*
 * Deferred task that makes the comments fragment show its header.
 */
package com.hzy.tvmao.view.fragment;

class OwnerLoadRunnable implements Runnable {

    final CommentsFragment owner;

    OwnerLoadRunnable(CommentsFragment commentsFragment) {
        owner = commentsFragment;
    }

    @Override
    public void run() {
        owner.showHeader();
    }
}
