/*
 * Process-wide singleton that cancels tasks held in the inherited mTasks list, either all at once
 * or one at a time by object or by its taskUUID string.
 */
package com.hzy.tvmao.utils;

import android.os.AsyncTask;

import com.hzy.tvmao.control.TaskBase;

import java.util.Iterator;
import java.util.List;

/**
 * Description: 任务管理器
 */

public final class TaskManager extends TaskBase {

    private static TaskManager instance = new TaskManager();

    public static TaskManager getInstance() {
        return instance;
    }

    private Task getTaskByUUID(String taskUUID) {
        List<Task> tasks = mTasks;
        if (tasks == null || taskUUID == null)
            return null;
        for (Task task : tasks) {
            if (taskUUID.equals(task.taskUUID)) {
                return task;
            }
        }
        return null;
    }

    public void cancelAllTask() {
        Iterator<Task> iterator = mTasks.iterator();
        while (iterator.hasNext()) {
            // Each Task is an AsyncTask, and cancel(true) also interrupts a background thread that
            // is already running.
            AsyncTask task = iterator.next();
            if (task != null) {
                task.cancel(true);
            }
        }
        // The list is cleared after the loop rather than inside it, so the iterator is not
        // disturbed mid-walk.
        mTasks.clear();
    }

    public void cancelTask(Task task) {
        if (task != null) {
            if (!task.isCancelled()) {
                task.cancel(true);
                // Reached only for a task not yet cancelled; an already cancelled task is logged
                // as an error and left in mTasks.
                boolean isSuccess = mTasks.remove(task);
                Logger.logDebug("cancelTask " + task.taskUUID + ": " + isSuccess);
            } else {
                Logger.logError("cancelTask " + task.taskUUID + " before start");
            }
        }
    }

    /**
     * A null or unknown UUID gives a null task, which cancelTask ignores.
     */
    public void cancelTask(String taskUUID) {
        Task realTask = getTaskByUUID(taskUUID);
        cancelTask(realTask);
    }

}
