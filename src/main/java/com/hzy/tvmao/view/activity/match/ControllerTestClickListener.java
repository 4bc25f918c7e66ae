/*
 * Starts testing the controller on the visible page by fetching its remote IR data;
 * RemoteDataCallback then saves it or asks for an SP.
 */
package com.hzy.tvmao.view.activity.match;

import android.view.View;

import com.hzy.tvmao.control.noprogbean.MatchResultBean;
import com.hzy.tvmao.request.IrCloudController;

class ControllerTestClickListener implements View.OnClickListener {
    final MatchResultActivity activity;

    ControllerTestClickListener(MatchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int currentItem = activity.pager.getCurrentItem();

        IrCloudController controller = new IrCloudController();
        // The page index is used as an index into pendingResult's controllers, which holds while
        // the pages follow the list given to setItems.
        MatchResultBean.controllers currentController = MatchResultActivity.pendingResult.getControllers().get(currentItem);

        controller.fetchCloudData("" + currentController.getRemoteId(),
                new RemoteDataCallback(this, currentController));
    }
}
