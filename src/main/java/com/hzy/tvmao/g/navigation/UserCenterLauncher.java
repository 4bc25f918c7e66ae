/*
 * Routes a tap on a user to the right profile screen by comparing the target id with the logged-in
 * user's id.
 */
package com.hzy.tvmao.g.navigation;

import android.content.Context;
import android.os.Bundle;

import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.view.activity.OtherUserCenterActivity;
import com.hzy.tvmao.view.activity.PersonalCenterActivity;

public class UserCenterLauncher {

    public static void open(Context context, int targetUserId) {
        boolean isSelf = UserApi.getUserInfo().id == targetUserId;
        // The user's own id opens PersonalCenterActivity with no extras; any other id goes to
        // OtherUserCenterActivity, passed as a decimal string under USER_ID_EXTRA.
        if (isSelf) {
            ActivityStack.getInstance().startActivity(context, PersonalCenterActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(OtherUserCenterActivity.USER_ID_EXTRA, String.valueOf(targetUserId));
            ActivityStack.getInstance().startActivityWithExtras(context, OtherUserCenterActivity.class, bundle);
        }
    }
}
