package com.hzy.tvmao.control.param;

import com.hzy.tvmao.utils.callback.ProgressCallback;

/**
 * Request to match a remote from a photo of it.
 */
public class CameraMatchParam {

    private final String imagePath;
    private boolean matchBle;
    private boolean precise;
    private ProgressCallback callback;

    public CameraMatchParam(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isMatchBle() {
        return matchBle;
    }

    /**
     * Also match Bluetooth remotes.
     */
    public CameraMatchParam setMatchBle(boolean matchBle) {
        this.matchBle = matchBle;
        return this;
    }

    public boolean isPrecise() {
        return precise;
    }

    public CameraMatchParam setPrecise(boolean precise) {
        this.precise = precise;
        return this;
    }

    public ProgressCallback getCallback() {
        return callback;
    }

    /**
     * Told how far the upload has got.
     */
    public CameraMatchParam setCallback(ProgressCallback callback) {
        this.callback = callback;
        return this;
    }
}
