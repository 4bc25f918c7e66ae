/*
 * Hides the lineup activity's progress indicator. When the result data is a LineupList, it passes
 * its lineupList to renderLineups. Only the type of the data is checked, so null or any other data
 * renders nothing.
 */
package com.hzy.tvmao.view.activity;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.seldeno.app.data.LineupList;

import java.util.List;

class LineupListCallback implements BaseTask.ResultCallback {
    final LineupSettingActivity lineupActivity;

    LineupListCallback(LineupSettingActivity activity) {
        lineupActivity = activity;
    }

    @Override
    public void onResult(ModelBean result) {
        this.lineupActivity.hideProgress();
        if (result.getData() instanceof LineupList) {
            List<LineupList.Lineup> list = ((LineupList) result.getData()).lineupList;
            this.lineupActivity.renderLineups(list);
        }
    }
}
