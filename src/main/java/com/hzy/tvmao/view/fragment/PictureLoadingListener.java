package com.hzy.tvmao.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.hzy.tvmao.utils.Logger;

class PictureLoadingListener extends a.d.a.a.a.a_2<ImageView> {
	
	final SplashFragment owner;
	
	PictureLoadingListener(SplashFragment fragment) {
		this.owner = fragment;
	}

	/**
	 * On failure, the default image is shown.
	 */
	@Override
	public void a(ImageView view, String uri, Drawable failedDrawable) {
		owner.defaultImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(ImageView view, String uri, Bitmap loadedImage, a.d.a.a.c_2 loadedFrom, a.d.a.a.a.b_2 result) {
		owner.defaultImage.setVisibility(View.INVISIBLE);
		Logger.logDebug("加载图片后" + System.currentTimeMillis());
		view.setImageBitmap(loadedImage);
	}
}
