/*
 * PreviewActivity's listener for a remote match. A result counts as a success only if success is
 * true and the controller list is non-empty; the matching state is then cleared and
 * MatchResultActivity opens with the captured file. Otherwise a MatchFailedDialog appears:
 * dismissing it restarts the camera preview, and its cancel action leaves for manual device
 * choice.
 */
package com.hzy.tvmao.view.activity.match;

import android.annotation.SuppressLint;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.view.dialog.MatchFailedDialog;
import com.seldeno.app.R;

class MatchResultCallback extends RemoteMatcher.MatchListener<MatchResultBean> {
    final PreviewActivity activity;

    MatchResultCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMatchResult(boolean success, String msg, MatchResultBean bean) {
        // bean is dereferenced only when success is true; the failure path in RemoteMatchThread
        // passes false with a null bean, which the short-circuit skips.
        if (success && bean.getControllers() != null && bean.getControllers().size() > 0) {
            activity.showMatchingState(false, null);
            MatchResultActivity.start(activity, activity.tempFile.getAbsolutePath(), bean);
        } else {
            AnalyticsUtils.logCameraMatchFailed();
            MatchFailedDialog dialog = new MatchFailedDialog(activity);
            dialog.setOnDismissListener(new RecognizeDismissListener(this));
            dialog.setCancelListener(new RecognizeDialogCallback(this));
            dialog.show();
            activity.showMatchingState(false, null);
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onProgress(int uploaded, int total, String path) {
        // Example: 512 of 1024 gives 50 and shows the uploading text. Only an exact 100 switches
        // to the recognizing text, so 999 of 1000 (99.9, cast to 99) still shows uploading.
        int process = (int) ((uploaded * 100f) / total);
        if (process == 100) {
            activity.showMatchingState(true, activity.getString(R.string.upload_finished_is_recognizing));
        } else {
            activity.showMatchingState(true, activity.getString(R.string.is_uploading));
        }
    }
}
