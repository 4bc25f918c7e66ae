/*
 * Stand-in for the small image loader the app used (no registry serves it), on the platform:
 * loads an image from an http(s), file, content or asset URI on a worker thread, keeps it in a
 * memory cache and a disk cache (the app's cache folder), and shows it in the view on the main
 * thread (or hands it to a callback). The default image is shown while loading, the fallback
 * image on failure.
 */
package lib.bitmap.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import lib.bitmap.loader.listener.callback.ImageLoadingCallback;
import lib.bitmap.loader.listener.callback.LoadFrom;

public class ImageLoader {

    private static final String TAG = "ImageLoader";
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final DisplayConfig defaultConfig = new DisplayConfig();
    private final LruCache<String, Bitmap> memoryCache;
    private final File diskCacheDir;
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Daemon threads: pending loads never keep the process alive.
            Thread thread = new Thread(r, "image-loader-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object pauseLock = new Object();
    private boolean paused;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int maxKb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
        diskCacheDir = new File(this.context.getCacheDir(), "images");
    }

    public void setBitmapConfig(Bitmap.Config config) {
        defaultConfig.setBitmapConfig(config);
    }

    public void setDefaultImage(Drawable drawable) {
        defaultConfig.setLoadingImage(drawable);
    }

    public void setFallbackImage(Drawable drawable) {
        defaultConfig.setFailedImage(drawable);
    }

    /**
     * Shows uri in view: the default image at once, the loaded one when ready.
     */
    public void display(ImageView view, String uri) {
        displayWithCallback(view, uri, null, null);
    }

    /**
     * Like display; config (null: the loader's settings) and callback (null: set the image on
     * the view) are optional.
     */
    public void displayWithCallback(final ImageView view, final String uri, DisplayConfig config,
                                    final ImageLoadingCallback<ImageView> callback) {
        final DisplayConfig cfg = config != null ? config : defaultConfig.copy();
        view.setTag(TAG.hashCode(), uri);
        if (uri == null || uri.isEmpty()) {
            failed(view, uri, cfg, callback);
            return;
        }
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            completed(view, uri, cached, cfg, LoadFrom.MEMORY_CACHE, callback);
            return;
        }
        if (cfg.getLoadingImage() != null) {
            view.setImageDrawable(cfg.getLoadingImage());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                waitWhilePaused();
                LoadFrom[] from = new LoadFrom[1];
                final Bitmap bitmap = load(uri, cfg.getBitmapConfig(), from);
                final LoadFrom source = from[0];
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled view may show another uri by now.
                        if (!uri.equals(view.getTag(TAG.hashCode()))) {
                            return;
                        }
                        if (bitmap != null) {
                            completed(view, uri, bitmap, cfg, source, callback);
                        } else {
                            failed(view, uri, cfg, callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads uri into the caches without showing it.
     */
    public void preload(final String uri) {
        if (uri == null || uri.isEmpty() || memoryCache.get(uri) != null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                load(uri, defaultConfig.getBitmapConfig(), new LoadFrom[1]);
            }
        });
    }

    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static void completed(ImageView view, String uri, Bitmap bitmap, DisplayConfig cfg, LoadFrom from,
                                  ImageLoadingCallback<ImageView> callback) {
        if (callback != null) {
            callback.onLoadCompleted(view, uri, bitmap, cfg, from);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    private static void failed(ImageView view, String uri, DisplayConfig cfg, ImageLoadingCallback<ImageView> callback) {
        if (callback != null) {
            callback.onLoadFailed(view, uri, cfg.getFailedImage());
        } else if (cfg.getFailedImage() != null) {
            view.setImageDrawable(cfg.getFailedImage());
        }
    }

    /**
     * The bitmap of uri from the disk cache or its source (null on failure); from[0] says which.
     */
    private Bitmap load(String uri, Bitmap.Config config, LoadFrom[] from) {
        try {
            byte[] bytes = null;
            File cacheFile = cacheFile(uri);
            boolean remote = uri.startsWith("http://") || uri.startsWith("https://");
            if (remote && cacheFile.exists()) {
                bytes = readAll(new FileInputStream(cacheFile));
                from[0] = LoadFrom.DISK_CACHE;
            }
            if (bytes == null) {
                bytes = readAll(open(uri));
                from[0] = LoadFrom.URI;
                if (remote) {
                    writeCache(cacheFile, bytes);
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (bitmap != null) {
                memoryCache.put(uri, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            Log.w(TAG, "load failed: " + uri, e);
            return null;
        }
    }

    private InputStream open(String uri) throws IOException {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            return connection.getInputStream();
        }
        if (uri.startsWith("assets/")) {
            return context.getAssets().open(uri.substring("assets/".length()));
        }
        if (uri.startsWith("file:///android_asset/")) {
            return context.getAssets().open(uri.substring("file:///android_asset/".length()));
        }
        if (uri.startsWith("content:") || uri.startsWith("android.resource:")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            return in;
        }
        return new FileInputStream(uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private File cacheFile(String uri) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        StringBuilder name = new StringBuilder();
        for (byte b : md5.digest(uri.getBytes("UTF-8"))) {
            name.append(String.format("%02x", b));
        }
        return new File(diskCacheDir, name.toString());
    }

    private void writeCache(File file, byte[] bytes) {
        try {
            if (!diskCacheDir.exists()) {
                diskCacheDir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "disk cache write failed: " + file, e);
        }
    }
}
