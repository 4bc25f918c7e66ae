/*
 * Measures the preview layout and crop frame of PreviewActivity and stores the sizes on the
 * activity. If the layout has not been measured yet (height or width 0) it posts itself again on
 * the activity's main handler after 500 ms, until both are non-zero. Once measured it stores the
 * crop frame's top as a fraction of the layout height.
 */
package com.hzy.tvmao.view.activity.match;

import android.util.Log;

import com.hzy.tvmao.utils.ui.UiUtils;

class LayoutMeasureRunnable implements Runnable {
    final PreviewActivity activity;

    LayoutMeasureRunnable(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.displayHeightPx = activity.aspectLayout.getHeight();
        activity.displayWidthPx = activity.aspectLayout.getWidth();
        // Crop sizes and cropTop are written on every run, even when the layout sizes are still 0
        // and a retry is scheduled.
        activity.cropHeight = activity.rectImage.getHeight();
        activity.cropWidth = activity.rectImage.getWidth();
        activity.cropTop = activity.bottomBar.getHeight();
        if (activity.displayHeightPx == 0 || activity.displayWidthPx == 0) {    // 测量过早，导致值为0了
            // 过 500 毫秒再测量一次
            activity.mainHandler.postDelayed(this, 500);
        } else {
            int topOffset = (int) (activity.rectImage.getY());
            // For example a frame at y 300 in a 1500-pixel-high layout gives 0.2; negative y is
            // clamped to 0 on the next lines.
            activity.offsetRatio = ((float) topOffset / (float) activity.displayHeightPx);
            Log.d("PreviewActivity", "topOffset: ," + topOffset);
            Log.d("PreviewActivity", "offset_left_radio: ," + activity.offsetRatio);
            activity.offsetRatio = Math.max(0.0f, activity.offsetRatio);
        }

        Log.d("PreviewActivity", "bottom bar height :" + activity.cropTop + "," + UiUtils.pxToDp(activity.cropTop));
        Log.d("PreviewActivity", "mAspectLayout size:" + activity. displayWidthPx + "," + activity.displayHeightPx);
        Log.d("PreviewActivity", "camera_cap size:" + activity.cropWidth + "," + activity.cropHeight);
        Log.d("PreviewActivity", "camera_cap size dp:" + UiUtils.pxToDp(activity.cropWidth) + "," + UiUtils.pxToDp(activity.cropHeight));
    }
}
