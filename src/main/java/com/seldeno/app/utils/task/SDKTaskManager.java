/*
 * Tracks request listeners so that cancelAll can call cancelTask on each one still in the list and
 * then discard them all; addTask creates the list again when needed.
 */
package com.seldeno.app.utils.task;

import com.seldeno.app.utils.listener.KKRequestListener;

import java.util.ArrayList;
import java.util.List;

public class SDKTaskManager {
    private List<KKRequestListener> sdkTasks;

    public void addTask(KKRequestListener listener) {
        if(sdkTasks == null)
            sdkTasks = new ArrayList<>();

        // drop all tracked tasks once the list grows too large
        if(sdkTasks.size() > 1000){
            sdkTasks.clear();
        }

        sdkTasks.add(listener);
    }

    public void cancelAll() {
        if(sdkTasks != null)
            for(KKRequestListener task : sdkTasks){
                task.cancelTask();
            }
        sdkTasks = null;
    }

    public void removeTask(KKRequestListener listener) {
        if(sdkTasks != null)
            sdkTasks.remove(listener);
    }
}
