/*
 * Stand-in for the per-request display settings of the small image loader the app used (no
 * registry serves it): images while loading and on failure, and the bitmap format.
 */
package lib.bitmap.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class DisplayConfig {

    private Drawable loadingImage;
    private Drawable failedImage;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public Drawable getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(Drawable loadingImage) {
        this.loadingImage = loadingImage;
    }

    public Drawable getFailedImage() {
        return failedImage;
    }

    public void setFailedImage(Drawable failedImage) {
        this.failedImage = failedImage;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    DisplayConfig copy() {
        DisplayConfig config = new DisplayConfig();
        config.loadingImage = loadingImage;
        config.failedImage = failedImage;
        config.bitmapConfig = bitmapConfig;
        return config;
    }
}
