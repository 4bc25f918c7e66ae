/*
 * Runnable that shows data.ilike in the owner's like-count view as its text, and with a favorites
 * suffix as its content description for accessibility.
 */
package com.hzy.tvmao.utils.ui;

import com.seldeno.app.data.ObjectHeadData;

/**
 * 关注数量
 */
class FavoriteCountRunnable implements Runnable{
    final ObjectHeadData data;
    final DetailHeaderController owner;
    FavoriteCountRunnable(DetailHeaderController owner,ObjectHeadData data) {
        this.owner = owner;
        this.data=data;
    }

    @Override
    public void run() {
        owner.likeCountView.setText("" + data.ilike);
        owner.likeCountView.setContentDescription(data.ilike+"人收藏");
    }
}
