/*
 * Timer task that, on each run, asks the details activity's dataHelper to refresh the comment
 * count for the shown program's type and resource id. A new CommentCountCallback bound to this
 * task handles each reply.
 */
package com.hzy.tvmao.view.activity;

import java.util.TimerTask;

/**
 * <p>The class use timmer to refresh the comments info.</p>
 */
class RefreshCommentsTask extends TimerTask {
    final DetailsContainerActivity activity;

    RefreshCommentsTask(DetailsContainerActivity detailsContainerActivity) {
        activity = detailsContainerActivity;
    }

    public void run() {
        activity.dataHelper.refreshCommentsCount(activity.program.typeId, activity.program.resId,
                new CommentCountCallback(this));
    }
}
