/*
 * Wraps one lazily created ImageLoader built on the TmApp application instance, set to RGB_565
 * bitmaps and an app placeholder drawable. Every display overload ends in one that sets the
 * loader's default and fallback images before loading, so those images stay set on the shared
 * loader until a later call changes them.
 */
package com.hzy.tvmao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

import lib.bitmap.loader.ImageLoader;
import lib.bitmap.loader.listener.PauseOnScrollListener;
import lib.bitmap.loader.listener.callback.ImageLoadingCallback;

public class ImageLoaderHelper {
	private ImageLoader imageLoader;
	private Context context;
	private static ImageLoaderHelper instance;
	private Drawable defaultDrawable, fallbackDrawable;

	private ImageLoaderHelper(Context context) {
		if (imageLoader == null) {
			this.context = context;
			imageLoader = new ImageLoader(context);
			// Default and fallback both start from the same drawable resource.
			defaultDrawable = context.getResources().getDrawable(R.drawable.app_default_bitmap);
			fallbackDrawable = context.getResources().getDrawable(R.drawable.app_default_bitmap);
			imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		}
	}

	public static ImageLoaderHelper getInstance() {
		// Created on first use without locking.
		if (instance == null) {
			instance = new ImageLoaderHelper(TmApp.getInstance());
		}
		return instance;
	}

	public void bindScrollListener(AbsListView listView) {
		// Binds a PauseOnScrollListener to the shared loader, replacing any scroll listener the
		// list already had.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
				false, true));
	}

	public void display(ImageView imageView, String url) {
		display(imageView, url, defaultDrawable, fallbackDrawable);
	}

	public void display(ImageView imageView, String url, int drawableId) {
		// The one resource serves as both the default and the fallback image.
		display(imageView, url, context.getResources()
				.getDrawable(drawableId), context.getResources().getDrawable(
				drawableId));
		}

	public void display(ImageView imageView, String url, int drawableId,
			int fallbackId) {
		display(imageView, url, context.getResources().getDrawable(drawableId),
				context.getResources().getDrawable(fallbackId));
	}

	public void display(ImageView imageView, String url, Drawable dImage,
			Drawable fallbackImg) {
		imageLoader.setDefaultImage(dImage);
		imageLoader.setFallbackImage(fallbackImg);
		imageLoader.display(imageView, url);
	}

	public void display(ImageView imageView, String url, Drawable dImage,
			Drawable fallbackImg, ImageLoadingCallback<ImageView> callback) {
		imageLoader.setDefaultImage(dImage);
		imageLoader.setFallbackImage(fallbackImg);
		// Passes null as the third argument and routes the outcome to callback.
		imageLoader.displayWithCallback(imageView, url, null, callback);
	}

	public void preloadImage(String url) {
		imageLoader.preload(url);
	}
}
