package com.seldeno.app.utils;

import K2.e_2;

import O2.k_2;

import Q2.h_2;

import Z2.a_2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.seldeno.app.MyApp;
import com.seldeno.app.view.MyImageView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import p2.g_2;

import q2.b_2;

import q5.i_2;

/**
 * Static helpers plus a lazily built singleton whose first creation also sets up the Fresco image
 * pipeline.
 */
public class ImageUtil {

    public interface ImageSize {
        String SIZE_120X90 = "120x90";
        String SIZE_240X180 = "240x180";
        String SIZE_540X303 = "540x303";
    }

    /**
     * An empty or null url returns early and leaves the view's current image unchanged.
     */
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

    private static h_2 getConfigureCaches(Context context, int cacheSizeInByte) {
        // cacheSizeInByte goes into both size slots and Integer.MAX_VALUE into the other two int
        // slots; the last argument is 5 minutes, i.e. 300000 ms.
        final k_2 bitmapCacheParams = new k_2(
                cacheSizeInByte,
                Integer.MAX_VALUE,
                cacheSizeInByte,
                Integer.MAX_VALUE,
                TimeUnit.MINUTES.toMillis(5));
        // The supplier hands back the same params instance on every call.
        g_2 supplier = new g_2() {
            @Override
            public k_2 get() {
                return bitmapCacheParams;
            }
        };
        i_2.e("context", context);
        Q2.g_2 builder = new Q2.g_2(context);
        builder.a = supplier;
        return new h_2(builder);
    }

    /**
     * Lazy and unsynchronized; returns null while MyApp has no context, and a later call retries.
     * instance is assigned only at the end, so an exception during setup leaves it null and the
     * next call reruns everything.
     */
    public static ImageUtil i() {
        if (instance == null) {
            Context context = MyApp.getContext();
            if (context == null) {
                return null;
            }
            // 20 * 1024 * 1024 = 20971520 bytes.
            int cache = 20 * 1024 * 1024;
            h_2 req = getConfigureCaches(context, cache);
            // 初始化 Fresco
            a_2.p();
            // A second initialization only logs a warning and setup carries on.
            if (B2.a_2.a) {
                if (q2.a_2.a.a(5)) {
                    b_2.b(
                            5,
                            B2.a_2.class.getSimpleName(),
                            "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
                }
            } else {
                B2.a_2.a = true;
            }
            // If the native initializer class or its static init(Context) cannot be found or
            // invoked, d3.a_2.h(new N2.a_2()) runs instead so startup continues.
            if (!d3.a_2.j()) {
                a_2.p();
                try {
                    Class<?> aClass = Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer");
                    Method init = aClass.getMethod("init", Context.class);
                    init.invoke(null, context);
                } catch (ClassNotFoundException e) {
                    d3.a_2.h(new N2.a_2());
                } catch (IllegalAccessException e) {
                    d3.a_2.h(new N2.a_2());
                } catch (InvocationTargetException e) {
                    d3.a_2.h(new N2.a_2());
                } catch (NoSuchMethodException e) {
                    d3.a_2.h(new N2.a_2());
                } finally {
                    a_2.p();
                }
            }
            Context applicationContext = context.getApplicationContext();
            if (req == null) {
                synchronized (Q2.i_2.class) {
                    a_2.p();
                    i_2.e("context", applicationContext);
                    Q2.g_2 builder = new Q2.g_2(applicationContext);
                    Q2.i_2.g(new h_2(builder));
                    a_2.p();
                }
            } else {
                Q2.i_2.g(req);
            }
            a_2.p();
            e_2.initialize(new A4.a_2(applicationContext, 2));
            a_2.p();
            a_2.p();
            instance = new ImageUtil();
        }
        return instance;
    }
}
