/*
 * Loads images into MyImageView through Fresco, and owns the lazily created instance whose
 * creation initializes Fresco with a capped bitmap memory cache. getInstance has to succeed before
 * any view loads, because creating the instance is the step that runs Fresco.initialize. It
 * returns null while MyApp has no context. Remote URLs are rewritten to https and handed to the
 * view as a Uri.
 */
package com.seldeno.app.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.seldeno.app.MyApp;
import com.seldeno.app.view.MyImageView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImageUtil {

    public interface ImageSize {
        String SIZE_120X90 = "120x90";
        String SIZE_240X180 = "240x180";
        String SIZE_540X303 = "540x303";
    }

    public void loadImage(final MyImageView view, String url, int imageSize) {
        if (TextUtils.isEmpty(url))
            return;
        // 统一使用 https 加载
        url = url.replaceFirst("http://", "https://");
        view.setImageURI(Uri.parse(url));
    }

    public void loadImage(MyImageView view, String url) {
        loadImage(view, url, 0);
    }

    public void loadImage(MyImageView view, File file) {
        view.setImageURI(Uri.fromFile(file));
    }

    public static String getImageUrl(String url) {
        return url;
    }

    private static ImageUtil instance;

    /**
     * Caps both the bitmap cache and its eviction queue at cacheSizeInByte, and leaves entry
     * counts and single-entry size unbounded. The last argument sets how often Fresco asks the
     * supplier again, here every five minutes (300000 ms); the supplier always hands back the same
     * object.
     */
    private static ImagePipelineConfig getConfigureCaches(Context context, int cacheSizeInByte) {
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                cacheSizeInByte,
                Integer.MAX_VALUE,
                cacheSizeInByte,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                TimeUnit.MINUTES.toMillis(5));
        Supplier<MemoryCacheParams> supplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        builder.setBitmapMemoryCacheParamsSupplier(supplier);
        return builder.build();
    }

    public static ImageUtil getInstance() {
        if (instance == null) {
            Context context = MyApp.getContext();
            if (context == null) {
                return null;
            }
            // 20 * 1024 * 1024 = 20971520 bytes, used as both byte limits of the bitmap cache.
            int cache = 20 * 1024 * 1024;
            ImagePipelineConfig config = getConfigureCaches(context, cache);
            // 初始化 Fresco
            // A second initialization only logs a warning and setup carries on.
            Fresco.initialize(context, config);
            instance = new ImageUtil();
        }
        return instance;
    }
}
