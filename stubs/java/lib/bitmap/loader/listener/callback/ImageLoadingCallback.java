/*
 * Stand-in for the load callback of the small image loader the app used (no registry serves it).
 * Called on the main thread; without a callback the loader sets the image itself.
 */
package lib.bitmap.loader.listener.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import lib.bitmap.loader.DisplayConfig;

public abstract class ImageLoadingCallback<T extends View> {

    /**
     * The bitmap of uri is ready; the callback shows it.
     */
    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, DisplayConfig config, LoadFrom from);

    /**
     * uri could not be loaded; failedDrawable is the configured fallback image (may be null).
     */
    public abstract void onLoadFailed(T container, String uri, Drawable failedDrawable);
}
