package com.hzy.tvmao.control;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the background tasks a manager started, so they can be found by id and cancelled.
 */
public class TaskBase {

    protected final List<Task> mTasks = Collections.synchronizedList(new ArrayList<Task>());

    /**
     * A background task with an id; it leaves the list when it ends.
     */
    public abstract class Task extends AsyncTask<Object, Object, Object> {
        public final String taskUUID = UUID.randomUUID().toString();

        public Task() {
            mTasks.add(this);
        }

        @Override
        protected void onPostExecute(Object result) {
            mTasks.remove(this);
        }

        @Override
        protected void onCancelled() {
            mTasks.remove(this);
        }
    }
}
