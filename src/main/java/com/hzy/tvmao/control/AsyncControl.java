/*
 * AsyncControl hands a Task's doInBackground to AppExecutor.execute and, if the task has a
 * listener, passes the outcome to it through AppExecutor.post; a RuntimeException from the work is
 * logged and delivered as a null result.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.AppExecutor;
import com.hzy.tvmao.control.caller.CallerInfo;
import com.seldeno.sdk.ir.ResponseResult;
import com.seldeno.sdk.ir.SdkLog;

/**
 * Base of the controls: a Task does its work off the main thread and hands the result to its
 * ResponseListener on the main thread.
 */
public class AsyncControl {

    /**
     * Gets a task's result on the main thread.
     */
    public static abstract class ResponseListener {
        protected final CallerInfo callerInfo;

        public ResponseListener(CallerInfo callerInfo) {
            this.callerInfo = callerInfo;
        }

        public abstract void onControlResponse(ResponseResult result);
    }

    /**
     * Task is an inner, non-static class, so each one must be created from an AsyncControl
     * instance.
     */
    public abstract class Task {
        private final ResponseListener listener;

        public Task(ResponseListener listener) {
            this.listener = listener;
        }

        public abstract ResponseResult doInBackground();

        public void exec() {
            AppExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ResponseResult r;
                    try {
                        r = doInBackground();
                    } catch (RuntimeException e) {
                        // Only RuntimeException is caught; the log names the listener's caller, or
                        // null when there is no listener.
                        SdkLog.log("task of " + (listener == null ? null : listener.callerInfo) + " failed: " + e);
                        r = null;
                    }
                    // A final copy lets the posted Runnable capture the result.
                    final ResponseResult result = r;
                    if (listener != null) {
                        AppExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                // result is null both when doInBackground threw and when it
                                // returned null.
                                listener.onControlResponse(result);
                            }
                        });
                    }
                }
            });
        }
    }
}
