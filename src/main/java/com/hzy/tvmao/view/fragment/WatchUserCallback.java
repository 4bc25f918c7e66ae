/*
 * Fills the watcher header of CommentsFragment from a RecentWatchUserData reply. It sets the count
 * label, stores watchNum in lastDataValue and rebuilds the avatar row. Each avatar is a new
 * ImageView added through addUserThumb; it then loads the user's thumbnail or gets the default
 * picture. A failed reply shows a toast.
 */
package com.hzy.tvmao.view.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.seldeno.app.R;
import com.seldeno.app.data.RecentWatchUserData;

import java.util.List;

class WatchUserCallback implements BaseTask.ResultCallback {
    final CommentsFragment owner;

    WatchUserCallback(CommentsFragment owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    public void onResult(ModelBean data) {
        // The loading dialog closes before the result is checked, so it goes away on success and
        // on failure alike.
        owner.loadingDialog.dismiss();
        if (data.isOk() && data.getData() != null) {
            RecentWatchUserData userData = (RecentWatchUserData)data.getData();
            List<RecentWatchUserData.UserInfo> userInfos = userData.userInfoList;

            Logger.logDebug("观看人数：" + userData.watchNum);
            // The label is the number followed by a localized suffix.
            owner.commentCount.setText(userData.watchNum + TmApp.getInstance().getResources().getString(R.string.text_jpush_control_person));

            // lastDataValue keeps the count from the most recent successful reply.
            owner.lastDataValue = userData.watchNum;//赋值上次返回的数据

            //如果观看人数小于5，显示几个人就显示几个头像
            if (userData.watchNum < 5) {
                // The row is cleared first so repeated replies don't stack avatars.
                owner.userThumbContainer.removeAllViews();
                // This branch shows one avatar per list entry, so the count follows userInfoList,
                // not watchNum; for example, watchNum 3 with 4 entries shows 4 avatars.
                for (int j = 0; j < userInfos.size(); j++) {
                    ImageView thumbImg = new ImageView(owner.context);
                    owner.addUserThumb(thumbImg, userInfos.get(j));

                    if (!TextUtils.isEmpty(userInfos.get(j).userThumb)) {
                        // The stored thumbnail is turned into a full URL by ImageUrls.imageUrl,
                        // with default_user as the placeholder.
                        ImageLoaderHelper.getInstance().display(thumbImg, ImageUrls.imageUrl(userInfos.get(j).userThumb), R.drawable.default_user);
                    } else {
                        thumbImg.setImageResource(R.drawable.default_user);
                    }
                }
            } else {//否则最多显示前5个头像
                owner.userThumbContainer.removeAllViews();
                // Caps the avatar count at five: 8 entries show 5 avatars, and 2 entries show 2.
                int num = userInfos.size() < 5 ? userInfos.size() : 5;
                for (int j = 0; j < num; j++) {
                    ImageView thumbImg = new ImageView(owner.context);
                    owner.addUserThumb(thumbImg, userInfos.get(j));

                    if (!TextUtils.isEmpty(userInfos.get(j).userThumb)) {
                        ImageLoaderHelper.getInstance().display(thumbImg, ImageUrls.imageUrl(userInfos.get(j).userThumb), R.drawable.default_user);
                    } else {
                        thumbImg.setImageResource(R.drawable.default_user);
                    }
                }

            }
        } else {
            // Shown when the request failed or returned no data; the header keeps its previous
            // contents.
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_stb_data_fail));
        }
    }
}
