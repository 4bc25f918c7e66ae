/*
 * Helpers for bottom dialogs. One pins a dialog window to the bottom edge at full display width
 * with the bg_dialog_round background, and one shows the device-deleted prompt. The prompt
 * finishes the calling activity whether the user confirms or cancels.
 */
package com.seldeno.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.seldeno.app.R;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.dialog.remote.BottomDlgFragment;

public class DialogUtil {
    /**
     * 定死对齐方式所在,宽度
     *
     * @param dialog
     */
    public static void setWindow(DialogFragment dialog) {
        // Passes the fragment's context, which the overload prefers over the dialog's own. Before
        // the fragment is attached or shown these can be null, and a null dialog makes the
        // overload return without changes.
        Context context = dialog.getContext();
        setWindow(dialog.getDialog(), context);
    }

    /**
     * 设备已被删除
     */
    public static void showDeviceDeleted(final BaseActivity activity) {
        BottomDlgFragment.Builder b = new BottomDlgFragment.Builder(activity);
        b.setMessage(R.string.device_deleted);
        b.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(BottomDlgFragment d) {
                activity.finish();
                return false;
            }
        });
        b.setOnCancelListener(new BottomDlgFragment.OnCancelListener() {
            @Override
            public boolean onDlgCancel(BottomDlgFragment d) {
                activity.finish();
                return false;
            }
        });
        b.show(activity.getSupportFragmentManager(), "device_is_deleted_dlg");
    }

    /**
     * 定死对齐方式所在,宽度
     *
     * @param dialog
     */
    public static void setWindow(Dialog dialog, Context context) {
        if (dialog == null) return;
        Context windowContext;
        if (context == null) {
            windowContext = dialog.getContext();
        } else {
            windowContext = context;
        }
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Width equals the full display width of the chosen context, e.g. 1080 px, and the
        // horizontal margin is cleared so no margin is added on either side.
        lp.width = windowContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_round);
        dialog.getWindow().setAttributes(lp);
    }
}
