/*
 * Opens the delete dialog for the long-pressed favorite program.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.seldeno.app.data.FavObjectData;

class UserFavEpgLongClickListener implements AdapterView.OnItemLongClickListener {

    final UserFavEpgActivity activity;

    UserFavEpgLongClickListener(UserFavEpgActivity userFavEpgActivity) {
        this.activity = userFavEpgActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped; other rows map to the item one lower, so position 4 opens item 3.
        if (position != 0) {
            FavObjectData.FavObject favObject = activity.adapter.getItems().get(position - 1);
            if (favObject != null) {
                this.activity.showDeleteDialog(favObject);
            }
        }
        // Always consumes the long press, even on position 0.
        return true;
    }
}
