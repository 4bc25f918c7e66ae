/*
 * Shows or hides the splash screen's fallback image depending on whether the picture load succeeds
 * or fails.
 */
package com.hzy.tvmao.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.hzy.tvmao.utils.Logger;

class PictureLoadingListener extends lib.bitmap.loader.listener.callback.ImageLoadingCallback<ImageView> {
	
	final SplashFragment owner;
	
	PictureLoadingListener(SplashFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onLoadFailed(ImageView view, String uri, Drawable failedDrawable) {
		// On failure only the fallback image changes, and nothing is set on the target view.
		owner.defaultImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadCompleted(ImageView view, String uri, Bitmap loadedImage, lib.bitmap.loader.DisplayConfig loadedFrom, lib.bitmap.loader.listener.callback.LoadFrom result) {
		// INVISIBLE hides the fallback but keeps its layout space. The loaded bitmap is then set
		// on the view directly, and a timestamp is logged.
		owner.defaultImage.setVisibility(View.INVISIBLE);
		Logger.logDebug("加载图片后" + System.currentTimeMillis());
		view.setImageBitmap(loadedImage);
	}
}
