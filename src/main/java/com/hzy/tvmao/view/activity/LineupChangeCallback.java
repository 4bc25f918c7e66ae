/*
 * Completes a lineup change for LineupSettingActivity once the server replies. It hides the
 * progress indicator and, on success, stores the chosen lineup for the device and saves the HD and
 * pay checkbox states through updateLineupFlags. On failure it shows a toast. The activity
 * finishes in both cases.
 */
package com.hzy.tvmao.view.activity;

import android.view.View;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.LineupList;

class LineupChangeCallback implements BaseTask.ResultCallback {
    final LineupSettingActivity lineupActivity;
    final int viewId;

    LineupChangeCallback(LineupSettingActivity activity, int id) {
        lineupActivity = activity;
        viewId = id;
    }

    @Override
    public void onResult(ModelBean result) {
        this.lineupActivity.hideProgress();
        if (result.isOk()) {
            // The view with viewId carries the chosen Lineup as its tag. That lineup's lid is
            // stored for the device through changePannel.
            View lastView = this.lineupActivity.lineupGroup.findViewById(viewId);
            // If the view's tag is not a Lineup, the lid is left as it was, but the flags are
            // still saved and the activity still finishes.
            if (lastView.getTag() instanceof LineupList.Lineup) {
                LineupList.Lineup temp = (LineupList.Lineup) lastView.getTag();
                DeviceManager.getInstance().changePannel(this.lineupActivity.device.getType(), temp.lid);
            }

            // The checkboxes are read when the reply arrives, so any change made while waiting is
            // what gets saved.
            this.lineupActivity.updateLineupFlags(this.lineupActivity.hdCheckBox.isChecked(), this.lineupActivity.payCheckBox.isChecked());
            this.lineupActivity.finish();
        } else {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_lineupset_change_fail));
            this.lineupActivity.finish();
        }
    }
}
