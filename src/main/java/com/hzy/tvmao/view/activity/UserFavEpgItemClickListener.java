/*
 * Opens the program detail screen for a tapped favorite.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.seldeno.app.data.FavObjectData;
import com.seldeno.app.data.ProgramData;

class UserFavEpgItemClickListener implements AdapterView.OnItemClickListener {

    final UserFavEpgActivity activity;

    UserFavEpgItemClickListener(UserFavEpgActivity userFavEpgActivity) {
        this.activity = userFavEpgActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and other rows map to the item one lower. For example, position 2
        // opens item 1.
        if (position != 0) {
            FavObjectData.FavObject favObject = activity.adapter.getItems().get(position - 1);
            if (favObject != null) {
                // Builds a PairProgram from the favorite's type id, resource id, name and picture,
                // then opens it tagged as a list click.
                ProgramData.PairProgram pairProgram = new ProgramData.PairProgram();
                pairProgram.typeId = favObject.typeId;
                pairProgram.resId = favObject.resId;
                pairProgram.sn = favObject.name;
                pairProgram.thumb = favObject.pic;
                ProgramDetailLauncher.open(pairProgram, this.activity, ProgramDetailLauncher.STAT_LIST_CLICKED);
            }
        }
    }
}
