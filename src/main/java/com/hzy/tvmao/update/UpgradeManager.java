/*
 * A lazily created singleton that starts a FetchUpgradeTask under a fixed task name for each
 * upgrade-info request, passing the caller's callback through.
 */
package com.hzy.tvmao.update;

import com.hzy.tvmao.request.BaseTask;

public class UpgradeManager extends BaseTask {

    public static UpgradeManager instance = null;
    public static String taskName = "TASK_VERSION_UPGRADE";

    public static UpgradeManager getInstance() {
        if(instance == null)
            instance = new UpgradeManager();
        return instance;
    }

    public void fetchUpgradeInfo(ResultCallback callback){
        FetchUpgradeTask task = new FetchUpgradeTask(this, callback, taskName);
        // A new task is built on every call, so each request runs its own fetch.
        task.execute();
    }

}
