/*
 * Permission result callback for avatar picking. Once every requested permission is granted, the
 * owning activity's photo picker starts with the choosePicture source; a denial does nothing.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.utils.permission.PermissionHelper;
import com.hzy.tvmao.utils.photo.ImageChooser;

import java.util.List;

class UpdateUserInfoPermissionCallback implements PermissionHelper.PermissionResultCallback {
        final UpdateUserInfoActivity.AvatarPickListener activity;

        UpdateUserInfoPermissionCallback(UpdateUserInfoActivity.AvatarPickListener listener) {
            activity = listener;
        }

        @Override
        public void onAllGranted() {
            activity.owner.photoPicker.startPick(activity.owner, ImageChooser.ImageSource.choosePicture);
        }

        @Override
        public void onPermissionsDenied(List<String> deniedPermissions) {}
    }
