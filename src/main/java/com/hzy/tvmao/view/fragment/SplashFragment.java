/*
 * Shows the splash screen. onLoadData asks SplashManager for an image URL: with none, it shows the
 * default image; otherwise it preloads the URL and displays it in splashImage with a
 * PictureLoadingListener. onDestroy frees the bitmaps of both image views before calling super.
 */
package com.hzy.tvmao.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hzy.tvmao.request.SplashManager;
import com.hzy.tvmao.utils.ImageLoaderHelper;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.R;

public class SplashFragment extends BaseFragment {
    ImageView defaultImage;
    private ImageView splashImage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public void onBindViews() {
        defaultImage = (ImageView) findView(R.id.start_splash_default);
        splashImage = (ImageView) findView(R.id.start_splash_show);
    }

    /**
     * Null views are skipped. A drawable that is not a BitmapDrawable fails the cast, and the
     * RuntimeException is caught and printed; bitmaps already recycled are left alone.
     */
    private void recycleBitmap(ImageView img) {
        if (img == null) {
            return;
        }

        try {
            BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
            if (drawable != null) {
                Bitmap bitmap = drawable.getBitmap();
                if (!(bitmap == null || bitmap.isRecycled())) {
                    bitmap.recycle();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Both views are handled, because either one may hold a bitmap depending on which branch
        // of onLoadData ran.
        recycleBitmap(defaultImage);
        recycleBitmap(splashImage);
        super.onDestroy();
    }

    @Override
    public void onLoadData() {
        SplashManager manager = new SplashManager();
        String imageUrl = manager.getSplashImageUrl();
        // A null or empty URL shows the bundled default image and skips loading.
        if (TextUtils.isEmpty(imageUrl)) {
            defaultImage.setVisibility(View.VISIBLE);
            return;
        } else {
            Logger.logDebug("加载图片前" + System.currentTimeMillis());
            ImageLoaderHelper.getInstance().preloadImage(imageUrl);
            Logger.logDebug("加载图片："+imageUrl);
            ImageLoaderHelper.getInstance().display(splashImage, imageUrl, null, null, new PictureLoadingListener(SplashFragment.this));
        }
    }

}
