/*
 * Shows a bottom dialog that asks the user to open system settings. Confirm starts the
 * location-source settings screen when the type is LOCATION_SERVICE and this app's details page
 * otherwise, then sets isSettingWent. Cancel finishes the activity if setExitIfNo(true) was called
 * first. The intent is started through onLaunch, which a subclass can override.
 */
package com.seldeno.app.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.seldeno.app.R;
import com.seldeno.app.dialog.remote.BottomDlgFragment;

public class SettingUtil {

    /**
     * Type codes given to the constructor and matched in getIntent.
     */
    public static final int LOCATION_SERVICE = 2;
    public static final int LOCATION_PERMISSTION = 4;
    public static final int CAMERA_PERMISSION = 8;


    /**
     * Set in the confirm handler after the intent is started and never reset, so once confirmed
     * this instance reports true for every later check.
     */
    private boolean isSettingWent;
    /**
     * When true, cancelling the dialog finishes the activity that showed it.
     */
    private boolean exitIfNo = false;
    private int type;

    /**
     * Returns null for type 0 (the no-arg constructor), the permission types, or any code not
     * listed. The confirm handler then opens this app's details page instead.
     */
    private Intent getIntent() {
        switch(type) {
            case LOCATION_SERVICE: {
                return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            }
            case LOCATION_PERMISSTION: {
                return null;
            }
            case CAMERA_PERMISSION: {
                return null;
            }
        }
        return null;
    }

    public void askGoToSetting(AppCompatActivity activity, int resId) {
        askGoToSetting(activity, activity.getResources().getString(resId));
    }

    /**
     * The looked-up resource string becomes the single format argument of the
     * permisstion_no_allow_spcil template.
     */
    public void askGoToSettingSpec(AppCompatActivity activity, int resId) {
        askGoToSetting(activity, String.format(activity.getResources().getString(R.string.permisstion_no_allow_spcil), activity.getResources().getString(resId)));
    }

    public SettingUtil() {

    }

    public SettingUtil(int type) {
        this.type = type;
    }


    public void askGoToSetting(final AppCompatActivity activity, String message) {
        // alert
        BottomDlgFragment.Builder builder = new BottomDlgFragment.Builder(activity);
        builder.setMessage(message);
        builder.setConfirmText(R.string.settings);
        builder.setCancelText(R.string.cancel);
        builder.setOnCancelListener(new BottomDlgFragment.OnCancelListener() {
            @Override
            public boolean onDlgCancel(BottomDlgFragment dlg) {
                if(exitIfNo) {
                    activity.finish();
                }
                return false;
            }
        });
        builder.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(BottomDlgFragment dlg) {
                Intent intent = getIntent();
                if (null != intent) {
                    onLaunch(activity, intent);
                }
                else {
                    // A package:<name> URI with ACTION_APPLICATION_DETAILS_SETTINGS targets this
                    // app's own page in system settings.
                    intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    onLaunch(activity, intent);
                }
                isSettingWent = true;
                return false;
            }
        });
        // The tag names this dialog fragment in the activity's support fragment manager.
        builder.show(activity.getSupportFragmentManager(), "lack_permisstion_goto_seeting");
    }

    public boolean isSettingWent() {
        return isSettingWent;
    }


    /**
     * Public and non-final, so a subclass can change how the settings intent is started.
     */
    public void onLaunch(AppCompatActivity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public void setExitIfNo(boolean exitIfNo) {
        this.exitIfNo = exitIfNo;
    }

}
