/*
 * Handles the reply to a nickname change. On success with data, itemId acts as a status: 0 shows
 * the server message or a generic failure text, and any value other than 0 or 1 shows the server
 * message. Status 1 shows success, renames the owner's user and saves it through the owner's
 * store. A failed request or null data shows nothing.
 */
package com.hzy.tvmao.utils;

import android.text.TextUtils;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.data.entity.IdName;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;

class NicknameResultCallback implements BaseTask.ResultCallback {

    final String nickname;
    final DialogHelper owner;

    NicknameResultCallback(final DialogHelper owner, final String nickname) {
        this.owner = owner;
        this.nickname = nickname;
    }

    @Override
    public void onResult(ModelBean result) {
        if(result.isOk()){
            if (result.getData() == null)
                return;

            IdName idName = (IdName) result.getData();
            int flag = idName.itemId;

            if (flag == 0) {
                String txt = idName.itemName;
                // An empty server message falls back to the failure resource string.
                if (!"".equals(txt)) {
                    DialogUtils.showToast(txt);
                } else {
                    DialogUtils.showToast(
                            TmApp.getInstance().getResources().getString(R.string.text_showdialog_fail));
                }
            } else if (flag == 1) {
                DialogUtils.showToast(
                        TmApp.getInstance().getResources().getString(R.string.text_showdialog_success));
                owner.user.name = nickname;
                // The nickname may be empty. Only a non-empty name is logged, announced and saved,
                // though the in-memory name is already replaced above.
                if (!TextUtils.isEmpty(owner.user.name)) {
                    Logger.logDebug("用户名：" + owner.user.name);
                    DialogUtils.showToast(
                            TmApp.getInstance().getResources().getString(R.string.text_showdialog_addsuc));
                    owner.store.updateUser(owner.user);
                }
            } else {
                DialogUtils.showToast(idName.itemName);
            }
        }
    }
}
