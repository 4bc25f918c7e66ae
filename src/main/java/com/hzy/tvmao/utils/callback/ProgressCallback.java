package com.hzy.tvmao.utils.callback;

/**
 * Told how far a long request has got: progress of total, and the step's name.
 */
public interface ProgressCallback {
    void onProgressUpdate(int progress, int total, String setNumb);
}
