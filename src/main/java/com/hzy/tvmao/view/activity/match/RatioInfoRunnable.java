/*
 * Writes debug text to the preview info view: the camera surface's ratio width and height and the
 * screen pixel size, one value per line separated by \r\n.
 */
package com.hzy.tvmao.view.activity.match;

class RatioInfoRunnable implements Runnable {
    final PreviewActivity activity;

    RatioInfoRunnable(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        activity.previewInfoText.setText("width:" + activity.cameraSurface.getRatioWidth()
                + "\r\nheight:" + activity.cameraSurface.getRatioHeight()
                + "\r\nscreen height:" + heightPixels
                + "\r\nscreen width:" + widthPixels
                + "\r\n");
    }
}
