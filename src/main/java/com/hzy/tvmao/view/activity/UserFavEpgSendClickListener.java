/*
 * Sends a favorite-program update for one item through the activity's requester, with the activity
 * as callback.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.seldeno.app.data.FavObjectData;

class UserFavEpgSendClickListener implements View.OnClickListener {

    final UserFavEpgActivity activity;
    final FavObjectData.FavObject favObject;

    UserFavEpgSendClickListener(UserFavEpgActivity userFavEpgActivity, FavObjectData.FavObject favObject) {
        this.activity = userFavEpgActivity;
        this.favObject = favObject;
    }

    @Override
    public void onClick(View v) {
        // Sends the item's type id and resource id; country and hd are passed as null.
        activity.requester.updateUserFavEpg(favObject.typeId, favObject.resId, null, false, null, activity);
    }
}
