package com.hzy.tvmao.utils.callback;

/**
 * Receives a background result on the main thread (the app's UICallback under the SDK's name).
 */
public interface UICallback<T> extends com.seldeno.app.utils.task.UICallback<T> {
}
