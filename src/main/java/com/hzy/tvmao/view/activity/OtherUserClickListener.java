/*
 * Opens OtherUserCenterActivity for the uid of the activity's itemData, passed as a string under
 * USER_ID_EXTRA.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.view.View;

import com.hzy.tvmao.utils.navigation.ActivityStack;

class OtherUserClickListener implements View.OnClickListener{
    final CommentsDetialActivity activity;
    OtherUserClickListener(CommentsDetialActivity activity){
        this.activity = activity;
    };
    @Override
    public void onClick(View v){
        // A click before itemData is set does nothing.
        if(activity.itemData !=null){
            final Bundle bundle = new Bundle();
            bundle.putString(OtherUserCenterActivity.USER_ID_EXTRA,
                    String.valueOf(activity.itemData.uid));
            ActivityStack.getInstance().startActivityWithExtras(activity,
                    OtherUserCenterActivity.class, bundle);
        }
    }
}
