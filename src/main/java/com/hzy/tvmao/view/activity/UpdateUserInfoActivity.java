/*
 * Profile editor screen that shows the nickname, sex and avatar, lets the user edit them, and
 * sends changes through UserApi with this activity as the callback. onLoadData uses the locally
 * stored user when there is one and otherwise fetches it. onResult then dispatches each reply by
 * task key (profile update, profile fetch, avatar upload), writes successes to UserDao and fires
 * USER_INFO_CHANGED. dialogState records which action sheet is open, so that a back press closes
 * the sheet instead of leaving. The avatar path asks for storage permission and gets the picked
 * image through ImageChooser in onActivityResult, and tempFile is kept across state saves.
 */
package com.hzy.tvmao.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.data.dao.UserDao;
import com.hzy.tvmao.data.entity.ChinaUser;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.NetworkUtils;
import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.utils.permission.PermissionHelperHolder;
import com.hzy.tvmao.utils.photo.ImageChooser;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ImageUrls;
import com.hzy.tvmao.view.lib.ActionSheetDialog;
import com.seldeno.app.R;
import com.seldeno.app.data.UserData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UpdateUserInfoActivity extends BaseActivity implements BaseTask.ResultCallback {

    /**
     * Shared by onLoadData and submitUserInfo, and both pass this activity as the result callback.
     */
    UserApi userController = new UserApi();

    // 头像
    private View photoView;

    // 退出
    private View backView;

    // 保存
    private View saveView;

    // 头像
    private ImageView avatarView;

    // 名字编辑
    EditText nameEdit;

    // 性别
    private Spinner sexSpinner;

    /**
     * onResult dismisses this dialog, if it is showing, before handling any reply.
     */
    ProgressDialog progressDialog3;

    /**
     * Permission results reach this helper through onRequestPermissionsResult, which lets the
     * storage request made in AvatarPickListener run its callback.
     */
    private PermissionHelperHolder permissionHelper = new PermissionHelperHolder(new PermissionHelper(UpdateUserInfoActivity.this, 5));

    /**
     * Configured in the constructor. onActivityResult gives it a fresh file callback before
     * passing each result on.
     */
    ImageChooser photoPicker;

    public UpdateUserInfoActivity() {
        photoPicker = new ImageChooser(3, 2, 4);
        // The authority must match the app's FileProvider declaration for the picker's file URIs
        // to be shared.
        photoPicker.setAuthority("com.seldeno.app.fileprovider");
    }

    // 是否已保存信息
    boolean saved = false;

    // 0-默认 1-头像选择中 2-返回选择中
    private int dialogState = 0;

    /**
     * Kept so that onBackPressed and onDestroy can dismiss the sheet through the fragment manager.
     */
    private ActionSheetDialog saveExitDialog;// 退出

    /**
     * Plays the same role as saveExitDialog, for the sheet built by showPhotoDialog.
     */
    private ActionSheetDialog photoDialog;// 头像

    /**
     * The profile as first loaded, from the local user or the server. isUserInfoChanged compares
     * the edited fields with it, and while it is null a back press simply finishes.
     */
    UserData userData;

    /**
     * Binds the views and builds the progress dialog and sex adapter that onSetListeners, onLoadData and
     * showUserInfo all read from these fields.
     */
    @Override public void onBindViews() {
        photoView = findViewById(R.id.cn_update_user_photo);
        avatarView = (ImageView)findViewById(R.id.cn_update_user_pic);
        nameEdit = (EditText)findViewById(R.id.cn_update_user_name);
        sexSpinner = (Spinner)findViewById(R.id.cn_update_user_sex);
        backView = findViewById(R.id.update_user_back);
        saveView = findViewById(R.id.update_user_save);

        progressDialog3 = DialogUtils.createProgressDialog(UpdateUserInfoActivity.this);
        progressDialog3.setCanceledOnTouchOutside(true);
        progressDialog3.setCancelable(false);

        ArrayAdapter<CharSequence> adapter =
            new ArrayAdapter<>(this, R.layout.user_sex_spinner_item,
                getResources().getStringArray(R.array.user_sex_spinner_array));
        adapter.setDropDownViewResource(R.layout.user_sex_spinner_dropdown);
        sexSpinner.setAdapter(adapter);
    }

    @Override public void onSetListeners() {
        photoView.setOnClickListener(new UserThemeListener(this));
        nameEdit.setOnClickListener(new UserInfoEnableListener(this));
        saveView.setOnClickListener(new NicknameSaveListener(this));
        backView.setOnClickListener(new UpdateUserInfoClickListener(this));
    }

    /**
     * A cached local user is shown at once. Otherwise the fetch's reply fills userData later in
     * onResult, and until then userData stays null.
     */
    @Override public void onLoadData() {
        ChinaUser chinaUser = UserApi.getUserInfo();

        if (chinaUser == null) {
            userController.getUserBaseInfo("", this);
        } else {
            userData = new UserData();
            userData.name = chinaUser.name;
            userData.sex = chinaUser.sex;
            userData.thumbSrc = chinaUser.photo;
            showUserInfo(userData);
        }
    }

    /**
     * Maps the one-letter sex code u, m, f to spinner positions 0, 1, 2, the reverse of
     * getSexCode, and any other code leaves the spinner where it is. An empty name leaves the
     * field untouched, and an empty photo path shows the default avatar.
     */
    private void showUserInfo(UserData data) {
        if (!TextUtils.isEmpty(data.name)) {
            nameEdit.setText(data.name);
        }
        // String.valueOf turns the stored value into text, and equalsIgnoreCase lets 'M' select
        // position 1 just as 'm' does.
        if ("u".equalsIgnoreCase(String.valueOf(data.sex))) {
            sexSpinner.setSelection(0);
        } else if ("m".equalsIgnoreCase(String.valueOf(data.sex))) {
            sexSpinner.setSelection(1);
        } else if ("f".equalsIgnoreCase(String.valueOf(data.sex))) {
            sexSpinner.setSelection(2);
        }

        if (!TextUtils.isEmpty(data.thumbSrc)) {
            ImageLoaderHelper.getInstance()
                .display(avatarView, ImageUrls.imageUrl(data.thumbSrc),
                    R.drawable.default_user);
        } else {
            avatarView.setImageResource(R.drawable.default_user);
        }
    }

    /**
     * Every reply first closes the progress dialog and is then checked against three task keys in
     * turn. A null reply does nothing more, and each branch changes stored data only when isOk
     * holds.
     */
    @Override public void onResult(ModelBean modelBack) {

        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismiss();
        }
        if (modelBack != null) {
            String taskKey = modelBack.getTaskKey();
            if (UserApi.updateUserBaseInfoApi.equals(taskKey)) {
                if (modelBack.isOk()) {
                    saved = true;
                    DialogUtils.postToast(this, TmApp.getInstance()
                        .getResources()
                        .getString(R.string.text_updateuser_suc), Toast.LENGTH_SHORT);

                    // The stored user is updated from the fields as they stand, not from the
                    // reply. Only the first letter of the sex code is kept, so "m" becomes the
                    // char m.
                    String name = nameEdit.getText().toString().trim().replaceAll(" ", "");
                    String sex = getSexCode();

                    ChinaUser chinaUser = UserApi.getUserInfo();
                    chinaUser.name = name;
                    chinaUser.sex = sex.charAt(0);
                    UserDao.getInstance().updateUser(chinaUser);

                    // 通知侧栏UI更换
                    ReceiverRegistry.getInstance().sendEvent(NotificationType.USER_INFO_CHANGED);
                    // Finishing here ends the screen after a successful save, whichever path
                    // called submitUserInfo.
                    finish();
                } else {
                    // Without a network the network-error text is shown. Otherwise the server's
                    // message is shown, or the built-in fallback text when that message is empty.
                    if (!NetworkUtils.isConnected()) {
                        DialogUtils.postToast(UpdateUserInfoActivity.this, TmApp.getInstance()
                            .getResources()
                            .getString(R.string.text_lineupedit_neterror), Toast.LENGTH_SHORT);
                    } else {
                        String msg = !TextUtils.isEmpty(modelBack.getRespMsg()) ? modelBack
                            .getRespMsg() : "资料修改失败!";
                        DialogUtils.postToast(this, msg, Toast.LENGTH_SHORT);
                    }
                }
            }

            if (UserApi.getUserBaseInfoApi.equals(taskKey)) {
                if (modelBack.isOk()) {
                    if (modelBack.getData() != null) {
                        UserData ud = (UserData)modelBack.getData();
                        userData = ud;
                        // The fetched profile is written to the local user, so later visits take
                        // the cached path in onLoadData.
                        ChinaUser chinaUser = UserDao.getInstance().getUser();
                        chinaUser.name = ud.name;
                        chinaUser.sex = ud.sex;
                        chinaUser.photo = ud.thumbSrc;
                        UserDao.getInstance().updateUser(chinaUser);
                        showUserInfo(ud);
                    }
                }
            }

            // On success the avatar is decoded from tempFile and the response message is stored as
            // the new photo path. The change event and success toast are sent only when that
            // message is non-empty.
            if (UserApi.updateAvatarApi.equals(taskKey)) {
                if (modelBack.isOk()) {
                    Bitmap bitmap = decodeUri(Uri.fromFile(tempFile));
                    avatarView.setImageBitmap(bitmap);
                    if (!TextUtils.isEmpty(modelBack.getRespMsg())) {
                        ChinaUser chinaUser = UserDao.getInstance().getUser();
                        chinaUser.photo = modelBack.getRespMsg();
                        UserDao.getInstance().updateUser(chinaUser);
                        // 通知侧栏UI更换
                        ReceiverRegistry.getInstance().sendEvent(NotificationType.USER_INFO_CHANGED);

                        DialogUtils.postToast(this, TmApp.getInstance()
                            .getResources()
                            .getString(R.string.text_updateuser_upload_suc), Toast.LENGTH_SHORT);
                    }
                } else {
                    DialogUtils.postToast(this, TmApp.getInstance()
                        .getResources()
                        .getString(R.string.text_updateuser_upload_fail), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * 获取对应性别code
     *
     * @return 性别代码
     */
    final String getSexCode() {

        // Positions 0, 1 and 2 map to u, m and f. Any other position, including -1 when nothing is
        // selected, returns null.
        int selectedItemIndex = sexSpinner.getSelectedItemPosition();
        String sex = null;
        switch (selectedItemIndex) {
            case 0:
                sex = "u";
                break;
            case 1:
                sex = "m";
                break;
            case 2:
                sex = "f";
                break;
            default:
                break;
        }

        return sex;
    }

    /**
     * 资料提交
     */
    final void submitUserInfo() {
        // Trim removes the ends and replaceAll removes every inner space, so "Tom Lee " is sent as
        // "TomLee". The reply arrives in onResult under updateUserBaseInfoApi.
        String nickName = nameEdit.getText().toString().trim().replaceAll(" ", "");
        String sex = getSexCode();
        userController.updateUserBaseInfo(nickName, sex, null, this);
    }

    public void showPhotoDialog() {
        // State 1 makes the next back press dismiss this sheet instead of leaving, and
        // AvatarPickListener resets the state to 0. The sheet offers one item, the album, at index
        // 0.
        dialogState = 1;
        ActionSheetDialog.ActionSheetBuilder builder = ActionSheetDialog.createBuilder(this, getFragmentManager());
        builder.setCancelButtonTitle(TmApp.getInstance().getResources().getString(R.string.is_negative));
        String[] otherItems = {
            TmApp.getInstance().getResources().getString(R.string.text_updateuser_fromalbum)
        };
        builder.setOtherButtonTitles(otherItems);
        builder.setCancelableOnTouchOutside(false);
        builder.setListener(new AvatarPickListener());
        photoDialog = builder.show();
    }

    /**
     * Any other-button click is taken as the album choice, because the sheet has only that one
     * item, and the index is never read.
     */
    class AvatarPickListener implements ActionSheetDialog.ActionSheetListener {

        final UpdateUserInfoActivity owner = UpdateUserInfoActivity.this;


        private AvatarPickListener() {}

        @Override public void onDismiss(ActionSheetDialog actionSheet, boolean isCancle) {
            dialogState = 0;
        }

        @SuppressWarnings("unused") @Override
        public void onOtherButtonClick(ActionSheetDialog actionSheet, int index) {
            dialogState = 0;
            // Nothing happens unless external storage is mounted. tempFile is created only once,
            // as avatar.jpg at the storage root, and then write permission is requested with a
            // callback built from this listener.
            if (isExternalStorageMounted()) {
                if (tempFile == null) {
                    tempFile = new File(Environment.getExternalStorageDirectory(), "/avatar.jpg");
                }
                permissionHelper.getHelper()
                    .requestPermissions(new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, new UpdateUserInfoPermissionCallback(this));
            }
        }
    }

    /**
     * 检查外部存储是否可用
     */
    public boolean isExternalStorageMounted() {
        try {
            // True only for MEDIA_MOUNTED, the read-write state. Read-only or absent storage, or
            // an exception while checking, gives false.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * File for the avatar image, read by the upload branch of onResult. It is saved under the key
     * "tempFile" so that it survives recreation of the activity while the picker is open.
     */
    File tempFile;

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the helper match the result to its pending request and run the callback
        // given in AvatarPickListener.
        permissionHelper.getHelper()
            .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A new callback is set before each result is handled, so the picker reports to the
        // current instance, including one recreated while the picker was open.
        photoPicker.setCallback(new UpdateUserInfoFileCallback(this));
        photoPicker.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 根据Uri加载图片
     */
    private Bitmap decodeUri(Uri uri) {

        // Returns null when the URI cannot be opened, read or decoded. Try-with-resources closes
        // the stream on every path.
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            tempFile = (File)savedInstanceState.getSerializable("tempFile");
        }
        setContentView(R.layout.activity_update_user);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null file is saved. Without it the key is absent, and restoring gives null.
        if (tempFile != null) {
            outState.putSerializable("tempFile", tempFile);
        }
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            Logger.logDebug("onRestoreInstanceState--user");
            tempFile = (File)savedInstanceState.getSerializable("tempFile");
        }
    }

    @Override protected void onDestroy() {
        // When the activity is destroyed without finishing, as on a configuration change, open
        // sheets are dismissed and userData is cleared. A normal finish skips this.
        if (!isFinishing()) {
            if (null != saveExitDialog) {
                saveExitDialog.dismiss(getFragmentManager());
            }
            if (null != photoDialog) {
                photoDialog.dismiss(getFragmentManager());
            }
            userData = null;
        }
        super.onDestroy();
    }

    public void showLeaveDialog() {
        // State 2 makes the next back press close this sheet. Item 0 saves and exits and item 1
        // exits without saving, both handled by SaveExitDialogListener.
        dialogState = 2;
        ActionSheetDialog.ActionSheetBuilder builder =
            ActionSheetDialog.createBuilder(this, getFragmentManager());
        builder.setCancelButtonTitle(TmApp.getInstance().getResources().getString(R.string.is_negative));
        String[] otherItems = {
            TmApp.getInstance().getResources().getString(R.string.text_updateuser_saveandexit),
            TmApp.getInstance().getResources().getString(R.string.text_updateuser_nosave)
        };
        builder.setOtherButtonTitles(otherItems);
        builder.setCancelableOnTouchOutside(false);
        builder.setListener(new SaveExitDialogListener());
        saveExitDialog = builder.show();
    }

    @Override public void onBackPressed() {
        // Back does one of three things, chosen by dialogState: at 0 it leaves, possibly after
        // asking, at 1 it closes the avatar sheet, and at 2 it closes the leave sheet.
        if (dialogState == 0) {
            if (userData == null) {
                finish();
                return;
            }

            // Fields are cleaned the same way as in submitUserInfo, so a typed "Tom " still
            // matches a stored "Tom" and counts as unchanged.
            String nickName = nameEdit.getText().toString().trim().replaceAll(" ", "");
            String sex = getSexCode();
            if (isUserInfoChanged(nickName, sex) && !saved) {
                // The theme is set before showLeaveDialog builds the sheet.
                setTheme(R.style.ActionSheetStyleIOS7);
                showLeaveDialog();
            } else {
                finish();
            }
        } else if (dialogState == 1) {
            if (photoDialog != null) {
                photoDialog.dismiss(getFragmentManager());
            }
        } else if (dialogState == 2) {
            if (saveExitDialog != null) {
                saveExitDialog.dismiss(getFragmentManager());
            }
        }
    }

    boolean isUserInfoChanged(String name, String sex) {
        // The name comparison is case-sensitive and exact. With a stored name "Tom" and sex 'm',
        // the inputs "Tom" and "f" return true. Callers must first make sure userData is non-null,
        // as onBackPressed does.
        if (!userData.name.equals(name) ||
            !String.valueOf(userData.sex).equals(sex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Index 0 submits only when the cleaned name is non-empty and otherwise shows a toast and
     * stays. Index 1 finishes without saving. After a submit, the screen closes only when onResult
     * reports success.
     */
    private class SaveExitDialogListener implements ActionSheetDialog.ActionSheetListener {

        @Override public void onDismiss(ActionSheetDialog actionSheet, boolean isCancle) {
            dialogState = 0;
        }

        @Override public void onOtherButtonClick(ActionSheetDialog actionSheet, int index) {
            switch (index) {
                case 0:
                    String name = nameEdit.getText().toString().trim().replaceAll(" ", "");
                    if (TextUtils.isEmpty(name)) {
                        DialogUtils.postToast(UpdateUserInfoActivity.this, TmApp.getInstance()
                            .getResources()
                            .getString(R.string.text_updateuser_nicknamee_notnull),
                            Toast.LENGTH_SHORT);
                    } else {
                        submitUserInfo();
                    }
                    break;
                case 1:
                    finish();
                    break;
            }
            // Reset after either choice, just as onDismiss does.
            dialogState = 0;
        }
    }
}
