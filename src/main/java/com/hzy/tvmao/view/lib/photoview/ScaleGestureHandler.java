package com.hzy.tvmao.view.lib.photoview;

import android.view.ScaleGestureDetector;

/**
 * Passes each scale step of the ScaleGestureDetector on to the handler's gesture listener.
 */
class ScaleGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {

    final TouchGestureHandler handler;

    ScaleGestureHandler(TouchGestureHandler touchGestureHandler) {
        this.handler = touchGestureHandler;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // A factor that is not a number or infinite is dropped.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        handler.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
