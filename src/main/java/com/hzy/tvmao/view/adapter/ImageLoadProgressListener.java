package com.hzy.tvmao.view.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Shows the loaded image and hides the page's loading spinner.
 */
class ImageLoadProgressListener extends a.d.a.a.a.a_2<ImageView> {
    final MatchResultAdapter adapter;
    final ProgressBar loadingBar;


    ImageLoadProgressListener(MatchResultAdapter adapter1, ProgressBar loadingBar) {
        adapter = adapter1;
        this.loadingBar = loadingBar;
    }

    @Override
    public void a(ImageView imageView, String s, Bitmap bitmap, a.d.a.a.c_2 displayConfig, a.d.a.a.a.b_2 loadInfo) {
        // Both overloads hide the spinner, so it never stays visible once either one runs.
        imageView.setImageBitmap(bitmap);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void a(ImageView imageView, String s, Drawable drawable) {
        imageView.setImageDrawable(drawable);
        loadingBar.setVisibility(View.GONE);
    }
}
