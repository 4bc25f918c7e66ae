/*
 * Image loading callback for a match-result picture: on success it shows the loaded bitmap, and on
 * failure the drawable the loader supplies; in both cases it hides the progress bar that
 * createView made visible before starting the load.
 */
package com.hzy.tvmao.view.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageLoadProgressListener extends lib.bitmap.loader.listener.callback.ImageLoadingCallback<ImageView> {
    final MatchResultAdapter adapter;
    final ProgressBar loadingBar;


    ImageLoadProgressListener(MatchResultAdapter adapter1, ProgressBar loadingBar) {
        adapter = adapter1;
        this.loadingBar = loadingBar;
    }

    @Override
    public void onLoadCompleted(ImageView imageView, String uri, Bitmap bitmap, lib.bitmap.loader.DisplayConfig displayConfig, lib.bitmap.loader.listener.callback.LoadFrom loadInfo) {
        imageView.setImageBitmap(bitmap);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(ImageView imageView, String uri, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // Hiding the bar on failure as well keeps the spinner from staying on screen when no
        // bitmap arrives.
        loadingBar.setVisibility(View.GONE);
    }
}
