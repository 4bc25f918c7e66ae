package com.hzy.tvmao.request;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.utils.Logger;

import java.util.HashMap;

/**
 * Base of the older request layer. A task does its work (fetchData) off the main thread and hands
 * the ModelBean, tagged with the task's key, to its ResultCallback on the main thread. A task
 * that throws, or returns null, is reported as a failed bean (code 0) with the error text.
 */
public class BaseTask {

    /**
     * Gets each task's result on the main thread; getTaskKey() tells which request it was.
     */
    public interface ResultCallback<T> {
        void onResult(ModelBean<T> result);
    }

    /**
     * Work that produces one bean (for a TaskRequest).
     */
    public interface TaskSource<T> {
        ModelBean<T> load() throws Exception;
    }

    /**
     * A ResultCallback split by outcome: onLoaded gets every result; by default an ok result goes
     * to onSuccess (the bean, then its data, then onLoaded with the data) and any other to
     * onFailed.
     */
    public static abstract class LoadCallback<T> implements ResultCallback<T> {

        @Override
        public void onResult(ModelBean<T> result) {
            onLoaded(result);
        }

        public void onLoaded(ModelBean<T> result) {
            if (result != null && result.isOk()) {
                onSuccess(result);
            } else {
                onFailed(result);
            }
        }

        public void onSuccess(ModelBean<T> result) {
            onSuccess(result.getData());
        }

        public void onSuccess(T data) {
            onLoaded(data);
        }

        public void onLoaded(T data) {
        }

        public void onFailed(ModelBean<T> result) {
            Logger.logDebug("request failed: " + result);
        }
    }

    /**
     * Tasks started and not finished yet.
     */
    private static final java.util.List<Task> running = new java.util.ArrayList<>();

    /**
     * A task with this key that is still running, or null.
     */
    public Task findTask(String key) {
        synchronized (running) {
            for (Task t : running) {
                if (key != null && key.equals(t.key)) {
                    return t;
                }
            }
        }
        return null;
    }

    static ModelBean failed(Throwable e) {
        return new ModelBean<Object>(0, String.valueOf(e), null);
    }

    /**
     * Runs source off the main thread and gives its bean to callback on the main thread.
     */
    static <T> void run(final String key, final ResultCallback<T> callback, final TaskSource<T> source) {
        AppExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ModelBean<T> bean = runNow(key, source);
                if (callback != null) {
                    AppExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(bean);
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> ModelBean<T> runNow(String key, TaskSource<T> source) {
        ModelBean<T> bean;
        try {
            bean = source.load();
            if (bean == null) {
                bean = new ModelBean<T>(0, "no result", null);
            }
        } catch (Throwable e) {
            Logger.logWarn(e);
            bean = (ModelBean<T>) failed(e);
        }
        bean.setTaskKey(key);
        return bean;
    }

    /**
     * One task of the request layer; subclasses write fetchData.
     */
    public static abstract class Task implements TaskSource<Object> {
        protected final ResultCallback callback;
        protected final String key;

        Task(ResultCallback callback, String key) {
            this.callback = callback;
            this.key = key;
        }

        protected abstract ModelBean fetchData() throws Exception;

        @Override
        public ModelBean<Object> load() throws Exception {
            return fetchData();
        }

        public String getKey() {
            return key;
        }

        @SuppressWarnings("unchecked")
        public void execute() {
            synchronized (running) {
                running.add(this);
            }
            BaseTask.run(key, callback, new TaskSource<Object>() {
                @Override
                public ModelBean<Object> load() throws Exception {
                    try {
                        return Task.this.load();
                    } finally {
                        synchronized (running) {
                            running.remove(Task.this);
                        }
                    }
                }
            });
        }

        public void start() {
            execute();
        }
    }

    /**
     * A task that reads the network.
     */
    public static abstract class NetworkTask extends Task {
        public NetworkTask(ResultCallback callback, String key) {
            super(callback, key);
        }

        public NetworkTask(ResultCallback callback) {
            super(callback, null);
        }
    }

    /**
     * A task that reads local data (or local data first).
     */
    public static abstract class LocalTask extends Task {
        public LocalTask(ResultCallback callback, String key) {
            super(callback, key);
        }

        public LocalTask(ResultCallback callback) {
            super(callback, null);
        }
    }

    /**
     * A server call by name with form parameters; extra is any object the subclass needs.
     */
    public static abstract class ParamTask implements TaskSource<Object> {
        private final String apiName;
        protected final HashMap params;
        protected final Object extra;

        public ParamTask(String apiName, HashMap params, Object extra) {
            this.apiName = apiName;
            this.params = params;
            this.extra = extra;
        }

        public String getApiName() {
            return apiName;
        }

        public abstract ModelBean requestData() throws Exception;

        @Override
        public ModelBean<Object> load() throws Exception {
            return requestData();
        }
    }

    /**
     * A source paired with its callback, run on the calling thread (executeSync) or off the main
     * thread (execute, executeAsync). The flag says whether the caller wants it run at once on
     * the calling thread by execute.
     */
    public static class TaskRequest<T> {
        private final TaskSource<T> source;
        private final ResultCallback<T> callback;
        private final boolean sync;

        public TaskRequest(TaskSource<T> source, ResultCallback<T> callback, boolean sync) {
            this.source = source;
            this.callback = callback;
            this.sync = sync;
        }

        public TaskRequest(TaskSource<T> source, ResultCallback<T> callback) {
            this(source, callback, false);
        }

        public void execute() {
            if (sync) {
                executeSync();
            } else {
                executeAsync();
            }
        }

        public void executeSync() {
            ModelBean<T> bean = runNow(null, source);
            if (callback != null) {
                callback.onResult(bean);
            }
        }

        public void executeAsync() {
            run(null, callback, source);
        }
    }
}
